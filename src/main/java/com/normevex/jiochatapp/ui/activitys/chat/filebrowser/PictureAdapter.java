/*
 * Backs the picture grid: items holds the image URIs, and each cell shows that image's thumbnail.
 * getView reuses cells through a ThumbnailHolder kept as the view tag. If uriMap already has a
 * thumbnail URI for the item, the cell decodes and shows it. Otherwise it shows a transparent
 * placeholder and queues the URI in pendingUris, starting a BackgroundTask on the thread pool if
 * none is running. Each ImageView's tag holds its current item URI, so a recycled cell can
 * withdraw its previous request.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevex.jiochatapp.R;

import app.chat.message.BackgroundTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;

public final class PictureAdapter extends BaseAdapter {
    public BackgroundTask loaderTask = null;
    public SelectPicturesActivity activity = null;
    /**
     * Image URIs in display order; getItemId reads a numeric id from each one's last path segment.
     */
    public final ArrayList items = new ArrayList(100);
    /**
     * FIFO of item URIs still waiting for a thumbnail; contains checks keep out duplicates.
     */
    public final LinkedList pendingUris = new LinkedList();
    /**
     * Cleared together with items when another album is selected.
     */
    public final LinkedHashSet loadingUris = new LinkedHashSet(20);
    /**
     * Maps an image URI to its thumbnail URI; whether a key is present decides between decoding
     * and queueing in getView.
     */
    public final HashMap uriMap = new HashMap();
    /**
     * One listener instance is set on every thumbnail view.
     */
    public final androidx.appcompat.app.c_2 clickListener = new androidx.appcompat.app.c_2(this, 22);

    public PictureAdapter(SelectPicturesActivity spa) {
        this.activity = spa;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        // Returns null only when the list is empty; an out-of-range index on a non-empty list
        // still throws.
        if (this.items.size() > 0) {
            return this.items.get(index);
        }
        return null;
    }

    @Override
    public final long getItemId(int index) {
        if (this.items.size() > 0) {
            // e.g. .../images/media/42 gives 42; a non-numeric last segment throws
            // NumberFormatException.
            return Long.parseLong(((Uri) this.items.get(index)).getLastPathSegment());
        }
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailHolder thumbnailHolder;
        if (convertView == null) {
            convertView = View.inflate(this.activity, R.layout.gallery_thumbnail, null);
            thumbnailHolder = new ThumbnailHolder();
            thumbnailHolder.imageView = null;
            thumbnailHolder.imageView = (ImageView) convertView.findViewById(R.id.thumbnailHolder);
            thumbnailHolder.imageView.setOnClickListener(this.clickListener);
            convertView.setTag(thumbnailHolder);
        } else {
            thumbnailHolder = (ThumbnailHolder) convertView.getTag();
            // The recycled cell's old URI leaves the queue, so no load is started for a row that
            // is no longer shown.
            if (thumbnailHolder.imageView.getTag() != null) {
                this.pendingUris.remove(thumbnailHolder.imageView.getTag());
            }
        }
        Uri item = (Uri) this.items.get(position);
        // The tag records which URI this cell now shows.
        thumbnailHolder.imageView.setTag(item);
        // Every cell is a square whose side is SelectPicturesActivity.thumbnailSize.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SelectPicturesActivity.thumbnailSize,
                SelectPicturesActivity.thumbnailSize);
        thumbnailHolder.imageView.setLayoutParams(layoutParams);
        Uri thumbnailUri = (Uri) this.uriMap.get(item);
        if (thumbnailUri != null) {
            try {
                BitmapCache bitmapCache = ThumbnailDecoder.cache;
                // A failed decode or an IOException falls back to the default thumbnail.
                Bitmap bitmap = ThumbnailDecoder.decode(this.activity, thumbnailUri, null, null, Bitmap.Config.RGB_565, true);
                if (bitmap == null) {
                    bitmap = SelectPicturesActivity.defaultThumbnail;
                }
                thumbnailHolder.imageView.setImageBitmap(bitmap);
                thumbnailHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } catch (IOException e) {
                thumbnailHolder.imageView.setImageBitmap(SelectPicturesActivity.defaultThumbnail);
                thumbnailHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            // The transparent placeholder stays until the item gets a thumbnail URI and the grid
            // is redrawn.
            thumbnailHolder.imageView.setImageResource(R.drawable.transparent_1x1);
            thumbnailHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Skipping items already queued means a redraw does not add the same URI twice.
            if (!this.pendingUris.contains(item)) {
                this.pendingUris.offer(item);
                // Only one loader runs at a time, and it takes the queue head, not necessarily
                // this item: with [A] queued while a task ran, a later B gives [A, B], and the new
                // task gets A.
                if (this.loaderTask == null || this.loaderTask.getStatus() == AsyncTask.Status.FINISHED) {
                    this.loaderTask = new BackgroundTask(this);
                    this.loaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[] { (Uri) this.pendingUris.poll() });
                }
            }
        }
        return convertView;
    }
}

/*
 * Lists picture folders in a dropdown, each row showing the folder name, its picture count and its
 * first picture as a thumbnail. Thumbnails are decoded off the main thread one at a time by
 * AlbumLoadTask and cached by path in soft references. Each finished load calls
 * notifyDataSetChanged, so rows rebind and pick up the cached bitmap. A new load starts either
 * from getView, when no task is running, or from the previous task's onPostExecute, which takes
 * the next path from pendingPaths. clean recycles the cached bitmaps.
 */
package com.normevex.jiochatapp.ui.adapters.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.PictureInfo;

import app.imaging.ImageUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AlbumsAdapter extends BaseAdapter {
  private List<AlbumsAdapter.AlbumsModel> albums = new ArrayList<AlbumsAdapter.AlbumsModel>();

  Context context;

  private LayoutInflater inflater;

  /**
   * Paths waiting for a thumbnail load; getView's poll-then-offer keeps at most one waiting path,
   * the most recent.
   */
  LinkedList<String> pendingPaths = new LinkedList<String>();

  /**
   * Soft references let the system reclaim thumbnails under memory pressure; a cleared entry
   * counts as missing.
   */
  HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

  public AlbumsAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
  }

  public void setData(HashMap<String, ArrayList<PictureInfo>> data) {
    // Null data keeps the current albums; entries with a null or empty picture list get no row.
    if (null == data) return;
    albums.clear();
    for (Map.Entry<String, ArrayList<PictureInfo>> entry : data.entrySet()) {
      if (null == entry) continue;
      if (null == entry.getValue()) continue;
      if (0 == entry.getValue().size()) continue;
      // Row order follows the HashMap's iteration, so it is not fixed; the count is the list size
      // and the thumbnail is the first picture.
      albums.add(new AlbumsAdapter.AlbumsModel(this, entry.getValue().size(), entry.getKey(),
          entry.getValue().get(0).path));
    }

    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return albums.size();
  }

  @Override
  public AlbumsAdapter.AlbumsModel getItem(int position) {
    if (position >= 0 && position < albums.size()) {
      return albums.get(position);
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    // All rows share the id 0.
    return 0;
  }
  /**
   * Reassigned on every getView call, so it refers only to the row being bound at that moment.
   */
  private AlbumViewHolder holder;

  @Override
  public View getView(int position, View v, ViewGroup parent) {
    AlbumsAdapter.AlbumsModel model = getItem(position);
    if (null == v) {
      v = inflater.inflate(R.layout.image_title_dropdown_item, parent, false);
      holder = new AlbumViewHolder(this, (byte) 0);
      holder.title = (TextView) v.findViewById(R.id.folder_name);
      holder.countInline = (TextView) v.findViewById(R.id.image_count_1);
      holder.countWrapped = (TextView) v.findViewById(R.id.image_count_2);
      holder.thumb = (ImageView) v.findViewById(R.id.album_thumb);
      v.setTag(holder);
    } else {
      holder = (AlbumViewHolder) v.getTag();
    }
    if (holder.title.getTag() != null) {
      holder.title.setTag(holder.title.getText());
    }
    holder.title.setText(model.folder);

    int lineCount = holder.title.getLineCount();
    // A title that wraps onto two or more lines moves the count to the second view; INVISIBLE
    // keeps the inline view's space, while GONE removes the wrapped view from the layout.
    if (lineCount >= 2) {
      holder.countInline.setVisibility(View.INVISIBLE);
      holder.countWrapped.setVisibility(View.VISIBLE);
      holder.countWrapped.setText("(" + model.count + ")");
    } else {
      holder.countWrapped.setVisibility(View.GONE);
      holder.countInline.setVisibility(View.VISIBLE);
      holder.countInline.setText("(" + model.count + ")");
    }

    SoftReference<Bitmap> cachedRef = bitmapCache.get(model.thumbPath);
    Bitmap loadedImage = cachedRef == null ? null : cachedRef.get();
    if (loadedImage != null) {
      holder.thumb.setImageBitmap(loadedImage);
    } else {
      // Drops a cleared reference so the path is requested again, and shows the placeholder until
      // the load finishes.
      bitmapCache.remove(model.thumbPath);
      holder.thumb.setImageResource(R.drawable.default_image_bg_2);
      if (!pendingPaths.contains(model.thumbPath)) {
        // Removes the older waiting path before adding this one, e.g. a queue of [a] becomes [b]
        // when b is bound.
        pendingPaths.poll();
        pendingPaths.offer(model.thumbPath);
        // Only one task runs at a time; while it runs, the queued path waits until its
        // onPostExecute starts the next task.
        if (null == loadTask || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
          loadTask = new AlbumLoadTask(this, (byte) 0);
          loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
              pendingPaths.poll());
        }
      }
    }
    return v;
  }
  AlbumLoadTask loadTask;

  public void clean(){
    if(bitmapCache != null){
      // Entries stay in the map after recycling.
      Collection<SoftReference<Bitmap>> bitmaps = bitmapCache.values();
      for(SoftReference<Bitmap> soft : bitmaps){
        Bitmap b = soft.get();
        if(b != null && !b.isRecycled()){
          b.recycle();
        }
      }
    }
  }

  // Caches the decoded thumbnail for the path and refreshes the list.
  static void onThumbnailLoaded(AlbumsAdapter adapter, String path, byte[] data) {
    // Missing or undecodable bytes leave no cache entry, so the row keeps the placeholder and asks
    // again on its next bind.
    if (path != null && data != null) {
      Bitmap bitmap = BitmapUtils.loadBitmap(data);
      if (bitmap != null) {
        adapter.bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
        adapter.notifyDataSetChanged();
      }
    }
  }

    /**
     * One dropdown row: the number of pictures, the folder key it was listed under, and the path
     * used for its thumbnail.
     */
    public static class AlbumsModel {
      public int count;

      public String folder;

      public String thumbPath;

      final AlbumsAdapter adapter;

      public AlbumsModel(AlbumsAdapter adapter, int count, String folder, String thumbPath) {
        super();
        this.adapter = adapter;
        this.count = count;
        this.folder = folder;
        this.thumbPath = thumbPath;
      }
    }

    /**
     * The views of one dropdown row, kept as the row's tag.
     */
    static final class AlbumViewHolder {
      TextView title;
      TextView countInline;
      TextView countWrapped;
      ImageView thumb;
      final AlbumsAdapter adapter;

      AlbumViewHolder(AlbumsAdapter adapter, byte unused) {
        this.adapter = adapter;
      }
    }

    /**
     * One picture's thumbnail bytes: turned upright when the picture is rotated, else compressed
     * to at most 300x300 at quality 75 (also SelectPictureAdapter's loader).
     */
    static byte[] loadThumbnail(Context context, String path) {
      int rotation = ImageUtils.getRotation(path);
      if (rotation != 0) {
        return ImageUtils.loadRotatedImage(context, path, rotation);
      }
      return ImageUtils.compressImage(context, Uri.parse(path), 75, 300, 300);
    }

    /**
     * Loads one thumbnail in the background (loadThumbnail), hands it to onThumbnailLoaded and
     * then starts the next waiting path, if any.
     */
    static final class AlbumLoadTask extends AsyncTask<String, Void, byte[]> {
      final AlbumsAdapter adapter;
      String path;

      AlbumLoadTask(AlbumsAdapter adapter, byte unused) {
        this.adapter = adapter;
      }

      @Override
      protected byte[] doInBackground(String... paths) {
        // The path is kept in a field because onPostExecute receives only the bytes.
        path = paths[0];
        return loadThumbnail(adapter.context, path);
      }

      @Override
      protected void onPostExecute(byte[] data) {
        onThumbnailLoaded(adapter, path, data);
        // Chains to the next waiting path, so the queue drains without getView having to run
        // again.
        if (!adapter.pendingPaths.isEmpty()) {
          adapter.loadTask = new AlbumLoadTask(adapter, (byte) 0);
          adapter.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.pendingPaths.poll());
        }
      }
    }
}

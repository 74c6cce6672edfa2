package app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.PictureInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import app.chat.message.BackgroundTask;
import app.device.ActionHandler;
import app.group.actions.ActionClickListener;

/**
 * The picture grid of SelectPictureActivity (the readable SelectPictureAdapter's newer form): one
 * cell per PictureInfo of items with its thumbnail and check box. Thumbnails load one at a time
 * through BackgroundTask (local image loader) into bitmapCache; pendingPaths queues the paths
 * still to load. The check box's clicks go to clickListener (ActionClickListener case 22), which
 * counts selectedCount against maxCount and the GIF size limit (totalGifSize) and tells callback.
 */
public final class PictureSelectState extends BaseAdapter {
    public Context context;
    public ArrayList items;
    public LinkedList pendingPaths;
    public HashMap<String, SoftReference<Bitmap>> bitmapCache;
    public BackgroundTask loaderTask;
    public ActionClickListener clickListener;
    public ActionHandler callback;
    public int maxCount;
    public int selectedCount;
    public int totalGifSize;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.pick_picture_item_1, null);
        }
        PictureInfo picture = (PictureInfo) items.get(position);
        ImageView thumb = view.findViewById(R.id.picture_thumb);
        View checkArea = view.findViewById(R.id.check_area);
        TextView checkText = view.findViewById(R.id.check_indicator);
        // The click listener reads the picture from the plain tag and the check box from the keyed
        // one.
        checkArea.setTag(picture);
        checkArea.setTag(R.id.decline_sessions, checkText);
        checkArea.setOnClickListener(clickListener);
        checkText.setSelected(picture.isSelected);
        SoftReference<Bitmap> cached = bitmapCache.get(picture.path);
        if (cached != null && cached.get() != null) {
            thumb.setImageBitmap(cached.get());
        } else {
            thumb.setImageResource(R.drawable.default_image_bg_2);
            if (!pendingPaths.contains(picture.path)) {
                pendingPaths.offer(picture.path);
                if (loaderTask == null || loaderTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loaderTask = new BackgroundTask(this);
                    loaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) pendingPaths.poll());
                }
            }
        }
        return view;
    }
}

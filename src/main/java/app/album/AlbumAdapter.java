package app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import app.chat.message.BackgroundTask;

/**
 * The album list of AlbumsActivity (the readable AlbumsAdapter's newer form): one tile per
 * AlbumItem of albumList with its folder name, picture count and cover. Covers load one at a time
 * through BackgroundTask (the uri image loader) into bitmapCache; pendingPaths queues the covers
 * still to load.
 */
public final class AlbumAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList albumList;
    public LinkedList pendingPaths;
    public HashMap<String, SoftReference<Bitmap>> bitmapCache;
    public BackgroundTask loaderTask;

    @Override
    public int getCount() {
        return albumList == null ? 0 : albumList.size();
    }

    @Override
    public AlbumItem getItem(int position) {
        return (AlbumItem) albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.image_title_dropdown_item, parent, false);
        }
        AlbumItem item = getItem(position);
        ((TextView) view.findViewById(R.id.folder_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.image_count_1)).setText("(" + item.count + ")");
        ImageView cover = view.findViewById(R.id.album_thumb);
        SoftReference<Bitmap> cached = bitmapCache.get(item.coverPath);
        if (cached != null && cached.get() != null) {
            cover.setImageBitmap(cached.get());
        } else {
            cover.setImageResource(R.drawable.default_image_bg_2);
            if (!pendingPaths.contains(item.coverPath)) {
                pendingPaths.offer(item.coverPath);
                if (loaderTask == null || loaderTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loaderTask = new BackgroundTask(this);
                    loaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) pendingPaths.poll());
                }
            }
        }
        return view;
    }
}

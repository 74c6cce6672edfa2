/*
 * Lists SocialTopicInfo drafts; each row shows the draft's text with smileys, the thumbnail of its
 * first image and a close control that removes the draft. Thumbnails are read off the UI thread
 * through one chain of ImageLoadTasks. getView queues thumb paths that are neither cached nor
 * pending, and starts a task only when none exists or the last one has finished. Each finished
 * task stores the file bytes in thumbCache, refreshes the list so getView can decode them, then
 * starts the next queued path. The static nested task and listener hold a reference to the adapter
 * and work on its fields directly.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.manager.SmileyManager;
import com.normevex.jiochatapp.model.chat.ImageInfo;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SocialTopicDraftAdapter extends BaseAdapter
{

    Context                     context;

    /**
     * The loader in the chain that was started most recently, whether getView or the previous
     * task's onPostExecute started it.
     */
    ImageLoadTask               imageLoadTask;

    /**
     * FIFO of thumb paths waiting to be read, capped at 30 by getView.
     */
    LinkedList<String>          pendingThumbPaths = new LinkedList<String>();

    /**
     * Raw file bytes keyed by thumb path; getView decodes them into a bitmap on each bind.
     */
    HashMap<String, byte[]>     thumbCache        = new HashMap<String, byte[]>();

    List<SocialTopicInfo>       items             = new ArrayList<SocialTopicInfo>();

    private OnClickListener     deleteClickListener;

    public SocialTopicDraftAdapter(Context context)
    {
        this.context = context;
        deleteClickListener = new DeleteClickListener(this);
    }

    /**
     * A null list keeps the current items. This method does not refresh the list, unlike remove.
     */
    public void setData(List<SocialTopicInfo> items)
    {
        if (items != null)
        {
            this.items = items;
        }
    }

    /**
     * Out-of-range positions are ignored. A valid one is removed from the list held here, which is
     * the caller's own list after setData.
     */
    public void remove(int position)
    {
        if (position >= 0 && position < items.size())
        {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without refreshing the view.
     */
    public void clear()
    {
        if (items != null)
        {
            items.clear();
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public SocialTopicInfo getItem(int position)
    {
        if (position >= 0 && position < items.size())
        {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.social_topic_dialog_item, null);
        }

        TextView content = convertView.findViewById(R.id.topic_content);
        ImageView image = convertView.findViewById(R.id.topic_thumb);
        ImageView close = convertView.findViewById(R.id.topic_close);

        SocialTopicInfo item = getItem(position);
        if (!TextUtils.isEmpty(item.content))
        {
            content.setVisibility(View.VISIBLE);
            SmileyManager smileyManager = RcsAppContext.instance.getInviteManager();
            // Smileys are scaled to 1.7 times the text size, truncated to an int: 20px text gives
            // 34px images.
            content.setText(smileyManager.getSmileyCharSequence(item.content,
                (int) (content.getTextSize() * 1.7), true));
        }
        else
        {
            content.setVisibility(View.GONE);
        }
        List<ImageInfo> infos = item.imageInfos;
        if (infos != null && infos.size() > 0)
        {
            ImageInfo imageInfo = infos.get(0);
            String thumbPath = imageInfo.thumbPath;
            // A cached thumbnail is decoded from its bytes; otherwise the placeholder shows until
            // the load finishes and the refresh binds the row again.
            if (thumbCache.containsKey(imageInfo.thumbPath))
            {
                image.setImageBitmap(BitmapUtils.loadBitmap(thumbCache.get(thumbPath)));
            }
            else
            {
                image.setImageResource(R.drawable.default_square_topic_image);
                if (!pendingThumbPaths.contains(thumbPath))
                {
                    // At 30 pending paths the oldest is dropped. It is neither cached nor pending
                    // any more, so it is queued again when its row is next drawn.
                    if (pendingThumbPaths.size() >= 30)
                    {
                        pendingThumbPaths.poll();
                    }

                    pendingThumbPaths.offer(thumbPath);
                    // The new task takes the head of the queue, which may be an older path than
                    // the one just added.
                    if (imageLoadTask == null || imageLoadTask.getStatus() == AsyncTask.Status.FINISHED)
                    {
                        imageLoadTask = new ImageLoadTask(this);
                        imageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pendingThumbPaths.poll());
                    }
                }
            }
            image.setVisibility(View.VISIBLE);
        }
        else
        {
            image.setVisibility(View.GONE);
        }

        // The close control carries its row position, which DeleteClickListener reads back.
        close.setTag(position);
        close.setOnClickListener(deleteClickListener);
        return convertView;
    }

    // Caches a loaded thumbnail and refreshes the list
    static void onThumbLoaded(SocialTopicDraftAdapter adapter, String thumbPath, byte[] thumbData)
    {
        // A null path or null data is not cached, so the row keeps its placeholder and queues the
        // path again when it is next drawn.
        if (thumbPath != null && thumbData != null)
        {
            adapter.thumbCache.put(thumbPath, thumbData);
            adapter.notifyDataSetChanged();
        }
    }

    /** Reads one queued thumbnail file, then hands it to onThumbLoaded and starts the next queued path. */
    static class ImageLoadTask extends AsyncTask<String, Void, byte[]>
    {
        final SocialTopicDraftAdapter adapter;

        String thumbPath;

        ImageLoadTask(SocialTopicDraftAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        protected byte[] doInBackground(String... paths)
        {
            // Kept in a field so onPostExecute, on the UI thread, can key the cache with it.
            thumbPath = paths[0];
            if (thumbPath == null)
            {
                return null;
            }
            return app.io.FileUtils.readFileBytes(new java.io.File(thumbPath));
        }

        @Override
        protected void onPostExecute(byte[] thumbData)
        {
            onThumbLoaded(adapter, thumbPath, thumbData);
            // Starts the next queued path, so one task follows another until the queue is empty.
            if (!adapter.pendingThumbPaths.isEmpty())
            {
                adapter.imageLoadTask = new ImageLoadTask(adapter);
                adapter.imageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.pendingThumbPaths.poll());
            }
        }
    }

    /** Delete control: removes the draft at the position its tag carries. */
    static class DeleteClickListener implements OnClickListener
    {
        final SocialTopicDraftAdapter adapter;

        DeleteClickListener(SocialTopicDraftAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v)
        {
            // The position comes from the tag set in getView, so the removal is out of date if the
            // list changed after that row was last bound.
            adapter.remove(((Integer) v.getTag()).intValue());
        }
    }
}

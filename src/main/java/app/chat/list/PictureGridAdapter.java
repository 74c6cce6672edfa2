/*
 * One adapter class serves two modes chosen at construction: 0 is a picture-picking grid and 1 is
 * a feed of picture posts. Several fields hold different types depending on the mode, so each mode
 * may only take the code paths written for it. A thumbnail missing from bitmapCache shows a
 * placeholder and is queued in pendingPaths, which is capped at 30 with the oldest dropped first.
 * A BackgroundTask is started on the thread pool with the head of the queue only when no task
 * exists or the previous one has finished.
 */
package app.chat.list;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;

import app.imaging.ImageUtils;
import app.chat.message.BackgroundTask;
import app.core.RcsAppContext;
import sync.record.ChatMessageRecord;
import app.group.actions.ActionClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import com.normevex.jiochatapp.R;

public final class PictureGridAdapter extends BaseAdapter {

  public static final int MODE_GRID = 0;
  
  public final int mode;
  
  public final Context context;
  // grid mode: picture list; feed mode: thumbnail loader task
  public Object pictures;
  /**
   * Queue of paths or keys still waiting for a thumbnail; bitmapCache maps them to byte arrays
   * that ImageUtils.decodeBitmap turns into bitmaps on every bind.
   */
  public final LinkedList pendingPaths;
  public final HashMap bitmapCache;
  // grid mode: rotation degrees by path; feed mode: feed records
  public Object feedItems;
  // grid mode: thumbnail loader task; feed mode: click listener
  public Object loaderTask;

  /**
   * Any mode other than 1 builds grid state; mode 1 builds feed state with an ActionClickListener
   * for the post icons. The task field of each mode starts null, so the first uncached thumbnail
   * creates a task.
   */
  public PictureGridAdapter(Context context, int mode) {
    this.mode = mode;
    if(mode != 1) {
      pictures = new ArrayList();
      pendingPaths = new LinkedList();
      bitmapCache = new HashMap();
      feedItems = new HashMap();
      this.context = context;
    } else {
      pendingPaths = new LinkedList();
      bitmapCache = new HashMap();
      feedItems = new ArrayList();
      loaderTask = new ActionClickListener(this, 25);
      this.context = context;
    }
  }

  /**
   * Shows the remove button tagged with the position and routed to the context, which must
   * implement View.OnClickListener. A cached path is decoded now; otherwise a placeholder shows
   * and the path is queued once, with its rotation degree kept in the feedItems map under that
   * path.
   */
  public final void bindPicture(View view, PictureInfo pictureinfo, int i)
  {
    if(pictureinfo != null)
    {
      PhotoHolder photoholder = (PhotoHolder)view.getTag();
      photoholder.removeButton.setVisibility(View.VISIBLE);
      photoholder.removeButton.setTag(Integer.valueOf(i));
      photoholder.removeButton.setOnClickListener((android.view.View.OnClickListener)context);
      if(bitmapCache.containsKey(pictureinfo.path))
      {
        photoholder.photo.setImageBitmap(ImageUtils.decodeBitmap((byte[])bitmapCache.get(pictureinfo.path)));
      } else
      {
        photoholder.photo.setImageResource(0x7f080808);
        if(!pendingPaths.contains(pictureinfo.path))
        {
          // When the queue already holds 30 entries the oldest is dropped before adding, e.g. the
          // 31st new path evicts the first.
          if(pendingPaths.size() >= 30)
            pendingPaths.poll();
          pendingPaths.offer(pictureinfo.path);
          ((HashMap)feedItems).put(pictureinfo.path, pictureinfo.degree);
          // Only one task is started at a time; while one runs, new paths are only queued.
          if(loaderTask == null || ((AsyncTask) loaderTask).getStatus() == AsyncTask.Status.FINISHED)
          {
            loaderTask = new BackgroundTask(this);
            try
            {
              ((AsyncTask) loaderTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                (String)pendingPaths.poll()
              });
            }
            catch(Exception exception) { }
          }
        }
      }
    }
  }

  /**
   * Returns null for any position outside the feed list instead of throwing.
   */
  public final ChatMessageRecord getPictureAt(int i)
  {
    if(i >= 0 && i < ((List<ChatMessageRecord>) feedItems).size())
      return ((List<ChatMessageRecord>) feedItems).get(i);
    else
      return null;
  }

  public final int getCount()
  {
    switch(mode) {
      default:
        return ((List<ChatMessageRecord>) feedItems).size();
      case 0:
        // Under 9 pictures the grid adds two action cells at the end; from 9 on it shows only
        // pictures, e.g. 3 pictures give 5 cells and 9 give 9.
        return ((ArrayList) pictures).size() >= 9 ? ((ArrayList) pictures).size() : ((ArrayList) pictures).size() + 2;
      case 1:
        return ((List<ChatMessageRecord>) feedItems).size(); 
    }
  }

  public final Object getItem(int i)
  {
    switch(mode) {
      default:
        return getPictureAt(i);
      case 0:
        return ((ArrayList) pictures).get(i);
      case 1:
        return getPictureAt(i);
    }
    
  }

  public final long getItemId(int i)
  {
    // Grid mode uses the position as the id; every other mode returns 0.
    switch(mode) {
      case 0:
        return i;
      default:
        return 0L;
    }
  }

  public final View getView(int i, View view, ViewGroup viewgroup)
  {
    if(mode==MODE_GRID) {
    if(view == null)
    {
      View view1 = View.inflate(context, 0x7f0d02b8, null);
      PhotoHolder photoholder = new PhotoHolder();
      photoholder.photo = (ImageView)view1.findViewById(R.id.picture_pick_photo);
      photoholder.removeButton = (ImageView)view1.findViewById(R.id.picture_pick_remove);
      view1.setTag(photoholder);
      view = view1;
    }
    
    // From 9 pictures on, every cell is a picture and no action cells exist.
    if(((ArrayList) pictures).size() >= 9)
    {
      bindPicture(view, (PictureInfo)((ArrayList) pictures).get(i), i);
    } else
    if(i == getCount() - 1)
    {
      PhotoHolder photoholder1 = (PhotoHolder)view.getTag();
      photoholder1.photo.setImageResource(0x7f080112);
      photoholder1.removeButton.setVisibility(View.GONE);
    } else
    if(i == getCount() - 2)
    {
      PhotoHolder photoholder2 = (PhotoHolder)view.getTag();
      photoholder2.photo.setImageResource(0x7f080115);
      photoholder2.removeButton.setVisibility(View.GONE);
    } else
    {
      bindPicture(view, (PictureInfo)((ArrayList) pictures).get(i), i);
    }
    return view;
    } else {
    // Feed rows use no holder, so their views are looked up on every bind.
    if(view == null)
    {
       view = View.inflate(context, 0x7f0d02b3, null);
    }
    TextView textview = view.findViewById(R.id.picture_post_text);
    ImageView postimage = view.findViewById(R.id.picture_post_image);
    ImageView imageview1 = view.findViewById(R.id.picture_post_icon);
    ChatMessageRecord chatmessagerecord2 = getPictureAt(i);
    // Empty content hides the text view; otherwise it is shown and filled.
    if(TextUtils.isEmpty(chatmessagerecord2.content))
    {
      textview.setVisibility(View.GONE);
    } else
    {
      textview.setVisibility(View.VISIBLE);
      // The text size is scaled by 1.7 before being passed to getSmileyCharSequence. For example,
      // a 20px font passes 34.
      textview.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(chatmessagerecord2.content, (int)((float)textview.getTextSize() * 1.7), false));
    }
    ArrayList arraylist = chatmessagerecord2.files;
    if(arraylist != null && arraylist.size() > 0)
    {
      // The first file's description serves as both the cache key and the queue key for the post
      // image.
      String temp_key = ((MediaFileInfo)arraylist.get(0)).description;
      if(bitmapCache.containsKey(temp_key))
      {
        postimage.setImageBitmap(ImageUtils.decodeBitmap((byte[])bitmapCache.get(temp_key)));
      } else
      {
        postimage.setImageResource(0x7f0804a3);
        if(!pendingPaths.contains(temp_key))
        {
          if(pendingPaths.size() >= 30)
            pendingPaths.poll();
          pendingPaths.offer(temp_key);
          // In feed mode the task lives in pictures, because loaderTask holds the click listener
          // there.
          if(pictures == null || ((AsyncTask) pictures).getStatus() == AsyncTask.Status.FINISHED)
          {
            pictures = new BackgroundTask(this, 0);
            ((AsyncTask) pictures).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
              (String)pendingPaths.poll()
            });
          }
        }
      }
      postimage.setVisibility(View.VISIBLE);
    } else
    {
      postimage.setVisibility(View.GONE);
    }
    // The icon is tagged with its position before the shared listener is attached.
    imageview1.setTag(Integer.valueOf(i));
    imageview1.setOnClickListener((android.view.View.OnClickListener)loaderTask);
    return view;
   }
  }
}

/*
 * Shows picked pictures in a grid and, while there are fewer than nine, adds a gallery cell and
 * then a camera cell after them. Thumbnails load off the main thread one path at a time. bindView
 * queues a missing path and at most one ImageLoadTask runs at once. Each finished task caches the
 * bytes, refreshes the grid and starts the next queued path. The queue, the byte cache and the
 * rotation map are adapter fields shared with the task; the rotation map is locked because the
 * task reads it on a worker thread.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.model.PictureInfo;

import app.imaging.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import com.normevex.jiochatapp.R;

public class ImageGridViewAdapter extends BaseAdapter {
   Context context;
   private ArrayList<PictureInfo> pictures = new ArrayList();
   ImageLoadTask loadTask;
   LinkedList<String> pendingPaths = new LinkedList();
   HashMap<String, byte[]> bitmapCache = new HashMap();
   HashMap<String, Integer> degrees = new HashMap();

   public ImageGridViewAdapter(Context context) {
      this.context = context;
   }

   /**
    * True while the two trailing action cells are shown.
    */
   public boolean isBindLastView() {
      return this.pictures.size() < 9;
   }

   public void setData(ArrayList<PictureInfo> items) {
      this.pictures = items;
      this.notifyDataSetChanged();
   }

   public ArrayList<PictureInfo> getData() {
      return this.pictures;
   }

   @Override
   public int getCount() {
      // Nine or more pictures give one cell each; fewer add two cells, so three pictures give five
      // cells.
      return this.pictures.size() >= 9 ? this.pictures.size() : this.pictures.size() + 2;
   }

   @Override
   public Object getItem(int pos) {
      // Valid only for picture positions, because the two trailing cells have no list entry.
      return this.pictures.get(pos);
   }

   @Override
   public long getItemId(int pos) {
      return (long)pos;
   }

   @Override
   public View getView(int pos, View convertView, ViewGroup parent) {
      if(convertView == null) {
         convertView = this.newView(this.context, pos);
      }

      // With three pictures the count is 5: position 4 is the camera cell, position 3 is the
      // gallery cell, and positions 0 to 2 are the pictures.
      if(this.pictures.size() < 9) {
         if(pos == this.getCount() - 1) {
            this.bindLastCameraView(convertView);
         } else if(pos == this.getCount() - 2) {
            this.bindLastGalleryView(convertView);
         } else {
            this.bindView(convertView, (PictureInfo)this.pictures.get(pos), pos);
         }
      } else {
         this.bindView(convertView, (PictureInfo)this.pictures.get(pos), pos);
      }

      return convertView;
   }

   public void hideLastView(View convertView) {
      ImageGridViewAdapter.ViewHolder holder = (ImageGridViewAdapter.ViewHolder)convertView.getTag();
      holder.mImage.setVisibility(View.GONE);
      holder.delete.setVisibility(View.GONE);
   }

   public void bindLastGalleryView(View convertView) {
      ImageGridViewAdapter.ViewHolder holder = (ImageGridViewAdapter.ViewHolder)convertView.getTag();
      holder.mImage.setImageResource(2131230968);
      holder.delete.setVisibility(View.GONE);
   }

   public void bindLastCameraView(View convertView) {
      ImageGridViewAdapter.ViewHolder holder = (ImageGridViewAdapter.ViewHolder)convertView.getTag();
      holder.mImage.setImageResource(2131230965);
      holder.delete.setVisibility(View.GONE);
   }

   public View newView(Context context, int pos) {
      View v = View.inflate(context, R.layout.layout_session_item_forward, (ViewGroup)null);
      ImageGridViewAdapter.ViewHolder holder = new ImageGridViewAdapter.ViewHolder(this);
      holder.mImage = (ImageView)v.findViewById(2131363005);
      holder.delete = (ImageView)v.findViewById(2131363006);
      v.setTag(holder);
      return v;
   }

   private void bindView(View convertView, PictureInfo pictureInfo, int pos) {
      if(pictureInfo != null) {
         ImageGridViewAdapter.ViewHolder holder = (ImageGridViewAdapter.ViewHolder)convertView.getTag();
         holder.delete.setVisibility(View.VISIBLE);
         // The position stored on the delete icon tells the context's click handler which picture
         // to remove, so the context must implement View.OnClickListener.
         holder.delete.setTag(Integer.valueOf(pos));
         holder.delete.setOnClickListener((android.view.View.OnClickListener)this.context);
         // Cached bytes are decoded again on every bind.
         if(this.bitmapCache.containsKey(pictureInfo.path)) {
            holder.mImage.setImageBitmap(BitmapUtils.loadBitmap((byte[])this.bitmapCache.get(pictureInfo.path)));
         } else {
            holder.mImage.setImageResource(2131234059);
            if(!this.pendingPaths.contains(pictureInfo.path)) {
               // Keeps at most 30 waiting paths by dropping the oldest one; a dropped path is not
               // cached, so it is queued again the next time its cell binds.
               if(this.pendingPaths.size() >= 30) {
                  this.pendingPaths.poll();
               }

               this.pendingPaths.offer(pictureInfo.path);
               synchronized(this.degrees) {
                  this.degrees.put(pictureInfo.path, Integer.valueOf(pictureInfo.degree));
               }
               // Starts a task only when none is running; otherwise the running task's
               // onPostExecute takes the queued paths in turn.
               if(this.loadTask == null || this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                  this.loadTask = new ImageLoadTask(this, (byte)0);
                  this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{(String)this.pendingPaths.poll()});
               }
            }
         }
      }

   }

   // Stores decoded image bytes for a path and refreshes the grid.
   static void onImageLoaded(ImageGridViewAdapter adapter, String path, byte[] data) {
      // A failed load gives null data and caches nothing, so the picture keeps its placeholder and
      // is queued again on its next bind.
      if(path != null && data != null) {
         adapter.bitmapCache.put(path, data);
         adapter.notifyDataSetChanged();
      }
   }

    public static class ViewHolder {
       public ImageView delete;
       public ImageView mImage;
       final ImageGridViewAdapter adapter;

       public ViewHolder(ImageGridViewAdapter adapter) {
          this.adapter = adapter;
       }
    }

    /**
     * Loads one picture's tile in the background (turned by its recorded degree when it has one,
     * else compressed to at most 300x300 at quality 75), hands it to onImageLoaded and then starts
     * the next waiting path, if any.
     */
    static final class ImageLoadTask extends AsyncTask<String, Void, byte[]> {
       final ImageGridViewAdapter adapter;
       String path;

       ImageLoadTask(ImageGridViewAdapter adapter, byte unused) {
          this.adapter = adapter;
       }

       @Override
       protected byte[] doInBackground(String... paths) {
          // Kept in a field because onPostExecute receives only the bytes but still needs the
          // path.
          path = paths[0];
          Integer degree;
          synchronized (adapter.degrees) {
             degree = adapter.degrees.get(path);
          }
          if (degree != null && degree.intValue() != 0) {
             return ImageUtils.loadRotatedImage(adapter.context, path, degree.intValue());
          }
          return ImageUtils.compressImage(adapter.context, Uri.parse(path), 75, 300, 300);
       }

       @Override
       protected void onPostExecute(byte[] data) {
          onImageLoaded(adapter, path, data);
          // Runs on the main thread, the same thread as bindView, so the queue is read and polled
          // there without locking.
          if (!adapter.pendingPaths.isEmpty()) {
             adapter.loadTask = new ImageLoadTask(adapter, (byte) 0);
             adapter.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{adapter.pendingPaths.poll()});
          }
       }
    }
}

/*
 * Feeds a file list view. Each row gets the name, a size for plain files only, and an icon chosen
 * from a FileType computed in setFiles. Image rows show a generic icon until thumbnailUris holds a
 * thumbnail for their content Uri. Missing Uris are queued in pendingUris and handed to a
 * BackgroundTask one at a time. setFiles must run before getCount or getView, and inflater,
 * contextRef, thumbnailUris and pendingUris must be set before getView.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.normevex.jiochatapp.R;

import app.chat.message.BackgroundTask;
import app.io.FileUtils;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

public final class FileListAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public File[] files;
	/**
	 * Parallel to files by index, so both arrays must be replaced together through setFiles.
	 */
	public FileType[] fileTypes;
	public LinkedList<Uri> pendingUris;
	public WeakReference<Context> contextRef;
	/**
	 * Keys are FileProvider content Uris of images, as built in getView.
	 */
	public HashMap<Uri, Uri> thumbnailUris;
	public BackgroundTask thumbnailTask;
	/**
	 * While true, getView still shows stored thumbnails but queues no new ones.
	 */
	public boolean paused;
	
	/**
	 * Types are worked out once here so that scrolling doesn't reclassify names on each row bind.
	 */
	public void setFiles(File[] files) {
		this.files = files;
		fileTypes = new FileType[files.length];
		for (int i=0; i<files.length; i++) {
			fileTypes[i] = files[i].isDirectory() ? FileType.floder : FileBrowserUtils.getFileType(files[i].getName());
			Objects.toString(fileTypes[i]);
		}
	}
	
	@Override
	public int getCount() {
		return files.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the File at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled rows keep old icon and size, so every branch below must overwrite both.
		if (view == null) view = (RelativeLayout)inflater.inflate(R.layout.file_list_item, null);
		TextView name = view.findViewById(R.id.file_name);
		ImageView typeView = view.findViewById(R.id.file_type);
		TextView sizeView = view.findViewById(R.id.file_size);
		switch (fileTypes[position]) {
			case floder:
				typeView.setImageResource(R.drawable.ecloud_folder);
				break;
			case image:
				Context context = contextRef.get();
				// The same FileProvider authority must be used wherever thumbnailUris is filled,
				// or lookups miss.
				Uri uri = FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", files[position]);
				Uri thumUri = thumbnailUris.get(uri);
				if (thumUri != null) {
					try {
						// RGB_565 halves memory per pixel compared with ARGB_8888; a null or
						// failed decode falls back to the generic icon.
						Bitmap bitmap = ThumbnailDecoder.decode(contextRef.get(), thumUri, null, null, Bitmap.Config.RGB_565, true);
						if (bitmap == null) typeView.setImageResource(R.drawable.ecloud_image);
						else typeView.setImageBitmap(bitmap);
					} catch (IOException e) {
						typeView.setImageResource(R.drawable.ecloud_image);
					}
				} else {
					 typeView.setImageResource(R.drawable.ecloud_image);
					 if (!paused) {
						 if (!pendingUris.contains(uri)) {
							 pendingUris.offer(uri);
							 // A new task starts only when none exists or the last one finished;
							 // otherwise the Uri just waits in the queue.
							 if (thumbnailTask == null || thumbnailTask.getStatus() == AsyncTask.Status.FINISHED) {
								 thumbnailTask = new BackgroundTask(this);
								 // poll takes the queue head, not necessarily this Uri. Example:
								 // queue [A] while a task runs, B offered gives [A,B]; once that
								 // task finishes, the next image row offers C and task A starts.
								 thumbnailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pendingUris.poll());
							 }
						 }
					 }
				}
				break;
			case video:
				typeView.setImageResource(R.drawable.ecloud_video);
				break;
			case application:
				typeView.setImageResource(R.drawable.ecloud_apk);
				break;
			case audio:
				typeView.setImageResource(R.drawable.ecloud_audio);
				break;
			case doc:
				typeView.setImageResource(R.drawable.ecloud_doc);
				break;
			case other:
				typeView.setImageResource(R.drawable.ecloud_unknown);
				break;
		}
		name.setText(files[position].getName());
		if(files[position].isFile()){
			CharSequence ce = FileUtils.formatFileSize(files[position].length());
			sizeView.setText(ce);
		}else{
			// Clears a size left over from a recycled file row.
			sizeView.setText(null);
		}
		return view;
	}

}

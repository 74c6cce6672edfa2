/*
 * A grid for choosing pictures: each cell shows a thumbnail and a check indicator, and
 * CheckClickListener toggles the picture's isSelected flag. That listener keeps totalCount and the
 * summed size of selected GIFs up to date, refusing a pick beyond selectionLimit or beyond 15 MiB
 * of GIFs. Thumbnails load as in AlbumsAdapter: one SelectLoadTask at a time chains through a
 * queue of up to 30 paths, and results are cached by path in soft references, with a refresh after
 * each load. refreshAdapter copies selection flags from another picture list and resets
 * totalCount.
 */
package com.normevex.jiochatapp.ui.adapters.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.PictureInfo;

import toast.ToastUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SelectPictureAdapter extends BaseAdapter {
	Context context;

	private List<PictureInfo> pictures = new ArrayList<PictureInfo>();

	SelectPictureAdapter.SelectedListener listener;

	/**
	 * The most pictures that can be selected at once; CheckClickListener compares totalCount
	 * against it.
	 */
	int selectionLimit;

	/**
	 * Changed by one on each toggle, and set by refreshAdapter to the size of the list it
	 * receives; it is not recounted from the isSelected flags.
	 */
	int totalCount;

	/**
	 * Holds the summed size of the selected GIF pictures, not a count of them; it is checked
	 * against 15728640.
	 */
	int selectedGifCount;

	public SelectPictureAdapter(Context context, int selectionLimit, SelectPictureAdapter.SelectedListener listener) {
		this.context = context;
		this.listener = listener;
		this.selectionLimit = selectionLimit;
	}

	public void setData(List<PictureInfo> data) {
		// Stores the caller's list without a copy or notifyDataSetChanged.
		this.pictures = data;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid.
		if (null == pictures) return 0;
		return pictures.size();
	}

	@Override
	public PictureInfo getItem(int position) {
		if (position >= 0 && position < pictures.size()) {
			return pictures.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public ArrayList<PictureInfo> getSelectedPicture() {
		ArrayList<PictureInfo> selectedPictures = new ArrayList<PictureInfo>();
		int length = pictures.size();
		for (int i = 0; i < length; i++) {
			PictureInfo picture = pictures.get(i);
			if (picture.isSelected) {
				selectedPictures.add(picture);
			}
		}
		return selectedPictures;
	}

	/**
	 * Gives 0 both when the first picture is selected and when none is selected.
	 */
	public int getSelectedPictureFirst() {
		int length = pictures.size();
		for (int i = 0; i < length; i++) {
			PictureInfo picture = pictures.get(i);
			if (picture.isSelected) {
				return i;
			}
		}
		return 0;
	}

	LinkedList<String> pendingPaths = new LinkedList<String>();

	HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		SelectPictureHolder holder;
		if (null == v) {
			holder = new SelectPictureHolder();
			v = View.inflate(context, R.layout.pick_picture_item_1, null);
			holder.checkArea = v.findViewById(R.id.check_area);
			holder.thumb = (ImageView) v.findViewById(R.id.picture_thumb);
			holder.checkText = (TextView) v.findViewById(R.id.check_indicator);
			v.setTag(holder);
		} else {
			holder = (SelectPictureHolder) v.getTag();
		}
		holder.picture = getItem(position);
		holder.checkArea.setOnClickListener(checkClickListener);
		holder.checkArea.setTag(holder.picture);
		// The check area carries its picture as the plain tag and its indicator view under the
		// indicator id, and both are read back in onClick.
		holder.checkArea.setTag(R.id.check_indicator, holder.checkText);
		// The indicator's selected state mirrors the model flag on every bind, so recycled cells
		// do not keep a stale check.
		holder.checkText.setSelected(holder.picture.isSelected);
		if(bitmapCache != null && bitmapCache.containsKey(holder.picture.path) && bitmapCache.get(holder.picture.path) != null && bitmapCache.get(holder.picture.path).get() != null){
			Bitmap loadedImage = bitmapCache.get(holder.picture.path).get();
			holder.thumb.setImageBitmap(loadedImage);
		}else{
			holder.thumb.setImageResource(R.drawable.default_image_bg_2);
			if (!pendingPaths.contains(holder.picture.path)) {
				// At most 30 paths wait at once; a 31st request drops the oldest waiting path,
				// which is requested again when its cell binds later.
				if(pendingPaths.size()>=30)pendingPaths.poll();
				pendingPaths.offer(holder.picture.path);

				// A new task starts only when none is running; otherwise the running task's
				// onPostExecute takes the next path.
				if (null == loadTask || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
					loadTask = new SelectLoadTask(this, (byte) 0);
					loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							pendingPaths.poll());
				}
			}
		}
		return v;
	}

	SelectLoadTask loadTask;

	private View.OnClickListener checkClickListener = new CheckClickListener(this);

	/**
	 * Pictures found by path in the other list copy its isSelected flag, and all the rest are
	 * cleared; if two entries share a path, the later one wins. selectedGifCount is left
	 * unchanged.
	 */
	public void refreshAdapter(List<PictureInfo> otherPicture) {
		HashMap<String, PictureInfo> otherPictureMap = new HashMap<String, PictureInfo>();
		for (PictureInfo info : otherPicture) {
			otherPictureMap.put(info.path, info);
		}
		for (int i = 0; i < pictures.size(); i++) {
			PictureInfo thisPicture = pictures.get(i);
			if (otherPictureMap.containsKey(thisPicture.path)) {
				if (otherPictureMap.get(thisPicture.path).isSelected) {
					thisPicture.isSelected = true;
				} else {
					thisPicture.isSelected = false;
				}
			} else {
				thisPicture.isSelected = false;
			}
		}
		totalCount = otherPicture.size();
		this.notifyDataSetChanged();
	}

	public void clean() {
		if (bitmapCache != null) {
			Collection<SoftReference<Bitmap>> bitmaps = bitmapCache.values();
			// Bitmaps are recycled but their entries remain in the map.
			for (SoftReference<Bitmap> soft : bitmaps) {
				Bitmap bitmap = soft.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

    public int getSelectedGifCountSize() {
        return selectedGifCount;
    }

    public void setSelectedGifCountSize(int gifSize) {
        selectedGifCount = gifSize;
    }

	// Caches the decoded thumbnail for the path and refreshes the grid.
	static void onThumbnailLoaded(SelectPictureAdapter adapter, String path, byte[] data) {
		if (path != null && data != null) {
			Bitmap bitmap = BitmapUtils.loadBitmap(data);
			// Unlike AlbumsAdapter, a null decode result is still cached; getView treats the empty
			// reference as a miss and queues the path again.
			SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
			adapter.bitmapCache.put(path, reference);
			adapter.notifyDataSetChanged();
		}
	}

    public interface SelectedListener {
      /**
       * Called after each accepted toggle with the new totalCount.
       */
      public void onSelectedCountChange(int count);
    }

	/**
	 * The views of one grid cell and the picture it shows, kept as the cell's tag.
	 */
	static final class SelectPictureHolder {
		View checkArea;
		ImageView thumb;
		TextView checkText;
		PictureInfo picture;
	}

	/**
	 * Loads one thumbnail in the background (AlbumsAdapter.loadThumbnail), hands it to
	 * onThumbnailLoaded and then starts the next waiting path, if any.
	 */
	static final class SelectLoadTask extends AsyncTask<String, Void, byte[]> {
		final SelectPictureAdapter adapter;
		String path;

		SelectLoadTask(SelectPictureAdapter adapter, byte unused) {
			this.adapter = adapter;
		}

		@Override
		protected byte[] doInBackground(String... paths) {
			// Kept in a field because onPostExecute receives only the bytes.
			path = paths[0];
			return AlbumsAdapter.loadThumbnail(adapter.context, path);
		}

		@Override
		protected void onPostExecute(byte[] data) {
			onThumbnailLoaded(adapter, path, data);
			// Chains to the next waiting path until the queue is empty.
			if (!adapter.pendingPaths.isEmpty()) {
				adapter.loadTask = new SelectLoadTask(adapter, (byte) 0);
				adapter.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.pendingPaths.poll());
			}
		}
	}

	/**
	 * The check area's clicks: selects or unselects the picture in its tag, refusing a new one
	 * once selectionLimit pictures are selected or when the selected GIFs would pass 15 MiB, and
	 * tells the listener the new count.
	 */
	static final class CheckClickListener implements View.OnClickListener {
		final SelectPictureAdapter adapter;

		CheckClickListener(SelectPictureAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View view) {
			TextView checkText = (TextView) view.getTag(R.id.check_indicator);
			// The current state is read from the indicator view rather than from the picture's
			// flag.
			boolean isSelected = checkText.isSelected();
			// Only new selections are limited; e.g. with a limit of 9 and 9 selected, tapping a
			// selected picture still unselects it.
			if (adapter.totalCount >= adapter.selectionLimit && !isSelected) {
				ToastUtils.show(adapter.context, adapter.context.getString(R.string.chat_selectpicture_limit, String.valueOf(adapter.selectionLimit)));
				return;
			}
			PictureInfo picture = (PictureInfo) view.getTag();
			// A picture counts as a GIF by its extension, in any letter case.
			boolean gif = picture.path != null && picture.path.toLowerCase().endsWith(".gif");
			// For example, with 10485760 already selected in GIFs, a 6291456 GIF gives 16777216,
			// which is above 15728640, so it is refused.
			if (gif && !isSelected && adapter.selectedGifCount + picture.size > 15728640) {
				ToastUtils.show(adapter.context, adapter.context.getString(R.string.chat_gifshare_popprompt));
				return;
			}
			if (isSelected) {
				adapter.totalCount--;
				if (gif) {
					adapter.selectedGifCount -= picture.size;
				}
			} else {
				adapter.totalCount++;
				if (gif) {
					adapter.selectedGifCount += picture.size;
				}
			}
			// The model flag and the indicator are flipped together, so the next bind and the next
			// click agree.
			picture.isSelected = !isSelected;
			checkText.setSelected(!isSelected);
			if (adapter.listener != null) {
				adapter.listener.onSelectedCountChange(adapter.totalCount);
			}
		}
	}
}

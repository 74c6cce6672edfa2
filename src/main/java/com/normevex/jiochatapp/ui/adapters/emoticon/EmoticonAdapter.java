/*
 * Builds the rows of an emoticon list or grid: the view type fixed at construction picks which
 * layout getItemView inflates. Every row shares one click listener and carries its EmoticonItem as
 * the container's tag, so the listener can tell which item was tapped. Each bind first resets the
 * row's status views from the item's version (downloading, ready or error), then sets the check
 * mark, title and thumbnail. Thumbnails come from the shared cache, else from the file on disk,
 * which is decoded and cached. When the file is absent, a default icon is shown and a request is
 * sent through the app's main listener; the file is looked for again on each bind.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.viewsupport.CircularImageView;
import com.normevex.jiochatapp.utils.CacheModule;

import util.StringUtils;
import app.core.RcsAppContext;
import app.config2.EmoticonItem;
import app.imaging.ImageUtils;

import java.io.File;

public final class EmoticonAdapter extends EmoticonBaseAdapter {
	/**
	 * Shared by every row. Listeners read the tapped EmoticonItem from the container's tag rather
	 * than from the position.
	 */
	public View.OnClickListener clickListener = null;
	/**
	 * 0 selects the list layout; any other value selects the grid layout.
	 */
	public final int viewType;
	/**
	 * Cache keyed by thumbnail path; the list branch and loadItemIcon both read and fill it, so a
	 * bitmap decoded once is reused on later binds.
	 */
	public final CacheModule imageCache = CacheModule.getInstance();

	public EmoticonAdapter(Context context, View.OnClickListener listener, int type) {
		super(context);
		viewType = type;
		clickListener = listener;
	}

	/**
	 * Rebinds a recycled row or inflates a new one. The holder is kept in the view's tag, so
	 * findViewById runs only on inflation. A position at or past getCount() returns the view
	 * without binding any item.
	 */
	@Override
	public final View getItemView(int position, View v, ViewGroup parent) {
		LayoutInflater inflater = this.inflater;
		switch (viewType) {
			case 0:
				ItemViewHolder holder = null;
				if (v == null) {
					v = inflater.inflate(R.layout.emoticon_list_item, parent, false);
					holder = new ItemViewHolder();
					holder.container = (RelativeLayout) v.findViewById(R.id.container);
					holder.actionButton = (Button) v.findViewById(R.id.button);
					holder.progressBar = (ProgressBar) v.findViewById(R.id.progress_circle);
					holder.errorIcon = (ImageView) v.findViewById(R.id.error);
					holder.avatar = (ImageView) v.findViewById(R.id.icon);
					holder.checkIcon = (ImageView) v.findViewById(R.id.check);
					holder.titleText = (TextView) v.findViewById(R.id.title);
					holder.divider = v.findViewById(R.id.divider);
					v.setTag(holder);
				} else {
					holder = (ItemViewHolder) v.getTag();
				}
				if (position >= getCount())
					return v;
				EmoticonItem item = getItem(position);
				// The click listener reads the item from this tag, so it must be reset on every
				// bind of a recycled row.
				holder.container.setTag(item);
				holder.container.setOnClickListener(clickListener);
				// Clears any text transformation, such as the all-caps one a button can get from
				// its style.
				holder.actionButton.setTransformationMethod(null);
				// Status views are reset before anything else, so a recycled row drops the state
				// of the item it showed before.
				updateListItem(holder, item);

				if (item.downloaded) {
					holder.checkIcon.setVisibility(View.VISIBLE);
				}else{
					holder.checkIcon.setVisibility(View.GONE);
				}

				holder.titleText.setText(item.md5);
				String itemThumbPath = item.getThumbPath(getContext());

				// A cache hit is used as is. On a miss the file must exist and be non-empty before
				// decoding; an empty file is handled like a missing one and triggers a new
				// request.
				Bitmap bitmap = (Bitmap) imageCache.get(itemThumbPath);
				if (bitmap == null) {
					File thumbnailSavefile = new File(itemThumbPath);
					if (thumbnailSavefile.exists() && thumbnailSavefile.length() > 0) {
						Bitmap mask = ImageUtils.decodeBitmap(itemThumbPath);
						if(mask!=null) {
							Drawable drawable = new BitmapDrawable(mask);
							holder.avatar.setImageDrawable(drawable);
							// Cached under the same path it was looked up by, so the next bind of
							// this item skips decoding.
							imageCache.put(mask, itemThumbPath);
						} else {
							// A file that exists but does not decode keeps the default icon and
							// sends no request.
							holder.avatar.setImageResource(R.drawable.default_icon);
						}
					} else {
						// thumbnail not on disk yet: show the default icon and request it
						holder.avatar.setImageResource(R.drawable.default_icon);
						// Sent on every bind that finds no file, so scrolling back to the row
						// repeats the request.
						RcsAppContext.instance.getMainListener().sendMessage(1, item.thumbName, item.width, item.emoticonId, null);
					}
				} else {
					Drawable drawable = new BitmapDrawable(bitmap);
					holder.avatar.setImageDrawable(drawable);
				}
				// Only the last row hides its divider; every other row shows it again, so a
				// recycled view does not keep the state it was given before.
				if(position==getCount()-1) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.divider.setVisibility(View.VISIBLE);
				}
				break;
			default:
				GridViewHolder holder1;
				if (v == null) {

					v = inflater.inflate(R.layout.emoticon_grid_item, parent, false);
					holder1 = new GridViewHolder();
					holder1.container = (RelativeLayout) v.findViewById(R.id.container);
					holder1.progressBar = (ProgressBar) v.findViewById(R.id.progress_circle);
					holder1.statusText = (TextView) v.findViewById(R.id.status);
					holder1.errorIcon = (ImageView) v.findViewById(R.id.error);
					holder1.lockIcon = (ImageView) v.findViewById(R.id.lock);
					holder1.subtitleText = (TextView) v.findViewById(R.id.emoticon_adapter_subtitle_text);
					holder1.avatar  = (CircularImageView) v.findViewById(R.id.icon);
					// Border setup is done once per inflated cell and kept by recycled cells. The
					// border paint may be null, so its color is set only when it exists.
					holder1.avatar.borderThickness = 2.0F;
					holder1.avatar.requestLayout();
					holder1.avatar.invalidate();
					Paint borderPaint = holder1.avatar.borderPaint;
					if (borderPaint != null) {
						borderPaint.setColor(Color.parseColor("#D9DADB"));
					}
					holder1.avatar.invalidate();
					holder1.checkIcon = (ImageView) v.findViewById(R.id.check);
					holder1.titleText = (TextView) v.findViewById(R.id.title);
					// Unlike the list branch, the listener is attached only at inflation. Later
					// binds change only the tag, so a clickListener replaced after construction
					// reaches new cells only.
					holder1.container.setOnClickListener(clickListener);
					v.setTag(holder1);

				} else {
					holder1 = (GridViewHolder) v.getTag();
				}
				if (position >= getCount())
					return v;
				EmoticonItem item1 = getItem(position);
				holder1.container.setTag(item1);
				updateGridItem(holder1, item1);
				if (item1.downloaded) {
					holder1.checkIcon.setVisibility(View.VISIBLE);
				}else{
					holder1.checkIcon.setVisibility(View.GONE);
				}
				holder1.titleText.setText(item1.md5);
				holder1.subtitleText.setText(item1.iconUrl);
				// Same cache, disk and request order as the list branch.
				loadItemIcon(holder1, item1);
				break;
		}
		return v;
	}

	/**
	 * Hides the container, progress bar and error icon first, then shows what the item's version
	 * calls for. A version outside every case leaves all three hidden.
	 */
	public final void updateListItem(ItemViewHolder holder, EmoticonItem item) {
		holder.container.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.errorIcon.setVisibility(View.GONE);
		switch (item.version) {
			case 2:
			case 4:
				// downloading: progress follows the size of the partial zip
				holder.progressBar.setVisibility(View.VISIBLE);
				// The partial download is the emoticon directory path followed by packageName and
				// ".zip". Its length is read again on each bind, so progress advances only when
				// the row is rebound.
				File downloadFile = new File(StringUtils.concat(new StringBuilder().append(PathUtils.getDirectory(getContext(), Directory.DIR_EMOTICON)), item.packageName, ".zip"));
				if (downloadFile.exists() && item.expireTime > 0) {
					// Percent is bytes on disk times 100 divided by expireTime, which serves as
					// the full size: 512 of 2048 bytes gives 25. The multiply is done in long
					// before the cast to int; an expireTime of zero shows no progress.
					holder.progressBar.setProgress((int) (downloadFile.length() * 100 / item.expireTime));
				} else {
					holder.progressBar.setProgress(0);
				}
				return;
			// Versions 0, 1, 5 and 9 are shown as ready: the container is visible and progress is
			// reset and hidden.
			case 0:
			case 1:
			case 5:
			case 9:
				if (TextUtils.isEmpty(item.localPath) || item.localPath.equals("0")) {
					holder.container.setVisibility(View.VISIBLE);
				} else {
					holder.container.setVisibility(View.VISIBLE);
				}
				holder.progressBar.setProgress(0);
				holder.progressBar.setVisibility(View.GONE);
				return;
			case 8:
				holder.errorIcon.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(0);
				holder.progressBar.setVisibility(View.GONE);
				return;
		}
	}

	/**
	 * Grid counterpart of updateListItem. It also clears the status text and hides the lock icon
	 * before the switch, so a recycled cell shows neither unless this item calls for it.
	 */
	public final void updateGridItem(GridViewHolder holder, EmoticonItem item) {
		holder.statusText.setVisibility(View.GONE);
		holder.container.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.errorIcon.setVisibility(View.GONE);
		holder.lockIcon.setVisibility(View.GONE);
		holder.statusText.setText("");
		switch (item.version) {
			case 2:
			case 4:
				// downloading: progress follows the size of the partial zip
				holder.progressBar.setVisibility(View.VISIBLE);
				File downloadFile = new File(StringUtils.concat(new StringBuilder().append(PathUtils.getDirectory(getContext(), Directory.DIR_EMOTICON)), item.packageName, ".zip"));
				if (downloadFile.exists() && item.expireTime > 0) {
					// Same percent as the list rows, computed in long before the cast: 1024 of
					// 4096 bytes gives 25.
					holder.progressBar.setProgress((int) (downloadFile.length() * 100 / item.expireTime));
				} else {
					holder.progressBar.setProgress(0);
				}
				return;
			case 0:
			case 1:
			case 5:
			case 9:
				// No local path, or the value "0", shows the lock icon. Otherwise the status text
				// is localPath followed directly by description, with no separator: "3" and "
				// left" give "3 left".
				if (TextUtils.isEmpty(item.localPath) || item.localPath.equals("0")) {
					holder.container.setVisibility(View.VISIBLE);
					holder.lockIcon.setVisibility(View.VISIBLE);
				} else {
					holder.container.setVisibility(View.VISIBLE);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText(item.localPath + item.description);
				}
				holder.progressBar.setProgress(0);
				return;
			case 8:
				holder.errorIcon.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(0);
				return;
		}
	}

	/**
	 * Grid thumbnail lookup, in the same order as the list branch: cache, then the decoded file,
	 * then the default icon plus a request when no file exists.
	 */
	public final void loadItemIcon(GridViewHolder holder, EmoticonItem item) {
		String itemThumbPath = item.getThumbPath(getContext());

		Bitmap bitmap = (Bitmap) imageCache.get(itemThumbPath);
		if (bitmap == null) {
			File thumbnailSavefile = new File(itemThumbPath);
			if (thumbnailSavefile.exists() && thumbnailSavefile.length() > 0) {
				Bitmap mask = ImageUtils.decodeBitmap(itemThumbPath);
				if(mask!=null) {
					Drawable drawable = new BitmapDrawable(mask);
					holder.avatar.setImageDrawable(drawable);
					imageCache.put(mask, itemThumbPath);
				} else {
					holder.avatar.setImageResource(R.drawable.default_icon);
				}
			} else {
				// thumbnail not on disk yet: show the default icon and request it
				holder.avatar.setImageResource(R.drawable.default_icon);
				RcsAppContext.instance.getMainListener().sendMessage(1, item.thumbName, item.width, item.emoticonId, null);
			}
		} else {
			Drawable drawable = new BitmapDrawable(bitmap);
			holder.avatar.setImageDrawable(drawable);
		}
	}
}

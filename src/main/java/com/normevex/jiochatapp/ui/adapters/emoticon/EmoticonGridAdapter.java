package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.config2.RecordKey;
import app.emoji.EmojiNode;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.sync.EmojiModel;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * The emoticon panels' grid (EmoticonAdater's newer form, whose callers set its fields
 * directly): with loaded set it shows the sticker files in items (56 dp cells), else the
 * resource ids in resourceIds (32 dp cells); the emoji panel hands it emoji in items alone.
 * Each sticker or resource cell carries its RecordKey as the view tag for the click handlers.
 */
public class EmoticonGridAdapter extends BaseAdapter {

	public AbsListView.LayoutParams layoutParams;
	/** Thumbnails by file id, held softly; the panel recycles them when it closes. */
	public HashMap<String, SoftReference<Drawable>> imageCache;
	public List items;
	/** Whether items (rather than resourceIds) is what the grid shows. */
	public boolean loaded;
	public int[] resourceIds;
	public Context context;
	public LayoutInflater inflater;

	@Override
	public int getCount() {
		if (loaded || resourceIds == null) {
			return items == null ? 0 : items.size();
		}
		return resourceIds.length;
	}

	@Override
	public Object getItem(int position) {
		if (loaded || resourceIds == null) {
			return items.get(position);
		}
		return resourceIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if ((loaded || resourceIds == null) && items.get(position) instanceof EmojiNode) {
			// the chat's emoji panel hands it the emoji manager's nodes: the emoji as text, as
			// the first commit's emoji list (GifAdapter) shows them
			TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			cell.setText(((EmojiNode) items.get(position)).label);
			return cell;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.encode, parent, false);
			if (layoutParams != null) {
				convertView.setLayoutParams(layoutParams);
			}
			((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		RecordKey key = new RecordKey();
		if (loaded || resourceIds == null) {
			Object item = items.get(position);
			if (item instanceof EmojiModel) {
				EmojiModel model = (EmojiModel) item;
				// A set shows its chosen variant, else its first one.
				if (model.getModelType() == 2) {
					model = model.getmSetDefaultModel() != null ? model.getmSetDefaultModel() : model.getEmojiSet().get(0);
				}
				convertView.setBackgroundResource(model.getEmojiResId());
				return convertView;
			}
			DownloadState sticker = (DownloadState) item;
			if (sticker.local) {
				// Built-in stickers keep a resource id as a decimal string in the icon path.
				convertView.setBackgroundResource(Integer.parseInt(sticker.iconPath));
			} else if (sticker.iconPath != null && new File(sticker.iconPath).isFile()) {
				SoftReference<Drawable> ref = imageCache.get(sticker.fileId);
				if (ref == null || ref.get() == null) {
					ref = new SoftReference<Drawable>(BitmapDrawable.createFromPath(sticker.iconPath));
					imageCache.put(sticker.fileId, ref);
				}
				convertView.setBackgroundDrawable(ref.get());
			} else {
				convertView.setBackgroundResource(R.drawable.emoticon_default);
				// Until the thumbnail is on the device a placeholder shows and it is asked for.
				RcsAppContext.instance.getMainListener().downloadEmoticon(6, sticker.packageId, sticker.iconId,
						sticker.iconSize, sticker.iconPath);
			}
			key.flagged = true;
			key.key = sticker.fileId;
			key.count = sticker.fileSize;
			key.summary = sticker.packageToken;
		} else {
			convertView.setBackgroundResource(resourceIds[position]);
			key.kind = resourceIds[position];
		}
		convertView.setTag(key);
		return convertView;
	}
}

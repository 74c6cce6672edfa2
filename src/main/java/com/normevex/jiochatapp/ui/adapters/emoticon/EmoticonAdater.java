/*
 * Fills a grid of emoticon cells in one of two modes: a list of EmoticonBean shown in 56 dp cells,
 * or an array of drawable resource ids shown in 32 dp cells. Each cell's tag is an EmoticonModel
 * built from the bean or resource id, for click handlers to read. A bean's image comes from a
 * local resource or a cached thumbnail file; otherwise a placeholder is shown and a download is
 * requested. Thumbnails are cached per file id behind soft references, and closeEmoticon recycles
 * their bitmaps and empties the cache.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.EmoticonModel;
import com.normevex.jiochatapp.model.chat.EmoticonBean;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class EmoticonAdater extends BaseAdapter {

	AbsListView.LayoutParams layoutParams = null;
	int[] resIds;
	/**
	 * Soft references let the bitmaps be reclaimed under memory pressure; a reclaimed entry is
	 * reloaded on the next bind.
	 */
	private HashMap<String, SoftReference<Drawable>> drawableCache = null;
	List<EmoticonBean> beans = null;
	/**
	 * True after applyBeans and false after applyResIds; getCount and getView read the matching
	 * source.
	 */
	private boolean beanMode = false;
	private Context context = null;
	private LayoutInflater inflater = null;

	public EmoticonAdater(Context context, List<EmoticonBean> list) {
		drawableCache = new HashMap<String, SoftReference<Drawable>>();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		applyBeans(list);
	}
	public EmoticonAdater(Context context, int[] resArray) {
		drawableCache = new HashMap<String, SoftReference<Drawable>>();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		applyResIds(resArray);
	}

	public void setData(int[] resArray) {
		applyResIds(resArray);
	}
	
	public void setList(List<EmoticonBean> list) {
		applyBeans(list);
	}

	/**
	 * Empties the thumbnail cache first, then drops the resource ids and empties the bean list,
	 * which is the caller's own list.
	 */
	public void clear() {
		closeEmoticon();
		resIds = null;
		if (beans != null) {
			beans.clear();
		}
	}

	/**
	 * Each apply method sets the mode and the cell size together; getView applies the size only to
	 * newly inflated cells.
	 */
	private void applyResIds(int[] resArray) {
		this.beanMode = false;
		this.resIds = resArray;
		this.layoutParams = new AbsListView.LayoutParams(DipPixUtil.dip2px(context, 32), 
        		DipPixUtil.dip2px(context, 32));
	}
	private void applyBeans(List<EmoticonBean> list) {
		this.beanMode = true;
		this.beans = list;
		this.layoutParams = new AbsListView.LayoutParams(DipPixUtil.dip2px(context, 56), 
        		DipPixUtil.dip2px(context, 56));
	}

	@Override
	public int getCount() {
		if (beanMode) {
			return this.beans.size();
		} else {
			return resIds.length;
		}
	}

	@Override
	public Object getItem(int position) {
		return resIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.encode, parent, false);
			// Size and scale are set once per inflated view, and the layout's root is cast to
			// ImageView.
			convertView.setLayoutParams(layoutParams);
			((ImageView)convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		EmoticonModel result = null;
		if(beanMode) {
			EmoticonBean bean = beans.get(position);
			if(bean.isLocal()) {
				// For local beans, the icon path holds a resource id as a decimal string; a
				// non-numeric path throws NumberFormatException.
				convertView.setBackgroundResource(Integer.parseInt(bean.getIconPath()));
			} else if(bean.isThumbReady()) {
				// Loads the file when there is no entry or the soft reference has been cleared.
				if(drawableCache.get(bean.getFileId()) == null || drawableCache.get(bean.getFileId()).get() == null) {
					drawableCache.put(bean.getFileId(), new SoftReference<Drawable>(BitmapDrawable.createFromPath(bean.getIconPath())));
				}
				convertView.setBackgroundDrawable(drawableCache.get(bean.getFileId()).get());
			} else {
				convertView.setBackgroundResource(R.drawable.emoticon_default);
				// The cell keeps the placeholder until a later bind finds the thumbnail ready.
				RcsAppContext.instance.getMainListener().downloadEmoticon(6,
						bean.getPackageId(),
						bean.getIconId(),
						bean.getIconSize(),
						bean.getIconPath());
			}

			// Bean cells are tagged with file size, file id and package token; resource cells only
			// with the resource id.
			result = new EmoticonModel(bean.getFileSize(), bean.getFileId(), bean.getPackageToken());
		} else {
			convertView.setBackgroundResource(resIds[position]);

			result = new EmoticonModel(resIds[position]);
		}
		convertView.setTag(result);
		return convertView;
	}

	/**
	 * Recycles each cached bitmap that is still reachable and not yet recycled, then clears the
	 * map so later binds decode the files again.
	 */
	public void closeEmoticon() {
		FinLog.d("ttt", "bm-------------in--------");
		if (this.drawableCache != null) {
			 Collection<SoftReference<Drawable>> drawables = this.drawableCache.values();
			 for(SoftReference<Drawable> ref : drawables){
				 Drawable drawable = ref.get();
				 if(drawable != null){
					 BitmapDrawable bmpDrawable = (BitmapDrawable)drawable;
					 Bitmap bm = bmpDrawable.getBitmap();
					 if(bm != null && !bm.isRecycled()){
						 FinLog.d("ttt", "bm-------------isRecycled--------");
						 bm.recycle();
					 }
				 }
			 }
			 this.drawableCache.clear();
	      }
	}
}

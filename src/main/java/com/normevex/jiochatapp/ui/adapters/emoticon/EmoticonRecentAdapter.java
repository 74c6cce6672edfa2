/*
 * Adapter that shows recently used emoticons and stickers as image cells from a list of RecordKey
 * items. A flagged item is a sticker, looked up by key first in the misc helper, then by name in
 * StickerEmoticonData, and drawn at 56dp. It comes either from a resource id or from an image
 * file, and file drawables are cached in a soft-reference map capped at 20 entries. Other items
 * are smileys drawn at 32dp from a title lookup or from the item's kind. clear empties the list
 * and recycles the cached bitmaps.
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
import android.widget.RelativeLayout;

import com.normevex.jiochatapp.R;
import app.config2.RecordKey;
import app.core.RcsAppContext;
import app.session.StickerEmoticonData;
import com.normevex.jiochatapp.model.chat.DownloadState;
import phonetype.ScreenUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmoticonRecentAdapter extends BaseAdapter {
  /**
   * Upper bound on drawableCache entries; the 21st insertion drops the oldest.
   */
  private static final int MAX_ENTRIES = 20;

  /**
   * getCount and getView read this without a null check, so it must be set through setRecentItems
   * before the adapter is used.
   */
  public List<RecordKey> recentItems = null;

  /**
   * The garbage collector can clear a soft reference, so every lookup also checks get() for null.
   */
  public HashMap<String, SoftReference<Drawable>> drawableCache = null;
  private Context context = null;
  private LayoutInflater inflater = null;

  private AbsListView.LayoutParams itemLayoutParams = null;

  public EmoticonRecentAdapter(Context context, boolean isScreenSmall) {
    this.context = context;
    drawableCache = new LinkedHashMap<String, SoftReference<Drawable>>() {
      private static final long serialVersionUID = 2L;

      @Override
      protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Drawable>> eldest) {
        // Runs after each put, in insertion order: at 21 entries the eldest is removed, leaving
        // 20. Reads do not refresh an entry's place.
        return size() > MAX_ENTRIES;
      }
    };
    inflater = LayoutInflater.from(this.context);
    // The cell size is 32dp on small screens and 56dp otherwise.
    if (isScreenSmall) {
      itemLayoutParams = new AbsListView.LayoutParams(ScreenUtils.dpToPx(context, 32), ScreenUtils.dpToPx(context, 32));
    } else {
      itemLayoutParams = new AbsListView.LayoutParams(ScreenUtils.dpToPx(context, 56), ScreenUtils.dpToPx(context, 56));
    }
  }

  public void clear() {
    if (recentItems != null) {
      recentItems.clear();
    }
    if (drawableCache != null) {
      for (SoftReference<Drawable> cache : drawableCache.values()) {
        Drawable drawable = cache.get();
        // References already cleared by the collector are skipped; the rest have their bitmaps
        // recycled unless already recycled.
        if (drawable == null) {
          continue;
        }

        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
        }
      }
      drawableCache.clear();
    }
  }

  public void setRecentItems(List<RecordKey> items) {
    this.recentItems = items;
  }

  @Override
  public int getCount() {
    return recentItems.size();
  }

  @Override
  public Object getItem(int i) {
    // A position at or past the end returns null instead of throwing.
    if (i < recentItems.size()) {
      return recentItems.get(i);
    } else {
      return null;
    }
  }

  @Override
  public long getItemId(int i) {
    // The position serves as the id, so ids follow list order, not items.
    return i;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView imageView;
    // Only newly inflated views need the cell layout params; recycled views keep theirs.
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.emoticon_view_item, parent, false);
      convertView.setLayoutParams(itemLayoutParams);
    }

    imageView = convertView.findViewById(R.id.emoticon_iv_id);

    RecordKey recentItem = recentItems.get(position);
    RelativeLayout.LayoutParams localLayoutParams;
    int defaultID;
    if (recentItem.flagged) {
      localLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 56), ScreenUtils.dpToPx(context, 56));
      DownloadState stickerInfo = RcsAppContext.instance.getMiscHelper().findEmoticon(recentItem.key);
      if (stickerInfo == null) {
        // Tried only when the misc helper finds nothing for the key.
        stickerInfo = StickerEmoticonData.findStickerByName(recentItem.key);
      }
      if (stickerInfo != null) {
        if (stickerInfo.local) {
          // For local stickers iconPath holds a resource id as decimal text; Integer.parseInt
          // throws NumberFormatException on anything else.
          imageView.setBackgroundResource(Integer.parseInt(stickerInfo.iconPath));
        } else if (stickerInfo.iconPath != null) {
          Drawable sticker_drawable = null;
          // A cache hit needs both the entry and its referent to be non-null.
          if ((drawableCache.get(stickerInfo.iconPath) != null)
              && (drawableCache.get(stickerInfo.iconPath).get() != null)) {
            sticker_drawable = drawableCache.get(stickerInfo.iconPath).get();
          } else {
            sticker_drawable = Drawable.createFromPath(stickerInfo.iconPath);
            // The cached value comes from a second createFromPath call, not the drawable just set
            // on the view.
            drawableCache.put(stickerInfo.iconPath, new SoftReference(Drawable.createFromPath(stickerInfo.iconPath)));
          }
          imageView.setBackgroundDrawable(sticker_drawable);
        }
      }
    } else {
      localLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 32), ScreenUtils.dpToPx(context, 32));
      if (recentItem.title != null) {
        defaultID = RcsAppContext.instance.getInviteManager().getSmileyResId(recentItem.title);
        // -1 from the smiley table means the code is unknown: a placeholder shows.
        if (defaultID == -1) {
          defaultID = R.drawable.emoticon_default;
        }
      } else {
        // With no title, kind is used directly as a drawable resource id.
        defaultID = recentItem.kind;
      }
      imageView.setBackgroundResource(defaultID);
    }
    // 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE, which centres the image
    // in its cell.
    localLayoutParams.addRule(13, -1);
    imageView.setLayoutParams(localLayoutParams);
    // The tag carries the RecordKey, so handlers can read it back from the view.
    convertView.setTag(recentItem);

    return convertView;
  }
}

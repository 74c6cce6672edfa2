/*
 * Feeds a grid of emoji cells from a list of EmojiModel, reusing cell views through an EmojiHolder
 * kept in each view's tag. Models of type 2 carry a set of emoji. Their cell shows an indicator
 * and the image of a default variant, which is looked up from EmojiManager on each bind unless the
 * model is recent. Other models show their own image. setData and clear swap the list, and a null
 * list reads as empty.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.manager.EmojiManager;
import com.normevex.jiochatapp.model.sync.EmojiModel;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
   
    private Context context;
    private List<EmojiModel> models;
    private LayoutInflater inflater;
    private AbsListView.LayoutParams layoutParams = null;

    public EmojiAdapter(Context context, List<EmojiModel> models) {
	this.context = context;
	this.models = models;
	inflater = LayoutInflater.from(context);
	layoutParams = new AbsListView.LayoutParams(DipPixUtil.dip2px(this.context, 32), DipPixUtil.dip2px(this.context, 32));
    }

    /**
     * Stores the reference and refreshes the grid.
     */
    public void setData(List<EmojiModel> mDatas) {
	models = mDatas;
	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
	// A null list, as after clear, reads as zero cells.
	if (models == null) {
	    return 0;
	}
	return models.size();
    }

    @Override
    public Object getItem(int i) {
	if (models == null) {
	    return null;
	}
	return models.get(i);
    }

    @Override
    public long getItemId(int i) {
	return i;
    }

    /**
     * Drops the list, so getCount returns 0 and getItem returns null. This method sends no change
     * notification.
     */
    public void clear() {
        if (models != null) {
            models = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	EmojiAdapter.EmojiHolder holder = null;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.item_emojj_layout, parent, false);
	    holder = new EmojiAdapter.EmojiHolder(this);
	    holder.emojiImage = (ImageView) convertView.findViewById(R.id.item_emoji_image);
	    holder.indicatorImage = (ImageView) convertView.findViewById(R.id.item_emoji_indicator_image);
	    convertView.setTag(holder);
	} else {
	    holder = (EmojiAdapter.EmojiHolder) convertView.getTag();
	}
	EmojiModel model = models.get(position);
	// The indicator is set in both branches because a recycled cell may still show it.
	if (model.getModelType() == 2) {
	    holder.indicatorImage.setVisibility(View.VISIBLE);
	    // Recent models keep the default they already carry. Other models recompute it from the
	    // first emoji of the set, and a null lookup leaves any earlier default in place.
	    if (!model.isRecentModel()) {
		String defaultCode = EmojiManager.getInstance()
			.findDefaultCode(model.getEmojiSet().get(0).getEmojiCode());
		if (defaultCode != null) {
		    model.setmSetDefaultModel(
			    new EmojiModel(defaultCode, EmojiManager.getInstance().getEmojiResIdByCode(defaultCode)));
		}
	    }
	    // Falls back to the first emoji of the set when no default is known.
	    if (model.getmSetDefaultModel() == null) {
		holder.emojiImage.setBackgroundResource(model.getEmojiSet().get(0).getEmojiResId());
	    } else {
                holder.emojiImage.setBackgroundResource(model.getmSetDefaultModel().getEmojiResId());
            }
	} else {
	    holder.indicatorImage.setVisibility(View.GONE);
	    holder.emojiImage.setBackgroundResource(model.getEmojiResId());
	}
	return convertView;
    }

    public static class EmojiHolder {
        ImageView emojiImage;
        ImageView indicatorImage;
        final EmojiAdapter adapter;

        public EmojiHolder(EmojiAdapter adapter) {
            this.adapter = adapter;
        }
    }
}

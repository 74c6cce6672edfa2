/*
 * Supplies the banner pages for the circular pager, building each page's fragment from one
 * StickerBannerDetails with StickerHeaderPagerItemFragment.instantiateWithArgs and the stored
 * context.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.normevex.jiochatapp.ui.fragments.emoticon.StickerHeaderPagerItemFragment;

import java.util.List;

public class CircularViewPagerAdapter extends BaseCircularViewPagerAdapter<StickerBannerDetails> {
	private final Context context;

	public CircularViewPagerAdapter(Context context, FragmentManager fragmentManager, List<StickerBannerDetails> items) {
		super(fragmentManager, items);
		this.context = context;
	}

	/**
	 * Called for real pages and repeated edge pages alike, so each copy gets its own fragment.
	 */
	@Override
	protected Fragment getFragmentForItem(StickerBannerDetails model) {
		return StickerHeaderPagerItemFragment.instantiateWithArgs(context, model);
	}
}

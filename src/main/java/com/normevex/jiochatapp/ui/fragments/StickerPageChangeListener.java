/*
 * Keeps the owning sticker fragment's tab state in step with its pager, storing each selected
 * page's tag as the owner's selectedItem. A shop page only tints the shop tab grey and leaves
 * currentPage and the dots unchanged. Any other page restores the shop tab background, records the
 * page index and redraws the dot indicators.
 */
package com.normevex.jiochatapp.ui.fragments;

import androidx.viewpager.widget.ViewPager;

import android.widget.ImageView;

import com.normevex.jiochatapp.R;

public final class StickerPageChangeListener implements ViewPager.OnPageChangeListener {

  public final StickerEmoticonFragment owner;

  public StickerPageChangeListener(StickerEmoticonFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onPageSelected(int position) {
    StickerEmoticonFragment owner = this.owner ;
    // The owner's tabItems must hold an EmoticonTag2 at every pager position, or this cast throws.
    owner.selectedItem =
        (EmoticonTag2) owner.tabItems.get(position);

    StickerEmoticonFragment.EmoticonType type = this.owner.selectedItem.type;
    if (type == StickerEmoticonFragment.EmoticonType.shop) {
      owner.shopTab.setBackgroundColor(owner.getResources().getColor(R.color.color_bfbfbf));
    } else {
      if (type == StickerEmoticonFragment.EmoticonType.recent) {
        owner.showSelectedPanel();
      }

      owner.shopTab.setBackgroundResource(R.drawable.chat_bottom_background);
      owner.currentPage = position;
      // There is one dot per child; e.g. moving to page 2 marks the third dot selected and every
      // other dot unselected.
      for (int i = 0; i < owner.emoticonContainer.getChildCount(); ++i) {
        ImageView img = (ImageView) owner.emoticonContainer.getChildAt(i);
        if (i == this.owner.currentPage) {
          img.setBackgroundResource(R.drawable.point_select);
        } else {
          img.setBackgroundResource(R.drawable.point_d_select);
        }
      }
    }
  }

  @Override
  public final void onPageScrollStateChanged(int position) {}

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}

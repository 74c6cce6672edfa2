/*
 * Handles clicks on the sticker fragment's tabs by reading the EmoticonTag2 stored as the clicked
 * view's tag. Only a shop tag acts: it logs an analytics event, opens EmoticonShopActivity from
 * the owner's activity and resets the shop tab background.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.content.Intent;
import android.view.View;

import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;

public final class StickerShopClickListener implements View.OnClickListener {
  public final StickerEmoticonFragment owner;

  public StickerShopClickListener(StickerEmoticonFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    // A view without a tag makes the type check below throw.
    EmoticonTag2 tag = (EmoticonTag2) view.getTag();
    this.owner.tabLayout.getChildCount();
    if (tag.type == StickerEmoticonFragment.EmoticonType.shop) {
      AnalyticsTracker.getInstance().trackEvent("Chat Sticker Store Icon");
      Intent intent = new Intent(this.owner.getActivity(), EmoticonShopActivity.class);
      this.owner.getActivity().startActivity(intent);
      this.owner.shopTab.setBackgroundResource(R.drawable.chat_bottom_background);
    }
  }
}

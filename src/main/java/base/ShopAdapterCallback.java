package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonDetailActivity;
import com.normevex.jiochatapp.ui.fragments.StickerEmoticonFragment;

import app.config2.EmoticonItem;

/**
 * Click on a sticker package row of the sticker panel's shop preview (kind 1): the row's tag is
 * its EmoticonItem, and the package's detail screen opens for it, as the shop's own list does.
 */
public final class ShopAdapterCallback implements View.OnClickListener {
    public final StickerEmoticonFragment fragment;
    public final int kind;

    public ShopAdapterCallback(StickerEmoticonFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        Activity activity = fragment.getActivity();
        if (!(tag instanceof EmoticonItem) || activity == null) {
            return;
        }
        Intent detailIntent = new Intent(activity, EmoticonDetailActivity.class);
        detailIntent.putExtra("KEY", ((EmoticonItem) tag).emoticonId);
        activity.startActivity(detailIntent);
    }
}

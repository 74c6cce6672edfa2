package base;

import android.view.MotionEvent;
import android.view.View;

import com.normevex.jiochatapp.ui.fragments.StickerEmoticonFragment;

import app.chat.BaseChatActivity;

/**
 * Touches of the sticker panel while a sticker is previewed by a long press (the fragment's
 * longPressing): kind 0, the sticker grid, ends the preview when the finger lifts or the gesture
 * is cancelled (the chat screen's preview image is hidden); kind 1, the pager, swallows the
 * touches while a preview shows so that the pages do not turn under the finger.
 */
public final class TouchListener implements View.OnTouchListener {
    public final StickerEmoticonFragment fragment;
    public final int kind;

    public TouchListener(StickerEmoticonFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (kind == 1) {
            return fragment.longPressing;
        }
        int action = event.getActionMasked();
        if (fragment.longPressing && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            fragment.longPressing = false;
            fragment.longPressPosition = -1;
            if (fragment.getActivity() instanceof BaseChatActivity) {
                ((BaseChatActivity) fragment.getActivity()).avatarImageView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }
}

package listener;

import android.graphics.Color;

import app.core.RcsAppContext;
import app.social.friends.EmoticonInputListener;
import app.social.friends.EmoticonCallback;
import app.social.friends.EmoticonInputFragment;
import app.ui.dialog.WarningDialogListener;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.social.KeyboardLayout;

/**
 * The topic publish screen's emoticon panel and discard question (the topic detail screen's
 * TopicDetailInputListener is its twin): a picked emoticon goes into the text at the cursor, the
 * panel's delete removes what ends at the cursor (a whole emoticon at once), and confirming the
 * discard question closes the screen. The input's emoticon key swaps the panel and the keyboard (as
 * the topic detail and reply screens do), a shown keyboard puts the panel away, and the location
 * menu's "hide address" takes the address off the topic.
 */
public final class PublishListener implements EmoticonCallback, WarningDialogListener, EmoticonInputListener, KeyboardLayout.OnKeyboardStateListener, OnIndexSelectListener {
    public final SocialTopicPublishActivity activity;

    public PublishListener(SocialTopicPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        EmoticonInputFragment input = activity.inputFragment;
        CharSequence beforeCursor = input.editText.getText().subSequence(0, input.editText.getSelectionEnd());
        input.deleteBackward(RcsAppContext.instance.getInviteManager().getLengthOnEndIsSmiley(beforeCursor));
    }

    @Override
    public void onSelect(int emoticon) {
        activity.inputFragment.insertEmoticon(emoticon);
    }

    @Override
    public void onWarningDialogOK(int id) {
        activity.finish();
    }

    @Override
    public void onWarningDialogCancel(int id) {
    }

    /**
     * A visible panel is swapped for the keyboard; otherwise the keyboard is hidden and the panel
     * shown 100 ms later.
     */
    @Override
    public void onCancel() {
        if (activity.emoticonFragment.isVisible()) {
            activity.hideFragment(activity.emoticonFragment);
            activity.inputMethodManager.showSoftInput(activity.inputFragment.editText, 0);
            return;
        }
        activity.inputMethodManager.hideSoftInputFromWindow(activity.inputFragment.editText.getWindowToken(), 0);
        activity.keyboardLayout.postDelayed(activity.keyboardListener, 100L);
    }

    @Override
    public void onClearText() {
        if (activity.emoticonFragment.isVisible()) {
            activity.hideFragment(activity.emoticonFragment);
            activity.inputMethodManager.showSoftInput(activity.inputFragment.editText, 0);
        }
    }

    /**
     * The topic is sent from the title bar's button (ActionClickListener 14), not from the input.
     */
    @Override
    public void onSend() {
    }

    @Override
    public void onKeyboardStateChange(int state) {
        if (state == KeyboardLayout.KEYBOARD_STATE_SHOW && activity.emoticonFragment.isVisible()) {
            activity.hideFragment(activity.emoticonFragment);
        }
    }

    /**
     * The location menu's items carry their label ids; "hide address" puts the label back to no
     * position, as the screen's own reset does.
     */
    @Override
    public void onIndexSelected(int index) {
        if (index == R.string.value_hide_address) {
            activity.locationText.setText(activity.getString(R.string.no_position));
            activity.locationText.setTextColor(Color.parseColor("#888888"));
        }
    }
}

package listener;

import app.core.RcsAppContext;
import app.social.friends.EmoticonCallback;
import app.social.friends.EmoticonInputFragment;
import app.ui.dialog.WarningDialogListener;

import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;

/**
 * The topic publish screen's emoticon panel and discard question (the topic detail screen's
 * TopicDetailInputListener is its twin): a picked emoticon goes into the text at the cursor, the
 * panel's delete removes what ends at the cursor (a whole emoticon at once), and confirming the
 * discard question closes the screen.
 */
public final class PublishListener implements EmoticonCallback, WarningDialogListener {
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
}

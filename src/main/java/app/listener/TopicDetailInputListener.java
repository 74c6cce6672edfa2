/*
 * Serves the topic detail screen's emoticon panel and one of its warning dialogs. Selecting an
 * emoticon inserts it into the input fragment. Closing the panel deletes backward by the count
 * that getLengthOnEndIsSmiley reports for the text before the cursor. Confirming the dialog
 * deletes the current topic through the topic manager.
 */
package app.listener;

import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;

import app.core.RcsAppContext;
import app.social.friends.EmoticonCallback;
import app.social.friends.EmoticonInputFragment;
import app.ui.dialog.WarningDialogListener;

public final class TopicDetailInputListener implements EmoticonCallback, WarningDialogListener {
    public final SocialTopicDetailActivity activity;

    public TopicDetailInputListener(SocialTopicDetailActivity socialTopicDetailActivity) {
        this.activity = socialTopicDetailActivity;
    }

    @Override // app.social.friends.EmoticonCallback
    public final void onClose() {
        SocialTopicDetailActivity socialTopicDetailActivity = activity;
        EmoticonInputFragment emoticonInputFragment = socialTopicDetailActivity.inputFragment;
        // Only text up to the selection end is measured, so the count applies to what sits just
        // before the cursor. For example, a reported count of 4 removes four characters.
        CharSequence charSequence = emoticonInputFragment.editText.getText().subSequence(0, emoticonInputFragment.editText.getSelectionEnd());
        int count = RcsAppContext.instance.getInviteManager().getLengthOnEndIsSmiley(charSequence);
        socialTopicDetailActivity.inputFragment.deleteBackward(count);
    }

    @Override // app.social.friends.EmoticonCallback
    public final void onSelect(int i) {
        activity.inputFragment.insertEmoticon(i);
    }

    @Override // app.ui.dialog.WarningDialogListener
    public final void onWarningDialogCancel(int i) {
    }

    @Override // app.ui.dialog.WarningDialogListener
    public final void onWarningDialogOK(int i) {
        SocialTopicDetailActivity socialTopicDetailActivity = activity;
        // Deletes whichever topic is current when OK is pressed, whatever dialog id arrives.
        socialTopicDetailActivity.topicManager.deleteTopic(socialTopicDetailActivity.currentTopic);
    }
}

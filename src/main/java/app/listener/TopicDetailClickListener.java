/*
 * Handles clicks on the topic detail screen, with the action number fixed at construction picking
 * the behaviour. Action 0 scrolls the comment list to the top, 1 hides the keyboard and the
 * emoticon panel, and any other value opens the image viewer for the tapped image.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.chat.list.TopicCommentAdapter;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.social.SocialImagesActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;

public final class TopicDetailClickListener implements View.OnClickListener {
    /**
     * Fixed for each instance, so every view gets its own listener built with the action it needs.
     */
    public final int action;
    public final SocialTopicDetailActivity activity;

    public TopicDetailClickListener(SocialTopicDetailActivity socialTopicDetailActivity, int i) {
        this.action = i;
        this.activity = socialTopicDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        SocialTopicDetailActivity socialTopicDetailActivity = activity;
        switch (i) {
            case 0:
                TopicCommentAdapter topicCommentAdapter = socialTopicDetailActivity.commentAdapter;
                // Scrolls only when an adapter exists and holds comments; otherwise the click does
                // nothing.
                if (topicCommentAdapter != null && topicCommentAdapter.comments.size() > 0) {
                    socialTopicDetailActivity.listView.setSelection(0);
                    return;
                }
                return;
            case 1:
                socialTopicDetailActivity.hideSoftInput();
                socialTopicDetailActivity.hideFragment(socialTopicDetailActivity.emoticonFragment);
                return;
            default:
                // The tapped view must carry the message id as its plain tag and an Integer
                // position under id_topic_image_position; a missing position tag throws when it is
                // unboxed.
                String str = (String) view.getTag();
                int intValue = ((Integer) view.getTag(R.id.id_topic_image_position)).intValue();
                Intent intent = new Intent();
                intent.setClass(socialTopicDetailActivity, SocialImagesActivity.class);
                // The viewer receives the position as POSITION and the id as message_id.
                intent.putExtra("POSITION", intValue);
                intent.putExtra("message_id", str);
                socialTopicDetailActivity.startActivity(intent);
                return;
        }
    }
}

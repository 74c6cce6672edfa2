/*
 * Handles clicks on a public channel chat screen, with the action fixed at construction. Action 0
 * opens the channel's account card. Action 1 is back navigation, whose destination depends on how
 * the screen was reached. Any other action dispatches the three bottom menu buttons by view id.
 * Every path works through fields and helpers of the chat activity passed in.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.R;

public final class PublicChatClickListener implements View.OnClickListener {
    public final int action;
    public final PublicChatActivity activity;

    public PublicChatClickListener(PublicChatActivity activity2, int i) {
        this.action = i;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        PublicChatActivity activity2 = this.activity;
        Intent cardIntent;
        switch (i) {
            case 0:
                activity2.hideKeyboard();
                // The header click is logged before the user-id check, so it is recorded even when
                // no card opens.
                AnalyticsTracker.getChannelEvents().logChannelHeaderClick(activity2.mediaPath, "Channel Logo/Name");
                // The card opens only for a positive user id; for 0 or below, the click just hides
                // the keyboard and logs.
                if (activity2.userId > 0L) {
                    cardIntent = new Intent(activity2.activityContext, PublicAccountCardActivity.class);
                    cardIntent.putExtra("is_public_chat", true);
                    cardIntent.putExtra("user_id", activity2.userId);
                    cardIntent.putExtra("from_channel_feed", activity2.isFromChannelFeed);
                    activity2.startActivity(cardIntent);
                    return;
                }
                return;
            case 1:
                activity2.hideAllPanels();
                // Destinations are checked in a fixed priority: notification launch, then
                // channel-feed origin, then session-list origin, else a plain finish. A screen
                // opened from a notification that also came from the feed therefore goes to the
                // main screen's channels tab.
                if (activity2.getIntent().getBooleanExtra("FROM_NOTIFICATION", false)) {
                    cardIntent = new Intent();
                    cardIntent.setClass(activity2, MainActivity.class);
                    cardIntent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.CHANNELS_TAB);
                    activity2.startActivity(cardIntent);
                    activity2.finish();
                    return;
                } else if (activity2.isFromChannelFeed) {
                    cardIntent = new Intent();
                    cardIntent.setClass(activity2, ChannelsFeedActivity.class);
                    // The feed is reopened with user id -1 rather than this channel's id.
                    cardIntent.putExtra("user_id", -1L);
                    activity2.startActivity(cardIntent);
                    activity2.finish();
                    return;
                } else if (activity2.isBackToSessionList) {
                    activity2.returnToMain();
                    return;
                } else {
                    activity2.finish();
                    return;
                }
            default:
                // Buttons map to menu entries by position: left to index 0, centre to 1, right to
                // 2, so menuButtons must hold at least three entries. A press is ignored whenever
                // isRapidClick returns true, and views with other ids are ignored entirely.
                switch (view.getId()) {
                    case R.id.channel_btn_left /* R.id.channel_btn_left */:
                        if (!PublicChatActivity.isRapidClick(activity2)) {
                            PublicChatActivity.onMenuButtonClick(activity2, activity2.menuButtons[0]);
                            return;
                        }
                        return;
                    case R.id.channel_btn_center /* R.id.channel_btn_center */:
                        if (!PublicChatActivity.isRapidClick(activity2)) {
                            PublicChatActivity.onMenuButtonClick(activity2, activity2.menuButtons[1]);
                            return;
                        }
                        return;
                    case R.id.channel_btn_right /* R.id.channel_btn_right */:
                        if (!PublicChatActivity.isRapidClick(activity2)) {
                            PublicChatActivity.onMenuButtonClick(activity2, activity2.menuButtons[2]);
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}

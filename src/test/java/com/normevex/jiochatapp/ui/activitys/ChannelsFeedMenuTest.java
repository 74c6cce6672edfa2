package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PpSessionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The channels feed's menu: its My channels item opens the list of followed channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChannelsFeedMenuTest {

    private final ChatScreenTest chats = new ChatScreenTest();

    @Test
    public void theFeedsMyChannelsItemOpensTheFollowedChannelsList() throws Exception {
        chats.signIn();
        // the feed, as a channel's chat or card opened from it goes back to it
        Intent open = new Intent(chats.context, ChannelsFeedActivity.class).putExtra("user_id", -1L);
        ChannelsFeedActivity feed = Robolectric.buildActivity(ChannelsFeedActivity.class, open).setup().get();
        shadowOf(feed).clearNextStartedActivities();

        CreateGroupTest.press(feed.navBarLayout, R.id.RcsMenu_ChannelsFeed_MyChannel);
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertNotNull("My channels opened nothing", next);
        assertEquals(PpSessionListActivity.class.getName(), next.getComponent().getClassName());
    }
}

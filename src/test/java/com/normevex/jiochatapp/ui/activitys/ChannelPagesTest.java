package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.core.RcsAppContext;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The channels' own pages: a channel's web page, opened from the channels tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChannelPagesTest {

    private final ChannelsTabTest channels = new ChannelsTabTest();

    @After
    public void close() {
        channels.close();
    }

    /** The follow answer names the channel's page: its chat hands over to the page, with the user's token signed. */
    @Test
    public void aChannelWhoseFollowAnswerNamesAPageOpensThePageWithTheUsersToken() throws Exception {
        CinMessage answer = new CinMessage((byte) 1);
        answer.addHeader(new CinHeader((byte) 18, "{\"webURL\":\"https://channels.chatapp.example/live\"}"));
        PublicChatActivity chat = channels.followedChannelsChat(answer);

        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChannelsWebViewActivity.class.getName(), next.getComponent().getClassName());
        ChannelsWebViewActivity page = Robolectric.buildActivity(ChannelsWebViewActivity.class, next).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://channels.chatapp.example/live?jwt="));
        Claims claims = Jwts.parser().setSigningKey("YOUR_JWT_KEY".getBytes("UTF-8"))
                .parseClaimsJws(url.substring(url.indexOf("?jwt=") + 5)).getBody();
        assertEquals(RcsAppContext.instance.getActiveUser().mobileNum, claims.get("phoneNo"));
    }
}

package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.core.RcsAppContext;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.miniapp.MiniAppWebViewActivity;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The channels' and mini apps' own pages: a channel's web page, a mini app opened from a chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChannelPagesTest {

    private final ChannelsTabTest channels = new ChannelsTabTest();
    private final ChatScreenTest chats = new ChatScreenTest();

    @After
    public void close() {
        channels.close();
        chats.closeMain();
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

    /** A channel page's "creategroup": the contacts are asked for and, granted, the group's member picker opens. */
    @Test
    public void aChannelPagesCreateGroupAsksForTheContactsAndOnceGrantedOpensTheMemberPicker() throws Exception {
        chats.signIn();
        ChannelsWebViewActivity page = Robolectric.buildActivity(ChannelsWebViewActivity.class,
                new Intent(chats.context, ChannelsWebViewActivity.class).putExtra("content", "https://channels.chatapp.example/live")).setup().get();
        ((ChannelsJsBridge) shadowOf(page.webView).getJavascriptInterface("android"))
                .__externalCall(android.util.Base64.encodeToString("{\"type\":\"creategroup\"}".getBytes(), android.util.Base64.DEFAULT));
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        String[] contacts = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
        assertArrayEquals(contacts, asked.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(contacts);
        page.onRequestPermissionsResult(asked.requestCode, contacts, new int[] {0, 0});
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        while (picker != null && picker.intent.getComponent() == null) {
            picker = shadowOf(page).getNextStartedActivityForResult(); // the permission request's own start
        }
        assertEquals(CreateGroupSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
    }

    /** A channel page's "grouplist": a page of another site that a link led to gets no groups, the channel's own next page gets them. */
    @Test
    public void theGroupsGoToTheChannelsOwnPagesAloneNotToAnotherSitesPage() throws Exception {
        chats.signIn();
        ChannelsWebViewActivity page = Robolectric.buildActivity(ChannelsWebViewActivity.class,
                new Intent(chats.context, ChannelsWebViewActivity.class).putExtra("content", "https://channels.chatapp.example/live")).setup().get();
        ChannelsJsBridge bridge = (ChannelsJsBridge) shadowOf(page.webView).getJavascriptInterface("android");
        String groupList = android.util.Base64.encodeToString("{\"type\":\"grouplist\"}".getBytes(), android.util.Base64.DEFAULT);

        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, "https://elsewhere.example/news", null);
        bridge.__externalCall(groupList);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("https://channels.chatapp.example/live", shadowOf(page.webView).getLastLoadedUrl());

        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, "https://channels.chatapp.example/live/round2", null);
        bridge.__externalCall(groupList);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl(), shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:sendGroupList("));
    }

    /** A channel page's "playvideo" shows the player over the page; its close button takes it off again. */
    @Test
    public void aVideoAChannelPagePlaysClosesWithItsCloseButton() throws Exception {
        chats.signIn();
        ChannelsWebViewActivity page = Robolectric.buildActivity(ChannelsWebViewActivity.class,
                new Intent(chats.context, ChannelsWebViewActivity.class).putExtra("content", "https://channels.chatapp.example/live")).setup().get();
        ((ChannelsJsBridge) shadowOf(page.webView).getJavascriptInterface("android")).__externalCall(android.util.Base64.encodeToString(
                "{\"type\":\"playvideo\",\"path\":\"/sdcard/clip.mp4\"}".getBytes(), android.util.Base64.DEFAULT));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        app.social.friends.VideoPlayerFragment player = (app.social.friends.VideoPlayerFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.lyt_channels_root);
        assertNotNull("no player shown", player);

        player.closeButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull("the player stayed", page.getSupportFragmentManager().findFragmentById(R.id.lyt_channels_root));
    }

    /** A mini app's "openGalleryView": the picture picked comes back to its page as handleFiles. */
    @Test
    public void aPicturePickedForAMiniAppGoesToItsPage() throws Exception {
        chats.signIn();
        MiniAppWebViewActivity app = Robolectric.buildActivity(MiniAppWebViewActivity.class,
                new Intent(chats.context, MiniAppWebViewActivity.class).putExtra("MINIAPP_ID", 42L)).setup().get();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));

        app.miniAppBridge.handleJsRequest("{\"type\":\"openGalleryView\",\"callback\":\"picked\"}");
        ShadowActivity.IntentForResult gallery = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(app).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        String url = shadowOf(app.webView).getLastLoadedUrl();
        assertTrue(url, url != null && url.startsWith("javascript:handleFiles('"));
    }
}

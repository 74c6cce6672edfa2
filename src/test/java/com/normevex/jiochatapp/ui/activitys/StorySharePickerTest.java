package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.socket.SocketConnection;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.ui.activitys.rmc.RmcShareChannelPikerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A channel's story shared from its page's share button (StoryClickListener 1, StoryVideoFragment.launchChannelPicker): the picker of where to share it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class StorySharePickerTest {

    @Test
    public void aStorySharedToAnotherAppGetsTheServersShortLinkInItsText() throws Exception {
        CallsTabTest.signedIn();
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        SocketConnection socket = JioMoneyWorkerTest.logOn();
        try {
            // the intent the story page's share builds: its story and its channel
            ContentInfo story = new ContentInfo();
            story.setContentId(9001L);
            story.setTitle("Final over");
            ChannelProfileInfo channel = new ChannelProfileInfo();
            channel.setChannelId(301L);
            channel.setChannelName("Cricket");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), RmcShareChannelPikerActivity.class);
            open.putExtra("RMC_CONTENT_INFO", story);
            open.putExtra("RMC_CHANNEL_INFO", channel);
            RmcShareChannelPikerActivity picker = Robolectric.buildActivity(RmcShareChannelPikerActivity.class, open).setup().get();

            // the app itself, then "Other" (no other app is installed here)
            assertEquals(2, picker.listView.getAdapter().getCount());
            picker.listView.performItemClick(null, 1, 1);
            CinRequest request = ChannelsTabTest.serverGets(socket, 2, 22);
            assertEquals(3L, request.getHeader((byte) 19).getInt64());
            assertTrue(request.getHeader((byte) 22).getString().endsWith("/301/9001"));

            CinMessage link = new CinMessage((byte) 1);
            link.addHeader(new CinHeader((byte) 22, "https://l.chatapp.example/s9001"));
            CinResponse reply = new CinResponse(request, (byte) -128);
            reply.addBody(link.toBytes());
            ChatEventsTest.serverSends(socket, reply);

            Intent share = StartTest.awaitNextActivity(picker);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.startsWith("Final over\n\n"));
            assertTrue(text, text.endsWith("\nhttps://l.chatapp.example/s9001"));
        } finally {
            socket.transactions.close();
        }
    }
}

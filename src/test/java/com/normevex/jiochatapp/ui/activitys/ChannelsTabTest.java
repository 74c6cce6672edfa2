package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.ChannelViewHolder;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import story.CallFragment;

/**
 * The channels tab: on logon the app asks for the channel list, the server's list and each
 * channel's profile come back on the core's connection, and the tab shows the channels; a tapped
 * channel opens its stories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChannelsTabTest {

    private SocketConnection socket;

    @After
    public void close() {
        if (socket != null) {
            socket.transactions.close();
        }
    }

    /** The next channel request (method 0x21, this event) the core put on its connection; others pass by. */
    private CinRequest serverGets(long event) {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) socket.sendThread.pendingQueue;
        for (int i = 0; i < 20; i++) {
            CallsTabTest.await(() -> !queue.isEmpty());
            CinTransaction sent = (CinTransaction) queue.poll();
            if (sent != null && sent.request.method == 0x21 && sent.request.getHeader((byte) 13).getInt64() == event) {
                return sent.request;
            }
        }
        throw new AssertionError("no channel request " + event + " was sent");
    }

    /** The server's reply, decoded and dispatched as the connection's reader does. */
    private void serverReplies(CinRequest request, CinHeader header, CinMessage... records) throws Exception {
        CinResponse reply = new CinResponse(request, (byte) -128);
        if (header != null) {
            reply.addHeader(header);
        }
        for (CinMessage record : records) {
            reply.addBody(record.toBytes());
        }
        byte[] bytes = reply.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    private static CinMessage summary(long channelId) {
        CinMessage record = new CinMessage((byte) 1);
        record.addHeader(new CinHeader((byte) 1, channelId));
        record.addHeader(new CinHeader((byte) 2, 1L));
        record.addHeader(new CinHeader((byte) 3, 1L));
        return record;
    }

    private static CinMessage profile(long channelId, String name, String description) {
        CinMessage record = new CinMessage((byte) 1);
        record.addHeader(new CinHeader((byte) 1, 1L));
        record.addHeader(new CinHeader((byte) 2, channelId));
        record.addHeader(new CinHeader((byte) 3, 1L));
        record.addHeader(new CinHeader((byte) 4, name));
        record.addHeader(new CinHeader((byte) 5, description));
        return record;
    }

    @Test
    public void theChannelsTheServerListsShowInTheTabAndATappedOneOpensItsStories() throws Exception {
        CallsTabTest.signedIn();
        // the core's signed-in user and logged-on connection, as AppBootstrap installs them
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        socket = JioMoneyWorkerTest.logOn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        CallsTabTest.idle(10);

        // the core tells of the logon; the app asks for the channel list
        CoreService.broadcast("NOTIFY_CINCLIENT_LOGON", 1048579, null);
        CinRequest list = serverGets(1L);
        serverReplies(list, new CinHeader((byte) 0x15, 7L), summary(301L), summary(302L));
        // the core asks for each new channel's profile
        for (int i = 0; i < 2; i++) {
            CinRequest info = serverGets(2L);
            long channelId = info.getHeader((byte) 0x02).getInt64();
            serverReplies(info, null, profile(channelId, channelId == 301L ? "Cricket" : "Cooking", "Stories of " + channelId));
        }

        main.tabLayout.getTabAt(MainActivity.CALL_TAB).select();
        CallFragment tab = main.callFragment;
        CallsTabTest.await(() -> tab.channels != null && tab.channels.size() == 2
                && ((ChannelProfileInfo) tab.channels.get(0)).getName() != null);
        RecyclerView rows = tab.recyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, tab.adapter.getItemCount());
        ChannelViewHolder row = (ChannelViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertEquals("Cricket", row.primaryTitle.getText().toString());
        assertEquals("Cooking", row.secondaryTitle.getText().toString());

        row.primaryContainer.performClick();
        CallsTabTest.idle(10);
        Intent stories = shadowOf(main).getNextStartedActivity();
        assertNotNull("no stories were opened", stories);
        assertEquals(PlayVideoActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals(301L, stories.getLongExtra("CHANNEL_ID", -1));
    }
}

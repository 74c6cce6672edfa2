package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.ChannelViewHolder;
import app.contacts.ChannelFeedFragment;
import app.contacts.ContactSearchFragment2;
import app.contacts.PublicAccountRecommendFragment;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.player.listener.FragmentHost;
import app.session.CallbackDispatcher;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.core.ReceivedMessageTest;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivityTest;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicRecommendedListActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder;
import com.normevex.jiochatapp.ui.viewsupport.PublicAccountFlagView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import normevex.sync.MiniAppModule;
import story.CallFragment;
import story.ChannelPagerFragment;
import story.StoryVideoFragment;
import story.StoryWebFragment;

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
        // the test's core logon receiver (RcsAppContext.getLogonManager) stays registered with the process-wide broadcast:
        // left, each would ask the next tests' connections for the channel list too, one list request more at every test
        if (RcsAppContext.instance != null && RcsAppContext.instance.logonManager != null) {
            RcsAppContext.instance.getBroadcast().unregisterReceiver(RcsAppContext.instance.logonManager.receiver);
        }
        // so are the screens' receivers (a channel feed, a search) of the tests' activities, which
        // are never destroyed: the next test starts with a broadcast manager of its own
        try {
            java.lang.reflect.Field shared = LocalBroadcastManager.class.getDeclaredField("mInstance");
            shared.setAccessible(true);
            shared.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next channel request (method 0x21, this event) the core put on its connection; others pass by. */
    private CinRequest serverGets(long event) {
        return serverGets(0x21, event);
    }

    private CinRequest serverGets(int method, long event) {
        return serverGets(socket, method, event);
    }

    /** The next request of this method and event the core put on its connection (a screen's reaches it on the connection's thread); others pass by. */
    public static CinRequest serverGets(SocketConnection socket, int method, long event) {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) socket.sendThread.pendingQueue;
        for (int i = 0; i < 20; i++) {
            shadowOf(RcsAppContext.instance.getMainListener().handler.getLooper()).idle();
            CallsTabTest.await(() -> !queue.isEmpty());
            CinTransaction sent = (CinTransaction) queue.poll();
            if (sent != null && sent.request.method == method && sent.request.getHeader((byte) 13) != null
                    && sent.request.getHeader((byte) 13).getInt64() == event) {
                return sent.request;
            }
        }
        throw new AssertionError("no request " + method + "/" + event + " was sent");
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
        serverSends(reply);
    }

    /** The server's packet, decoded and dispatched as the connection's reader does. */
    private void serverSends(CinMessage packet) throws Exception {
        ChatEventsTest.serverSends(socket, packet);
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

    /** One story (content 9001) of one web page (type 3), as the channel content answer carries it. */
    private static CinMessage webStory(String url) {
        return story(3L, url);
    }

    /** One story of one page of this type (3 web, 2 article, 1 video) at this address. */
    private static CinMessage story(long pageType, String url) {
        CinMessage page = new CinMessage((byte) 1);
        page.addHeader(new CinHeader((byte) 1, 0L));
        page.addHeader(new CinHeader((byte) 3, pageType));
        page.addHeader(new CinHeader((byte) 5, 1L));
        page.addBody(url.getBytes());
        CinMessage story = new CinMessage((byte) 1);
        story.addHeader(new CinHeader((byte) 1, 9001L));
        story.addBody(page.toBytes());
        CinMessage content = new CinMessage((byte) 1);
        content.addHeader(new CinHeader((byte) 1, 2L));
        content.addHeader(new CinHeader((byte) 3, 1L));
        content.addBody(story.toBytes());
        return content;
    }

    /** The stories tab with the channels the server listed on logon (Cricket 301, Cooking 302) laid out; Cricket's answer also carries these contents. */
    private MainActivity channelTiles(CinMessage... cricketContents) throws Exception {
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
            ArrayList<CinMessage> records = new ArrayList<>(Arrays.asList(channelId == 301L ? cricketContents : new CinMessage[0]));
            records.add(0, profile(channelId, channelId == 301L ? "Cricket" : "Cooking", "Stories of " + channelId));
            serverReplies(info, null, records.toArray(new CinMessage[0]));
        }

        main.tabLayout.getTabAt(MainActivity.CALL_TAB).select();
        CallFragment tab = main.callFragment;
        CallsTabTest.await(() -> tab.channels != null && tab.channels.size() == 2
                && ((ChannelProfileInfo) tab.channels.get(0)).getName() != null
                && ((ChannelProfileInfo) tab.channels.get(1)).getName() != null);
        ChatScreenTest.layOut(tab.recyclerView);
        return main;
    }

    @Test
    public void theChannelsTheServerListsShowInTheTabAndATappedOneOpensItsStories() throws Exception {
        MainActivity main = channelTiles();
        CallFragment tab = main.callFragment;
        RecyclerView rows = tab.recyclerView;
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

    /** Offline, a channel with no stories stored yet (so none that needs the network) opens on its tile too. */
    @Test
    public void aChannelWithNoStoredStoriesTappedOfflineOpensItsStories() throws Exception {
        MainActivity main = channelTiles();
        CallFragment tab = main.callFragment;
        shadowOf(tab.adapter.context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ChannelViewHolder row = (ChannelViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(0);

        row.primaryContainer.performClick();
        CallsTabTest.idle(10);

        Intent stories = shadowOf(main).getNextStartedActivity();
        assertNotNull("no stories were opened", stories);
        assertEquals(301L, stories.getLongExtra("CHANNEL_ID", -1));
    }

    /** A later list (version 8) without Cooking: the channel leaves the tab (BackgroundTask's removal). */
    @Test
    public void aChannelTheServersNewListLeavesOutLeavesTheTab() throws Exception {
        MainActivity main = channelTiles();
        CallFragment tab = main.callFragment;

        RcsAppContext.instance.getSettingsManager().getUserSettings().setLong(8L, "RMC_CHANNEL_LIST_VERSION");
        CoreService.broadcast("NOTIFY_CINCLIENT_LOGON", 1048579, null);
        serverReplies(serverGets(1L), new CinHeader((byte) 0x15, 8L), summary(301L));
        CallsTabTest.await(() -> tab.channels.size() == 1);

        assertEquals(1, tab.channels.size());
        assertEquals("Cricket", ((ChannelProfileInfo) tab.channels.get(0)).getName());
    }

    /** A later list (version 8) naming both channels at the versions they are stored at: neither is asked for again from version 0 (RMCChannelsDAO.getLocalChannelList's stored versions). */
    @Test
    public void channelsTheServersNewListNamesUnchangedAreNotAskedForFromTheStart() throws Exception {
        channelTiles();

        RcsAppContext.instance.getSettingsManager().getUserSettings().setLong(8L, "RMC_CHANNEL_LIST_VERSION");
        CoreService.broadcast("NOTIFY_CINCLIENT_LOGON", 1048579, null);
        serverReplies(serverGets(1L), new CinHeader((byte) 0x15, 8L), summary(301L), summary(302L));
        CallsTabTest.await(() -> AppContextHolder.instance.getSettings().getUserSettings().getRmcChannelListPreVersion() == 8L);

        shadowOf(RcsAppContext.instance.getMainListener().handler.getLooper()).idle();
        for (Object sent : ((LinkedBlockingQueue) socket.sendThread.pendingQueue).toArray()) {
            CinRequest request = ((CinTransaction) sent).request;
            if (request.method == 0x21 && request.getHeader((byte) 13).getInt64() == 2L) {
                assertEquals("channel " + request.getHeader((byte) 0x02).getInt64() + " asked for from profile version",
                        1L, request.getHeader((byte) 0x15).getInt64());
            }
        }
    }

    /** Cooking marked favourite on its tile comes first, and stays first when the server's next list (version 8) has the tab load the stored channels again. */
    @Test
    public void aChannelMarkedFavouriteStaysFirstWhenTheChannelsAreLoadedAgain() throws Exception {
        MainActivity main = channelTiles();
        CallFragment tab = main.callFragment;
        ((ChannelViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(0)).secondaryActions.performClick();
        try {
            assertEquals("Cooking", ((ChannelProfileInfo) tab.channels.get(0)).getName());

            ArrayList before = tab.channels;
            RcsAppContext.instance.getSettingsManager().getUserSettings().setLong(8L, "RMC_CHANNEL_LIST_VERSION");
            CoreService.broadcast("NOTIFY_CINCLIENT_LOGON", 1048579, null);
            serverReplies(serverGets(1L), new CinHeader((byte) 0x15, 8L), summary(301L), summary(302L));
            CallsTabTest.await(() -> tab.channels != before && tab.channels.size() == 2);

            assertEquals("Cooking", ((ChannelProfileInfo) tab.channels.get(0)).getName());
            assertEquals("Cricket", ((ChannelProfileInfo) tab.channels.get(1)).getName());
        } finally {
            // the stored mark outlives the test (the user's database stays): Cooking unmarked, so Cricket stays first for the next
            android.content.ContentValues unmarked = new android.content.ContentValues();
            unmarked.put("channel_fav_mark_info", -1);
            com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO.insertOrUpdate(main.getContentResolver(), unmarked, 302L);
        }
    }

    /** A channel's story the server sends with its profile: the channel's tile opens the story pager on the story's web page. */
    @Test
    public void aChannelsStoryFromTheServerOpensOnItsTile() throws Exception {
        StoryWebFragment page = (StoryWebFragment) firstStoryPage(webStory("https://stories.chatapp.example/9001.html"));
        assertEquals("https://stories.chatapp.example/9001.html", shadowOf(page.webView).getLastLoadedUrl());

        // the page starts loading (the web view's own event): the story's bar runs
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, "https://stories.chatapp.example/9001.html", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the web story's bar did not advance", page.progressBar.getProgress() > 0);
    }

    /** A web story tapped (the finger's lift resumes it) and then held down stops its bar while held. */
    @Test
    public void aWebStoryTappedThenHeldDownStopsItsBar() throws Exception {
        StoryWebFragment page = (StoryWebFragment) firstStoryPage(webStory("https://stories.chatapp.example/9001.html"));
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, "https://stories.chatapp.example/9001.html", null);
        PlayVideoActivity player = (PlayVideoActivity) page.getActivity();
        touch(player, MotionEvent.ACTION_DOWN);
        touch(player, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(player, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int held = page.progressBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the held story's bar still runs", held, page.progressBar.getProgress());
    }

    /** A channel's video story (page type 1) opens on its tile in the pager's video page (fragment_play_rmc_video). */
    @Test
    public void aChannelsVideoStoryOpensOnItsTile() throws Exception {
        StoryVideoFragment page = (StoryVideoFragment) firstStoryPage(story(1L, "https://stories.chatapp.example/9001.mp4"));
        assertNotNull(page.getView());
    }

    /** A content's vertical pager on the story screen pulled past its first page: the story screen returns to main. */
    @Test
    public void aContentsPagerPulledPastItsTopLeavesTheStoryScreen() throws Exception {
        PlayVideoActivity player = (PlayVideoActivity) storyPager(webStory("https://stories.chatapp.example/9001.html")).getActivity();
        FragmentHost content = new FragmentHost();
        Bundle arguments = new Bundle();
        arguments.putInt("content_type", 2);
        content.setArguments(arguments);
        player.getSupportFragmentManager().beginTransaction().add(content, "content").commitNow();

        new CallbackDispatcher(content, 27).onResult("top");
        assertTrue(player.isFinishing());
    }

    /** A video story held down (the long press) pauses its video; lifting the finger plays it on. */
    @Test
    public void aVideoStoryHeldDownPausesAndPlaysOnWhenTheFingerLifts() throws Exception {
        StoryVideoFragment page = (StoryVideoFragment) firstStoryPage(story(1L, "https://stories.chatapp.example/9001.mp4"));
        PlayVideoActivity player = (PlayVideoActivity) page.getActivity();
        touch(player, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the held story still plays", page.exoPlayer.getPlayWhenReady());
        touch(player, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the story does not play on once the finger lifts", page.exoPlayer.getPlayWhenReady());
    }

    /** A finger put down on (or lifted from) the story screen. */
    private static void touch(PlayVideoActivity player, int action) {
        long now = SystemClock.uptimeMillis();
        player.onTouchEvent(MotionEvent.obtain(now, now, action, 100f, 100f, 0));
    }

    /** Cricket's next contents (version 2, in the server's list version 8) keep its video story: the video's cached file stays, and it is not queued for removal. */
    @Test
    public void aVideoTheChannelsNextContentsKeepIsNotRemoved() throws Exception {
        MainActivity main = channelTiles(story(1L, "https://stories.chatapp.example/9001.mp4"));
        android.content.ContentResolver resolver = main.getContentResolver();
        CallsTabTest.await(() -> RcsAppContext.instance.getChannelManager().getChannelContents(resolver, 301L).size() == 1);
        // no removal queued by earlier tests' contents (the user's database stays)
        com.normevex.jiochatapp.database.dao.rmc.RemoveVideoInfoDAO.clear(resolver);
        CallsTabTest.idle(10);
        // the video as it is cached (the file RmcChannelManager.cleanRemovedVideos deletes of a removed one)
        long videoId = Math.abs((long) "9001".hashCode());
        File cached = new File(PathUtils.getDirectoryPath(main, Directory.DIR_RMC_COVER_CACHE_PATH) + "301/" + videoId + ".mp4");
        cached.getParentFile().mkdirs();
        cached.createNewFile();

        RcsAppContext.instance.getSettingsManager().getUserSettings().setLong(8L, "RMC_CHANNEL_LIST_VERSION");
        CoreService.broadcast("NOTIFY_CINCLIENT_LOGON", 1048579, null);
        CinMessage cricket = new CinMessage((byte) 1);
        cricket.addHeader(new CinHeader((byte) 1, 301L));
        cricket.addHeader(new CinHeader((byte) 2, 1L));
        cricket.addHeader(new CinHeader((byte) 3, 2L));
        serverReplies(serverGets(1L), new CinHeader((byte) 0x15, 8L), cricket);
        CinMessage contents = new CinMessage((byte) 1);
        contents.addHeader(new CinHeader((byte) 1, 2L));
        contents.addHeader(new CinHeader((byte) 3, 2L));
        contents.addBody(story(1L, "https://stories.chatapp.example/9001.mp4").getBody().value);
        serverReplies(serverGets(2L), null, profile(301L, "Cricket", "Stories of 301"), contents);
        // the contents' version is stored once the old contents' videos have been queued for removal
        CallsTabTest.await(() -> contentVersion(resolver, 301L) == 2L);

        assertEquals(2L, contentVersion(resolver, 301L));
        assertTrue("the kept video was deleted", cached.exists());
        for (model.VideoEntry removed : com.normevex.jiochatapp.database.dao.rmc.RemoveVideoInfoDAO.getVideoList(resolver)) {
            assertTrue("the kept video was queued for removal", removed.videoId != videoId);
        }
    }

    /** A channel deleted from the store takes its stored stories with it (RMCChannelsDAO.deleteByChannelId). */
    @Test
    public void aDeletedChannelsStoredStoriesAreRemovedWithIt() throws Exception {
        CallsTabTest.signedIn();
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues page = new android.content.ContentValues();
        page.put("channel_id", 399L);
        page.put("content_info_id", 7L);
        page.put("content_column_index", 0L);
        page.put("loc_page_index", 0L);
        page.put("page_id", 1L);
        com.normevex.jiochatapp.database.dao.rmc.StoriesDAO.insertOrUpdate(resolver, page, 0L, 0L, 7L, 399L);

        com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO.deleteByChannelId(resolver, 399L);

        assertTrue(com.normevex.jiochatapp.database.dao.rmc.StoriesDAO.getChannelContentInforById(resolver, 399L).isEmpty());
    }

    private static long contentVersion(android.content.ContentResolver resolver, long channelId) {
        try (android.database.Cursor row = resolver.query(com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO.TABLE_NAME,
                new String[] {"channel_content_version"}, "channel_id=?", new String[] {String.valueOf(channelId)}, null)) {
            return row.moveToFirst() ? row.getLong(0) : -1L;
        }
    }

    /** A channel's article story (page type 2) opens on its tile: the pager gives its page a blank fragment. */
    @Test
    public void aChannelsArticleStoryOpensOnItsTile() throws Exception {
        ChannelPagerFragment story = storyPager(story(2L, "https://stories.chatapp.example/9001.html"));
        CallsTabTest.await(() -> story.pagerAdapter != null && !story.getChildFragmentManager().getFragments().isEmpty());
        assertEquals(1, story.getChildFragmentManager().getFragments().size());
    }

    /** Cricket's tile tapped: the story pager opens on Cricket's one story (these contents in its channel answer); its first page. */
    private Fragment firstStoryPage(CinMessage contents) throws Exception {
        ChannelPagerFragment story = storyPager(contents);
        CallsTabTest.await(() -> story.pagerAdapter != null && story.pagerAdapter.fragmentCache.get(0) != null);
        return (Fragment) story.pagerAdapter.fragmentCache.get(0);
    }

    /** Cricket's tile tapped: the story pager opens on Cricket's one story (these contents in its channel answer). */
    private ChannelPagerFragment storyPager(CinMessage contents) throws Exception {
        MainActivity main = channelTiles(contents);
        CallsTabTest.await(() -> RcsAppContext.instance.getChannelManager().getChannelContents(main.getContentResolver(), 301L).size() == 1);
        ChatScreenTest.layOut(main.callFragment.recyclerView);
        ChannelViewHolder row = (ChannelViewHolder) main.callFragment.recyclerView.findViewHolderForAdapterPosition(0);

        row.primaryContainer.performClick();
        CallsTabTest.idle(10);
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CallsTabTest.await(() -> player.storyFragment != null && player.storyFragment.adapter != null);
        assertNotNull("the story pager did not open", player.storyFragment);
        assertEquals(1, player.storyFragment.adapter.getCount());
        return (ChannelPagerFragment) player.storyFragment.adapter.fragments.get(0);
    }

    /** A stored story asked for by its id (the floating menu's "jcExplore:301:9001") opens in its channel's stories, at that story. */
    @Test
    public void aStoredStoryAskedForByItsIdOpensInItsChannel() throws Exception {
        MainActivity main = channelTiles(webStory("https://stories.chatapp.example/9001.html"));
        CallsTabTest.await(() -> RcsAppContext.instance.getChannelManager().getChannelContents(main.getContentResolver(), 301L).size() == 1);

        main.openStory("301", "9001");
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(9001L, story.getLongExtra("RMC_CHANNELMEDIA_TARGET_STORY", -1));
        assertEquals(301L, story.getLongExtra("CHANNEL_ID", -1));
    }

    @Test
    public void aChannelLongPressedOffersAHomeScreenShortcutThatOpensIt() throws Exception {
        MainActivity main = channelTiles();
        CallFragment tab = main.callFragment;
        ChannelViewHolder row = (ChannelViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(0);

        row.primaryContainer.performLongClick();
        assertNotNull("no action mode was started", tab.actionMode);
        tab.actionMode.getMenu().performIdentifierAction(2131361854, 0);

        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("301", pinned.get(0).getId());
        assertEquals("Cricket", pinned.get(0).getShortLabel().toString());
        assertEquals(301L, pinned.get(0).getIntent().getLongExtra("CHANNEL_ID", -1));
        assertNull(tab.actionMode);
    }

    /** A tap on the other channel while one is long-pressed only ends the selection: the first channel's tile is no longer dimmed, and nothing opens. */
    @Test
    public void aTapOnAnotherChannelWhileOneIsLongPressedEndsTheSelection() throws Exception {
        MainActivity main = channelTiles();
        CallFragment tab = main.callFragment;
        ChannelViewHolder row = (ChannelViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(0);

        row.primaryContainer.performLongClick();
        row.secondaryContainer.performClick();

        assertNull(tab.actionMode);
        assertEquals(1.0f, row.primaryContainer.getAlpha(), 0f);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The card's share to a contact: the picker's empty search names the text searched; the question on its answer names the channel and the contact. */
    @Test
    public void aChannelSharedFromItsCardNamesTheSearchAndBothInItsQuestion() throws Exception {
        PublicAccountCardActivity card = dailyNewsCard(loggedOnMain());

        // the share menu's contact item
        PublicAccountCardActivity.openContactPicker(card);
        Intent picker = shadowOf(card).getNextStartedActivityForResult().intent;
        // the picker's chats search, finding none, says what was searched
        ChatSelectorActivity selector = Robolectric.buildActivity(ChatSelectorActivity.class, picker).setup().get();
        CreateGroupTest.idle();
        selector.searchCallback.onTextSelected("zz");
        CreateGroupTest.idle();
        assertEquals("No results found for zz", ((ContactSearchFragment2) selector.tabFragments[0]).noResultText.getText().toString());
        ContactItemViewModel ravi = new ContactItemViewModel(1L);
        ravi.id = 2002L;
        ravi.name = "Ravi";
        shadowOf(card).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", new ArrayList<>(Arrays.asList(ravi))));

        assertEquals("Share Daily News with Ravi?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_content)).getText().toString());
    }

    /** The channel's card, as a channel's name opens it; the server's card names it. */
    private PublicAccountCardActivity dailyNewsCard(MainActivity main) throws Exception {
        NavigationUtils.openPublicAccountCard(main, 501L);
        PublicAccountCardActivity card = Robolectric.buildActivity(PublicAccountCardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        CinMessage record = new CinMessage((byte) 1);
        record.addHeader(new CinHeader((byte) 1, 501L));
        record.addHeader(new CinHeader((byte) 2, "Daily News"));
        serverReplies(serverGets(30, 8L), new CinHeader((byte) 21, 1L), record);
        CallsTabTest.await(() -> "Daily News".equals(card.detailsTitle.getText().toString()));
        return card;
    }

    @Test
    public void aChannelFollowedFromItsCardOpensItsChatAndUnfollowingItClosesTheCard() throws Exception {
        MainActivity main = loggedOnMain();
        PublicAccountCardActivity card = dailyNewsCard(main);
        assertEquals(card.getString(R.string.publicaccount_follow), card.operBtn.getText().toString());

        card.operBtn.performClick();
        CinRequest follow = serverGets(30, 5L);
        assertEquals(501L, follow.getHeader((byte) 2).getInt64());
        assertEquals(1L, follow.getHeader((byte) 10).getInt64());
        serverReplies(follow, null);
        CallsTabTest.await(() -> card.isFollowing);
        assertEquals(card.getString(R.string.publicaccount_open_conversation), card.operBtn.getText().toString());
        assertNotNull(RcsAppContext.instance.getContactSyncManager().getFollowedAccount(501L));
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(PublicChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(501L, chat.getLongExtra("user_id", -1));

        // the core asks for the channel's posts from its start; the server's OK ends the request
        CinRequest history = serverGets(31, 2L);
        CinMessage wanted = CinMessageReader.parse(history.getBody().value);
        assertEquals(501L, wanted.getHeader((byte) 1).getInt64());
        assertEquals(0L, wanted.getHeader((byte) 2).getInt64());
        serverReplies(history, null);
        assertNull("the answered request still waits for its time-out", socket.transactions.get(history.getKey()));

        // the channel's post comes in, and the channels tab's feed lists it
        serverSends(ReceivedMessageTest.text((byte) 31, 501L, 1001L, (byte) 9, 1L, "Budget today"));
        main.tabLayout.getTabAt(MainActivity.CHANNEL_TAB).select();
        ChannelFeedFragment feed = main.channelFeedFragment;
        CallsTabTest.await(() -> feed.messages != null && feed.messages.size() == 1);
        assertEquals("Budget today", feed.messages.get(0).getContent());
        assertEquals(501L, feed.messages.get(0).getFrom());

        // the card's menu (share, unfollow): unfollow, confirmed (the dialog's unfollow is its cancel button)
        CreateGroupTest.press(card.navBarLayout, 2131364221);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_cancel).performClick();
        CinRequest unfollow = serverGets(30, 5L);
        assertEquals(0L, unfollow.getHeader((byte) 10).getInt64());
        serverReplies(unfollow, null);
        CallsTabTest.await(card::isFinishing);
        assertTrue(card.isFinishing());
        assertEquals(null, RcsAppContext.instance.getContactSyncManager().getFollowedAccount(501L));
    }

    /**
     * Signed in and logged on, with a post of channel 501 (its session's sequence 7) come in
     * before; the logon's sync, as LogonResponseHandler runs it once the server accepts the
     * logon, and the server's list naming the channel as followed.
     */
    private void followedChannelsPostCameIn() throws Exception {
        CallsTabTest.signedIn();
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        socket = JioMoneyWorkerTest.logOn();
        serverSends(ReceivedMessageTest.text((byte) 31, 501L, 1001L, (byte) 9, 7L, "Budget today"));
        new MiniAppModule().onLogonSynced(0L, 0L, true);
        CinMessage entry = new CinMessage((byte) 1);
        entry.addHeader(new CinHeader((byte) 1, 501L));
        entry.addHeader(new CinHeader((byte) 2, "Daily News"));
        CinMessage list = new CinMessage((byte) 1);
        list.addBody(entry.toBytes());
        serverReplies(serverGets(30, 17L), new CinHeader((byte) 21, 2L), list);
    }

    /**
     * After the logon the core asks for the followed channels (30/17); the server's list names the
     * followed channel, and the core asks for the posts of each channel session after its last
     * one (one 31/2 batch, an entry per session); the server's OK ends that request.
     */
    @Test
    public void afterTheLogonTheFollowedChannelsPostsAreAskedForAndTheServersOkEndsThatRequest() throws Exception {
        followedChannelsPostCameIn();

        CinRequest history = serverGets(31, 2L);
        assertEquals(1, history.getBodys().size());
        CinMessage wanted = CinMessageReader.parse(history.getBody().value);
        assertEquals(501L, wanted.getHeader((byte) 1).getInt64());
        assertEquals(7L, wanted.getHeader((byte) 2).getInt64());
        serverReplies(history, null);
        assertNull("the answered request still waits for its time-out", socket.transactions.get(history.getKey()));
    }

    /** The channels tab's feed, after the channel's chat was opened: a later post comes in and raises the new-posts banner; tapped, the feed lists it too. */
    @Test
    public void theNewPostsBannerTappedListsTheNewPostInTheFeed() throws Exception {
        followedChannelsPostCameIn();
        CallsTabTest.await(() -> RcsAppContext.instance.getContactSyncManager().getReceivePublics().size() == 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(MainActivity.CHANNEL_TAB).select();
        ChannelFeedFragment feed = main.channelFeedFragment;
        CallsTabTest.await(() -> feed.adapter != null && feed.adapter.getItemCount() == 1);
        // the user opens the channel's chat, whose load gives the core a new message list
        List<?> feedList = RcsAppContext.instance.getChatMessageManager().getMessages();
        Robolectric.buildActivity(PublicChatActivity.class,
                new Intent(main, PublicChatActivity.class).putExtra("user_id", 501L)).setup();
        CallsTabTest.await(() -> RcsAppContext.instance.getChatMessageManager().getMessages() != feedList);

        CinMessage later = ReceivedMessageTest.text((byte) 31, 501L, 1001L, (byte) 10, 8L, "Markets close higher");
        later.headers.removeIf(header -> header.isId((byte) 19));
        later.addHeader(new CinHeader(1700000100000L, (byte) 19));
        serverSends(later);
        CallsTabTest.await(() -> feed.newMessageBanner.getVisibility() == View.VISIBLE);
        feed.newMessageBanner.performClick();

        assertEquals(2, feed.adapter.getItemCount());
        assertEquals("Markets close higher", feed.adapter.getMessageAt(0).getContent());
    }

    /** The channels feed (ChannelsFeedActivity) lists the posts of the channels the server names as followed. */
    @Test
    public void theChannelsFeedListsTheFollowedChannelsPosts() throws Exception {
        followedChannelsPostCameIn();
        CallsTabTest.await(() -> RcsAppContext.instance.getContactSyncManager().getReceivePublics().size() == 1);

        ChannelsFeedActivity feed = Robolectric.buildActivity(ChannelsFeedActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ChannelsFeedActivity.class).putExtra("user_id", -1L)).setup().get();
        CallsTabTest.await(() -> feed.messageAdapter != null && !feed.messageItems.isEmpty());
        assertEquals(1, feed.messageItems.size());
        MessageBase post = (MessageBase) feed.messageItems.get(0);
        assertEquals("Budget today", post.getContent());
        assertEquals(501L, post.getFrom());
    }

    /** A followed mini app channel (channel type 9, header 20) whose app is not stored yet: the server's list still stores it as followed. */
    @Test
    public void aFollowedMiniAppChannelWhoseAppIsNotStoredIsStoredAsFollowed() throws Exception {
        CallsTabTest.signedIn();
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        socket = JioMoneyWorkerTest.logOn();
        new MiniAppModule().onLogonSynced(0L, 0L, true);
        CinMessage entry = new CinMessage((byte) 1);
        entry.addHeader(new CinHeader((byte) 1, 601L));
        entry.addHeader(new CinHeader((byte) 2, "Quiz"));
        entry.addHeader(new CinHeader((byte) 20, 9L));
        CinMessage list = new CinMessage((byte) 1);
        list.addBody(entry.toBytes());
        serverReplies(serverGets(30, 17L), new CinHeader((byte) 21, 6L), list);

        CallsTabTest.await(() -> RcsAppContext.instance.getContactSyncManager().getFollowedAccount(601L) != null);
        assertNotNull(RcsAppContext.instance.getContactSyncManager().getFollowedAccount(601L));
    }

    /**
     * A followed channel's picture post (method 31, kind 0 in header 10, one picture body), its file
     * in: the channels tab feed's open button on it (files_b's files_download_upload_play,
     * MessageClickListener 0) opens the file in a viewing app, not a share chooser.
     */
    @Test
    public void aChannelsFilePostsOpenButtonInTheFeedOpensTheFileInAViewingApp() throws Exception {
        // the file provider keeps the folders of the first test run in this process
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        followedChannelsPostCameIn();
        CinMessage picture = new CinMessage((byte) 2);
        picture.addHeader(new CinHeader((byte) 1, "beach-file"));
        picture.addHeader(new CinHeader((byte) 2, 1000L));
        picture.addHeader(new CinHeader((byte) 3, "beach.jpg"));
        CinMessage post = ReceivedMessageTest.text((byte) 31, 501L, 1001L, (byte) 8, 8L, "");
        post.getBodys().clear();
        post.addHeader(new CinHeader(0L, (byte) 10));
        post.addBody(new CinBody(picture.toBytes()));
        serverSends(post);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(MainActivity.CHANNEL_TAB).select();
        ChannelFeedFragment feed = main.channelFeedFragment;
        CallsTabTest.await(() -> feed.messages != null && feed.messages.stream().anyMatch(m -> m.getType() == 2));
        int at = feed.messages.indexOf(feed.messages.stream().filter(m -> m.getType() == 2).findFirst().get());
        // its file downloaded to the path the message names for it
        MessageMultiple shown = (MessageMultiple) feed.messages.get(at);
        shown.updateFilePath(false);
        File file = new File(shown.getFilePath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // and in the media store, whose row of it the open button asks for (the media store's files: its "videos")
        Class<?> media = GalleryPickerActivityTest.MediaStoreProvider.class;
        ReflectionHelpers.setStaticField(media, "picture", file.getPath());
        ReflectionHelpers.setStaticField(media, "videos", 1);
        Robolectric.setupContentProvider(GalleryPickerActivityTest.MediaStoreProvider.class, "media");
        feed.pullDownList.scrollToPosition(at);
        ChatScreenTest.layOut(feed.pullDownList);
        shadowOf(main).clearNextStartedActivities();

        ((ChatMessageViewHolder) feed.pullDownList.findViewHolderForAdapterPosition(at))
                .leftContainer.findViewById(R.id.files_download_upload_play).performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tap opened nothing", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(FileProvider.getUriForFile(main, "com.normevex.jiochatapp.files", file), open.getData());
    }

    /**
     * A followed channel's image-text post (method 31, kind 12 in header 10, header 22 = 1: one
     * body per article, its model 1 the main article, 3 a sub-article): the channels tab feed's row
     * draws all three articles, the main one with its date (header 4) and then its clock time.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    public void aChannelsImageTextPostShowsItsMainArticleAndBothSubArticlesInTheFeed() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    android.provider.Settings.System.TIME_12_24, "24");
            String[] titles = {"Budget in brief", "Taxes", "Markets"};
            ViewGroup articles = (ViewGroup) imageTextPostsRow(titles).leftContainer;
            assertEquals(3, articles.getChildCount());
            assertEquals(titles[0], ((TextView) articles.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
            assertEquals("03/05/2026  14:07", ((TextView) articles.getChildAt(0).findViewById(R.id.imagetext_item_time)).getText().toString());
            for (int i = 1; i < 3; i++) {
                assertEquals(titles[i], ((TextView) articles.getChildAt(i).findViewById(R.id.chat_sub_title_text)).getText().toString());
            }
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** The image-text post's row in the feed shows the post's day (sent 1700000000000, older than a week) in its time view. */
    @Test
    public void aChannelsImageTextPostShowsItsDayInTheFeed() throws Exception {
        ChatMessageViewHolder row = imageTextPostsRow("Budget in brief");
        assertNotNull("the row has no time view", row.timeText);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date(1700000000000L)),
                row.timeText.getText().toString());
    }

    /** Such a post (of these articles' titles): its row in the channels tab feed, laid out. */
    private ChatMessageViewHolder imageTextPostsRow(String... titles) throws Exception {
        followedChannelsPostCameIn();
        CinMessage post = ReceivedMessageTest.text((byte) 31, 501L, 1001L, (byte) 8, 8L, "");
        post.getBodys().clear();
        post.addHeader(new CinHeader(12L, (byte) 10));
        post.addHeader(new CinHeader(1L, (byte) 22));
        for (int i = 0; i < titles.length; i++) {
            CinMessage article = new CinMessage((byte) 1);
            article.addHeader(new CinHeader((byte) 1, titles[i]));
            article.addHeader(new CinHeader((byte) 6, (long) i));
            article.addHeader(new CinHeader((byte) 7, i == 0 ? 1L : 3L));
            article.addHeader(new CinHeader((byte) 4, 1772699820000L)); // 5 March 2026, 14:07 in India
            post.addBody(new CinBody(article.toBytes()));
        }
        serverSends(post);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(MainActivity.CHANNEL_TAB).select();
        ChannelFeedFragment feed = main.channelFeedFragment;
        CallsTabTest.await(() -> feed.messages != null && feed.messages.stream().anyMatch(m -> m.getType() == 14));
        int at = feed.messages.indexOf(feed.messages.stream().filter(m -> m.getType() == 14).findFirst().get());
        feed.pullDownList.scrollToPosition(at);
        ChatScreenTest.layOut(feed.pullDownList);
        return (ChatMessageViewHolder) feed.pullDownList.findViewHolderForAdapterPosition(at);
    }

    /**
     * The channels tab's menu opens the recommended channels; on first use the list asks the
     * server for them (30/16, up to 200 from the start), and the server's channels (Cricket 601,
     * Cooking 602) become its rows, laid out.
     */
    private PublicAccountRecommendFragment recommendedChannels() throws Exception {
        MainActivity main = loggedOnMain();
        main.tabLayout.getTabAt(MainActivity.CHANNEL_TAB).select();
        CallsTabTest.idle(5);

        shadowOf(main).getOptionsMenu().performIdentifierAction(2131364788, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicRecommendedListActivity.class.getName(), next.getComponent().getClassName());
        PublicRecommendedListActivity screen = Robolectric.buildActivity(PublicRecommendedListActivity.class, next).setup().get();

        // the logon's own first page (20 from 0) may still wait on the connection before it
        CinRequest asked = serverGets(30, 16L);
        if (asked.getHeader((byte) 18).getInt64() == 20L) {
            asked = serverGets(30, 16L);
        }
        assertEquals(200L, asked.getHeader((byte) 18).getInt64());
        assertEquals(0L, asked.getHeader((byte) 22).getInt64());
        CinMessage list = new CinMessage((byte) 1);
        list.addBody(channel(601L, "Cricket").toBytes());
        list.addBody(channel(602L, "Cooking").toBytes());
        serverReplies(asked, new CinHeader((byte) 18, 2L), list);

        PublicAccountRecommendFragment shown = (PublicAccountRecommendFragment)
                screen.getSupportFragmentManager().findFragmentByTag("recommendedFragment");
        CallsTabTest.await(() -> shown.recommendAdapter.getItemCount() == 2);
        assertEquals(2, shown.recommendAdapter.getItemCount());
        ChatScreenTest.layOut(shown.recyclerView);
        return shown;
    }

    @Test
    public void theChannelsMenuOpensTheRecommendedChannelsTheServerLists() throws Exception {
        RecyclerView rows = recommendedChannels().recyclerView;
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.message_txtv)).getText().toString());
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("Cooking", "Cricket"), names);
    }

    @Test
    public void aRecommendedChannelFollowedFromItsRowOpensItsChatWhenTheServerAgrees() throws Exception {
        followedChannelsChat();
    }

    /** A recommended channel followed from its row: on the server's OK (with these records) its chat opens, with no session yet, and makes it. */
    PublicChatActivity followedChannelsChat(CinMessage... followAnswer) throws Exception {
        PublicAccountRecommendFragment shown = recommendedChannels();
        View row = shown.recyclerView.getChildAt(0);
        long channelId = ((ContactItemViewModel) row.getTag()).id;

        row.findViewById(R.id.unread_txtv).performClick();
        CinRequest follow = serverGets(30, 5L);
        assertEquals(channelId, follow.getHeader((byte) 2).getInt64());
        assertEquals(1L, follow.getHeader((byte) 10).getInt64());
        serverReplies(follow, null, followAnswer);

        CallsTabTest.await(() -> RcsAppContext.instance.getContactSyncManager().getFollowedAccount(channelId) != null);
        assertNotNull(RcsAppContext.instance.getContactSyncManager().getFollowedAccount(channelId));
        Intent chat = shadowOf(shown.getActivity()).getNextStartedActivity();
        assertNotNull("the channel's chat was not opened", chat);
        assertEquals(PublicChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(channelId, chat.getLongExtra("user_id", -1));
        // the new channel has no chat yet: the chat opened makes its session
        assertNull(RcsAppContext.instance.getGroupMessageManager().getSession(channelId));
        PublicChatActivity opened = Robolectric.buildActivity(PublicChatActivity.class, chat).setup().get();
        CallsTabTest.await(() -> opened.session != null);
        assertNotNull("the channel's chat has no session", opened.session);
        assertEquals(4, opened.session.getSessionType());
        assertEquals(channelId, opened.session.getPeerId());
        return opened;
    }

    /**
     * A followed channel's invoice post (kind 32: a template of type 3, an open request of
     * "Pay ₹ 250", sent now) in its chat: its bubble tapped and the question answered No. The
     * request is stored as declined (3), and the bubble takes no more taps.
     */
    @Test
    public void aChannelsInvoiceAnsweredNoIsStoredAsDeclined() throws Exception {
        PublicChatActivity first = followedChannelsChat();
        CinMessage post = ReceivedMessageTest.text((byte) 31, first.session.getPeerId(), 1001L, (byte) 32, 8L,
                "{\"MESSAGE_TYPE\":1,\"MESSAGE_DATA\":{\"templateType\":3,\"referenceNo\":\"INV-7\",\"reqMoneyStatus\":1,\"billAmt\":\"Pay ₹ 250\"}}");
        post.removeHeaders((byte) 19);
        post.addHeader(new CinHeader(System.currentTimeMillis(), (byte) 19));
        post.addHeader(new CinHeader(32L, (byte) 10));
        serverSends(post);
        CallsTabTest.await(() -> first.messageItems.size() == 1);
        PublicChatActivity chat = Robolectric.buildActivity(PublicChatActivity.class, first.getIntent()).setup().get();
        ChatScreenTest.idleUntil(() -> chat.messageList4.getAdapter() != null && chat.messageList4.getAdapter().getItemCount() == 1);
        // laid out as ChatScreenTest.layOut does, without its last idle (the channel chat's layout pass gives the list no height)
        chat.messageList4.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chat.messageList4.layout(0, 0, 1080, 1920);
        MessageBase invoice = (MessageBase) chat.messageItems.get(0);
        View bubble = chat.messageList4.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutOnClick);

        bubble.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.NoButton).performClick();
        CallsTabTest.await(() -> ChannelsDAO.findMessage(chat, first.session.getPeerId(), invoice.getMessageId()).getContent().contains("\"reqMoneyStatus\":3"));
        assertEquals(3, ChatTextFormatter.getMessageData(ChannelsDAO.findMessage(chat, first.session.getPeerId(), invoice.getMessageId()).getContent())
                .get("reqMoneyStatus").getAsInt());
        assertFalse("the answered bubble still takes taps", bubble.isClickable());
    }

    @Test
    public void aChannelsMenuEntryTheServerNamesOpensItsPage() throws Exception {
        // one page entry (type 1)
        PublicChatActivity chat = chatWithMenuEntry(menuEntry(1L, "Scores", "menu_page_scores"),
                new CinHeader((byte) 4, "https://channels.chatapp.example/scores"));
        // tapped, it opens the entry's page
        shadowOf(chat).clearNextStartedActivities();
        chat.menuButtons[0].performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the menu entry opened nothing", next);
        assertEquals(PublicWebViewActivity.class.getName(), next.getComponent().getClassName());
        PublicWebViewActivity page = Robolectric.buildActivity(PublicWebViewActivity.class, next).setup().get();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("https://channels.chatapp.example/scores?uid="));
    }

    /** An entry of submenus (type 2) lists them (channel_menu_textview_list); a click submenu (type 0) sends its key to the server and shows the chat's loading view. */
    @Test
    public void aChannelsSubmenuClickedSendsItsKeyToTheServer() throws Exception {
        CinMessage entry = menuEntry(2L, "Matches", null);
        entry.addBody(menuEntry(0L, "Live score", "menu_click_score").toBytes());
        PublicChatActivity chat = chatWithMenuEntry(entry);

        chat.menuButtons[0].performClick();
        ((ViewGroup) chat.menuPopup.getContentView()).getChildAt(0).performClick();
        CinRequest click = serverGets(30, 7L);
        assertEquals("menu_click_score", click.getHeader((byte) 18).getString());
        assertTrue(chat.loadingView.isShown());
    }

    /** A channel's menu entry of this type, name and key (null: none). */
    private static CinMessage menuEntry(long type, String name, String key) {
        CinMessage entry = new CinMessage((byte) 1);
        entry.addHeader(new CinHeader((byte) 1, type));
        entry.addHeader(new CinHeader((byte) 2, name));
        if (key != null) {
            entry.addHeader(new CinHeader((byte) 3, key));
        }
        return entry;
    }

    /** A followed channel's chat asks for its menu, the server's menu (this entry) is kept with the channel, and the chat opened again shows it. */
    private PublicChatActivity chatWithMenuEntry(CinMessage entry, CinHeader... more) throws Exception {
        PublicChatActivity first = followedChannelsChat();
        for (CinHeader header : more) {
            entry.addHeader(header);
        }
        CinMessage menu = new CinMessage((byte) 1);
        menu.addBody(entry.toBytes());
        serverReplies(serverGets(30, 3L), null, menu);
        CallsTabTest.await(() -> !RcsAppContext.instance.getContactSyncManager().getPublicEntity(first.userId).getMenus().isEmpty());

        PublicChatActivity chat = Robolectric.buildActivity(PublicChatActivity.class, first.getIntent()).setup().get();
        String name = entry.getHeader((byte) 2).getString();
        CallsTabTest.await(() -> name.equals(chat.menuLabels[0].getText().toString()));
        assertEquals(name, chat.menuLabels[0].getText().toString());
        return chat;
    }

    @Test
    public void aChannelSearchedFromTheRecommendedChannelsIsAskedOfTheServerAndListed() throws Exception {
        PublicAccountRecommendFragment shown = recommendedChannels();
        shown.searchInput.performClick();
        Intent next = shadowOf(shown.getActivity()).getNextStartedActivity();
        assertEquals(PublicAccountSearchActivity.class.getName(), next.getComponent().getClassName());
        PublicAccountSearchActivity search = Robolectric.buildActivity(PublicAccountSearchActivity.class, next).setup().get();

        search.searchInput.setText("Cricket");
        search.searchButton.performClick();
        CinRequest asked = serverGets(30, 4L);
        assertEquals("Cricket", asked.getHeader((byte) 19).getString());
        CinMessage list = new CinMessage((byte) 1);
        list.addBody(channel(601L, "Cricket").toBytes());
        serverReplies(asked, new CinHeader((byte) 18, 1L), list);

        CallsTabTest.await(() -> search.searchMode == 1);
        assertEquals(1, search.adapter.getItemCount());
        assertEquals("Cricket", search.results.get(0).getName());
        ChatScreenTest.layOut(search.recyclerView);
        assertEquals("Cricket", ((TextView) search.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.message_txtv)).getText().toString());
    }

    /** The followed channels' list, as the contacts' channel flag opens it, lists the channel the server names as followed. */
    @Test
    public void theFollowedChannelsListShowsTheChannelTheServerNamesAsFollowed() throws Exception {
        followedChannelsPostCameIn();
        CallsTabTest.await(() -> RcsAppContext.instance.getContactSyncManager().getReceivePublics().size() == 1);

        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        new PublicAccountFlagView(contacts, null).performClick();
        PublicAccountListActivity followed = Robolectric.buildActivity(PublicAccountListActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        assertEquals(1, followed.adapter.getCount());
        assertEquals("Daily News", followed.adapter.getItem(0).name);
    }

    /** The search field's keyboard key is its search action, which asks the server as the search button does. */
    @Test
    public void aChannelSearchedFromTheKeyboardIsAskedOfTheServer() throws Exception {
        PublicAccountRecommendFragment shown = recommendedChannels();
        shown.searchInput.performClick();
        PublicAccountSearchActivity search = Robolectric.buildActivity(PublicAccountSearchActivity.class,
                shadowOf(shown.getActivity()).getNextStartedActivity()).setup().get();

        search.searchInput.setText("Cricket");
        RegistrationTest.keyboardAction(search.searchInput);
        assertEquals("the keyboard's key searched", "Cricket", RcsAppContext.instance.getContactSyncManager().lastSearchKey);
        assertEquals("Cricket", serverGets(30, 4L).getHeader((byte) 19).getString());
    }

    /**
     * The care channel opens the care page: it asks the care server (the address the logon's
     * settings name) for the user's token and loads the care page with it.
     */
    @Test
    public void theCareChannelOpensTheCarePageWithTheTokenTheCareServerGives() throws Exception {
        MainActivity main = loggedOnMain();
        HttpServer care = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String[] asked = new String[1];
        care.createContext("/token", exchange -> {
            asked[0] = exchange.getRequestMethod();
            byte[] answer = "{\"token\":\"t123\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        care.start();
        try {
            // as LogonResponseHandler keeps the server's JioCareWASPointer and JioCareWebURL
            RcsAppContext.instance.getSettingsManager().getAppSettings().setString("JIOCARE_WAS_POINTER", "http://localhost:" + care.getAddress().getPort() + "/token");
            RcsAppContext.instance.getSettingsManager().getAppSettings().setString("JIOCARE_WEB_URL", "https://care.chatapp.example/");
            shadowOf(main).clearNextStartedActivities();
            PublicChatActivity chat = Robolectric.buildActivity(PublicChatActivity.class,
                    new Intent(main, PublicChatActivity.class).putExtra("user_id", 600000000513L)).setup().get();
            Intent next = shadowOf(chat).getNextStartedActivity();
            assertEquals(JioCareWebviewActivity.class.getName(), next.getComponent().getClassName());
            JioCareWebviewActivity page = Robolectric.buildActivity(JioCareWebviewActivity.class, next).setup().get();
            CallsTabTest.await(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
            assertEquals("POST", asked[0]);
            assertEquals("https://care.chatapp.example/?param1=t123&source=normevex", shadowOf(page.webView).getLastLoadedUrl());
        } finally {
            care.stop(0);
        }
    }

    /** A certificate error while the care page is still loading (its progress showing) is refused, not left unanswered. */
    @Test
    public void aCertificateErrorWhileTheCarePageLoadsIsRefused() throws Exception {
        HttpServer care = careServer();
        try {
            JioCareWebviewActivity page = carePage(care);
            String[] answer = new String[1];
            shadowOf(page.webView).getWebViewClient().onReceivedSslError(page.webView, sslHandler(answer),
                    new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, shadowOf(page.webView).getLastLoadedUrl()));
            assertEquals("cancel", answer[0]);
        } finally {
            care.stop(0);
        }
    }

    /** The care page's warning of an untrusted certificate, cancelled: the page's part is not loaded. */
    @Test
    public void aCertificateWarningCancelledOnTheCarePageRefusesThePage() throws Exception {
        HttpServer care = careServer();
        try {
            JioCareWebviewActivity page = carePage(care);
            String url = shadowOf(page.webView).getLastLoadedUrl();
            shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, url, null);
            String[] answer = new String[1];
            shadowOf(page.webView).getWebViewClient().onReceivedSslError(page.webView, sslHandler(answer),
                    new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, url));

            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            assertEquals("cancel", answer[0]);
        } finally {
            care.stop(0);
        }
    }

    /** The care server: its token for every user. */
    private static HttpServer careServer() throws Exception {
        HttpServer care = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        care.createContext("/token", exchange -> {
            byte[] answer = "{\"token\":\"t123\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        care.start();
        return care;
    }

    /** The care page as the care channel opens it, loaded with the care server's token. */
    private JioCareWebviewActivity carePage(HttpServer care) throws Exception {
        MainActivity main = loggedOnMain();
        RcsAppContext.instance.getSettingsManager().getAppSettings().setString("JIOCARE_WAS_POINTER", "http://localhost:" + care.getAddress().getPort() + "/token");
        RcsAppContext.instance.getSettingsManager().getAppSettings().setString("JIOCARE_WEB_URL", "https://care.chatapp.example/");
        shadowOf(main).clearNextStartedActivities();
        PublicChatActivity chat = Robolectric.buildActivity(PublicChatActivity.class,
                new Intent(main, PublicChatActivity.class).putExtra("user_id", 600000000513L)).setup().get();
        JioCareWebviewActivity page = Robolectric.buildActivity(JioCareWebviewActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        CallsTabTest.await(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        return page;
    }

    /** A page's answer to a certificate error, kept in answer[0]. */
    private static SslErrorHandler sslHandler(String[] answer) {
        return new SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        };
    }

    /** Signed in (with the number and key registration keeps), the core's user and logged-on connection as AppBootstrap installs them, the main screen started. */
    private MainActivity loggedOnMain() {
        CallsTabTest.signedIn();
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        socket = JioMoneyWorkerTest.logOn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallsTabTest.idle(10);
        return main;
    }

    private static CinMessage channel(long channelId, String name) {
        CinMessage record = new CinMessage((byte) 1);
        record.addHeader(new CinHeader((byte) 1, channelId));
        record.addHeader(new CinHeader((byte) 2, name));
        return record;
    }
}

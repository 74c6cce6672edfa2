package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.channel.ui.ChannelViewHolder;
import app.chat.list.CommentViewHolder;
import app.config2.ActiveUser;
import app.contacts.ChannelFeedFragment;
import app.config2.EmoticonItem;
import app.config2.MessageItemInfo;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.imaging.ImageUtils;
import app.menu.NavItem;
import app.notify.DialogUtils;
import app.ui.emoticon.EmoticonDetailFragment;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonDetailActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonMineActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteMessageActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.MessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.miniapp.MiniAppWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.payments.JioMoneyWalletActivity;
import com.normevex.jiochatapp.ui.activitys.payments.LinkJioMoneyActivity;
import com.normevex.jiochatapp.ui.activitys.payments.WalletListActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.activitys.setting.AccountAndPrivacy;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.setting.InternationalActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPersonalActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.adapters.IconTextViewHolder;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.ui.adapters.emoticon.StickerBannerDetails;
import com.normevex.jiochatapp.ui.fragments.EmoticonTag2;
import com.normevex.jiochatapp.ui.fragments.StickerEmoticonFragment;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import sync.record.ChatMessageRecord;
import settings.ServiceSettings;
import sync.record.ChatSyncRecord;

import stubs.adserver.AdServer;
import stubs.chatserver.ChatData;
import stubs.chatserver.ChatLists;
import stubs.chatserver.ChatServer;
import stubs.chatserver.ChatUser;

import story.CallFragment;
import story.ChannelPagerFragment;
import story.StoryVideoFragment;
import story.StoryWebFragment;

/**
 * The lists the program asks the chat stand-in for (stubs.chatserver.ChatLists), with the core's
 * own connection logged on to it: story channels, public accounts, the emoticon shop, social
 * topics and the wallet's link; and what it keeps: the settings (do not disturb, the language) and
 * favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class, shadows = ChatListsTest.GifMovie.class)
public class ChatListsTest {

    /**
     * The platform's GIF movie, which the host leaves undecoded (no movie at all): a GIF's first
     * frame at its size, drawn where the movie is; anything else is no movie, as on a phone.
     */
    @Implements(Movie.class)
    public static class GifMovie {
        Bitmap frame;
        boolean drawn;

        @Implementation
        protected static Movie decodeByteArray(byte[] data, int offset, int length) {
            if (length < 4 || !new String(data, offset, 4, java.nio.charset.StandardCharsets.ISO_8859_1).equals("GIF8")) {
                return null;
            }
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
            ((GifMovie) Shadow.extract(movie)).frame = BitmapFactory.decodeByteArray(data, offset, length);
            return movie;
        }

        @Implementation
        protected int width() {
            return frame.getWidth();
        }

        @Implementation
        protected int height() {
            return frame.getHeight();
        }

        @Implementation
        protected void draw(Canvas canvas, float x, float y) {
            canvas.drawBitmap(frame, x, y, null);
            drawn = true;
        }
    }

    final ChatScreenTest screen = new ChatScreenTest();
    ChatServer server;
    ChatData.Account self;
    MainActivity main;
    static int users;

    @BeforeClass
    public static void startChatServer() throws Exception {
        StartTest.chatServer();
    }

    /**
     * Signed in as a registered account of the stand-in, the main screen open, the core logged on
     * to the stand-in with the account's keys.
     */
    @Before
    public void logOn() throws Exception {
        server = StartTest.chatServer();
        // a user of its own for each test: the program's settings for a user outlive the test's databases in this JVM
        self = server.data().register("+91987650000" + users++);
        ActiveUser user = StartTest.startSignedIn(self.userId);
        for (int i = 0; i < 4 && !RcsAppContext.instance.coreStarted; i++) {
            ChatScreenTest.idleUntil(() -> RcsAppContext.instance.coreStarted);
        }
        user.publicKey = self.publicKey;
        user.privateKey = self.privateKey;
        AppContextHolder.instance.activeUser = user;
        AppContextHolder.instance.startSession(false);
        screen.context = RuntimeEnvironment.getApplication();
        main = screen.chatsTab(0);
        // the core's start may log on by itself, through nav; if not, the stand-in's address is given
        ChatScreenTest.idleUntil(() -> self.session != null);
        if (self.session == null) {
            AppContextHolder.instance.getPreferences().getSettings().setString("SERVER_IPENDPOINT", server.chatAddress());
            AppContextHolder.instance.bootstrap.initializeConnection();
        }
        for (int i = 0; i < 3 && self.session == null; i++) {
            ChatScreenTest.idleUntil(() -> self.session != null);
        }
        assertNotNull("the core did not log on", self.session);
    }

    @After
    public void closeMain() {
        screen.closeMain();
    }

    /** The channels tab with the stand-in's channels (Cricket, Cooking), their stories stored, laid out: its row. */
    private ChannelViewHolder channelsTab() throws Exception {
        main.tabLayout.getTabAt(MainActivity.CALL_TAB).select();
        CallFragment tab = main.callFragment;
        CallsTabTest.await(() -> tab.channels != null && tab.channels.size() == 2
                && ((ChannelProfileInfo) tab.channels.get(1)).getName() != null
                && RcsAppContext.instance.getChannelManager().getChannelContents(main.getContentResolver(), 301L).size() == 1
                && RcsAppContext.instance.getChannelManager().getChannelContents(main.getContentResolver(), 302L).size() == 1);
        ChatScreenTest.layOut(tab.recyclerView);
        return (ChannelViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(0);
    }

    /** A channel's tile tapped: the first page of its story, once the story pager shows it. */
    private Object firstStoryPage(android.view.View tile) {
        tile.performClick();
        CallsTabTest.idle(10);
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CallsTabTest.await(() -> player.storyFragment != null && player.storyFragment.adapter != null);
        ChannelPagerFragment story = (ChannelPagerFragment) player.storyFragment.adapter.fragments.get(0);
        CallsTabTest.await(() -> story.pagerAdapter != null && story.pagerAdapter.fragmentCache.get(0) != null);
        return story.pagerAdapter.fragmentCache.get(0);
    }

    /** The channels tab shows the stand-in's channels; the first tapped opens its web story, which loads. */
    @Test
    public void theChannelsTabShowsTheChannelsAndAStoryPlays() throws Exception {
        ChannelViewHolder row = channelsTab();
        assertEquals("Cricket", row.primaryTitle.getText().toString());
        assertEquals("Cooking", row.secondaryTitle.getText().toString());

        StoryWebFragment page = (StoryWebFragment) firstStoryPage(row.primaryContainer);
        assertEquals("https://nav.messaging.example/static/stories/9001.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Cooking's tile tapped: its video story downloads from the stand-in into the story's file. */
    @Test
    public void theCookingChannelsVideoStoryDownloads() throws Exception {
        StoryVideoFragment page = (StoryVideoFragment) firstStoryPage(channelsTab().secondaryContainer);
        CallsTabTest.await(() -> page.isDownloaded);
        assertTrue("the video story did not download", page.isDownloaded);
        assertTrue(new java.io.File(page.filePath).length() > 0);
    }

    /** An account searched is found; its card, opened, names it, and followed, the stand-in keeps the follow. */
    @Test
    public void aPublicAccountIsFoundFollowedAndOpened() throws Exception {
        PublicAccountSearchActivity search = Robolectric.buildActivity(PublicAccountSearchActivity.class,
                new Intent(main, PublicAccountSearchActivity.class)).setup().get();
        search.searchInput.setText("cook");
        search.searchButton.performClick();
        CallsTabTest.await(() -> search.searchMode == 1 && search.results.size() == 1);
        assertEquals(1, search.results.size());
        assertEquals("Cooking", search.results.get(0).getName());

        NavigationUtils.openPublicAccountCard(main, 602L);
        PublicAccountCardActivity card = Robolectric.buildActivity(PublicAccountCardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        CallsTabTest.await(() -> "Cooking".equals(card.detailsTitle.getText().toString()));
        assertEquals("Cooking", card.detailsTitle.getText().toString());
        card.operBtn.performClick();
        CallsTabTest.await(() -> card.isFollowing);
        assertTrue(server.lists().follows(self.userId).contains(602L));
        assertEquals(PublicChatActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An account followed from its card: the stand-in sends its post when the program asks for
     * the account's posts, and the channels feed, opened as its callers open it, is titled
     * Channels and lists that post, then the other accounts, each row named.
     */
    @Test
    public void theChannelsFeedShowsAFollowedAccountsPost() throws Exception {
        NavigationUtils.openPublicAccountCard(main, 501L);
        PublicAccountCardActivity card = Robolectric.buildActivity(PublicAccountCardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        CallsTabTest.await(() -> "Daily News".equals(card.detailsTitle.getText().toString()));
        card.operBtn.performClick();
        CallsTabTest.await(() -> card.isFollowing);
        // the post in, as the follow asked for the account's posts
        CallsTabTest.await(() -> ChannelsDAO.getMessageCount(main.getContentResolver(), 501L) == 1);

        ChannelsFeedActivity feed = Robolectric.buildActivity(ChannelsFeedActivity.class,
                new Intent(main, ChannelsFeedActivity.class).putExtra("user_id", -1L)).setup().get();
        CallsTabTest.await(() -> feed.messageList4.getAdapter() != null && !feed.messageItems.isEmpty());
        assertEquals("Channels", ((TextView) feed.navBarLayout.findViewById(2131364460)).getText().toString());
        // the post first, then the accounts the user might follow, each named on its row
        assertEquals("Monsoon reaches the coast a week early", ChatScreenTest.contents(feed.messageItems).get(0));
        CallsTabTest.await(() -> feed.messageItems.size() == 3);
        ChatScreenTest.layOut(feed.messageList4);
        assertNotNull(feed.messageList4.findViewHolderForAdapterPosition(0));
        HashSet<String> offered = new HashSet<>();
        for (int row = 1; row < 3; row++) {
            offered.add(((TextView) feed.messageList4.findViewHolderForAdapterPosition(row).itemView
                    .findViewById(R.id.channel_name_tv)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Cricket", "Cooking")), offered);
    }

    /**
     * The Channels tab, empty at the start, once Cooking is followed from its card and its post is
     * in: the tab shows the post without the empty feed's text.
     */
    @Test
    public void theChannelsTabShowsAFollowedAccountsPostWithoutTheEmptyText() throws Exception {
        NavigationUtils.openPublicAccountCard(main, 602L);
        PublicAccountCardActivity card = Robolectric.buildActivity(PublicAccountCardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        CallsTabTest.await(() -> "Cooking".equals(card.detailsTitle.getText().toString()));
        card.operBtn.performClick();
        CallsTabTest.await(() -> ChannelsDAO.getMessageCount(main.getContentResolver(), 602L) == 1);
        main.tabLayout.getTabAt(MainActivity.CHANNEL_TAB).select();
        ChannelFeedFragment feed = main.channelFeedFragment;
        CallsTabTest.await(() -> !feed.messages.isEmpty() && feed.emptyView.getVisibility() == View.GONE);
        assertEquals("Today's recipe: lemon rice in twenty minutes", ChatScreenTest.contents(feed.messages).get(0));
        assertEquals(View.GONE, feed.emptyView.getVisibility());
    }

    /** The shop lists both packages; a package's detail shows its name, its developer and its size (20480 bytes: 20 KB). */
    @Test
    public void theShopListsThePackagesAndADetailShowsItsDeveloperAndSize() throws Exception {
        // the core's stored list version outlives the test's databases in this JVM: a new phone has none
        AppContextHolder.instance.getPreferences().getGlobal().putLong(0L, "EMOTICON_LIST_VERSION");
        EmoticonShopActivity shop = Robolectric.buildActivity(EmoticonShopActivity.class).setup().get();
        CallsTabTest.await(() -> shop.shopAdapter.items.size() == 2);
        assertEquals(2, shop.shopAdapter.items.size());

        EmoticonDetailActivity page = Robolectric.buildActivity(EmoticonDetailActivity.class,
                new Intent(shop, EmoticonDetailActivity.class).putExtra("KEY", 701L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmoticonDetailFragment detail = (EmoticonDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.emoticon_fragment);
        assertEquals("Smileys", detail.nameText.getText().toString());
        assertTrue(detail.descriptionText.getText().toString(), detail.descriptionText.getText().toString().contains("Sticker Studio"));
        assertTrue(detail.priceText.getText().toString(), detail.priceText.getText().toString().contains("20.00 KB"));
    }

    /** The shop's header pages through the recommended banners, each its picture, and after the second the ad server's ad. */
    @Test
    public void theShopShowsTheRecommendedBannersAndTheirAd() throws Exception {
        AdServer ads = AdServer.start();
        System.setProperty(JioAds.SERVER_URL_PROPERTY, ads.getUrl());
        try {
            // the core's stored list versions outlive the test's databases in this JVM: a new phone has none
            AppContextHolder.instance.getPreferences().getGlobal().putLong(0L, "EMOTICON_LIST_VERSION");
            AppContextHolder.instance.getPreferences().getGlobal().putLong(0L, "RECOMMEND_EMOTICON_LIST_VERSION");
            // as the logon's configuration sets them (which a later test's logon in this JVM doesn't fetch again): the shop's ad after every second banner
            RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_ADS_ENABLED_FOR_STICKER_BANNER", true);
            RcsAppContext.instance.getSettingsManager().getSettings().setInt(2, "JIO_ADS_FREQUENCY_STICKER_BANNER");
            EmoticonShopActivity shop = Robolectric.buildActivity(EmoticonShopActivity.class).setup().get();
            ViewPager2 pager = shop.recommendFragment.viewPager;
            CallsTabTest.await(() -> shop.adLoaded && shop.recommendFragment.items.size() == 3
                    && pager.findViewById(R.id.sticker_banner_view) != null
                    && ((ImageView) pager.findViewById(R.id.sticker_banner_view)).getDrawable() instanceof BitmapDrawable);
            assertEquals(View.VISIBLE, shop.headerView.getVisibility());
            assertEquals(701L, ((StickerBannerDetails) shop.recommendFragment.items.get(0)).mKey);
            assertTrue("the first banner's picture is not shown",
                    ((ImageView) pager.findViewById(R.id.sticker_banner_view)).getDrawable() instanceof BitmapDrawable);
            assertEquals(702L, ((StickerBannerDetails) shop.recommendFragment.items.get(1)).mKey);

            pager.setCurrentItem(2, false);
            CallsTabTest.await(() -> pager.findViewById(com.galsavik.jioads.R.id.jio_title) != null);
            assertEquals("Try the new game", ((TextView) pager.findViewById(com.galsavik.jioads.R.id.jio_title)).getText().toString());
        } finally {
            System.clearProperty(JioAds.SERVER_URL_PROPERTY);
            ads.stop();
        }
    }

    /** With no ad frequency configured (0), the shop's header still pages through the recommended banners, with no ad page. */
    @Test
    public void theShopShowsTheRecommendedBannersWhenNoAdFrequencyIsSet() throws Exception {
        AdServer ads = AdServer.start();
        System.setProperty(JioAds.SERVER_URL_PROPERTY, ads.getUrl());
        try {
            AppContextHolder.instance.getPreferences().getGlobal().putLong(0L, "EMOTICON_LIST_VERSION");
            AppContextHolder.instance.getPreferences().getGlobal().putLong(0L, "RECOMMEND_EMOTICON_LIST_VERSION");
            RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_ADS_ENABLED_FOR_STICKER_BANNER", true);
            RcsAppContext.instance.getSettingsManager().getSettings().setInt(0, "JIO_ADS_FREQUENCY_STICKER_BANNER");
            EmoticonShopActivity shop = Robolectric.buildActivity(EmoticonShopActivity.class).setup().get();
            CallsTabTest.await(() -> shop.adLoaded && shop.recommendFragment.items.size() == 2);
            assertEquals(2, shop.recommendFragment.items.size());
            assertEquals(701L, ((StickerBannerDetails) shop.recommendFragment.items.get(0)).mKey);
            assertEquals(702L, ((StickerBannerDetails) shop.recommendFragment.items.get(1)).mKey);
        } finally {
            System.clearProperty(JioAds.SERVER_URL_PROPERTY);
            ads.stop();
        }
    }

    /**
     * A free package downloaded from its page installs: its page says so, My stickers lists it, the
     * chat's sticker panel has a page of its stickers, and one of them, tapped, reaches the second user.
     */
    @Test
    public void aFreePackageInstallsShowsInMyStickersAndThePanelAndOneOfItsStickersIsSent() throws Exception {
        AppContextHolder.instance.getPreferences().getGlobal().putLong(0L, "EMOTICON_LIST_VERSION");
        EmoticonShopActivity shop = Robolectric.buildActivity(EmoticonShopActivity.class).setup().get();
        CallsTabTest.await(() -> shop.shopAdapter.items.size() == 2);
        EmoticonDetailActivity page = Robolectric.buildActivity(EmoticonDetailActivity.class,
                new Intent(shop, EmoticonDetailActivity.class).putExtra("KEY", 701L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmoticonDetailFragment detail = (EmoticonDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.emoticon_fragment);
        // the download needs mounted external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        detail.downloadButton.performClick();

        EmoticonMineActivity mine = Robolectric.buildActivity(EmoticonMineActivity.class).setup().get();
        // the download and the install run on threads of their own, slow on a busy machine
        java.util.function.BooleanSupplier installed = () -> mine.mineAdapter.getCount() == 1
                && ((EmoticonItem) mine.mineAdapter.getItem(0)).version == 8;
        for (int i = 0; i < 3 && !installed.getAsBoolean(); i++) {
            CallsTabTest.await(installed);
        }
        assertEquals(1, mine.mineAdapter.getCount());
        assertEquals("Smileys", ((EmoticonItem) mine.mineAdapter.getItem(0)).md5);
        assertEquals(8, ((EmoticonItem) mine.mineAdapter.getItem(0)).version);
        // its page says so, with no download's progress left
        CallsTabTest.await(() -> !detail.downloadButton.isClickable());
        assertEquals("Installed", detail.downloadButton.getText().toString());
        assertFalse("the page still shows the download's progress", detail.statusText.isShown() || detail.sizeText.isShown());

        ChatData.Account other = server.data().register("+91981234500" + users);
        ContentValues ravi = new ContentValues();
        ravi.put("user_id", other.userId);
        ravi.put("rcs_name", "Ravi");
        ravi.put("active_status", 1);
        RCSContactDataDAO.insertOrUpdate(screen.context, ravi, other.userId);
        RCSSession session = DialogUtils.createSession(0, other.userId, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = screen.openChat(screen.chatsTab(1));
        chat.inputBar.stickerTabButton.performClick();
        CallsTabTest.await(() -> chat.stickerFragment.pagerAdapter != null && stickerPage(chat, 701L) != null);
        GridView stickers = stickerPage(chat, 701L);
        assertNotNull("the panel has no page of the package", stickers);
        assertEquals(2, stickers.getAdapter().getCount());
        try (ChatUser peer = ChatUser.logOn(server, other)) {
            View sticker = stickers.getAdapter().getView(0, null, stickers);
            stickers.performItemClick(sticker, 0, 0);
            CinMessage[] sent = new CinMessage[1];
            CallsTabTest.await(() -> (sent[0] = peer.next(2)) != null);
            assertNotNull("the sticker did not reach the second user", sent[0]);
            // the package's first sticker, by its file in the package
            assertTrue(new String(sent[0].toBytes(), java.nio.charset.StandardCharsets.ISO_8859_1).contains("smileys_1.png"));
        }
    }

    /**
     * A sticker of the built-in package tapped in the chat's panel: its sent row shows the
     * sticker, the package's GIF (among the app's assets) at its size, drawn.
     */
    @Test
    public void aBuiltInStickerSentShowsInItsRow() throws Exception {
        ChatData.Account other = server.data().register("+91981237500" + users);
        RCSSession session = DialogUtils.createSession(0, other.userId, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = screen.openChat(screen.chatsTab(1));
        chat.inputBar.stickerTabButton.performClick();
        CallsTabTest.await(() -> chat.stickerFragment.pagerAdapter != null && stickerPage(chat, 178L) != null);
        GridView stickers = stickerPage(chat, 178L);
        stickers.performItemClick(stickers.getAdapter().getView(0, null, stickers), 0, 0);

        CustomImageView sticker = MessageMenuTest.row(chat, message -> message.getType() == 6).itemView.findViewById(R.id.main_image_view);
        // the GIF is decoded on the decoder's thread; the row laid out again with it
        CallsTabTest.await(() -> sticker.getMovie() != null);
        MessageMenuTest.row(chat, message -> message.getType() == 6);
        assertTrue("the sticker is not shown", sticker.isShown() && sticker.getMovie() != null);
        assertEquals(300, sticker.getWidth());
        assertEquals(300, sticker.getHeight());
        sticker.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        assertTrue("the sticker's picture is not drawn", ((GifMovie) Shadow.extract(sticker.getMovie())).drawn);
    }

    /**
     * The logon names the stand-in's mini apps: their list and zips come to the phone, the chat's
     * mini-app bar lists them, and one tapped gets an instance from the stand-in and opens the
     * app's page for it.
     */
    @Test
    public void theChatsMiniAppBarListsTheStandInsAppsAndOneOpensItsPage() throws Exception {
        // an earlier test of this JVM may have stored the apps, their pages in its own files: marked
        // not fetched (as a failed download marks them), the list is asked again as the logon's sync asks it
        for (String miniAppId : new String[] {"1101", "1102"}) {
            ContentValues notFetched = new ContentValues();
            notFetched.put("version", 0);
            MiniAppDAO.update(screen.context.getContentResolver(), miniAppId, notFetched);
        }
        ImageUtils.postEvent(-1L, true);
        CallsTabTest.await(() -> MiniAppDAO.getAllMiniApps(screen.context.getContentResolver()).size() == 2
                && MiniAppDAO.getAllMiniApps(screen.context.getContentResolver()).stream().allMatch(app -> "1".equals(app.getVersion())));
        ChatData.Account other = server.data().register("+91981235500" + users);
        RCSSession session = DialogUtils.createSession(0, other.userId, null, screen.context.getContentResolver());
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
        SingleChatActivity chat = screen.openChat(screen.chatsTab(1));
        CallsTabTest.await(() -> chat.pendingDownloads.size() == 2);
        assertEquals(View.VISIBLE, chat.inputBar.microAppView.getVisibility());
        chat.inputBar.microAppView.performClick();
        CallsTabTest.await(() -> chat.messageList.getAdapter() != null && chat.messageList.getAdapter().getItemCount() == 2);
        ChatScreenTest.layOut(chat.messageList);
        IconTextViewHolder polls = (IconTextViewHolder) chat.messageList.findViewHolderForAdapterPosition(0);
        if (!"Polls".equals(polls.text.getText().toString())) {
            polls = (IconTextViewHolder) chat.messageList.findViewHolderForAdapterPosition(1);
        }
        assertEquals("Polls", polls.text.getText().toString());

        polls.itemView.performClick();
        Intent[] open = new Intent[1];
        CallsTabTest.await(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MiniAppWebViewActivity.class.getName(), open[0].getComponent().getClassName());
        MiniAppWebViewActivity app = Robolectric.buildActivity(MiniAppWebViewActivity.class, open[0]).setup().get();
        String url = shadowOf(app.webView).getLastLoadedUrl();
        String instanceId = url.substring(url.indexOf("instanceId=") + 11);
        assertTrue(url, url.endsWith("1101/configure.html?instanceId=" + instanceId));
        assertEquals(self.userId, server.lists().miniAppInstance(instanceId).admin);
        // the page the stand-in's zip holds for the app, as the program unpacked it among its mini apps' files
        String page = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(PathUtils.getDirectoryPath(
                AppContextHolder.instance.getContext(), Directory.MINIAPP_FILES) + "1101/configure.html")), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<h1>Polls</h1>"));
    }

    /** The sticker panel's page of a package's stickers, or null. */
    static GridView stickerPage(SingleChatActivity chat, long packageId) {
        StickerEmoticonFragment panel = chat.stickerFragment;
        for (int i = 0; i < panel.tabItems.size(); i++) {
            EmoticonTag2 tab = (EmoticonTag2) panel.tabItems.get(i);
            if (tab.packageId == packageId && panel.pagerAdapter.pages.size() > i) {
                return (GridView) panel.pagerAdapter.pages.get(i);
            }
        }
        return null;
    }

    /** A topic of the text published from the publish screen; the stand-in's topic once the program has stored it sent. */
    private ChatLists.Topic publishes(String text) {
        SocialTopicPublishActivity publish = Robolectric.buildActivity(SocialTopicPublishActivity.class).setup().get();
        publish.inputFragment.editText.setText(text);
        publish.updateSendState();
        publish.navBarLayout.navCallback.onItemAction(new NavItem(0, 0, 0, 0, true, null));
        CallsTabTest.await(() -> !server.lists().topicsOf(self.userId).isEmpty());
        ChatLists.Topic kept = server.lists().topicsOf(self.userId).get(0);
        CallsTabTest.await(() -> SocialTopicInfoDAO.getSocialTopicInfo(publish.getContentResolver(), kept.topicId) != null);
        assertEquals(2, SocialTopicInfoDAO.getSocialTopicInfo(publish.getContentResolver(), kept.topicId).status);
        return kept;
    }

    /** A topic published reaches the stand-in; a comment on it, sent from its detail, is kept with it and shows under it. */
    @Test
    public void aTopicIsPublishedAndCommented() throws Exception {
        ChatLists.Topic kept = publishes("Off to the hills");

        SocialTopicDetailActivity detail = Robolectric.buildActivity(SocialTopicDetailActivity.class,
                new Intent(main, SocialTopicDetailActivity.class).putExtra("TOPIC_ID", kept.topicId)).setup().get();
        detail.inputFragment.editText.setText("Lovely view");
        detail.inputFragment.imageButton_send.performClick();
        CallsTabTest.await(() -> detail.currentTopic.members != null && detail.currentTopic.members.size() == 1);
        assertEquals("Lovely view", ((ChatSyncRecord) detail.currentTopic.members.get(0)).fileName);
        assertEquals("Lovely view", kept.comments.get(0).text);
    }

    /** The topics page of the user (user_id), or without one the topics list of everyone's topics, as the program opens it. */
    private SocialTopicPersonalActivity topicsPage(long userId) {
        Intent open = new Intent(main, SocialTopicPersonalActivity.class);
        if (userId > 0) {
            open.putExtra("user_id", userId);
        }
        return Robolectric.buildActivity(SocialTopicPersonalActivity.class, open).setup().get();
    }

    /** The texts of the topics the page lists. */
    private static List<String> topicTexts(SocialTopicPersonalActivity page) {
        List<String> texts = new ArrayList<>();
        for (Object topic : page.topicFragment.feedAdapter.items) {
            texts.add(((ChatMessageRecord) topic).content);
        }
        return texts;
    }

    /** The user's topic and another user's, kept by the stand-in, show in the user's topics page and in the topics list. */
    @Test
    public void theUsersTopicAndAnotherUsersShowInTheTopicLists() throws Exception {
        publishes("Off to the hills");
        try (ChatUser ravi = ChatUser.logOn(server, server.data().register("+91987651000" + users))) {
            ravi.publishTopic("Back from the coast");

            SocialTopicPersonalActivity mine = topicsPage(self.userId);
            CallsTabTest.await(() -> topicTexts(mine).contains("Off to the hills"));
            assertEquals(Arrays.asList("Off to the hills"), topicTexts(mine));
            mine.finish();

            SocialTopicPersonalActivity all = topicsPage(0);
            CallsTabTest.await(() -> topicTexts(all).contains("Back from the coast"));
            assertTrue(topicTexts(all).toString(), topicTexts(all).containsAll(Arrays.asList("Off to the hills", "Back from the coast")));
        }
    }

    /**
     * A topic of a user whom the phone doesn't know (in no phone book, never seen), with that
     * user's comment and like: the topics list names the writer by their card, and the topic opened
     * from it shows the writer, the comment under the commenter's name and the like.
     */
    @Test
    public void aTopicsDetailShowsItsCommentsAndLikes() throws Exception {
        ChatData.Account friend = server.data().register("+91987652000" + users);
        friend.name = "Ravi";
        try (ChatUser ravi = ChatUser.logOn(server, friend)) {
            long topicId = ravi.publishTopic("Back from the coast");
            ravi.comment(topicId, "The sea was calm");
            ravi.praise(topicId);

            SocialTopicPersonalActivity all = topicsPage(0);
            CallsTabTest.await(() -> topicTexts(all).contains("Back from the coast"));
            int row = topicTexts(all).indexOf("Back from the coast");
            TextView[] writer = new TextView[1];
            CallsTabTest.await(() -> "Ravi".equals((writer[0] = all.topicFragment.feedAdapter.getView(row, null,
                    all.topicFragment.listView).findViewById(R.id.comment_text_photo)).getText().toString()));
            assertEquals("Ravi", writer[0].getText().toString());
            all.topicFragment.listView.performItemClick(null, 2 + row, 0);
            SocialTopicDetailActivity detail = Robolectric.buildActivity(SocialTopicDetailActivity.class,
                    shadowOf(all).getNextStartedActivity()).setup().get();
            assertEquals("Back from the coast", detail.currentTopic.content);
            assertEquals("Ravi", detail.nameText.getText().toString());
            View comment = detail.commentAdapter.getView(0, null, detail.listView);
            assertEquals("Ravi : The sea was calm", ((CommentViewHolder) comment.getTag()).textView.getText().toString());
            assertTrue(detail.currentTopic.extras.containsKey(ravi.userId()));
        }
    }

    /**
     * Do not disturb turned on (ten at night to eight) on the Account & privacy screen and a
     * language picked: the stand-in keeps both, its answer stores the hours, and the screen
     * opened again shows them.
     */
    @Test
    public void doNotDisturbAndTheLanguageAreKeptAndTheReopenedScreenShowsTheHours() throws Exception {
        AccountAndPrivacy privacy = Robolectric.buildActivity(AccountAndPrivacy.class).setup().get();
        privacy.dndToggle.performClick();
        privacy.timeDialog.findViewById(2131362700).performClick();
        ServiceSettings settings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        CallsTabTest.await(() -> settings.getDndInterval() == 10L);
        AccountAndPrivacy reopened = Robolectric.buildActivity(AccountAndPrivacy.class).setup().get();
        assertTrue(reopened.dndToggle.isChecked());
        assertEquals("10:00" + privacy.getString(2131953398) + "-08:00" + privacy.getString(2131953356),
                reopened.dndTimeText.getText().toString());
        assertEquals(22L, (long) self.settings.get(33L << 8 | 6));

        InternationalActivity languages = Robolectric.buildActivity(InternationalActivity.class).setup().get();
        languages.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        languages.listView.layout(0, 0, 1080, 1920);
        // English, the first after the phone's own
        languages.listView.getChildAt(1).performClick();
        ViewGroup items = languages.navBarLayout.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();
        CallsTabTest.await(() -> self.settings.containsKey(65L << 8 | 26));
        assertEquals(RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex(),
                (long) self.settings.get(65L << 8 | 26));
    }

    /** The logon's configuration turns the ad spots on: the More screen, opened, shows the ad server's ad. */
    @Test
    public void theMoreScreenShowsItsAdWithTheLogonsConfiguration() throws Exception {
        AdServer ads = AdServer.start();
        System.setProperty(JioAds.SERVER_URL_PROPERTY, ads.getUrl());
        try {
            // the configuration comes after the logon, from the address that the logon names
            CallsTabTest.await(() -> RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("IS_ADS_ENABLED_FOR_SETTINGS", false));
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
            ViewGroup container = more.moreFragment.adContainer;
            CallsTabTest.await(() -> container.findViewById(com.galsavik.jioads.R.id.jio_title) != null);
            assertEquals("Try the new game", ((TextView) container.findViewById(com.galsavik.jioads.R.id.jio_title)).getText().toString());
        } finally {
            System.clearProperty(JioAds.SERVER_URL_PROPERTY);
            ads.stop();
        }
    }

    /**
     * A broadcast added to favourites in the broadcast list is kept at the stand-in under the id it
     * gives: My notes lists it without its retry button, and its preview's delete deletes it there.
     */
    @Test
    public void aFavouriteIsKeptAtTheStandInWithItsIdListedWithoutRetryAndDeletedThere() throws Exception {
        long to = server.data().register("+919812349801").userId;
        ActivityController<MultipleChatActivity> broadcast = Robolectric.buildActivity(MultipleChatActivity.class,
                new Intent(main, MultipleChatActivity.class).putExtra("KEY", new ArrayList<>(Arrays.asList(to)))).setup();
        ChatScreenTest.idleUntil(() -> broadcast.get().session != null);
        broadcast.get().inputBar.editor.setText("keep this");
        broadcast.get().inputBar.cancelButton.performClick();
        MessageBase kept = (MessageBase) broadcast.get().messageItems.get(broadcast.get().messageItems.size() - 1);
        broadcast.pause().stop().destroy();
        ActivityController<MultipleListActivity> list = Robolectric.buildActivity(MultipleListActivity.class).setup();
        ChatsMenuTest.addToFavourites(list.get(), kept);
        list.pause().stop().destroy();

        ChatScreenTest.idleUntil(() -> self.favourites.size() == 1);
        assertEquals(1, self.favourites.size());
        long id = self.favourites.keySet().iterator().next();
        ChatScreenTest.idleUntil(() -> FavoriteMsgDAO.get(main, id, self.userId) != null);
        FavoriteMessageActivity notes = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();
        View row = notes.swipeList.getAdapter().getView(0, null, notes.swipeList);
        assertEquals(id, ((MessageItemInfo) notes.swipeList.getAdapter().getItem(0)).messageId);
        assertEquals(View.GONE, row.findViewById(R.id.list_item_indicator_favorite_message_resend).getVisibility());

        notes.swipeList.performItemClick(row, 0, id);
        MessagePreviewActivity preview = Robolectric.buildActivity(MessagePreviewActivity.class,
                shadowOf(notes).getNextStartedActivity()).setup().get();
        preview.navBarLayout.navCallback.onItemAction(new NavItem(3, 0, 0, 0, false, null)); // its menu's Delete
        ChatScreenTest.idleUntil(() -> self.favourites.isEmpty());
        assertTrue(self.favourites.isEmpty());
    }

    /** The wallet's link asked from the wallet list: the stand-in answers not linked, and the screen says so. */
    @Test
    public void theWalletAnswersNotLinked() throws Exception {
        WalletListActivity wallets = Robolectric.buildActivity(WalletListActivity.class).setup().get();
        wallets.findViewById(R.id.relative_jiomoney_wallet).performClick();
        CallsTabTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(wallets.getString(R.string.invitation_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallets).getNextStartedActivity());
    }

    /** The wallet's code confirmed (as the core tells it): the link is kept, and the wallet list opens the wallet itself. */
    @Test
    public void aConfirmedCodeLinksTheWallet() throws Exception {
        // the logon's own card stored by the core, which saves its account with it
        CallsTabTest.await(() -> RCSContactDataDAO.getContactByUserId(main.getContentResolver(), self.userId) != null);
        CallsTabTest.idle(2);
        LinkJioMoneyActivity link = Robolectric.buildActivity(LinkJioMoneyActivity.class).setup().get();
        Bundle verified = new Bundle();
        verified.putString("status", "success");
        CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_VERIFY_OTP", 1048579, verified);
        CallsTabTest.await(link::isFinishing);
        assertEquals(JioMoneyWalletActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());

        WalletListActivity wallets = Robolectric.buildActivity(WalletListActivity.class).setup().get();
        wallets.findViewById(R.id.relative_jiomoney_wallet).performClick();
        Intent next = shadowOf(wallets).getNextStartedActivity();
        assertNotNull("the wallet list asked the link again", next);
        assertEquals(JioMoneyWalletActivity.class.getName(), next.getComponent().getClassName());
    }
}

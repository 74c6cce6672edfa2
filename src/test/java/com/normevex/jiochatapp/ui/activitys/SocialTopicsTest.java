package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.menu.NavItem;
import app.social.SocialTopicManager;
import app.socket.SocketConnection;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.social.SocialComment;
import com.normevex.jiochatapp.ui.activitys.social.ReplyTopicOrCommentActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPersonalActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.activitys.contact.BlockedUsersTest;
import com.normevex.jiochatapp.utils.NavigationUtils;
import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import sync.record.CallSyncRecord;
import sync.record.ChatSyncRecord;
import sync.record.ChatMessageRecord;

/**
 * Stories and comments: a screen's social request goes to the core, which sends it on its
 * connection; the server's answer comes back through the core's social worker to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class SocialTopicsTest {

    private SocketConnection socket;

    @Before
    public void logOn() {
        CallsTabTest.signedIn();
        AppContextHolder.instance.activeUser = RcsAppContext.instance.activeUser;
        socket = JioMoneyWorkerTest.logOn();
    }

    @After
    public void close() {
        socket.transactions.close();
    }

    /** The next social request (method 98) of this event the core put on its connection. */
    private CinRequest serverGets(long event) {
        return ChannelsTabTest.serverGets(socket, 98, event);
    }

    /** The server's answer with these headers, decoded and dispatched as the connection's reader does. */
    private void serverReplies(CinRequest request, byte code, long... headers) throws Exception {
        CinResponse reply = new CinResponse(request, code);
        for (int i = 0; i < headers.length; i += 2) {
            reply.addHeader(new CinHeader((byte) headers[i], headers[i + 1]));
        }
        byte[] bytes = reply.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    /** A topic of this text written on the publish screen and sent from its title bar; its request on the connection. */
    private CinRequest publishes(String text) {
        SocialTopicPublishActivity publish = Robolectric.buildActivity(SocialTopicPublishActivity.class).setup().get();
        publish.inputFragment.editText.setText(text);
        // no file shows what re-checks the send button as the user types; the screen's own check
        publish.updateSendState();
        publish.navBarLayout.navCallback.onItemAction(new NavItem(0, 0, 0, 0, true, null));
        return serverGets(1L);
    }

    @Test
    public void aPublishedTopicReachesTheServerAndItsAnswerMarksItSent() throws Exception {
        CinRequest sent = publishes("Off to the hills");
        SocialTopicManager topics = RcsAppContext.instance.getSocialContentManager();
        ChatMessageRecord topic = (ChatMessageRecord) topics.pendingSendMap.values().iterator().next();
        assertEquals("Off to the hills", topic.content);
        // the server's topic id (18), index (6) and version (21)
        serverReplies(sent, (byte) -128, 18, 7001L, 6, 5L, 21, 3L);

        CallsTabTest.await(() -> topic.status == 2);
        assertEquals(7001L, topic.createTime);
        assertEquals(0, topics.pendingSendMap.size());
        ChatMessageRecord stored = SocialTopicInfoDAO.get(RuntimeEnvironment.getApplication().getContentResolver(), topic.chatId);
        assertEquals(2, stored.status);
        assertEquals(7001L, stored.createTime);
    }

    /** A video shared to the stories: the publish screen is handed it as a video (5), not as a picture. */
    @Test
    public void aSharedVideoGoesToThePublishScreenAsAVideo() throws Exception {
        File video = File.createTempFile("trip", ".mp4");
        java.nio.file.Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video));
        MediaShareToSocialActivity screen = Robolectric.buildActivity(MediaShareToSocialActivity.class, share).setup().get();
        Intent publish = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialTopicPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(5, publish.getIntExtra("type", -1));
    }

    /** A sent topic of the user's, stored as the publish screen and the core's answer leave it, opened as the comment notices open it. */
    private SocialTopicDetailActivity detailOfASentTopic() {
        ChatMessageRecord topic = new ChatMessageRecord();
        topic.chatId = "topic-1";
        topic.createTime = 7001L;
        topic.lastTime = RcsAppContext.instance.getSelfContact().getUserId();
        topic.status = 2;
        topic.content = "Off to the hills";
        topic.location = new RCSLocation();
        SocialTopicInfoDAO.insert(RuntimeEnvironment.getApplication().getContentResolver(), topic);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SocialTopicDetailActivity.class);
        open.putExtra("TOPIC_ID", 7001L);
        return Robolectric.buildActivity(SocialTopicDetailActivity.class, open).setup().get();
    }

    /** The user's topic tagging a contact of the phone book and one no longer in it shows the known name. */
    @Test
    public void aTopicTaggingAContactNoLongerStoredShowsTheOthersName() throws Exception {
        BlockedUsersTest.syncedAppUser(1L, "Ravi", "+919800000002", 2002L);
        ChatMessageRecord topic = new ChatMessageRecord();
        topic.chatId = "topic-2";
        topic.createTime = 7002L;
        topic.lastTime = RcsAppContext.instance.getSelfContact().getUserId();
        topic.status = 2;
        topic.content = "With friends";
        topic.location = new RCSLocation();
        topic.attachments = new java.util.ArrayList(java.util.Arrays.asList(2002L, 2003L));
        SocialTopicInfoDAO.insert(RuntimeEnvironment.getApplication().getContentResolver(), topic);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SocialTopicDetailActivity.class);
        open.putExtra("TOPIC_ID", 7002L);
        SocialTopicDetailActivity detail = Robolectric.buildActivity(SocialTopicDetailActivity.class, open).setup().get();

        assertEquals("Ravi ", detail.mentionText.getText().toString());
    }

    @Test
    public void aCommentSentOnATopicShowsUnderItWhenTheServerTakesIt() throws Exception {
        SocialTopicDetailActivity detail = detailOfASentTopic();
        detail.inputFragment.editText.setText("Lovely view");
        detail.inputFragment.imageButton_send.performClick();

        CinRequest sent = serverGets(2L);
        assertEquals(7001L, sent.getHeader((byte) 2).getInt64());
        // the comment's id (18), time (6) and the topic's new version (21)
        serverReplies(sent, (byte) -128, 18, 9001L, 6, 1700000000000L, 21, 4L);

        CallsTabTest.await(() -> detail.currentTopic.members != null && detail.currentTopic.members.size() == 1);
        ChatSyncRecord comment = (ChatSyncRecord) detail.currentTopic.members.get(0);
        assertEquals(9001L, comment.localId);
        assertEquals("Lovely view", comment.fileName);
    }

    /** The reply screen, as a topic's comment action opens it: the typed reply goes to the server as a comment on the topic. */
    @Test
    public void aReplyTypedOnTheReplyScreenGoesToTheServerAsACommentOnItsTopic() throws Exception {
        SocialTopicDetailActivity detail = detailOfASentTopic();
        NavigationUtils.openTopicReply(detail, 7001L, 0L, 0L);
        ReplyTopicOrCommentActivity reply = Robolectric.buildActivity(ReplyTopicOrCommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        reply.emoticonFragment.editText.setText("Count me in");
        reply.emoticonFragment.imageButton_send.performClick();

        assertEquals(7001L, serverGets(2L).getHeader((byte) 2).getInt64());
        assertTrue(reply.isFinishing());
    }

    /** A smiley picked in the publish screen's panel goes into the text at the cursor as its code, drawn as its picture. */
    @Test
    public void aSmileyPickedWhileWritingATopicGoesIntoItsTextAsItsPicture() {
        SocialTopicPublishActivity publish = Robolectric.buildActivity(SocialTopicPublishActivity.class).setup().get();
        publish.inputFragment.editText.setText("Lovely ");
        publish.inputFragment.editText.setSelection(7);
        publish.emoticonFragment.callback.onSelect(R.drawable.smiley_00);

        Editable text = publish.inputFragment.editText.getText();
        assertEquals("Lovely :)", text.toString());
        assertEquals(1, text.getSpans(7, 9, ImageSpan.class).length);
    }

    /** The writer's topics, as a topic's avatar opens them: the user's topics page is shown. */
    @Test
    public void aTopicsAvatarOpensItsWritersTopics() throws Exception {
        SocialTopicDetailActivity detail = detailOfASentTopic();
        detail.avatarView.performClick();
        SocialTopicPersonalActivity topics = Robolectric.buildActivity(SocialTopicPersonalActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        assertEquals(RcsAppContext.instance.getSelfContact().getUserId(), topics.topicFragment.profileUserId);
        assertTrue(topics.topicFragment.getView().isShown());
    }

    /** The user's own topics, as their topic's avatar opens them: the page is titled with the user's name. */
    @Test
    public void aTopicsAvatarOpensTheUsersOwnTopicsUnderTheirName() throws Exception {
        SocialTopicDetailActivity detail = detailOfASentTopic();
        detail.avatarView.performClick();
        SocialTopicPersonalActivity topics = Robolectric.buildActivity(SocialTopicPersonalActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        assertEquals(RcsAppContext.instance.getSelfContact().getDisplayName(),
                ((TextView) topics.findViewById(R.id.nav_bar_layout_title)).getText().toString());
    }

    /** Another user's topics, opened for someone the user's contacts do not hold (a commenter, say): the page is shown. */
    @Test
    public void anotherUsersTopicsOpenForSomeoneWhoIsNoContact() throws Exception {
        SocialTopicPersonalActivity topics = Robolectric.buildActivity(SocialTopicPersonalActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SocialTopicPersonalActivity.class).putExtra("user_id", 2002L)).setup().get();

        assertEquals(2002L, topics.topicFragment.profileUserId);
        assertTrue(topics.topicFragment.getView().isShown());
    }

    /** Another user's topics the server refuses to list: the page's loading ends, so the topics can be asked for again. */
    @Test
    public void anotherUsersTopicsTheServerRefusesEndTheirLoading() throws Exception {
        Robolectric.buildActivity(SocialTopicPersonalActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SocialTopicPersonalActivity.class).putExtra("user_id", 2002L)).setup();
        SocialTopicManager topics = RcsAppContext.instance.getSocialContentManager();
        serverReplies(serverGets(7L), (byte) -127);

        CallsTabTest.await(() -> !topics.isLoadingSingleTopics);
        assertFalse(topics.isLoadingSingleTopics);
    }

    /** The comment notices (notify mode) list the unread comment and mark it read. */
    @Test
    public void theCommentNoticesListTheUnreadCommentAndMarkItRead() throws Exception {
        SocialComment comment = new SocialComment();
        comment.commentId = 9101L;
        comment.type = 2;
        comment.topicId = 7001L;
        comment.dateTime = 1700000000000L;
        comment.from = 2002L;
        comment.content = "Lovely view";
        SocialCommentDAO.insert(RuntimeEnvironment.getApplication().getContentResolver(), comment);

        SocialCommentNotifyActivity notices = Robolectric.buildActivity(SocialCommentNotifyActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SocialCommentNotifyActivity.class).putExtra("KEY", true)).setup().get();
        assertEquals(1, notices.adapter.getCount());
        assertEquals(0, SocialCommentDAO.getUnreadCommentCount(RuntimeEnvironment.getApplication().getContentResolver()));
    }

    @Test
    public void aPraisedTopicCountsTheUsersPraiseWhenTheServerTakesIt() throws Exception {
        SocialTopicDetailActivity detail = detailOfASentTopic();
        detail.likeLayout.performClick();

        CinRequest sent = serverGets(3L);
        assertEquals(7001L, sent.getHeader((byte) 2).getInt64());
        serverReplies(sent, (byte) -128, 18, 9002L, 6, 1700000000000L, 21, 5L);

        long self = RcsAppContext.instance.getSelfContact().getUserId();
        CallsTabTest.await(() -> detail.currentTopic.extras != null && detail.currentTopic.extras.containsKey(self));
        assertEquals(9002L, ((CallSyncRecord) detail.currentTopic.extras.get(self)).localId);
    }

    @Test
    public void aTopicDeletedAndConfirmedIsGoneWhenTheServerTakesItAndStaysWhenItRefuses() throws Exception {
        SocialTopicDetailActivity detail = detailOfASentTopic();
        detail.footerLayout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();

        CinRequest refused = serverGets(4L);
        serverReplies(refused, (byte) -127);
        CallsTabTest.idle(5);
        assertFalse(detail.isFinishing());
        detail.footerLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CinRequest sent = serverGets(4L);
        assertEquals(7001L, sent.getHeader((byte) 2).getInt64());
        serverReplies(sent, (byte) -128);

        CallsTabTest.await(() -> detail.isFinishing());
        assertTrue(detail.isFinishing());
        assertEquals(null, SocialTopicInfoDAO.getSocialTopicInfo(RuntimeEnvironment.getApplication().getContentResolver(), 7001L));
    }

    @Test
    public void aTopicTheServerRefusedIsDeletedOnThePhoneAlone() throws Exception {
        CinRequest sent = publishes("Off to the hills");
        ChatMessageRecord topic = (ChatMessageRecord) RcsAppContext.instance.getSocialContentManager().pendingSendMap.values().iterator().next();
        serverReplies(sent, (byte) -127);
        CallsTabTest.await(() -> topic.status == 3);

        // opened from the topic list, deleted and confirmed
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SocialTopicDetailActivity.class);
        open.putExtra("message_id", topic.chatId);
        SocialTopicDetailActivity detail = Robolectric.buildActivity(SocialTopicDetailActivity.class, open).setup().get();
        detail.footerLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CallsTabTest.idle(5);

        assertEquals(null, SocialTopicInfoDAO.get(RuntimeEnvironment.getApplication().getContentResolver(), topic.chatId));
        // nothing went to the server but the core's keep-alives (method 7, event 4)
        for (Object pending : (LinkedBlockingQueue) socket.sendThread.pendingQueue) {
            CinRequest request = ((CinTransaction) pending).request;
            assertTrue(request.isMethod((byte) 7) && request.isEvent((byte) 4));
        }
    }

    /** A cover picked from the gallery is cropped into a new file: the picked photo is not the crop's output. */
    @Test
    public void aCoverPickedFromTheGalleryIsCroppedIntoANewFile() throws Exception {
        SocialTopicPersonalActivity topics = Robolectric.buildActivity(SocialTopicPersonalActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SocialTopicPersonalActivity.class).putExtra("user_id", 2002L)).setup().get();
        Uri picked = FileProvider.getUriForFile(topics, "com.normevex.jiochatapp.files",
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.jpg"));

        topics.topicFragment.handleActivityResult(2, -1, new Intent().setData(picked));

        Intent crop = shadowOf(topics).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        assertNotEquals(picked, crop.getParcelableExtra("output"));
    }
}

package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.socket.SocketConnection;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.core.worker.JioMoneyWorkerTest;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

/**
 * The jobs on a message of an open chat, from a long press on it: the selection bar's copy, reply,
 * forward and delete (for me; for everyone where the message may be recalled), the server's answers
 * driven in at the core's connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class MessageMenuTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private SocketConnection socket;
    private RCSSession session;
    private MessageBase hello;
    private SingleChatActivity chat;

    @Before
    public void openChatWithAMessage() throws Exception {
        chats.signIn();
        socket = JioMoneyWorkerTest.logOn();
        // the key the logon gives the codec (SocketConnection's logon: the user's key), under which
        // texts and their quotes travel
        CinHelper.token = "0123456789abcdef".getBytes();
        session = DialogUtils.createSession(0, ChatScreenTest.PEER, null, chats.context.getContentResolver());
        hello = RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "hello", null, null);
    }

    private void openChat() throws Exception {
        MainActivity main = chats.chatsTab(1);
        // the tab's start loads the sessions twice side by side (onStart and onResume), each load
        // emptying the session manager's maps while it reads the store (SessionManager.load): the
        // row is tapped once both are done, or the chat opens without its session
        java.util.concurrent.ThreadPoolExecutor loads = main.sessionListFragment.executor;
        RecyclerView list = main.sessionListFragment.recyclerView;
        CallsTabTest.await(() -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty()
                && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        chat = chats.openChat(main);
        // the list shows the chat's load (a reload sets a messageAdapter of its own before that)
        CallsTabTest.await(() -> chat.messageList4.getAdapter() != null);
    }

    @After
    public void closeMain() {
        chats.closeMain();
    }

    /** The chat list's row of the message with this content, as the list shows it. */
    static RecyclerView.ViewHolder row(SingleChatActivity chat, String content) {
        return row(chat, message -> content.equals(message.getContent()));
    }

    /** The chat list's row of the last message that is wanted, as the list shows it. */
    static RecyclerView.ViewHolder row(app.chat.BaseChatActivity chat, Predicate<MessageBase> wanted) {
        // the list rebinds 300 ms after a reload (ChatRefreshRunnable); the rows are those it shows,
        // once the (background) load that holds the message has reached it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        CallsTabTest.await(() -> (row[0] = shownRow(chat.messageList4, wanted)) != null);
        if (row[0] == null) {
            throw new AssertionError("no row shows the message");
        }
        return row[0];
    }

    private static RecyclerView.ViewHolder shownRow(RecyclerView list, Predicate<MessageBase> wanted) {
        java.util.List<?> messages = list.getAdapter() == null ? new ArrayList<>() : ((app.chat.click.MessageAdapter) list.getAdapter()).messages;
        int position = messages.size() - 1;
        while (position >= 0 && !wanted.test((MessageBase) messages.get(position))) {
            position--;
        }
        if (position < 0) {
            return null;
        }
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The user's long press on the message with this content. */
    static MessageBase longPress(SingleChatActivity chat, String content) {
        RecyclerView.ViewHolder row = row(chat, content);
        MessageBase message = (MessageBase) ((app.chat.click.MessageAdapter) chat.messageList4.getAdapter()).messages.get(row.getAdapterPosition());
        bubble(row.itemView, message).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The row's shown bubble of the message (a row holds a received and a sent one). */
    private static View bubble(View view, MessageBase message) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View bubble = bubble(((ViewGroup) view).getChildAt(i), message);
            if (bubble != null) {
                return bubble;
            }
        }
        return view.getTag() == message && view.isShown() ? view : null;
    }

    /** A text typed and sent from the chat's input (its send control, 2131362272). */
    private void sendText(String text) {
        chat.inputBar.editor.setText(text);
        chat.inputBar.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(SingleChatActivity chat, int id) {
        chat.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first request the core queued on the connection that is wanted, taken off the queue, or
     * null; the others stay (the keep-alives the stand-in server answers among them).
     */
    private CinRequest queued(Predicate<CinRequest> wanted) {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) socket.sendThread.pendingQueue;
        CinTransaction[] queued = new CinTransaction[1];
        CallsTabTest.await(() -> {
            for (Object transaction : queue.toArray()) {
                if (wanted.test(((CinTransaction) transaction).request)) {
                    queued[0] = (CinTransaction) transaction;
                    return true;
                }
            }
            return false;
        });
        return queued[0] != null && queue.remove(queued[0]) ? queued[0].request : null;
    }

    private static Predicate<CinRequest> event(long event) {
        return request -> request.getHeader(CinMessage.EVENT) != null && request.getHeader(CinMessage.EVENT).getInt64() == event;
    }

    /** A message to a peer (method 2, the peer in header 2, the message's id in 5). */
    private static final Predicate<CinRequest> MESSAGE = request -> request.method == 2 && request.getHeader((byte) 5) != null;

    /**
     * The server's OK to a request, with these message ids in its bodies (field 1), decoded and
     * dispatched as the connection's reader does.
     */
    private void serverAccepts(CinRequest request, String... messageIds) throws Exception {
        CinResponse reply = new CinResponse(request, (byte) -128);
        for (String messageId : messageIds) {
            CinMessage body = new CinMessage((byte) 1);
            body.addHeader(new CinHeader((byte) 1, CinHelper.encodeMessageId(messageId)));
            reply.addBody(body.toBytes());
        }
        byte[] bytes = reply.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    @Test
    public void aLongPressSelectsTheMessageAndCopyPutsItsTextOnTheClipboard() throws Exception {
        openChat();
        MessageBase hello = longPress(chat, "hello");

        assertEquals(1, chat.selectedMessages.size());
        assertEquals(hello.getMessageId(), chat.selectedMessages.get(0).getMessageId());
        assertEquals(View.VISIBLE, chat.attachmentPanelView.getVisibility());
        assertEquals(2, chat.messageAdapter.viewMode);

        press(chat, R.id.chat_select_copy);

        ClipboardManager clipboard = (ClipboardManager) chats.context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(chat.selectedMessages.isEmpty());
        assertEquals(View.GONE, chat.attachmentPanelView.getVisibility());
    }

    /** Copy with two messages selected puts their texts on the clipboard, one line each. */
    @Test
    public void copyingTwoSelectedMessagesPutsEachTextOnALineOfItsOwn() throws Exception {
        MessageBase world = RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "world", null, null);
        openChat();
        longPress(chat, "hello");
        // the second message's check box (ChatItemClickListener 3) adds it to the selection
        chat.toggleSelection(world);
        assertEquals(2, chat.selectedMessages.size());

        press(chat, R.id.chat_select_copy);

        ClipboardManager clipboard = (ClipboardManager) chats.context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello\nworld", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The selection bar's Message info (ChatAttachClickListener 14) opens the message's receipt screen, which shows the text. */
    @Test
    public void theSelectedMessagesInfoOpensItsReceiptScreenShowingIt() throws Exception {
        openChat();
        longPress(chat, "hello");
        shadowOf(chat).clearNextStartedActivities();

        press(chat, R.id.chat_select_info);
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageReceiptListActivity.class.getName(), open.getComponent().getClassName());
        MessageReceiptListActivity info = org.robolectric.Robolectric.buildActivity(MessageReceiptListActivity.class, open).setup().get();

        assertEquals(View.VISIBLE, info.textSection.getVisibility());
        assertEquals("hello", info.messageTextView.textView.getText().toString());
    }

    /** Message info of a text holding a web address shows the address as a link. */
    @Test
    public void theReceiptScreenOfATextWithAWebAddressShowsTheAddressAsALink() throws Exception {
        RcsAppContext.instance.getChatMessageManager().createSimpleMessage(session, 0, "see www.example.com", null, null);
        openChat();
        longPress(chat, "see www.example.com");
        shadowOf(chat).clearNextStartedActivities();

        press(chat, R.id.chat_select_info);
        MessageReceiptListActivity info = org.robolectric.Robolectric.buildActivity(MessageReceiptListActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        CharSequence shown = info.messageTextView.textView.getText();
        assertEquals("see www.example.com", shown.toString());
        assertTrue("the address is no link", shown instanceof android.text.Spanned
                && ((android.text.Spanned) shown).getSpans(0, shown.length(), android.text.style.URLSpan.class).length > 0);
    }

    @Test
    public void backDuringASelectionEndsItAndTheChatStays() throws Exception {
        openChat();
        longPress(chat, "hello");

        chat.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("the chat closed", chat.isFinishing());
        assertTrue(chat.selectedMessages.isEmpty());
        assertEquals(1, chat.messageAdapter.viewMode);
        assertEquals(View.GONE, chat.attachmentPanelView.getVisibility());
    }

    @Test
    public void replyQuotesTheMessageInTheTextSentNext() throws Exception {
        openChat();
        MessageBase hello = longPress(chat, "hello");
        press(chat, R.id.chat_select_reply);

        assertTrue(chat.inputBar.isReplyVisible());
        assertEquals(hello.getMessageId(), chat.inputBar.replyMessageId);
        sendText("hi again");

        // the text as the chat shows it (its bubble draws the quote from the blob)
        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        assertEquals("hi again", sent.getContent());
        assertNotNull("the text quotes nothing", sent.getReplyMessageBlob());
        assertFalse(chat.inputBar.isReplyVisible());

        // the core sends the stored text with the quote as its second body, encrypted under the
        // IV of header 28 as the text is (MessageUtils.buildPacket, MessageBridge.buildForwardPacket)
        CinRequest request = queued(MESSAGE);
        byte[] quoteBody = CinHelper.decrypt(request.getBodys().get(1).getValue(), CinHelper.token,
                request.getHeader((byte) 28).getValue());
        CinMessage quote = CinMessageReader.parse(quoteBody);
        // as ChatMessageManager.buildMessagePayload writes it: quote marker 24, the quoted id, its text
        assertEquals(1L, quote.getHeader((byte) 24).getInt64());
        assertEquals(hello.getMessageId(), CinHelper.bytes2Hex(quote.getHeader((byte) 5).getValue()));
        assertEquals("hello", quote.getBody().getString());
    }

    @Test
    public void aReplyClosedBeforeSendingQuotesNothing() throws Exception {
        openChat();
        longPress(chat, "hello");
        press(chat, R.id.chat_select_reply);
        press(chat, R.id.chat_input_close_reply_button);
        sendText("never mind");

        assertFalse(chat.inputBar.isReplyVisible());
        // the text alone goes out, and nothing is stored with it
        assertEquals(1, queued(MESSAGE).getBodys().size());
        MessageBase sent = (MessageBase) chat.messageItems.get(chat.messageItems.size() - 1);
        assertNull(ChatsDAO.findMessage(chats.context, session.getSessionId(), sent.getMessageId()).getReplyMessageBlob());
    }

    @Test
    public void aReceivedReplyShowsTheMessageItQuotesAboveItsText() throws Exception {
        // the peer's text quoting the user's hello, as the server relays a text (ChatScreenTest.peerSends)
        // with the quote the sender's builder made
        relay(ChatScreenTest.PEER, 9L, "ok then", RcsAppContext.instance.getChatMessageManager().buildMessagePayload(session, hello.getMessageId()));
        openChat();

        ChatMessageViewHolder row = (ChatMessageViewHolder) row(chat, "ok then");
        assertEquals(View.VISIBLE, row.leftQuoteFrame.getVisibility());
        assertTrue("the quote doesn't show the quoted text", shows(row.leftQuoteFrame, "hello"));
        // quoted from the user: named by the "you" string (2131953488), as QuoteItemHolder names it
        assertTrue("the quote doesn't name its sender", shows(row.leftQuoteFrame, chat.getString(2131953488)));
    }

    @Test
    public void aTapOnAReceivedRepliesQuoteTakesTheChatBackToTheQuotedMessage() throws Exception {
        // a chat of its own (the user's store outlives the test): the user's text, enough of the
        // peer's to push it off the screen, then the peer's reply quoting it
        long peer = 5005L;
        RCSSession other = DialogUtils.createSession(0, peer, null, chats.context.getContentResolver());
        MessageBase plan = RcsAppContext.instance.getChatMessageManager().createSimpleMessage(other, 0, "the plan", null, null);
        for (int i = 0; i < 30; i++) {
            relay(peer, 10L + i, "line " + i, null);
        }
        relay(peer, 99L, "ok then", RcsAppContext.instance.getChatMessageManager().buildMessagePayload(other, plan.getMessageId()));
        openChat();
        ChatMessageViewHolder reply = (ChatMessageViewHolder) row(chat, "ok then");
        LinearLayoutManager layout = (LinearLayoutManager) chat.messageList4.getLayoutManager();
        assertTrue("the quoted text shows already", layout.findFirstVisibleItemPosition() > ChatScreenTest.contents(chat.messageItems).indexOf("the plan"));

        // the quote above the reply's text (ChatMessageViewHolder's quote frame, MessageAdapter.clickListener)
        reply.leftQuoteFrame.performClick();
        CallsTabTest.await(() -> chat.lastActionTime == -1L);
        ChatScreenTest.layOut(chat.messageList4);

        int quoted = ChatScreenTest.contents(chat.messageItems).indexOf("the plan");
        // the reload hands the list its layout manager again (ChatActionRunnable)
        layout = (LinearLayoutManager) chat.messageList4.getLayoutManager();
        assertTrue("the chat didn't go back to the quoted message",
                layout.findFirstVisibleItemPosition() <= quoted && quoted <= layout.findLastVisibleItemPosition());
        // the class's other tests open the chats tab's first row: this chat goes, as a delete does
        RcsAppContext.instance.getGroupMessageManager().deleteSession(chat.session);
    }

    /**
     * A text from this peer as the server relays it (ChatScreenTest.peerPacket, sent now), with the quote the
     * sender's builder made if any: text and quote as two bodies encrypted under header 28's IV.
     */
    private void relay(long peer, long sequence, String text, byte[] quote) throws Exception {
        byte[] iv = CinHelper.generateIv();
        CinMessage packet = ChatScreenTest.peerPacket(sequence);
        packet.removeHeaders((byte) 1);
        packet.addHeader(new CinHeader(peer, (byte) 1));
        packet.addHeader(new CinHeader(System.currentTimeMillis(), (byte) 19));
        packet.addHeader(new CinHeader(iv, (byte) 28));
        packet.addBody(new CinBody(CinHelper.encrypt(text.getBytes(), CinHelper.token, iv), (byte) -1));
        if (quote != null) {
            packet.addBody(new CinBody(CinHelper.encrypt(quote, CinHelper.token, iv), (byte) -1));
        }
        byte[] bytes = packet.toBytes();
        for (CinMessage message : socket.packetCodec.decode(bytes.length, bytes)) {
            socket.messageDispatcher.dispatchMessage(message);
        }
    }

    static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return view.isShown() && text.contentEquals(((android.widget.TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aReceivedMessageDeletedForMeLeavesTheStoreAndTheListOnTheServersAnswer() throws Exception {
        ChatScreenTest.peerSends("are you there?", 7L);
        openChat();
        MessageBase received = longPress(chat, "are you there?");
        press(chat, R.id.chat_select_delete);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // a received message can't be recalled: the dialog offers no delete for everyone
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_delete_for_everyone).getVisibility());
        dialog.findViewById(R.id.txt_delete_for_me).performClick();
        CinRequest request = queued(event(8));
        assertNotNull("the core asked the server nothing", request);
        serverAccepts(request);
        CallsTabTest.await(() -> !ChatScreenTest.contents(chat.messageItems).contains("are you there?"));

        // the row stays, marked deleted (msg_delete), as the server's answer is stored
        assertTrue(ChatsDAO.findMessage(chats.context, session.getSessionId(), received.getMessageId()).isDeleted());
        assertFalse(ChatScreenTest.contents(chat.messageItems).contains("are you there?"));
        assertTrue(ChatScreenTest.contents(chat.messageItems).contains("hello"));
    }

    @Test
    public void theUsersOwnMessageStillSendingIsOnlyRemovedHereEvenForEveryone() throws Exception {
        openChat();
        sendText("see you");
        MessageBase seeYou = longPress(chat, "see you");
        press(chat, R.id.chat_select_delete);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_delete_for_everyone).getVisibility());
        dialog.findViewById(R.id.txt_delete_for_everyone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // nothing reached the server, so nothing is recalled: the message goes at once
        assertNull(queued(event(21)));
        assertNull(ChatsDAO.findMessage(chats.context, session.getSessionId(), seeYou.getMessageId()));
        assertFalse(ChatScreenTest.contents(chat.messageItems).contains("see you"));
    }

    @Test
    public void theUsersSentMessageDeletedForEveryoneIsRecalledOnTheServersAnswer() throws Exception {
        openChat();
        sendText("see you");
        // the server takes the message
        serverAccepts(queued(MESSAGE));
        MessageBase seeYou = longPress(chat, "see you");
        press(chat, R.id.chat_select_delete);

        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete_for_everyone).performClick();
        CinRequest recall = queued(event(21));
        assertNotNull("the core asked the server for no recall", recall);
        serverAccepts(recall, seeYou.getMessageId());
        CallsTabTest.await(() -> recalledRow(seeYou) != null);

        assertTrue(ChatsDAO.findMessage(chats.context, session.getSessionId(), seeYou.getMessageId()).isRecalled());
        // its row in the chat becomes the recall notice (type 28)
        assertNotNull(recalledRow(seeYou));
    }

    private MessageBase recalledRow(MessageBase message) {
        for (Object item : new java.util.ArrayList<Object>(chat.messageItems)) {
            if (((MessageBase) item).getMessageId().equals(message.getMessageId()) && ((MessageBase) item).getType() == 28) {
                return (MessageBase) item;
            }
        }
        return null;
    }

    @Test
    public void forwardSendsACopyIntoTheChatOfEachContactPicked() throws Exception {
        openChat();
        longPress(chat, "hello");
        press(chat, R.id.chat_select_forward);
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ContactPickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        // the picker's answer, as ContactPickerFragment.finishSelectContacts gives it
        ArrayList<ContactItemViewModel> picked = new ArrayList<>();
        for (long peer : new long[] {3003L, 4004L}) {
            ContactItemViewModel contact = new ContactItemViewModel();
            contact.id = peer;
            picked.add(contact);
        }
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        shadowOf(Looper.getMainLooper()).idle();

        for (long peer : new long[] {3003L, 4004L}) {
            RCSSession other = RcsAppContext.instance.getGroupMessageManager().getSession(peer);
            assertTrue(ChatScreenTest.contents(ChatsDAO.getSessionMessage(chats.context, other.getSessionId())).contains("hello"));
        }
        java.util.Set<Long> peers = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            peers.add(queued(MESSAGE).getHeader((byte) 2).getInt64());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(3003L, 4004L)), peers);
        assertTrue(chat.selectedMessages.isEmpty());
    }
}

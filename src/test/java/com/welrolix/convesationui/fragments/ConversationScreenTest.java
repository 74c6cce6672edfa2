package com.welrolix.convesationui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.adapter.ConversationInjector;
import com.welrolix.convesationui.structure.history.HistoryHandler;
import com.welrolix.convesationui.structure.history.HistoryItem;
import com.welrolix.convesationui.structure.history.HistoryItemOrigin;
import com.welrolix.convesationui.structure.history.HistoryListener;
import com.welrolix.convesationui.structure.history.HistoryProvider;
import com.welrolix.convesationui.viewholder.BubbleLocalViewHolder;
import com.welrolix.convesationui.viewholder.BubbleRemoteViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.welrolix.nanoengine.ConversationListener;
import com.welrolix.nanoengine.WelroLix;
import com.welrolix.nanoengine.model.NRAccount;
import com.welrolix.nanoengine.model.configuration.ConversationSettings;
import com.welrolix.nanoengine.model.conversation.Conversation;
import com.welrolix.sdkcore.utils.UtilsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.conversationserver.ConversationServer;

@RunWith(RobolectricTestRunner.class)
public class ConversationScreenTest {

    private ConversationServer server;
    private ActivityController<FragmentActivity> host;

    @After
    public void stopServer() {
        server.stop();
    }

    /** The conversation screen on the stand-in, its welcome message shown. */
    private NRConversationFragment openConversation() throws Exception {
        NRConversationFragment fragment = openConversation(null, null);
        // the welcome message: the account's frequent questions
        assertEquals(1, fragment.chatAdapter.getItemCount());
        return fragment;
    }

    /** The conversation screen on the stand-in, with the app's settings and injector (null: none). */
    private NRConversationFragment openConversation(ConversationSettings settings, ConversationInjector injector) throws Exception {
        server = new ConversationServer().start();
        List<String> conversationIds = new ArrayList<>();
        NRAccount account = new NRAccount();
        account.setAccount("demo");
        account.setApiKey("key");
        account.setKnowledgeBase("kb");
        account.setBaseURL(server.getBaseUrl());
        WelroLix.initializeConversation(account, new ConversationListener() {
            @Override
            public void onConversationIdUpdated(String conversationId) {
                conversationIds.add(conversationId);
            }
        }, new Conversation(), settings);
        await(() -> !conversationIds.isEmpty());

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        NRConversationFragment fragment = NRConversationFragment.newInstance(injector);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.isLoaded);
        return fragment;
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void typedStatementAndItsAnswerAreShownAsBubbles() throws Exception {
        NRConversationFragment fragment = openConversation();
        fragment.injectRequest("How do I recharge my plan?");
        await(() -> fragment.chatAdapter.getItemCount() == 3);

        RecyclerView chat = fragment.chatRecycler;
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 4000);
        BubbleLocalViewHolder sent = (BubbleLocalViewHolder) chat.findViewHolderForAdapterPosition(1);
        assertEquals("How do I recharge my plan?", sent.getBubbleText().getText().toString());
        BubbleRemoteViewHolder answer = (BubbleRemoteViewHolder) chat.findViewHolderForAdapterPosition(2);
        assertTrue(answer.getBubbleText().getText().toString().contains("Recharge"));
        // the answer's time comes after its text: under it or beside its last line, not over it
        View bubble = (View) answer.getBubbleText();
        TextView text = bubble.findViewById(R.id.chat_text);
        View time = bubble.findViewById(R.id.timestamp);
        float lastLineEnd = text.getLeft() + text.getLayout().getLineRight(text.getLineCount() - 1);
        assertTrue("the time is drawn over the text", time.getTop() >= text.getBottom() || time.getLeft() >= lastLineEnd);
        // at the size its layout gives it (10 sp), not that many times larger
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, fragment.getResources().getDisplayMetrics()),
                ((TextView) time).getTextSize(), 0.5f);
    }

    /** A typed statement holding the word "style" (here in "lifestyle") shows in its bubble as typed. */
    @Test
    public void aTypedStatementWithTheWordStyleInItIsShownAsTyped() throws Exception {
        NRConversationFragment fragment = openConversation();
        fragment.injectRequest("Which data plan suits my lifestyle?");
        await(() -> fragment.chatAdapter.getItemCount() == 3);

        RecyclerView chat = fragment.chatRecycler;
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 4000);
        BubbleLocalViewHolder sent = (BubbleLocalViewHolder) chat.findViewHolderForAdapterPosition(1);
        assertEquals("Which data plan suits my lifestyle?", sent.getBubbleText().getText().toString());
    }

    /** A question that no article answers: the answer's bubble holds the knowledge base's fallback words. */
    @Test
    public void anUnknownQuestionIsAnsweredWithTheFallbackWords() throws Exception {
        NRConversationFragment fragment = openConversation();
        fragment.injectRequest("Can you sing?");
        await(() -> fragment.chatAdapter.getItemCount() == 3);

        RecyclerView chat = fragment.chatRecycler;
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 4000);
        BubbleRemoteViewHolder answer = (BubbleRemoteViewHolder) chat.findViewHolderForAdapterPosition(2);
        assertTrue(answer.getBubbleText().getText().toString(), answer.getBubbleText().getText().toString().contains("no answer"));
    }

    /** Date headers on, and the stored history of an empty chat spans two days: each day opens with its header. */
    @Test
    public void storedHistoryOfTwoDaysShowsADateHeaderAboveEachDay() throws Exception {
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DAY_OF_MONTH, -2);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long first = noon.getTimeInMillis();
        List<HistoryItem> history = Arrays.asList(
                new HistoryItem("Hello", first, HistoryItemOrigin.OUTGOING),
                new HistoryItem("Are you there?", first + 60_000, HistoryItemOrigin.OUTGOING),
                new HistoryItem("Hello again", first + 24 * 60 * 60_000, HistoryItemOrigin.OUTGOING));
        HistoryProvider provider = new HistoryProvider.DummyHistoryProvider() {
            @Override
            public void fetchHistory(int from, boolean loadNewToOld, HistoryListener listener) {
                listener.onReady(from, false, from == 0 ? history : Collections.emptyList());
            }
        };
        NRConversationFragment fragment = openConversation(new ConversationSettings().datestamp(true, null), new ConversationInjector() {
            @Override
            public HistoryHandler getHistoryHandler() {
                return new HistoryHandler(provider, false);
            }
        });

        // a header, the first day's two messages, a header, the second day's message
        assertEquals(5, fragment.chatAdapter.getItemCount());
        assertEquals(5, fragment.chatAdapter.getItemViewType(0));
        assertEquals(5, fragment.chatAdapter.getItemViewType(3));
    }

    /** An article with no channels of its own, disliked and the reason's dialog cancelled: the channels offered then show. */
    @Test
    public void cancellingTheDislikeDialogOfAnArticleWithoutChannelsShowsTheOfferedChannels() throws Exception {
        NRConversationFragment fragment = openConversation();
        fragment.injectRequest("How do I use my number abroad?");
        await(() -> fragment.chatAdapter.getItemCount() == 3);
        RecyclerView chat = fragment.chatRecycler;
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 4000);
        chat.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewholder_bubble_readmore_textview).performClick();
        NRArticleFragment article = (NRArticleFragment) fragment.getParentFragmentManager().findFragmentByTag(NRArticleFragment.TAG);
        await(() -> article.article != null);

        article.requireView().findViewById(R.id.fragment_article_negativeFeedback_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NRNegativeFeedbackDialog dialog = (NRNegativeFeedbackDialog) fragment.getParentFragmentManager().findFragmentByTag(NRNegativeFeedbackDialog.TAG);
        dialog.requireDialog().findViewById(R.id.feedbackDialogCancelButton).performClick();
        await(() -> dialog.getDialog() == null);
        assertEquals(1, article.channelingRecycler.getAdapter().getItemCount());
    }

    /** An article open over a conversation kept across a rotation comes back with it, loaded. */
    @Test
    public void anArticleOpenOverAKeptConversationComesBackAfterARotation() throws Exception {
        NRConversationFragment fragment = openConversation();
        fragment.setRetainInstance(true);
        fragment.injectRequest("How do I use my number abroad?");
        await(() -> fragment.chatAdapter.getItemCount() == 3);
        fragment.chatRecycler.measure(0, 0);
        fragment.chatRecycler.layout(0, 0, 1080, 4000);
        fragment.chatRecycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewholder_bubble_readmore_textview).performClick();

        host.recreate();
        NRArticleFragment article = (NRArticleFragment) host.get().getSupportFragmentManager().findFragmentByTag(NRArticleFragment.TAG);
        await(() -> article.article != null);
    }

    /** A closed conversation no longer hears of pictures loaded after it. */
    @Test
    public void aClosedConversationNoLongerHearsOfLoadedPictures() throws Exception {
        NRConversationFragment fragment = openConversation();
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        LocalBroadcastManager.getInstance(host.get()).sendBroadcast(new Intent("welrolix.action.ImageLoaded"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((NRConversationFragment.ChatLayoutManager) fragment.chatRecycler.getLayoutManager()).scrollOnNextLayout);
    }

    /** A permission prompt interrupted, so its answer comes with empty arrays: the asker hears "not granted". */
    @Test
    public void anInterruptedPermissionPromptAnswersNotGranted() throws Exception {
        NRConversationFragment fragment = openConversation();
        List<Boolean> answers = new ArrayList<>();
        fragment.getPermissionsStatus(android.Manifest.permission.RECORD_AUDIO, 7, answers::add);
        fragment.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals(Collections.singletonList(false), answers);
    }

    /** A snackbar over the conversation, whose screen holds no coordinator layout, shows. */
    @Test
    public void aSnackbarShowsOverAConversationWithoutACoordinatorLayout() throws Exception {
        NRConversationFragment fragment = openConversation();
        Snackbar snackbar = UtilsKt.snack(fragment.requireView(), "No connection");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(snackbar.isShown());
    }

    /** A conversation recreated by the system, which shows no chat without its views provider, closes without crashing. */
    @Test
    public void aConversationRecreatedByTheSystemClosesWithoutCrashing() throws Exception {
        openConversation();
        host.recreate();
        host.pause().stop().destroy();
    }

    /** Runs the main looper (where answers are delivered) until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

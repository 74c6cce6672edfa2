package com.welrolix.nanoengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrolix.nanoengine.chatelement.BubbleChatElement;
import com.welrolix.nanoengine.chatelement.RemoteOptionsChatElement;
import com.welrolix.nanoengine.model.AgentType;
import com.welrolix.nanoengine.model.NRAccount;
import com.welrolix.nanoengine.model.NRFaqResponse;
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse;
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse;
import com.welrolix.sdkcore.model.StatementPostStatus;
import com.welrolix.sdkcore.types.NRError;
import com.welrolix.sdkcore.utils.network.OnDataResponse;
import com.welrolix.sdkcore.utils.network.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.conversationserver.ConversationServer;

@RunWith(RobolectricTestRunner.class)
public class ConversationEngineTest {

    private ConversationServer server;
    private final List<String> conversationIds = new ArrayList<>();
    private NanoAccess access;

    private final ConversationListener listener = new ConversationListener() {
        @Override
        public void onConversationIdUpdated(String conversationId) {
            conversationIds.add(conversationId);
        }
    };

    /** What a statement's callback got. */
    private static class Answer implements OnStatementResponse {
        StatementResponse response;
        NRError error;

        @Override
        public void onResponse(StatementResponse response) {
            this.response = response;
        }

        @Override
        public void onError(NRError error) {
            this.error = error;
        }
    }

    @Before
    public void startConversation() throws Exception {
        server = new ConversationServer().start();
        NRAccount account = new NRAccount();
        account.setAccount("demo");
        account.setApiKey("key");
        account.setKnowledgeBase("kb");
        account.setBaseURL(server.getBaseUrl());
        access = WelroLix.initializeConversation(account, listener);
        await(() -> !conversationIds.isEmpty());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void statementIsAnsweredAndTurnedIntoChatElements() throws Exception {
        Answer answer = new Answer();
        StatementPostStatus status = access.postRequest("How do I recharge my plan?", answer);
        assertEquals(1, status.getStatus());

        await(() -> answer.response != null || answer.error != null);
        assertNull(answer.error);
        assertEquals(1002, answer.response.getArticleId());

        BubbleChatElement outgoing = NRConversationEngine.createOutgoingChatElement("How do I recharge my plan?", status.getTimestamp(), status.getStatus());
        assertEquals("How do I recharge my plan?", outgoing.getText());
        assertEquals(status.getTimestamp(), outgoing.getTimestamp());

        BubbleChatElement incoming = NRConversationEngine.createIncomingChatElement(answer.response, AgentType.Bot);
        assertTrue(incoming instanceof RemoteOptionsChatElement);
        assertTrue(incoming.getText().contains("Recharge"));
        assertEquals(1002, incoming.getArticleId());
        RemoteOptionsChatElement withOptions = (RemoteOptionsChatElement) incoming;
        assertEquals(2, withOptions.getQuickOptions().length);
        assertEquals("How do I check my balance?", withOptions.getQuickOptions()[0].getText());
    }

    @Test
    public void expiredConversationFailsTheStatementAndIsCreatedAgain() throws Exception {
        server.expireConversations();
        Answer failed = new Answer();
        access.postRequest("What is my balance?", failed);

        await(() -> failed.error != null || failed.response != null);
        assertNull(failed.response);
        assertEquals("statement_error", failed.error.getErrorCode());
        assertEquals("Conversation_not_found", failed.error.getReason());
        assertNotNull(failed.error.getData());

        // the engine creates a new conversation, in which the statement is answered
        await(() -> conversationIds.size() == 2);
        assertNotEquals(conversationIds.get(0), conversationIds.get(1));
        Answer retried = new Answer();
        access.postRequest("What is my balance?", retried);
        await(() -> retried.response != null || retried.error != null);
        assertEquals(1001, retried.response.getArticleId());
    }

    @Test
    public void articleIsFetchedByItsId() throws Exception {
        NRFaqResponse[] article = new NRFaqResponse[1];
        WelroLix.getAPI().getArticle("1004", new OnDataResponse<NRFaqResponse>() {
            @Override
            public void onSuccess(Response<NRFaqResponse> data) {
                article[0] = data.getData();
            }

            @Override
            public void onError(NRError error) {
                throw new AssertionError(error.toString());
            }
        });
        await(() -> article[0] != null);
        article[0].initialize("1004");
        assertEquals("How do I use my number abroad?", article[0].getTitle());
        assertTrue(article[0].getBody().contains("roaming"));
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

/*
 * Runs a chat conversation against a remote service: it creates a session, fetches and merges the
 * configuration, then sends user text, postbacks and article ids and hands results to each
 * request's callback and to a ConversationListener. Setup flows from createConversation to
 * startConversation, then fetchConfigurations, and ends in onConversationReady, which reports the
 * new id. Each send builds a StatementRequest and passes it through sendStatementRequest to the
 * private sendStatement network call. A successful response either asks the listener for missing
 * entities or goes to callClientMethod, which resolves "{{method(args)}}" placeholders one at a
 * time before delivering the response. mConversation, isHandOverInProgress and feedbackJob are
 * shared by all these paths, and conversation errors start a new session.
 */
package com.welrolix.nanoengine;

import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.welrolix.nanoengine.chatelement.BubbleChatElement;
import com.welrolix.nanoengine.chatelement.LocalChatElement;
import com.welrolix.nanoengine.chatelement.RemoteOptionsChatElement;
import com.welrolix.nanoengine.model.AgentType;
import com.welrolix.nanoengine.model.CarouselData;
import com.welrolix.nanoengine.model.ResponseModelsKt;
import com.welrolix.nanoengine.model.configuration.ConversationSettings;
import com.welrolix.nanoengine.model.conversation.Conversation;
import com.welrolix.nanoengine.model.conversation.CreateConversationResponse;
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse;
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponseData;
import com.welrolix.nanoengine.model.conversation.statement.PostbackRequest;
import com.welrolix.nanoengine.model.conversation.statement.QuickOption;
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest;
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse;
import com.welrolix.nanoengine.model.conversation.statement.StatementScope;
import com.welrolix.sdkcore.model.StatementPostStatus;
import com.welrolix.sdkcore.types.NRError;
import com.welrolix.sdkcore.utils.data.DataManager;
import com.welrolix.sdkcore.utils.network.ConnectionHandler;
import com.welrolix.sdkcore.utils.network.DefaultConnectionProvider;
import com.welrolix.sdkcore.utils.network.HttpRequest;
import com.welrolix.sdkcore.utils.network.OnDataResponse;
import com.welrolix.sdkcore.utils.network.Response;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public class NRConversationEngine {

    private static final String TAG = "NRConversationEngine";

    /**
     * Starts as a default configuration; fetchConfigurations replaces it with the fetched one,
     * after merging in the settings held here.
     */
    NRConfiguration configuration = new NRConfiguration();
    /**
     * Null until startConversation runs, and cleared again when the configuration fetch fails;
     * while it is null, sendStatementRequest reports status -1 instead of sending.
     */
    Conversation mConversation;
    /**
     * Never null after the constructor or the setter, because the dummy listener stands in for a
     * null argument.
     */
    ConversationListener conversationListener;
    /**
     * One instance both encodes outgoing search text and decodes statement responses and
     * placeholder arguments.
     */
    StatementTokenizer statementTokenizer;

    /**
     * Created lazily by getConnectionHandler.
     */
    private ConnectionHandler connectionHandler;

    private AccountParams accountParams;
    /**
     * Pending delayed feedback task from createFeedback; it is cancelled when a new statement is
     * sent or a handover starts.
     */
    private Job feedbackJob = null;
    /**
     * Guards createConversation so that only one session request is in flight; both callbacks
     * reset it.
     */
    boolean pendingConversationCreation = false;
    /**
     * Taken from the conversation at start, set by initHandover and cleared by endHandover; while
     * it is true, plain text goes to the listener instead of the server.
     */
    private boolean isHandOverInProgress;
    /**
     * Kept so that setConversationListener(null) can restore a no-op listener and calls need no
     * null checks.
     */
    private final DummyConversationListener dummyConversationListener;

    NRConversationEngine(@NonNull AccountParams accountParams, ConversationListener conversationListener){

        this.accountParams = accountParams;
        this.statementTokenizer = new StatementTokenizer();

        dummyConversationListener = new DummyConversationListener();
        this.conversationListener = conversationListener != null ? conversationListener : dummyConversationListener;
    }

    /**
     * Settings given here are stored in the default configuration and later merged into the
     * fetched one through applyOther.
     */
    NRConversationEngine(@NonNull AccountParams accountParams, ConversationListener conversationListener, ConversationSettings settings) {
        this(accountParams, conversationListener);

        if (settings != null) {
            configuration.setConversationSettings(settings);
        }
    }


    protected NRConfiguration getConfiguration() {
        return configuration;
    }

    public ConversationListener getConversationListener() {
        return conversationListener;
    }

    void setConversationListener(ConversationListener conversationListener) {
        // A null argument restores the dummy listener rather than leaving the field null.
        this.conversationListener = conversationListener != null ? conversationListener : dummyConversationListener;
    }

    /**
     * Returns the com.welrolix.sdkcore.utils.network.ConnectionHandler, creating a default one on first use.
     */
    public ConnectionHandler getConnectionHandler() {
        // The default provider uses the SDK-wide request timeout and is created once, on first
        // call.
        if (connectionHandler == null){
            connectionHandler = new DefaultConnectionProvider(WelroLix.instance().getRequestTimeout());
        }

        return connectionHandler;
    }

    /**
     * Provide com.welrolix.sdkcore.utils.network.ConnectionHandler for the DataManager to handle network calls.
     */
    public void setConnectionHandler(ConnectionHandler connectionHandler) {
        // Installs the handler on DataManager, whose shared instance performs the statement
        // fetches in sendStatement.
        DataManager.setConnectionHandler(connectionHandler);
    }


    /**
     * Calls made while a request is pending are ignored. textOnly is false for a null initiator.
     * On success, a Bot conversation with the returned id is started. On failure, the error is
     * rewrapped as conversation_creation_error with the original code and description.
     */
    void createConversation(String[] params, Conversation initiator){

        if (!pendingConversationCreation) {

            boolean textOnly = initiator != null && initiator.isTextOnly();
            pendingConversationCreation = true;

            WelroLix.getAPI().createConversationSession(accountParams, textOnly, params, new OnDataResponse<CreateConversationResponse>() {
                @Override
                public void onSuccess(@NonNull Response<CreateConversationResponse> response) {
                    startConversation(new Conversation(response.getData().getId(), AgentType.Bot, textOnly));
                    // Cleared only after startConversation has begun the configuration fetch.
                    pendingConversationCreation = false;
                }

                @Override
                public void onError(@NonNull NRError e) {
                    pendingConversationCreation = false;
                    conversationListener.onError(new NRError("conversation_creation_error", e.getErrorCode(), e.getDescription(), null));
                }
            });
        }
    }

    /**
     * Notify conversation engine to start a new Conversation.
     *
     * @param conversation the {@link Conversation} to start
     */
    void startConversation(@NonNull Conversation conversation) {
        mConversation = conversation;
        // A conversation that is already on a live agent starts in handover mode.
        isHandOverInProgress = conversation.onLiveAgent();
        fetchConfigurations();

    }

    private void fetchConfigurations() {

        Log.d(TAG, "fetchConfigurations ");

        WelroLix.getAPI().fetchConfiguration(new OnDataResponse<NRConfiguration>() {
            @Override
            public void onSuccess(@NonNull Response<NRConfiguration> response) {

                final NRConfiguration conversationConfigurations = response.getData();

                if (conversationConfigurations != null) {

                    // The current settings are captured before the field is replaced, so that they
                    // can be merged into the fetched settings.
                    ConversationSettings settings = configuration.getConversationSettings();
                    ConversationSettings configSettings = conversationConfigurations.getConversationSettings();

                    configuration = conversationConfigurations;

                    configuration.setConversationSettings(configSettings.applyOther(settings));
                    onConversationReady();

                } else {
                    // A response without data goes through this callback's own onError, which also
                    // clears mConversation.
                    onError(new NRError("conversation_creation_error", "empty_response_error", "configuration data is missing from response"));
                }
            }

            @Override
            public void onError(NRError e) {
                // Without a conversation, later sends return status -1 and report
                // Conversation_not_found through their callbacks.
                mConversation = null;
                conversationListener.onError(new NRError("conversation_creation_error", e.getErrorCode(), e.getDescription(), e.getData()));
            }
        });
    }

    /**
     * Notify conversation engine to terminate the current Conversation.
     *
     */
    public void terminateConversation() {
        if (mConversation == null) return;

        // The agent type reported reflects the current handover state. With no conversation,
        // nothing is reported.
        conversationListener.onConversationTermination(mConversation.setAgentType(isHandOverInProgress ? AgentType.Live : AgentType.Bot));

    }

    /**
     * Requires mConversation to be set, which startConversation does before the configuration
     * fetch can succeed.
     */
    final void onConversationReady() {

        Log.d(TAG, "onConversationReady "+mConversation.getId());

        final String id = mConversation.getId();

        conversationListener.onConversationIdUpdated(id);
    }

    /**
     * Indicate whether human agent is handling this conversation at the moment
     * @return A boolean indicates a status of the handover
     */
    public boolean isHandOverInProgress(){
        return isHandOverInProgress;
    }

    /**
     * Prepare an {@link HttpRequest} to ask for chat input.
     *
     * @param uriBuilder the {@link Uri.Builder} to build request for given parameters
     * @return A new instance of {@link HttpRequest}

     */
    public HttpRequest prepareRequest(Uri.Builder uriBuilder) {
        String uri = uriBuilder.build().toString();

        // The request is built with a null first argument and carries the account's HTTP headers.
        return new HttpRequest(null, uri, WelroLix.instance().getAccount().getHttpHeaders());
    }

    private void sendStatement(final StatementRequest request) {

        final StatementRequest statementRequest = request;

        Uri.Builder uriBuilder = statementRequest.buildUri();

        DataManager.getInstance().fetchData(prepareRequest(uriBuilder), new OnStatementResponseData() {
            @Override

            public void onSuccess(@NonNull Response<StatementResponse> response) {

                StatementResponse responseData = response.getData();

                // Missing data is turned into an empty error, so it takes the failure path below.
                NRError error = responseData != null ? responseData.getError() : NRError.emptyError();

                if (error == null) {

                    responseData.statementRequest(statementRequest);
                    // Postback requests are built without encode, so their responses are not
                    // decoded either.
                    if (!(statementRequest instanceof PostbackRequest)) {
                        responseData.decode(statementTokenizer);
                    }

                    final String statementResp = responseData.getText();
                    responseData.setText(statementResp);

                    // The listener must call the handler to continue. A null entities object ends
                    // the request silently, and its callback is never invoked.
                    if (responseData.getMissingEntities().length > 0 && conversationListener != null) {
                        conversationListener.onMissingEntities(responseData, new MissingEntitiesHandler() {
                            @Override
                            public void onMissingEntitiesReady(NRConversationMissingEntities missingEntities) {
                                if (missingEntities != null)
                                    sendMissingEntities(missingEntities, statementRequest);
                            }
                        });

                    } else {
                        // A response with no missing entities still needs its placeholders
                        // resolved before delivery.
                        callClientMethod(responseData);
                    }
                } else {
                    onStatementFailure(error, statementRequest);
                }

            }

            @Override
            public void onError(@NonNull NRError e) {
                onStatementFailure(e, statementRequest);
            }
        });
    }

    /**
     * Moves the original code into the reason and sets the code to statement_error. For example,
     * an error with code "timeout" becomes code "statement_error" with reason "timeout". A
     * conversation error gets the reason "Conversation_not_found" instead.
     */
    final void onStatementFailure(NRError e, StatementRequest statementRequest){
        if (ResponseModelsKt.isConversationError(e)) e.setReason("Conversation_not_found");
        else e.setReason(e.getErrorCode());

        e.setErrorCode("statement_error");
        onStatementError(e, statementRequest, statementRequest.getCallback());
    }

    /**
     * Add an article id from user search input to the conversation.
     *
     * @param articleId   the {@link String} Article id to be sent.
     * @param onResponse  the {@link OnStatementResponse} callback to notify for response.
     * @return A new instance of {@link StatementPostStatus} to indicate the request timestamp and a status.
     */
    public StatementPostStatus sendArticleId(String articleId, OnStatementResponse onResponse) {

        // The "0000" id never reaches the server: with no conversation, sendStatementRequest fails
        // before sending.
        final StatementRequest statementRequest = new StatementRequest(accountParams.getBaseUri().build());

        return sendStatementRequest(statementRequest
                .conversationId(mConversation != null ? mConversation.getId() : "0000")
                .appendQuery("articleId", articleId)
                .callback(onResponse));
    }

    /**
     * Add a postback from user search input to the conversation.
     *
     * @param option      A quickOption object from a bot's response that the user has selected
     * @param onResponse  the {@link OnStatementResponse} callback to notify for response.
     * @return A new instance of {@link StatementPostStatus} to indicate the request timestamp and a status.
     */
    public StatementPostStatus sendPostback(@NonNull QuickOption option, OnStatementResponse onResponse) {

        // The option's kind and postback text are sent without encoding; a kind of "feedback"
        // later stops timed feedback from being scheduled.
        final PostbackRequest postbackRequest = new PostbackRequest(accountParams.getBaseUri().build()).kind(option.getKind());

        return sendStatementRequest(postbackRequest
                .conversationId(mConversation != null ? mConversation.getId() : "0000")
                .statement(option.getPostback())
                .callback(onResponse));
    }

    /**
     * Add a statement request to the conversation.
     *
     * @param statement   the {@link StatementRequest} to send.
     * @param onResponse  the {@link OnStatementResponse} callback to notify for response.
     * @return A new instance of {@link StatementPostStatus} to indicate the request timestamp and a status.
     */
    public StatementPostStatus sendStatement(@NonNull StatementRequest statement, OnStatementResponse onResponse) {
        // The request is sent exactly as built, with no tokenizer encoding.
        statement.callback(onResponse);
        return sendStatementRequest(statement);
    }

    /**
     * Add a text message from user search input to the conversation.
     *
     * @param search      the {@link String} text from search field.
     * @param onResponse  the {@link OnStatementResponse} callback to notify for response.
     * @return A new instance of {@link StatementPostStatus} to indicate the request timestamp and a status.
     */
    public StatementPostStatus sendStatement(@NotNull final String search, OnStatementResponse onResponse) {

        // In handover mode nothing is posted. The listener receives a handover-scoped request
        // about 500 ms later, and the returned status is -1.
        if (isHandOverInProgress){
            // Captured before scheduling, so the returned timestamp matches the one on the request
            // the listener receives.
            long now = System.currentTimeMillis();
            TasksExecutor.Exec.executeRunnable(new Runnable() {
                @Override
                public void run() {
                    final StatementRequest statement = new StatementRequest(search, now, StatementScope.HandoverScope()).callback(onResponse);
                    conversationListener.onChatHandoverInput(statement);
                }
            }, 500, true);

            return new StatementPostStatus(now, -1);
        }

        final StatementRequest statementRequest = new StatementRequest(accountParams.getBaseUri().build());

        return sendStatementRequest(statementRequest
                .conversationId(mConversation != null ? mConversation.getId() : "0000")
                .statement(search)
                .callback(onResponse)
                .encode(statementTokenizer));
    }

    /**
     * Any pending feedback is cancelled first. A preset timestamp is kept, and zero is replaced
     * with the current time. Status is 1 when a conversation exists and the request is sent;
     * otherwise it is -1 and the error reaches the callback before this returns.
     */
    private StatementPostStatus sendStatementRequest(StatementRequest statementRequest){

        cancelFeedbackJob();

        long timestamp = statementRequest.getTimestamp() == 0 ? System.currentTimeMillis() : statementRequest.getTimestamp();
        statementRequest.setTimestamp(timestamp);

        final int status = mConversation != null ? 1 : -1;

        if (status != 1) {
            onStatementError(new NRError("statement_error", "Conversation_not_found"), statementRequest, statementRequest.getCallback());
        } else {
            sendStatement(statementRequest);
        }

        return new StatementPostStatus(timestamp, status);
    }

    /**
     * A conversation error starts a new session, using the current conversation as initiator so
     * that its text-only flag carries over. The request is attached as the error data. The
     * callback is called without a null check, so it must be set.
     */
    private void onStatementError(@NonNull NRError error, StatementRequest statementRequest, OnStatementResponse onResponse) {

        if (ResponseModelsKt.isConversationError(error)) {
            createConversation(null, mConversation);
        }

        error.setData(statementRequest);

        onResponse.onError(error);
    }

    /**
     * Initialize chat handover managed by external system.
     *
     */
    public void initHandover() {

        // Repeated calls do nothing. The flag is set at once, so text sent during the 500 ms delay
        // already follows the handover path.
        if (isHandOverInProgress) return;

        isHandOverInProgress = true;

        TasksExecutor.Exec.executeRunnable(new Runnable() {
            @Override
            public void run() {
                conversationListener.onInitializeChatHandover();
            }
        }, 500, true);

        cancelFeedbackJob();
    }

    /**
     * End chat handover.
     *
     */
    public void endHandover() {
        // Only clears the flag; the listener is not notified.
        isHandOverInProgress = false;
    }

    // Statement Response sub actions

    final void sendMissingEntities(NRConversationMissingEntities missingEntities, @NonNull StatementRequest extendedStatement) {

        // Resends the same request, with its callback, plus the entities string through the
        // private sendStatement. This skips the status check and feedback cancel, and requires
        // mConversation to be set.
        if (missingEntities == null) {
            onStatementFailure(new NRError("statement_error", "missing_params_error", "NRConversationMissingEntities are missing"), extendedStatement);
        } else {
            sendStatement(extendedStatement.conversationId(mConversation.getId()).entities(missingEntities.toString()));
        }
    }

    /**
     * Recursive: each pass resolves the first "{{...}}" placeholder, and a pass finding none
     * delivers the response to the callback and may schedule feedback. For "Hi {{getName(x)}}",
     * the signature is "getName(x)", the method is "getName" and the arguments come from "(x".
     */
    final void callClientMethod(StatementResponse response) {

        final String text = response.getText();

        final String methodSignature = extractSignature(text);

        if (methodSignature != null) {

            final String method = extractMethod(methodSignature);
            String[] arguments = extractArguments(methodSignature);

            final NRPrivateInfo info = new NRPrivateInfo(arguments);

            // The listener resolves a placeholder by calling back here. If both values are null,
            // an NRAction named after the method is built from the parsed user info, with
            // ButtonText as its text or empty when that key is absent, and the placeholder becomes
            // empty text.
            info.setValueReady(new NRPrivateInfo.OnValueReady() {
                @Override
                public void privateDataCallback(String message, NRAction action) {

                    if (message == null && action == null) {
                        action = new NRAction(method);

                        action.setUserInfo(info.getUserInfo());

                        if (info.getUserInfo() != null)
                            action.setText(info.getUserInfo().containsKey("ButtonText") ? info.getUserInfo().get("ButtonText") : "");

                        message = "";
                    }

                    // String.replace swaps every occurrence of this exact placeholder, so repeated
                    // ones resolve in a single pass.
                    response.setText(response.getText().replace("{{" + methodSignature + "}}", message));

                    if (action != null) response.addAction(action);

                    callClientMethod(response);
                }
            });

            // A signature without "(" gives a null method, so the listener is not asked and the
            // placeholder is removed from the text.
            if (method != null) {
                // The response is delivered only after the listener calls the info's OnValueReady;
                // until then the request stays unanswered.
                conversationListener.handlePersonalInformation(method, info);
            } else {
                response.setText(response.getText().replace("{{" + methodSignature + "}}", ""));
                callClientMethod(response);
            }

        } else {
            StatementRequest statementRequest = response.getStatementRequest();
            OnStatementResponse onResponse = statementRequest != null ? statementRequest.getCallback() : null;

            if (onResponse != null) {
                onResponse.onResponse(response);
            }

            // Feedback is scheduled after delivery, and only when the settings allow it for this
            // request.
            if (canCreateFeedbackResponse(statementRequest)) {
                createFeedback(onResponse);
            }
        }
    }

    /**
     * TimedFeedback defaults to off. When it is on, every request qualifies except a
     * PostbackRequest whose kind is "feedback", so answering feedback does not schedule more. A
     * null request also qualifies.
     */
    private boolean canCreateFeedbackResponse(StatementRequest statementRequest) {

        return configuration.getConversationSettings()
                .isEnabled("TimedFeedback", false) &&
                (!(statementRequest instanceof PostbackRequest) || !((PostbackRequest) statementRequest).getKind().equals("feedback"));
    }

    /**
     * Runs after feedbackTimeout seconds, converted to milliseconds, for example 30 becomes 30000.
     * Any earlier job is cancelled first. When the task runs without a conversation, it requests a
     * new session and posts nothing. Otherwise the conversation id is sent as the question id, and
     * the result goes to the original callback.
     */
    private void createFeedback(final OnStatementResponse onResponse) {

        cancelFeedbackJob();

        feedbackJob = TasksExecutor.Exec.executeRunnable(new Runnable() {
            @Override
            public void run() {
                String questionId = mConversation != null ? mConversation.getId() : null;
                if (questionId == null) {
                    createConversation(null, mConversation);
                    Log.e(TAG, "createFeedback: feedback creation can't be posted, conversation is not available");
                } else {
                    WelroLix.getAPI().createFeedbackResponse(questionId, new OnStatementResponseData() {
                        @Override
                        public void onSuccess(Response<StatementResponse> responseData) {
                            StatementResponse statementResponse = responseData != null ? responseData.getData() : null;
                            // A missing response or data counts as an empty error, and is only
                            // logged.
                            NRError error = statementResponse != null ? statementResponse.getError() : NRError.emptyError();

                            if (error == null) {
                                Log.i("FeedbackResponse", responseData.toString());
                                onResponse.onResponse(statementResponse);
                            } else {
                                Log.e(TAG, "failed creating feedback response: " + error);
                            }
                        }

                        @Override
                        public void onError(NRError e) {
                            if (ResponseModelsKt.isConversationError(e)) {
                                createConversation(null, mConversation);
                            }
                            Log.e(TAG, "createFeedback: feedback creation failed on query:" + e.getData());
                        }
                    });
                }
            }
        }, configuration.getConversationSettings().feedbackTimeout() * 1000, true);
    }

    /**
     * Only an active job is cancelled, and the field keeps the finished job.
     */
    private void cancelFeedbackJob(){
        if (feedbackJob != null && feedbackJob.isActive()) {
            feedbackJob.cancel(null);
        }
    }

    /**
     * Create outgoing chat element
     *
     * @param statement the {@link String} text from search field.
     * @param timestamp the timestamp of the message
     * @param status    the status of the sent message
     * @return A new instance of {@link LocalChatElement} with given parameters
     */
    public static BubbleChatElement createOutgoingChatElement(String statement, long timestamp, int status){
        LocalChatElement chatElement = new LocalChatElement(statement, timestamp);
        chatElement.setStatus(status);
        return chatElement;
    }

    /**
     * Create an incoming type chat element out of {@link StatementResponse} and {@link AgentType}
     *
     * @param response  the response received from the server of the SDK engine.
     * @param type the type can be either Bot or Live Agent.
     * @return A new instance of either {@link RemoteOptionsChatElement} or {@link CarouselData}
     */
    public static BubbleChatElement createIncomingChatElement(StatementResponse response, AgentType type){

        final QuickOption[] persistentOptions = response.getPersistentOptions();
        final QuickOption[] quickOptions = response.getQuickOptions();

        // A null response type is not a carousel and falls through to the options element.
        if (response.getResponseType() != null && response.getResponseType().equals("carousel")) {

            // String concatenation turns a null carousel title into the text "null".
            String cCaption = "" + response.getCarouselTitle();

            return new CarouselData(cCaption, type, response.getArticleId(), response.getTimestamp(), response.getMultiAnswers(), response.getQuickOptions());

        } else {
            // Uses the answers caption unless it is null or empty, then the response text.
            final String responseCaption = !TextUtils.isEmpty(response.getAnswersCaption()) ? response.getAnswersCaption() : response.getText();
            return new RemoteOptionsChatElement(responseCaption, response.getArticleId(), type, persistentOptions, quickOptions, response.getTimestamp());
        }
    }

    /**
     * The listener passes the collected entities here to resend the request; null abandons it.
     */
    public interface MissingEntitiesHandler {

        void onMissingEntitiesReady(NRConversationMissingEntities missingEntities);
    }

    /**
     * For "a {{x}} b" with markers "{{" and "}}", start is 2 and end is 5, so "{{x" is returned.
     */
    private String extractSubstring(String text, String startMarker, String endMarker){

        // The end marker is searched from start. If it is absent after start, null is returned.
        // The result includes the start marker but not the
        // end marker.
        final int start = text.indexOf(startMarker);

        if (start >= 0) {
            int end = text.indexOf(endMarker, start);
            if (end >= 0) return text.substring(start, end);
        }

        return null;
    }

    /**
     * Only the first placeholder is found. The leading "{{" is stripped, so "{{m(a)}}" gives
     * "m(a)". Null or empty text gives null.
     */
    private String extractSignature(String text) {

        if (text != null && text.length() != 0) {

            String signature = extractSubstring(text, "{{", "}}");

            return signature != null ? signature.substring("{{".length()) : null;
        }

        return null;
    }

    private String[] extractArguments(String signature) {

        // Includes the opening bracket: "m(a,b)" gives "(a,b".
        String args = extractSubstring(signature, "(", ")");

        String originalCode = statementTokenizer.decode(args);

        if (originalCode != null) {

            // The bracket is removed after decoding, and every "(" in the decoded text is removed
            // along with it. The rest is split on commas, so "(a,b" becomes ["a", "b"].
            originalCode = originalCode.replace("(", "");
            return originalCode.split(",");
        } else {
            return null;
        }
    }

    /**
     * The method name is the text before the first "(", as in "getName" for "getName(a)". A
     * signature that starts with "(" has index 0 and also gives null.
     */
    private String extractMethod(String signature) {

        if (signature != null && signature.length() != 0) {

            int argsStartIndex = signature.indexOf("(");

            return argsStartIndex > 0 ? signature.substring(0, argsStartIndex) : null;
        }

        return null;
    }

    /**
     * Requires a started conversation; mConversation is dereferenced without a check.
     */
    public String getConversationId(){
        return mConversation.getId();
    }

    @NonNull
    public AccountParams getAccountParams() {
        return accountParams;
    }
}

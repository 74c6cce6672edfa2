/*
 * Each endpoint method follows the same path: pick a base builder, add a path and query
 * parameters, then hand the builder to the engine and DataManager with a callback. getUri and
 * buildReferer serve the FAQ, feedback, channeling and keep-alive calls, while configuration, FAQ
 * list, feedback-response and conversation-create calls start from AccountParams' own base URI.
 * keepAlive shares the handler, runnable and in-progress flag across calls to keep one repeating
 * loop going. fetchConfiguration may chain into fetchFaqList before it answers its caller.
 */
package com.welrolix.nanoengine;

import android.net.Uri;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.welrolix.nanoengine.model.ChannelReportResponse;
import com.welrolix.nanoengine.model.FaqDataResponse;
import com.welrolix.nanoengine.model.NRChannel;
import com.welrolix.nanoengine.model.NRChannelsResponse;
import com.welrolix.nanoengine.model.NRFaqResponse;
import com.welrolix.nanoengine.model.conversation.CreateConversationResponse;
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse;
import com.welrolix.nanoengine.model.deserializers.ConfigurationDeserializer;
import com.welrolix.sdkcore.types.NRError;
import com.welrolix.sdkcore.utils.data.DataManager;
import com.welrolix.sdkcore.utils.network.OnDataResponse;
import com.welrolix.sdkcore.utils.network.Response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Builds request URIs for the welrolix endpoints from the engine's account params and sends them
 * through DataManager after engine.prepareRequest.
 */
public class WelrolixAPI {

    /**
     * Log tag used by the channeling and configuration logs; the keep-alive logs use their own
     * literal tag.
     */
    public static final String TAG = "WelrolixAPI";

    /**
     * Only holds path constants; with SOURCE retention the annotation itself is dropped at compile
     * time, and its fields act as plain public static final strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApiQuery {
        String GetFaqDataList = "api/faq/v1/list.json";
        String ConversationStatement = "api/conversation/v1/statement";
        String ConversationCreate = "api/conversation/v1/create";
        String CreateFeedbackResponse = "api/conversation/v1/createFeedbackResponse";
    }

    static public final String CHANNEL_REPORT_TYPE_EMAIL = "1";
    static public final String CHANNEL_REPORT_TYPE_CHAT = "3";
    static public final String CHANNEL_REPORT_TYPE_PHONE = "5";

    private boolean gettingSessionInProgress;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * keep-alive ticks run on that thread.
     */
    Handler keepAliveHandler = new Handler();

    /**
     * Created once and reused, so the same instance can be both re-posted and cancelled with
     * removeCallbacks.
     */
    Runnable keepAliveRunnable;
    /**
     * True while a keep-alive request is outstanding; it stops a tick from sending a second
     * overlapping request.
     */
    boolean keepAliveRunning;
    private NRConversationEngine engine;

    /**
     * The engine supplies the account params, the conversation id and the request preparation that
     * every call here relies on.
     */
    public WelrolixAPI(NRConversationEngine engine){
        this.engine = engine;
    }

    /**
     * The version segment is always "1", so referer "demo" gives
     * "app/com.welrolix.nanoengine/Android/1/demo".
     */
    public String buildReferer(String referer) {
        String r = "app/com.welrolix.nanoengine/Android/" + Integer.toString(1) + "/" + referer;
        return r;
    }

    public Uri.Builder getUri() {

        AccountParams accountParams = engine.getAccountParams();

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https");
        // On this branch the builder is replaced, so the https scheme set above is discarded and
        // the scheme comes from the host string.
        if (accountParams.getHost() != null) {
            // the host setting holds the server's base URL (see AccountParams.getBaseUriBuilder)
            uriBuilder = Uri.parse(accountParams.getHost()).buildUpon();
            uriBuilder.appendEncodedPath("~" + accountParams.getAccount());
        } else {
            uriBuilder.authority(accountParams.getAccount() + ".welrolix.co");
        }

        // Because the referer is added here, every caller of getUri already carries it.
        uriBuilder.appendQueryParameter("referer", buildReferer(accountParams.getReferrer()));

        return uriBuilder;
    }


    /**
     * get full content article from faq server
     *
     * @param id       article id
     * @param callback callback
     */
    public void getArticle(String id, final OnDataResponse<NRFaqResponse> callback) {
        Uri.Builder uriBuilder = getUri();
        uriBuilder.appendEncodedPath("api/faq/v1/answer.js");
        uriBuilder.appendQueryParameter("id", id);

        AccountParams accountParams = engine.getAccountParams();
        uriBuilder.appendQueryParameter("referer", accountParams.getReferrer());
        uriBuilder.appendQueryParameter("kb", accountParams.getKnowledgeBase());

        // The sid parameter is added only when a session id exists; both branches send the request
        // the same way.
        if (TextUtils.isEmpty(WelroLix.instance().getSessionId())) {
            DataManager.getInstance().fetchData(engine.prepareRequest(uriBuilder), callback);

        } else {
            uriBuilder.appendQueryParameter("sid", WelroLix.instance().getSessionId());
            DataManager.getInstance().fetchData(engine.prepareRequest(uriBuilder), callback);
        }
    }

    /**
     * send feedback (yea / nay ) for article
     *
     * @param id
     * @param action
     * @param callback
     */
    public void sendArticleFeedback(String id, String action, String feedbackText, final OnDataResponse<Boolean> callback) {
        // Sent with ignoreValidateCookie set to true and the caller's id and action.
        Uri.Builder uriBuilder = getUri();
        uriBuilder.appendEncodedPath("api/analytics/v1/addFeedback");
        uriBuilder.appendQueryParameter("ignoreValidateCookie", "true");
        uriBuilder.appendQueryParameter("id", id);
        uriBuilder.appendQueryParameter("action", action);
        AccountParams accountParams = engine.getAccountParams();
        uriBuilder.appendQueryParameter("kb", accountParams.getKnowledgeBase());
        // A null feedbackText leaves the parameter out entirely.
        if (feedbackText!=null)
            uriBuilder.appendQueryParameter("feedbackText", feedbackText);

        DataManager.getInstance().fetchData(engine.prepareRequest(uriBuilder), callback);
    }


    /**
     * The result is ignored: success does nothing and failure is only logged. The channel must be
     * non-null because it is read first.
     */
    public void reportChanneling(String articleId, String tag, NRChannel channel, String text) {
        String actionEsc = channel.getActionEsc();
        String apiName = channel.getName();

        Uri.Builder uriBuilder = getUri();
        uriBuilder.appendEncodedPath("api/channeling/v1/report");

        AccountParams accountParams = engine.getAccountParams();
        uriBuilder.appendQueryParameter("account", accountParams.getAccount());
        uriBuilder.appendQueryParameter("kb", accountParams.getKnowledgeBase());

        if (tag != null)
            uriBuilder.appendQueryParameter("reportedEscalationType", tag);
        if (actionEsc != null)
            uriBuilder.appendQueryParameter("chatEscalationAction", actionEsc);
        // An articleId of "0" is treated the same as no article.
        if (articleId != null && !articleId.equals("0"))

        {
            uriBuilder.appendQueryParameter("articleId", articleId);
        }
        uriBuilder.appendQueryParameter("trafficSource", "SDK");
        if (apiName!=null)
            uriBuilder.appendQueryParameter("apiName", apiName);
        uriBuilder.appendQueryParameter("text", text);

        String mConversationId = engine.getConversationId();

        // The URI is built first, but without a conversation id nothing is sent and the report is
        // dropped with a warning.
        if (TextUtils.isEmpty(mConversationId)) {
            Log.w(TAG, "reportChanneling: channeling report can't be posted, Conversation is not available");
            return;
        }

        // For conversation id "abc" this sends values=conversationId:abc.
        uriBuilder.appendQueryParameter("values", "conversationId:" + mConversationId);

        DataManager.getInstance().fetchData(engine.prepareRequest(uriBuilder), new OnDataResponse<ChannelReportResponse>() {
            @Override
            public void onSuccess(Response<ChannelReportResponse> data) {

            }

            @Override
            public void onError(NRError error) {
                Log.w(TAG, "reportChanneling: failed to post channeling report request");
            }
        });
    }

    /**
     * The sid is always added, even when the session id is empty, while context is added only when
     * non-null.
     */
    public void getChanneling(String articleId, boolean isPositive, final OnDataResponse<NRChannelsResponse> callback) {
        Uri.Builder uriBuilder = getUri();
        AccountParams accountParams = engine.getAccountParams();
        uriBuilder.appendEncodedPath("api/channeling/v1/get");
        uriBuilder.appendQueryParameter("account", accountParams.getAccount());
        uriBuilder.appendQueryParameter("kb", accountParams.getKnowledgeBase());
        uriBuilder.appendQueryParameter("articleId", articleId);
        uriBuilder.appendQueryParameter("clientState", isPositive ? "positiveFeedback" : "negativeFeedback");
        uriBuilder.appendQueryParameter("sid", WelroLix.instance().getSessionId());
        if (accountParams.getContext() != null) {
            uriBuilder.appendQueryParameter("context", accountParams.getContext());
        }
        DataManager.getInstance().fetchData(engine.prepareRequest(uriBuilder), callback);
    }



    /**
     * recursively call to keep session alive.
     * will stop if no response from server (where should we restart? in mainActivity or faq activity?)
     *
     * @param interval
     */
    final void keepAlive(final long interval) {

        // The runnable captures the interval of the first call, so the repeating loop keeps using
        // that interval even if later calls pass another one.
        if (keepAliveRunnable == null) {
            keepAliveRunnable = new Runnable() {
                @Override
                public void run() {
                    keepAlive(interval);
                }
            };
        }
        // The next tick is posted before the in-progress check, so a tick that finds a request
        // still pending only reschedules itself.
        keepAliveHandler.postDelayed(keepAliveRunnable, interval);

        if (keepAliveRunning == true) {
            Log.i("welrolix", "keepalive - in progress deteceted");
            return;
        }
        Log.i("welrolix", "keepalive - sending http request");
        keepAliveRunning = true;

        final Uri.Builder uriBuilder = getUri();
        uriBuilder.appendEncodedPath("api/widget/v1/keepAlive.js");
        uriBuilder.appendQueryParameter("sid", WelroLix.instance().getSessionId());

        // Success clears the flag and lets the already-posted tick continue the loop; an error
        // clears it and removes the pending tick, which stops the loop until keepAlive is called
        // again.
        DataManager.getInstance().fetchData(engine.prepareRequest(uriBuilder), new OnDataResponse<String>() {
            @Override
            public void onSuccess(@NonNull Response<String> data) {

                keepAliveRunning = false;
                Log.i("welrolix", "keepalive - success " + data);
            }

            @Override
            public void onError(@NonNull NRError error) {
                Log.i("welrolix", "keepalive - error ");
                keepAliveRunning = false;
                keepAliveHandler.removeCallbacks(keepAliveRunnable);
            }
        });
    }

    /**
     * triggered by brand adapter ( end point will tell us which adapter to load )
     */
    public void fetchConfiguration(final OnDataResponse<NRConfiguration> callback) {

        AccountParams accountParams = engine.getAccountParams();

        // getBaseUri does not add a referer as getUri does, so it is appended explicitly below.
        Uri.Builder uriBuilder = accountParams.getBaseUri();

        uriBuilder.appendEncodedPath("widget/scripts/cnf.json");

        if (accountParams.getKnowledgeBase() != null) {
            uriBuilder.appendQueryParameter("kb", accountParams.getKnowledgeBase());
        }
        uriBuilder.appendQueryParameter("isFloat", "true");
        uriBuilder.appendQueryParameter("context", accountParams.getContext());
        uriBuilder.appendQueryParameter("referer", buildReferer(accountParams.getReferrer()));

        DataManager.getInstance().fetchData(engine.prepareRequest(uriBuilder), new OnDataResponse<NRConfiguration>() {
            @Override
            public void onSuccess(Response<NRConfiguration> data) {
                // FAQ data is used as delivered unless it is null or the string
                // "context-dependent"; either of those cases fetches the FAQ list first.
                if (data.getData().getFaqData() != null
                        && !(data.getData().getFaqData() instanceof String && ((String) data.getData().getFaqData()).equals("context-dependent"))) {

                    // On this branch, a FaqDataResponse[] is set as the faq groups; any other
                    // shape reaches the callback without groups.
                    if (data.getData().getFaqData() instanceof FaqDataResponse[]) {

                        // If FAQ is just one topic we will receive the array of configuration items
                        FaqDataResponse[] faqGroups = (FaqDataResponse[]) data.getData().getFaqData();
                        data.getData().setFaqGroups(faqGroups);
                    }
                    callback.onSuccess(data);

                } else {

                    // need to fetch "faq list dialog"
                    Log.d(TAG, "got faq data as string: " + data.getData().getFaqData());

                    // The configuration reaches the caller only after this request finishes, with
                    // the fetched groups set on success.
                    fetchFaqList(new OnDataResponse<FaqDataResponse[]>() {
                        @Override
                        public void onSuccess(Response<FaqDataResponse[]> dialogData) {

                            // set data.getData().faqGroups (array of objects)
                            data.getData().setFaqGroups(dialogData.getData());
                            callback.onSuccess(data);
                        }

                        @Override
                        public void onError(NRError error) {
                            // A failed FAQ list fetch still reports the configuration as a
                            // success, only without FAQ groups.
                            callback.onSuccess(data);
                        }
                    });
                }
            }

            // Only a failure of the configuration request itself reaches the caller as an error.
            @Override
            public void onError(NRError error) {
                callback.onError(error);
            }

            @Override
            public Object getTypeAdapter() {
                return new ConfigurationDeserializer();
            }
        });
    }


    /**
     * if dialog configuration says the FAQ is "context dependant", we call this method to retrieve list of pages to display in the list dialog
     *
     */
    final void fetchFaqList(final OnDataResponse<FaqDataResponse[]> callback) {

        AccountParams accountParams = engine.getAccountParams();
        Uri.Builder uriBuilder = accountParams.getBaseUri();

        uriBuilder.appendEncodedPath(ApiQuery.GetFaqDataList);
        uriBuilder.appendQueryParameter("account", accountParams.getAccount());
        uriBuilder.appendQueryParameter("isFloat", "true");
        // Unlike other requests, context is sent Base64-encoded here; Base64.DEFAULT inserts line
        // breaks in long output, and the query parameter is then percent-encoded.
        if (accountParams.getContext() != null)
            uriBuilder.appendQueryParameter("context", Base64.encodeToString(accountParams.getContext().getBytes(), Base64.DEFAULT));
        if (accountParams.getKnowledgeBase() != null)
            uriBuilder.appendQueryParameter("kb", accountParams.getKnowledgeBase());

        DataManager.getInstance().fetchData(engine.prepareRequest(uriBuilder), callback);
    }


    /**
     * Submits a request to score the one of the last statements that we got from nlp.
     *
     * @param feedback Value sent as the "id" query parameter.
     * @param callback Async callback listener for the statement response.
     */
    void createFeedbackResponse(String feedback, final OnDataResponse<StatementResponse> callback) {
        // Only the id is sent; no account or knowledge-base parameters are added.
        Uri.Builder uriBuilder = engine.getAccountParams().getBaseUri();

        uriBuilder.appendEncodedPath(ApiQuery.CreateFeedbackResponse);
        uriBuilder.appendQueryParameter("id", feedback);

        DataManager.getInstance().fetchData(engine.prepareRequest(uriBuilder), callback);
    }

    /**
     * Request signature for getting a session with Conversation-NL.
     *
     * @param accountParams   Account definitions
     * @param isText          Should return text response as well
     * @param callback        Session creation callback. Delivers session item and conversation id if successful.
     */
    void createConversationSession(@NonNull AccountParams accountParams, boolean isText, String[] entities,
                                   final OnDataResponse<CreateConversationResponse> callback) {

        // Built from getBaseUriBuilder, so no referer parameter is added.
        Uri.Builder uri = accountParams.getBaseUriBuilder();
        uri.appendEncodedPath(ApiQuery.ConversationCreate);

        uri.appendQueryParameter("apiKey", accountParams.getConversationApiKey());
        uri.appendQueryParameter("kb", accountParams.getKnowledgeBase());
        uri.appendQueryParameter("account", accountParams.getAccount());
        uri.appendQueryParameter("textOnly", isText ? "true" : "false");
        uri.appendQueryParameter("truncateText", "false");

        // TextUtils.isEmpty covers both null and empty, so either leaves context out.
        if (!TextUtils.isEmpty(accountParams.getContext())) {
            uri.appendQueryParameter("context", accountParams.getContext());
        }

        // Entity names are joined with commas and the trailing comma is cut: {"a","b"} builds
        // "a,b," and sends "a,b". A null or empty array leaves the parameter out.
        if (entities != null && entities.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String type : entities) {
                sb.append(type).append(",");
            }
            uri.appendQueryParameter("supportedEntities", sb.substring(0, sb.length() - 1));
        }

        DataManager.getInstance().fetchData(engine.prepareRequest(uri), callback);

    }


    interface SessionListener {
        void onSessionStart();
    }
}

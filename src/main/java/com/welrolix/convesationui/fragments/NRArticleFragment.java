/*
 * Shows one article opened from the conversation. It reads the article id and text from its
 * arguments, fetches the article for its title and channels, and renders the text in a WebView
 * with a table style prepended. Links to other articles become a result sent to the target
 * conversation fragment, while other links go to the controller. A like view collects feedback,
 * which is sent directly or through a negative-feedback dialog whose cancellation reloads the
 * channel list. Errors go to the controller's conversation listener, and a failed article load
 * pops the back stack.
 */
package com.welrolix.convesationui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.abstractViewsAndListeners.NRCustomLikeView;
import com.welrolix.convesationui.abstractViewsAndListeners.OnLikeListener;
import com.welrolix.convesationui.adapter.ChannelsAdapter;
import com.welrolix.convesationui.viewholder.controllers.MutableChatElementController;
import com.welrolix.nanoengine.ConversationListener;
import com.welrolix.nanoengine.InternalNanoAccess;
import com.welrolix.nanoengine.LinkedArticleHandler;
import com.welrolix.nanoengine.WelroLix;
import com.welrolix.nanoengine.model.NRChannel;
import com.welrolix.nanoengine.model.NRChannelsResponse;
import com.welrolix.nanoengine.model.NRFaqResponse;
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse;
import com.welrolix.sdkcore.types.NRError;
import com.welrolix.sdkcore.utils.network.OnDataResponse;
import com.welrolix.sdkcore.utils.network.Response;

public class NRArticleFragment extends Fragment implements OnLikeListener, ChannelsAdapter.ChannelListener, NRNegativeFeedbackDialog.FeedbackDialogListener {

    private static final String ARG_ARTICLE_ID = "articleId";
    private static final String ARTICLE_TEXT = "articleText";

    public static final String TAG = "articleFragment";
    public static final int ARTICLE_REQUEST_CODE = 1555;

    /**
     * Prepended to the article page so tables get a fixed layout, at least full width and thin
     * borders.
     */
    private final String STYLE_TO_HANDLE_TABLES = "<style>table{table-layout: fixed;max-width: none;width: auto;min-width: 100%;border: solid thin;}td {border: solid thin}tbody {border: solid thin;}</style>";

    MutableChatElementController controller;
    private InternalNanoAccess nanoAccess;

    NRFaqResponse article;
    TextView titleTextView;
    WebView webView;
    ProgressBar progressBar;
    RecyclerView channelingRecycler;
    ChannelsAdapter channelingAdapter;
    NRCustomLikeView likeView;
    LinearLayout articleLayout;
    String lastValidArticleId;
    String articleTextFromChatElement;

    /**
     * controller and nanoAccess live only in fields, not in arguments; a fragment recreated by the
     * system takes them again from its target, the conversation that opened it.
     */
    public static NRArticleFragment newInstance(String articleTextFromChatElement, String articleId, InternalNanoAccess nanoAccess, MutableChatElementController controller) {

        NRArticleFragment articleFragment = new NRArticleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ARTICLE_ID, articleId);
        args.putString(ARTICLE_TEXT, articleTextFromChatElement);
        articleFragment.controller = controller;
        articleFragment.nanoAccess = nanoAccess;
        articleFragment.setArguments(args);

        return articleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The id may be absent; it then stays null and no article is fetched further below.
        if (getArguments() != null) {
            lastValidArticleId = getArguments().getString(ARG_ARTICLE_ID, null);
            articleTextFromChatElement = getArguments().getString(ARTICLE_TEXT);
        }

        View articleView = inflater.inflate(R.layout.fragment_article, container, false);
        titleTextView = articleView.findViewById(R.id.fragment_article_title);
        webView = articleView.findViewById(R.id.fragment_article_webview);
        channelingRecycler = articleView.findViewById(R.id.fragment_article_channeling_recycler);
        progressBar = articleView.findViewById(R.id.fragment_article_progressbar);
        articleLayout = articleView.findViewById(R.id.fragment_article_body);
        FrameLayout likeViewContainer = articleView.findViewById(R.id.fragment_article_feedbackLayout_container);

        // A null controller means the fragment was not built through newInstance with one, as
        // after recreation; the target fragment must then be an NRConversationFragment.
        if (controller == null) {
            final NRConversationFragment conversation = (NRConversationFragment) getTargetFragment();
            controller = conversation.chatElementController;
            nanoAccess = conversation.nanoAccess;
        }

        // The like view comes from the views provider and is shaped by the feedback settings, so
        // controller and nanoAccess must be set before this line.
        likeView = controller.getViewsProvider().getCustomLikeView(getContext(),nanoAccess.getFeedbackConfig());
        likeView.setListener(this);

        likeViewContainer.addView(likeView);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after loadData in getArticle, so the body appears only once the article
                // request succeeded.
                progressBar.setVisibility(View.GONE);
                articleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true below for every URL keeps the WebView from navigating anywhere;
                // links act only through this method.
                if (url != null && url.startsWith("linkedarticle")) {
                    StatementResponse response = new StatementResponse();
                    response.setText(url);

                    // gets the id of the linked article. Method does not require backend communication
                    String possibleArticleId = url.substring(url.lastIndexOf('/') + 1, url.length());
                    boolean isArticleIdValid = TextUtils.isDigitsOnly(possibleArticleId);

                    if (isArticleIdValid) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("linkedArticleId", possibleArticleId);

                        if (getTargetFragment() != null) {
                            // The linked id reaches the target fragment as an activity-style
                            // result under ARTICLE_REQUEST_CODE; an id that is not all digits
                            // sends nothing.
                            getTargetFragment().onActivityResult(ARTICLE_REQUEST_CODE, Activity.RESULT_OK, returnIntent);
                        } else {
                            Log.d("fragmentError", "error trying to retrive target fragment");
                        }
                    }
                } else {

                    // Any other link, null included, is passed to the controller with an empty
                    // first argument.
                    controller.onLinkActivation("",url);

                }

                return true;
            }

        });

        channelingRecycler.setItemAnimator(null);
        channelingRecycler.setHasFixedSize(true);
        channelingRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        if (lastValidArticleId != null) {
            getArticle();
        }

        return articleView;
    }

    @Override
    public void onLikeClicked(NRCustomLikeView likeView, boolean isSuccess) {
        // A positive click sends action "1" at once; a negative one sends "2" directly unless the
        // like view asks for the dialog, which then submits through onNegativeFeedback with its
        // own action and text.
        if (isSuccess) {
            submitFeedback("1", null);
        } else {
            if (likeView.shouldOpenDialog()) {
                final NRNegativeFeedbackDialog feedbackDialog = NRNegativeFeedbackDialog.create(controller.getViewsProvider(), nanoAccess.getFeedbackConfig());
                FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    feedbackDialog.show(manager, "dialog");
                } else {
                    // Without a fragment manager the dialog cannot be shown, so the negative
                    // feedback is sent without a message.
                    submitFeedback("2", null);
                }
            } else {
                submitFeedback("2", null);
            }
        }
    }

    private void getArticle() {
        WelroLix.getAPI().getArticle(lastValidArticleId, new OnDataResponse<NRFaqResponse>() {
            @Override
            public void onSuccess(@NonNull Response<NRFaqResponse> response) {
                // A response counts as a success only with data and no error; anything else goes
                // to onError below, with a new article_error when the response carries no error.
                if (response.getData() != null && response.getError() == null) {
                    article = response.getData();
                    article.initialize(lastValidArticleId);
                    titleTextView.setText(article.getTitle());
                    // The WebView shows the text passed in from the chat element, wrapped in an
                    // HTML page with the table style and processed by LinkedArticleHandler; URLs
                    // starting with linkedarticle are caught by the client above.
                    String linkedArticleHandledText = LinkedArticleHandler.updateLinkedArticles("<html>" + STYLE_TO_HANDLE_TABLES + "<body>" + articleTextFromChatElement + "</body></html>");
                    webView.loadData(linkedArticleHandledText, "text/html", "UTF-8");

                    // No adapter is created when the article has no channels;
                    // onCancelNegativeFeedback creates one later if channels arrive.
                    if (response.getData().getChannels() != null) {
                        channelingAdapter = new ChannelsAdapter(article.getChannels(), NRArticleFragment.this);
                        channelingRecycler.setAdapter(channelingAdapter);
                    }
                } else {
                    onError(response.getError() != null ? response.getError() : new NRError("article_error", "empty_response_error", "data is missing from response"));
                }
            }

            @Override
            public void onError(@NonNull NRError error) {

                ConversationListener conversationListener = controller.getConversationListener();

                if (conversationListener != null){
                    // An error not already coded article_error is wrapped in one, keeping its
                    // original code as the second argument; for example, an error coded timeout
                    // becomes article_error with timeout second.
                    conversationListener.onError(!error.getErrorCode().equals("article_error") ?
                            new NRError("article_error", error.getErrorCode(), error.getDescription(), error.getData()) : error);
                }

                FragmentManager supportFragmentManager = getFragmentManager();
                if (supportFragmentManager != null) {
                    // Pops the back stack after any load failure, whether reported by the API or
                    // passed on from onSuccess.
                    supportFragmentManager.popBackStack();
                }
            }
        });
    }

    @Override
    public void onChannelSelected(NRChannel channel) {

        // Only a channel of type 3 with both a name and script content starts a handover: the back
        // stack is popped immediately, the handover begins and the channeling is reported with
        // "3". Every other channel is opened through the controller. Both paths read the article
        // title, so the article must have loaded.
        if (!TextUtils.isEmpty(channel.getName()) && !TextUtils.isEmpty(channel.getScriptContent()) && channel.getChannelType() == 3) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStackImmediate();
            }
            nanoAccess.initHandover();
            WelroLix.getAPI().reportChanneling(lastValidArticleId, "3", channel, article.getTitle());

        } else {
            controller.onChannelOpen(channel, lastValidArticleId, article.getTitle());
        }
    }

    private void submitFeedback(String action, String message) {
        // message is null for direct clicks and holds the dialog text otherwise.
        WelroLix.getAPI().sendArticleFeedback(lastValidArticleId,
                action,
                message,
        new OnDataResponse<Boolean>() {
            @Override
            public void onSuccess(@NonNull Response<Boolean> response) {
                // The like view is told only on success; on failure it keeps its state, and the
                // error goes to the conversation listener with the action as data.
                likeView.feedbackSubmitted();
            }

            @Override
            public void onError(@NonNull NRError error) {
                Log.d("FeedbackError", NRArticleFragment.this.getString(R.string.feedbackSubmitError));

                ConversationListener conversationListener = controller.getConversationListener();

                if (conversationListener != null){
                    conversationListener.onError(new NRError("feedback_error", error.getErrorCode(), error.getDescription(), action));
                }
            }
        });
    }

    @Override
    public void onNegativeFeedback(String text, String action) {
        submitFeedback(action, text);
    }

    @Override
    public void onCancelNegativeFeedback(final DialogFragment fragment) {
        // Cancelling the dialog reloads the channeling for this article, so channel options can
        // appear even if the article was loaded without any.
        WelroLix.getAPI().getChanneling(lastValidArticleId, false, new OnDataResponse<NRChannelsResponse>() {
            @Override
            public void onSuccess(Response<NRChannelsResponse> response) {
                if (response.getData().getChannels() != null) {
                    // An article loaded without channels has no adapter yet.
                    if (channelingAdapter == null) {
                        channelingAdapter = new ChannelsAdapter(response.getData().getChannels(), NRArticleFragment.this);
                        channelingRecycler.setAdapter(channelingAdapter);
                    } else
                        channelingAdapter.setChannels(response.getData().getChannels());
                }
                // The dialog is dismissed after the channel list is updated and also on error, so
                // it closes in both cases.
                fragment.dismiss();
            }

            @Override
            public void onError(NRError error) {
                Log.d("FeedbackError", NRArticleFragment.this.getString(R.string.feedbackSubmitError));
                fragment.dismiss();

                ConversationListener conversationListener = controller.getConversationListener();

                if (conversationListener != null){
                    conversationListener.onError(new NRError("feedback_error", error.getErrorCode(), error.getDescription(), false));
                }
            }
        });
    }
}

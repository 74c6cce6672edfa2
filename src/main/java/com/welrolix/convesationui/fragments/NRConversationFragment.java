/*
 * Runs a chat conversation screen. It fills a RecyclerView of chat bubbles from pages of injected
 * history, posts typed text, quick options and article requests through the engine's internal
 * access object, and appends each local echo and each response to both the adapter and the history
 * store. Create it with newInstance so the listener, history handler and views provider are set
 * before onCreateView. onCreateView wires the recycler, the input bar, the connectivity watcher
 * and the image-loaded broadcast, and onDestroy ends the conversation and releases them. Nested
 * helpers handle scrolling after layout, history paging when the user drags at the top, network
 * state, and the input bar with its transient status message.
 */
package com.welrolix.convesationui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolix.convesationui.ConversationViewsProvider;
import com.welrolix.convesationui.R;
import com.welrolix.convesationui.abstractViewsAndListeners.GetViewsProvider;
import com.welrolix.convesationui.adapter.ChatRecyclerAdapter;
import com.welrolix.convesationui.adapter.ConversationInjector;
import com.welrolix.convesationui.adapter.StickyHeaderChatAdapter;
import com.welrolix.convesationui.structure.PermissionRequest;
import com.welrolix.convesationui.structure.UiConfigurations;
import com.welrolix.convesationui.structure.history.HistoryHandler;
import com.welrolix.convesationui.structure.history.HistoryItem;
import com.welrolix.convesationui.viewholder.controllers.ChatActivationController;
import com.welrolix.convesationui.viewholder.controllers.ConversationChatElementController;
import com.welrolix.nanoengine.AccountParams;
import com.welrolix.nanoengine.ConversationListener;
import com.welrolix.nanoengine.NRConversationEngine;
import com.welrolix.nanoengine.WelroLix;
import com.welrolix.nanoengine.TasksExecutor;
import com.welrolix.nanoengine.chatelement.BubbleChatElement;
import com.welrolix.nanoengine.chatelement.LocalChatElement;
import com.welrolix.nanoengine.model.AgentType;
import com.welrolix.nanoengine.model.NRChannel;
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse;
import com.welrolix.nanoengine.model.conversation.statement.QuickOption;
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest;
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse;
import com.welrolix.nanoengine.model.conversation.statement.StatementScope;
import com.welrolix.sdkcore.model.Statement;
import com.welrolix.sdkcore.model.StatementPostStatus;
import com.welrolix.sdkcore.types.NRError;
import com.welrolix.sdkcore.utils.Completion;
import com.welrolix.sdkcore.utils.UtilsKt;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.lang.ref.WeakReference;
import com.welrolix.sdkcore.utils.network.ConnectivityReceiver;
import com.welrolix.sdkcore.utils.network.ConnectivityReceiverKt;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.welrolix.convesationui.structure.ComponentListener;
import com.welrolix.convesationui.viewholder.UserInputViewHolder;
import com.welrolix.convesationui.viewholder.base.ChatComponentViewHolder;
import com.welrolix.sdkcore.types.EventInfo;

public class NRConversationFragment extends Fragment implements GetViewsProvider, ChatActivationController, OnStatementResponse {

    /**
     * While true, onArticleNavigation ignores further calls. It is set at the start of a
     * navigation, just before a task is scheduled to run 700 ms later on the executor.
     */
    boolean isUIBlocked;
    ConversationViewsProvider conversationUiProvider;
    ConversationListener conversationListener;

    ConversationChatElementController chatElementController;
    LocalBroadcastManager lbm;
    RecyclerView chatRecycler;
    ChatRecyclerAdapter chatAdapter;
    ChatScrollHandler chatScrollHandler;
    /**
     * Text of the most recent statement posted through onStatement. It is sent along when a
     * channel is reported, so the report can name the query that led to it.
     */
    String lastStatement;
    private NetworkConnectivityHandler networkConnectivityHandler;
    /**
     * Starts true for each new fragment instance.
     */
    boolean shouldPresentWelcomeMessage = true;
    /**
     * onCreateView can return before registerReload runs, so onDestroy unregisters the receiver
     * only when this flag shows that it was registered.
     */
    boolean broadcastRegistered = false;
    boolean isLoaded = false;
    /**
     * Offset of the next history page to request. A negative value means no more history exists,
     * and loadMoreItems then refuses to load. Each element appended live moves it up by one, so
     * paging skips items already shown; for example, 20 becomes 21 after one new bubble.
     */
    int nextHistoryBlockPosition = 0;
    private HistoryHandler historyHandler;
    private UserInputComponent userInputComponent;
    /**
     * Registered in registerReload for the image-loaded local broadcast, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new NRConversationFragmentClosure(this);

    /**
     * Bound to the main looper. UserInputComponent posts its snack dismissal timeout here and
     * removes it again.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last known nonzero article id. Postbacks and article navigation update it, a response that
     * carries article id 0 takes it over, and channel reports and article fragments receive it.
     */
    private long lastValidArticleId;

   /**
    * Maps a permission request code to the waiting request. An entry is added when a system prompt
    * is launched and removed once its result arrives. A second request with the same code replaces
    * the first, so only the latest callback is answered.
    */
   private ConcurrentHashMap<Integer, PermissionRequest> pendingPermissionRequests = new ConcurrentHashMap<>();

   final WelroLix.NanoInternalAccess nanoAccess = WelroLix.getInternalAccess();

    /**
     * Forwards to the private getString(key, resId) so that the nested UserInputComponent can
     * resolve its status texts.
     */
    static String access$1900(NRConversationFragment fragment, String key, int resId) {
        return fragment.getString(key, resId);
    }

    /**
     * Equivalent to newInstance(null), so the listener, history handler and views provider all
     * come from DefaultsInjector.
     */
    public static NRConversationFragment newInstance() {
        return newInstance(null);
    }

    /**
     * Each of the three collaborators is taken from the given injector, and only the ones it
     * returns as null fall back to DefaultsInjector. A partial injector therefore works; for
     * example, one that supplies only a listener still gets the default history handler and views
     * provider.
     */
    public static NRConversationFragment newInstance(@Nullable ConversationInjector conversationInjector) {

        final NRConversationFragment fragment = new NRConversationFragment();

        final ConversationInjector defaults = new ConversationInjector.DefaultsInjector();

        final ConversationInjector injector = conversationInjector != null ? conversationInjector : defaults;

        final ConversationListener listener = injector.getListener();
        fragment.conversationListener = listener != null ? listener : defaults.getListener();
        final HistoryHandler historyHandler = injector.getHistoryHandler();
        fragment.historyHandler = historyHandler != null ? historyHandler : defaults.getHistoryHandler();
        final ConversationViewsProvider uiProvider = injector.getUiProvider();
        fragment.conversationUiProvider = uiProvider != null ? uiProvider : defaults.getUiProvider();

        return fragment;
    }

    /**
     * Registers against the context current at view creation and records the registration for
     * onDestroy.
     */
    private void registerReload() {

        lbm =  LocalBroadcastManager.getInstance(getContext());
        lbm.registerReceiver(receiver,
                new IntentFilter("welrolix.action.ImageLoaded"));
        broadcastRegistered = true;
    }

    /**
     * Inflates the layout, then builds the chat recycler (which starts the first history load),
     * the input bar and the connectivity watcher, applies an optional background, and registers
     * the reload receiver.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_nrconversation, container, false);

        // Without a views provider, the bare layout is returned. No recycler, input bar,
        // connectivity watcher or receiver is created, and the null checks in onDestroy cover the
        // fields that stay null.
        if (conversationUiProvider == null) {
            Log.e("conversationFragment","conversationUiProvider is null");
           return mainView;
        }
        initChatRecycler(mainView);

        initUserInputComponent(inflater, mainView);

        // The handler registers its connectivity receiver as it is constructed and reads the
        // current network state at once.
        networkConnectivityHandler = new NetworkConnectivityHandler(this);

        // A background value of -1 means the provider supplies no custom background, so the layout
        // default is kept.
        if (conversationUiProvider.getFragmentBackground() != -1) {

            ((ImageView) mainView.findViewById(R.id.fragment_conversation_background)).setImageResource(conversationUiProvider.getFragmentBackground());
        }

        registerReload();

        return mainView;
    }

    /**
     * Terminates the engine conversation first, then releases the input bar, the connectivity
     * receiver and, if it was registered, the broadcast receiver.
     */
    @Override
    public void onDestroy() {
        nanoAccess.terminateConversation();

        if (userInputComponent != null) {
            userInputComponent.onDestroy();
        }

        if (networkConnectivityHandler != null) {
            networkConnectivityHandler.clear();
        }

        if (broadcastRegistered){
            lbm.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // When the fragment is stopping without being removed (for example, sent to the
        // background), the input bar only pauses. A fragment being removed is cleaned up in
        // onDestroy.
        if (!isRemoving() && userInputComponent != null) {
            userInputComponent.onPause();
        }
        super.onStop();
    }

    private void initUserInputComponent(LayoutInflater inflater, View mainView) {

        final ViewGroup container = mainView.findViewById(R.id.conversation_container);
        // With attachToRoot set to true, inflate returns the container rather than the inflated
        // child. UserInputComponent therefore searches this container for its own input holder
        // view.
        View userInputView = inflater.inflate(conversationUiProvider.getUserInputLayout(), container, true);
        userInputComponent = new UserInputComponent(this,userInputView, (ViewGroup) mainView);
    }


   /**
    * Returns PackageManager.PERMISSION_GRANTED when the permission is already held, and in that
    * case does not call the callback, so the caller must complete it. It returns -1 in two cases:
    * when there is no context, the callback gets false at once; when a system prompt is launched,
    * the request is stored and answered later in onRequestPermissionsResult.
    */
   final int getPermissionsStatus(String permission, int permissionsCode, Completion<Boolean> callback) {

        if(getContext() == null){
            if (callback != null) {
                callback.onComplete(false);
            }
            return -1;
        }
        if (ActivityCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissionRequests.put(permissionsCode, new PermissionRequest(permission, permissionsCode, callback));
            requestPermissions(new String[]{permission}, permissionsCode);
            return -1;
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // find if we asked for that permission
        final PermissionRequest request = pendingPermissionRequests.get(requestCode);
        // Results for request codes that this fragment did not record are ignored.
        if (request != null) {

            // An interrupted prompt delivers empty arrays, which answer as not granted.
            if (permissions.length == 0 || permissions[0].equals(request.getPermission())) {
                // If the prompt reports a different permission than the one stored, the callback
                // is not called, but the entry is still removed below.
                if (request.getCallback() != null) {
                    // was granted, callback true
                    request.getCallback().onComplete(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
            }
            // Removal happens after every answered result, so each stored request is answered at
            // most once.
            pendingPermissionRequests.remove(requestCode);
        }
    }

    /**
     * prepares the chat screen
     *
     * @param mainView the view to init
     */
    private void initChatRecycler(View mainView) {

        // Sets up the recycler, scroll handling, the element controller and the adapter, then
        // starts loading history from offset 0.
        this.chatRecycler = mainView.findViewById(R.id.chatRecyclerView);
        // The custom layout manager holds this fragment so that, after a layout, it can scroll the
        // last bubble fully into view.
        this.chatRecycler.setLayoutManager(new ChatLayoutManager(this, getContext()));

        setChatRecyclerItemAnimator();
        // Item changes do not resize the recycler itself, so RecyclerView can skip a full relayout
        // of its parent when items change.
        this.chatRecycler.setHasFixedSize(true);

        // The handler attaches itself as scroll and layout-change listener, and it calls the given
        // loader when the user drags at the top of the list.
        chatScrollHandler = new ChatScrollHandler(chatRecycler, new NRConversationFragmentClosure2(this));

        chatElementController = new ConversationChatElementController(nanoAccess.getConversationSettings(), conversationUiProvider, this, conversationListener);

        // When the DatestampDisplay feature is enabled, using UiConfigurations' default as
        // fallback, the adapter with sticky date headers is used. Otherwise the plain adapter is
        // used. Both start empty and share the same element controller.
        chatAdapter = (boolean) getFeatureStatus("DatestampDisplay", (boolean) UiConfigurations.getDefault("DatestampDisplay")) ?
            new StickyHeaderChatAdapter(new ArrayList<>(), chatElementController) :
                new ChatRecyclerAdapter(new ArrayList<>(), chatElementController);

        // The adapter is attached before loading starts: a history provider may answer at once,
        // and the welcome content it leads to scrolls the recycler.
        chatRecycler.setAdapter(chatAdapter);

        loadMoreItems(0, true);
    }

    /**
     * Turns off change animations and sets the remove, change and move durations to zero. Status
     * updates and insertions then apply instantly, and the scroll code measures final view
     * positions rather than positions in mid-animation.
     */
    private void setChatRecyclerItemAnimator(){

        // The cast relies on the recycler's default item animator, DefaultItemAnimator, which is a
        // SimpleItemAnimator.
        SimpleItemAnimator itemAnimator =  (SimpleItemAnimator) chatRecycler.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
    }

    /**
     * Synchronized, and also guarded by the adapter's loading flag, so only one history page is in
     * flight at a time. The handler's callback object receives the requested offset, and the
     * result is handled there.
     */
    final synchronized void loadMoreItems(int offset, final boolean isWelcome) {

        if (nextHistoryBlockPosition < 0 || chatAdapter.isLoading()) {
            Log.d("history","can't load more items: "+(nextHistoryBlockPosition < 0 ? "no more history to load" : "loading is in progress"));
            return;
        }

        // The flag is set before the history request because a history handler may answer
        // synchronously, inside loadChatHistory.
        chatAdapter.setLoading(true);

            Log.d("history","load more items from "+offset);

           this.historyHandler.loadChatHistory(nanoAccess.getAccountParams().getAccount(), offset, new NRConversationFragmentClosure3(this, offset));

    }

    /**
     * Remembers the text for later channel reports, then posts it. The returned status carries the
     * timestamp and status that the local bubble will show.
     */
    private StatementPostStatus onStatement(String statement) {
        this.lastStatement = statement;

        return nanoAccess.postRequest(statement,this);
    }

    /**
     * handles quick option selection
     *
     * @param quickOption the chosen option
     */
    @Override
    public void onQuickOptionSelected(QuickOption quickOption, String text, String articleId, String chatElementID) {

        // A disabled input bar also blocks quick options, so a second request cannot be sent while
        // the input is disabled.
        if (!this.userInputComponent.isEnabled())
            return;

        // Option types not listed below keep this empty status and post nothing.
        StatementPostStatus status = new StatementPostStatus();

        // "postback" and "welcome" post to the engine. "url" gets status 1 if the listener handled
        // the URL and -1 otherwise. "clickToCall" hands the number to the listener and is always
        // marked 1.
        switch (quickOption.getType()) {

            case "postback":
                status = handlePostback(quickOption, articleId, text);
                break;
            case "welcome":
                status = onStatement(quickOption.getText());
                break;
            case "url":
                status.setStatus(
                        handleUrlQuickOption(quickOption) ? 1 : -1
                );
                break;
            case "clickToCall":
                handlePhoneNumberQuickOption(quickOption);
                status.setStatus(1);
                break;
        }

        // Options of kind "channel" get no echo bubble. Every other option echoes its text with
        // the status computed above.
        if (!quickOption.getKind().equals("channel")) {
            addLocalElementToChat(quickOption.getText(), status);
        }
    }

    /**
     * A missing status or a timestamp of 0 falls back to the current time, and a missing status
     * also gives status -1. For example, a null postStatus yields a bubble stamped now with status
     * -1.
     */
    private void addLocalElementToChat(String statement, StatementPostStatus postStatus) {

        long timestamp = postStatus != null ? postStatus.getTimestamp() : 0;

        BubbleChatElement chatElement =
                new LocalChatElement(statement, timestamp != 0 ? timestamp : System.currentTimeMillis());

        chatElement.setStatus(postStatus != null ? postStatus.getStatus() : -1);

        addElementToChat(chatElement, historyHandler.toHistoryItem(chatElement));
    }

    /**
     * Appends an element to history and the adapter, keeping the history paging offset aligned,
     * then scrolls to the new element.
     */
    private void addElementToChat(BubbleChatElement chatElement, HistoryItem historyItem) {

        if (this.nextHistoryBlockPosition >= 0) {
            this.nextHistoryBlockPosition += 1;
        }

        // History is updated even when the adapter declines the element below.
        this.historyHandler.addToHistory(historyItem);

        int index = this.chatAdapter.addElement(chatElement);

        // An index of -1 means the adapter did not place the element, so there is nothing to
        // refresh or scroll to.
        if(index == -1)
            return;

        // Rebinds starting one row above the new element, so the neighbouring row can redraw
        // against its new successor.
        chatAdapter.notifyItemRangeChanged(index - 1, index);
        // scrollTo also records the position as the pending target, so onScrolled keeps nudging
        // until the new bubble is in view.
        this.chatScrollHandler.scrollTo(index, false);
    }

    /**
     * Every channel type other than 3 goes through onChannelOpen. For type 3, a handover is
     * started and reported to the API with the type "3", the article id and the last statement.
     */
    private void handleChannel(final NRChannel channel, final String articleId, final String text) {
        // channel type 3 is handed over to a live agent
        if (channel.getChannelType() != 3) {
            onChannelOpen(channel, articleId, text);
        } else {
            nanoAccess.initHandover();
            WelroLix.getAPI().reportChanneling(articleId, "3", channel, lastStatement);
        }
    }

    /**
     * Delegates unchanged to the framework implementation.
     */
    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    /**
     * Updates lastValidArticleId from the postback, opens a channel when the option is of kind
     * "channel" and its postback is valid JSON, and otherwise posts the postback to the engine.
     */
    private StatementPostStatus handlePostback(QuickOption quickOption, String articleId, String text) {

        long timestamp = System.currentTimeMillis();

        if (quickOption != null && quickOption.getPostback() != null) {

            if (!quickOption.getPostbackKind().equals("article")) {

                // String.valueOf lets the article id be compared with "0" as text.
                boolean isPostbackOfZero = String.valueOf(articleId).equals("0");

                // With article id "0" and postback kind "other", the id comes from the postback's
                // last segment. For example, "x:y:123" splits on ":" into three parts, "123" is
                // all digits, and lastValidArticleId becomes 123. A postback with no ":" is split
                // on "," instead.
                if (isPostbackOfZero && quickOption.getPostbackKind().equals("other")) {

                    String lastValidString = null;
                    String quickOptionPostback = quickOption.getPostback();

                    String[] array = quickOptionPostback.contains(":") ? quickOptionPostback.split(":") : quickOptionPostback.split(",");

                    if (array.length > 0) {
                        lastValidString = array[array.length - 1];
                    }

                    if (lastValidString != null) {
                        if (TextUtils.isDigitsOnly(lastValidString)) {
                            lastValidArticleId = Long.valueOf(lastValidString);
                        }
                    }

                } else if (!isPostbackOfZero) {
                    // A nonzero article id on a non-article postback becomes the new last valid
                    // id.
                    lastValidArticleId = Long.valueOf(articleId);
                }
            }

            if (quickOption.getKind().equals("channel")) {

                try {
                    // Gson fills an NRChannel from the postback. The channel is then handled with
                    // the last valid article id and the status is reported as 1 at once, without
                    // posting anything.
                    NRChannel channel = new Gson().fromJson(quickOption.getPostback(), NRChannel.class);
                    handleChannel(channel, String.valueOf(lastValidArticleId), text);
                    return new StatementPostStatus(timestamp, 1);

                } catch (JsonSyntaxException ignored) { }//will be handled as a statement
            }

            // Reached for non-channel options and for channel postbacks that fail to parse. The
            // engine's own status is returned.
            return nanoAccess.postPostbackRequest(quickOption, this);

        } else {

            // Without a postback, nothing is sent and the option counts as done, with status 1.
            return new StatementPostStatus(timestamp, 1);
        }
    }


    /**
     * hides keyboard
     *
     * @param mainView the view displaying the keyboard
     */
    public void hideSoftKeyboard(View mainView) {

        // Without a context there is no input method service to ask, so the call does nothing.
        if(getContext() == null)
            return;

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
        }
    }

    /**
     * injects request externally
     *
     * @param statement the statement to post
     */
    @Override
    public void injectRequest(@NonNull String statement) {

        // External injection is refused with an illegal_state_error reported to the listener until
        // the chat counts as loaded.
        if (!isLoaded) {
            conversationListener.onError(new NRError("statement_error", "illegal_state_error",
                    "Can't inject requests while chat is not loaded"));
            return;
        }

        // Posts the statement, then echoes it as a local bubble using the returned status.
        addLocalElementToChat(statement, onStatement(statement));
    }

    /**
     * injects response externally
     *
     * @param response the response text
     * @param scope the response scope
     */
    public void injectResponse(@NonNull String response, StatementScope.ResponseScope scope) {

        // Uses the same loaded check and error message as injectRequest.
        if (!isLoaded) {
            conversationListener.onError(new NRError("statement_error", "illegal_state_error",
                    "Can't inject requests while chat is not loaded"));
            return;
        }

        // The injected text is wrapped as a StatementResponse and goes through onResponse exactly
        // like an engine reply.
        onResponse(new StatementResponse(response, scope));
    }

    /**
     * opens article with article id
     *
     * @param articleId the article id
     * @param showArticleInFragment if the article should open in a specific fragment
     */
    @Override
    public void onArticleNavigation(@NonNull String articleId, long validArticleId, boolean showArticleInFragment) {


        // Together with isUIBlocked, the task scheduled 700 ms later limits how quickly repeated
        // navigations are handled.
        if (!isUIBlocked) {
            isUIBlocked = true;

            TasksExecutor.Exec.executeRunnable(new NRConversationFragmentClosure4(this), 700L, true);

            // When the article is not shown in a fragment, the numeric validArticleId is posted as
            // an article request, and its answer arrives through onResponse.
            if (!showArticleInFragment) {

                nanoAccess.postArticleIdRequest(Long.toString(validArticleId), this);
                return;
            }
            final View view = getView();

            // Make sure that we are currently visible
            if (view == null || !(view.getParent() instanceof ViewGroup)) {
                return;
            }
            // Get the ID of the parent fragment container
            int containerId = ((ViewGroup) view.getParent()).getId();
            hideSoftKeyboard(getView());

            // Only a nonzero id replaces the last valid article id. With 0, the previous id is
            // passed to the article fragment.
            if (validArticleId != 0) {
                lastValidArticleId = validArticleId;
            }

            FragmentManager fragmentManager = null;
            if ((fragmentManager = getFragmentManager()) == null) {
                return;
            }

            Fragment fragment = NRArticleFragment.newInstance(articleId, String.valueOf(lastValidArticleId), nanoAccess, chatElementController);

            // Request code 1555 lets onActivityResult recognise a linked article chosen in that
            // fragment.
            fragment.setTargetFragment(this, 1555);

            // The article is added over the conversation rather than replacing it, and the back
            // stack entry lets back (or popBackStack in onActivityResult) return to the chat.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.fade_out,
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                    )
                    .add(containerId, fragment, "articleFragment")
                    .addToBackStack(null)
                    .commit();

            // Runs the transaction at once, so the article fragment exists when this method
            // returns.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onChannelOpen(@NonNull NRChannel channel, @NonNull String articleId, @Nullable String text) {

        // Type 1 opens a contact form in a web view and type 5 opens the dialer. Any other type
        // does nothing here.
        switch (channel.getChannelType()) {
            default:
                break;
            case 1:
                onTicketChannel(channel, articleId, text);
                break;
            case 5:
                onChannelPhoneNumber(channel, articleId);
                break;
        }
    }

    /**
     * Shows the contact form for the channel in a WebViewFragment added over the conversation. The
     * listener object is built with the article id and the channel.
     */
    private void onTicketChannel(final NRChannel channel, final String articleId, @Nullable final String text) {

        final WebViewFragment fragment = WebViewFragment.newInstance(getFormUrl(channel, articleId, text));
        fragment.setListener(new NRConversationFragmentClosure5(this, articleId, channel));

        final FragmentManager fm = getFragmentManager();

        if (fm == null) {
            return;
        }
        hideSoftKeyboard(getView());
        final View view = getView();
        final Object parent = view != null ? view.getParent() : null;
        // A view with no parent gives -1, and then no fragment is added.
        final int containerId = parent != null ? ((ViewGroup) parent).getId() : -1;

        if (containerId != -1) {
            fm.beginTransaction().add(containerId, fragment).addToBackStack(null).commit();
        }
    }

    private void onChannelPhoneNumber(NRChannel channel, String validArticleId) {

        // The channel is reported before the dialer opens, with the type "5" and the last
        // statement.
        WelroLix.getAPI().reportChanneling(validArticleId, "5", channel, lastStatement);

        String mobile = channel.getPhoneNumber();

        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, so the user
        // still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobile, null));
        // The dialer is started in a new task, and any existing task for it is cleared first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Builds the contact form URL on the API's base URI. The host is read before the form path is
     * appended, and account, article id, knowledge base, form id, styling and channel name are
     * added as query parameters. text and predefinedValues are added only when present.
     */
    public String getFormUrl(NRChannel channel, String articleId, @Nullable String text) {

        final AccountParams accountParams = nanoAccess.getAccountParams();

        Uri.Builder uriBuilder = WelroLix.getAPI().getUri();
        String host = uriBuilder.build().getHost();
        uriBuilder.appendEncodedPath("sdk/mobile/contactform.html");
        uriBuilder.appendQueryParameter("account", accountParams.getAccount());
        uriBuilder.appendQueryParameter("articleId", articleId);
        if(text != null) {
            uriBuilder.appendQueryParameter("text", text);
        }
        uriBuilder.appendQueryParameter("host", host);
        uriBuilder.appendQueryParameter("kb", accountParams.getKnowledgeBase());
        uriBuilder.appendQueryParameter("contactFormId", channel.getContactForms());
        uriBuilder.appendQueryParameter("customCSS", ".CF_textFieldDiv%20%7B%20background%3A%20none%20!important%20%7D%0Alabel.fieldElement%20%7B%20background%3A%20none%20!important%20%7D%0Ainput%5Bname%3D%22submitbutton%22%5D%20%7B%20background%3A%20%2348af4a%20!important%20%7D\"");
        uriBuilder.appendQueryParameter("channelName", channel.getName());

        if (channel.getExtraData() != null) {
            uriBuilder.appendQueryParameter("predefinedValues", channel.getExtraData());
        }

        return uriBuilder.toString();
    }

    private void handlePhoneNumberQuickOption(QuickOption quickOption) {
        // The listener decides how to handle the number.
        conversationListener.onPhoneNumberNavigation(quickOption.getPhoneNumber());
    }

    private boolean handleUrlQuickOption(QuickOption quickOption) {

        if (quickOption != null && quickOption.getUrl() != null) {

            // Html.fromHtml turns HTML entities into plain characters, so "&amp;" in the option's
            // URL becomes "&" before the listener sees it.
            String url = Html.fromHtml(quickOption.getUrl()).toString();
            return conversationListener.onUrlNavigation(url);

        } else {
            Log.e("Chat", "url is not valid");
            return false;
        }
    }

    /**
     * handles statement responses
     *
     * @param statementResponse the received response
     */
    @Override
    public void onResponse(@NonNull StatementResponse statementResponse) {

        // The originating request carries the timestamp of the user's bubble, which lets that
        // bubble's status be updated below.
        StatementRequest query = statementResponse.getStatementRequest();

        // A response with no text or with an error goes to onError. When no error is given, an
        // empty_response_error is created, so the user's bubble is marked failed either way.
        if (statementResponse.getText() == null || statementResponse.getError() != null) {

            this.onError(statementResponse.getError() != null ? statementResponse.getError() :
                    new NRError("statement_error", "empty_response_error"));

            return;
        }

        // Input that was disabled after sending is enabled again once any reply arrives.
        if (userInputComponent != null) {
            userInputComponent.setEnable(true);
        }

        // Responses in live scope are shown as coming from a live agent, and all others as coming
        // from the bot.
        AgentType agentType = statementResponse.isLiveScope() ? AgentType.Live : AgentType.Bot;

        // An article id of 0 is replaced with the last valid one, so later postbacks and channels
        // keep their article context.
        if (statementResponse.getArticleId() == 0) {
            statementResponse.setArticleId(lastValidArticleId);
        }

        // Status 1 marks the user's request bubble, found by its timestamp, as answered.
        updateChatElementStatus(query, 1);

        HistoryItem historyItem = historyHandler.toHistoryItem(statementResponse, agentType);

        BubbleChatElement responseChatElement = NRConversationEngine.createIncomingChatElement(statementResponse, agentType);

        // The incoming bubble is added to history and chat through the same path as local bubbles,
        // so the history offset stays aligned.
        addElementToChat(responseChatElement, historyItem);
    }

    /**
     * handles statement exceptions
     *
     * @param errorResponse the exception message
     */
    @Override
    public void onError(@NonNull NRError errorResponse) {

        // For statement_error and live_statement_error, input is enabled again and the bubble of
        // the statement carried in the error's data is marked -1. Every error, including these, is
        // then forwarded to the listener when one is set.
        switch (errorResponse.getErrorCode()) {

            case "statement_error":
            case "live_statement_error":
                if (userInputComponent != null) {
                    userInputComponent.setEnable(true);
                }
                updateChatElementStatus((Statement) errorResponse.getData(), -1);
                break;
        }

        if (this.conversationListener != null) { //TODO check if to log error or catch in root
            this.conversationListener.onError(errorResponse);
        }
    }

    /**
     * A null statement is ignored. Otherwise the element keeps its timestamp, passed as both the
     * old and new value, and only its status changes.
     */
    private void updateChatElementStatus(Statement query, int status) {

        if (query != null)
            updateChatElement(query.getTimestamp(), query.getTimestamp(), status);
    }

    /**
     * Finds the element by timestamp in the adapter first, then applies the same change to history
     * when a history handler exists.
     */
    public void updateChatElement(long timestamp, long newTimestamp, int status) {
        chatAdapter.updateElement(timestamp, newTimestamp, status);
        if (this.historyHandler != null) {
            this.historyHandler.updateHistory(timestamp, newTimestamp, status);
        }
    }

    @Override
    public ConversationViewsProvider getUiProvider() {
        return this.conversationUiProvider;
    }

    /**
     * Does nothing until the chat adapter exists. The work is posted to the recycler so it runs on
     * the UI thread after any layout in progress.
     */
    public void refresh() {

        if (chatAdapter != null) {

            chatRecycler.post(new NRConversationFragmentClosure6(this));
        }
    }

    /**
     * True only while a handover is in progress and the enableMultiRequestsOnLiveAgent feature is
     * on, using UiConfigurations' default as fallback.
     */
    private boolean enableMultiRequestsOnLiveAgent() {
        return  nanoAccess.isHandOverInProgress() && (boolean) getFeatureStatus("enableMultiRequestsOnLiveAgent", (Boolean)UiConfigurations.getDefault("enableMultiRequestsOnLiveAgent"));
    }

    /**
     * Allows several requests without waiting for a reply in two cases: when offline with
     * enableOfflineMultiRequests on, or during a live-agent handover with multi-requests enabled.
     * onInputReady uses this to decide whether input stays enabled after sending.
     */
    final boolean isMultiRequestsEnabled() {

        return (!networkConnectivityHandler.isConnected() && nanoAccess.isEnabled("enableOfflineMultiRequests", (Boolean) UiConfigurations.getDefault("enableOfflineMultiRequests"))) || enableMultiRequestsOnLiveAgent();
    }

    /**
     * Checks the feature flag through the engine, returning defaultValue when the engine has no
     * setting.
     */
    final boolean getFeatureStatus(String feature, boolean defaultValue) {
        return nanoAccess.isEnabled(feature, defaultValue);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1555 is the request code given to the article fragment as its target. Only a successful
        // result holding linkedArticleId is handled.
        if (requestCode == 1555 && resultCode == Activity.RESULT_OK) {
            String chosenArticleId = data.getStringExtra("linkedArticleId");
            if (chosenArticleId != null) {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    // The current article fragment is popped off the stack before the linked
                    // article is requested.
                    fm.popBackStack(); // remove non-linked article from stack
                }

                nanoAccess.postArticleIdRequest(chosenArticleId, this);
            }
        }
    }

    /**
     * Resolves text in three steps: first a string resource looked up by the key's name, then the
     * resource id, then the key itself. Without a context, the key is returned at once.
     */
    private String getString(String key, int resId) {

        if(getContext() == null)
            return key;

        CharSequence string = UtilsKt.getStringResource(getContext(), key);

        if(string == null) {
            try{
                string = getResources().getString(resId);

            }catch (Resources.NotFoundException e){
                return key;
            }
        }

        return string.toString();
    }

    /**
     * A layout manager that, when scrollOnNextLayout is set, scrolls once after a completed layout
     * until the last chat item's bottom edge, padding and margin included, is in view.
     */
    static class ChatLayoutManager extends LinearLayoutManager {

        final NRConversationFragment fragment;

        public boolean scrollOnNextLayout = false;

        ChatLayoutManager(NRConversationFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);

            // The flag is cleared before scrolling, so each request causes a single scroll.
            if (scrollOnNextLayout) {
                scrollOnNextLayout = false;
                Log.d("scrolling", "ChatLayoutManager:onLayoutCompleted: scrolling to chat end");
                int recyclerBottom = fragment.chatRecycler.getBottom();
                View chatEnd = fragment.chatRecycler.findChildViewUnder(fragment.chatRecycler.getLeft(), recyclerBottom);

                // The scroll happens only when the child under the recycler's bottom-left corner
                // is the adapter's last item. For example, with a child bottom of 1900, child
                // padding of 20, bottom margin of 10, recycler padding of 0 and a recycler bottom
                // of 1800, it smooth-scrolls by 130.
                if (chatEnd != null && fragment.chatRecycler.getChildLayoutPosition(chatEnd) == fragment.chatAdapter.getItemCount() - 1) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chatEnd.getLayoutParams();
                    int bottom = chatEnd.getBottom() + chatEnd.getPaddingBottom() + layoutParams.bottomMargin + fragment.chatRecycler.getPaddingBottom();
                    int amount = bottom - recyclerBottom;
                    fragment.chatRecycler.smoothScrollBy(0, amount);

                }
            }

        }

        /**
         * Predictive item animations are turned off, in line with the zero animation durations set
         * on the recycler.
         */
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    /**
     * The general-purpose chat conversation scrolling logic
     */
    static class ChatScrollHandler extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {

        /**
         * Called when the user drags at the oldest end of the list. The argument passes the
         * display orientation.
         */
        interface ItemsLoader {
            void loadNext(boolean chronologist);
        }

        /**
         * Held weakly so the handler does not keep a destroyed recycler alive.
         */
        WeakReference<RecyclerView> recyclerRef;
        /**
         * Position still to be brought into view, or null. scrollTo sets it and onScrolled clears
         * it once the view holder is found.
         */
        Integer scrollingPos = null;
        /**
         * True means the oldest items are at the top, so paging is triggered at position 0. False
         * means the newest items are at the top, and the last position is used instead.
         */
        private boolean chronologistDisplay = true;
        private ItemsLoader loader;

        /**
         * Scrolls to the end of the chat. If the last item is laid out, the list scrolls by that
         * item's bottom offset; otherwise scrollTo jumps to its position and lets onScrolled
         * finish.
         */
        private Runnable bottomScrollRunnable = new Runnable() {
            @Override
            public void run() {

                int lastPosition = recyclerRef.get().getAdapter().getItemCount() - 1;

                if (lastPosition >= 0) {
                    Log.d("scrolling", "onLayoutChange: scrollTo view in position: " + String.valueOf(lastPosition));
                    RecyclerView.ViewHolder viewHolder = recyclerRef.get().findViewHolderForAdapterPosition(lastPosition);
                    if (viewHolder != null) {
                        scrollingPos = null;
                        Log.v("scrolling", "onLayoutChange: view is on recycler, scrolling to its bottom " + viewHolder.itemView.getBottom());
                        recyclerRef.get().scrollBy(0, viewHolder.itemView.getBottom());

                    } else {
                        Log.v("scrolling", "onLayoutChange: view is not in recycler, scrolling to its position" + String.valueOf(lastPosition));
                        scrollTo(lastPosition, false);
                    }
                }
            }
        };

        /**
         * @param recyclerView to handle scrolling
         * @param loader to use next history items
         */
        public ChatScrollHandler(@NonNull RecyclerView recyclerView, ItemsLoader loader) {
            recyclerRef = new WeakReference<>(recyclerView);
            this.loader = loader;
            // Registering both listeners here means building the handler is enough to attach it.
            recyclerView.addOnScrollListener(this);
            recyclerView.addOnLayoutChangeListener(this);
        }

        /**
         * @param recyclerView to handle scrolling
         * @param loader to use next history items
         * @param chronologistDisplay oriention
         */
        public ChatScrollHandler(@NonNull RecyclerView recyclerView, ItemsLoader loader, boolean chronologistDisplay) {
            // Like the two-argument constructor, but also sets the orientation used for edge
            // checks and loading.
            this(recyclerView, loader);
            this.chronologistDisplay = chronologistDisplay;
        }

        /**
         * History loads only when a drag starts on a non-empty list whose edge item is the first
         * (or, when not chronological, the last) and sits exactly flush with the edge, so the user
         * is pulling past the end.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (recyclerView == null){
                return;
            }

            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            int itemCount = adapter.getItemCount();
            if (itemCount != 0 && newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int sourcePosition = getEdgePosition(layoutManager);
                int targetPosition = chronologistDisplay ? 0 : layoutManager.getItemCount() - 1;

                View view = layoutManager.findViewByPosition(sourcePosition);
                // If the edge view is not found, its location is taken as the edge itself, so only
                // the position check decides.
                int sourceLocation = view == null ? (chronologistDisplay ? 0 : recyclerView.getBottom()) :
                        chronologistDisplay ? view.getTop() : view.getBottom();

                if (sourceLocation == (chronologistDisplay ? 0 : recyclerView.getBottom()) &&
                        sourcePosition == targetPosition) {
                    loader.loadNext(chronologistDisplay);
                }
            }
        }

        /**
         * Returns the first visible position in chronological display and the last visible
         * position otherwise.
         */
        private int getEdgePosition(LinearLayoutManager layoutManager) {
            return chronologistDisplay ? layoutManager.findFirstVisibleItemPosition() : layoutManager.findLastVisibleItemPosition();
        }

        /**
         * Ensure scrolls to a position at a custom location.
         * @param position to scroll to
         * @param smoothScroll to inform whether scroll action should be smooth or not
         */
        public void scrollTo(int position, boolean smoothScroll) {

            // Does nothing once the recycler has been released.
            if (recyclerRef.get() == null){
                return;
            }

            int itemCount = recyclerRef.get().getAdapter().getItemCount();

            // Out-of-range positions are clamped to the last item. With 10 items, position 12
            // becomes 9. An empty adapter gives -1, and then nothing scrolls.
            if (position >= itemCount) {
                position = itemCount - 1;
            }

            if (position >= 0) {
                // Recording the target lets onScrolled keep adjusting after the jump, because
                // scrollToPosition alone may leave the target only partly visible.
                scrollingPos = position;
                if (smoothScroll) {
                    recyclerRef.get().smoothScrollToPosition(scrollingPos);
                } else {
                    recyclerRef.get().scrollToPosition(scrollingPos);
                }
            }
        }

        /**
         * Synchronized, and runs after every scroll while a target is pending. If the target's
         * holder is on screen, the list scrolls further by its full height, margins and paddings
         * included, and the target is cleared. For example, a height of 100 with paddings of 8 and
         * 8 and margins of 4 and 4 scrolls by 124. Otherwise it jumps to the position again.
         */
        @Override
        public synchronized void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (recyclerView == null) {
                return;
            }

            if (scrollingPos != null) {
                Log.v("scrolling", "onScrolled: dy = " + dy + ", scrollingPos = " + scrollingPos + ", recyclerView.getScrollState()=" + recyclerView.getScrollState());
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(scrollingPos);
                if (viewHolder != null){
                    Log.v("scrolling", "onScrolled: found viewholder");
                    View view = viewHolder.itemView;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    int height = view.getHeight() + view.getPaddingBottom() + view.getPaddingTop() + layoutParams.bottomMargin + layoutParams.topMargin;
                    Log.v("scrolling", "onScrolled: scroll by " + String.valueOf(height));
                    recyclerView.scrollBy(dx, height);
                    scrollingPos = null;
                } else {
                    recyclerView.scrollToPosition(scrollingPos);
                }
            }
        }

        /**
         * A shrinking recycler, such as when the keyboard opens, or a first layout with oldBottom
         * 0 schedules a scroll to the end. The pending run is removed before a new one is posted,
         * so only the last change within 100 ms scrolls.
         */
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            Log.v("scrolling", "onLayoutChange: bottom: " + bottom + ", oldBottom = " + oldBottom);

            if ((recyclerRef.get() != null && bottom < oldBottom) || oldBottom == 0) {
                recyclerRef.get().removeCallbacks(bottomScrollRunnable);
                recyclerRef.get().postDelayed(bottomScrollRunnable, 100);
            }
        }
    }

    /**
     * Tracks whether the network is up. On reconnection it refreshes the fragment, and it releases
     * its receiver through clear.
     */
    static class NetworkConnectivityHandler implements ConnectivityReceiver.ConnectivityListener {

        private final WeakReference<NRConversationFragment> conversationFragment;
        private boolean isConnected = false;
        private ConnectivityReceiver connectivityReceiver;

        NetworkConnectivityHandler(@NonNull NRConversationFragment fragment) {
            // A weak reference, so this handler does not keep the fragment alive through the
            // connectivity receiver.
            conversationFragment = new WeakReference<>(fragment);
            connectivityReceiver = new ConnectivityReceiver();
            connectivityReceiver.register(fragment.getContext(), this);
            // The initial state is read directly, since the receiver reports only later changes.
            isConnected = ConnectivityReceiverKt.hasNetworkConnection(fragment.getContext());

        }

        @Override
        public void connectionChanged(boolean connected) {

            isConnected = connected;

            // Only a change to connected triggers a refresh. Losing the connection just updates
            // the flag that isMultiRequestsEnabled reads.
            if (connected) {
                conversationFragment.get().refresh();
            }
        }

        public boolean isConnected() {
            return isConnected;
        }

        /**
         * Unregisters using the fragment's current context and drops the reference. A second call
         * does nothing because the reference is gone.
         */
        public void clear() {
            if (conversationFragment.get() != null) {
                connectivityReceiver.unregister(conversationFragment.get().getContext());
                conversationFragment.clear();
            }
        }
    }

    /**
     * User Input Component handles the user text requests input and its appearance.
     */
    static class UserInputComponent implements ComponentListener {

        /**
         * Time in milliseconds before a status message hides itself.
         */
        static final int SNACK_TIMEOUT = 3000;
        /**
         * Any duration that is not positive, like this value, posts no timeout, so the message
         * stays until dismissMessage runs.
         */
        static final int SNACK_NOTIMEOUT = -1;

        final NRConversationFragment fragment;
        private final ViewGroup container;
        private TextView message;
        /**
         * Lock shared by displaySnackMessage and dismissMessage around access to the message view.
         */
        private final Object snackSync = new Object();
        /**
         * Posted on the fragment's main handler to hide a timed message.
         */
        private Runnable dismissTimeout = new Runnable() {
            @Override
            public void run() {
                dismissMessage();
            }
        };

        private ChatComponentViewHolder userInputHolder;

        UserInputComponent(final NRConversationFragment fragment, final View view, ViewGroup container) {
            this.fragment = fragment;
            this.container = container;

            // The views provider builds the input holder inside the input layout. The controller
            // given to it routes permission prompts and feature-flag queries back to the fragment.
            userInputHolder = fragment.conversationUiProvider.getUserInputViewHolder(view.findViewById(R.id.user_input_container2), new UserInputViewHolder.UserInputController() {
                @Override
                public void requestPermissions(String permissionToRequest, int requestCode, Completion<Boolean> permissionCompletion) {
                    int status = fragment.getPermissionsStatus(permissionToRequest, requestCode, permissionCompletion);
                    // getPermissionsStatus completes the callback itself only on its -1 paths, so
                    // the already-granted case is completed here. Each path thus answers once.
                    if (status == PackageManager.PERMISSION_GRANTED && permissionCompletion != null) {
                        permissionCompletion.onComplete(true);
                    }
                }

                @Override
                public void requestFeatureStatus(String s, Completion<Boolean> completion) {
                    if (completion != null) {
                        // Feature flags fall back to UiConfigurations' default for the same name.
                        completion.onComplete(fragment.getFeatureStatus(s, (Boolean) UiConfigurations.getDefault(s)));
                    }

                }
            });

            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // A detached input view cannot show its message, so the message is dismissed.
                    dismissMessage();
                }
            });

            // The holder is bound before this component registers as its listener.
            userInputHolder.bind();

            userInputHolder.registerListener(this);
        }


        /**
         * Voice errors with a known code show a retry message for SNACK_TIMEOUT.
         * VOICE_ERROR_NO_RESULTS only hides the message. Any other code hides the message and is
         * passed to the fragment's onError.
         */
        @Override
        public void onError(NRError error) {
            Log.e("UserInputViewHolder", "voice recognition error: " + error.getErrorCode() + ", " + error.getDescription());
            boolean handled = true;
            String msg = null;

            switch (error.getErrorCode()) {

                case "VOICE_ERROR_PERMISSIONS":
                case "VOICE_ERROR_NETWORK":
                case "VOICE_ERROR_RECOGNIZER_BUSY":
                case "VOICE_ERROR_GENERAL":
                    msg = "Something went wrong, please try again";
                    break;
                case "VOICE_ERROR_RECORDING":
                    msg = "Recording failed, please try again";
                    break;
                case "VOICE_ERROR_NO_RESULTS":
                    break;
                default:
                    handled = false;
            }

            if (msg != null) {
                displaySnackMessage(msg, SNACK_TIMEOUT);
            } else {
                dismissMessage();
                if (!handled) {
                    fragment.onError(error);
                }
            }
        }

        /**
         * Speech preparation and recording show messages that have no timeout, and the end of
         * speech or its results hide them. An input event carries the recognised or typed text in
         * its extra data.
         */
        @Override
        public void onEvent(String action, EventInfo info) {

            switch (action) {
                case "speech_request":
                    // The text comes from a string resource named by the key, with the compiled
                    // resource as fallback.
                    displaySnackMessage(NRConversationFragment.access$1900(fragment, "R.string.notify_preparing", R.string.notify_preparing), SNACK_NOTIMEOUT);
                    break;
                case "speech_start":
                    displaySnackMessage(NRConversationFragment.access$1900(fragment, "R.string.notify_recording", R.string.notify_recording), SNACK_NOTIMEOUT);
                    break;
                case "speech_end":
                case "results":
                    dismissMessage();
                    break;
                case "input":
                    onInputReady((String) info.getExtraData());
                    break;
            }
        }

        void onInputReady(String text) {
            // Input is disabled before sending unless multiple requests are allowed. onResponse or
            // onError enables it again.
            setEnable(fragment.isMultiRequestsEnabled());
            fragment.injectRequest(text);
        }

        final void dismissMessage() {
            // Removing the pending timeout first stops an old timer from hiding a message shown
            // later.
            fragment.mainHandler.removeCallbacks(dismissTimeout);
            synchronized (snackSync) {
                try {
                    if (message != null) {
                        message.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        private void displaySnackMessage(String text, final int duration) {

            synchronized (snackSync) {
                if (fragment.getContext() != null && container != null) {
                    fragment.mainHandler.removeCallbacks(dismissTimeout);
                    try {

                        // A message that is already showing just gets the new text. Otherwise the
                        // view is looked up again and given a bottom margin equal to the input
                        // bar's height, so it sits just above the bar; for example, a bar 140 px
                        // tall gives a margin of 140.
                        if (message != null && message.isShown()) {
                            message.setText(text);
                        } else {
                            message = container.findViewById(R.id.custom_snack_msg);
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) message.getLayoutParams();
                            lp.setMargins(0, 0, 0, userInputHolder.itemView.getHeight());
                            message.setLayoutParams(lp);
                        }

                        message.setText(text);
                        message.setVisibility(View.VISIBLE);

                        // Only a positive duration schedules dismissal, so SNACK_NOTIMEOUT leaves
                        // the message visible.
                        if (duration > 0)
                            fragment.mainHandler.postDelayed(dismissTimeout, duration);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        void setEnable(boolean enabled) {
            if (userInputHolder != null) {
                userInputHolder.setEnable(enabled);
            }
        }

        /**
         * Quick options use this to decide whether they may post.
         */
        boolean isEnabled() {
            return userInputHolder.isEnabled();
        }

        /**
         * Hides any message, including its pending timeout, before the holder is destroyed.
         */
        void onDestroy() {
            dismissMessage();
            if (userInputHolder != null) {
                userInputHolder.onDestroy();
            }
        }

        /**
         * Also hides any message and its pending timeout, so nothing appears after the fragment
         * stops.
         */
        void onPause() {
            dismissMessage();
            if (userInputHolder != null) {
                userInputHolder.onPause();
            }
        }
    }
}

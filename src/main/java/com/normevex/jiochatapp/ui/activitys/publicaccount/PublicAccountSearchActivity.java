/*
 * Lets the user search public accounts by keyword and follow them, starting from a recommended
 * list. The shown list is held in results and searchMode. Mode 0 shows the contact sync manager's
 * recommend list, or an empty list when launched with PUBLIC_FROM_RECOMMEND; mode 1 shows its
 * searchResults. searchChannels stores the trimmed key on that manager, sends a request over the
 * core service connection and shows a progress dialog. Replies come back as broadcasts to
 * onReceive, which swaps in the new list, while a follow reply reloads whichever list searchMode
 * names. Clearing the input returns to mode 0; findViewById must run before initData, which reads
 * fromRecommend and the views it found.
 */
package com.normevex.jiochatapp.ui.activitys.publicaccount;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import app.ui.listener.PublicAccountSearchTouchListener;

import util.StringUtils;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.CinRequestHandler;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SearchTextWatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.dispatch.CoreServiceConnection;

import app.notify.DialogUtils;
import app.notify.PublicAccountHandler;

import settings.ServiceSettings;

import app.contacts.adapter.ContactListAdapter2;


import app.session.CallbackDispatcher;
import app.session.PublicAccountReceiver;

import app.group.actions.ActionClickListener;

import app.core.RcsAppContext;

import app.config2.NetworkStateMonitor;

import toast.ToastUtils;

public class PublicAccountSearchActivity extends BaseActivity implements
        View.OnClickListener, TextView.OnEditorActionListener {
    public static final int DEFAULT_MODE = 0;
    public View searchBarContainer;
    public View emptyView;
    public long selfUserId;
    public Dialog dialog;
    public RecyclerView recyclerView;
    public ContactListAdapter2 adapter;
    public EditText searchInput;
    public ImageView searchButton;
    public InputMethodManager inputMethodManager;
    public TextView headerText;
    /**
     * 0 while the recommend list is shown, 1 after a successful search; passed to the adapter and
     * used by the follow reply to pick which list to reload.
     */
    public byte searchMode = 0;
    public View clearButton;
    /**
     * Set from the PUBLIC_FROM_RECOMMEND extra; when true, mode 0 shows an empty list instead of
     * the recommend list.
     */
    public boolean fromRecommend = false;
    public TextView titleText;
    public View searchPromptLayout;
    public View resultContainer;
    public View recommendContainer;
    /**
     * Backing list of the adapter; each update replaces the reference and rebuilds the view models
     * from it.
     */
    public ArrayList<PublicEntity> results;
    public final CallbackDispatcher dialogListener = new CallbackDispatcher(this, 24);
    public final SearchTextWatcher textWatcher = new SearchTextWatcher(this, 3);
    public final PublicAccountSearchTouchListener inputTouchListener = new PublicAccountSearchTouchListener(this, 0);
    public final PublicAccountSearchTouchListener touchListener = new PublicAccountSearchTouchListener(this, 1);

    public PublicAccountSearchActivity() {
        this.results = new ArrayList<PublicEntity>();
    }

    /**
     * Restores mode 0 only when the input is empty, so a call with text still typed keeps the
     * current list; the keyboard is hidden either way.
     */
    public final void resetSearchResults() {
        if (TextUtils.isEmpty(this.searchInput.getText())) {
            if (this.fromRecommend) {
                this.results = new ArrayList<PublicEntity>();
            } else {
                this.results = RcsAppContext.instance.getContactSyncManager().getRecommendList();
            }
            this.searchMode = 0;
            this.adapter.setItems(PublicAccountReceiver.toViewModels(this.results), (byte) 0);
            this.adapter.notifyDataSetChanged();
        }

        // getCurrentFocus may be null, and its window token is needed to hide the keyboard.
        if (this.inputMethodManager != null && this.inputMethodManager.isActive()
                && this.getCurrentFocus() != null) {
            this.inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), 0);
        }

    }

    public final void searchChannels() {
        if (this.searchInput.getText() != null) {
            // A blank key returns quietly: "  abc " is sent as "abc", while "   " trims to empty
            // and sends nothing, with no dialog shown.
            if ("".equals(this.searchInput.getText().toString().trim())) {
                return;
            }

            // Offline, only a long toast is shown; no request goes out and lastSearchKey keeps its
            // old value.
            if (!NetworkStateMonitor.isNetworkAvailable(this)) {
                ToastUtils.showLongToast(R.string.network_hint_no, this);
                return;
            }
            // The key is kept on the shared manager, read back below for the request, and cleared
            // in onDestroy.
            RcsAppContext.instance.getContactSyncManager().lastSearchKey = this.searchInput.getText().toString().trim();
            long userId = RcsAppContext.instance.activeUser.userId;
            CoreServiceConnection coreServiceConnection = RcsAppContext.instance.getMainListener();

            String searchKey = RcsAppContext.instance.getContactSyncManager().lastSearchKey;

            // Search request: own id twice, page size 200 from index 0, then the search key
            CinMessage pkt = CinRequestHandler.createRequest(4L, (byte) 30);
            pkt.addHeader(new CinHeader((byte) 1, userId));
            pkt.addHeader(new CinHeader((byte) 2, userId));
            pkt.addHeader(new CinHeader((byte) 18, 200L));
            pkt.addHeader(new CinHeader((byte) 22, 0L));
            pkt.addHeader(new CinHeader((byte) 19, searchKey));
            coreServiceConnection.send(pkt);

            if (this.inputMethodManager != null && this.inputMethodManager.isActive()
                    && this.getCurrentFocus() != null) {
                this.inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), 0);
            }

            // The dialog stays up until onReceive gets a search or follow broadcast, both of which
            // dismiss it.
            this.showProgressDialog(0, 0, true, true, null);
        }

    }

    @Override
    public final void findViewById() {
        ((SwitchCompat) this.findViewById(2131363000)).setVisibility(View.GONE);
        this.searchPromptLayout = this.findViewById(R.id.header_search_label_cb);
        this.searchBarContainer = this.findViewById(R.id.search_bar_container);
        this.searchBarContainer.setVisibility(View.VISIBLE);
        this.resultContainer = this.findViewById(R.id.result_container);
        this.recommendContainer = this.findViewById(R.id.recommend_container);
        this.recommendContainer.setOnTouchListener(this.touchListener);
        this.titleText = this.findViewById(R.id.header_title_text);
        this.searchPromptLayout.setOnClickListener(new ActionClickListener(this, 5));
        this.recyclerView = this.findViewById(R.id.recycler_view);
        NpaLinearLayoutManager linearLayoutManager = new NpaLinearLayoutManager(1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.searchInput = this.findViewById(2131364736);
        this.searchButton = this.findViewById(R.id.search_button);
        this.clearButton = this.findViewById(2131364735);
        this.clearButton.setVisibility(View.GONE);
        this.clearButton.setEnabled(true);
        this.headerText = this.findViewById(R.id.taskbar_title_text);
        this.headerText.setText(this.getString(R.string.public_add_prompt));
        this.findViewById(R.id.sub_taskbar_layout).setVisibility(View.GONE);
        this.headerText.setVisibility(View.VISIBLE);
        // Read here because initData picks the starting list from it.
        this.fromRecommend = this.getIntent().getBooleanExtra("PUBLIC_FROM_RECOMMEND", false);
        this.recyclerView.setOnTouchListener(this.touchListener);
        this.emptyView = this.findViewById(2131364713);
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.setOnTouchListener(this.touchListener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_public_account_search;
    }

    @Override
    public final void initData(Bundle bundle) {
        // selfUserId keeps its default when no user is active.
        this.selfUserId = RcsAppContext.instance.activeUser != null ? RcsAppContext.instance.activeUser.userId : this.selfUserId;
        ServiceSettings settings = RcsAppContext.instance.getSettingsManager().getServiceSettings();

        if (RcsAppContext.instance.activeUser != null) {
            long mRecommendListVersion = settings.getPublicAccountRecommendListVersion();
            long mCacheServerVersion = settings.getLong(0L, "PUBLIC_ACCOUNT_RECOMMEND_LIST_SERVER_VERSION");
            // A request goes out only when the stored recommend list version differs from the
            // cached server version. The cached value reads as 0 when never stored, so a local
            // version of 5 with nothing cached also sends it.
            if (mRecommendListVersion != mCacheServerVersion) {
                RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildMenuRequest(200, 0, RcsAppContext.instance.getSettingsManager().getServiceSettings().getPublicAccountRecommendListVersion()));
            }

        }

        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        this.inputMethodManager = (InputMethodManager) this.getSystemService("input_method");
        if (this.fromRecommend) {
            this.results = new ArrayList<PublicEntity>();
        } else {
            this.results = RcsAppContext.instance.getContactSyncManager().getRecommendList();
        }
        // The adapter is built once here; later changes go through setItems and
        // notifyDataSetChanged.
        this.adapter = new ContactListAdapter2(this, PublicAccountReceiver.toViewModels(this.results), null);
        this.recyclerView.setAdapter(this.adapter);
        this.searchInput.setOnEditorActionListener(this);
        this.searchInput.addTextChangedListener(this.textWatcher);
        this.searchInput.setOnTouchListener(this.inputTouchListener);
        this.searchButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        // With an empty input the empty view shows and the list stays hidden.
        if (TextUtils.isEmpty(this.searchInput.getText())) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.public_add_title);
        navBarLayout.setBackButton(this);
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final void onDestroy() {
        // Clears the key on the shared manager so it does not outlive this screen.
        RcsAppContext.instance.getContactSyncManager().lastSearchKey = null;
        super.onDestroy();
    }

    @Override
    public final void onReceive(String action, int ResultCode, Bundle data) {
        // Broadcasts that arrive while the activity is finishing are dropped.
        if(this.isFinishing()) {
            return;
        } else {
            if(action.equals("NOTIFY_PUBLIC_SEARCH_UI")) {
                this.dismissProgressDialog();
                // On success the result view replaces the recommend view and the mode becomes 1.
                // Example: 3 channels found gives the adapter 3 items in mode 1 and hides the
                // empty view; 0 found shows it.
                if(ResultCode == 1048579) {
                    this.resultContainer.setVisibility(View.VISIBLE);
                    this.recommendContainer.setVisibility(View.GONE);
                    this.searchMode = 1;
                    this.results = RcsAppContext.instance.getContactSyncManager().searchResults;
                    this.headerText.setText(this.getString(R.string.voicecall_search_empty));
                    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                    // AnalyticsTracker logs the raw input length, before trimming, together with the
                    // number of channels found.
                    int length = this.searchInput.getText().toString().length();
                    int size = this.results.size();
                    HashMap map = tracker.createEventMap("Channel_Search");
                    map.put("Search_Text_Length", length);
                    map.put("Channels_Found", size);
                    tracker.logEvent("Channel_Search", map);
                    if(this.results.size() == 0) {
                        this.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        this.emptyView.setVisibility(View.GONE);
                    }

                    this.adapter.setItems(PublicAccountReceiver.toViewModels(this.results), this.searchMode);
                    this.adapter.progressShown = false;
                    this.adapter.notifyDataSetChanged();
                    data.getLong("total_count");
                    data.getLong("index");
                } else if(ResultCode == 1048580) {
                    // 1048580 shows a load-failure toast; any other code only closes the dialog.
                    ToastUtils.showToast(R.string.scan_loadfail, this);
                }
            } else if(action.equals("NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI")) {
                // Unlike a search reply, this one neither closes the progress dialog nor switches
                // containers, and a code other than 1048579 or 1048580 does nothing.
                if(ResultCode == 1048579) {
                    this.searchMode = 0;
                    this.results = RcsAppContext.instance.getContactSyncManager().getRecommendList();
                    this.headerText.setText(this.getString(R.string.public_add_prompt));
                    this.adapter.setItems(PublicAccountReceiver.toViewModels(this.results), this.searchMode);
                    this.adapter.progressShown = false;
                    this.adapter.notifyDataSetChanged();
                    data.getLong("total_count");
                    data.getLong("index");
                } else if(ResultCode == 1048580) {
                    ToastUtils.showToast(R.string.scan_loadfail, this);
                }
            } else if("NOTIFY_PUBLIC_SET_FOCUS_UI".equals(action)) {
                this.dismissProgressDialog();
                long publicId = data.getLong("PUBLIC_ID");
                // A follow change succeeded, so the list that searchMode names is reloaded and its
                // rows show the new state.
                if(ResultCode == 1048579) {
                    if(this.searchMode == 0) {
                        this.results = RcsAppContext.instance.getContactSyncManager().getRecommendList();
                    } else if(this.searchMode == 1) {
                        this.results = RcsAppContext.instance.getContactSyncManager().searchResults;
                    }

                    // The refresh is skipped when the chosen list is null.
                    if(this.results != null) {
                        this.adapter.setItems(PublicAccountReceiver.toViewModels(this.results), this.searchMode);
                        this.adapter.progressShown = false;
                        this.adapter.notifyDataSetChanged();
                    }
                } else if(ResultCode == 1048580) {
                    // The entity comes from findSearchResult in mode 1 and from getPublicEntity
                    // otherwise; its follow type then picks the dialog title.
                    PublicEntity SearchEntity = RcsAppContext.instance.getContactSyncManager().getPublicEntity(publicId);
                    if(this.searchMode == 1) {
                        SearchEntity = RcsAppContext.instance.getContactSyncManager().findSearchResult(publicId);
                    }

                    String content = data.getString("content");
                    // Nothing is shown when the server content fails this check. The dialog is
                    // rebuilt for each message, so it always shows the latest title and text.
                    if(!TextUtils.isEmpty(content)) {
                        CallbackDispatcher listener = this.dialogListener;
                        if(this.dialog != null) {
                            this.dialog.dismiss();
                        }
                        // Follow type 2 gets the public_details_private title; any other type gets
                        // general_tips.
                        if(SearchEntity.getFollowType() == 2L) {
                            this.dialog = DialogUtils.createDialog(this, 2, this.getString(R.string.public_details_private), content, this.getString(2131951893), null, listener, true);
                        } else {
                            this.dialog = DialogUtils.createDialog(this, 2, this.getString(R.string.general_tips), content, this.getString(2131951893), null, listener, true);
                        }

                        if(this.dialog != null && !this.dialog.isShowing()) {
                            this.dialog.show();
                        }
                    }
                }
            }

        }
    }

    @Override
    public final void onResume() {
        // Closes a follow-failure dialog left over from before the activity came back to the
        // foreground.
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        super.onResume();
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        // Registers the three actions that onReceive handles.
        StringUtils.addActions(intentFilter, "NOTIFY_PUBLIC_SEARCH_UI", "NOTIFY_PUBLIC_SET_FOCUS_UI", "NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI");
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.search_button: {
                this.searchChannels();
                break;
            }
            case R.id.clear_button: {
                // setText(null) empties the input, so resetSearchResults takes its empty branch
                // and restores mode 0.
                this.searchInput.setText(null);
                this.resetSearchResults();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Runs a search only for the keyboard's search action, yet returns true for every action,
        // so the editor event counts as handled even when nothing runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.searchChannels();
        }

        return true;
    }
}

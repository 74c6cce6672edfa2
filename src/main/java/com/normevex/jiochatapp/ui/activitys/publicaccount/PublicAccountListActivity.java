/*
 * Lists the public accounts the user follows, sorted, with a search box that filters them.
 * initData loads the focus list from the contact sync manager, sorts it and shares the same list
 * with the adapter and the ContactSearchCache, then sends a channel query carrying the stored
 * focus-list version. On any of three broadcasts with code 1048579, onReceive calls refreshSearch.
 * That method either schedules searchRunnable when the box is empty or queues a query, whose
 * results come back through onSearchResult and are applied on the UI thread.
 */
package com.normevex.jiochatapp.ui.activitys.publicaccount;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.clevertap.android.sdk.inapp.SearchResultsRunnable;
import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;

import app.core.RcsAppContext;
import app.notify.PublicAccountHandler;
import app.contacts.adapter.ContactListAdapter;
import app.ui.listener.PublicAccountListClickListener;
import app.group.actions.SwitchRunnable;
import app.session.ContactSearchCache;
import app.session.CallbackDispatcher;
import app.background.tasks.TypedAsyncTask;
import contact.sort.ContactSortHelper;

import search.ContactListListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PublicAccountListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ContactListListener
{
  public static final int DEFAULT_VALUE = 0;
  /**
   * Static, so the throttle timestamp is shared by every instance of this activity.
   */
  public static long lastSearchTime;

  public ContactListAdapter adapter;
  public ContactSearchCache searchHelper;
  public final Handler handler = new Handler();
  public PinnedHeaderListView listView;
  public InputMethodManager inputMethodManager;
  public CustomSearchView searchView;
  public TypedAsyncTask pinnedHeader;

  public final PublicAccountListClickListener sectionProvider = new PublicAccountListClickListener(this, 0);
  public final app.device.ActionHandler searchTextListener = new app.device.ActionHandler(this, 19);
  public final ActionHandler focusListener = new ActionHandler(this, 20);
  public final SwitchRunnable searchRunnable = new SwitchRunnable(this, 3);
  public final PublicAccountListClickListener selectionListener = new PublicAccountListClickListener(this, 1);

  @Override
  public final void initTitle(NavBarLayout layout)
  {
    navBarLayout.setBackButton(this);
    layout.bindNavCallback(new CallbackDispatcher(this, 23));

    layout.setTitleRes(R.string.publicaccount_list);
  }

  @Override
  public final void findViewById()
  {
    searchView = findViewById(R.id.search_rl).findViewById(R.id.search);
    searchView.onSearchListener = this.searchTextListener;
    searchView.onFocusListener = this.focusListener;
    searchView.initViews();
    searchView.setHint(getString(R.string.search_hint_account));
    searchView.resetState();
    listView = findViewById(R.id.public_account_listview);
    listView.setOnTouchListener(new ScreenTouchListener(this, 5));
  }

  @Override
  public final void initData(Bundle savedInstanceState)
  {
    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    listView.setDividerHeight(0);
    listView.setFastScrollEnabled(true);
    listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);

    listView.setFastScrollAlwaysVisible(false);
    listView.setFocusableInTouchMode(true);
    listView.requestFocus();

    adapter = new ContactListAdapter(this);
    adapter.showSections = true;
    adapter.itemClickListener = sectionProvider;
    adapter.unsignedLabel = "\u2606";
    adapter.unlabeledLabel = "";
    listView.setAdapter(adapter);

    searchView.clearFocus();

    listView.setOnItemClickListener(this);

    searchHelper = new ContactSearchCache();
    searchHelper.context = this;
    // The list is sorted in place, and the same instance backs both the search cache and the
    // adapter.
    ArrayList<ContactItemViewModel> list = RcsAppContext.instance.getContactSyncManager().getFocusListForShow();
    Collections.sort(list, ContactSortHelper.getContactComparator());
    searchHelper.contactList = list;
    adapter.setItems(list);
    // Fast scroll is on only for more than 8 accounts: 9 enables it, 8 disables it.
    if (list.size() > 8)
    {
      listView.setFastScrollEnabled(true);
    }
    else
    {
      listView.setFastScrollEnabled(false);
    }
    listView.setFastScrollAlwaysVisible(false);
    adapter.avatarClickListener = selectionListener;
    // The query carries the focus-list version stored in the service settings.
    RcsAppContext.instance
        .getMainListener()
        .send(PublicAccountHandler.buildChannelQuery(RcsAppContext.instance
            .getSettingsManager()
            .getServiceSettings()
            .getPublicAccountFocusListVersion()));

  }

  @Override
  public final boolean registerReceiver()
  {
    return true;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter)
  {
    util.StringUtils.addActions(filter, "NOTIFY_PUBLIC_SET_FOCUS_UI", "NOTIFY_PUBLIC_CARD_INFO_UI",
        "NOTIFY_PUBLIC_GET_FOCUS_UI");
  }

  @Override
  public final void onReceive(String action, int errorCode, Bundle data)
  {
    if ("NOTIFY_PUBLIC_SET_FOCUS_UI".equals(action))
    {
      if (errorCode == 1048579)
      {
        refreshSearch();
      }
    }
    else if ("NOTIFY_PUBLIC_CARD_INFO_UI".equals(action))
    {
      if (errorCode == 1048579)
      {
        refreshSearch();
      }
    }
    else if ("NOTIFY_PUBLIC_GET_FOCUS_UI".equals(action))
    {
      if (errorCode == 1048579)
      {
        refreshSearch();
      }
    }
  }

  /**
   * With an empty box, calls are throttled: one call posts searchRunnable 800 ms later, and
   * further calls within 500 ms of it are dropped. Calls at 0, 300 and 700 ms schedule the
   * runnable at 0 and 700 only.
   */
  public final synchronized void refreshSearch()
  {
    if (TextUtils.isEmpty(searchView.editText.getText()))
    {
      if (System.currentTimeMillis() - lastSearchTime > 500)
      {
        lastSearchTime = System.currentTimeMillis();
        handler.postDelayed(searchRunnable, 800);
      }
    }
    else
    {
      // Non-empty text switches the adapter to view mode 1 and queues the text as a query; the
      // results return through onSearchResult.
      adapter.setViewMode(1);
      searchHelper.queueSearch(searchView.editText.getText().toString());
    }
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.public_account_list_activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong)
  {
  }

  /**
   * Posts the results to the UI thread through runOnUiThread, so the list is updated there.
   */
  @Override
  public final void onSearchResult(String query, List results, boolean isSearch)
  {
    runOnUiThread(new SearchResultsRunnable(this, query, results, isSearch, 3));
  }

  @Override
  public final void onPermissionRequestResult(Map result, int requestCode) {
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data)
  {
  }
}

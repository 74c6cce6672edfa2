/*
 * Shows a sorted contact list with incremental search. bindViews wires the search view, list,
 * footer and create button, and setupContent builds the adapter, fills it through refreshContacts
 * and sends a channel query. refreshContacts sorts one list and gives the same object to both the
 * search cache and the adapter. performSearch either schedules searchRunnable when the text is
 * empty or switches the adapter to view mode 1 and queues the text in ContactSearchCache, whose
 * results come back through onSearchResult and are posted to the UI thread. Broadcasts on the
 * three registered actions with code 1048579 run performSearch again.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import app.background.tasks.TypedAsyncTask;
import app.contacts.adapter.ContactListAdapter;
import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;
import app.listener.MultiDispatchListener;
import app.listener.MultiTypeListener;
import app.listener.ViewCallbackHandler;
import app.notify.PublicAccountHandler;
import app.session.ContactSearchCache;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.FloatingActionButton;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import contact.sort.ContactSortHelper;
import search.ContactListListener;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import com.normevex.jiochatapp.R;

/**
 * Contact list with incremental search; searching runs through ContactSearchCache and results
 * return through onSearchResult.
 */
public class ContactSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, ContactListListener {
    public static final int MODE_DEFAULT = 0;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the fragment; performSearch posts delayed searches to it.
     */
    public final Handler handler = new Handler();
    /**
     * Given to the adapter as its item click listener; scrollListener below, with code 2, becomes
     * the adapter's avatar click listener.
     */
    public final ContactClickListener2 clearListener = new ContactClickListener2(this, 0);
    public final MultiDispatchListener textChangeListener = new MultiDispatchListener(this, 10);
    public final ViewCallbackHandler clickAction = new ViewCallbackHandler(this, 10);

    /**
     * Posted by performSearch 800 ms after an empty-text search is accepted.
     */
    public final SwitchRunnable searchRunnable = new SwitchRunnable(this, 29);

    public final ContactClickListener2 scrollListener = new ContactClickListener2(this, 2);


    /**
     * Defines the filters used in onReceive.
     */
    @Override
    public final void configureFilter(IntentFilter filter) {
        // The three actions registered here are exactly those onReceive checks, and each is
        // handled the same way.
        StringUtils.addActions(filter, "NOTIFY_PUBLIC_SET_FOCUS_UI", "NOTIFY_PUBLIC_CARD_INFO_UI", "NOTIFY_PUBLIC_GET_FOCUS_UI");
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }


    public String           query;
    public CustomSearchView searchView;
    public PinnedHeaderListView listView;
    public TextView         emptyView;
    public ContactListAdapter adapter;

    public InputMethodManager inputMethodManager;

    public ContactSearchCache   searchTask;
    public TypedAsyncTask loadTask;
    /**
     * Static, so the 500 ms throttle in performSearch is shared by all instances. Because it
     * starts at 0, the first empty-text search always passes.
     */
    public static long lastSearchTime = 0;

    public final void refreshContacts() {
        // The search cache is created once, bound to this fragment as its result context, and kept
        // for later refreshes, so the null check below always passes.
        if (searchTask == null) {
            searchTask = new ContactSearchCache();
            searchTask.context = this;
        }
        ArrayList list = RcsAppContext.instance.getContactSyncManager().getFocusListForShow();
        // The list is sorted in place, and the same object is given to the cache and the adapter,
        // so both see the same order.
        Collections.sort(list, ContactSortHelper.getContactComparator());
        if (searchTask != null) {
            searchTask.contactList = list;
        }
        if (adapter != null) {
            adapter.setItems(list);
            adapter.avatarClickListener = scrollListener;
        }
        if (listView != null) {
            // Fast scroll is on only for more than 8 contacts: 9 enables it, 8 disables it.
            if (list.size() > 8) {
                listView.setFastScrollEnabled(true);
            } else {
                listView.setFastScrollEnabled(false);
            }
            listView.setFastScrollAlwaysVisible(false);
        }
    }


    /**
     * Synchronized on the fragment. searchView, adapter and searchTask must already exist, which
     * setupContent and its refreshContacts call ensure.
     */
    public final synchronized void performSearch() {
        // Empty text schedules searchRunnable only if more than 500 ms have passed since the last
        // scheduling, and the timestamp moves only when one is scheduled. With calls at 0, 300 and
        // 600 ms after a first accepted call, the 300 ms call is skipped and the 600 ms call
        // schedules again.
        if (TextUtils.isEmpty(searchView.editText.getText())) {
            long timeDiff = System.currentTimeMillis() - lastSearchTime;
            if (timeDiff > 500) {
                lastSearchTime = System.currentTimeMillis();
                handler.postDelayed(searchRunnable, 800);
            }
        } else {
            // Non-empty text switches the adapter to view mode 1 before queueing, and results
            // arrive later through onSearchResult.
            adapter.setViewMode(1);
            searchTask.queueSearch(searchView.editText.getText().toString());
        }
    }

    public final void applyQuery(String query) {
        try {
            this.query = query;
            // A null query brings back the full list, hides the empty view and shows the list. Any
            // other query goes to textChangeListener, and exceptions from either path are
            // swallowed.
            if (query == null) {
                refreshContacts();
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }

                if (listView != null) {
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                textChangeListener.onTextSelected(query);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public final void onSearchResult(String query, List results, final boolean endSearch) {
        // Results may arrive off the main thread, so they are posted to the UI thread;
        // a callback after detach, when there is no activity, is dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The runnable receives this fragment, the query, the results, the end flag and code 8,
        // and runs on the UI thread.
        activity.runOnUiThread(
                new com.clevertap.android.sdk.inapp.SearchResultsRunnable(this, query, results, endSearch, 8));
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
    }

    @Override
    public final void onReceive(String str, int i, Bundle bundle) {
        if ("NOTIFY_PUBLIC_SET_FOCUS_UI".equals(str)) {
            // Only code 1048579 triggers a search, and any other code on these actions is ignored.
            if (i == 1048579) {
                performSearch();
            }
        } else if ("NOTIFY_PUBLIC_CARD_INFO_UI".equals(str)) {
            if (i == 1048579) {
                performSearch();
            }
        } else if ("NOTIFY_PUBLIC_GET_FOCUS_UI".equals(str)) {
            if (i == 1048579) {
                performSearch();
            }
        }
    }

    @Override
    public final void handleActivityResult(int i, int i2, Intent intent) {
    }

    @Override
    public final void onDataReceived(Map map, int i) {

    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        View searchContainer = view.findViewById(R.id.contact_search_search_container);

        // The search container is hidden at bind time, but the search view inside it is still
        // fully wired.
        searchContainer.setVisibility(View.GONE);
        searchView = searchContainer.findViewById(R.id.search_view);
        // The listeners are set before setupViews and before the hint and reset calls that follow.
        searchView.searchListener = textChangeListener;
        searchView.clickListener = clickAction;
        searchView.setupViews();
        searchView.setHint(getString(R.string.general_search));
        searchView.resetState();
        emptyView = view.findViewById(R.id.contact_search_empty_view);
        listView = view.findViewById(R.id.contact_search_list_view);
        // The footer is inflated without a parent and added before the adapter is set in
        // setupContent.
        View view2 = inflater.inflate(2131559089, null);
        listView.addFooterView(view2);
        // List touches go to a listener built with this fragment and code 11.
        listView.setOnTouchListener(new com.clevertap.android.sdk.inapp.ScreenTouchListener(this, 11));

        FloatingActionButton fabCreate = view.findViewById(R.id.contact_search_fab_create);
        // The create button uses the same listener class as the adapter callbacks, with code 1.
        fabCreate.setOnClickListener(new ContactClickListener2(this, 1));
    }

    @Override
    public final int getLayoutId() {
        return 2131558547;
    }

    @Override
    public final void setupContent() {
        // getActivity must be non-null here, or the call throws NullPointerException.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        listView.setDividerHeight(0);
        listView.setFastScrollEnabled(true);
        listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        listView.setFastScrollAlwaysVisible(false);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
        adapter = new ContactListAdapter(getActivity());
        // Section headers are shown, with "☆" and an empty string as the labels the adapter uses
        // for entries without a section.
        adapter.showSections = true;
        adapter.itemClickListener = clearListener;
        adapter.unsignedLabel = "☆";
        adapter.unlabeledLabel = "";
        listView.setAdapter(adapter);
        searchView.clearFocus();
        listView.setOnItemClickListener(this);
        // This is the first refreshContacts call; it creates the search cache and fills the
        // adapter just set on the list.
        refreshContacts();

        // The query is built from the focus-list version saved in service settings and sent
        // through the main listener.
        RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildChannelQuery(RcsAppContext.instance.getSettingsManager().getServiceSettings().getPublicAccountFocusListVersion()));

    }

    @Override
    public final void setupNavBar(NavBarLayout layout) {
        // The back button goes on the fragment's own navBarLayout field and only if it is set,
        // while the navigation callback with code 12 is bound to the layout passed in.
        NavBarLayout navBar = this.navBarLayout;
        if (navBar != null) {
            navBar.setBackButton(getActivity());
        }
        layout.bindNavCallback(new MultiTypeListener(this, 12));
    }

}

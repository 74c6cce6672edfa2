/*
 * Contact list screen with an embedded search. setupContent configures a ContactListAdapter in
 * search mode on the pinned-header list and adds a CallLogFragment into the search container.
 * Search results come back through onSearchResult and are applied on the UI thread.
 * handleActivityResult turns returned contact selections into a call intent that NavigationUtils
 * starts. Most other listener and lifecycle overrides are empty or only call super.
 */
package app.contacts;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.callsignal.ConfirmCancelListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import search.ContactListListener;
import kotlinx.coroutines.y_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactListFragment extends BaseFragment implements ContactListListener, View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    public static final int DEFAULT_VALUE = 0;
    public ContactListAdapter adapter;
    public TextView emptyView;
    /**
     * Assigned in setupContent. onDestroyView dereferences it, so it depends on setupContent
     * having run.
     */
    public CallLogFragment contactFragment;
    public PinnedHeaderListView listView;
    public String searchQuery;

    @Override
    public final void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, View view, Bundle bundle) {
        this.listView = view.findViewById(R.id.listView);
        this.emptyView = view.findViewById(R.id.empty_view);
        // The empty-state view starts hidden.
        this.emptyView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_share_contact;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent extras) {
        // -1 is Activity.RESULT_OK. Any other result, a missing "data" list or an empty one leaves
        // without starting a call.
        if (resultCode == -1) {
            ArrayList items = (ArrayList) extras.getSerializableExtra("data");
            ArrayList contacts = new ArrayList();
            if (items != null && items.size() > 0) {
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    // Only the id of each returned ContactItemViewModel is kept, boxed as a Long.
                    contacts.add(Long.valueOf(((ContactItemViewModel) it.next()).id));
                }
                // Only request codes 10 and 9 start a call; they differ only in the last argument
                // passed to the intent builder (3 versus 2). Other codes collect the ids and then
                // drop them.
                if (requestCode == 10) {
                    Intent intent = y_2.f(getActivity(), contacts, null, 3);
                    NavigationUtils.startAudioOrVideoCall(getActivity(), intent);
                } else if (requestCode == 9) {
                    Intent intent2 = y_2.f(getActivity(), contacts, null, 2);
                    NavigationUtils.startAudioOrVideoCall(getActivity(), intent2);
                }
            }
        }
    }

    @Override
    public final boolean isBroadcastEnabled() {
        // Because this is true, the base class registers a receiver, although configureFilter
        // leaves the filter empty.
        return true;
    }

    @Override
    public final void onDataReceived(Map map, int errorCode) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // The embedded fragment's onPause is called directly, before the base class unregisters
        // the receiver and clears the root view.
        this.contactFragment.onPause();
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onReceive(String action, int errorCode, Bundle resultBundle) {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void setupContent() {
        this.adapter = new ContactListAdapter(getActivity());
        // These adapter flags and view type 1 are set before the adapter is attached to the list.
        this.adapter.onlySupportViewType = false;
        this.adapter.onlyShowInviteHeader = false;
        this.adapter.setViewType(1);
        this.adapter.contactListListener = this;
        this.adapter.searchMode = true;
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnScrollListener(this);
        this.listView.setDividerHeight(0);
        // The embedded fragment reports search results back through this listener, which lands in
        // onSearchResult.
        CallLogFragment fragment = new CallLogFragment();
        Bundle bundle = new Bundle();
        fragment.scrollListener = this;
        fragment.setArguments(bundle);
        this.contactFragment = fragment;
        // The search fragment is added through the parent fragment manager and committed allowing
        // state loss, so the add can be lost if state was already saved.
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.search_container, fragment, null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        // Sets the nav bar title and a callback built with this fragment, the bar and kind 15.
        navBarLayout.setTitleRes(R.string.nearby_drawer_header_chat);
        navBarLayout.bindNavCallback(new ConfirmCancelListener(this, navBarLayout, 15));
    }

    @Override
    public final void onSearchResult(String str, List list, boolean z) {
        // The query is stored before the detach check, so it is kept even when the result itself
        // is dropped.
        this.searchQuery = str;
        // Callers may be on a background thread, so the list update is posted to the UI thread.
        // A result that arrives after the fragment is detached is dropped.
        if (getActivity() == null) {
            return;
        }
        // The runnable carries the flag and the result list to the UI thread.
        getActivity().runOnUiThread(new androidx.lifecycle.t0_2(this, z, list, 5));
    }

    @Override
    public final void hideLoading() {
        // Relies on navBarLayout, which the base class sets only while hasNavBar is true.
        navBarLayout.setSearchVisible(false, this);
        navBarLayout.getNavItem(R.id.nav_search).setVisibility(View.VISIBLE);
    }
}

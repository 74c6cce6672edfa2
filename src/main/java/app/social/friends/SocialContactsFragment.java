package app.social.friends;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.chat.list.ContactItemAdapter;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;
import app.listener.ViewCallbackHandler;
import app.session.ContactSearchCache;
import app.swipe.list.CallLogLongClickListener;
import search.ContactListListener;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The social friends list (the newer SocialFriendsListFragment, shown by SocialFriendsActivity):
 * the user's social contacts under a recommend and a local header, searched by name or number
 * (ViewCallbackHandler 20 hands the query to contactViewModel, a search-side ContactSearchCache);
 * a row opens the contact card (ContactClickListener 0), its avatar the profile (1), a long press
 * offers removing the cover (CallLogLongClickListener 9, ConfirmDeleteListener 16), a tap on the
 * title scrolls to the top (2).
 */
public final class SocialContactsFragment extends BaseFragment implements ContactListListener {
    /** The flag the row listeners read (no other value is used). */
    public static final int DEFAULT_FLAG = 0;

    public ListView listView;
    public CustomSearchView searchView;
    public ContactItemAdapter adapter;
    public View recommendFlagView;
    public View localFlagView;
    public ContactSearchCache contactViewModel;
    /** The long-press choices (ConfirmDeleteListener 16 acts on "remove cover"). */
    public CharSequence[] titles;
    public List contacts = new ArrayList();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_social_contacts;
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        this.listView = rootView.findViewById(R.id.social_contacts_list);
        this.searchView = rootView.findViewById(R.id.social_contacts_search);
        this.searchView.searchListener = new ViewCallbackHandler(this, 20);
        this.searchView.actionListener = new MultiTypeListener(this, 15);
        View recommendHeader = inflater.inflate(R.layout.layout_social_recommend_flag_view, null);
        View localHeader = inflater.inflate(R.layout.layout_social_local_flag_view, null);
        this.recommendFlagView = recommendHeader.findViewById(R.id.social_recommend_flag);
        this.localFlagView = localHeader.findViewById(R.id.social_local_flag);
        this.listView.addHeaderView(recommendHeader);
        this.listView.addHeaderView(localHeader);
    }

    @Override
    public final void setupContent() {
        this.titles = new CharSequence[]{getString(R.string.social_remove_cover)};
        this.adapter = new ContactItemAdapter(getActivity());
        this.adapter.rowClickListener = new ContactClickListener(this, 0);
        this.adapter.itemClickListener = new ContactClickListener(this, 1);
        this.adapter.rowLongClickListener = new CallLogLongClickListener(this, 9);
        this.adapter.selectable = true;
        this.listView.setAdapter(this.adapter);
        this.contactViewModel = new ContactSearchCache();
        this.contactViewModel.context = this;
        loadContacts();
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        if (navBarLayout != null) {
            navBarLayout.setTitleRes(R.string.social_friends);
            navBarLayout.setBackButton(getActivity());
            navBarLayout.setTitleClickListener(new ContactClickListener(this, 2));
        }
    }

    /** The social contacts as the cover manager has them (none yet while it loads: a refresh follows). */
    public final void loadContacts() {
        List list = RcsAppContext.instance.getSocialCoverManager().getContacts();
        this.contacts = list == null ? new ArrayList() : list;
        this.contactViewModel.contactList = this.contacts;
        this.adapter.updateItems(this.contacts);
    }

    @Override
    public final void onSearchResult(String query, final List results, boolean empty) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (adapter.viewType == 1) {
                adapter.updateItems(results == null ? new ArrayList() : results);
            }
        });
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST");
        filter.addAction("NOTIFY_SOCIAL_DELETE_FRIEND");
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle data) {
        if ("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST".equals(action)) {
            if (this.adapter.viewType == 0) {
                loadContacts();
            }
        } else if ("NOTIFY_SOCIAL_DELETE_FRIEND".equals(action)) {
            dismissProgressDialog();
        }
    }

    @Override
    public final void onDataReceived(Map map, int errorCode) {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

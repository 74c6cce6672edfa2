package app.social.friends;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.listener.MultiDispatchListener;
import app.listener.ViewCallbackHandler;
import app.session.ContactSearchCache;
import search.ContactListListener;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.adapters.ChatListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The phone book friends of the social screens (SocialLocalContactsActivity): the contacts who use
 * the app, searched by name or number (ViewCallbackHandler's default case: the adapter's
 * textWidth 0 is the list, 1 the search results, which contactViewModel, a search-side
 * ContactSearchCache, delivers); the search's close clears it (MultiDispatchListener.onAction).
 */
public final class InviteContactsFragment extends BaseFragment implements ContactListListener {
    public ListView listView;
    public CustomSearchView searchView;
    public ChatListAdapter inviteAdapter;
    public ContactSearchCache contactViewModel;
    public ArrayList contacts = new ArrayList();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_social_contacts;
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        this.listView = rootView.findViewById(R.id.social_contacts_list);
        this.searchView = rootView.findViewById(R.id.social_contacts_search);
        this.searchView.searchListener = new ViewCallbackHandler(this, 21);
        this.searchView.actionListener = new MultiDispatchListener(this, 0);
    }

    @Override
    public final void setupContent() {
        this.inviteAdapter = new ChatListAdapter(getActivity(), 1);
        this.inviteAdapter.textWidth = 0;
        this.listView.setAdapter(this.inviteAdapter);
        this.contactViewModel = new ContactSearchCache();
        this.contactViewModel.context = this;
        loadContacts();
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        if (navBarLayout != null) {
            navBarLayout.setBackButton(getActivity());
        }
    }

    /** The phone book contacts who use the app. */
    public final void loadContacts() {
        this.contacts = ContactConvertSearchResultModel.convert((List) RcsAppContext.instance.getSessionManager().getAllLocalRcsUser());
        this.contactViewModel.contactList = this.contacts;
        this.inviteAdapter.setItems(this.contacts);
        this.inviteAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onSearchResult(String query, final List results, boolean empty) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (inviteAdapter.textWidth == 1) {
                inviteAdapter.setItems(results == null ? new ArrayList() : new ArrayList(results));
                inviteAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return false;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle data) {
    }

    @Override
    public final void onDataReceived(Map map, int errorCode) {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

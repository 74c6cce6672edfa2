/*
 * Lists the top chat sessions, narrows them by a search string and returns the chosen one to the
 * calling activity as its result. setupContent calls loadSessions, which copies the manager's top
 * sessions into the sessions field, builds a fresh SessionAdapter over that list and shows a hint
 * when the list is empty. filterSessions matches the query against each session's name or number
 * and swaps in the matching list, going back to loadSessions for a null or blank query. A click
 * wraps the session in a ContactItemViewModel and finishes the activity with it. Broadcasts are
 * disabled, and the remaining callbacks do nothing.
 */
package app.contacts;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chat.click.SessionAdapter;
import app.core.RcsAppContext;
import app.session.FavoriteTypeRegistry;
import app.session.SessionManager;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import phonetype.ScreenUtils;

public class ContactSearchFragment2 extends BaseFragment implements AdapterView.OnItemClickListener {
    public SessionAdapter adapter;
    public ListView listView;
    public TextView noResultText;
    public View footerView;
    public String query;
    /**
     * filterSessions replaces this list rather than copying into it. loadSessions clears and
     * refills it only when the manager returns at least one session; otherwise the earlier
     * contents stay.
     */
    public ArrayList<RCSSession> sessions = new ArrayList<RCSSession>();
    /**
     * Holds at most the model from the last click, because it is cleared before each add.
     */
    public final ArrayList selectedContacts = new ArrayList();
    public TextView emptyView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_contact_select;
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar) {
    }

    @Override
    public final void setupContent() {
        loadSessions();
    }

    @Override
    public final void bindViews(android.view.LayoutInflater inflater, android.view.ViewGroup container, View rootView, android.os.Bundle savedInstanceState) {
        emptyView = rootView.findViewById(R.id.contact_search2_empty_view);
        // A cover view is found by a raw id and given the tab search background.
        View cover = rootView.findViewById(2131364060);
        cover.setBackgroundResource(R.drawable.tabsearch);
        footerView = rootView.findViewById(R.id.layout_buttom);
        listView = rootView.findViewById(R.id.contact_search2_list_view);
        listView.setOnItemClickListener(this);
        // The list view shows emptyView by itself whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        noResultText = rootView.findViewById(R.id.no_result_text);
    }

    public final void loadSessions() {
        // The cast requires getTopSessions to return an ArrayList; any other list type throws
        // ClassCastException here.
        ArrayList<RCSSession> sessionList = (ArrayList<RCSSession>) RcsAppContext.instance.getGroupMessageManager().getTopSessions();
        if (sessionList.size() > 0) {
            sessions.clear();
            sessions.addAll(sessionList);
        }
        RcsAppContext.instance.getGroupMessageManager().loadMissingContacts();
        FragmentActivity activity = getActivity();
        // A new adapter is built on every call. Its empty list is swapped for the sessions field
        // below. textWidth is the screen width minus 155 dp: a screen 1080 px wide at density 3
        // gives 1080 - 465 = 615 px.
        SessionAdapter sessionAdapter = new SessionAdapter();
        sessionAdapter.sessions = new ArrayList<>();
        new HashMap<>();
        sessionAdapter.tagCache = new SparseArray<>();
        new Handler(Looper.myLooper());
        sessionAdapter.activity = activity;
        sessionAdapter.inflater = LayoutInflater.from(activity);
        sessionAdapter.textWidth = activity.getResources().getDisplayMetrics().widthPixels - ScreenUtils.dip2px(activity, 155.0F);
        int fav = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
        FavoriteTypeRegistry favReg = FavoriteTypeRegistry.getInstance();
        FavoriteTypeRegistry.getLanguageCode(fav);
        adapter = sessionAdapter;
        if (this.sessions != null)
            adapter.sessions = this.sessions;
        // With no sessions, the empty view shows the chat_search_text hint filled in with the
        // friend_1 string.
        if (this.sessions == null || this.sessions.size() <= 0) {
            String def_val = getResources().getString(R.string.friend_1);
            emptyView.setText(String.format(this.getResources().getString(R.string.chat_search_text), def_val));
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
    }

    public final void filterSessions(String filterStr) {
        query = filterStr;
        // A null or blank query, such as "  ", restores the full list through loadSessions. Any
        // other query filters a fresh copy of the top sessions.
        if (query != null) {
            if (query.trim().length() > 0) {
                SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
                ArrayList<RCSSession> sessionList = (ArrayList<RCSSession>) sessionManager.getTopSessions();
                ArrayList<RCSSession> temp = new ArrayList<RCSSession>();
                // The loop over getTopSessions runs only when the manager's sessions field is
                // non-null; otherwise the result is an empty list.
                if (sessionManager.sessions != null) {
                    for (RCSSession session : sessionList) {
                        String displayName = null;
                        String mobileNumber = null;
                        if (session != null) {
                            // Type 0 sessions match on the session name, falling back to the
                            // contact's display name, or on the mobile number. Type 2 sessions
                            // match on the session name or the group name. Other types leave both
                            // fields null and never match.
                            if (session.getSessionType() == 0) {
                                TContact contact = session.getContact();
                                displayName = session.getSessionName() != null ? session.getSessionName() : (contact == null ? null : contact.getDisplayName());
                                mobileNumber = (contact == null ? null : contact.getMobileNum());
                            } else if (session.getSessionType() == 2) {
                                if (!TextUtils.isEmpty(session.getSessionName())) {
                                    displayName = session.getSessionName();
                                } else {
                                    RCSGroup group = session.getGroup();
                                    displayName = group == null ? null : group.groupName;
                                }
                            }
                        }
                        // A null session leaves both fields null, so the short-circuit stops
                        // session.isShow from being reached on null.
                        if ((displayName != null && displayName.toLowerCase().contains(filterStr.toLowerCase())) || (mobileNumber != null && mobileNumber.toLowerCase().contains(filterStr.toLowerCase()))) {
                            // A match from the case-insensitive test above, for example "ann" in
                            // "JoAnna", is kept only when isShow is true.
                            if (session.isShow()) {
                                temp.add(session);
                            }
                        }
                    }
                }
                // The field and the adapter now share the new list, so a later loadSessions clears
                // and refills this filtered list in place.
                this.sessions = temp;
                adapter.sessions = temp;
                // Zero matches hide the list and show no_results_found filled in with the query.
                if (temp.size() == 0) {
                    listView.setVisibility(View.GONE);
                    noResultText.setVisibility(View.VISIBLE);
                    noResultText.setText(String.format(this.getResources().getString(R.string.no_results_found), query));
                } else {
                    noResultText.setVisibility(View.GONE);
                }
            } else {
                listView.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.GONE);
                loadSessions();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
            loadSessions();
        }
        // Runs after every branch. Where loadSessions has just set a new adapter, this redraws
        // that one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onDataReceived(Map buffer, int type) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return false;
    }

    @Override
    public final void configureFilter(android.content.IntentFilter filter) {
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle data) {
    }

    /**
     * Type 2 sessions are returned as a model with modelType 1 and the peer id as id; every
     * other type is built from the contact, which may be null.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The contact may be null, in which case the model's id starts at 0.
        RCSSession session = adapter.getItem(position);
        TContact contact = session.getContact();
        long id = contact == null ? 0 : contact.getContactId();
        ContactItemViewModel contactItemViewModel;
        if (session.getSessionType() == 2) {
            contactItemViewModel = new ContactItemViewModel(id);
            contactItemViewModel.modelType = 1L;
            contactItemViewModel.id = session.getPeerId();
            contactItemViewModel.name = session.getSessionName();
        } else {
            contactItemViewModel = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(contact, 0L);
        }
        selectedContacts.clear();
        selectedContacts.add(contactItemViewModel);
        // The result is set only while the activity exists and is not finishing. A click during
        // teardown still updates selectedContacts but returns nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The result carries the single model under "data" and its id under "data_id_list".
            // For a type 2 session that id is the peer id.
            Intent intent = new Intent();
            intent.putExtra("data", selectedContacts);
            ArrayList<Long> ids = new ArrayList<Long>();
            for (Object o : selectedContacts) {
                ContactItemViewModel cardItemViewModel = (ContactItemViewModel) o;
                ids.add(cardItemViewModel.id);
            }
            intent.putExtra("data_id_list", ids);
            getActivity().setResult(android.app.Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}

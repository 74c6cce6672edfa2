/*
 * Runs one of several refresh steps for a SessionListFragment, chosen by the action code. Action 1
 * reloads the displayed sessions and the unread count, broadcasts the total and posts action 0 to
 * the UI thread. Action 0 hands the list to the adapter and redraws. Action 2 only redraws and
 * action 3 starts a thread running a DispatchTask. Action 4 reruns the fragment's loadSessions,
 * and any other code builds a new adapter.
 */
package app.contacts;

import android.os.Bundle;

import java.util.List;

import app.chat.click.SessionListAdapter;
import app.core.RcsAppContext;
import app.session.SessionManager;

public final class UiUpdateTask implements Runnable {

    public final int action;
    public final SessionListFragment owner;

    public UiUpdateTask(SessionListFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // action == 0: update UI
                SessionListAdapter currentAdapter = owner.adapter;
                List loadedSessions = owner.sessionList;
                // A null list leaves the adapter's previous sessions in place.
                if (loadedSessions != null) {
                    currentAdapter.sessions = loadedSessions;
                }
                // Resetting the adapter only happens after a language change;
                // notifyDataSetChanged runs either way.
                if (owner.languageChanged) {
                    owner.recyclerView.setAdapter(owner.adapter);
                }

                owner.adapter.notifyDataSetChanged();
                return;
            case 1:

                // action == 1: load session + unread badge
                if (RcsAppContext.instance.getGroupMessageManager() != null) {
                    // When the fragment has no adapter yet, the list is stored but the unread
                    // recount, the broadcast and the UI step are all skipped.
                    owner.sessionList = RcsAppContext.instance.getGroupMessageManager().getSessionsDisplayed2();
                    if (owner.adapter != null) {
                        RcsAppContext.instance.getGroupMessageManager().recalculateUnreadCounts();
                        SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
                        Bundle bundle = new Bundle();
                        bundle.putInt("total_count", sessionManager.unreadSessionCount);
                        // The broadcast carries the manager's unreadSessionCount under
                        // "total_count".
                        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_UNREAD_COUNT_CHANGE", 1048581, bundle);

                        // Without an activity the UI step is skipped, and the stored list is not
                        // shown until another action 0 runs.
                        if (owner.getActivity() != null) {
                            owner.getActivity().runOnUiThread(new UiUpdateTask(owner, 0));
                        }
                    }
                }
                return;
            case 2:

                SessionListAdapter adapter = owner.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }


                return;
            case 3:

                // Each run of action 3 starts a new thread with a DispatchTask that holds this
                // task and code 2.
                Thread loader = new Thread(new DispatchTask(this, 2));
                loader.start();


                return;
            case 4:
                // Exceptions from loadSessions are swallowed, so a failed refresh leaves the
                // list as it was.
                try {
                    SessionListFragment.loadSessions(owner);
                } catch (Exception e) {
                }
                return;
            default:
                try {
                    // Builds a fresh adapter over the current sessionList, links it back to the
                    // fragment and attaches it to the recycler view. Exceptions are swallowed.
                    SessionListAdapter dlg = new SessionListAdapter(owner.getActivity(), owner.recyclerView);
                    owner.adapter = dlg;
                    List sessions = owner.sessionList;

                    if (sessions != null) {
                        dlg.sessions = sessions;
                    }

                    dlg.fragment = owner;
                    owner.recyclerView.setAdapter(dlg);
                } catch (Exception e) {
                }
        }
    }
}

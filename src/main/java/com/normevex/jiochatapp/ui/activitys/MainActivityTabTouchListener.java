/*
 * Touch listener for MainActivity's tabs that sets tabTouched on touches away from the current tab
 * and, on a press of the current tab, scrolls its list. A contacts tab scrolls to the top. On a
 * session list tab a single press runs a DispatchTask after 500 ms, while a second press within
 * 500 ms cancels it and jumps to the next unread session, wrapping to the first.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.TimerTask;

import app.chat.click.SessionListAdapter;
import app.contacts.BaseFragment;
import app.contacts.ContactsFragment;
import app.contacts.SessionListFragment;
import app.core.DispatchTask;

public final class MainActivityTabTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MainActivityTabTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainActivity activity = this.activity;

        // Unlike the press handling below, this check runs for every touch action.
        if (!view.getParent().equals(activity.tabLayout.getTabAt(activity.currentTab).getCustomView().getParent())) {
            activity.tabTouched = Boolean.TRUE;
        }

        // Action 0 is ACTION_DOWN; the current tab's fragment must be a BaseFragment.
        if (motionEvent.getActionMasked() == 0 && activity.fragmentAdapter.getItem(activity.currentTab) != null
                && (activity.fragmentAdapter.getItem(activity.currentTab) instanceof BaseFragment)) {

            BaseFragment tabFragment = (BaseFragment) activity.fragmentAdapter.getItem(activity.currentTab);

            if (tabFragment instanceof ContactsFragment) {
                ContactsFragment listFragment = (ContactsFragment) tabFragment;
                if (listFragment.listView != null && listFragment.listView.getAdapter() != null &&
                        listFragment.listView.getAdapter().getCount() > 0) {
                    // Lists that are empty or have no adapter are left alone.
                    listFragment.listView.setSelection(0);
                    listFragment.listView.smoothScrollToPosition(0);
                }
            } else if (tabFragment instanceof SessionListFragment) {

                // a single tap is deferred; a second tap within 500 ms jumps to the next unread session
                if (System.currentTimeMillis() - activity.lastTabClickTime > 500L) {
                    // A single press schedules the task on the activity's timer and keeps it in
                    // tabClickTask so a quick second press can cancel it.
                    activity.tabClickTask = new DispatchTask(activity);
                    activity.timer.schedule(activity.tabClickTask, 500L);
                } else {

                    SessionListFragment sessionFragment = (SessionListFragment) tabFragment;

                    if (sessionFragment.recyclerView != null && sessionFragment.recyclerView.getAdapter() != null &&
                            sessionFragment.recyclerView.getAdapter().getItemCount() > 0) {

                        // passedLast means the remembered session has been seen and the next
                        // unread one should be chosen.
                        boolean passedLast = false;
                        int firstUnread = -1;
                        int index = 0;
                        // Example with sessions A unread, B read, C unread: with nothing
                        // remembered the first press picks A and the next picks C. The press after
                        // that finds C, passes the end and wraps to A. If no session is unread,
                        // index ends at -1 and nothing scrolls.
                        while (true) {
                            if (index >= sessionFragment.recyclerView.getAdapter().getItemCount()) {
                                index = -1;
                                break;
                            }

                            SessionListAdapter adapter = (SessionListAdapter) sessionFragment.recyclerView.getAdapter();
                            RCSSession session = (RCSSession) adapter.sessions.get(index);

                            if (session.getUnreadCount() > 0) {
                                if (firstUnread == -1) {
                                    firstUnread = index;
                                }

                                if (sessionFragment.lastUnreadSessionId == null) {
                                    sessionFragment.lastUnreadSessionId = session.getSessionId();
                                    break;
                                }
                                if (passedLast) {
                                    sessionFragment.lastUnreadSessionId = session.getSessionId();
                                    passedLast = false;
                                    break;
                                }

                                // Session ids are compared ignoring case.
                                if (session.getSessionId().equalsIgnoreCase(sessionFragment.lastUnreadSessionId)) {
                                    passedLast = true;
                                }
                            } else if (sessionFragment.lastUnreadSessionId != null
                                    && session.getSessionId().equalsIgnoreCase(sessionFragment.lastUnreadSessionId)) {
                                // A remembered session that is now read still marks the place, so
                                // the search continues after it.
                                passedLast = true;
                            }

                            index++;
                        }

                        // wrap around to the first unread session
                        if (passedLast && firstUnread != -1) {
                            // Wrapping happens only when the remembered session was passed with no
                            // unread one after it and some unread session exists; e.g. remembered
                            // C picks A again.
                            sessionFragment.lastUnreadSessionId = ((RCSSession) ((SessionListAdapter) sessionFragment.recyclerView.getAdapter())
                                    .sessions.get(firstUnread)).getSessionId();
                            index = firstUnread;
                        }

                        // Scrolling puts the chosen session at the top through the fragment's
                        // layout manager, if it has one.
                        if (index != -1) {
                            LinearLayoutManager linearLayoutManager = sessionFragment.layoutManager;
                            if (linearLayoutManager != null) {
                                linearLayoutManager.scrollToPositionWithOffset(index, 0);
                            }
                        }
                    }

                    TimerTask timerTask = activity.tabClickTask;
                    if (timerTask != null) {
                        // Cancelling stops the first press's deferred task from running, so a
                        // double press does only the jump.
                        timerTask.cancel();
                    }
                }

                // The press time is recorded only for the session list tab, on both single and
                // double presses.
                activity.lastTabClickTime = System.currentTimeMillis();
            }
        }

        return false;
    }
}

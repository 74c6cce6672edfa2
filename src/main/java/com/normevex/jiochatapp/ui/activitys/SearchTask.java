/*
 * Background search run by a Timer for one of two screens. For MainActivity (mode 0) it searches
 * group messages, groups and, when there are shown sessions, chat message text. It then drops
 * hidden contacts and groups and posts all results to the UI thread through
 * MainActivityListUpdater, but only if the activity's search text is still this task's query. For
 * GroupListActivity (mode 1) it searches groups only, stores them in contacts and continues on the
 * UI thread with a SwitchRunnable.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;

import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public final class SearchTask
extends TimerTask
{
    /**
     * 0 from the MainActivity constructor, 1 from the GroupListActivity one; run casts activity to
     * match.
     */
    public final int mode;
    public final BaseActivity activity;
    public final String query;
    /**
     * Holds the caller's contacts in mode 0 and the group results in mode 1.
     */
    public List contacts;

    public SearchTask(final MainActivity activity, final String query, final List list)
    {
        super();
        this.mode = 0;
        this.activity = activity;
        this.query = query;
        // Copied, so removing hidden contacts in run never changes the caller's list.
        this.contacts = new ArrayList(list);
    }

    public SearchTask(final GroupListActivity activity, final String query)
    {
        super();
        this.mode = 1;
        this.activity = activity;
        // contacts stays null here until run fills it.
        this.query = query;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            case 0:
            {
                try
                {
                    ArrayList filterList = RcsAppContext.instance.getGroupMessageManager().search(query);
                    ArrayList hiddenIds = RcsAppContext.instance.getGroupMessageManager().hiddenIds;
                    List groups = RcsAppContext.instance.getContactCache().searchGroups(query);
                    ArrayList searchedMessagesByText = new ArrayList();

                    List<String> shownSessionIds = SessionDAO.getShownSessionIds(((MainActivity) activity).getContentResolver());
                    // Chat messages are searched by text only when at least one session is shown.
                    if (shownSessionIds.size() > 0)
                    {
                        searchedMessagesByText.addAll(ChatsDAO.getSearchedMessagesByText((MainActivity) activity, ((MainActivity) activity).getContentResolver(), query));
                    }
                    // A null hiddenIds removes nothing, and null entries are kept. Example: hidden
                    // ids {7} with contacts 3 and 7 leaves only contact 3.
                    for (Iterator iterator = contacts.iterator(); iterator.hasNext();)
                    {
                        ContactItemViewModel contact = (ContactItemViewModel) iterator.next();
                        if ((hiddenIds != null) && (contact != null) && (hiddenIds.contains(contact.id)))
                        {
                            iterator.remove();
                        }
                    }
                    for (Iterator iterator2 = groups.iterator(); iterator2.hasNext();)
                    {
                        RCSGroup group = (RCSGroup) iterator2.next();
                        if ((hiddenIds != null) && (group != null) && (hiddenIds.contains(group.groupId)))
                        {
                            iterator2.remove();
                        }
                    }
                    MainActivity activity = (MainActivity) this.activity;
                    final String query = this.query;
                    List contacts = this.contacts;

                    int flags = MainActivity.TABHOST_SESSION;
                    // The searchText check and the post happen under the activity's monitor. If
                    // the text moved on from "ab" to "abc", the "ab" task finds a different
                    // searchText and posts nothing.
                    synchronized (activity)
                    {
                        // only publish if the search text is still the one this task was started for
                        if (activity.searchText == query)
                        {
                            activity.runOnUiThread(new MainActivityListUpdater(activity, query, filterList, contacts, groups, searchedMessagesByText));
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any failure ends this search without updating the screen; only the log
                    // records it.
                    Log.e("SearchTask", "main screen search failed", e);
                    return;
                }
                return;
            }
            default:
            {
                /*
                 * GroupListActivity: search on this thread,
                 * then continue on the UI thread
                 */
                GroupListActivity activity = (GroupListActivity) this.activity;
                final String query = this.query;
                // Reuses contacts to carry the group results to the UI-thread step.
                this.contacts = RcsAppContext.instance.getContactCache().searchGroups(query);
                activity.runOnUiThread(new SwitchRunnable(this, 1));
            }
        }
    }
}

/*
 * Copies selection changes from the contact picker into the group list tab of
 * ChatSelectorActivity, and passes a non-empty search query to the activity's search callback when
 * an action fires.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.text.TextUtils;
import android.widget.HeaderViewListAdapter;

import app.contact.list.ContactSelectAdapter;
import app.contacts.GroupListFragment;
import app.contacts.SelectionCallback;
import com.normevex.jiochatapp.ui.viewsupport.ActionListener;

import java.util.ArrayList;

public final class ChatSelectorCallback implements SelectionCallback, ActionListener {
  public final ChatSelectorActivity activity;

  public ChatSelectorCallback(final ChatSelectorActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSelectionChanged(final ArrayList selected, final int count, final boolean checked) {
    final int items = selected.size();

    int index = 1;
    // The group list is tab 1, except when there are three tabs in SHARE_CONTACTS mode, where it
    // is tab 2.
    if (activity.viewPager.getAdapter().getItemCount() == 3) {
      if (activity.displayMode.equals("SHARE_CONTACTS")) {
        index = 2;
      }
    }
    final GroupListFragment fragment = (GroupListFragment) activity.tabFragments[index];

    // The selection goes where the current adapter keeps it: on a ContactSelectAdapter itself, or
    // on the fragment when the list is wrapped in a HeaderViewListAdapter. With no list view it is
    // not stored.
    if (fragment.listView != null && fragment.listView.getAdapter() instanceof ContactSelectAdapter) {
      ((ContactSelectAdapter) fragment.listView.getAdapter()).selected = selected;
    } else if (fragment.listView != null
        && fragment.listView.getAdapter() instanceof HeaderViewListAdapter) {
      fragment.selectedItems = selected;
    }
  }

  @Override
  public final void onAction() {
    if (!TextUtils.isEmpty(activity.searchView.getQuery())) {
      activity.searchCallback.onTextSelected(activity.searchView.getQuery().toString());
    }
  }
}

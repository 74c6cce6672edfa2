/*
 * A single click listener class serves several buttons of ChatSelectorActivity, and the id passed
 * at construction picks the action. Id 0 does nothing, 1 saves the group tab's selection and hides
 * the selector panel, and any other id cancels and closes the screen.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Activity;
import android.view.View;

import app.contact.list.ContactSelectAdapter;
import app.contacts.GroupListFragment;

public final class ChatSelectorClickListener implements View.OnClickListener {
  public final ChatSelectorActivity activity;
  public final int id;

  public ChatSelectorClickListener(final ChatSelectorActivity activity, final int id) {
    this.id = id;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    final int id = this.id;
    final ChatSelectorActivity activity = this.activity;
    switch (id) {
      case 0:
        // no action
        break;
      case 1:
        {
          if (activity.tabFragments[1] instanceof GroupListFragment) {
            final GroupListFragment groups = ((GroupListFragment) activity.tabFragments[1]);

            // Reads the group adapter's selection when the list shows a ContactSelectAdapter,
            // otherwise the fragment's own selectedItems.
            if (groups.listView.getAdapter() instanceof ContactSelectAdapter) {
              activity.savedSelection = groups.groupAdapter.selected;
            } else {
              activity.savedSelection = groups.selectedItems;
            }
          }
          // The flag is set even when tab 1 is not a group list; savedSelection then keeps its
          // earlier value.
          activity.useSavedSelection = true;
          activity.selectorPanel.setVisibility(View.GONE);
          break;
        }
      default:
        {
          // Cancels with no result intent, then closes the screen.
          activity.setResult(Activity.RESULT_CANCELED, null);
          activity.finish();
          return;
        }
    }
  }
}

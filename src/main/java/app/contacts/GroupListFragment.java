/*
 * Shows the groups from the contact cache, minus the entry getGroupById returns for currentUserId,
 * converted, sorted and displayed in a ListView. When multiSelect is set, it uses a
 * ContactSelectAdapter wired to a selection listener, a limit and a disabled id; otherwise it uses
 * a ContactListAdapter with click listeners. setupContent does the first load. A refresh broadcast
 * later schedules refreshTask on mainHandler, with a throttle and a delay, and refreshGroups
 * rebuilds the lists. updateEmptyState decides whether the list, a no-results message or an empty
 * message is shown. Static helpers open a contact picker for a new group and a member picker for
 * calls; handleActivityResult turns the first picker's result into a group-creation launch.
 */
package app.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.contact.list.ContactSelectAdapter;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.group.actions.SwitchRunnable;
import app.listener.MultiDispatchListener;
import app.listener.MultiTypeListener;
import logging.ViewHelper;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.FloatingActionButton;
import contact.sort.ContactSortHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GroupListFragment extends BaseFragment {
   public ListView listView;
   public TextView noResultsText;
   public TextView emptyView;
   /**
    * allItems holds the raw cache entries, and sortedContacts holds the converted, sorted models
    * built from them. When filteredItems is not empty, it is shown in place of sortedContacts.
    */
   public final ArrayList allItems = new ArrayList<>();
   public List filteredItems = new ArrayList<>();
   /**
    * A non-blank query together with an empty filteredItems produces the no-results text.
    */
   public String searchQuery;
   public boolean isLoaded;
   public FragmentActivity hostActivity;
   public ContactListAdapter adapter;
   public String listType;
   public long currentUserId;
   public com.normevex.jiochatapp.manager.GroupManager contactStore;
   /**
    * Time of the last scheduled reload, used by the 1800 ms throttle in onReceive.
    */
   public long lastRefreshTime = 0;
   public final SwitchRunnable refreshTask = new SwitchRunnable(this, 27);
   /**
    * Created in setupContent on the main looper; onDestroy removes everything still pending on it.
    */
   public Handler mainHandler;
   /**
    * Chooses which adapter setupContent builds, so it must be set before setupContent runs.
    */
   public boolean multiSelect = false;
   public ContactSelectAdapter groupAdapter;
   public ArrayList sortedContacts;
   public ArrayList selectedItems;
   public int selectedIndex = -1;
   /** The picker screen's selection listener (told of every change, as ContactsFragment's). */
   public ActionHandler contactListListener;
   /** A group that may not be picked (-1: none), and the most groups that may be (-1: no limit). */
   public long groupIdNoSelect = -1L;
   public int contactLimitCount = -1;

   public GroupListFragment() {
   }

   @Override
   public final int getLayoutId() {
      return R.layout.frag_contact_list;
   }

   @Override
   public final void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
      hostActivity = getActivity();
      listView = rootView.findViewById(R.id.list_view);
      noResultsText = rootView.findViewById(R.id.empty_tv);
      emptyView = rootView.findViewById(R.id.empty_view);
      // The footer is added before any adapter is set, which older ListView versions require.
      View footer = inflater.inflate(R.layout.item_group_with_footer_row, null);
      listView.addFooterView(footer);
      FloatingActionButton fab = rootView.findViewById(R.id.f_btn);
      fab.setOnClickListener(new ContactClickListener(this, 0));
      // The button is shown only when listType is "CONTACTS"; a null or any other listType hides
      // it.
      if (listType != null && listType.equals("CONTACTS")) {
         fab.setVisibility(View.VISIBLE);
      } else {
         fab.setVisibility(View.GONE);
      }

      // ListView also shows or hides the empty view on its own, based on the adapter, in addition
      // to the explicit changes in updateEmptyState.
      listView.setEmptyView(emptyView);
   }

   @Override
   public final void setupContent() {
      // setupContent can run more than once, so the old items are cleared to avoid duplicates, and
      // any earlier selection is dropped.
      allItems.clear();
      selectedItems = new ArrayList();
      contactStore = RcsAppContext.instance.getContactCache();
      contactStore.refreshGroups();
      mainHandler = new Handler(getActivity().getMainLooper());
      List contacts = (List) contactStore.getGroupList();
      // A null list leaves sortedContacts as it was, null on the first run, and updateEmptyState
      // then shows the empty message.
      if (contacts != null) {
         allItems.addAll(contacts);
         // Removal matches by equals; if nothing matches, nothing is removed.
         allItems.remove(contactStore.getGroupById(currentUserId));
         sortedContacts = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(allItems);
         Collections.sort(sortedContacts, ContactSortHelper.getContactComparator());
      }

      if (multiSelect) {
         groupAdapter = new ContactSelectAdapter(getActivity());
         ((ContactListAdapter) groupAdapter).selectMode = multiSelect;
         groupAdapter.selectMode = 1;
         groupAdapter.callback = selectionListener;
         groupAdapter.selected = selectedItems;
         // -1 means no limit. groupIdNoSelect is put in the disabled list as it is, including -1.
         groupAdapter.maxSelection = contactLimitCount;
         groupAdapter.disabledIds = new ArrayList<>(Collections.singletonList(groupIdNoSelect));
         listView.setAdapter(groupAdapter);
      } else {
         Context context = getActivity();
         adapter = new ContactListAdapter(context, 0);
         adapter.setViewType(0);
         adapter.expandedPosition = -1;
         adapter.hideActions = true;
         adapter.showSections = true;
         // "input_method" is the standard input method service name.
         adapter.inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
         // Always false here, because this branch runs only when multiSelect is false.
         adapter.hideInviteRow = multiSelect;
         adapter.sourceAction = listType;
         adapter.selectClickListener = actionListener;
         adapter.itemClickListener = itemClickListener;
         listView.setAdapter(adapter);
      }

      ViewHelper.disableOverScroll(listView);
      updateEmptyState();
   }

   public final void updateEmptyState() {
      // Nothing is done while the fragment is detached.
      if (getActivity() == null) {
         return;
      }

      if (multiSelect) {
         if (groupAdapter == null) {
            return;
         }

         // Checks run in a fixed order: filtered results that are not empty, then a non-blank
         // query with no results, then the full sorted list, then the empty message. Example:
         // query " ab " with zero matches shows chat_search_noresults formatted with "ab", and
         // hides the list.
         if (!filteredItems.isEmpty()) {
            groupAdapter.setItems(filteredItems);
            noResultsText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
         } else if (searchQuery != null && searchQuery.trim().length() > 0) {
            groupAdapter.setItems(filteredItems);
            noResultsText.setVisibility(View.VISIBLE);
            noResultsText.setText(String.format(getResources().getString(R.string.chat_search_noresults), searchQuery.trim()));
            listView.setVisibility(View.GONE);
         } else if (sortedContacts != null && !sortedContacts.isEmpty()) {
            groupAdapter.setItems(sortedContacts);
            emptyView.setVisibility(View.GONE);
            noResultsText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
         } else {
            // The empty message is formatted with the word "groups".
            emptyView.setText(String.format(getResources().getString(R.string.empty_share_message), "groups"));
            emptyView.setVisibility(View.VISIBLE);
            noResultsText.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
         }
      } else {
         if (adapter == null) {
            return;
         }

         if (!filteredItems.isEmpty()) {
            adapter.setItems(filteredItems);
            noResultsText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
         } else if (searchQuery != null && searchQuery.trim().length() > 0) {
            adapter.setItems(filteredItems);
            noResultsText.setVisibility(View.VISIBLE);
            noResultsText.setText(String.format(getResources().getString(R.string.chat_search_noresults), searchQuery.trim()));
            listView.setVisibility(View.GONE);
         } else if (sortedContacts != null && !sortedContacts.isEmpty()) {
            adapter.setItems(sortedContacts);
            emptyView.setVisibility(View.GONE);
            noResultsText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
         } else if (getActivity() != null) {
            emptyView.setText(String.format(getActivity().getResources().getString(R.string.empty_share_message), "groups"));
            emptyView.setVisibility(View.VISIBLE);
            noResultsText.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
         }
      }
   }

   @Override
   public final void onDestroy() {
      if (mainHandler != null) {
         // A null token removes every callback and message, including a pending refreshTask, so it
         // cannot run after destroy.
         mainHandler.removeCallbacksAndMessages(null);
      }

      super.onDestroy();
   }

   @Override
   public final boolean isBroadcastEnabled() {
      return true;
   }

   @Override
   public final void configureFilter(IntentFilter f) {
      f.addAction("NOTIFY_GROUP_LIST_REFRESH_UI");
   }

   @Override
   public final void onReceive(String action, int eventCode, Bundle data) {
      if ("NOTIFY_GROUP_LIST_REFRESH_UI".equals(action)) {
         // Throttled: the reload itself runs after a short delay
         if (System.currentTimeMillis() - lastRefreshTime > 1800L) {
            // Example: a broadcast at t=0 schedules a reload for t=2000. One at t=1000 is ignored,
            // since 1000 is not above 1800. One at t=1900 schedules another reload.
            lastRefreshTime = System.currentTimeMillis();
            // refreshTask runs on the main looper two seconds later.
            mainHandler.postDelayed(refreshTask, 2000L);
         }

      }
   }

   @Override
   public final void onDataReceived(Map response, int requestType) {
   }

   @Override
   public final void setupNavBar(NavBarLayout nav) {
      if (nav != null) {
         // Only "CONTACTS" binds a nav callback; "SHARE_CONTACTS", null and any other type leave
         // the nav bar unchanged.
         if (listType == null || !listType.equals("SHARE_CONTACTS")) {
            if (listType != null && listType.equals("CONTACTS")) {
               nav.bindNavCallback(new MultiTypeListener(this, 10));
            }
         }
      }
   }

   public static void openContactPicker(GroupListFragment fragment) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), CreateGroupSelectorActivity.class);
      intent.putExtra("picker_selection_type", 1);
      intent.putExtra("picker_contact_type", 0);
      // The limit is the configured group maximum minus one; for example, a maximum of 100 allows
      // 99 picks. Request code 0 sends the result to case 0 of handleActivityResult.
      intent.putExtra("picker_count_limit", RcsAppContext.instance.getSettingsManager().getConfig().getGroupMaxCount() - 1);
      intent.putExtra("picker_hide_normevexAssistant", true);
      intent.putExtra("is_show_select_all", true);
      ((BaseActivity) fragment.getActivity()).launchActivityForResult(intent, 0);
   }

   /**
    * Reloads everything from the cache and re-sorts it. Like setupContent, it removes the current
    * user. A null cache list leaves the previous display, and any exception is swallowed.
    */
   public static void refreshGroups(GroupListFragment fragment) {
      // items is the same list object as fragment.allItems, not a copy.
      ArrayList items = fragment.allItems;
      try {
         // Also replaces the fragment's contactStore with the cache it reads from.
         List groups = (List) (fragment.contactStore = RcsAppContext.instance.getContactCache()).getGroupList();
         if (groups == null) {
            return;
         }
         items.clear();
         ArrayList sorted = fragment.sortedContacts;
         if (sorted != null) {
            // The old sorted list is emptied before being replaced, so anything still holding that
            // same list object sees it empty.
            sorted.clear();
         }
         items.addAll(groups);
         items.remove(fragment.contactStore.getGroupById(fragment.currentUserId));
         Collections.sort(fragment.sortedContacts = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(items), ContactSortHelper.getContactComparator());
         // Pushes the new list into whichever adapter is active.
         fragment.updateEmptyState();
      } catch (Exception e) {
      }
   }

   public static void openCallPicker(GroupListFragment fragment, int requestCode, long groupId) {
      Intent intent = new Intent();
      intent.setClass(fragment.hostActivity, CreateGroupSelectorActivity.class);
      intent.putExtra("picker_selection_type", 1);
      intent.putExtra("picker_contact_type", 0);
      intent.putExtra("group_id", groupId);
      intent.putExtra("group_id_for_call", groupId);
      // Request code 14 allows 4 picks and 13 allows 5. Code 12 uses the daily free SMS quota,
      // with a negative value clamped to 0. Any other code adds no limit extra.
      if (requestCode == 14) {
         intent.putExtra("picker_count_limit", 4);
      } else if (requestCode == 13) {
         intent.putExtra("picker_count_limit", 5);
      } else if (requestCode == 12) {
         int limit = (int) RcsAppContext.instance.getSettingsManager().getConfig().getFreeSmsDayQuota();
         intent.putExtra("picker_count_limit", limit >= 0 ? limit : 0);
      }
      ((BaseActivity) fragment.getActivity()).launchActivityForResult(intent, requestCode);
   }

   @Override
   public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is the standard RESULT_OK; a cancelled or any other result is ignored.
      if (resultCode != -1) {
         return;
      }

      switch (requestCode) {
         case 0:
            ArrayList<Long> uidList = new ArrayList();
            if (data == null) {
               // Do nothing
            } else {
               // Expects an ArrayList of ContactItemViewModel under "data"; a null or empty list
               // starts nothing.
               ArrayList<ContactItemViewModel> selectedContacts = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
               if (selectedContacts != null && !selectedContacts.isEmpty()) {

                  for (ContactItemViewModel contact : selectedContacts) {
                     uidList.add(contact.id);
                  }

                  // The default group name is the group_create string formatted with the user's
                  // own name, and the creation screen is opened with request code 17.
                  String groupName = getString(R.string.group_create, RcsAppContext.instance.getSelfContact().getName());
                  Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
                  intent.putExtra("type", 4100);
                  intent.putExtra("list", uidList);
                  intent.putExtra("name", groupName);
                  ((BaseActivity) getActivity()).launchActivityForResult(intent, 17);
               }
            }
         default:
      }
   }

   /**
    * Field initializers run when the fragment is constructed, so these listeners exist before
    * setupContent wires them into an adapter.
    */
   public final MultiDispatchListener selectionListener = new MultiDispatchListener(this, 9);
   public final ContactClickListener itemClickListener = new ContactClickListener(this, 1);
   public final ContactClickListener actionListener = new ContactClickListener(this, 2);
}

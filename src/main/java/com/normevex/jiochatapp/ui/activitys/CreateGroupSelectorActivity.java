/*
 * Lets the user pick contacts and groups from a two-tab pager and returns the picks as the
 * activity result. findViewById reads the limits and any earlier selection from the launching
 * intent, configures each tab fragment and builds the pager. initData then loads the sorted
 * session contacts into the search cache. Search results flow through onSearchResult into
 * showContacts, and group lists go through showGroups; both read the shared searchText as the
 * current query. The selected-items adapter backs the horizontal strip, seeds the picker overlay
 * and becomes the result in submitSelection.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.selection.ContactAdapter;
import app.contacts.ContactPickerFragment;
import app.contacts.ContactsFragment;
import app.contacts.GroupListFragment;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.async.ActionRunnable;

import search.ContactListListener;
import app.session.ContactSearchCache;
import contact.sort.ContactSortHelper;
import tasks.TabConfigurator;
import com.android.api.utils.InputMethodUtil;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.normevex.jiochatapp.R;
import android.graphics.Color;

public class CreateGroupSelectorActivity extends BaseActivity
  implements ContactListListener
{
  public static final int DEFAULT_MODE = 0;
  /**
   * Parallel to tabFragments: the title at index i labels the fragment at index i when the pager
   * is filled in findViewById.
   */
  public final int[] tabTitles = { R.string.general_contacts, R.string.general_group };
  public final Fragment[] tabFragments = { new ContactsFragment(), new GroupListFragment() };
  public TabLayout tabLayout;
  public ViewPager2 viewPager;
  public ContactSearchCache contactManager;
  public TextView countView;
  public RecyclerView selectedList;
  public LinearLayout selectedContainer;
  public ContactPickerFragment pickerFragment;
  public ContactAdapter selectedAdapter;
  public PageFragmentStateAdapter pagerAdapter;
  /**
   * Assigned in findViewById and registered there as the pager's page-change callback.
   */
  public androidx.viewpager2.adapter.c_2 stateAdapter;
  public CustomSearchView searchView;
  /**
   * Stays -1 when the intent carries no "picker_count_limit"; the same value is handed to both tab
   * fragments.
   */
  public int countLimit = -1;
  /**
   * Both lists are replaced by intent extras and can become null when an extra is absent; only
   * checkedList is swapped back to an empty list afterwards.
   */
  public ArrayList checkedList = new ArrayList();
  public ArrayList checkedIdList = new ArrayList();
  public long groupIdNoSelect;
  public String headerTitle;
  public long groupId;
  /**
   * Copied into the result only when positive, so the default of 0 leaves the extra out.
   */
  public long groupIdForCall;
  public String displayMode;
  public String searchText;
  public final ActionHandler selectionListener = new ActionHandler(this, 5);
  public final com.normevex.jiochatapp.ui.activitys.ActionHandler searchListener = new com.normevex.jiochatapp.ui.activitys.ActionHandler(this, 2);
  public final Handler handler = new Handler();
  public final GroupSelectorRunnable pageChangeListener = new GroupSelectorRunnable(this, 1);

  /**
   * Looks the group page up by position through the pager adapter; if the fragment there is not a
   * GroupListFragment, nothing happens. With two pages the index is 1.
   */
  public static void showGroups(CreateGroupSelectorActivity paramActivity, ArrayList paramList)
  {
    // With three pages the contacts and group tabs move one position right
    int i = paramActivity.viewPager.getAdapter().getItemCount() == 3 ? 2 : 1;
    Fragment localFragment = ((PageFragmentStateAdapter)paramActivity.viewPager.getAdapter()).createFragment(i);
    if (localFragment instanceof GroupListFragment)
    {
      GroupListFragment localGroupListFragment = (GroupListFragment)localFragment;
      String str = paramActivity.searchText;
      // The list and search key are assigned before updateEmptyState so it runs on the new
      // data with the current query.
      localGroupListFragment.filteredItems = paramList;
      localGroupListFragment.searchQuery = str;
      localGroupListFragment.updateEmptyState();
      // Only the adapter matching the fragment's mode is refreshed; in multi-select mode the group
      // adapter is left alone.
      if (localGroupListFragment.multiSelect)
      {
        BaseAdapter localPickerAdapter = localGroupListFragment.groupAdapter;
        if (localPickerAdapter != null)
          localPickerAdapter.notifyDataSetChanged();
      }
      else
      {
        BaseAdapter localGroupAdapter = localGroupListFragment.adapter;
        if (localGroupAdapter != null)
          localGroupAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Any earlier picker is removed first, so at most one overlay is attached. The activity's own
   * intent is seeded with the current selection before the picker is built from it. The extras
   * therefore stay on getIntent() for later readers.
   */
  public final void showPickerFragment(long paramLong)
  {
    if (this.pickerFragment != null)
      removeFragment(this.pickerFragment);
    View localView = findViewById(R.id.local_view);
    localView.setVisibility(View.VISIBLE);
    localView.setOnClickListener(new GroupSelectorClickListener(this, 2));
    findViewById(2131364071);
    findViewById(2131364070).setOnClickListener(new GroupSelectorClickListener(this, 0));
    Intent localIntent = getIntent();
    localIntent.putExtra("picker_checked_result_list", (ArrayList)this.selectedAdapter.items);
    localIntent.putExtra("picker_contact_type", 3);
    localIntent.putExtra("picker_enter_group", true);
    ContactPickerFragment localPickerFragment = new ContactPickerFragment(localIntent);
    this.pickerFragment = localPickerFragment;
    // Picks made in the overlay go to the same handler the tab fragments report to, so every
    // selection source shares one path.
    localPickerFragment.externalCallback = this.selectionListener;
    localPickerFragment.lastClickTime = paramLong;
    localPickerFragment.lastSelection = 2131230939;
    addFragment(2131364069, localPickerFragment);
    // The overlay zooms in over 300 ms and slows down toward the end.
    Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.expression_panel_zoom_enter);
    localAnimation.setInterpolator(new DecelerateInterpolator());
    localAnimation.setDuration(300L);
    localView.startAnimation(localAnimation);
  }

  /**
   * Builds the result from the selected strip. "data" holds the view models, and "data_id_list"
   * holds their contact ids in the same order. For example, items with ids 7 and 9 give [7, 9].
   */
  public final void submitSelection()
  {
    Intent localIntent = getIntent();
    ArrayList localArrayList = (ArrayList)selectedAdapter.items;
    localIntent.putExtra("data", localArrayList);
    long l = groupIdForCall;
    if (l > 0L)
      localIntent.putExtra("groupIdForCall", l);
    ArrayList localArrayList2 = new ArrayList();
    Iterator localIterator = localArrayList.iterator();
    while (true)
    {
      boolean bool = localIterator.hasNext();
      if (!bool)
        break;
      ContactItemViewModel localContactItemViewModel = (ContactItemViewModel)localIterator.next();
      long l2 = localContactItemViewModel.contactId;
      Long localLong = Long.valueOf(l2);
      localArrayList2.add(localLong);
    }
    localIntent.putExtra("data_id_list", localArrayList2);
    // -1 is Activity.RESULT_OK. The keyboard is hidden before finish so it does not linger over
    // the caller.
    setResult(-1, localIntent);
    InputMethodUtil.hideInputMethod(selectedList);
    finish();
  }

  /**
   * Stores the list as both items and cachedList, along with the query. A UI-thread refresh is
   * posted only when the fragment has a host activity. When it has none, the data is kept but no
   * refresh runs until something else redraws.
   */
  public final void showContacts(List paramList)
  {
    // With three pages the contacts and group tabs move one position right
    int i = viewPager.getAdapter().getItemCount() == 3 ? 1 : 0;
    Fragment localFragment = ((PageFragmentStateAdapter)viewPager.getAdapter()).createFragment(i);
    boolean bool = localFragment instanceof ContactsFragment;
    if (bool)
    {
      ContactsFragment localContactsFragment = (ContactsFragment)localFragment;
      String str = searchText;
      localContactsFragment.items = paramList;
      localContactsFragment.cachedList = paramList;
      localContactsFragment.searchKeyword = str;
      Activity localActivity = localContactsFragment.hostActivity;
      if (localActivity != null)
        localActivity.runOnUiThread(new ActionRunnable(6, localContactsFragment, str));
      // Reattached on every update, so the fragment keeps reporting to this activity's handler.
      localContactsFragment.selectionListener = selectionListener;
    }
  }

  /**
   * Serves as the view-setup step. Extras are read only when an intent exists; otherwise the field
   * defaults are kept.
   */
  @Override
  public final void findViewById()
  {
    if (getIntent() != null)
    {
      headerTitle = getIntent().getStringExtra("HEADER_TITLE");
      countLimit = getIntent().getIntExtra("picker_count_limit", -1);
      groupIdForCall = getIntent().getLongExtra("group_id_for_call", 0L);
      groupIdNoSelect = getIntent().getLongExtra("group_id_no_select", 0L);
      checkedList = (ArrayList)getIntent().getSerializableExtra("picker_checked_result_list");
      checkedIdList = (ArrayList)getIntent().getSerializableExtra("picker_checked_id_list");
    }
    viewPager = findViewById(R.id.view_pager);
    // A limit of 5 is above the page count, so neither tab is dropped when the user swipes away.
    viewPager.setOffscreenPageLimit(5);
    tabLayout = findViewById(R.id.tab_layout);
    tabLayout.setBackgroundColor(RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor());
    searchView = findViewById(2131363888).findViewById(R.id.search_view);
    contactManager = new ContactSearchCache();
    contactManager.context = this;
    selectedContainer = findViewById(R.id.selected_container);
    selectedList = findViewById(R.id.selected_list);
    // Orientation 0 is horizontal, so selected items form a sideways strip.
    LinearLayoutManager localLayoutManager = new NpaLinearLayoutManager(0);
    localLayoutManager.setOrientation(0);
    selectedList.setLayoutManager(localLayoutManager);
    countView = findViewById(R.id.count_view);
    // Replaces a missing extra so the adapter never wraps null.
    if (checkedList == null)
      checkedList = new ArrayList();
    // The adapter wraps checkedList. Its items are what submitSelection returns and what
    // showPickerFragment passes to the picker.
    ContactAdapter localContactAdapter = new ContactAdapter(checkedList);
    selectedAdapter = localContactAdapter;
    selectedList.setAdapter(localContactAdapter);
    CustomSearchView localSearchView = searchView;
    localSearchView.searchCallback = this.searchListener;
    localSearchView.findViewById(com.galsavik.jiogamessdk.R.id.search_bar).setBackgroundColor(Color.TRANSPARENT);
    // The search view starts reset, collapsed and unfocused, so the keyboard does not open on
    // entry.
    searchView.resetSearch();
    searchView.setHintText(getString(R.string.general_search));
    searchView.collapse();
    searchView.clearFocus();
    displayMode = getIntent().getStringExtra("DISPLAY_MODE");
    pagerAdapter = new PageFragmentStateAdapter(getSupportFragmentManager(), getLifecycle());
    // Each fragment is configured and then appended together with its title. Contacts therefore
    // lands at position 0 and groups at 1, the positions showContacts and showGroups use with two
    // pages.
    int i = 0;
    while (true)
    {
      Fragment[] localFragments = tabFragments;
      if (i >= localFragments.length)
        break;
      Fragment localFragment = localFragments[i];
      boolean bool = localFragment instanceof ContactsFragment;
      ActionHandler localActionHandler = selectionListener;
      if (bool)
      {
        ContactsFragment localContactsFragment = (ContactsFragment)localFragment;
        localContactsFragment.selectionLimit = countLimit;
        localContactsFragment.inviteMode = true;
        // displayMode has already been read from the intent before this loop, so every fragment
        // receives the requested mode (null when none is given).
        localContactsFragment.source = displayMode;
        localContactsFragment.pendingList = checkedIdList;
        localContactsFragment.selectionListener = localActionHandler;
      }
      else if (localFragment instanceof GroupListFragment)
      {
        GroupListFragment localGroupListFragment = (GroupListFragment)localFragment;
        // Always true here, so showGroups refreshes groupAdapter rather than adapter for this
        // screen.
        localGroupListFragment.multiSelect = true;
        localGroupListFragment.contactListListener = localActionHandler;
        localGroupListFragment.listType = displayMode;
        localGroupListFragment.groupIdNoSelect = groupIdNoSelect;
        localGroupListFragment.contactLimitCount = countLimit;
      }
      PageFragmentStateAdapter localPageFragmentStateAdapter = pagerAdapter;
      String str3 = getResources().getString(tabTitles[i]);
      localPageFragmentStateAdapter.fragments.add(localFragment);
      localPageFragmentStateAdapter.titles.add(str3);
      i++;
    }
    stateAdapter = new androidx.viewpager2.adapter.c_2(this, 3);
    // TabLayoutMediator.attach requires the ViewPager2 adapter to be set already, so setAdapter
    // must come first.
    viewPager.setAdapter(pagerAdapter);
    new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(this, 28)).attach();
    viewPager.registerOnPageChangeCallback(stateAdapter);
    viewPager.postDelayed(new GroupSelectorRunnable(this, 0), 10L);
    groupId = getIntent().getLongExtra("group_id", 0L);
    // A runnable is queued only when a positive "group_id" was passed.
    if (groupId > 0L)
      viewPager.post(new GroupSelectorRunnable(this, 2));
    // The default is applied after the fragments are configured, so it only affects later readers
    // of this field.
    if (displayMode == null)
      displayMode = "CONTACTS_SELECTOR";
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.group_contact_selector;
  }

  @Override
  public final void initData(Bundle paramBundle)
  {
    // contactManager is created in findViewById, so that step must run before this one. The list
    // is sorted with the shared contact comparator before it is stored.
    ArrayList localList = RcsAppContext.instance.getSessionManager().getContacts(2);
    Collections.sort(localList, ContactSortHelper.getContactComparator());
    contactManager.contactList = localList;
  }

  @Override
  public final void initTitle(NavBarLayout paramNavBarLayout)
  {
    // Uses the intent's HEADER_TITLE when present; otherwise falls back to the new-group title
    // string.
    String localObject = headerTitle;
    if (localObject != null)
    {
      paramNavBarLayout.setTitleText(localObject);
    }
    else
    {
      int i = R.string.chatlist_popup_newgroup;
      paramNavBarLayout.setTitleRes(i);
    }
    paramNavBarLayout.setBackButton(this);
    paramNavBarLayout.setBackButtonListener(new GroupSelectorClickListener(this, 1));
  }

  @Override
  public final void onPermissionRequestResult(Map paramMap, int paramInt)
  {
    // Forwarded only while the picker overlay exists; otherwise the result is dropped.
    ContactPickerFragment localPickerFragment = pickerFragment;
    if (localPickerFragment != null)
      localPickerFragment.checkContactsPermission(false);
  }

  @Override
  public final void onRegisterActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
  }

  @Override
  public final void onSearchResult(String paramString, List paramList, boolean paramBoolean)
  {
    // The query string and flag are ignored; only the contacts tab receives the list.
    showContacts(paramList);
  }

  @Override
  public final boolean registerReceiver()
  {
    return false;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter paramIntentFilter)
  {
  }
}

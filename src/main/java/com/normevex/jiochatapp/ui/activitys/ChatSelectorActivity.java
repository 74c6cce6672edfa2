/*
 * Builds a tabbed screen for choosing contacts or groups, where the DISPLAY_MODE and call-type
 * intent extras decide the title, which tabs exist and how each tab fragment is set up.
 * findViewById reads those extras and builds the ViewPager2 adapter, and initTitle reads
 * displayMode, so it expects findViewById to have run first. initData loads a sorted session list
 * into the search cache, and search results come back through onSearchResult, which pushes them
 * into the contacts tab. Static helpers find the recent, group or search tab by its position, and
 * that position shifts by one when SHARE_CONTACTS adds a leading recent tab. Results from the
 * group-creation and call pickers arrive in onRegisterActivityResult, and submitSelection returns
 * the merged selection to the caller.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import tasks.TabConfigurator;
import app.async.ActionRunnable;
import app.contacts.BaseFragment;
import app.contacts.ContactPickerFragment;
import app.contacts.ContactSearchFragment;
import app.contacts.ContactSearchFragment2;
import app.contacts.ContactsFragment;
import app.contacts.GroupListFragment;
import app.contact.list.ContactSelectAdapter;
import app.session.CallbackDispatcher;
import app.session.ContactSearchCache;
import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import contact.sort.ContactSortHelper;
import search.ContactListListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import android.graphics.Color;

public class ChatSelectorActivity extends BaseActivity implements ContactListListener {
    /**
     * Default tab set; findViewById always replaces both arrays according to displayMode before
     * the adapter is built.
     */
    public int[] tabTitles = {R.string.contacts, R.string.group};
    public Fragment[] tabFragments = {new ContactsFragment(), new GroupListFragment()};

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TabFragmentStateAdapter pagerAdapter;
    public View pickerContainer;
    public View selectorPanel;
    public CustomSearchView searchView;


    /**
     * Read from the launching intent in findViewById, each defaulting to false, and used to
     * configure the tab fragments.
     */
    public boolean displayGroupContacts;
    public boolean isForwardMessage;
    public boolean isCalledFromAttachment;
    public boolean isCallAudio;
    public boolean isCallAudioVideo;


    public String displayMode;
    /**
     * Query handed to the contacts and group fragments together with each new result list.
     */
    public String searchKeyword;

    /**
     * Receives the sorted session list in loadContactList; it is created in findViewById, which
     * must run before initData loads into it.
     */
    public ContactSearchCache contactSearchCache;

    public final Handler handler = new Handler();

    public int currentIndex = 0;

    /**
     * Used once by submitSelection in place of the group tab's selection while useSavedSelection
     * is true, after which the flag is cleared.
     */
    public List savedSelection = new ArrayList();
    public boolean useSavedSelection = false;
    /**
     * Registered on the pager in findViewById.
     */
    public final androidx.viewpager2.adapter.c_2 pageChangeCallback = new androidx.viewpager2.adapter.c_2(this, 2);
    /**
     * Becomes the search view's listener in findViewById.
     */
    public final CallbackDispatcher searchCallback = new CallbackDispatcher(this, 3);
    /**
     * Removed from the handler in onDestroy so it cannot run after the activity is gone.
     */
    public final ChatSelectorRunnable pendingRunnable = new ChatSelectorRunnable(this, 1);
    /**
     * Posted to the pager 10 ms after setup and removed in onDestroy.
     */
    private final ChatSelectorRunnable layoutRunnable = new ChatSelectorRunnable(this, 0);
    /**
     * Given to the overlay picker only when showGroupPicker is called for a group call.
     */
    public final ChatSelectorCallback selectionCallback = new ChatSelectorCallback(this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_chat_contact_selector;
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        // Only NOTIFY_USER_ID_REFRESH gets extra handling in onReceive; the other action is left
        // to the base class.
        intentFilter.addAction("NOTIFY_PERMISSION_CONTACT_CHANGE");
        intentFilter.addAction("NOTIFY_USER_ID_REFRESH");
    }

    @Override
    public final void onPermissionRequestResult(Map resResult, int requestCode) {
        // Forwards the permission result to every attached BaseFragment, including the pager's tab
        // fragments, so each can react to its own request code.
        for (Fragment f : (List<Fragment>) getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).onDataReceived(resResult, requestCode);
            }
        }
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        super.onReceive(action, code, bundle);
        if ("NOTIFY_USER_ID_REFRESH".equals(action)) {
            // A changed user id reloads the session list so the search cache is not left with
            // stale entries.
            loadContactList();
        }
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // Result of openCreateGroup, which launches with request code 0: the picked contact
            // ids are turned into a CreateGroupActivity request whose default name is built from
            // the user's own display name.
            case 0: {
                ArrayList<Long> ids = new ArrayList<>();
                if (data == null) return;

                ArrayList<ContactItemViewModel> selected = (ArrayList) data.getSerializableExtra("data");
                // A missing or empty selection launches nothing.
                if (selected != null && selected.size() > 0) {
                    for (ContactItemViewModel item : selected) {
                        ids.add(item.contactId);
                    }

                    String groupName = getString(R.string.group_name_default,
                            RcsAppContext.instance.getSelfContact().getDisplayName());

                    Intent intent = new Intent(this, CreateGroupActivity.class);
                    intent.putExtra("type", 4100);
                    intent.putExtra("list", ids);
                    intent.putExtra("name", groupName);

                    launchActivityForResult(intent, 17);
                }
                break;
            }

            // Identical to case 14 except that it passes 2 where case 14 passes 3.
            case 13:
                if (data != null) {
                    ArrayList<ContactItemViewModel> selected = (ArrayList) data.getSerializableExtra("data");
                    long groupId = data.getLongExtra("groupIdForCall", 0L);
                    ArrayList<Long> contactIds = new ArrayList<>();

                    if (selected != null && selected.size() > 0) {
                        for (int i = 0; i < selected.size(); i++) {
                            long id = selected.get(i).contactId;
                            // Ids of 0 or below are dropped; for picked ids [5, 0, 9] the call
                            // gets [5, 9], and it starts only if an id remains and groupIdForCall
                            // is positive (it is 0 when the extra is absent).
                            if (id > 0L) {
                                contactIds.add(id);
                            }
                        }

                        if (contactIds.size() > 0 && groupId > 0L) {
                            NavigationUtils.startAudioOrVideoCall(this, kotlinx.coroutines.y_2.g(this, contactIds, 2, groupId));
                        }
                    }
                }
                break;
            case 14:
                if (data != null) {
                    ArrayList<ContactItemViewModel> selected = (ArrayList) data.getSerializableExtra("data");
                    long groupId = data.getLongExtra("groupIdForCall", 0L);
                    ArrayList<Long> contactIds = new ArrayList<>();

                    if (selected != null && selected.size() > 0) {
                        for (int i = 0; i < selected.size(); i++) {
                            long id = selected.get(i).contactId;
                            if (id > 0L) {
                                contactIds.add(id);
                            }
                        }

                        if (contactIds.size() > 0 && groupId > 0L) {
                            NavigationUtils.startAudioOrVideoCall(this, kotlinx.coroutines.y_2.g(this, contactIds, 3, groupId));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        loadContactList();
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        // Initialize title based on display mode
        if (displayMode.equals("CONTACTS")) {
            navBarLayout.setTitleRes(R.string.contacts);
        } else if (displayMode.equals("SHARE_CONTACTS")) {
            navBarLayout.setTitleRes(R.string.share_contact);
        } else if (displayMode.equals("CALL_CONTACTS")) {
            // Any CALL_CONTACTS launch without IS_CALL_TYPE_AUDIO gets the audio-video title, even
            // if neither call flag was set.
            if (isCallAudio) {
                navBarLayout.setTitleRes(R.string.call_audio);
            } else {
                navBarLayout.setTitleRes(R.string.call_audio_video);
            }
        } else {
            navBarLayout.setTitleRes(R.string.choose_contacts_title);
        }

        navBarLayout.setBackButton(this);
        navBarLayout.setBackButtonListener(new ChatSelectorClickListener(this, 2));

        // Only CONTACTS_SELECTOR mode binds the extra nav bar callback.
        if (!displayMode.equals("CONTACTS_SELECTOR")) {
            return;
        }

        navBarLayout.bindNavCallback(new ActionHandler(this, 0));
    }

    @Override
    public final void findViewById() {
        viewPager = findViewById(R.id.pager);
        // Keeps up to five pages on each side attached; with at most three tabs, every tab
        // fragment stays created while the user swipes.
        viewPager.setOffscreenPageLimit(5);

        tabLayout = findViewById(R.id.tabs_unset);
        tabLayout.setBackgroundColor(RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor());
        pickerContainer = findViewById(R.id.jc_chat_view_picker_container);
        pickerContainer.setOnClickListener(new ChatSelectorClickListener(this, 0));

        findViewById(2131362567);
        View cancelButton = findViewById(R.id.jc_chat_btn_picker_cancel);
        cancelButton.setOnClickListener(new ChatSelectorClickListener(this, 1));
        selectorPanel = findViewById(R.id.jc_chat_view_picker_panel);

        View searchContainer = findViewById(R.id.layout_search_contact);
        searchView = searchContainer.findViewById(R.id.search_view);


        // The flags must be read before the tab loop below, which copies them into the fragments.
        displayGroupContacts = getIntent().getBooleanExtra("DISPLAY_GROUP_CONTACTS", false);
        isForwardMessage = getIntent().getBooleanExtra("IS_FORWARD_MESSAGE", false);
        isCalledFromAttachment = getIntent().getBooleanExtra("IS_CALLED_FROM_ATTACHMENT", false);
        isCallAudio = getIntent().getBooleanExtra("IS_CALL_TYPE_AUDIO", false);
        isCallAudioVideo = getIntent().getBooleanExtra("IS_CALL_TYPE_AUDIO_VIDEO", false);


        View groupSelectorLayout = findViewById(R.id.jc_chat_view_group_selector);
        displayMode = getIntent().getStringExtra("DISPLAY_MODE");

        // Audio-video call mode hides the tab strip and group selector, but the group tab is still
        // created; the loop below just leaves it unconfigured.
        if (isCallAudioVideo) {
            tabLayout.setVisibility(View.GONE);
            groupSelectorLayout.setVisibility(View.GONE);
        } else {
            groupSelectorLayout.setVisibility(View.VISIBLE);
        }

        // Must run before the equals calls below and before initTitle, which would otherwise throw
        // on a null mode.
        if (displayMode == null) {
            displayMode = "CONTACTS_SELECTOR";
        }


        contactSearchCache = new ContactSearchCache();
        contactSearchCache.context = this;


        // CONTACTS gets three tabs ending in search (index 2), SHARE_CONTACTS outside the
        // attachment flow gets three tabs starting with the recent list, and every other case gets
        // two; this is why the contacts tab is at index 1 and groups at index 2 only in the share
        // layout.
        if (this.displayMode.equals("CONTACTS")) {
            this.tabTitles = new int[]{R.string.contacts, R.string.group, R.string.search};
            this.tabFragments = new Fragment[]{
                    new ContactsFragment(),
                    new GroupListFragment(),
                    new ContactSearchFragment()
            };
        } else if (this.displayMode.equals("SHARE_CONTACTS") &&
                !this.isCalledFromAttachment) {
            this.tabTitles = new int[]{R.string.general_recent, R.string.contacts, R.string.group};
            this.tabFragments = new Fragment[]{
                    new ContactSearchFragment2(),
                    new ContactsFragment(),
                    new GroupListFragment()
            };
        } else {
            this.tabTitles = new int[]{R.string.contacts, R.string.group};
            this.tabFragments = new Fragment[]{
                    new ContactsFragment(),
                    new GroupListFragment()
            };
        }


        // The listener is attached first, and the view is expanded only to set the hint, then
        // collapsed and unfocused so the screen opens with the search bar closed.
        searchView.listener = searchCallback;
        searchView.findViewById(androidx.appcompat.R.id.search_bar).setBackgroundColor(Color.TRANSPARENT);
        searchView.expand();
        searchView.setHint(getString(R.string.search_contacts));
        searchView.collapse();
        searchView.clearFocus();


        // State adapter tied to this activity's fragment manager and lifecycle; fragments and
        // titles are appended to it in the loop.
        pagerAdapter = new TabFragmentStateAdapter(getSupportFragmentManager(), getLifecycle());

        for (int i = 0; i < tabFragments.length; i++) {
            Fragment fragment = tabFragments[i];

            if (fragment instanceof ContactSearchFragment2) {
                // the session tab needs no extra setup
            } else if (fragment instanceof ContactsFragment) {
                ContactsFragment contactsFragment = (ContactsFragment) fragment;
                contactsFragment.source = displayMode;
                contactsFragment.inviteMode = isCalledFromAttachment;

                // DISABLE_CHAT_LAUNCH switches the contacts tab to customSelection.
                if (getIntent().getBooleanExtra("DISABLE_CHAT_LAUNCH", false)) {
                    contactsFragment.customSelection = true;
                }
            } else if (fragment instanceof GroupListFragment) {
                GroupListFragment groupFragment = (GroupListFragment) fragment;

                if (!isCallAudioVideo) {
                    groupFragment.listType = this.displayMode;
                    groupFragment.multiSelect = isCalledFromAttachment;

                    // In forward mode isLoaded keeps the fragment's own value instead of
                    // DISPLAY_GROUP_CONTACTS.
                    if (!isForwardMessage) {
                        boolean shouldLoad = displayGroupContacts;
                        groupFragment.isLoaded = shouldLoad;
                    }
                }
            }

            // Fragments and titles are added in step, so position i in both adapter lists matches
            // tabTitles[i].
            String title = getResources().getString(tabTitles[i]);
            pagerAdapter.fragments.add(fragment);
            pagerAdapter.titles.add(title);
        }

        viewPager.setAdapter(pagerAdapter);
        // Links each tab to its pager page; attach must come after setAdapter.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(this, 26));
        mediator.attach();
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Delayed 10 ms so the runnable runs after the pager has been laid out.
        viewPager.postDelayed(layoutRunnable, 10L);
    }


    /**
     * Puts a new result list into the contacts tab, which is at index 0 except in the three-tab
     * SHARE_CONTACTS layout, where it is at index 1; three-tab CONTACTS mode still uses index 0.
     */
    public final void updateContactFragment(List contacts) {
        int fragmentIndex = 0;

        if (this.viewPager.getAdapter().getItemCount() == 3 && this.displayMode.equals("SHARE_CONTACTS")) {
            fragmentIndex = 1;
        }

        TabFragmentStateAdapter adapter = (TabFragmentStateAdapter) this.viewPager.getAdapter();
        Fragment tabFragment = adapter.createFragment(fragmentIndex);

        if (tabFragment instanceof ContactsFragment) {
            ContactsFragment contactsFragment = (ContactsFragment) tabFragment;
            String keyword = this.searchKeyword;

            contacts.size();

            // The same list becomes both the shown items and the cached list; the refresh is
            // posted to the UI thread only while the fragment has a host activity.
            contactsFragment.items = contacts;
            contactsFragment.cachedList = contacts;
            contactsFragment.searchKeyword = keyword;

            if (contactsFragment.hostActivity != null) {
                contactsFragment.hostActivity.runOnUiThread(new ActionRunnable(6, contactsFragment, keyword));
            }
        }
    }

    /**
     * CONTACTS and CONTACTS_SELECTOR load sessions of type 6, and any other mode, including a null
     * mode, loads type 2; the list is sorted in place with the shared contact comparator before it
     * is cached.
     */
    public final void loadContactList() {
        List contacts;

        if (this.displayMode != null &&
                (this.displayMode.equals("CONTACTS") || this.displayMode.equals("CONTACTS_SELECTOR"))) {
            contacts = RcsAppContext.instance.getSessionManager().getSessionsByType(6);
        } else {
            contacts = RcsAppContext.instance.getSessionManager().getSessionsByType(2);
        }

        Collections.sort(contacts, ContactSortHelper.getContactComparator());
        this.contactSearchCache.contactList = contacts;
    }

    /**
     * Only a ContactSearchFragment2 at index 0 is filtered, which happens only in the three-tab
     * share layout; any exception is swallowed and the tab is left as it was.
     */
    public static void filterSessionFragment(ChatSelectorActivity activity) {
        String query = activity.searchKeyword;

        try {
            activity.viewPager.getAdapter().getItemCount();
            TabFragmentStateAdapter adapter = (TabFragmentStateAdapter) activity.viewPager.getAdapter();
            Fragment fragment = adapter.createFragment(0);

            if (fragment instanceof ContactSearchFragment2) {
                ContactSearchFragment2 searchFragment = (ContactSearchFragment2) fragment;
                searchFragment.filterSessions(query);
            }
        } catch (Exception e) {
            // Ignore exceptions
        }
    }

    /**
     * Group tab is at index 1, or index 2 in the three-tab SHARE_CONTACTS layout.
     */
    public static void refreshGroupFragment(ChatSelectorActivity activity, ArrayList groups) {
        String query = activity.searchKeyword;
        int fragmentIndex = 1;

        if (activity.viewPager.getAdapter().getItemCount() == 3 &&
                activity.displayMode.equals("SHARE_CONTACTS")) {
            fragmentIndex = 2;
        }

        TabFragmentStateAdapter adapter = (TabFragmentStateAdapter) activity.viewPager.getAdapter();
        Fragment fragment = adapter.createFragment(fragmentIndex);

        if (fragment instanceof GroupListFragment) {
            GroupListFragment groupFragment = (GroupListFragment) fragment;
            groupFragment.filteredItems = groups;
            groupFragment.searchQuery = query;
            groupFragment.updateEmptyState();

            // multiSelect comes from isCalledFromAttachment, so the adapter that gets notified
            // matches the list mode chosen in findViewById.
            if (groupFragment.multiSelect) {
                if (groupFragment.groupAdapter != null) {
                    groupFragment.groupAdapter.notifyDataSetChanged();
                }
            } else {
                if (groupFragment.adapter != null) {
                    groupFragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Acts only in three-tab CONTACTS mode, where the search tab is at index 2; in all other
     * layouts the query is dropped.
     */
    public static void applySearchQuery(ChatSelectorActivity activity, String query) {
        if (activity.viewPager.getAdapter().getItemCount() == 3 &&
                activity.displayMode.equals("CONTACTS")) {

            TabFragmentStateAdapter adapter = (TabFragmentStateAdapter) activity.viewPager.getAdapter();
            Fragment fragment = adapter.createFragment(2);

            if (fragment instanceof ContactSearchFragment) {
                ContactSearchFragment searchFragment = (ContactSearchFragment) fragment;
                searchFragment.applyQuery(query);
            }
        }
    }


    @Override
    public final void onSearchResult(String s, List contactItemViewModelList, boolean b) {
        // Sorted with the same comparator as loadContactList so search results keep the order of
        // the full list.
        Collections.sort(contactItemViewModelList, ContactSortHelper.getContactComparator());
        updateContactFragment(contactItemViewModelList);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the pending runnables so they cannot run against a destroyed activity.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
        }
        if (this.viewPager != null) {
            this.viewPager.removeCallbacks(this.layoutRunnable);
        }
    }


    /**
     * Opens the group-member picker with request code 0, which case 0 of onRegisterActivityResult
     * handles.
     */
    public final void openCreateGroup() {
        AnalyticsTracker.getInstance();
        AnalyticsTracker.screenName = "Contacts";

        Intent intent = new Intent();
        intent.setClass(this, CreateGroupSelectorActivity.class);
        intent.putExtra("picker_selection_type", 1);
        intent.putExtra("picker_contact_type", 0);

        int maxMembers = RcsAppContext.instance.getSettingsManager().getServiceSettings().getGroupMaxCount();
        // The pick limit is one below the configured group maximum; a maximum of 50 allows 49
        // picks.
        intent.putExtra("picker_count_limit", maxMembers - 1);
        intent.putExtra("picker_hide_normevexAssistant", true);
        intent.putExtra("is_show_select_all", true);
        launchActivityForResult(intent, 0);
    }

    /**
     * Shows the picker panel with a 300 ms slide-in from the top.
     */
    public final void showGroupPicker(long lastClickTime, boolean isGroupCall) {
        pickerContainer.setVisibility(View.VISIBLE);

        // The extras are written into the activity's own intent, so they stay set for later
        // getIntent calls, including the result intent built in submitSelection.
        Intent intent = getIntent();
        intent.putExtra("picker_contact_type", 3);
        intent.putExtra("picker_enter_group", true);

        ContactPickerFragment picker = new ContactPickerFragment(intent);
        picker.lastClickTime = lastClickTime;
        picker.useDefaultOrder = false;

        if (isGroupCall) {
            picker.selectionListener = this.selectionCallback;
        }

        picker.lastSelection = 2131230939;
        addFragment(R.id.jc_chat_view_picker_panel, picker);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_in_from_top);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(300);
        pickerContainer.startAnimation(anim);
    }

    @Override
    public final void onResume() {
        super.onResume();


        // Runs only when the permission check passes and CONTACT_PERMISSION_FLAG is still false;
        // it records the grant and refreshes the contacts tab at currentIndex so its empty view is
        // hidden.
        if (RcsAppContext.instance.getSettingsManager().getSettings().checkContactPermission(this)) {
            boolean shouldRequest = RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("CONTACT_PERMISSION_FLAG", false);

            if (!shouldRequest) {
                RcsAppContext.instance.getSettingsManager().getSettings().markContactPermissionGranted();

                Fragment fragment = this.pagerAdapter.createFragment(this.currentIndex);

                if (fragment instanceof ContactsFragment) {
                    ContactsFragment contactsFragment = (ContactsFragment) fragment;

                    RcsAppContext.instance.getMainListener().send(new CinMessage((byte) -120));

                    if (contactsFragment.emptyView != null) {
                        contactsFragment.emptyView.setVisibility(View.GONE);
                    }

                    if (contactsFragment.contactsAdapter != null) {
                        contactsFragment.contactsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Merging happens only in the attachment flow with exactly two tabs; in every other case the
     * result carries empty lists.
     */
    public final void submitSelection() {
        ArrayList<ContactItemViewModel> selectedContacts = new ArrayList<>();

        if (this.isCalledFromAttachment && this.tabFragments.length == 2) {
            List phoneContacts = new ArrayList<>();

            ContactsFragment contactsFragment = (ContactsFragment) this.tabFragments[0];
            if (contactsFragment.friendsAdapter != null) {
                phoneContacts = contactsFragment.friendsAdapter.selected;
            }

            List rcsContacts;
            GroupListFragment groupFragment = (GroupListFragment) this.tabFragments[1];

            // Group selections come from the multi-select adapter when the list shows a
            // ContactSelectAdapter, otherwise from the fragment's selectedItems.
            if (groupFragment.listView.getAdapter() instanceof ContactSelectAdapter) {
                rcsContacts = groupFragment.groupAdapter.selected;
            } else {
                rcsContacts = groupFragment.selectedItems;
            }

            if (this.useSavedSelection) {
                rcsContacts = this.savedSelection;
                this.useSavedSelection = false;
            }

            if (phoneContacts != null && phoneContacts.size() > 0) {
                selectedContacts.addAll(phoneContacts);
            }

            // Group picks are added after phone picks and skipped when their contactId is already
            // present; phone ids [1, 2] plus group ids [2, 3] give [1, 2, 3].
            if (rcsContacts != null && rcsContacts.size() > 0) {
                for (Iterator iterator = rcsContacts.iterator(); iterator.hasNext(); ) {
                    ContactItemViewModel rcsContact = (ContactItemViewModel) iterator.next();
                    boolean isDuplicate = false;

                    for (ContactItemViewModel existingContact : selectedContacts) {
                        if (rcsContact.contactId == existingContact.contactId) {
                            isDuplicate = true;
                            break;
                        }
                    }

                    if (!isDuplicate) {
                        selectedContacts.add(rcsContact);
                    }
                }
            }
        }

        // The launching intent is reused, so its original extras go back to the caller along with
        // data and data_id_list.
        Intent resultIntent = getIntent();
        resultIntent.putExtra("data", selectedContacts);

        ArrayList<Long> contactIds = new ArrayList<>();
        for (ContactItemViewModel item : selectedContacts) {
            contactIds.add(item.contactId);
        }
        resultIntent.putExtra("data_id_list", contactIds);

        setResult(RESULT_OK, resultIntent);
        finish();
    }
}

/*
 * Lets the user pick contacts from a searchable list and hands the checked ones back to the host.
 * The Intent constructor reads the picker options and the starting selection. bindViews then finds
 * the views and chooses between a list header and the group-mode layout. setupContent uses those
 * views to configure the adapter, the list and the search box. The checkedResults list is the
 * adapter's selection object; notifySelectionChanged drives the done nav item from it, and
 * finishWithResult returns it through a selector activity or as result extras.
 */
package app.contacts;

import com.dalnetix.util.CinHelper;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.common.ContactFilter;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.contact.list.ContactSelectAdapter;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;
import search.ContactListListener;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.listener.MultiTypeListener;
import app.menu.NavItem;
import app.photo.preview.PreviewTask;
import app.session.ContactSearchCache;
import app.session.QrScanner;
import app.ui.dialog.SettingsToggleListener;
import logging.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import com.normevex.jiochatapp.R;

@SuppressLint("ValidFragment")
@TargetApi(11)
public class ContactPickerFragment extends BaseFragment
    implements AdapterView.OnItemClickListener, ContactListListener {

  public static final int DEFAULT_VALUE = 0;
  /**
   * Copied into the adapter's selectMode; value 1 also makes setupContent send an initial
   * notification with an empty list.
   */
  public int selectionType;
  /**
   * Checked contact models, never null after either constructor because a missing extra is
   * replaced by an empty list.
   */
  public ArrayList checkedResults;
  /**
   * Snapshot of checkedResults, taken in bindViews only in group mode with select-all shown; null
   * in every other case.
   */
  public ArrayList checkedCopy;
  /**
   * Given to the adapter as errorResId, but only when listType is 2.
   */
  public int unenableHintResId;
  public ArrayList checkedIds;
  public ArrayList checkedNumbers;
  public int listType;
  public ContactFilter contactFilter;
  /**
   * -1 means no limit: notifySelectionChanged reports a limit only for other values, and the
   * adapter's maxSelection receives the value unchanged.
   */
  public int countLimit;
  public int contactType;
  public boolean hideGroup;
  public boolean hideAssistant;
  /**
   * False only when the Intent carried no filter and the default filter was put in its place.
   */
  public boolean hasFilter;
  /**
   * Added to the result Intent only when positive; it is 0 when the extra is absent.
   */
  public long groupIdForCall;
  /** A group left out of the group rows (-1: none). */
  public long groupIdNotSelected = -1L;
  public LinearLayout headerLayout;
  public TextView emptyView;
  public View selectAllContainer;
  public CheckBox selectAllCheckBox;
  public LinearLayout bottomBar;
  public LinearLayout confirmLayout;
  public Button confirmButton;
  public TextView headerText;
  public boolean isKeyMode;
  public boolean enterGroupMode;
  public boolean showSendDialog;
  public boolean showSelectAll;
  public CharSequence[] sortOptions;
  /**
   * Told of each selection change after externalCallback, with the count worked out in
   * notifySelectionChanged.
   */
  public SelectionCallback selectionListener;
  public ActionHandler externalCallback;
  public ContactSelectAdapter contactAdapter;
  public long lastClickTime;
  /**
   * Count passed to selectionListener when countLimit is -1.
   */
  public int defaultSelection;
  public boolean showSections;
  /**
   * When true, setupContent resets the adapter's selectMode to 0 after taking it from
   * selectionType.
   */
  public boolean useDefaultOrder;
  public int lastSelection;
  /**
   * These four callbacks are final, so each constructor builds them once, bound to this fragment
   * instance.
   */
  public final ContactListCallbacks itemCallback;
  public final MultiTypeListener filterCallback;
  public final ContactListCallbacks searchTextCallback;
  public final ContactListCallbacks searchClearCallback;
  public PinnedHeaderListView contactList;
  public CustomSearchView searchView;
  public View emptyContainer;
  public ContactSearchCache menuHelper;
  public long selectedChatId;

  /**
   * Leaves checkedIds, checkedNumbers and contactFilter null; only the Intent constructor fills
   * them.
   */
  public ContactPickerFragment() {
    this.selectionType = 0;
    this.hideAssistant = true;
    this.countLimit = -1;
    this.hasFilter = true;
    this.isKeyMode = false;
    this.enterGroupMode = false;
    this.showSendDialog = false;
    this.showSelectAll = false;
    this.itemCallback = new ContactListCallbacks(this);
    this.filterCallback = new MultiTypeListener(this, 7);
    this.searchTextCallback = new ContactListCallbacks(this);
    this.searchClearCallback = new ContactListCallbacks(this);
    this.selectedChatId = -1L;
    this.checkedResults = new ArrayList();
  }

  /**
   * Does nothing once the activity is null or finishing, so a second call after finish() has no
   * effect. The two selector activities collect the selection themselves; any other host gets it
   * as Intent extras.
   */
  public static void finishWithResult(ContactPickerFragment fragment) {
    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
      if (fragment.getActivity() instanceof CreateGroupSelectorActivity) {
        ((CreateGroupSelectorActivity) fragment.getActivity()).submitSelection();
      } else if (fragment.getActivity() instanceof ChatSelectorActivity) {
        ((ChatSelectorActivity) fragment.getActivity()).submitSelection();
      } else {
        // "data" carries the checked models, and "data_id_list" their contactId values in the same
        // order; models with contactId 11 and 42 give [11, 42].
        Intent result = new Intent();
        result.putExtra("data", fragment.checkedResults);
        // A zero or negative id is left out, including the 0 default used when the extra was
        // missing.
        if (fragment.groupIdForCall > 0L) {
          result.putExtra("groupIdForCall", fragment.groupIdForCall);
        }

        ArrayList idList = new ArrayList();

        for (Iterator iterator = fragment.checkedResults.iterator(); iterator.hasNext(); ) {
          ContactItemViewModel model = (ContactItemViewModel) iterator.next();
          idList.add(Long.valueOf(model.contactId));
        }

        result.putExtra("data_id_list", idList);
        // -1 is Activity.RESULT_OK.
        fragment.getActivity().setResult(-1, result);
        fragment.getActivity().finish();
      }
    }
  }

  /**
   * Removes rows from the given list in place through its ListIterator, so the caller's own list
   * shrinks. With hideAssistant false the list is left untouched.
   */
  public static void removeFilteredContacts(ContactPickerFragment fragment, ArrayList list) {
    if (fragment.hideAssistant) {
      ListIterator iterator = list.listIterator();

      while (iterator.hasNext()) {
        // The user id (the row's id): the assistants are told by it, as the readable twin
        // (ui.fragments.ContactPickerFragment) does; the phone book contact id is small too.
        long contactId = ((ContactItemViewModel) iterator.next()).id;
        if (CinHelper.isAssistant(contactId)) {
          iterator.remove();
        }
      }
    }
  }

  /**
   * Must run before setupContent, which uses the list, search view and confirm views found here.
   * It reads enterGroupMode and showSelectAll, so the values from the Intent constructor decide
   * the layout.
   */
  @Override
  public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedState) {
    this.contactList = view.findViewById(R.id.contact_list_view);
    this.bottomBar = view.findViewById(R.id.contact_picker_bottom_bar);
    this.headerLayout = view.findViewById(R.id.contact_picker_header_layout);
    this.confirmButton = view.findViewById(R.id.contact_picker_confirm_button);
    this.confirmLayout = view.findViewById(R.id.contact_picker_confirm_layout);
    View searchContainer = view.findViewById(2131363888);
    this.emptyContainer = this.headerLayout.findViewById(R.id.contact_picker_empty_container);
    this.searchView = searchContainer.findViewById(R.id.search_view);
    this.selectAllContainer = view.findViewById(R.id.contact_picker_select_all_container);
    this.selectAllCheckBox = view.findViewById(R.id.contact_select_check);
    this.emptyView = view.findViewById(R.id.contact_picker_empty_view);
    // The list shows emptyView whenever its adapter has no rows.
    this.contactList.setEmptyView(this.emptyView);
    // Outside group mode the header is added as a list header and select-all stays hidden.
    if (!this.enterGroupMode) {
      View header = View.inflate(this.getActivity(), 2131558910, null);
      this.headerText = header.findViewById(R.id.contact_picker_list_header_text);
      this.contactList.addHeaderView(header);
      this.selectAllContainer.setVisibility(View.GONE);
    } else {
      // Group mode uses the fixed header text in the layout instead of a list header.
      this.headerText = view.findViewById(R.id.contact_picker_header_text);
      this.headerText.setVisibility(View.VISIBLE);
      if (this.showSelectAll) {
        this.selectAllContainer.setVisibility(View.VISIBLE);
        ((TextView) this.selectAllContainer.findViewById(R.id.contact_picker_select_all_text))
            .setText(this.getString(R.string.selectall));
        this.selectAllCheckBox.setButtonDrawable(2131232263);
        // The check box reacts through SettingsToggleListener with 5. A tap on the row goes
        // through PickerClickListener type 0, which flips the box and starts the select-all task.
        this.selectAllCheckBox.setOnCheckedChangeListener(new SettingsToggleListener(this, 5));
        this.selectAllContainer.setOnClickListener(new PickerClickListener(this, 0));
        // Holds the selection as it stood when the views were bound.
        this.checkedCopy = new ArrayList();
        this.checkedCopy.addAll(this.checkedResults);
      }
    }

  }

  /**
   * Adds no actions; isBroadcastEnabled returns false as well.
   */
  @Override
  public final void configureFilter(IntentFilter filter) {
  }

  /**
   * externalCallback gets the list and whether a limit is set. selectionListener also gets a
   * count: countLimit, or defaultSelection when countLimit is -1. For example, countLimit 5 gives
   * (list, 5, true), and countLimit -1 with defaultSelection 0 gives (list, 0, false). The method
   * ends by setting the done item from checkedResults, not from the list passed in.
   */
  public final void notifySelectionChanged(ArrayList list) {
    int limit = this.countLimit;
    if (this.externalCallback != null) {
      boolean limited;
      if (limit != -1) {
        limited = true;
      } else {
        limited = false;
      }

      this.externalCallback.updateSelectedCount(list, limited);
    }

    if (this.selectionListener != null) {
      int count = this.countLimit;
      if (count == -1) {
        count = this.defaultSelection;
      }

      this.checkedResults.size();
      SelectionCallback callback = this.selectionListener;
      boolean hasLimit;
      if (limit != -1) {
        hasLimit = true;
      } else {
        hasLimit = false;
      }

      callback.onSelectionChanged(list, count, hasLimit);
    }

    this.updateSelectAllState();
  }

  /**
   * Does nothing when checkOfflineToast returns true. With contacts permission it starts a QR
   * scan; without it, permission is requested only when requestIfMissing is true.
   */
  public final void checkContactsPermission(boolean requestIfMissing) {
    if (!ChatTextFormatter.checkOfflineToast(this.getActivity())) {
      if (PermissionUtils.hasContactsPermission(this.getActivity())) {
        (new QrScanner(this)).startScan(QrScanner.QR_FORMATS);
      } else if (requestIfMissing) {
        PermissionUtils.requestContactsPermission(this.getActivity());
      }
    }
  }

  @Override
  public final void onSearchResult(String keyword, List contacts, boolean finished) {
    if (this.getActivity() != null && !this.getActivity().isFinishing()) {
      this.getActivity().runOnUiThread(new com.clevertap.android.sdk.inapp.SearchResultsRunnable(this, keyword, finished, contacts, 6));
    }
  }

  @Override
  public final void onDataReceived(Map data, int type) {
    // Passes false, so incoming data can start the scan when permission is already held but never
    // asks for it.
    this.checkContactsPermission(false);
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
  }

  @Override
  public final void onReceive(String action, int type, Bundle extras) {
  }

  /**
   * Toggles the done nav item that setupNavBar hides at start: visible with at least one checked
   * contact, hidden at zero.
   */
  public final void updateSelectAllState() {
    NavItem doneItem = navBarLayout.getNavItem(R.id.RcsMenu_ChannelsFeed_MyChannel);
    if (this.checkedResults.size() > 0) {
      doneItem.setVisible(true);
    } else {
      doneItem.setVisible(false);
    }
  }

  @Override
  public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public final boolean isBroadcastEnabled() {
    return false;
  }

  /**
   * A null bar is ignored. The done item starts hidden until updateSelectAllState shows it.
   */
  @Override
  public final void setupNavBar(NavBarLayout navBarLayout) {
    if (navBarLayout == null) {
      return;
    }

    navBarLayout.bindNavCallback(new ContactListCallbacks(this));
    navBarLayout.getNavItem(R.id.RcsMenu_ChannelsFeed_MyChannel).setVisible(false);
  }

  @Override
  public final int getLayoutId() {
    return 2131558722;
  }

  /**
   * Needs the views found in bindViews, so it runs after bindViews. It builds the two options for
   * the confirm button's dialog, then sets up the adapter, the list, the background task and the
   * search box.
   */
  @Override
  public final void setupContent() {
    // The confirm button's list dialog shows these two entries in this order.
    this.sortOptions = new CharSequence[]{this.getString(R.string.more_scan),
        this.getString(R.string.general_newcontacts)};
    this.menuHelper = new ContactSearchCache();
    this.menuHelper.context = this;
    int backgroundColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();
    this.confirmLayout.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    this.confirmButton.setOnClickListener(new PickerClickListener(this, 1));
    this.contactAdapter = new ContactSelectAdapter(this.getActivity());
    ContactSelectAdapter adapter = this.contactAdapter;
    // selectMode is first taken from selectionType; the useDefaultOrder check below can overwrite
    // it with 0.
    adapter.selectMode = this.selectionType;
    ((ContactListAdapter) adapter).selectMode = this.showSections;
    // The adapter holds the same list object as checkedResults, not a copy.
    adapter.selected = this.checkedResults;
    if (this.useDefaultOrder) {
      adapter.selectMode = 0;
    }

    adapter.clickable = false;
    // countLimit is passed as is, -1 included.
    adapter.maxSelection = this.countLimit;
    adapter.showSections = true;
    adapter.callback = this.itemCallback;
    adapter.unsignedLabel = this.getString(R.string.general_group);
    adapter.unlabeledLabel = "";
    // With list type 2, the starting selection is also handed over as blocked, paired with
    // unenableHintResId as errorResId.
    if (this.listType == 2) {
      adapter = this.contactAdapter;
      adapter.blocked = this.checkedResults;
      adapter.errorResId = this.unenableHintResId;
    }

    super.registerForContextMenu(this.contactList);
    this.contactList.setFastScrollAlwaysVisible(false);
    this.contactList.setVerticalScrollbarPosition(2);
    this.contactList.setScrollBarStyle(33554432);
    this.contactList.setDividerHeight(0);
    this.contactList.setFocusableInTouchMode(true);
    this.contactList.requestFocus();
    this.contactList.setOnItemClickListener(this);
    ViewHelper.disableOverScroll(this.contactList);

    // PreviewTask runs on the shared thread pool; an exception while starting it is swallowed and
    // setup continues.
    try {
      AsyncTask previewTask = new PreviewTask(this, 0);
      previewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } catch (Exception e) {
    }

    this.searchView.textCallback = this.searchTextCallback;
    this.searchView.clearCallback = this.searchClearCallback;
    this.searchView.bindListeners();
    this.searchView.setHint(this.getString(R.string.general_search));
    this.searchView.resetState();
    this.searchView.clearFocus();
    // Only selection type 1 sends the initial notification, with an empty list, so the listeners
    // hear of the mode before any click. updateSelectAllState then sets the done item from the
    // starting checkedResults.
    if (this.selectionType != 0) {
      int type = this.selectionType;
      if (type == 1) {
        this.notifySelectionChanged(new ArrayList<>());
      }
    }

  }

  /**
   * Sets the same defaults as the no-arg constructor, then overrides them from extras. A missing
   * extra keeps the default: without picker_count_limit, countLimit stays -1. Null lists become
   * empty lists, and a missing filter becomes NOT_SHOW_BLOCKED_AND_ME with hasFilter false.
   */
  public ContactPickerFragment(Intent intent) {
    this.selectionType = 0;
    this.hideAssistant = true;
    this.countLimit = -1;
    this.hasFilter = true;
    this.isKeyMode = false;
    this.enterGroupMode = false;
    this.showSendDialog = false;
    this.showSelectAll = false;
    this.itemCallback = new ContactListCallbacks(this);
    this.filterCallback = new MultiTypeListener(this, 7);
    this.searchTextCallback = new ContactListCallbacks(this);
    this.searchClearCallback = new ContactListCallbacks(this);
    this.selectedChatId = -1L;
    this.isKeyMode = intent.getBooleanExtra("KEY", false);
    this.enterGroupMode = intent.getBooleanExtra("picker_enter_group", false);
    this.showSelectAll = intent.getBooleanExtra("is_show_select_all", false);
    this.showSendDialog = intent.getBooleanExtra("picker_show_send_dialog", false);
    this.selectionType = intent.getIntExtra("picker_selection_type", 0);
    this.checkedResults = (ArrayList) intent.getSerializableExtra("picker_checked_result_list");
    this.checkedIds = (ArrayList) intent.getSerializableExtra("picker_checked_id_list");
    this.checkedNumbers = (ArrayList) intent.getSerializableExtra(
        "picker_checked_number_list");
    this.listType = intent.getIntExtra("picker_checked_list_type", 0);
    this.contactFilter = (ContactFilter) intent.getSerializableExtra("picker_contact_filer");
    this.countLimit = intent.getIntExtra("picker_count_limit", -1);
    this.contactType = intent.getIntExtra("picker_contact_type", -1);
    this.unenableHintResId = intent
        .getIntExtra("picker_checked_list_type_unenable_hint_res_id", 0);
    this.hideGroup = intent.getBooleanExtra("picker_hide_group", false);
    this.groupIdForCall = intent.getLongExtra("group_id_for_call", 0L);
    // Assistants stay hidden unless the extra explicitly passes false.
    this.hideAssistant = intent.getBooleanExtra("picker_hide_normevexAssistant", true);
    if (this.checkedResults == null) {
      this.checkedResults = new ArrayList();
    }

    if (this.checkedIds == null) {
      this.checkedIds = new ArrayList();
    }

    if (this.checkedNumbers == null) {
      this.checkedNumbers = new ArrayList();
    }

    if (this.contactFilter == null) {
      this.hasFilter = false;
      this.contactFilter = ContactFilter.NOT_SHOW_BLOCKED_AND_ME;
    }

  }
}

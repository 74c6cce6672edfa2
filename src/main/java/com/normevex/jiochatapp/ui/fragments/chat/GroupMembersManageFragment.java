/*
 * Lists a group's members in a grid topped by an add-member header and an invite header, and
 * routes taps to the contact picker, a mode switch or a member's card. setupContent and bindViews
 * prepare the contact cache, the self contact, the grid and its adapter. bindGroup then binds an
 * RCSGroup, rebuilds the member list and sends a request with the group's id and version through
 * the main listener. Broadcasts for the bound group trim or rebuild the list, onResume requests
 * cards for members lacking a mobile number, and onContactSelected sends a request naming a chosen
 * contact.
 */
package com.normevex.jiochatapp.ui.fragments.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import androidx.appcompat.app.CinRequestHandler;
import com.normevex.jiochatapp.manager.GroupManager;

import app.chat.click.ContactListAdapter;
import app.chat.click.ContactSelectListener;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.listener.TaggedLongClickListener;
import app.notify.SelfCardHandler;

import logging.ViewHelper;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.GridHeaderItem;
import com.normevex.jiochatapp.ui.viewsupport.GroupMemberAdapter;
import com.normevex.jiochatapp.ui.viewsupport.GroupMemberGridView;
import com.normevex.jiochatapp.ui.viewsupport.HeaderContainerView;
import com.normevex.jiochatapp.utils.NavigationUtils;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupMembersManageFragment extends BaseFragment implements
                                                             android.widget.AdapterView.OnItemClickListener,
                                                             ContactSelectListener {

  /**
   * Replaced with a fresh list on every refreshMemberList call; it is also the source of the ids
   * handed to the contact picker.
   */
  public ArrayList memberList = null;

  public GroupMemberGridView memberGrid = null;

  public View inviteHeaderView = null;

  public View addMemberHeaderView = null;

  public boolean adminMode;

  public ContactListAdapter memberAdapter = null;

  public RCSGroup group = null;

  public TContact currentUser = null;

  public GroupManager groupManager = null;

  public GroupMembersManageFragment() {
    super();
  }

  /**
   * Inflates the invite header on first use and caches it. bindViews assigns the same field, so
   * once views are bound this returns that view.
   */
  public final View getInviteHeaderView() {
    if (inviteHeaderView == null) {
      inviteHeaderView = View.inflate(getActivity(), R.layout
          .activity_chat_groupchat_manage_members_header_invite,
          null);
    }
    return inviteHeaderView;
  }

  public final View getAddMemberHeaderView() {
    if (addMemberHeaderView == null) {
      addMemberHeaderView = View.inflate(getActivity(), R.layout
          .activity_chat_groupchat_manage_members_header_add_member,
          null);
    }
    return addMemberHeaderView;
  }

  /**
   * Keeps only member ids that the session manager resolves to a contact, so unresolved members
   * are left out until a later refresh finds them. With no group or no group manager the list is
   * empty. memberAdapter must already exist, so bindViews has to run first.
   */
  public final void refreshMemberList() {
    memberList = new ArrayList();
    if (this.groupManager != null && group != null) {
      List<Long> members = group.getMemberIds();
      for (Long id : members) {
        TContact c = RcsAppContext.instance.getSessionManager().getContact(id);
        if (c != null) {
          memberList.add(c);
        }
      }
    }
    memberAdapter.isNewGroup = false;
    ContactListAdapter ada = memberAdapter;
    ada.currentUser = currentUser;
    ada.group = group;
    memberAdapter.setMembers(memberList);
    memberAdapter.notifyDataSetChanged();
  }

  public final TaggedLongClickListener memberLongClickListener =
      new TaggedLongClickListener(this, 3);

  /**
   * Binding order matters: currentUser, set by setupContent, is read for the creator check, and
   * the member list is rebuilt before the request goes out. The long-click listener is attached
   * only when the current user is the group's creator, and cleared otherwise, including for a null
   * group.
   */
  public final void bindGroup(RCSGroup group) {
    this.group = group;
    if (group != null && currentUser.getUserId() == this.group.creatorId) {
      memberGrid.setOnItemLongClickListener(memberLongClickListener);
    } else {
      memberGrid.setOnItemLongClickListener(null);
    }
    memberAdapter.showCreator = adminMode;
    refreshMemberList();
    // Nothing is sent without a group or a main listener. The request carries the group id under
    // header 2, the stored group version under header 21 and the value 1 under header 19.
    if (this.group != null && RcsAppContext.instance.getMainListener() != null) {
      CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
      RCSGroup g = this.group;

      long id = g.groupId;
      long version = g.version;
      CinMessage requestBuilder =
          CinRequestHandler.createRequest((long) 4, (byte) 16);

      requestBuilder.addHeader(new CinHeader((byte) 2, id));
      requestBuilder.addHeader(new CinHeader((byte) 21, version));
      requestBuilder.addHeader(new CinHeader((byte) 19, 1));
      listener.send(requestBuilder);
    }
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Any mode other than 0 is ended by the first click: the adapter returns to mode 0, the
    // long-click listener is attached again and the tapped item is not handled.
    boolean isNormalMode = (memberAdapter.mode == 0);
    if (!isNormalMode) {
      memberAdapter.mode = 0;
      memberAdapter.notifyDataSetChanged();

      memberGrid.setOnItemLongClickListener(memberLongClickListener);
      return;
    }

    TContact u = memberAdapter.getItem(position);
    if (u == null) {
      return;
    }
    // Two fixed user ids select special actions: -10000001 opens the contact picker and -10000002
    // switches the adapter to mode 1. Any other id is a member whose card is opened.
    if (u.getUserId() == -10000001L) {
      Intent intent = new Intent(getActivity(), CreateGroupSelectorActivity.class);
      if (memberAdapter.isNewGroup) {
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext()
            .getContentResolver(), null, 300L, 101L, 1034L, 3001011034L, 0, 1L);
        // For a new group the picker limit is the service-wide maximum minus one, e.g. 100 gives
        // 99.
        intent.putExtra("picker_count_limit",
            RcsAppContext.instance.getSettingsManager().getServiceSettings().getGroupMaxCount() - 1);
      } else {
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext()
            .getContentResolver(), null, 300L, 102L, 1002L, 3001021002L, 0, 1L);
        // For an existing group the limit is the room left, e.g. a max of 50 with 12 members
        // allows 38 picks; the count comes from the adapter, not from memberList.
        intent.putExtra("picker_count_limit", memberAdapter
            .group.groupMaxCount - memberAdapter
            .getMemberCount());
      }
      intent.putExtra("HEADER_TITLE", getResources().getString(R.string.contact_select_string));
      intent.putExtra("picker_hide_normevexAssistant", true);

      intent.putExtra("picker_selection_type", 1);
      intent.putExtra("picker_contact_type", 0);
      {
        // Ids are taken from memberList, so members that did not resolve to a contact are not in
        // this list.
        ArrayList checkedContactIds = new ArrayList();
        for (TContact member : (ArrayList<TContact>) memberList) {
          checkedContactIds.add(member.getUserId());
        }
        intent.putExtra("picker_checked_id_list", checkedContactIds);
      }
      intent.putExtra("picker_checked_list_type", 1);
      intent.putExtra("is_show_select_all", true);
      // The host activity must be a BaseActivity for the launch below. The result uses request
      // code 2, and this fragment's handleActivityResult does nothing with it.
      if (!memberAdapter.isNewGroup) {
        intent.putExtra("group_id_no_select", group.groupId);
      }
      ((BaseActivity) getActivity()).launchActivityForResult(intent, 2);
    } else if (u.getUserId() == -10000002L) {
      memberAdapter.mode = 1;
      memberAdapter.notifyDataSetChanged();
    } else {
      BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext()
              .getContentResolver(),
          null, 300L, 102L, 1008L, 3001021008L, 0, 1L);

      // Self opens the personal card screen, an assistant id opens AssistantActivity with its user
      // id, and anyone else goes through NavigationUtils.
      if (u.getUserId() == currentUser.getUserId()) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalCardActivity.class);
        getActivity().startActivity(intent);
      } else if (CinHelper.isAssistant(u.getUserId())) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AssistantActivity.class);
        intent.putExtra("user_id", u.getUserId());
        getActivity().startActivity(intent);
      } else {
        NavigationUtils.openContactCard(this.getActivity(), u);
      }
    }
  }

  @Override
  public final boolean isBroadcastEnabled() {
    return true;
  }

  @Override
  public final void configureFilter(IntentFilter filter) {
    filter.addAction("NOTIFY_GROUP_LIST_REFRESH_UI");
    filter.addAction("NOTIFY_GROUP_KICK_USER");
    filter.addAction("NOTIFY_TRANSFER_GROUP_ADMIN_UI");
    filter.addAction("NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS_UI");
    filter.addAction("NOTIFY_USER_BECOME_ADMIN_UI");
    filter.addAction("NOTIFY_GET_CARD");
    filter.addAction("NOTIFY_GROUP_INIT");
  }

  @Override
  public final void onReceive(String broadcastKey, int resultCode, Bundle broadcastData) {
    // A missing group_id reads as 0. Broadcasts for another group are dropped, but when no group
    // is bound every broadcast is handled.
    final long groupId = broadcastData.getLong("group_id");
    if (group != null && groupId != group.groupId) {
      return;
    }
    if ("NOTIFY_GROUP_KICK_USER".equals(broadcastKey)) {
      dismissProgressDialog();
      // Only result 0x100003 removes the user from the adapter; any other result just closes the
      // dialog.
      if (resultCode == 0x100003) {
        long userId = broadcastData.getLong("user_id");
        memberAdapter.removeMember(userId);
      }
    } else if ("NOTIFY_GROUP_LIST_REFRESH_UI".equals(broadcastKey)
        || "NOTIFY_GET_CARD".equals(broadcastKey)
        || "NOTIFY_GROUP_INIT".equals(broadcastKey)) {
      // Reloads the group from groupManager, which setupContent took from the contact cache, then
      // rebuilds the list.
      group = groupManager.getGroupById(groupId);
      refreshMemberList();
    } else if ("NOTIFY_TRANSFER_GROUP_ADMIN_UI".equals(broadcastKey)
        || "NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS_UI".equals(broadcastKey)
        || "NOTIFY_USER_BECOME_ADMIN_UI".equals(broadcastKey)) {
      // Admin changes refresh the list only on result 0x100003; other results are ignored.
      if (resultCode == 0x100003) {
        group = RcsAppContext.instance.getContactCache().getGroupById(groupId);
        refreshMemberList();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (group != null) {
      List users = group.getMemberIds();
      if (!users.isEmpty()) {
        for (int i = 0; i < users.size(); i++) {
          long uid = ((Long) users.get(i)).longValue();
          TContact c =
              RcsAppContext.instance.getSessionManager().getContact(uid);
          if (c == null || TextUtils.isEmpty(c.resolveMobileNum())) {
            CinMessage req = SelfCardHandler.buildCardRequest(uid, 0L, true);
            CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
            if (listener != null) {
              listener.send(req);
            }
          }
        }
      }
    }
  }

  @Override
  public final void onDataReceived(Map receivedData, int authFailed) {

  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_chat_groupchat_manage_members;
  }

  @Override
  public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle
      savedInstanceState) {
    memberGrid = view.findViewById(R.id.grid);
    // The invite header goes through addHeaderView. The add-member header is wrapped by hand below
    // and inserted at index 0 of headerViewInfos, so it comes before the invite header.
    View inviteHeader = inviteHeaderView = View.inflate(getActivity(), R.layout
        .activity_chat_groupchat_manage_members_header_invite, null);
    memberGrid.addHeaderView(inviteHeader, true);
    View addMemberHeader = View.inflate(getActivity(), R.layout
        .activity_chat_groupchat_manage_members_header_add_member, null);
    addMemberHeaderView = addMemberHeader;

    // Add the add-member view as a full-width, selectable grid header
    GroupMemberGridView grid = memberGrid;
    ListAdapter adapter = grid.getAdapter();
    // setAdapter is only called further down in this method, so this check and the notify at the
    // end matter only if the grid already has an adapter.
    if (adapter != null && !(adapter instanceof GroupMemberAdapter)) {
      throw new IllegalStateException(
          "Cannot add header view to grid -- setAdapter has already been called.");
    }
    ViewGroup.LayoutParams layoutParams = addMemberHeader.getLayoutParams();
    GridHeaderItem headerItem = new GridHeaderItem();
    HeaderContainerView headerContainer = new HeaderContainerView(grid, grid.getContext(), 0);
    // View.inflate with a null parent leaves the header without layout params, so this copy is
    // normally skipped.
    if (layoutParams != null) {
      addMemberHeader.setLayoutParams(
          new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height));
      headerContainer.setLayoutParams(
          new AbsListView.LayoutParams(layoutParams.width, layoutParams.height));
    }
    headerContainer.addView(addMemberHeader);
    headerItem.view = addMemberHeader;
    headerItem.viewContainer = headerContainer;
    headerItem.data = null;
    headerItem.isSelectable = true;
    // the group's portrait and name stand first, above the invite header's rows
    grid.headerViewInfos.add(0, headerItem);
    if (adapter != null) {
      ((GroupMemberAdapter) adapter).dataSetObservable.notifyChanged();
    }

    ViewHelper.disableOverScroll(memberGrid);
    memberAdapter = new ContactListAdapter(getActivity());
    memberAdapter.listener = this;
    memberGrid.setAdapter(memberAdapter);
    memberGrid.setOnItemClickListener(this);
    super.hasNavBar = false;
  }

  @Override
  public final void setupNavBar(NavBarLayout layout) {

  }

  @Override
  public final void setupContent() {
    groupManager = RcsAppContext.instance.getContactCache();
    currentUser = RcsAppContext.instance.getSelfContact();
  }

  @Override
  public final void onContactSelected(TContact contact) {
    // The progress dialog is shown before the checks below, so an early return dismisses it.
    showProgressDialog(0, 0, true, false, null);
    if (group == null || contact == null || RcsAppContext.instance
        .getSelfContact() == null ||
        RcsAppContext.instance.getMainListener() == null) {
      dismissProgressDialog();
      return;
    }
    // The outer request names the group id and the sender's own name. The chosen contact's id and
    // name go into a nested message that is serialized as the body. The dialog is not dismissed
    // here; onReceive closes it on NOTIFY_GROUP_KICK_USER.
    CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
    RCSGroup g = group;

    long id = g.groupId;
    long userId = contact.getUserId();
    String contactName =
        RcsAppContext.instance.getSelfContact().getRcsName();
    String userName = contact.getRcsName();

    CinRequest requestBuilder =
        CinRequestHandler.createRequest((long) 3, (byte) 16);

    requestBuilder.addHeader(new CinHeader((byte) 2, id));
    requestBuilder.addHeader(new CinHeader((byte) 23, contactName));

    CinRequest childBuilder =
        new CinRequest((byte) 16);

    childBuilder.addHeader(new CinHeader((byte) 1, userId));
    childBuilder.addHeader(new CinHeader((byte) 2, userName));
    requestBuilder.addBody(childBuilder.toBytes());

    listener.send(requestBuilder);
  }

  @Override
  public final void handleActivityResult(int requestCode, int resultCode, Intent data) {

  }
}

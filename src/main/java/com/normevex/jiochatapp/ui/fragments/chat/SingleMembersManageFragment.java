/*
 * Shows the member grid for a single contact, holding at most the one contact named by contactId
 * or userAccount. bindViews creates the grid and adapter, setupContent fetches the contact cache
 * and the self contact, and loadMembers then fills the adapter. Kick broadcasts remove a member
 * from the adapter, and member-change broadcasts reload the grid with no entries.
 */
package com.normevex.jiochatapp.ui.fragments.chat;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevex.jiochatapp.manager.GroupManager;

import app.chat.click.ContactListAdapter;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;
import app.listener.TaggedLongClickListener;
import app.notify.SelfCardHandler;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.GroupMemberGridView;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.util.ArrayList;
import java.util.Map;

public class SingleMembersManageFragment extends BaseFragment {
  public ArrayList memberList = null;

  public GroupMemberGridView memberGrid = null;

  public ContactListAdapter memberAdapter = null;

  public TContact currentUser = null;

  public GroupManager groupManager = null;

  /**
   * These must be set before loadMembers(true): a positive contactId is looked up first, otherwise
   * a non-empty userAccount is looked up by number.
   */
  public long contactId;
  public String userAccount;
  public boolean selectMode;

  @Override
  public final boolean isBroadcastEnabled() {
    return true;
  }

  @Override
  public final void configureFilter(IntentFilter filter) {
    filter.addAction("NOTIFY_GROUP_MEMBER_CHANGED");
    filter.addAction("NOTIFY_GROUP_KICK_USER");
  }

  @Override
  public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public final void onDataReceived(Map receivedData, int failType) {
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_chat_groupchat_manage_members;
  }

  @Override
  public final void bindViews(
          LayoutInflater inflater,
          ViewGroup container,
          View view,
          Bundle savedInstanceState) {
    memberGrid = view.findViewById(R.id.grid);
    memberAdapter = new ContactListAdapter(getActivity());
    memberAdapter.listener = adapterListener;
    memberGrid.setAdapter(memberAdapter);
    memberGrid.setOnItemClickListener(itemClickListener);
    hasNavBar = false;
  }

  @Override
  public final void setupNavBar(NavBarLayout layout) {

  }

  @Override
  public final void setupContent() {
    groupManager = RcsAppContext.instance.getContactCache();
    currentUser = RcsAppContext.instance.getSelfContact();
  }

  /**
   * With showAddButton false the list stays empty and the adapter's isNewGroup is false; with true
   * the list holds exactly one contact and isNewGroup is true. The adapter's group is cleared
   * either way.
   */
  public final void loadMembers(boolean showAddButton) {
    memberList = new ArrayList();

    if (showAddButton) {
      TContact m = null;
      if (contactId > 0) {
        m = RcsAppContext.instance.getSessionManager().getContact(contactId);
      } else if (!TextUtils.isEmpty(userAccount)) {
        m = RcsAppContext.instance.getSessionManager().getContactByNumber(userAccount);
      }
      // When neither lookup finds a contact, a placeholder is built from contactId and userAccount
      // with active status 1, so the grid still has an entry.
      if (m == null) {
        TUser user = new TUser();
        user.setUserId(contactId);
        user.setPhoneNumber(userAccount);
        m = new TContact();
        m.setActiveStatus(1);
        m.setRcsUser(user);
      }
      // A contact that is not RCS-active triggers a card request carrying the card version stored
      // locally for that user id; the contact is still added to the list right away.
      if (!m.isRcsActive()) {
        long userId = m.getUserId();
        long currentVersion =
            RCSContactDataDAO.getCardVersionByUserId(RcsAppContext.instance.getContext().getContentResolver(),
                userId);
        CinMessage updateRequest = SelfCardHandler
            .buildCardRequest(userId, currentVersion, false);
        RcsAppContext.instance.getMainListener().send(updateRequest);
      }
      memberList.add(m);
    }
    memberAdapter.isNewGroup = showAddButton;
    ContactListAdapter ada = memberAdapter;
    ada.currentUser = currentUser;
    ada.group = null;
    memberAdapter.setMembers(memberList);
    memberAdapter.notifyDataSetChanged();
  }

  public final ItemClickDispatcher itemClickListener =
      new ItemClickDispatcher(this, 18);

  public final TaggedLongClickListener memberDeleteListener =
          new TaggedLongClickListener(this, 4);

  public final MultiTypeListener adapterListener =
      new MultiTypeListener(this, 16);

  public static final int DEFAULT_INDEX = 0;

  @Override
  public final void onReceive(String broadcastKey, int resultCode, Bundle broadcastData) {
    broadcastData.getLong("group_id");
    // Kick results other than 0x100003 only close the progress dialog.
    if ("NOTIFY_GROUP_KICK_USER".equals(broadcastKey)) {
      dismissProgressDialog();
      if (resultCode == 0x100003) {
        long userId = broadcastData.getLong("user_id");
        memberAdapter.removeMember(userId);
      }
    } else if ("NOTIFY_GROUP_MEMBER_CHANGED".equals(broadcastKey)) {
      // Reloading with false empties the list, e.g. one contact shown becomes zero.
      loadMembers(false);
    }
  }
}

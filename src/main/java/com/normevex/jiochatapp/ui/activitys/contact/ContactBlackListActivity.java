/*
 * Shows the contacts returned by the session cache's getStarredContacts and sends block requests
 * for contacts picked on another screen. initData sends a type-6 request through the main
 * listener, builds the adapter once and fills the list with refreshList, which also records a
 * size-bucket buried point. onRegisterActivityResult takes the picker result for request code 6
 * and sends either a single-contact packet or a batch packet, then shows a wait dialog. onReceive
 * closes that dialog on "NOTIFY_HANDLE_BLACK_LIST", logs analytics and refreshes the list. It also
 * refreshes on card and user-id broadcasts.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.CinRequestHandler;

import app.contact.list.ContactRowAdapter;
import app.core.RcsAppContext;
import app.ui.dialog.MessageProgressDialog;
import app.config2.NetworkStateMonitor;
import app.notify.BlackListHandler;
import app.notify.DialogUtils;
import app.session.CallbackDispatcher;
import app.session.ContactSearchCache;
import toast.ToastUtils;
import util.StringUtils;

import com.dalnetix.cinclient.entity.RequestBuilder;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Block list of selected contacts.
 */
public class ContactBlackListActivity extends BaseActivity {

  public static final int INITIAL_STATE = 0;

  public ListView        listView;
  public ContactRowAdapter     adapter;
  public ArrayList<TContact>    blackList;
  public MessageProgressDialog  progressDialog;

  /**
   * Replaces the adapter's items with the cached list and redraws it. It then writes exactly one
   * buried-point entry, whose ids are picked by list size: 0, 1–3, 4–6, 7–10 or above 10. For
   * example, 5 contacts falls in 4–6 and uses 1009L and 7001041009L. Every branch passes the
   * actual size as the last argument.
   */
  public final void refreshList() {
    ContactSearchCache sm = RcsAppContext.instance.getSessionManager();
    blackList = sm.getStarredContacts();
    adapter.items = blackList;
    adapter.notifyDataSetChanged();

    final int blackListSize = blackList.size();

    // The branches are checked in order, so the final else catches every size above 10. The lower
    // bounds in the else-if tests are already implied by the earlier branches.
    if(blackListSize == 0) {
      // Update Buried Point as numberOfBlockedContacts = 0
      BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700L, 104L, 1007L,
          7001041007L, 1, blackListSize);
    } else if(blackListSize >=1 && blackListSize <= 3) {
      // Update Buried Point as numberOfBlockedContacts = 1 - 3
      BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700L, 104L, 1008L,
          7001041008L, 1, blackListSize);
    } else if(blackListSize >=4 && blackListSize <= 6) {
      // Update Buried Point as numberOfBlockedContacts = 4-6
      BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700L, 104L, 1009L,
          7001041009L, 1, blackListSize);
    } else if (blackListSize >= 7 && blackListSize <= 10) {
      // Update Buried Point as numberOfBlockedContacts = 7-10
      BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700L, 104L, 1010L,
          7001041010L, 1, blackListSize);
    } else {
      //Update Buried Point as numberOfBlockedContacts > 10
      BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700L, 104L, 1011L,
          7001041011L, 1, blackListSize);
    }
  }

  /**
   * The dialog is created on first use and reused after that. It is only shown when not already
   * visible, so back-to-back requests never stack dialogs; onReceive dismisses it.
   */
  public final void showProgressDialog2() {
    if (progressDialog == null) {
      progressDialog = DialogUtils.createProgressDialog(this, getResources().getString(R.string.general_pleasewait), true, null);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final void findViewById() {
    // The empty-state view is attached to the list so it shows whenever the adapter holds no rows.
    listView = findViewById(R.id.list_view);
    View view = findViewById(2131364061);
    ImageView imgView = findViewById(R.id.emptyLayout_img_mid);
    imgView.setBackgroundResource(2131231116);
    listView.setEmptyView(view);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    // The request goes out before the list is drawn. The rows shown right away come from the local
    // cache, and they are redrawn when the listened-for broadcasts arrive with code 1048579.
    RcsAppContext.instance.getMainListener().send(CinRequestHandler.createRequest(6L, (byte) 1));
    // The adapter is built only once, so calling initData again keeps the existing adapter and its
    // items.
    if (adapter == null) {
      adapter = new ContactRowAdapter(this,
          new ActionHandler(this, 4));
    }
    listView.setDividerHeight(0);
    listView.setScrollbarFadingEnabled(true);
    listView.setFocusableInTouchMode(true);
    listView.requestFocus();
    listView.setAdapter(adapter);
    // This must follow the adapter setup, because refreshList writes straight into adapter.items.
    refreshList();
  }

  @Override
  public final void initTitle(NavBarLayout navBarLayout) {
    navBarLayout.setTitleRes(R.string.general_blacklist);
    navBarLayout.setBackButton(this);
    navBarLayout.bindNavCallback(new CallbackDispatcher(this, 9));
  }

  @Override
  public final void onReceive(String action, int errorCode, Bundle bundle) {
    if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
      // The dialog is dismissed before the error code is checked, so it closes on every outcome,
      // not only on success.
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      // Only code 1048579 causes the extras to be read and the list refreshed. Any other code just
      // closes the dialog.
      if (errorCode == 1048579) {
        ArrayList<Long> userIdList = (ArrayList<Long>) bundle.getSerializable("user_id_list");
        long status = bundle.getLong("status");
        long user_id = bundle.getLong("user_id");
        // When status is 1, a single id is looked up to report that contact's RCS flag, and
        // several ids are reported as true. The success toast appears only when the "KEY" extra is
        // 1.
        if (status == 1L) {
          if (userIdList.size() == 1) {
            TContact contact = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(userIdList.get(0));
            if (contact != null) {
              AnalyticsTracker.getInstance().trackRcsStatus(contact.isRcsActive());
            }
          } else {
            AnalyticsTracker.getInstance().trackRcsStatus(Boolean.TRUE);
          }

          if (bundle.getInt("KEY") == 1) {
            ToastUtils.showToast(R.string.block_success, this);
          }

        } else if (user_id == 0 && null != userIdList) {
          // The other path runs when the user_id extra is 0 and a list is present. It logs
          // "Unblock_Contact" with the stored initiation point and "Yes" or "No" from the first
          // contact's RCS flag.
          TContact contact = RcsAppContext.instance.getSessionManager().getFirstContactByGroupId(userIdList.get(0));
          if (contact != null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            boolean rcsStatus = contact.isRcsActive();
            HashMap eventMap = tracker.createEventMap("Unblock_Contact");
            eventMap.put("Initiation_Point", AnalyticsTracker.initiationPoint);
            eventMap.put("NormeVex_Contact", rcsStatus ? "Yes" : "No");
            tracker.logEvent("Unblock_Contact", eventMap);
          }
        }
        // This runs after either status branch, and also when neither matched.
        refreshList();
      }
    } else if ("NOTIFY_GET_CARD".equals(action) || "NOTIFY_USER_ID_REFRESH".equals(action)) {
      if (errorCode == 1048579) {
        // Card and user-id broadcasts only reload the list, and only on the same code.
        refreshList();
      }
    }
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentFilter) {
    StringUtils.addActions(intentFilter, "NOTIFY_HANDLE_BLACK_LIST", "NOTIFY_GET_CARD", "NOTIFY_USER_ID_REFRESH");
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result for request code 6 is handled; every other result is ignored.
    if ((resultCode == Activity.RESULT_OK) && (requestCode == 6)) {
      AnalyticsTracker.getInstance();
      // The initiation point is set before the network check, so it is already "Blocked List" when
      // the unblock event is logged later.
      AnalyticsTracker.initiationPoint = "Blocked List";
      // When offline, a toast is shown and nothing is sent, so no dialog appears.
      if (!NetworkStateMonitor.isNetworkAvailable(this)) {
        ToastUtils.showToast(R.string.general_operatfail, this);
        return;
      }
      if (data == null) {
        return;
      }
      @SuppressWarnings("unchecked")
      ArrayList<ContactItemViewModel> blackListAdd = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
      if (blackListAdd == null || blackListAdd.isEmpty()) {
        return;
      }
      // If the selected contact to be blocked is only ONE
      if (blackListAdd.size() == 1) {
        final ContactItemViewModel contactItemModel = blackListAdd.get(0);
        final long userId = contactItemModel.id;
        final String mobileNumber = contactItemModel.telnum;
        final String nickName = contactItemModel.name;

        // A single contact needs a positive id and a non-empty number. Otherwise the method
        // returns silently and sends nothing.
        if (userId <= 0 || TextUtils.isEmpty(mobileNumber)) {
          return;
        }

        // Update Buried Point for block single contact
        BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700L, 104L, 1013L,
            7001041013L, 0, 1L);

        // The single-contact packet carries 1 plus the id, number and name. The wait dialog then
        // stays up until the block-list broadcast arrives.
        CinMessage packet = BlackListHandler.buildBlackListRequest(mobileNumber, 1, userId, nickName);
        RcsAppContext.instance.getMainListener().send(packet);
        showProgressDialog2();
      } else {
        // Incase user has selected more than one contact for processing
        ArrayList<RequestBuilder> userList = new ArrayList<>();
        // Each selected contact is copied into a RequestBuilder, and entries with an id of 0 or
        // less are dropped. For example, selected ids 12, 0 and 40 give two entries. The number is
        // not checked on this path.
        for (ContactItemViewModel temp : blackListAdd) {
          RequestBuilder userInfo = new RequestBuilder();
          userInfo.userId = temp.id;
          userInfo.token = temp.telnum;
          userInfo.nickname = temp.name;
          if (userInfo.userId > 0) {
            userList.add(userInfo);
          }
        }
        // If every entry was dropped, nothing is sent and no dialog is shown.
        if (userList.isEmpty()) {
          return;
        }
        // The batch packet is a type-5 request with header (10, 1L), and it gets one body per kept
        // contact. This path records no buried point.
        CinMessage packet = CinRequestHandler.createRequest(5L, (byte) 1);
        packet.addHeader(new CinHeader((byte) 10, 1L));
        for (RequestBuilder user : userList) {
          packet.add(RequestBuilder.buildRequest(user.nickname, user.token, user.userId));
        }
        RcsAppContext.instance.getMainListener().send(packet);
        showProgressDialog2();
      }

    }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_contact_black_list;
  }

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {
    // no need
  }
}

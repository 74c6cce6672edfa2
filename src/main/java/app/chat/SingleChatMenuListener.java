/*
 * Builds and handles the top menu of the one-to-one chat screen. getMenuAdapter adds items only
 * for an RCS-active contact: audio and video call, more options and chat theme. Unless the user id
 * is an assistant, it also adds group chat and block. It stores the call, video and block items on
 * the activity. onItemAction dispatches by item id to analytics, settings screens, calls or the
 * group-member picker, and always returns false. Block either sends a blacklist request at once or
 * shows a confirm dialog whose OK reaches onWarningDialogOK.
 */
package app.chat;

import com.dalnetix.util.CinHelper;
import android.content.Intent;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatSettingActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SessionThemeSettingActivity;

import app.notify.BlackListHandler;
import app.core.RcsAppContext;
import app.ui.dialog.WarningDialogListener;
import app.callsignal.MenuBuilder;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.config2.NetworkStateMonitor;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import toast.ToastUtils;
import app.socket.AnalyticsTracker;

import java.util.ArrayList;

public final class SingleChatMenuListener implements NavBarCallback, WarningDialogListener
{
  public final SingleChatActivity activity;

  public SingleChatMenuListener(SingleChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void setMenuAdapter(MenuBuilder menuAdapter)
  {
  }

  @Override
  public final boolean onItemAction(NavItem item)
  {
    SingleChatActivity activity = this.activity;
    switch (item.itemId) {
      case R.id.menu_shared_files:
        // Shared files only records a page view and hides the activity's panels. No screen is
        // opened here.
        AnalyticsTracker.getChatTracker().trackPage("P2P Chat");
        activity.hideAllPanels();
        break;

      case R.id.menu_mute:
        // Blocking needs a network. Without one, only a toast is shown.
        if (!NetworkStateMonitor.isNetworkAvailable(activity)) {
          ToastUtils.showToast(R.string.connect_fail, activity);
        } else {
          AnalyticsTracker.getSettingsTracker().getClass();
          AnalyticsTracker.sourcePage = "Chat Window";
          // For a NormeVex contact the block request is sent at once, with no confirmation. Other
          // contacts get a dialog, and the request is sent from onWarningDialogOK.
          if (activity.isNormeVexContact) {
            if (activity.contact == null || RcsAppContext.instance.getMainListener() == null) {
              // Returning before showProgressDialog leaves no spinner when there is no contact or
              // no connection.
              return false;
            }
            activity.showProgressDialog(0, 0, true, false, null);
            long userId = activity.contact.getUserId();
            // This path passes 0 and the contact's resolved mobile number. The dialog path in
            // onWarningDialogOK passes 1 and activity.phoneNumber.
            CinMessage request = BlackListHandler.buildBlackListRequest(activity.contact.resolveMobileNum(), 0, userId, activity.contact.getDisplayName());
            RcsAppContext.instance.getMainListener().send(request);
          } else {
            SingleChatActivity.showConfirmDialog(activity);
          }
        }
        break;

      case R.id.menu_chat_theme:
        // Each event's paraValue is type, channel and paraName written one after another. Here
        // 300, 101 and 1036 give 3001011036.
        int type = 300;
        int channel = 101;
        int paraName = 1036;
        long paraValue = 3001011036L;
        int paraValueType = 0;
        long paraValueNum = 1;
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, type, channel, paraName, paraValue, paraValueType, paraValueNum);
        Intent theIntent = new Intent(activity, SessionThemeSettingActivity.class);
        AnalyticsTracker.getBuriedTracker().screenName = "P2P Chat";
        theIntent.putExtra("user_id", activity.userId);
        // Request code 11 is also used by the more options item.
        activity.launchActivityForResult(theIntent, 11);
        break;

      case R.id.menu_more_options:
        // These assignments reuse the locals declared in the chat theme case, which is legal
        // because the whole switch body shares one scope.
        type = 300;
        channel = 101;
        paraName = 1022;
        paraValue = 3001011022L;
        paraValueType = 0;
        paraValueNum = 1;
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, type, channel, paraName, paraValue, paraValueType, paraValueNum);
        Intent intent = new Intent();
        intent.setClass(activity, SingleChatSettingActivity.class);
        // In a one-to-one chat isGroupSession holds whether the contact is active: an active
        // contact's user id is passed; for another, 0, and the settings screen goes by phone_number.
        if (activity.isGroupSession)
          intent.putExtra("user_id", activity.userId);
        else {
          intent.putExtra("user_id", 0);
        }
        // phone_number and KEY are always sent. session_id is sent only when a session exists.
        intent.putExtra("phone_number", activity.phoneNumber);
        if (activity.session != null)
          intent.putExtra("session_id", activity.session.getSessionId());
        intent.putExtra("KEY", activity.isGroupSession);
        activity.launchActivityForResult(intent, 11);
        break;

      case R.id.menu_more_call:
        if (activity.chatActionHandler != null) {
          // The pause flag becomes isReInvite and is then cleared, so only the first call after it
          // was set passes true.
          boolean isReInvite = activity.isPaused;
          activity.chatActionHandler.startCall(isReInvite);
          activity.isPaused = false;
        }
        break;

      case R.id.menu_more_video:
        if (activity.chatActionHandler != null)
          activity.chatActionHandler.openChat();
        break;

      case R.id.menu_group_chat:
        AnalyticsTracker.getSettingsTracker().getClass();
        AnalyticsTracker.pageName = "P2P Chat";
        // type is reused here to hold the group member cap.
        type = (int) RcsAppContext.instance.getSettingsManager().getServiceSettings().getGroupMaxCount();

        Intent aIntent = new Intent(activity, CreateGroupSelectorActivity.class);
        // The limit is the group cap minus 2. For example, a cap of 10 gives a limit of 8, and
        // a cap below 2 gives a negative limit.
        aIntent.putExtra("picker_count_limit", type - 2);
        // The picker hides the assistant and allows multiple selection, from list type 1 below.
        aIntent.putExtra("picker_hide_normevexAssistant", true);
        aIntent.putExtra("picker_selection_type", 1);
        aIntent.putExtra("picker_contact_type", 0);
        aIntent.putExtra("picker_checked_list_type", 1);
        // The pre-checked list holds only this chat's user id. Request code 2 marks the group
        // picker's result.
        ArrayList aList = new ArrayList();
        aList.add(Long.valueOf(activity.userId));
        aIntent.putExtra("picker_checked_id_list", aList);
        aIntent.putExtra("is_show_select_all", true);
        activity.launchActivityForResult(aIntent, 2);
      }

    return false;
  }

  @Override
  public final MenuBuilder getMenuAdapter()
  {
    MenuBuilder menuBuilder = new MenuBuilder(17);
    SingleChatActivity activity = this.activity;

    // With no contact, or an inactive one, the builder is returned empty.
    if ((activity.contact != null) && (activity.contact.isRcsActive())) {
      activity.callMenu = menuBuilder.addItem(R.id.menu_more_call, R.drawable.ic_action_call, R.string.audio, 0, true);
      activity.callMenu.checked = true;
      activity.videoMenu = menuBuilder.addItem(R.id.menu_more_video, R.drawable.ic_action_video2, R.string.video, 0, true);

      activity.videoMenu.checked = true;
      menuBuilder.addItem(R.id.menu_more_options, 0, R.string.chat_more_options, 0, false);
      menuBuilder.addItem(R.id.menu_chat_theme, 0, R.string.contact_details_chat_theme, 0, false);

      if (!CinHelper.isAssistant(activity.userId)) {
        if ((activity.contact != null) && (activity.contact.isRcsActive())) {
          menuBuilder.addItem(R.id.menu_group_chat, 0, R.string.group_chat, 0, false);
        }
        activity.titleMenu = menuBuilder.addItem(R.id.menu_mute, 0, R.string.blacklist_block, 0, false);

        // The block item's group field holds a string resource id chosen by contact type. For a
        // NormeVex contact this replaces the blacklist_block label it was built with.
        activity.titleMenu.group = (activity.isNormeVexContact ? R.string.stranger_chat_block : R.string.blacklist_block);
        // After the label change, clearNavItems is called on the item's change listener when one
        // is attached.
        if (activity.titleMenu.changeListener != null) {
          activity.titleMenu.changeListener.clearNavItems();
        }
      }
    }

    return menuBuilder;
  }

  @Override
  public final void onWarningDialogCancel(int requestCode)
  {
  }

  @Override
  public final void onWarningDialogOK(int requestCode)
  {
    SingleChatActivity activity = this.activity;
    // Without a contact the confirmation does nothing.
    if (activity.contact != null) {
      AnalyticsTracker.getSettingsTracker().getClass();
      AnalyticsTracker.sourcePage = "Chat Window";
      // The progress dialog is shown only after the listener check, so a null listener shows no
      // spinner and sends no request.
      if (RcsAppContext.instance.getMainListener() != null) {
        this.activity.showProgressDialog(0, 0, true, false, null);
        CinMessage request = BlackListHandler.buildBlackListRequest(activity.phoneNumber, 1, activity.userId, activity.contact.getDisplayName());
        RcsAppContext.instance.getMainListener().send(request);
      }
    }
  }
}

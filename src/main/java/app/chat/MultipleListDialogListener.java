/*
 * Serves MultipleListActivity as its navigation bar, warning dialog and toggle listener. The menu
 * has one checked entry. Choosing it flags analytics, records a buried point and launches
 * CreateGroupSelectorActivity for a result. The toggle stores pendingDelete. With type 1, OK
 * deletes the local media of the item at the adapter's viewMode when pendingDelete is set, and
 * then deletes the selected message.
 */
package app.chat;

import android.content.Intent;

import app.callsignal.MenuBuilder;
import app.chat.click.MessageListAdapter;
import app.core.RcsAppContext;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.socket.AnalyticsTracker;
import app.ui.dialog.ToggleListener;
import app.ui.dialog.WarningDialogListener;
import app.chat.message.MessageUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;
import com.normevex.jiochatapp.R;

public final class MultipleListDialogListener
  implements NavBarCallback, WarningDialogListener, ToggleListener
{
  /**
   * Read only by onWarningDialogOK, where 1 selects deletion and other values do nothing.
   */
  public final int type;
  public final MultipleListActivity activity;

  public MultipleListDialogListener(MultipleListActivity activity, int type)
  {
    this.type = type;
    this.activity = activity;
  }

  public final void onToggled(boolean isChecked)
  {
    // Stored here and read only when the dialog is confirmed.
    this.activity.pendingDelete = isChecked;
  }

  public MenuBuilder getMenuAdapter()
  {
    MenuBuilder menuBuilder = new MenuBuilder(17);
    // checked is set on the entry that the builder returns.
    menuBuilder.addEntry(2131364215, 2131231662, R.string.ic_menu_create_group_broadcast_description, 0, true).checked = true;

    return menuBuilder;
  }

  public void setMenuAdapter(MenuBuilder paramBaseMenuAdapter)
  {
  }

  @Override
	public boolean onItemAction(NavItem item) {
    switch (item.itemId)
    {
    // The picker is started with request code 0 and fixed extras: selection type 1, contact type
    // 0, count limit -1, assistant hidden and select-all shown.
    case 2131364215:
      AnalyticsTracker.getInstance().fromMultipleList = Boolean.valueOf(true);
      BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 103L, 1005L, 3001031005L,0, 1L);
      Intent localIntent = new Intent();

      BaseActivity activity = this.activity;
      localIntent.setClass(activity, CreateGroupSelectorActivity.class);
      localIntent.putExtra("picker_selection_type", 1);
      localIntent.putExtra("picker_contact_type", 0);
      localIntent.putExtra("picker_count_limit", -1);
      localIntent.putExtra("picker_hide_normevexAssistant", true);
      localIntent.putExtra("is_show_select_all", true);
      activity.launchActivityForResult(localIntent, 0);
      break;
    }

    // false is returned for every item, including the handled one.
    return false;
  }

  public void onWarningDialogCancel(int requestCode)
  {
  }

  public void onWarningDialogOK(int requestCode) {
      switch (type) {
          case 1:
          {
              MultipleListActivity activity = this.activity;
              // Media is deleted only when the toggle is on. viewMode holds the position set by
              // MultipleListItemLongClickListener, so it picks the long-pressed item.
              if (activity.pendingDelete) {
                  MessageListAdapter messageListAdapter = activity.messageAdapter;
                  if (messageListAdapter != null) {
                      MessageBase item = messageListAdapter.getItem(messageListAdapter.viewMode);
                      if (item != null) {
                          MessageUtils.deleteLocalMedia(activity, item);
                      }
                  }
              }
              // The message is deleted whether or not its media was.
              activity.deleteSelectedMessage();
              break;
          }
          default:
              break;
      }
  }


}

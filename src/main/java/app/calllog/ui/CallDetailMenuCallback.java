/*
 * Builds the four-item menu for the call detail screen, sets which items are visible from the
 * activity's stranger flag and contact state, and runs the chosen action. getMenuAdapter creates
 * the items, and setMenuAdapter then hides the ones that do not apply. onItemAction handles a tap
 * in one of four ways: it adds a contact, confirms a block through a dialog answered to
 * MultiDispatchListener, sends an unblock request on the main listener, or queues TypedAsyncTask
 * code 12 on the activity's task runner.
 */
package app.calllog.ui;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.callsignal.MenuBuilder;
import app.listener.MultiDispatchListener;
import app.core.RcsAppContext;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.background.tasks.TypedAsyncTask;
import app.notify.BlackListHandler;
import app.notify.DialogUtils;

import com.normevex.jiochatapp.ui.calllog.CallDetailActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import toast.ToastUtils;
import app.config2.NetworkStateMonitor;
import com.normevex.jiochatapp.R;
import android.view.View;

/***
 * Menu adapter class
 *
 */

final public class CallDetailMenuCallback implements NavBarCallback {
    
    public final CallDetailActivity activity;

    public CallDetailMenuCallback(CallDetailActivity activity) {
        this.activity = activity;    // detail activity
    }

    @Override
    public MenuBuilder getMenuAdapter() {
        // 17 is passed to MenuBuilder unchanged. Every item is added with the same zero arguments
        // and false flag, and its visibility is decided in setMenuAdapter.
        MenuBuilder adapter = new MenuBuilder(17);
        adapter.addItem(R.id.id_add_new_contact,
                0,
                R.string.general_newcontacts,
                0, false);
        // Blacklist
        adapter.addItem(R.id.menu_ic_add_description,
                0,
                R.string.contact_addlist,
                0, false);

        // Remove from blacklist
        adapter.addItem(2131364207,
                0,
                R.string.general_unblock,
                0, false);
        // Delete
        adapter.addItem(2131364253,
                0,
                R.string.general_empty,
                0, false);

        return adapter;
    }

    @Override
    public void setMenuAdapter(MenuBuilder adapter) {
        // Strangers get the add-contact item; known contacts do not.
        if (activity.isStranger) {
            // If it is a stranger, show the add item
            adapter.findItem(R.id.id_add_new_contact).setVisibility(View.VISIBLE);
        } else {
            adapter.findItem(R.id.id_add_new_contact).setVisibility(View.GONE);
        }
        // No contact, hide
        if (activity.contact == null) {
            // Without a contact neither block nor unblock can apply, so both are hidden.
            adapter.findItem(R.id.menu_ic_add_description).setVisibility(View.GONE);
            adapter.findItem(2131364207).setVisibility(View.GONE);
        } else if (activity.contact.isRcsActive()) {
            // Active contact
            activity.isBlacklisted = activity.contact.isRcsBlack();
            if (activity.isBlacklisted) {
                adapter.findItem(R.id.menu_ic_add_description).setVisibility(View.GONE);
                adapter.findItem(2131364207).setVisibility(View.VISIBLE);
            } else {
                adapter.findItem(R.id.menu_ic_add_description).setVisibility(View.VISIBLE);
                adapter.findItem(2131364207).setVisibility(View.GONE);
            }
        } else {
            // A contact that is not RCS-active cannot be blocked or unblocked from this menu, so
            // both items are hidden.
            adapter.findItem(R.id.menu_ic_add_description).setVisibility(View.GONE);
            adapter.findItem(2131364207).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onItemAction(NavItem item) {

        switch (item.itemId) {
            case R.id.id_add_new_contact:        // 加為好友
                // The header text is used as the name only when it is non-empty. An empty header
                // passes null for the name, and the phone number is still passed.
                NavigationUtils.insertContact(activity,
                        activity.headerView.getText().length() > 0 ?
                                activity.headerView.getText().toString() :
                                null,
                        activity.phoneNumber);
                break;

            case R.id.menu_ic_add_description:    // 加到黑名单
                // When offline, a failure toast is shown instead of the dialog.
                if (!NetworkStateMonitor.isNetworkAvailable(activity)) {
                    ToastUtils.show(R.string.general_operatfail, activity);
                } else if (activity.contact != null) {
                    // MultiDispatchListener with code 5 receives the dialog's answer. With no
                    // contact the tap does nothing.
                    DialogUtils.showNormalDialog(activity,
                            0,
                            activity.getString(R.string.contact_addlist),
                            activity.getString(R.string.contact_blockexp),
                            activity.getString(2131951897),
                            activity.getString(2131951875),
                            new MultiDispatchListener(activity, 5),
                            true);
                }
                break;

            case 2131364207:    // 从黑名单中移除
                if (!NetworkStateMonitor.isNetworkAvailable(activity)) {
                    ToastUtils.show(R.string.general_operatfail, activity);
                } else {
                    // The contact is dereferenced directly. This item is visible only when
                    // activity.contact is non-null and RCS-active (see setMenuAdapter).
                    long userId = activity.contact.getUserId();
                    // The request carries the number, 0, the user id and the display name. It is
                    // sent on the main listener, and a progress dialog is shown after the send.
                    CinMessage packet = BlackListHandler.buildBlackListRequest(activity.contact.resolveMobileNum(),
                            0,
                            userId,
                            activity.contact.getDisplayName());
                    RcsAppContext.instance.getMainListener().send(packet);
                    activity.showProgressDialog6();
                }
                break;

            case 2131364253:        // 删除会话记录
                // Deletion runs as TypedAsyncTask code 12 on the activity's task runner, with an
                // empty argument array.
                activity.taskRunner.executeTask(new TypedAsyncTask(this, 12), new Void[0]);
                break;

            default:
                break;
        }
        // Returns false for every item, whether or not it was handled.
        return false;
    }
}

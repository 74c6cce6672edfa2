/*
 * Contact upload settings: a toggle stored under SYNC_CONTACT_SETTING, a manual sync button and a
 * restore button. startSync sends status 1 through the main service connection and shows a
 * progress dialog. NOTIFY_PHONE_BOOK_UPLOAD_PORCESS broadcasts then update the percentage, or
 * close the dialog with a success toast, an error toast or a no-contacts dialog. Each sync start
 * and each upload broadcast re-arms a 61-second timeoutRunnable, so it fires only after 61 seconds
 * without news; onDestroy cancels it.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.group.actions.SwitchRunnable;
import app.notify.DialogUtils;
import setting.dialog.RestoreProgressDialog;
import toast.ToastUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class SyncContactSettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
   public static final int DEFAULT_STATE = 0;
   public ToggleButton syncSwitch;
   public View syncSettingsView;
   public RestoreProgressDialog progressDialog;
   public final Handler timeoutHandler = new Handler();
   public final SwitchRunnable timeoutRunnable = new SwitchRunnable(this, 13);

   /**
    * The dialog is dismissed and its reference dropped only while it is showing; a dialog that
    * exists but is hidden stays referenced.
    */
   public final void dismissProgressDialog2() {
      Dialog dialog = this.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         this.progressDialog.dismiss();
         this.progressDialog = null;
      }

   }

   public final void startSync() {
      // Removing before posting keeps at most one pending timeout, so repeated taps restart the
      // 61-second window instead of stacking timeouts.
      this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
      this.timeoutHandler.postDelayed(this.timeoutRunnable, 61000L);
      RcsAppContext.instance.getMainListener().sendStatus(1, -1L);
      this.progressDialog = new RestoreProgressDialog(this);
      // The dialog shows 0% until the first progress broadcast arrives.
      this.progressDialog.setMessage(this.getString(R.string.sync_backup_message, new Object[]{" 0%"}));
      this.progressDialog.show();
   }

   @Override
   public final void onClick(View view) {
      int id = view.getId();
      if (id == R.id.contact_restore_btn) {
         this.startActivity(new Intent(this, ContactRestoreActivity.class));
      } else if (id == R.id.contact_sync_btn) {
         this.startSync();
      }

   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("SYNC_CONTACT_SETTING", isChecked);
      int visibility;
      // The settings container is hidden (GONE, 8) while the toggle is on and shown (VISIBLE, 0)
      // while it is off.
      if (isChecked) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      this.syncSettingsView.setVisibility(visibility);
      if (isChecked) {
         // Turning the toggle on also sends status 6; turning it off sends nothing.
         RcsAppContext.instance.getMainListener().sendStatus(6, -1L);
      }

   }

   @Override
   public final void onReceive(String action, int status, Bundle bundle) {
      super.onReceive(action, status, bundle);
      if (action.equals("NOTIFY_PHONE_BOOK_UPLOAD_PORCESS")) {
         // Every upload broadcast, whatever its status, restarts the timeout.
         this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
         this.timeoutHandler.postDelayed(this.timeoutRunnable, 61000L);
         if (status == 1048577) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
               int index = bundle.getInt("index");
               // An index of 0 shows 0% and returns early, before total_count is read.
               if (index == 0) {
                  this.progressDialog.setMessage(this.getString(R.string.sync_backup_message, new Object[]{" 0%"}));
                  return;
               }

               int totalCount = bundle.getInt("total_count");
               // The integer math multiplies first: 37 of 120 gives 3700 / 120 = 30%.
               this.progressDialog.setMessage(this.getString(R.string.sync_backup_message, new Object[]{" " + index * 100 / totalCount + "%"}));
            }
         } else if (status == 1048579) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
               // 100% is shown only if the dialog is up. The dialog is then dismissed and the
               // success toast shown either way.
               this.progressDialog.setMessage(this.getString(R.string.sync_backup_message, new Object[]{" 100%"}));
            }

            this.dismissProgressDialog2();
            ToastUtils.showToast(R.string.sync_backup_sucess, this);
         } else if (status == 1048578) {
            this.dismissProgressDialog2();
            ToastUtils.showToast(R.string.common_unknow_error, this);
         } else if (status == 1048580) {
            this.dismissProgressDialog2();
            // The dialog offers cancel and reconnect buttons, and its button handling is built
            // with this activity.
            DialogUtils.createDialog(this, 0, null, this.getString(R.string.sync_backup_no_contacts_tips), this.getString(R.string.share_cancel_button), this.getString(R.string.global_reconn), new ActionHandler(this, 26), true).show();
         }
      }

   }

   @Override
   public final void initTitle(NavBarLayout layout) {
      layout.setBackButton(this);
      layout.setTitleRes(R.string.upload_contact_title);
   }

   @Override
   public final void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
   }

   @Override
   public final boolean registerReceiver() {
      return true;
   }

   @Override
   public final int getLayoutId() {
      return R.layout.sync_contact_setting_layout;
   }

   @Override
   public final void setBroadcaseFilter(IntentFilter filter) {
      filter.addAction("NOTIFY_PHONE_BOOK_UPLOAD_PORCESS");
   }

   @Override
   public final void initData(Bundle bundle) {
      // setChecked calls the listener only when the state changes. If the stored value is false
      // and the button starts unchecked, no status is sent and the container keeps its layout
      // visibility.
      this.syncSwitch.setChecked(RcsAppContext.instance.getSettingsManager().getPreferences().getBoolean("SYNC_CONTACT_SETTING", false));
   }

   @Override
   public final void findViewById() {
      this.syncSwitch = this.findViewById(R.id.sync_contact_setting_btn);
      this.syncSwitch.setOnCheckedChangeListener(this);
      this.syncSettingsView = this.findViewById(R.id.sync_setting_container);
      this.findViewById(R.id.contact_sync_btn).setOnClickListener(this);
      this.findViewById(R.id.contact_restore_btn).setOnClickListener(this);
   }

   @Override
   public final void onPermissionRequestResult(Map map, int requestCode) {
   }

   @Override
   public void onDestroy() {
      // Removing the callback before super.onDestroy stops the timeout from firing on a destroyed
      // activity.
      this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
      super.onDestroy();
   }
}

/*
 * Holds three text inputs (old, new and confirmed value) and a button that runs a BackgroundTask
 * on the shared thread pool. The account's mobile number is loaded into a prompt view and kept in
 * savedPassword when data is initialised. The keyboard is hidden whenever the screen pauses. The
 * activity registers for no broadcasts, and its nav bar gets a CallbackDispatcher built with this
 * activity.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import app.imaging.ImageUtils;


import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.message.BackgroundTask;
import app.core.RcsAppContext;
import app.session.CallbackDispatcher;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class PasswordSettingActivity extends BaseActivity implements View.OnClickListener {
   public TextView savedPasswordView;
   public String savedPassword;
   public EditText oldPasswordInput;
   public EditText newPasswordInput;
   public EditText confirmPasswordInput;
   public String newPassword;
   public String confirmPassword;
   public BackgroundTask changePasswordTask;
   public final Handler handler = new Handler();

   @Override
   public final void onClick(View view) {
      if (view.getId() == R.id.button) {
         try {
            // A new task is created on every tap because an AsyncTask instance can be executed
            // only once; the field keeps only the latest one.
            changePasswordTask = new BackgroundTask(this);
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
            // on the default serial executor. The single argument 1 is passed to the task.
            changePasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
         } catch (Exception e) {
         }
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      // Hiding the keyboard on pause keeps it from staying on screen after this activity leaves
      // the foreground.
      ImageUtils.hideKeyboard(this.getCurrentFocus());
   }

   @Override
   public final boolean registerReceiver() {
      return false;
   }

   @Override
   public final void setBroadcaseFilter(IntentFilter filter) {
   }

   @Override
   public final void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
   }

   @Override
   public final int getLayoutId() {
      return R.layout.password_setting_layout;
   }

   @Override
   public final void findViewById() {
      this.savedPasswordView = this.findViewById(R.id.old_password_save_prompt);
      this.oldPasswordInput = this.findViewById(R.id.password_input_old);
      this.newPasswordInput = this.findViewById(R.id.password_input_new);
      this.confirmPasswordInput = this.findViewById(R.id.password_input_confirm);
      ((Button)this.findViewById(R.id.button)).setOnClickListener(this);
   }

   @Override
   public final void onPermissionRequestResult(Map map, int requestCode) {
   }

   @Override
   public final void initData(Bundle bundle) {
      // The account's mobile number is shown in the prompt view; the code and reset requests are
      // sent for it (with the country code prefixed).
      String password = RcsAppContext.instance.activeUser.mobileNum;
      this.savedPassword = password;
      this.savedPasswordView.setText(password);
   }

   @Override
   public final void initTitle(NavBarLayout layout) {
      layout.setTitleRes(R.string.login_token_setting_title);
      layout.setBackButton(this);
      layout.bindNavCallback(new CallbackDispatcher(this, 29));
   }
}

/*
 * A security and privacy menu with three rows: they open the multiple-login list, the password
 * screen and the contact block list. It listens for NOTIFY_HANDLE_BLACK_LIST and refreshes the
 * block-list count both on that broadcast and on every resume. That keeps the count current after
 * the user returns from the block-list screen. findViewById fills the row fields that initData
 * then gives this activity as click listener, so it has to run first.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactBlackListActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class SecurityAndPrivacyActivity extends BaseActivity implements View.OnClickListener {
   public RelativeLayout multipleLoginLayout;
   public RelativeLayout passwordSettingLayout;
   public RelativeLayout blackListLayout;
   public TextView blackListCountView;

   public final void refreshBlackListCount() {
      // The count is read fresh from the session manager on each call; nothing is cached in this
      // activity.
      int size = RcsAppContext.instance.getSessionManager().getBlackList().size();
      // INVISIBLE keeps the row layout steady when the list is empty.
      if (size > 0) {
         this.blackListCountView.setText(this.getString(R.string.black_list_item_title_with_count, new Object[]{String.valueOf(size)}));
         this.blackListCountView.setVisibility(View.VISIBLE);
      } else {
         this.blackListCountView.setVisibility(View.INVISIBLE);
      }

   }

   @Override
   public final void onReceive(String action, int status, Bundle bundle) {
      // Only the block-list action triggers work here; any other action is ignored.
      if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
         this.refreshBlackListCount();
      }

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
      return R.layout.security_and_privacy_layout;
   }

   @Override
   public final void initTitle(NavBarLayout layout) {
      layout.setTitleRes(R.string.secuity_and_priacy);
      layout.setBackButton(this);
   }

   @Override
   public final void onClick(View view) {
      int id = view.getId();
      // Dispatch is by view id: the login row opens MultipleLoginManagementActivity, the password
      // row opens PasswordSettingActivity and the block-list row opens ContactBlackListActivity.
      // Any other id does nothing.
      if (id != R.id.rl_method_login) {
         if (id != R.id.rl_create_pwd) {
            if (id == R.id.rl_black_list) {
               // Only the block-list row records a usage point before navigating; the numeric
               // arguments are passed to BuriedPointDAO as fixed values.
               BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 104L, 1006L, 7001041006L, 0, 1L);
               Intent intent = new Intent(this, ContactBlackListActivity.class);
               this.startActivity(intent);
            }
         } else {
            this.startActivity(new Intent(this, PasswordSettingActivity.class));
         }
      } else {
         this.startActivity(new Intent(this, MultipleLoginManagementActivity.class));
      }

   }

   @Override
   public final void setBroadcaseFilter(IntentFilter filter) {
      filter.addAction("NOTIFY_HANDLE_BLACK_LIST");
   }

   @Override
   public final void onPermissionRequestResult(Map map, int requestCode) {
   }

   @Override
   public final void initData(Bundle bundle) {
      this.multipleLoginLayout.setOnClickListener(this);
      this.passwordSettingLayout.setOnClickListener(this);
      this.blackListLayout.setOnClickListener(this);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Refreshing on resume picks up block-list changes made while another screen was in front.
      this.refreshBlackListCount();
   }

   @Override
   public final void findViewById() {
      this.multipleLoginLayout = this.findViewById(R.id.rl_method_login);
      this.passwordSettingLayout = this.findViewById(R.id.rl_create_pwd);
      this.blackListLayout = this.findViewById(R.id.rl_black_list);
      this.blackListCountView = this.findViewById(R.id.tv_black_list_count);
   }
}

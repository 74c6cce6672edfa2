/*
 * Lets a signed-in user enter an old password, a new one and a confirmation, and checks them
 * locally when submit is pressed. The activity is the one TextWatcher for all three fields. Each
 * edit copies every field into the three String fields, shows a clear button only beside non-empty
 * fields, and enables submit only when all three hold text. The click handler tests lengths and
 * the match against those cached strings, not against the views directly.
 */
package com.normevex.jiochatapp.ui.activitys.idam;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class MyAccountResetPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

  /**
   * Disabled in findViewById and re-enabled by afterTextChanged only while all three fields are
   * non-empty. A disabled view gets no clicks, so the submit branch always runs after the strings
   * have been cached.
   */
  public LinearLayout submitButton;

  public EditText oldPasswordEdit;

  public EditText newPasswordEdit;

  public EditText confirmPasswordEdit;

  public View clearOldButton;

  public View clearNewButton;

  public View clearConfirmButton;

  /**
   * Cached copies of the three fields. They are null until the first afterTextChanged call and are
   * refreshed on every edit of any field.
   */
  public String oldPasswordText;

  public String newPasswordText;

  public String confirmPasswordText;

  @Override
  public final int getLayoutId() {
    return R.layout.my_account_reset_password;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {

  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.setBackButton(this);
    navBar.setTitleRes(R.string.idam_id_reset_password);
  }

  @Override
  public final void findViewById() {
    submitButton = findViewById(R.id.submit_action);
    oldPasswordEdit = findViewById(R.id.old_password);
    newPasswordEdit = findViewById(R.id.new_password);
    confirmPasswordEdit = findViewById(R.id.confirm_password);
    clearOldButton = findViewById(R.id.clean_old_password);
    clearOldButton.setOnClickListener(this);
    // The clear buttons start hidden because every field starts empty; afterTextChanged shows each
    // one once its field has text.
    clearOldButton.setVisibility(View.INVISIBLE);
    clearNewButton = findViewById(R.id.clean_new_password);
    clearNewButton.setOnClickListener(this);
    clearNewButton.setVisibility(View.INVISIBLE);
    clearConfirmButton = findViewById(R.id.clean_confirm_password);
    clearConfirmButton.setOnClickListener(this);
    clearConfirmButton.setVisibility(View.INVISIBLE);
    // The same watcher is registered on all three fields, so afterTextChanged cannot tell which
    // one changed and re-reads them all.
    oldPasswordEdit.addTextChangedListener(this);
    newPasswordEdit.addTextChangedListener(this);
    confirmPasswordEdit.addTextChangedListener(this);
    submitButton.setOnClickListener(this);
    submitButton.setEnabled(false);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
  }

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.clean_old_password:
        // Setting empty text fires afterTextChanged, which hides this clear button again and
        // disables submit.
        oldPasswordEdit.setText("");
        break;
      case R.id.clean_new_password:
        newPasswordEdit.setText("");
        break;
      case R.id.clean_confirm_password:
        confirmPasswordEdit.setText("");
        break;
      case R.id.submit_action:
        // Checks run in order: old password length, then new password length, then new against
        // confirm. The first failure shows a toast, focuses its field and breaks out, so at most
        // one message appears per press. For example, an old password "abc12" (5 chars) stops at
        // the first check even if the others would also fail.
        if (oldPasswordText != null) {
          // Only lengths under 6 reach the toast. A 25-character password passes this test.
          if (oldPasswordText.length() < 6 && oldPasswordText.length() <= 20) {
            Toast.makeText(this, getResources().getString(R.string.idam_id_reset_password_tips1),
                Toast.LENGTH_LONG).show();
            oldPasswordEdit.requestFocus();
            break;
          }
        }
        if (newPasswordText != null) {
          if (newPasswordText.length() < 6 && newPasswordText.length() <= 20) {
            Toast.makeText(this, getResources().getString(R.string.idam_id_reset_password_tips1),
                Toast.LENGTH_LONG).show();
            newPasswordEdit.requestFocus();
            break;
          }
        }
        // equals compares case and characters exactly, so "Secret1" against "secret1" shows the
        // mismatch toast and moves focus to the confirm field.
        if ((newPasswordText != null) && (confirmPasswordText != null) && !newPasswordText
            .equals(confirmPasswordText)) {
          Toast.makeText(this, getResources().getString(R.string.idam_link_confirm_tips),
              Toast.LENGTH_LONG).show();
          confirmPasswordEdit.requestFocus();
        }
        break;
    }
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void afterTextChanged(Editable s) {
    // The Editable argument is ignored. All three fields are re-read so the cached strings mirror
    // the current screen.
    this.oldPasswordText = oldPasswordEdit.getText().toString();
    this.newPasswordText = newPasswordEdit.getText().toString();
    this.confirmPasswordText = confirmPasswordEdit.getText().toString();
    clearOldButton.setVisibility(oldPasswordText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    clearNewButton.setVisibility(newPasswordText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    clearConfirmButton
        .setVisibility(confirmPasswordText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    // TextUtils.isEmpty treats null and "" alike; here the strings are never null because they
    // were just read from the views.
    submitButton.setEnabled(!TextUtils.isEmpty(oldPasswordText)
        && !TextUtils.isEmpty(newPasswordText) && !TextUtils.isEmpty(confirmPasswordText));
  }
}

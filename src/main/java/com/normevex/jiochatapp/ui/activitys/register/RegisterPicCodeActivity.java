/*
 * Shows a picture code image passed in the launching intent and lets the user type that code
 * before continuing registration. The intent extras phone_number, message_id and status are kept
 * in fields, and the image bytes from content are decoded straight into the image view. The two
 * buttons follow the same path: record a buried-point event, replace any progress dialog with a
 * new one, then start a BackgroundTask on the thread pool with this activity and a single integer
 * argument. initData writes into codeImage, so it depends on findViewById having run first.
 */
package com.normevex.jiochatapp.ui.activitys.register;

import app.imaging.ImageUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.chat.message.BackgroundTask;

import java.util.Map;


import app.notify.DialogUtils;

import app.ui.dialog.MessageProgressDialog;

import app.group.actions.ActionClickListener;

import toast.ToastUtils;

public class RegisterPicCodeActivity extends BaseActivity implements View.OnClickListener {
	public ImageView codeImage;
	public EditText codeInput;
	/**
	 * Set only when the submit button is pressed, to the input text as it was at that moment.
	 */
	public String inputCode;
	/**
	 * At most one dialog is kept here; dismissDialog closes the current one before a new one
	 * replaces this reference.
	 */
	public MessageProgressDialog progressDialog;
	public static final int defaultIndex = 0;
	public String phoneNumber;
	public String messageId;
	public boolean status;
	public final Handler handler = new Handler();

	public final void dismissDialog() {
		// Null before the first button press; the isShowing check avoids dismissing a dialog that
		// is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_register_pic_code;
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter filter) {

	}

	@Override
	public final boolean registerReceiver() {
		return false;
	}

	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
		// do nothing
	}

	@Override
	public final void onPermissionRequestResult(Map permissionsResult, int requestCode) {

	}

	@Override
	public final void findViewById() {
		codeImage = findViewById(R.id.img_code);
		codeInput = findViewById(R.id.et_get_pic_code);
		findViewById(R.id.btn_code_db).setOnClickListener(this);
		findViewById(R.id.btn_after_pic_code).setOnClickListener(this);
		codeInput.requestFocus();
		// Clicks on the input field also reach onClick, where they only record an event.
		codeInput.setOnClickListener(this);
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Missing extras give null strings and a false status.
		phoneNumber = intent.getStringExtra("phone_number");
		messageId = intent.getStringExtra("message_id");
		status = intent.getBooleanExtra("status", false);
		byte[] content = intent.getByteArrayExtra("content");
		codeImage.setImageBitmap(ImageUtils.decodeBitmap(content));
	}

	@Override
	public final void initTitle(NavBarLayout navBarLayout) {
		navBarLayout.setTitleRes(R.string.register);
		View layout = navBarLayout.rootView.findViewById(R.id.layout_titlebar);
		layout.setVisibility(View.VISIBLE);
		navBarLayout.setButtonIcon(R.drawable.ic_back, new ActionClickListener(this,7));
	}

	@Override
	public final boolean checkUserInfo() {
		return false;
	}

		@Override
		public final void onClick(View view) {
			switch (view.getId()) {
			case R.id.et_get_pic_code:
				// Unlike the button branches, this tap event is recorded without a phone number.
				BuriedPointDAO.updateBuriedPoint(this.getContentResolver(),
						null, 100L, 103L, 1001L, 1001031001L, 0, 1L);
				break;
			case R.id.btn_code_db:
				inputCode = codeInput.getText().toString();
				// Empty input shows the hint toast and returns before any event, dialog or task,
				// so nothing is submitted.
				if (TextUtils.isEmpty(inputCode)) {
					ToastUtils.show(R.string.register_phone_code_hint, this);
					return;
				}
				BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), phoneNumber, 100L, 103L,
						1002L, 1001031002L, 0, 1L);
				String message = this.getString(
						R.string.registration_verrification);
				// The old dialog is closed first; otherwise it would stay on screen after its
				// reference is overwritten.
				dismissDialog();
				progressDialog = DialogUtils
						.createProgressDialog(this, message, true, null);
				progressDialog.show();
				try {
					BackgroundTask task = new BackgroundTask(this);
					// The submit button passes 1; the other button passes 0. The two branches
					// differ only in event codes, progress message and this argument, and any
					// exception from starting the task is ignored.
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { 1 });
				} catch (Exception e) {

				}

				break;
			case R.id.btn_after_pic_code:
				// This branch neither reads nor checks the typed code.
				BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), phoneNumber, 100L, 103L, 1003L, 1001031003L, 0, 1L);
				String messag1 = this.getString(
						R.string.registration_inprogress);
				dismissDialog();
				progressDialog = DialogUtils.createProgressDialog(
						this, messag1, true, null);
				progressDialog.show();
				try {
					BackgroundTask task = new BackgroundTask(this);
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { 0 });
				} catch (Exception e) {

				}
				break;
			default:
				break;
		}
	}
}

/*
 * Edits one text value chosen by the "type" intent extra. Four codes each set their own title and
 * length limit, and all of them use the multi-line field. initData fills and selects the initial
 * text, sets the counter and opens the keyboard. The text watcher, editor-action and nav handlers
 * are separate classes built with this activity. onReceive finishes on a matching group update
 * with success, returning resultName, or on a self-card update while pendingResults holds a
 * positive first entry.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import app.menu.NavItem;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.c_2;

import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.dispatch.CoreServiceConnection;
import app.ui.listeners.EditTextWatcher;
import app.ui.listeners.EditorActionListener;
import app.ui.dialog.MessageProgressDialog;

import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;
import com.normevex.jiochatapp.R;

public class TextElementEditActivity extends BaseActivity {
	public static final int NO_TYPE = 0;
	
	public NavBarLayout navBar;
	
	public EditText singleLineEdit;
	public EditText multiLineEdit;
	public TextView counterView;
	/**
	 * Points at whichever field showEditor made visible; hideKeyboard and the focus steps in
	 * initData use it, so showEditor must run first.
	 */
	public EditText activeEdit;
	
	/**
	 * Limit shown by updateCounter; showEditor sets it to 50 or 85 depending on type.
	 */
	public int maxLength = 0x00;
	public int type = 0x01;
	public CoreServiceConnection requestSender = null;
	/**
	 * Starts empty, and while it is empty, self-card broadcasts are ignored; onReceive expects
	 * Integer elements.
	 */
	public final ArrayList pendingResults = new ArrayList<>();
	public ArrayList contactList;
	// Read and written nowhere; its class is in no file.
	public Object contactHelper;
	public RCSGroup group;
	/**
	 * Returned as the "name" extra when a group update for groupId succeeds.
	 */
	public String resultName;
	public String initialName;
	/**
	 * 0 when the intent carries no group_id; incoming group broadcasts are matched against it.
	 */
	public long groupId;
	public MessageProgressDialog progressDialog;
	/** The nav bar's done item (app.device.ActionHandler 9 makes it; the text watcher shows it). */
	public NavItem doneItem;
	public final EditorActionListener editorActionListener = new EditorActionListener(this, 0);
	public final EditTextWatcher textWatcher = new EditTextWatcher(this, 0);
	public final app.device.ActionHandler backClickListener = new app.device.ActionHandler(this, 9);
	
	/**
	 * Removes every CR and LF, so "a\r\nb" becomes "ab"; null and empty input come back unchanged.
	 */
	public static String stripNewlines(String text) {
		String filledText = text;
		if (!TextUtils.isEmpty(filledText)) {
			filledText = Pattern.compile("\r|\n").matcher(filledText).replaceAll("");
		}
		return filledText;
	}
	
	public final void hideKeyboard() {
		((InputMethodManager) this.activeEdit.getContext().getSystemService("input_method")).hideSoftInputFromWindow(
               this.activeEdit.getWindowToken(), 0);
	}
	
	public final void showEditor(int maxLength, final String initialName) {
		// The parameter shadows the field, so this assignment sets the field.
		this.maxLength = maxLength;
		this.singleLineEdit.setVisibility(View.GONE);
		multiLineEdit.setVisibility(View.VISIBLE);
		activeEdit = multiLineEdit;
		// The visible-password variation plus no-suggestions keeps the keyboard from offering
		// suggestions on this text.
		activeEdit.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		activeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if (!TextUtils.isEmpty(initialName)) {
			activeEdit.setText(initialName);
			// Selecting all means the first keystroke replaces the old text; an empty initial
			// value leaves the field as laid out.
			activeEdit.selectAll();
		}
		return;
	}
	
	/**
	 * Reached from onBackPressed only for type 4100; ActionHandler selector 8 handles the confirm.
	 */
	public final void confirmDiscard() {
		DialogUtils.createConfirmDialog(this, 0,
			"", this.getString(R.string.general_group_abandon),
			this.getString(2131951893), this.getString(2131951875),
			new ActionHandler(this, 8), true).show();
		return;
	}
	
	public final void showProgressDialog4() {
		// Created lazily once and then reused; the isShowing check stops repeated calls from
		// stacking shows.
		if (progressDialog == null) {
			progressDialog = DialogUtils.createProgressDialog(this,
                    getString(R.string.general_pleasewait), true, null);
		}
		if (!this.progressDialog.isShowing()) {
			this.progressDialog.show();
		}
		return;
	}
	
	public final void updateCounter(int length) {
		// Clamps the display, so with maxLength 50 a length of 57 shows "50/50".
		if (length >= maxLength) {
			length = maxLength;
		}
		counterView.setText(length + "/" + maxLength);
		return;
	}
	
	@Override
	public final void findViewById() {
		singleLineEdit = ((EditText) this.findViewById(2131364588));
		multiLineEdit = ((EditText) this.findViewById(2131364587));
		counterView = ((TextView) this.findViewById(2131364586));
		// Both fields share the watcher, but only the multi-line one gets the editor-action
		// listener.
		singleLineEdit.addTextChangedListener(textWatcher);
		multiLineEdit.addTextChangedListener(textWatcher);
		multiLineEdit.setOnEditorActionListener(editorActionListener);
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.activity_personal_text_edit;
	}
	
	@Override
	public final void initData(Bundle bundle) {
		String headerTitle = "";
		Intent intent = this.getIntent();
		// -1 when missing, which matches none of the cases below.
		type = intent.getIntExtra("type", -1);
		initialName = intent.getStringExtra("name");
		switch (type) {
		case 4097:
			headerTitle = this.getString(R.string.profile_name);
			showEditor(50, initialName);
			break;
		case 4098:
			headerTitle = this.getString(R.string.profile_impresa);
			showEditor(85, initialName);
			break;
		case 4099:
			headerTitle = intent.getStringExtra("HEADER_TITLE");
			if (TextUtils.isEmpty(headerTitle)) {
				headerTitle = this.getString(R.string.general_groupname);
			}
			groupId = intent.getLongExtra("group_id", 0);
			// Only the group-rename type gets a request sender, group id and group object.
			requestSender = RcsAppContext.instance.getMainListener();
			showEditor(50, initialName);
			group = (RCSGroup) intent.getSerializableExtra("content");
			break;
		case 4100:
			headerTitle = this.getString(R.string.general_groupname);
			showEditor(50, initialName);
			// Type 4100 carries a list from the intent instead of a group id.
			contactList = (ArrayList) this.getIntent()
					.getSerializableExtra("list");
			break;
		}
		// navBar is set by initTitle; while it is null, the title is skipped.
		if (navBar != null) {
			navBar.setTitleText(headerTitle);
		}
		int length;
		// The counter starts from the initial text, so "abcd" shows "4/50" for a name.
		if (!TextUtils.isEmpty(initialName)) {
			length = initialName.length();
		} else {
			length = 0;
		}
		updateCounter(length);
		activeEdit.setFocusable(true);
		activeEdit.setFocusableInTouchMode(true);
		activeEdit.requestFocus();
		((InputMethodManager) activeEdit.getContext().getSystemService("input_method")).showSoftInput(this.activeEdit, 0);
		return;
	}
	
	@Override
	public final void initTitle(NavBarLayout navBarLayout) {
		navBar = navBarLayout;
		navBarLayout.setBackButtonListener(new c_2(this, 24));
		navBarLayout.bindNavCallback(backClickListener);
		return;
	}
	
	@Override
	public final void onBackPressed() {
		// The keyboard is hidden first in every case; type 4100 asks before leaving instead of
		// closing at once.
		hideKeyboard();
		if (type == 4100) {
			confirmDiscard();
		} else {
			super.onBackPressed();
		}
		return;
	}
	
	@Override
	public final void onPermissionRequestResult(final Map rs,
			final int type) {
		return;
	}
	
	@Override
	public final void onReceive(final String action, final int params, final Bundle bundle) {
		if ("NOTIFY_GROUP_UPDATE".equals(action)) {
			// Broadcasts about any other group are ignored.
			final long updatedGroupId = bundle.getLong("group_id");
			if (updatedGroupId == groupId) {
				// Only 1048577 finishes with RESULT_OK and the name; the progress dialog is
				// dismissed for any status of this group.
				if (params == 1048577) {
					this.hideKeyboard();
					final Intent intent = this.getIntent();
					intent.putExtra("name", resultName);
					this.setResult(-1, intent);
					this.finish();
				}
				this.dismissProgressDialog();
			}
		} else if ("NOTIFY_UPDATE_SELF_CARD".equals(action)) {
			if (pendingResults.size() <= 0) {
				return;
			}
			// Returns quietly unless the first pending entry is a positive Integer.
			if (((Integer) pendingResults.get(0)).intValue() <= 0) {
				return;
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The dialog is already dismissed here whatever the status; only 1048579 also closes
			// the screen.
			if (params == 1048579) {
				this.finish();
			}
		}
		return;
	}
	
	@Override
	public final void onRegisterActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		return;
	}
	
	@Override
	public final boolean registerReceiver() {
		return true;
	}
	
	@Override
	public final void setBroadcaseFilter(final IntentFilter intentFilter) {
		// Both actions are needed for the two branches of onReceive.
		intentFilter.addAction("NOTIFY_GROUP_UPDATE");
		intentFilter.addAction("NOTIFY_UPDATE_SELF_CARD");
		return;
	}
}

/*
 * Shows a contact's detail page for the user id passed in the intent, filling the title, avatar
 * and name from the session manager's contact. Tapping the chat row opens a single chat with that
 * same id. findViewById must have run before initData, because initData uses the avatar layout and
 * name view that findViewById stores.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import contact.sort.AvatarDisplayHelper;
import app.core.RcsAppContext;

import java.util.Map;

public class AssistantActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the user_id extra; it is -1 when the extra is missing.
	 */
	public long userId;
	public TContact contact;
	public RelativeLayout avatarLayout;
	public ContactHeaderView headerView;
	public TextView nameView;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_assistant;
	}

	@Override
	public final void findViewById() {
		avatarLayout = findViewById(R.id.contact_detail_avatar_layout);
		headerView = findViewById(R.id.contact_detail_header);
		TextView onlineView = findViewById(R.id.contact_detail_status);
		// The header and status views travel with the avatar layout as its tag; initData later
		// passes this layout to showAvatar.
		View[] views = new View[] { headerView, onlineView };
		avatarLayout.setTag(views);

		nameView = findViewById(R.id.contact_name);

		RelativeLayout rellvChat = findViewById(R.id.rellv_chat_contact);
		rellvChat.setOnClickListener(this);
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		userId = getIntent().getLongExtra("user_id", -1L);
		contact = RcsAppContext.instance.getSessionManager().getContact(userId);
		// When no contact matches, for instance when userId is -1, the title, avatar and name keep
		// whatever they already showed.
		if (contact != null) {
			navBarLayout.setTitleText(contact.getDisplayName());
			AvatarDisplayHelper.showAvatar(avatarLayout, contact, R.drawable.pending_contact_default_avatar, false);
			nameView.setText(contact.getDisplayName());
		}
	}

	@Override
	public final void initTitle(NavBarLayout navBar) {
		navBar.setTitleRes(R.string.assistant_nick_name);
		navBar.setBackButton(this);
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter filter) {
	}

	@Override
	public final boolean registerReceiver() {
		return false;
	}

	@Override
	public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
	}

	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rellv_chat_contact){
			Intent intent = new Intent(this, SingleChatActivity.class);
			// Passes the id read in initData, so a missing extra opens the chat with -1.
			intent.putExtra("user_id", userId);
			startActivity(intent);
		}
	}
}

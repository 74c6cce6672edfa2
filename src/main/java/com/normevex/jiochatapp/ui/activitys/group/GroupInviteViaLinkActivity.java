/*
 * Shows a group's invite link and lets the user share it, copy it or revoke it. initData draws the
 * group avatar, reads the stored invite link and, when there is one, turns a bare code into a full
 * URL and sends it in a tiny URL request. linkView is only set when
 * NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE arrives with status 1048579, and share and copy both
 * read the link from it. Revoke opens a confirmation dialog whose buttons come back to the same
 * onClick. At exactly 500 members, share and copy are disabled.
 */
package com.normevex.jiochatapp.ui.activitys.group;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.CinRequestHandler;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import contact.sort.AvatarDisplayHelper;


import java.util.HashMap;
import java.util.Map;

import app.dispatch.CoreServiceConnection;

import app.notify.TinyUrlHandler;



import toast.ToastUtils;

import app.core.RcsAppContext;

public class GroupInviteViaLinkActivity extends BaseActivity implements
		View.OnClickListener {
	public LinearLayout copyLayout, headerLayout,  revokeLayout;
	public RelativeLayout shareLayout;
	public TextView linkView, limitNoticeView;
	/**
	 * Stays -1 when the extra is missing. In that case confirming a revoke sends no request.
	 */
	public long groupId = -1;
	/**
	 * Compared with 500 in initData to decide whether inviting is blocked.
	 */
	public int memberCount = 0;
	public String inviteLink;
	/**
	 * A new dialog is built on each revoke click; its yes and no buttons are handled in onClick.
	 */
	public Dialog revokeDialog = null;
	public ContactHeaderView avatarHeaderView;
	public TextView groupNameView;

	@Override
	public final int getLayoutId() {
		return R.layout.group_invite_via_link_layout;
	}

	@Override
	public final void findViewById() {
		headerLayout = (LinearLayout) findViewById(R.id.share_group_link_layout);
		copyLayout = findViewById(R.id.copy_group_link_layout);
		revokeLayout = (LinearLayout) findViewById(R.id.revoke_group_link_layout);
		linkView = findViewById(R.id.group_invite_link);
		limitNoticeView = (TextView) findViewById(R.id.limit_notice);
		shareLayout = findViewById(R.id.group_avatar_layout);
		avatarHeaderView = findViewById(R.id.avatar_header_view);
		groupNameView = findViewById(R.id.group_name_view);

		headerLayout.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
		revokeLayout.setOnClickListener(this);
	}

	@Override
	public final void initData(Bundle viewStatus) {
		Intent intent = getIntent();
		groupId = intent.getLongExtra("group_id", -1L);
		memberCount = intent.getIntExtra("group_id_for_call", 0);
		RCSGroup group = GroupDAO.getGroup(RcsAppContext.instance.getContext()
				.getContentResolver(), groupId);

		// The avatar helper reads these two views from the layout's tag, so the tag must be set
		// before the call.
		View[] avatarViews = new View[]{avatarHeaderView, groupNameView};
		shareLayout.setTag(avatarViews);
		AvatarDisplayHelper.showGroupAvatarInternal(shareLayout, group, true,
                0);

		// Read group invite link from DB
		inviteLink = GroupDAO.getGroupInviteLink(RcsAppContext.instance
				.getContext().getContentResolver(), groupId);
		// With no stored link, no tiny URL request is sent and linkView keeps its layout text.
		if (!TextUtils.isEmpty(inviteLink)) {
			if(!inviteLink.toLowerCase().startsWith("http")){
				inviteLink = getString(R.string.label_jio_server_tiny_url, "Group_INVITE_"+inviteLink);
			}


			CinMessage packet = TinyUrlHandler.buildTinyUrlRequest(
					2, RcsAppContext.instance.getActiveUser().userId, groupId,
					inviteLink, true);
			RcsAppContext.instance.getMainListener().send(packet);
		}

		// Only exactly 500 disables the options; a count of 499 or 501 leaves them enabled.
		if (memberCount == 500) {
			limitNoticeView
					.setText("Oops! Unable to invite more members to this group as it already has 500 members");
			headerLayout.setEnabled(false);
			copyLayout.setEnabled(false);
		}

	}

	@Override
	public final void initTitle(NavBarLayout layout) {
		layout.setTitleText("Invite to Group via Link");
		layout.setBackButton(this);

	}

	@Override
	public final boolean registerReceiver() {
		return true;
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter filter) {
		filter.addAction("NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE");

	}

	@Override
	public final void onReceive(String action, int status, Bundle bundle) {
		if ("NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE".equals(action)) {
			if (status == 1048579) {
				String newLink = bundle.getString("JIO_TINY_URL");
				// A null or empty link is shown as empty text. Share and copy then do nothing,
				// because both require a non-empty link.
				if (newLink == null || newLink.isEmpty()) {
					newLink = "";
				}
				linkView.setText(newLink);
			} else
				ToastUtils.showToast(
						GroupInviteViaLinkActivity.this,
						"Unable to revoke link. Try again later");
		}

	}

	@Override
	public final void onClick(View v) {
		String linkstr = null;
		AnalyticsTracker tracker = null;
		HashMap params = null;
		// The link text is read once before the switch and used by the share and copy branches.
		linkstr = (String) linkView.getText();

		switch (v.getId()) {
		case R.id.share_group_link_layout:
			tracker = AnalyticsTracker.getTracker();
			params = tracker.getParams("Invite_Via_Link");
			params.put("Selected_Option", "Share Link");
			tracker.pushEvent("Invite_Via_Link", params);
			
			// Only text that starts with "http", in any case, is shared. Any other text makes the
			// tap record the analytics event and nothing else.
			if (!linkstr.isEmpty() && linkstr.toLowerCase().startsWith("http")) {
				// sharing implementation here
				 Intent i = new Intent(android.content.Intent.ACTION_SEND);
				 i.setType("text/plain");
				 // The group name from the database is wrapped in curly quotes through HTML
				 // entities. It is followed by a line separator and then the link.
				 String groupIntro = "Open this link to join my NormeVex group "+Html.fromHtml("&ldquo;"+GroupDAO.getGroupName(RcsAppContext.instance.getContext().getContentResolver(), groupId)+"&rdquo;:");
				 i.putExtra(Intent.EXTRA_TEXT, groupIntro+System.getProperty("line.separator")+linkstr);
				 startActivity(Intent.createChooser(i, "Share Link"));
			}
			break;
		case R.id.copy_group_link_layout:
			tracker = AnalyticsTracker.getTracker();
			params = tracker.getParams("Invite_Via_Link");
			params.put("Selected_Option", "Copy Link");
			tracker.pushEvent("Invite_Via_Link", params);
			
			// Copy uses the same rule as share: non-empty text starting with "http".
			if (!linkstr.isEmpty() && linkstr.toLowerCase().startsWith("http")) {
				String linkForCopy = (String) linkView.getText();
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The clip is labeled "Group Link: " and holds the link text read before the
				// switch.
				ClipData clip = ClipData.newPlainText("Group Link: ",linkstr);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(this, "Copied to clipboard",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.revoke_group_link_layout:
			tracker = AnalyticsTracker.getTracker();
			params = tracker.getParams("Invite_Via_Link");
			params.put("Selected_Option", "Revoke Link");
			tracker.pushEvent("Invite_Via_Link", params);
			
			
			
			// The dialog cannot be closed by touching outside it, so only its yes and no buttons
			// close it.
			revokeDialog = new Dialog(this);
			revokeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			revokeDialog.setCanceledOnTouchOutside(false);
			revokeDialog.setContentView(R.layout.delete_group_dialog_layout);
			revokeDialog.show();
			Button revoke_yes_btn = (Button) revokeDialog
					.findViewById(R.id.group_delete_yes);
			Button revoke_no_btn = (Button) revokeDialog
					.findViewById(R.id.group_delete_no);
			// Both buttons come back into this onClick, under the group_delete_yes and
			// group_delete_no cases.
			revoke_yes_btn.setOnClickListener(this);
			revoke_no_btn.setOnClickListener(this);
			// Show dialog for the revoke action
			break;

		case R.id.group_delete_yes:

			// The revoke request carries the user id under header 1 and the group id under header
			// 2. Any new link arrives later through the broadcast handled in onReceive.
			if (groupId != -1) {
				// revoke request for the current invite link
				CoreServiceConnection sender = RcsAppContext.instance.getMainListener();
				long userId = RcsAppContext.instance.getActiveUser().userId;
				CinMessage revokeGroupLinkPacket = CinRequestHandler.createRequest(53L, (byte) 16);
				revokeGroupLinkPacket.addHeader(new CinHeader((byte) 1, userId));
				revokeGroupLinkPacket.addHeader(new CinHeader((byte) 2, groupId));
				sender.send(revokeGroupLinkPacket);

			}
			// The dialog closes whether or not a request was sent.
			revokeDialog.dismiss();
			break;
		case R.id.group_delete_no:
			revokeDialog.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public final void onPermissionRequestResult(Map resultMap, int requestCode) {

	}

	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

	}


}

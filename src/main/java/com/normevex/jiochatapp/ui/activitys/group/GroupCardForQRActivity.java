/*
 * Shows the card of a group found through a QR code and lets the user join it or open its chat.
 * initData reads the group id, a user id, a name and a new-group flag from the intent, shows a
 * loading dialog and sends a group info request. onReceive fills the name, member count and avatar
 * from the reply and stores a partial RCSGroup as the cache's pending group. The button either
 * sends a join request, whose reply arrives as NOTIFY_GROUP_ENTER_UI, or opens the chat at once.
 * Every reply for a different group id is ignored.
 */
package com.normevex.jiochatapp.ui.activitys.group;

import app.imaging.ImageUtils;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.NavigationUtils;


import java.util.Map;

import app.dispatch.CoreServiceConnection;

import app.core.RcsAppContext;


import toast.ToastUtils;

import contact.sort.AvatarDisplayHelper;

public class GroupCardForQRActivity extends BaseActivity implements View.OnClickListener {
    public TextView nameView, memberCountView;
    public Button actionButton;
    public ImageView avatarView;

    /**
     * Defaults to 0 when the extra is missing. Every broadcast is checked against it.
     */
    public long groupId;
    /**
     * Sent as header 10 in the join request.
     */
    public long userId;
    /**
     * Sent as header 22 in the join request.
     */
    public String groupName;

    /**
     * Defaults to true, so a missing extra leads to the join path.
     */
    public boolean isNewGroup;

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        // Group info replies and join replies are the two actions onReceive handles.
        filter.addAction("NOTIFY_GROUP_INFO_GET");
        filter.addAction("NOTIFY_GROUP_ENTER_UI");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_group_card_join;
    }

    @Override
    public final void findViewById() {
        nameView = findViewById(R.id.group_name);
        memberCountView = (TextView) findViewById(R.id.group_member_count);
        avatarView = findViewById(R.id.group_avatar_image);

        actionButton = findViewById(R.id.action_btn);

        actionButton.setOnClickListener(this);
    }

    @Override
    public final void initData(Bundle viewStatus) {

        Intent intent = getIntent();

        groupId = intent.getLongExtra("group_id", 0L);
        userId = intent.getLongExtra("user_id", 0L);
        groupName = intent.getStringExtra("name");

        isNewGroup = intent.getBooleanExtra("is_new_group", true);

        // The loading dialog stays until a NOTIFY_GROUP_INFO_GET for this group arrives.
        showProgressDialog(0,
                R.string.msg_loading, true, true, null);
        // request the group info
        CoreServiceConnection sender = RcsAppContext.instance.getMainListener();
        // The info request carries only the group id, under header 2.
        CinMessage packet = CinRequestHandler.createRequest(7L, (byte) 16);
        packet.addHeader(new CinHeader((byte) 2, groupId));
        sender.send(packet);

        // The button label is chosen once, from the intent flag.
        if (isNewGroup) {
            actionButton.setText(getResources().getString(R.string.join));
        } else {
            actionButton.setText(getResources().getString(R.string.group_enter));
        }

    }

    @Override
    public final void initTitle(NavBarLayout layout) {
        layout.setBackButton(this);
        layout.setTitleRes(R.string.group_code_join_group_title);
    }


    @Override
    public final void onPermissionRequestResult(Map resultMap, int requestCode) {

    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void onClick(View view) {
        if (isNewGroup) {
            // The joining dialog is dismissed in onReceive when the NOTIFY_GROUP_ENTER_UI reply
            // for this group arrives.
            showProgressDialog(0,
                    R.string.group_joining, true, true, null);
            // join request for the scanned group
            CoreServiceConnection sender = RcsAppContext.instance.getMainListener();
            String selfId = RcsAppContext.instance.getSelfContact().getRcsName();
            // The join request carries the group id, the own RCS name, the user id from the intent
            // and the group name, under headers 2, 23, 10 and 22.
            CinMessage packet = CinRequestHandler.createRequest(8L, (byte) 16);
            packet.addHeader(new CinHeader((byte) 2, groupId));
            packet.addHeader(new CinHeader((byte) 23, selfId));
            packet.addHeader(new CinHeader((byte) 10, userId));
            packet.addHeader(new CinHeader((byte) 22, groupName));
            sender.send(packet);
        } else {
            // An existing member skips the request: the group chat opens with type 2 and the card
            // closes.
            NavigationUtils.openChatWithBundle(this, -1L, groupId, 2, null, false, -1L, null);
            finish();
        }
    }

    @Override
    public final void onReceive(String action, int status, Bundle bundle) {
        // The base class handles the broadcast first; this class then acts only on its two
        // actions.
        super.onReceive(action, status, bundle);


        if ("NOTIFY_GROUP_INFO_GET".equals(action)) {
            long rId = bundle.getLong("group_id");
            // A reply for another group leaves the loading dialog showing.
            if (groupId != rId)
                return;
            dismissProgressDialog();
            if (status == 1048579) {

                // The reply's raw bytes are parsed as a CinMessage. Header 23 gives the name and
                // header 19 gives the member count.
                byte[] data = bundle.getByteArray("content");

                CinMessage packetBuilder = CinMessageReader.parse(data);

                String name = packetBuilder.getHeader((byte) 23).stringValue();

                nameView.setText(name);

                int count = (int) packetBuilder.getHeader((byte) 19).longValue();

                // The count is passed as a string argument to the formatted resource.
                memberCountView.setText(getString(R.string.group_member_count_new, String.valueOf(count)));


                // A group model built only from the reply is stored as the cache's pending group;
                // it holds just these fields.
                RCSGroup g = new RCSGroup();

                g.groupId = rId;

                g.groupName = name;

                g.portraitId = CinRequestHandler.getStringHeader(packetBuilder, (byte) 7);

                g.portraitSize = CinRequestHandler.getLongHeader(packetBuilder, (byte) 20);

                g.groupType = (int) CinRequestHandler.getLongHeader(packetBuilder, (byte) 64);
                g.setMemberCount(count);
                RcsAppContext.instance.getContactCache().setPendingGroup(g);

                // A reply without a body gives null bytes. The bitmap is then null and the
                // generated avatar is used instead.
                byte[] bytes = packetBuilder.getBody() != null ? packetBuilder.getBody().data : null;
                Bitmap bitmap = ImageUtils.decodeBitmap(bytes);
                if (bitmap != null) {
                    // The decoded image is scaled with a factor of 400 before display.
                    bitmap = ImageUtils.scaleBitmap(bitmap, 400f);
                    avatarView.setImageBitmap(bitmap);
                } else {
                    ContactHeaderView headerView = findViewById(R.id.header_view);
                    TextView name_text = findViewById(R.id.image_name);
                    RelativeLayout g_icon_layout = findViewById(R.id.icon);
                    // The avatar helper reads the header view and name view from the icon layout's
                    // tag, so the tag must be set before the call.
                    View[] groupAvatarViews = new View[]{headerView, name_text};
                    g_icon_layout.setTag(groupAvatarViews);
                    // Any exception while drawing the generated avatar is caught, and the card
                    // stays without an avatar.
                    try
                    {
                    AvatarDisplayHelper.showGroupAvatarInternal(
                            g_icon_layout, g, true, 0);
                    }
                    catch (Exception e) {

                    }
                }

            } else if (status == 1048578) {
                // Status 1048578 shows the dismissed toast; any other status shows the not-exist
                // toast. Both close the card.
                ToastUtils.showToast(R.string.group_dismissed, this);
                finish();
            } else {
                ToastUtils.showToast(R.string.group_not_exit, this);
                finish();
            }

        } else if ("NOTIFY_GROUP_ENTER_UI".equals(action)) {
            long rId = bundle.getLong("group_id");
            if (groupId != rId)
                return;

            // A join that succeeded (1048579) opens the group chat; a failed one (1048580) shows
            // the server's reason, or the general failure toast when it gives none.
            if (status != 1048580) {
                // Every status except 1048580 is handled as a success here.
                dismissProgressDialog();
                NavigationUtils.openChatWithBundle(this, -1L, groupId, 2, null, false, -1L, null);
                finish();

            } else if (status == 1048580) {
                dismissProgressDialog();
                // A missing "KEY" entry gives an empty string, which selects the general failure
                // toast.
                String notice = bundle.getString("KEY", "");
                if (!TextUtils.isEmpty(notice)) {
                    ToastUtils.showToast(this, notice);
                } else {
                    ToastUtils.showLongToast(R.string.group_join_fail, this);
                }
            }

        }
    }

}

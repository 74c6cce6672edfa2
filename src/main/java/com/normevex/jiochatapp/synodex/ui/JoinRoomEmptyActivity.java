/*
 * Joins the video room of the group passed in the content extra, using a screen with no layout of
 * its own. onCreate reloads the group with its members and then takes one path. It opens the
 * running call screen when this room is already active, adopts a pending RoomJoinSession for the
 * group, or, when no call is active, checks Bluetooth permission and calls tryJoinRoom.
 * tryJoinRoom creates a RoomJoinSession, registers it with the RoomController, starts its retry
 * timer and joins either at once or after 3 seconds. Any path that neither adopts a session nor
 * starts a join or permission request ends in finish().
 */
package com.normevex.jiochatapp.synodex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.callsignal.MenuBuilder;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.alvinix.ISessionCallback;
import com.alvinix.PeerVideoActivity;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.notify.DialogUtils;
import synodex.notify.DialogCallback;
import app.room.util.RepeatingTimer;
import app.room.util.RoomUtils;
import app.rtc.TimeoutConstants;

import java.util.Map;

import room.session.RoomController;
import room.session.RoomJoinListener;
import room.session.RoomJoinRetryTask;
import room.session.RoomJoinSession;
import android.view.View;

public class JoinRoomEmptyActivity extends BaseActivity implements RoomJoinListener {
    public static final int DEFAULT_VALUE = 0;

    public RCSGroup group;
    /**
     * Session this screen listens to, either adopted from the controller in onCreate or created in
     * tryJoinRoom; onDestroy detaches this activity from it.
     */
    public RoomJoinSession joinSession;
    /**
     * When true at onResume, the join is retried without opening settings and the screen finishes
     * if permissions are still missing; onResume always clears it afterwards.
     */
    public boolean pendingJoin;
    /**
     * True when the message_id extra is 201; it labels the call screen's source as "notification"
     * and forces the 3-second join delay.
     */
    public boolean fromNotification;

    @Override
    public final void findViewById() {
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setVisibility(View.GONE);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
    }

    @Override
    public final int getLayoutId() {
        // No layout id: the screen shows no content of its own and only drives dialogs, permission
        // requests and navigation.
        return 0;
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.fromNotification = getIntent().getIntExtra("message_id", 0) == 201;
        RCSGroup groupRef = getIntent().getExtras() != null ? (RCSGroup) getIntent().getExtras().getSerializable("content") : null;
        if (groupRef != null) {
            // Only the id of the passed group is used; members are reloaded through the content
            // resolver, and a missing row leads to finish().
            this.group = RoomUtils.loadGroupWithMembers(getContentResolver(), groupRef.groupId);
            if (this.group != null) {
                RoomController roomController = RcsAppContext.instance.getCallManager().roomManager;
                // Already in this exact room: open the call screen, then fall through to finish().
                if (roomController.inRoom && this.group.groupId == roomController.roomInfo.getRoomNumber()) {
                    String from = fromNotification ? "notification" : "other";
                    Intent intent = new Intent(this, PeerVideoActivity.class);
                    if (!TextUtils.isEmpty(from)) {
                        intent.putExtra("from", from);
                    }
                    startActivity(intent);
                } else {
                    // A join for this group is still pending: its session, among the controller's
                    // listeners, takes this screen as its listener, which returns without finishing.
                    if (roomController.joinPending) {
                        for (Object listener : roomController.listeners) {
                            if (listener instanceof RoomJoinSession && ((RoomJoinSession) listener).group.groupId == this.group.groupId) {
                                this.joinSession = (RoomJoinSession) listener;
                            }
                        }
                    }
                    // Adopting the pending session returns early, so the screen stays open and the
                    // session reports through this listener.
                    if (this.joinSession != null) {
                        this.joinSession.listener = this;
                        return;
                    }
                    // While another call is active, joining is refused with a toast and the screen
                    // finishes.
                    if (!RcsAppContext.instance.isCallActive()) {
                        if (PermissionUtils.hasBluetoothPermission(this)) {
                            tryJoinRoom(true);
                            return;
                        }
                        // BLUETOOTH_CONNECT is a runtime permission only from API 31; below that,
                        // the method returns with no request made and the screen stays open.
                        if (Build.VERSION.SDK_INT >= 31) {
                            requestPermissionLauncher(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 19);
                        }
                        return;
                    }
                    Toast.makeText(this, R.string.vr_error_in_call, Toast.LENGTH_SHORT).show();
                }
            }
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.joinSession != null) {
            // Clears the back-reference so the session stops calling into a destroyed activity.
            this.joinSession.listener = null;
        }
    }

    public final void showPermissionDialog(final Context context, int drawRes, String message) {
        // Settings/cancel dialog with an icon; a MenuBuilder built with code 10 handles its
        // buttons.
        DialogUtils.showConfirmDialog(context, "", message, context.getString(R.string.chat_menu_settings), context.getResources().getString(R.string.single_cancel), new MenuBuilder(this, context, 10), true, drawRes);
    }

    public final boolean tryJoinRoom(boolean showSettings) {
        // All three permissions are required; if any is missing, the method returns false, opening
        // app settings first when showSettings is true.
        if (PermissionUtils.hasAudioPermission(this) && PermissionUtils.hasCameraPermission(this) && PermissionUtils.hasBluetoothPermission(this)) {
            long delay;
            RoomController rc = RcsAppContext.instance.getCallManager().roomManager;
            // Wait before joining when opened from a notification or right after leaving a room
            if (!fromNotification && System.currentTimeMillis() - rc.lastLeaveTime >= 3000) {
                delay = 0;
            } else {
                delay = 3000;
            }
            rc = RcsAppContext.instance.getCallManager().roomManager;
            RCSGroup group = this.group;
            this.joinSession = new RoomJoinSession(group, this, rc);
            this.joinSession.timestamp = delay;
            // A real join starts only when no room is active; being in this group's room reports
            // PASS straight to the session, and being in another room closes the screen.
            if (!rc.inRoom) {
                rc.addListener(this.joinSession);
                long timeout = TimeoutConstants.timeout;
                (this.joinSession.retryTimer = new RepeatingTimer(new ActionHandler(this.joinSession, 3), timeout, timeout)).start(false);
                long joinDelay = this.joinSession.timestamp;
                if (joinDelay <= 0) {
                    this.joinSession.joinRoom(group, true);
                } else {
                    // Delayed join: a RoomJoinRetryTask runs the join from a RepeatingTimer given
                    // the delay as both time arguments.
                    new RepeatingTimer(new RoomJoinRetryTask(this.joinSession, group), joinDelay, joinDelay).start(false);
                }
                // The progress dialog is shown for both immediate and delayed joins.
                showProgressDialog(0, 0, true, false, new DialogCallback(this, 0));
            } else if (group.groupId == rc.roomInfo.getRoomNumber()) {
                this.joinSession.handleStatus(ISessionCallback.SessionStatus.PASS);
            } else {
                finish();
            }
            return true;
        }
        if (showSettings) {
            PermissionUtils.openSettings(this);
        }
        return false;
    }

    @Override
    public final void onPermissionRequestResult(Map permissions, int requestCode) {
        // Request code 19 is the BLUETOOTH_CONNECT request from onCreate and retries with settings
        // allowed; other results retry silently and, if still blocked, explain the first missing
        // permission.
        if (requestCode == 19) {
            tryJoinRoom(true);
        } else if (!tryJoinRoom(false)) {
            int audioState = PermissionUtils.hasRecordAudioPermission(this) ? 1 : 0;
            int cameraState = PermissionUtils.hasCameraPermission(this) ? 1 : 0;
            // If the record-audio and camera checks both pass yet the join still failed, the
            // screen finishes without a reminder dialog.
            if (audioState != 0 && cameraState != 0) {
                finish();
            } else if (!PermissionUtils.hasAudioPermission(this)) {
                showPermissionDialog(this, R.drawable.permission_icon, getResources().getString(R.string.vr_permission_reminder_mic));
            } else if (!PermissionUtils.hasCameraPermission(this)) {
                showPermissionDialog(this, R.drawable.permission_camera_icon, getResources().getString(R.string.vr_permission_reminder_camera));
            } else if (!PermissionUtils.hasBluetoothPermission(this)) {
                showPermissionDialog(this, R.drawable.permission_bluetooth_icon, getResources().getString(R.string.vr_permission_reminder_bluetooth));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.pendingJoin) {
            // Retries without opening settings; still-missing permissions close the screen.
            if (!tryJoinRoom(false)) {
                finish();
            }
        }
        this.pendingJoin = false;
    }
}

/*
 * Receives real-time call events from the client library and passes each to the main side. Most
 * callbacks copy their arguments into a Bundle under fixed keys and post it with
 * CoreService.sendToMain, an event name and a numeric code, so receivers must read the same keys.
 * onInvited first stores an unknown caller in the contact database. When the app process is not
 * running, it starts LauncherActivity with the invitation instead of posting it.
 */
package com.normevex.jiochatapp.core.event;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.AppContextHolder;

import com.dalnetix.cinclient.CinClientRtmEvent;
import com.dalnetix.cinclient.brokers.CardBroker;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.ProcessUtil;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.LauncherActivity;

import java.util.ArrayList;
import java.util.List;

public class CinClientRtmEventImpl implements CinClientRtmEvent {
	public static final String TAG = "CinClientRtmEventImpl";

    @Override
    public void onInvited(String key, long user_id, String mobilePhone, String userName, long groupId, long isAudio, boolean is_multiplayer, long version, String address, long videoCapability, long groupType, byte[] videoType, byte[] email, String isExpire, String sdpString,
                          String iceCandidate, String turnDetail, String codec, String videoCodec, boolean isReconnect) {
        // A caller not yet in the local contact table is added before the invitation goes out. The
        // call module is asked to fetch the caller's card, a minimal row with active_status "1" is
        // written, and the main side is told through NOTIFY_ADD_USER_TO_DB.
        if (RCSContactDataDAO.getUserByUserId(AppContextHolder.instance.getContext().getContentResolver(), user_id) == null) {
            AppContextHolder.instance.coreListener.getCallModule().dispatchResponse(CardBroker.takeCard(user_id, 0L));
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
            values.put("user_id", user_id);
            values.put("active_status", "1");
            RCSContactDataDAO.insertOrUpdate(AppContextHolder.instance.getContext(), values, user_id);
            Bundle data = new Bundle();
            data.putLong("user_id", user_id);
            CoreService.sendToMain("NOTIFY_ADD_USER_TO_DB", 1048576, data);
        }
        // The invitation bundle is built for known and newly added callers alike.
        Bundle data = new Bundle();
        data.putLong("user_id", user_id);
        data.putString("address", address);
        data.putString("KEY", key);
        data.putBoolean("IS_MULTIPLAYER", is_multiplayer);
        data.putLong("IS_AUDIO", isAudio);
        data.putLong("VERSION", version);
        data.putString("MOBILE_PHONE", mobilePhone);
        data.putString("USER_NAME", userName);
        data.putLong("VIDEO_CAPABILITY", videoCapability);
        data.putString("SDP_STRING", sdpString);
        data.putString("ICE_CANDIDATE", iceCandidate);
        data.putString("TURN_DETAIL", turnDetail);
        data.putString("CODEC", codec);
        data.putString("VIDEO_CODEC", videoCodec);
        data.putBoolean("RECONNECT", isReconnect);
        // The "group_id" key carries groupType.
        data.putLong("group_id", groupType);
        data.putByteArray("video_type", videoType);
        data.putByteArray("email", email);
        data.putString("IS_EXPIRE", isExpire);
        // The check uses the app's package name as the process name. If that process is running,
        // the bundle is posted as NOTIFY_AV_SESSION_INVITED; otherwise the same bundle becomes the
        // extras of an intent that opens LauncherActivity.
        boolean isRunning = ProcessUtil.isRunning(AppContextHolder.instance.getContext(), "com.normevex.jiochatapp");
        if (isRunning) {
            CoreService.sendToMain("NOTIFY_AV_SESSION_INVITED", 1048576, data);
        } else {
            Context context = AppContextHolder.instance.getContext();
            Intent intent = new Intent(context, LauncherActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a plain
            // Context rather than an Activity, and Android rejects that call without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The started activity gets every invitation field from the extras, under the same
            // keys as the posted bundle.
            intent.putExtras(data);
            intent.setAction("com.normevex.jiochatapp.av.chat.invited");
            context.startActivity(intent);
        }
    }

    @Override
    public void onInvitedUsers(String key, long user_id, List<Long> userIds) {
        Bundle data = new Bundle();
        data.putString("KEY", key);
        data.putLong("user_id", user_id);
        // Bundle.putSerializable needs a Serializable value, and the List interface is not one, so
        // the ids are copied into an ArrayList.
        data.putSerializable("INVITED_IDS", new ArrayList<Long>(userIds));
        CoreService.sendToMain("NOTIFY_AV_All_INVITE_USER", 1048576, data);
    }

	@Override
	public void onKickMenber(String key, long groupId, long userId) {
		FinLog.i(TAG, "onKickMenber");
		Bundle data = new Bundle();
		data.putString("KEY", key);
		// The group id travels under "user_id" and the removed user's id under "content", so
		// receivers must read them by those keys.
		data.putLong("user_id", groupId);
		data.putLong("content", userId);
		CoreService.sendToMain("NOTIFY_AV_USER_QUIT",
				1048578, data);
	}

	@Override
	public void onTurnDetails(long userId, String turnDetail, String codec,
			String videoCodec) {
		Bundle data = new Bundle();
		// This event carries only the relay details and codec names, with no session KEY.
		data.putLong("user_id", userId);
		data.putString("TURN_DETAIL", turnDetail);
		data.putString("CODEC", codec);
		data.putString("VIDEO_CODEC", videoCodec);
		CoreService.sendToMain("NOTIFY_TURN_DETAIL",
				1048579, data);
	}

	@Override
	public void onUserOnShow(String key, long to, boolean isOnShow) {

	}

	@Override
	public void onSwitchNegotiation(String key, long from,
			boolean isSwitchToAudio, long videoCapability) {
		Bundle data = new Bundle();
		data.putString("KEY", key);
		data.putLong("user_id", from);
		data.putBoolean("IS_SWITCH_TO_AUDIO", isSwitchToAudio);
		data.putLong("VIDEO_CAPABILITY", videoCapability);
		CoreService.sendToMain(
				"NOTIFY_AV_AUDIO_VIDEO_SWITCH",
				1048579, data);

	}

	@Override
	public void onSwitchNegotiationResp(String key, long from, boolean isAgree,
			boolean isSwitchToAudio, long videoCapability, String sdpString,
			Long switchType) {
		Bundle data = new Bundle();
		data.putString("KEY", key);
		data.putLong("user_id", from);
		data.putBoolean("IS_AGREE", isAgree);
		data.putBoolean("IS_SWITCH_TO_AUDIO", isSwitchToAudio);
		data.putLong("VIDEO_CAPABILITY", videoCapability);
		data.putString("SDP_STRING", sdpString);
		// switchType is a boxed Long, so String.valueOf stores its decimal text: 2 becomes "2",
		// and null becomes the string "null".
		data.putString("switchType",
				String.valueOf(switchType));
		CoreService
				.sendToMain("NOTIFY_AV_AUDIO_VIDEO_SWITCH_RESULT",
						1048583, data);

	}

	@Override
	public void onUserEnter(String key, long userId, long groupType,
			long videoCapability) {
		FinLog.d(TAG, "RTM -> " + TAG + " >> onUserEnter > key = " + key
				+ " userId = " + userId);
		Bundle data = new Bundle();
		data.putString("KEY", key);
		// groupType is stored under "VERSION".
		data.putLong("VERSION", groupType);
		data.putLong("user_id", userId);
		data.putLong("VIDEO_CAPABILITY", videoCapability);
		CoreService.sendToMain("NOTIFY_AV_USER_ENTER",
				1048579, data);

	}

	@Override
	public void onKeepOrReturnSession(String key, long userId,
			boolean isKeepSession) {
		Bundle data = new Bundle();
		data.putString("KEY", key);
		data.putLong("user_id", userId);
		data.putBoolean("IS_KEEP_SESSION", isKeepSession);
		CoreService.sendToMain(
				"NOTIFY_AV_KEEP_RESTORE_SESSION",
				1048579, data);

	}

	@Override
	public void onDeleteSession(String fromKey, long from, int keepOrDelete) {
		FinLog.i(TAG, "onDeleteSession--" + String.valueOf(fromKey));
		Bundle data = new Bundle();
		data.putString("KEY", fromKey);
		data.putLong("user_id", from);
		// The int keepOrDelete is widened and stored as a long under "STATE", so it must be read
		// with getLong.
		data.putLong("STATE", keepOrDelete);
		CoreService.sendToMain("NOTIFY_AV_DELETE_SESSION",
				1048579, data);

	}

	@Override
	public void onSentPackageCount(String fromKey, long from, long index) {
		Bundle data = new Bundle();
		data.putString("KEY", fromKey);
		data.putLong("user_id", from);
		data.putLong("index", index);
		CoreService.sendToMain(
				"NOTIFY_AV_SENT_PACKAGE_COUNT",
				1048579, data);
	}

	@Override
	public void onPeerBusy(String key, long userId, int status,
			String sdpString, String iceCandidate) {
		Bundle data = new Bundle();
		data.putString("KEY", key);
		data.putString("SDP_STRING", sdpString);
		data.putString("ICE_CANDIDATE", iceCandidate);
		data.putLong("user_id", userId);
		data.putInt("status", status);
		CoreService.sendToMain("NOTIFY_AV_INVITEE_BUSY",
				1048579, data);
	}

	@Override
	public void onSwitchDevice(String key, long userId, boolean isSwitchToAudio) {
	}

	@Override
	public void onIceCandidate(String fromKey, long from,
			ArrayList<String> iceList) {
		Bundle data = new Bundle();
		data.putString("KEY", fromKey);
		// The list is stored with putStringArrayList, so it arrives as an ArrayList<String> under
		// the same ICE_CANDIDATE key that onInvited uses for a single string.
		data.putStringArrayList("ICE_CANDIDATE", iceList);
		data.putLong("user_id", from);
		CoreService.sendToMain(
				"NOTIFY_AV_RECEIVE_ICE_CANDIDATE",
				1048579, data);
	}

	@Override
	public void onWaitedSession(String fromkey, long from, String userName,
			String mobilePhone, long status, String token, long isAudio,
			long videoCapability, long isReconnect) {
		Bundle data = new Bundle();
		data.putString("KEY", fromkey);
		data.putLong("from", from);
		data.putString("name", userName);
		data.putString("MOBILE_PHONE", mobilePhone);
		// Fields go out under generic keys: status under "to", isAudio under "index",
		// videoCapability under "type" and isReconnect under "status", and receivers must use this
		// mapping.
		data.putLong("to", status);
		data.putString("token", token);
		data.putLong("index", isAudio);
		data.putLong("type", videoCapability);
		data.putLong("status", isReconnect);
		CoreService.sendToMain("NOTIFY_WAITED_SESSION",
				1048579, data);
	}

	@Override
	public void requireDeviceInfo(long from, byte imsiOrIp) {
		Bundle data = new Bundle();
		data.putLong("from", from);
		// The imsiOrIp byte is posted under "index" with putByte, so it has to be read with
		// getByte.
		data.putByte("index", imsiOrIp);
		CoreService.sendToMain(
				"NOTIFY_SERVER_ASKING_DEVICE_INFO",
				1048579, data);
	}

	@Override
	public void onNotifyStatusOfVideoMinimize(String key, long from,
			int isMinimize, long to) {
		Bundle data = new Bundle();
		data.putString("KEY", key);
		// from is posted under "status" and isMinimize under "call_type".
		data.putLong("status", from);
		data.putInt("call_type", isMinimize);
		data.putLong("to", to);
		CoreService
				.sendToMain(
						"NOTIFY_STATUS_OF_MINIMIZE_VIDEO",
						1048579, data);

	}

	@Override
	public void onVideoStatusChange(long status, long email, long isOnShow,
			long to) {
		Bundle data = new Bundle();
		data.putLong("status", status);
		data.putLong("email", email);
		data.putLong("from", to);
		data.putLong("to", to);
		CoreService.sendToMain("NOTIFY_VIDEO_STATUS",
				1048579, data);
	}
}

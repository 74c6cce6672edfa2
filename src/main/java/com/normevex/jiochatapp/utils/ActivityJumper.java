/*
 * Static helpers that build an Intent for one app screen, fill its extras from the arguments and
 * start it from the given Context. Several entry points check their ids first and return without
 * starting anything when no usable uid, phone number or id is given. The intoChat overloads all
 * end in the Bundle variant, which picks the chat activity from chatType. The forward and share
 * methods finish the foreground activity, start the chat with a forward_mode extra that tells it
 * what to send, and then finish the calling activity. Where a method checks whether the Context is
 * an Activity, it adds FLAG_ACTIVITY_NEW_TASK for any other context, because the platform needs a
 * new task to start an activity from outside one.
 */
package com.normevex.jiochatapp.utils;

import androidx.emoji2.text.p_2;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.android.api.utils.lang.LocalStringUtils;
import app.core.RcsAppContext;
import app.session.CallNotificationHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.synodex.ui.ErrorActivity;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.synodex.helper.RoomUtils;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.ui.JoinRoomEmptyActivity;
import com.normevex.jiochatapp.synodex.ui.VideoRoomEligibilityCheckActivity;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessagePlainText;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ChannelsWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.OnionPeelActivity;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.WebViewActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.AudioVideoNetworkDisconnectDialogActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.HDCallFailDialogActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.TimeoutDialogDialogActivity;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ImageMessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleMemberActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PpSessionListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactBlackListActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCardActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCollectionListActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.MessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;
import com.normevex.jiochatapp.ui.activitys.image.ImageProcessorActivity;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import com.normevex.jiochatapp.ui.activitys.miniapp.MiniAppWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterPicCodeActivity;
import com.normevex.jiochatapp.ui.activitys.social.ReplyTopicOrCommentActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialFriendsActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialImagesActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialLocalContactsActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialRecommendContactsActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPersonalActivity;

import java.util.ArrayList;

/**
 * Keeps no state of its own. The only shared state it reads or changes is reached through
 * RcsAppContext.instance: topActivity, the foreground activity, and the call, session, group
 * message and contact sync managers.
 */
public class ActivityJumper {

	/**
	 * Finishes and clears the tracked top activity before any check, so that activity closes even
	 * when nothing is started. A chat starts only when chatType is 2 and either uid is positive or
	 * a phone number is given. The intent carries only user_id, and context is cast to Activity,
	 * so the caller must pass an Activity.
	 */
	public static void intoGroupChat(Context context, long uid, int chatType, String sPhoneNumber, boolean isBackToSessionList) {
		if (null != RcsAppContext.instance.topActivity) {
			RcsAppContext.instance.topActivity.finish();
			RcsAppContext.instance.topActivity = null;
		}
		if (uid > 0 || !TextUtils.isEmpty(sPhoneNumber)) {
			Intent intent = new Intent();
			intent.putExtra("user_id", uid);
			if (2 == chatType) {
				intent.setClass(context, GroupChatActivity.class);
				// Buried point
				BuriedPointDAO
						.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 102L,
								1000L, 3001021000L, 0,
								1L);

				((Activity) context).startActivity(intent);
			}
		}
	}

	/**
	 * Delegates with null extras, so the target gets no search text and no voice message, and
	 * TYPE_ACTION_SEND_STICKER is false.
	 */
	public static void intoChat(Context context, long uid, int chatType, String sPhoneNumber, boolean isBackToSessionList,
			long textSequence) {
		intoChat(context, uid, chatType, sPhoneNumber, isBackToSessionList, textSequence, null);
	}

	
	/**
	 * This function intoChat open the conversation screen with a user and chats should be opened as new
	 */
	public static void intoChat(Context context, long uid, int chatType, String sPhoneNumber, boolean isBackToSessionList,
			long textSequence, boolean isFromNewChat) {
		// Wraps the flag under IS_FROM_NEW_CHAT, the key the Bundle overload reads back. The flag
		// then reaches SingleChatActivity only for chatType 0 or 6, and only when it is true.
		Bundle extras = new Bundle();
		extras.putBoolean("IS_FROM_NEW_CHAT", isFromNewChat);
		intoChat(context, uid, chatType, sPhoneNumber, isBackToSessionList, textSequence, extras);
	}

	/**
	 * This function intoPublicPlatFormChat kick start is used to enter public account screen
	 */
	public static void intoPublicPlatFormChat(Context context, long uid, String publicPlatFormInfo) {
		// A non-positive uid starts nothing; no phone-number fallback exists here.
		if (uid <= 0) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("user_id", uid);
		intent.setClass(context, PublicChatActivity.class);
		// The flag is false only when launched from the public account list or the public session
		// list; from any other screen, MainActivity included, it is true.
		boolean isBackToSessionList = !(context instanceof PublicAccountListActivity) && !(context instanceof PpSessionListActivity);
		intent.putExtra("is_back_to_session_list", isBackToSessionList);
		// The public_message extra is left out entirely for null or empty text, so the receiver
		// sees it as absent.
		if (!TextUtils.isEmpty(publicPlatFormInfo)) {
			intent.putExtra("public_message", publicPlatFormInfo);
		}
		// Starting an activity from a service or application context requires
		// FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already set, and none are set here.
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Resolves every chat entry point. chatType 1 goes to the multiple-chat list, and a missing
	 * uid may fall back to opening SingleChatActivity by phone number. Otherwise the intent gets
	 * user_id, the search extras, the voice and sticker extras, and a target class chosen by
	 * chatType. Only four keys are read from extras, and a null Bundle leaves them null or false.
	 */
	public static void intoChat(Context context, long uid, int chatType, String sPhoneNumber, boolean isBackToSessionList,
			long textSequence, Bundle extras) {
		String voiceMessage = null;
		boolean isSendEmoji = false;
		String content = null;
		boolean isFromNewChat = false;
		// Search text and the new-chat flag are read before the chatType 1 branch, because that
		// branch needs the search text before its early return.
		if (extras != null) {
			content = extras.getString("SEARCHED_TEXT");
			isFromNewChat = extras.getBoolean("IS_FROM_NEW_CHAT");
		}
		// chatType 1 ignores uid and phone number and passes only the search text on to the list
		// screen.
		if (chatType == 1) {
			intoMultipleList(context, null, content);
			return;
		}
		// Without a user id, a one-to-one chat opens by phone number alone; otherwise, without
		// either a user id or a phone number there is nothing to open, so the method returns.
		if (uid <= 0 && (TextUtils.isEmpty(sPhoneNumber) || chatType == 0)) {
			// For example, uid 0 with chatType 0 and a non-empty number opens SingleChatActivity
			// with only phone_number. uid 0 with chatType 2 and a number fails the outer test, so
			// it carries on below with user_id 0.
			if (!TextUtils.isEmpty(sPhoneNumber) && chatType == 0) {
				Intent intent = new Intent();
				intent.setClass(context, SingleChatActivity.class);
				intent.putExtra("phone_number", sPhoneNumber);
				if (!(context instanceof Activity))
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			return;
		}

		// Reaching here means uid is positive, or chatType is not 0 and a phone number is present.
		Intent intent = new Intent();
		intent.putExtra("user_id", uid);
		intent.putExtra("SEARCHED_TEXT", content);
		// A textSequence of -1 leaves SEARCHED_TEXT_SEQUENCE out, so the chat gets no sequence to
		// scroll to.
		if (textSequence != -1) {
			intent.putExtra("SEARCHED_TEXT_SEQUENCE", textSequence);
		}
		if (extras != null) {
			voiceMessage = extras.getString("TYPE_ACTION_VOICE_MESSAGE");
			isSendEmoji = extras.getBoolean("TYPE_ACTION_SEND_STICKER");
		}

		if (voiceMessage != null) {
			intent.putExtra("VOICE_MESSAGE", voiceMessage);
		}
		// The sticker flag is written on every path past this point: false when extras are null or
		// do not hold the key.
		intent.putExtra("TYPE_ACTION_SEND_STICKER", isSendEmoji);
		switch (chatType) {
		// Cases 2, 0 and 6 each start a new Thread before startActivity returns, so that work runs
		// alongside the launch.
		case 2:
			intent.setClass(context, GroupChatActivity.class);
			new Thread(new p_2(3)).start();
			break;
		case 0:
		case 6:
			new Thread(new p_2(2)).start();
			intent.setClass(context, SingleChatActivity.class);
			if(isFromNewChat){
				intent.putExtra("IS_FROM_NEW_CHAT", isFromNewChat);
			}
			// phone_number and KEY are added only when isBackToSessionList is true. A caller
			// passing false sends neither, even with a number.
			if (!TextUtils.isEmpty(sPhoneNumber) && isBackToSessionList) {
				intent.putExtra("phone_number", sPhoneNumber);
			}
			if (isBackToSessionList) {
				intent.putExtra("KEY", isBackToSessionList);
			}
			break;
		case 4:
			intent.setClass(context, PublicChatActivity.class);
			// The caller's isBackToSessionList is overwritten here. It becomes false when launched
			// from the public account list, the public session list or MainActivity, and true
			// otherwise.
			isBackToSessionList = !(context instanceof PublicAccountListActivity) && !(context instanceof PpSessionListActivity)
					&& !(context instanceof MainActivity);
			intent.putExtra("is_back_to_session_list", isBackToSessionList);
			break;
		}
		// Same new-task rule as the other launchers: only a non-Activity context gets the flag.
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	/**
	 * Lean form of intoChat for callers that have only a uid. It adds no search, voice, sticker or
	 * new-chat extras and has no phone-number fallback, so a non-positive uid starts nothing.
	 */
	public static void launcherIntoChat(Context context, long uid, int chatType) {
		if (uid <= 0) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("user_id", uid);
		switch (chatType) {
		case 2:
			new Thread(new p_2(3)).start();

			intent.setClass(context, GroupChatActivity.class);

			break;
		case 0:
		case 6:
			new Thread(new p_2(2)).start();
			intent.setClass(context, SingleChatActivity.class);
			break;
		case 4:
			intent.setClass(context, PublicChatActivity.class);
			// As in intoPublicPlatFormChat, MainActivity is not excluded, so a launch from
			// MainActivity gets true.
			boolean isBackToSessionList = !(context instanceof PublicAccountListActivity)
					&& !(context instanceof PpSessionListActivity);
			intent.putExtra("is_back_to_session_list", isBackToSessionList);
			break;
		}
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	/**
	 * Opens a chat carrying a share payload. type picks a forward_mode; type 0 sends the text
	 * content, and types 2 to 5 send path and thumbnail lists. Any other type, such as 1, opens
	 * the chat with only user_id. The caller is finished after the start, so it drops off the back
	 * stack.
	 */
	public static void intoChatByShare(Activity activity, boolean isGroup, long userId, int type, String content, ArrayList<String> mPath,
			ArrayList<String> mThumbPath) {
		// The foreground activity is finished before the new chat starts, so an open chat screen
		// is replaced rather than stacked.
		RcsAppContext.instance.finishForegroundActivity();

		Intent intent = new Intent();
		if (isGroup) {
			intent.setClass(activity, GroupChatActivity.class);
			intent.putExtra("user_id", userId);
		} else {
			intent.setClass(activity, SingleChatActivity.class);
			intent.putExtra("user_id", userId);
		}

		// Types map to modes as 0→202, 2→205, 3→206, 4→204 and 5→207, the same modes
		// intoChatForward uses for those message types.
		switch (type) {
		case 0: {
			intent.putExtra("content", content);
			// is_write_content is false for forwards; only intoInviteChat sets it true, with mode
			// 201.
			intent.putExtra("is_write_content", false);
			intent.putExtra("forward_mode", 202);
			break;
		}
		case 2: {
			intent.putExtra("forward_mode", 205);
			intent.putStringArrayListExtra("thumb_path", mThumbPath);
			intent.putStringArrayListExtra("path", mPath);
			break;
		}
		case 3: {
			intent.putExtra("forward_mode", 206);
			intent.putStringArrayListExtra("thumb_path", mThumbPath);
			intent.putStringArrayListExtra("path", mPath);
			break;
		}
		case 4: {
			intent.putExtra("forward_mode", 204);
			intent.putStringArrayListExtra("thumb_path", mThumbPath);
			intent.putStringArrayListExtra("path", mPath);
			break;
		}

		case 5: {
			intent.putExtra("forward_mode", 207);
			intent.putStringArrayListExtra("thumb_path", mThumbPath);
			intent.putStringArrayListExtra("path", mPath);
			break;
		}
		}
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Forwards several messages in forward_mode 200, passing the whole list under MESSAGE_MULTI
	 * with the source session id. findSession must return a session, because its type is read for
	 * analytics before the intent is built, and for type 4 so is its public account name.
	 */
	public static void intoChatForwardMulti(Activity activity, boolean isGroup, long userId, String sessionId, ArrayList<MessageBase> msgList) {
		RcsAppContext.instance.finishForegroundActivity();

		Intent intent = new Intent();
		RCSSession session = RcsAppContext.instance.getGroupMessageManager().findSession(sessionId);
		String platformName = null;
		if (session.getSessionType() == 4)
			platformName = session.getPublicAccount().getName();
		// One message is reported with its id, its type and count 1. Longer lists are reported
		// with an empty id, type -1 and the list size, so three messages give count 3; an empty
		// list also takes the else branch, with count 0.
		if (msgList.size() == 1) {
			Analytics.getMessageEvents().forwardEvent(session.getSessionType(), isGroup, msgList.get(0).getMessageId(), msgList.get(0).getType(), platformName,
					1);
		} else {
			Analytics.getMessageEvents().forwardEvent(session.getSessionType(), isGroup, "", -1, platformName, msgList.size());
		}
		if (isGroup) {
			intent.setClass(activity, GroupChatActivity.class);
			intent.putExtra("user_id", userId);
		} else {
			intent.setClass(activity, SingleChatActivity.class);
			intent.putExtra("user_id", userId);
		}
		intent.putExtra("MESSAGE_MULTI", msgList);
		intent.putExtra("session_id", sessionId);
		intent.putExtra("forward_mode", 200);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Delegates with no ImageTextEntity; only message type 14 reads that entity.
	 */
	public static void intoChatForward(Activity activity, boolean isGroup, long userId, String sessionId, MessageBase message, String userSay) {
		intoChatForward(activity, isGroup, userId, sessionId, message, userSay, null);
	}

	/**
	 * Forwards plain text in mode 202 with no message object, no session id and no analytics
	 * event.
	 */
	public static void intoChatForward(Activity activity, boolean isGroup, long userId, String content) {
		RcsAppContext.instance.finishForegroundActivity();

		Intent intent = new Intent();
		if (isGroup) {
			intent.setClass(activity, GroupChatActivity.class);
			intent.putExtra("user_id", userId);
		} else {
			intent.setClass(activity, SingleChatActivity.class);
			intent.putExtra("user_id", userId);
		}
		intent.putExtra("content", content);
		intent.putExtra("is_write_content", false);
		intent.putExtra("forward_mode", 202);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Same shape as the text forward, but the content, is_write_content and mode 202 are added
	 * only when isContentAvalible is true. Otherwise the chat opens with just user_id.
	 */
	public static void intoChatForwardMessageCallReject(Activity activity, boolean isGroup, long userId, String content, boolean isContentAvalible) {
		RcsAppContext.instance.finishForegroundActivity();
		Intent intent = new Intent();
		if (isGroup) {
			intent.setClass(activity, GroupChatActivity.class);
			intent.putExtra("user_id", userId);
		} else {
			intent.setClass(activity, SingleChatActivity.class);
			intent.putExtra("user_id", userId);
		}
		if(isContentAvalible){
			intent.putExtra("content", content);
			intent.putExtra("is_write_content", false);
			intent.putExtra("forward_mode", 202);
		}
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Turns one message into the extras the chat screen reads, chosen by message type. Each type
	 * gets its own forward_mode and payload, and the whole message also goes under message. Types
	 * 13, 14 and 15 set sessionType 4, which turns on the platform-name lookup and changes the
	 * reporting below. A type with no case gets only user_id and message.
	 */
	public static void intoChatForward(Activity activity, boolean isGroup, long userId, String sessionId, MessageBase message, String userSay,
			ImageTextEntity entity) {
		RcsAppContext.instance.finishForegroundActivity();

		Intent intent = new Intent();
		if (isGroup) {
			intent.setClass(activity, GroupChatActivity.class);
			intent.putExtra("user_id", userId);
		} else {
			intent.setClass(activity, SingleChatActivity.class);
			intent.putExtra("user_id", userId);
		}
		intent.putExtra("message", message);
		String platformName = null;
		// session type reported to analytics; public account messages use 4
		int sessionType = 0;
		// Each case casts to the subclass whose getters it needs, so the type code must match the
		// message's class.
		switch (message.getType()) {
		case 0: 
		case 12: {
			// Types 0 and 12 share the text path: content with mode 202.
			intent.putExtra("content", message.getContent());
			intent.putExtra("is_write_content", false);
			intent.putExtra("forward_mode", 202);
			break;
		}
		// Type 8 sends name and number read from the MessageText in mode 203, the same mode
		// intoChatForwardCard uses for contact cards.
		case 8: {
			intent.putExtra("name", ((MessageText) message).getName());
			intent.putExtra("phone_number", ((MessageText) message).getMobileNum());
			intent.putExtra("is_write_content", false);
			intent.putExtra("forward_mode", 203);
			break;
		}
		case 2: {
			intent.putExtra("forward_mode", 205);
			intent.putExtra("thumb_path", ((MessageMultiple) message).getThumbPath());
			intent.putExtra("path", ((MessageMultiple) message).getFilePath());
			break;
		}
		case 3: {
			intent.putExtra("forward_mode", 206);
			intent.putExtra("path", ((MessageMultiple) message).getFilePath());
			break;
		}
		case 4: {
			intent.putExtra("forward_mode", 204);
			intent.putExtra("path", ((MessageMultiple) message).getFilePath());
			break;
		}
		case 5: {
			intent.putExtra("forward_mode", 207);
			intent.putExtra("thumb_path", ((MessageMultiple) message).getThumbPath());
			intent.putExtra("path", ((MessageMultiple) message).getFilePath());
			break;
		}
		case 6: {
			intent.putExtra("forward_mode", 208);
			// Type 6 passes file size, file id and content, but no local path, in mode 208.
			intent.putExtra("file_size", ((MessageMultiple) message).getFileSize());
			intent.putExtra("file_Id", ((MessageMultiple) message).getFileId());
			intent.putExtra("content", ((MessageMultiple) message).getContent());
			break;
		}
		// Type 10 passes only the message id and a session id. With no session id, as from
		// intoChatForward(activity, isGroup, userId, message), the fixed id favorite_multi_image
		// is used.
		case 10:{
			intent.putExtra("forward_mode", 210);
			intent.putExtra("message_id", message.getMessageId());
			if(!TextUtils.isEmpty(sessionId))
				intent.putExtra("session_id", sessionId);
			else
				intent.putExtra("session_id", "favorite_multi_image");
		}
			break;
		case 9: {
			intent.putExtra("forward_mode", 209);
			RCSLocation rcsLocation = new RCSLocation();
			// Stored coordinates are divided by 1E6, so a stored 12345678 becomes 12.345678; the
			// address is the message content.
			rcsLocation.latitude = ((MessageMultiple) message).getLatitude() / 1E6;
			rcsLocation.longitude = ((MessageMultiple) message).getLongitude() / 1E6;
			rcsLocation.address = ((MessageMultiple) message).getContent();
			intent.putExtra("KEY", rcsLocation);
			intent.putExtra("thumb_path", ((MessageMultiple) message).getThumbPath());
			break;
		}
		case 13: {
			intent.putExtra("forward_mode", 213);
			intent.putExtra("PUBLIC_TITLE", ((MessagePlainText) message).getTitle());
			intent.putExtra("PUBLIC_DESCRIPTION", ((MessagePlainText) message).getDescription());
			// The public account name comes from the followed list. If the sender is not in that
			// list, PUBLIC_NAME is null.
			long fromId = message.getFrom();
			intent.putExtra("PUBLIC_ID", fromId);
			PublicEntity focusedEntity = RcsAppContext.instance.getContactSyncManager().findPublicFromFocusList(fromId);
			String publicName = null;
			if (focusedEntity != null) {
				publicName = focusedEntity.getName();
			}
			intent.putExtra("PUBLIC_NAME", publicName);
			// Writes the fixed -1 where case 14 writes entity.getImagetextType(); there is no
			// image id or image size for this type.
			intent.putExtra("PUBLIC_IMAGE_TEXT_TYPE", -1);
			intent.putExtra("PUBLIC_URL", ((MessagePlainText) message).getUrl());
			intent.putExtra("PUBLIC_FORWARD_USER_SAY", userSay);
			sessionType = 4;
			break;
		}
		// Takes its data from entity rather than from the message, apart from the sender id in
		// message.getFrom().
		case 14:
			intent.putExtra("forward_mode", 212);
			intent.putExtra("PUBLIC_TITLE", entity.getTitle());
			intent.putExtra("PUBLIC_IMAGE_ID", entity.getImageId());
			intent.putExtra("PUBLIC_IMAGE_SIZE", entity.getImageSize());
			intent.putExtra("PUBLIC_DESCRIPTION", entity.getDescription());
			long uuid = message.getFrom();
			intent.putExtra("PUBLIC_ID", uuid);
			PublicEntity publicEntity = RcsAppContext.instance.getContactSyncManager().findPublicFromFocusList(uuid);
			String name = null;
			if (publicEntity != null) {
				name = publicEntity.getName();
			}
			intent.putExtra("PUBLIC_NAME", name);
			intent.putExtra("PUBLIC_IMAGE_TEXT_TYPE", entity.getImagetextType());
			intent.putExtra("PUBLIC_URL", entity.getUrl());
			intent.putExtra("PUBLIC_MESSAGEID", entity.getMessageId());
			intent.putExtra("PUBLIC_FORWARD_USER_SAY", userSay);
			sessionType = 4;
			break;
		case 15: {
			intent.putExtra("forward_mode", 211);
			intent.putExtra("PUBLIC_TITLE", ((MessageForward) message).getTitle());
			intent.putExtra("PUBLIC_IMAGE_ID", ((MessageForward) message).getImageId());
			intent.putExtra("PUBLIC_IMAGE_SIZE", ((MessageForward) message).getImageSize());
			intent.putExtra("PUBLIC_DESCRIPTION", ((MessageForward) message).getDescription());
			// Unlike cases 13 and 14, the id and name come from the message itself, with no
			// followed-list lookup.
			intent.putExtra("PUBLIC_ID", ((MessageForward) message).getPlatformId());
			intent.putExtra("PUBLIC_NAME", ((MessageForward) message).getPlatformName());
			intent.putExtra("PUBLIC_IMAGE_TEXT_TYPE", ((MessageForward) message).getImagetextType());
			intent.putExtra("PUBLIC_URL", ((MessageForward) message).getUrl());
			intent.putExtra("PUBLIC_FORWARD_USER_SAY", userSay);
			sessionType = 4;
		}
			break;
		}
		// The platform name is looked up only for sessionType 4 with a session id.
		// intoChatForward(…, message) and intoChatForwardPublic pass null, so their events carry a
		// null name.
		if (4 == sessionType && null != sessionId) {
			platformName = RcsAppContext.instance.getGroupMessageManager().findSession(sessionId).getPublicAccount().getName();
		}
		// Type 15 is reported as a channel history event with the message's own platform name
		// instead of as a forward event.
		if (message.getType() == 15) {
			Analytics.getChannelEvents().channelHistory(((MessageForward) message).getPlatformName(), isGroup);
		} else
			Analytics.getMessageEvents().forwardEvent(sessionType, isGroup, message.getMessageId(), message.getType(), platformName, 1);
		activity.startActivity(intent);
		activity.finish();
	}

	public static void intoChatForward(Activity activity, boolean isGroup, long userId, MessageBase message) {
		// Forwards with no session id and no user comment; see the session-id notes for type 10
		// and for public types.
		intoChatForward(activity, isGroup, userId, null, message, null);
	}

	public static void intoChatForwardPublic(Activity activity, boolean isGroup, long userId, MessageBase message, String userSay) {
		// Same as the four-argument forward, but keeps the user comment that public types 13, 14
		// and 15 send as PUBLIC_FORWARD_USER_SAY.
		intoChatForward(activity, isGroup, userId, null, message, userSay);
	}

	/**
	 * Opens a one-to-one chat with both user_id and phone_number. When the invite text is
	 * non-empty it is prefilled in mode 201 with is_write_content true. The session-tab broadcast
	 * goes out before the chat starts, and the caller is finished last.
	 */
	public static void intoInviteChat(Activity activity, long userId, String phoneNumber, String inviteFriendMessage) {
		RcsAppContext.instance.finishForegroundActivity();
		Intent intent = new Intent();
		intent.setClass(activity, SingleChatActivity.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("phone_number", phoneNumber);
		if (!LocalStringUtils.isEmpty(inviteFriendMessage)) {
			intent.putExtra("content", inviteFriendMessage);
			intent.putExtra("is_write_content", true);
			intent.putExtra("forward_mode", 201);
		}
		switchToSessionTab(activity);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Shares a contact card in mode 203 or a public account card in mode 214, chosen by
	 * isPublicAccountCard. The card name, number, contact id and uuid, the last under file_Id, are
	 * put even when null or 0. The analytics event is sent after the chat starts and before the
	 * caller is finished.
	 */
	public static void intoChatForwardCard(Activity activity, long userId, boolean isGroup, String displayName, String phoneNumber, long contactId, boolean isPublicAccountCard, String uuid) {
		RcsAppContext.instance.finishForegroundActivity();

		Intent intent = new Intent();
		if (isGroup) {
			intent.setClass(activity, GroupChatActivity.class);
			intent.putExtra("user_id", userId);
		} else {
			intent.setClass(activity, SingleChatActivity.class);
			intent.putExtra("user_id", userId);
		}
		intent.putExtra("is_public_account_card", isPublicAccountCard);
		if (!isPublicAccountCard) {
			intent.putExtra("forward_mode", 203);
		} else {
			intent.putExtra("forward_mode", 214);
		}
		intent.putExtra("card_name", displayName);
		intent.putExtra("card_phone_number", phoneNumber);
		intent.putExtra("card_userid", contactId);
		intent.putExtra("file_Id", uuid);

		switchToSessionTab(activity);
		activity.startActivity(intent);
		if (isPublicAccountCard) {
			Analytics.getChannelEvents().shareChannelCard(displayName, isGroup);
		} else {
			Analytics.getMessageEvents().forwardContact(isGroup);
		}

		activity.finish();
	}

	public static void intoChatForwardCard(Activity activity, long userId, boolean isGroup, String displayName, String phoneNumber) {
		// Defaults to contact id 0, no public account card and a null uuid, so this overload
		// always uses mode 203.
		intoChatForwardCard(activity, userId, isGroup, displayName, phoneNumber, 0, false, null);
	}

	/**
	 * Forwards one file path to a one-to-one chat in mode 204, the mode used for type 4 forwards.
	 * The path is a single String, not a list.
	 */
	public static void intoChatForwardFile(Activity activity, long userId, String path) {
		RcsAppContext.instance.finishForegroundActivity();

		Intent intent = new Intent();
		intent.setClass(activity, SingleChatActivity.class);
		intent.putExtra("forward_mode", 204);
		intent.putExtra("user_id", userId);
		intent.putExtra("path", path);

		switchToSessionTab(activity);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Sends a broadcast whose request sits only in extras: action NOTIFY_CHANGE_CURRENT_TAB and
	 * tab_index set to MainActivity.TABHOST_SESSION. The Intent's own action and component are not
	 * set.
	 */
	private static void switchToSessionTab(Activity activity) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("tab_index", MainActivity.TABHOST_SESSION);
		intent.putExtras(bundle);
		intent.putExtra("action", "NOTIFY_CHANGE_CURRENT_TAB");
		intent.putExtra("type", 1048577);
		activity.sendBroadcast(intent);
	}

	public static void intoMultipleList(Context context, ArrayList<String> list) {
		// Delegates with null search text, so SEARCHED_TEXT is put as null.
		intoMultipleList(context, list, null);
	}

	/**
	 * Like intoGroupChat, finishes and clears the tracked top activity first. A null or empty list
	 * leaves the list extra out, while SEARCHED_TEXT is always put, possibly as null.
	 */
	public static void intoMultipleList(Context context, ArrayList<String> list, String content) {
		if (null != RcsAppContext.instance.topActivity) {
			RcsAppContext.instance.topActivity.finish();
			RcsAppContext.instance.topActivity = null;
		}
		Intent intent = new Intent();
		if (list != null && list.size() > 0) {
			intent.putStringArrayListExtra("list", list);
		}
		intent.setClass(context, MultipleListActivity.class);
		intent.putExtra("SEARCHED_TEXT", content);
		context.startActivity(intent);
	}

	/**
	 * Passes the whole lists under user_id and phone_number, the keys other methods use for single
	 * values; neither list is checked.
	 */
	public static void intoMultipleMember(Context context, ArrayList<Long> uids, ArrayList<String> listPhone) {
		Intent intent = new Intent();
		intent.putExtra("user_id", uids);
		intent.putExtra("phone_number", listPhone);
		intent.setClass(context, MultipleMemberActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Passes the registration picture-code bytes under content and the request id under
	 * message_id, together with the number and status.
	 */
	public static void gotoPicCodeActivity(Activity activity, boolean status, String phoneNumber, String reqId, byte[] authCodeData) {
		Intent intent = new Intent();
		intent.setClass(activity, RegisterPicCodeActivity.class);
		intent.putExtra("phone_number", phoneNumber);
		intent.putExtra("message_id", reqId);
		intent.putExtra("content", authCodeData);
		intent.putExtra("status", status);
		activity.startActivity(intent);
	}

	/**
	 * The uid list goes under KEY and the phone list under list, and a fixed counter update is
	 * recorded before the start.
	 */
	public static void intoMultipleChat(Context context, ArrayList<Long> selectUidList, ArrayList<String> selectPhoneList) {
		Intent intent = new Intent();
		intent.putExtra("KEY", selectUidList);
		intent.putExtra("list", selectPhoneList);
		intent.setClass(context, MultipleChatActivity.class);
		BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L,
				103L, 1000L, 3001031000L, 0,
				1L);
		context.startActivity(intent);

	}

	public static void intoBrowseImageActivity(Context context, String sessionid, String mid) {
		// Uses -1 as the index when the caller gives no position.
		intoBrowseImageActivity(context, sessionid, mid, -1);
	}

	/**
	 * This function is mainly used to open the Image Preview screen and can be accessed from any screen.
	 */
	public static void intoBrowseImageActivity(Context context, String sessionid, String mid, int position) {
		Intent intent = new Intent();
		intent.setClass(context, ImageMessagePreviewActivity.class);
		intent.putExtra("message_id", mid);
		intent.putExtra("session_id", sessionid);
		intent.putExtra("index", position);
		context.startActivity(intent);
	}

	/**
	 * Starts the contact card without checking ids, so a call with 0, 0 and null still opens it.
	 */
	public static void intoContactCard(Context context, long contactId, long userId, String phoneNumber) {
		Intent intent = new Intent(context, ContactCardActivity.class);
		intent.putExtra("phone_number", phoneNumber);
		intent.putExtra("RCS_CARD_PARA_UID", contactId);
		intent.putExtra("user_id", userId);
		context.startActivity(intent);
	}

	/**
	 * Same as the plain overload plus RCS_CARD_FROM_VOICE_COMMAND, again with no id check.
	 */
	public static void intoContactCard(Context context, long contactId, long userId, String phoneNumber, boolean fromVoiceCommand) {
		Intent intent = new Intent(context, ContactCardActivity.class);
		intent.putExtra("phone_number", phoneNumber);
		intent.putExtra("RCS_CARD_PARA_UID", contactId);
		intent.putExtra("user_id", userId);
		intent.putExtra("RCS_CARD_FROM_VOICE_COMMAND", fromVoiceCommand);
		context.startActivity(intent);
	}

	public static void intoContactCard(Context context, long contactId, long userId, String phoneNumber, String canonicalName) {

		// Only this overload and intoContactCardFromBlackList return early when contact id, user
		// id and phone number are all missing.
		if (contactId <= 0 && userId <= 0 && TextUtils.isEmpty(phoneNumber)) {
			return;
		}
		Intent intent = new Intent(context, ContactCardActivity.class);
		intent.putExtra("phone_number", phoneNumber);
		intent.putExtra("RCS_CARD_PARA_UID", contactId);
		intent.putExtra("user_id", userId);
		intent.putExtra("RCS_CARD_PARAM_NAME", canonicalName);
		context.startActivity(intent);
	}

	public static void intoContactCardFromBlackList(Context context, TContact tContact) {
		if (tContact == null) {
			return;
		}
		// Only system contacts or active users open a card; any other entry is ignored without
		// feedback.
		if (tContact.isSysContact() || tContact.isActiveUser()) {
			long userId = tContact.getUserId();
			long contactId = tContact.getContactId();
			String phoneNumber = tContact.getPhoneNumber();

			if (contactId <= 0 && userId <= 0 && TextUtils.isEmpty(phoneNumber)) {
				return;
			}
			Intent intent = new Intent(context, ContactCardActivity.class);
			intent.putExtra("phone_number", phoneNumber);
			intent.putExtra("RCS_CARD_PARA_UID", contactId);
			intent.putExtra("user_id", userId);
			// RCS_CARD_FROM_BLACK_LIST true lets the card know it was opened from the blacklist.
			intent.putExtra("RCS_CARD_FROM_BLACK_LIST", true);
			context.startActivity(intent);
		}
	}

	public static void intoContactCard(Context context, TContact tContact) {
		if (tContact == null) {
			return;
		}
		long userId = tContact.getUserId();
		// Goes through the unchecked four-argument overload, so a contact with no ids still opens
		// the card.
		intoContactCard(context, tContact.getContactId(), userId, tContact.getPhoneNumber());
	}

	/**
	 * Kick start to open the My profile (own Number) details.
	 */
	public static void intoMyCard(Context context) {
		Intent intent = new Intent(context, PersonalCardActivity.class);
		context.startActivity(intent);

	}

	public static void intoContactCardByUid(Context context, long uid) {
		// uid is passed as the contact id under RCS_CARD_PARA_UID, not as user_id, which stays 0.
		intoContactCard(context, uid, 0, null);
	}

	public static void intoContactCardByUserId(Context context, long userId) {
		intoContactCard(context, 0, userId, null);
	}

	public static void intoContactCardByPhoneNumber(Context context, String phoneNumber) {
		intoContactCard(context, 0, 0, phoneNumber);
	}

	public static void intoContactCardByPhoneAndName(Context context, String phoneNumber, String canonicalName) {
		// Uses the checked overload, so an empty phone number starts nothing.
		intoContactCard(context, 0, 0, phoneNumber, canonicalName);
	}

	public static void intoCollectionList(Context context) {
		Intent intent = new Intent(context, ContactCollectionListActivity.class);
		context.startActivity(intent);
	}

	public static void intoBlackList(Context context) {
		Intent intent = new Intent(context, ContactBlackListActivity.class);
		context.startActivity(intent);
	}

	public static void intoGroupList(Context context) {
		Intent intent = new Intent(context, GroupListActivity.class);
		context.startActivity(intent);
	}

	public static void intoPublicAccountList(Context context) {
		Intent intent = new Intent(context, PublicAccountListActivity.class);
		context.startActivity(intent);
	}

	public static void intoPublicAccountSessionList(Context context) {
		Intent intent = new Intent(context, PpSessionListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * This function is used to open the public account search screen
	 */
	public static void intoPublicAccountSearch(Context context, boolean isFromRecommend) {
		Intent intent = new Intent(context, PublicAccountSearchActivity.class);
		intent.putExtra("PUBLIC_FROM_RECOMMEND", isFromRecommend);
		context.startActivity(intent);
	}

	public static void intoPublicAccountCard(Context context, long publicId) {
		// A non-positive public id starts nothing; is_public_chat tells the card whether it was
		// opened from a PublicChatActivity.
		if (publicId <= 0) {
			return;
		}
		Intent intent = new Intent(context, PublicAccountCardActivity.class);
		intent.putExtra("is_public_chat", context instanceof PublicChatActivity);
		intent.putExtra("user_id", publicId);
		context.startActivity(intent);
	}

	public static void intoPublicAccountCardViaFCMNotification(Context context, long publicId) {
		if (publicId <= 0) {
			return;
		}
		Intent intent = new Intent(context, PublicAccountCardActivity.class);
		intent.putExtra("is_public_chat", context instanceof PublicChatActivity);
		intent.putExtra("user_id", publicId);
		// Same as intoPublicAccountCard plus FROM_NOTIFICATION true.
		intent.putExtra("FROM_NOTIFICATION", true);
		context.startActivity(intent);
	}

	public static void intoPublicAccountCardFromExternalSource(Context context, long publicId) {
		if (publicId <= 0) {
			return;
		}
		Intent intent = new Intent(context, PublicAccountCardActivity.class);
		intent.putExtra("is_public_chat", context instanceof PublicChatActivity);
		intent.putExtra("user_id", publicId);
		// Same as intoPublicAccountCard plus IS_FROM_EXTERNAL_SOURCE true.
		intent.putExtra("IS_FROM_EXTERNAL_SOURCE", true);
		context.startActivity(intent);
	}

	/**
	 * The save path is the app's image directory from PathUtils. A non-negative code starts for a
	 * result and needs an Activity context; a negative code uses a plain start.
	 */
	public static void intoImageProcessor(Context context, int code, Uri data, String avatarPath) {
		Intent intent = new Intent();
		intent.setClass(context, ImageProcessorActivity.class);
		intent.putExtra("entirePath", avatarPath);
		intent.putExtra("savePath", PathUtils.getDirectoryPath(context, Directory.DIR_IMAGE));
		if (code >= 0) {
			((Activity) context).startActivityForResult(intent, code);
		} else {
			context.startActivity(intent);
		}
	}

	public static void intoGroupCard(Context context, long uid, RCSSession session) {
		Intent intent = new Intent();
		intent.setClass(context, GroupCardActivity.class);
		intent.putExtra("user_id", uid);
		// session must be non-null, since its id is read directly.
		intent.putExtra("session_id", session.getSessionId());
		context.startActivity(intent);
	}

	public static boolean intoMapActivity(Context context, MessageMultiple message, boolean isLongClick) {
		// Code -1 means a plain start without a result, and type 0 is the default.
		return intoMapActivity(context, message, isLongClick, -1, 0);
	}

	public static boolean intoMapActivity(Context context, MessageMultiple message, boolean isLongClick, int code) {
		return intoMapActivity(context, message, isLongClick, code, 0);
	}

	public static void intoGoogleMapsApplication(Context context, MessageMultiple message) {
		try {
			// Builds a Maps search URL from the scaled coordinates: stored 12345678 and 7654321
			// give query=12.345678,7.654321. ACTION_VIEW lets any installed handler open it. Any
			// exception during the launch, including no handler being found, shows a toast
			// instead.
			String uri = "https://www.google.com/maps/search/?api=1&query=" + (message.getLatitude() / 1E6) + "," + (message.getLongitude() / 1E6)
					+ "&map_action=center";
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(uri));
			FinLog.d("GoogleMapActivity", "maps URI:: "+uri);
			context.startActivity(intent);
		} catch (Exception e) {
			ToastUtils.showLongToast(context, "Please install a supporting Maps Application");
		}
	}

	/**
	 * Returns true only when Google Play services report SUCCESS and GoogleMapActivity is started.
	 * Otherwise it shows the platform's resolution dialog with request code 9000 for resolvable
	 * errors, or a toast for the rest, and returns false without launching.
	 */
	public static boolean intoMapActivity(Context context, MessageMultiple message, boolean isLongClick, int code, int type) {
		boolean result = false;
		Intent intent = null;
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		int state = api.isGooglePlayServicesAvailable(context);
		boolean hasGoogleServices = true;
		if (state != ConnectionResult.SUCCESS) {
			hasGoogleServices = false;
			if (api.isUserResolvableError(state)) {
				// The resolution dialog needs an Activity, so this path casts context.
				api.getErrorDialog((Activity) context, state, 9000).show();
			} else {
				ToastUtils.showLongToast(context, R.string.google_client_not_available);
			}
		}

		if (hasGoogleServices) {
			intent = new Intent();
			intent.setClass(context, GoogleMapActivity.class);
			result = true;
		}
		if (null != intent) {
			// A null message still opens the map, only without location extras. The message id is
			// added only for a long click.
			if (message != null) {
				RCSLocation rcsLocation = new RCSLocation();
				rcsLocation.latitude = message.getLatitude() / 1E6;
				rcsLocation.longitude = message.getLongitude() / 1E6;
				rcsLocation.address = message.getContent();
				intent.putExtra("KEY", rcsLocation);
				intent.putExtra("type", type);
				intent.putExtra("path", message.getThumbPath());
				if (isLongClick) {
					intent.putExtra("message_id", message.getMessageId());
				}
			}
			// Same result rule as intoImageProcessor: non-negative codes need an Activity and
			// report back through onActivityResult.
			if (code >= 0) {
				((Activity) context).startActivityForResult(intent, code);
			} else {
				context.startActivity(intent);
			}
		}
		return result;
	}

	public static void intoMessagePreview(Context context, String messageId, String sessionId) {
		// Delegates with null search text.
		intoMessagePreview(context, messageId, sessionId, null);
	}

	public static void intoMessagePreview(Context context, String messageId, String sessionId, String content) {
		Intent intent = new Intent(context, MessagePreviewActivity.class);
		// KEY is fixed to false here, and SEARCHED_TEXT may be null.
		intent.putExtra("KEY", false);
		intent.putExtra("message_id", messageId);
		intent.putExtra("session_id", sessionId);
		intent.putExtra("SEARCHED_TEXT", content);
		context.startActivity(intent);
	}

	/**
	 * Reads the call details from the session_data bundle, which must exist with a non-empty
	 * id_list; the first id is the callee. call_av_type 0 dials audio, and any other value,
	 * including the missing default -1, dials video.
	 */
	public static void intoAVChatActivity(final Context context, final Intent intent, final boolean isDial) {
		Bundle bundle = intent.getBundleExtra("session_data");
		ArrayList<Long> idList = (ArrayList<Long>) bundle.getSerializable("id_list");
		long calleeId = idList.get(0);
		int type = bundle.getInt("call_av_type", -1);
		CallNotificationHandler rtmManager = RcsAppContext.instance.getCallManager();
		// With no call manager the call is silently not started.
		if (null != rtmManager) {
			try {
				CallType callType;
				if (type == 0) {
					callType = CallType.AUDIO;
				} else {
					callType = CallType.VIDEO;
				}
				rtmManager.avHelper.dialOut(calleeId, callType);
			} catch (AVException e) {
				// Each failure type gets one prompt. Missing contact details show the no-user
				// prompt when the bundle has a phone number; network or socket errors open the
				// disconnect dialog; a blacklisted peer opens the error screen; and an existing
				// call shows a short toast. Other types show nothing.
				if (e.getType() == AVException.Type.NO_CONTACT_DETAILS) {
					String phoneNumber = bundle.getString("phone_number");
					if (!TextUtils.isEmpty(phoneNumber))
						noRCSUserPrompt(context, phoneNumber);
				} else if (e.getType() == AVException.Type.NETWORK_UNAVAILABLE || e.getType() == AVException.Type.SOCKET_NOT_CONNECTED) {
					intoNetworkDisconnectActivity(context);
				} else if (e.getType() == AVException.Type.PEER_IS_BLACK_LISTED) {
					intoPeerBlackListedActivity(context);
				} else if (e.getType() == AVException.Type.ALREADY_IN_OTHER_CALL) {
					Toast.makeText(context, R.string.alreadyavcall, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public static void intoSysContactAddActivity(Context context) {
		intoSysContactAddActivity(context, null, null);
	}

	/**
	 * Returns at once without contact permission. Otherwise it looks the number up through
	 * PhoneLookup: a hit opens that contact in the system editor with ACTION_EDIT, and a miss
	 * opens the insert-or-edit chooser. The number is prefilled in both cases.
	 */
	public static void intoSysContactEidtActivity(Context context,long uid, String mobileNumber) {
		if (!PermissionUtils.checkContactPermission(context)) {
			return;
		}
		// -1 marks not found, and only the first matching row's id is used.
		long _id = -1;
		Cursor cursor = null;
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobileNumber));
		try {
			cursor = context.getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID },
					null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int idIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup._ID);
					_id = Long.valueOf(cursor.getString(idIndex));
				}
			}
		} finally {
			// Closing in finally means a thrown query or id parse still releases the cursor.
			if (cursor != null) {
				cursor.close();
			}
		}
		Intent intent;
		if (_id == -1) {
			intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		} else {
			intent = new Intent(Intent.ACTION_EDIT);
			Uri lookupUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, _id);
			intent.setDataAndType(lookupUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		}
		
		if (!TextUtils.isEmpty(mobileNumber)) {
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobileNumber);
		}
		// finishActivityOnSaveCompleted asks the contacts editor to close after saving, which
		// returns the user to this app.
		intent.putExtra("finishActivityOnSaveCompleted", true);
		context.startActivity(intent);
	}

	/**
	 * Opens the system insert screen with the name and number when they are given. When the number
	 * matches a known contact, an add-to-phone-book event is sent, tagged by the calling screen.
	 * Any exception, including no handler, is only logged.
	 */
	public static void intoSysContactAddActivity(Context context, String name, String mobileNum) {
		try {
			Intent intent = new Intent(
					Intent.ACTION_INSERT,
					Uri.withAppendedPath(Uri.parse("content://com.android.contacts"),
							"contacts"));
			intent.setType("vnd.android.cursor.dir/person");
			//Analytics
			if(RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(mobileNum)!=null){
				// The same lookup runs twice: once to test for null and once to read the user id.
				long userId = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(mobileNum).getUserId();
				// The source label is Profile Page from the contact card, Contacts from the chat
				// selector, and Chat Window from any other context.
				if(context instanceof ContactCardActivity)
					Analytics.getMessageEvents().addToPhoneBook("Profile Page",userId);
				else if (context instanceof ChatSelectorActivity)
					Analytics.getMessageEvents().addToPhoneBook("Contacts", userId);
				else
					Analytics.getMessageEvents().addToPhoneBook("Chat Window",userId);
			}

			if (!TextUtils.isEmpty(name))
				intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
			if (!TextUtils.isEmpty(mobileNum))
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobileNum);
			context.startActivity(intent);

		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	public static void intoSysContactAddToActivity(Context context, String displayName, String phoneNum) {
		// Unlike intoSysContactAddActivity, this variant has no analytics and no exception
		// handling, so a missing handler throws to the caller.
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/person");
		if (!TextUtils.isEmpty(displayName)) {
			intent.putExtra(ContactsContract.Intents.Insert.NAME, displayName);
		}
		if (!TextUtils.isEmpty(phoneNum)) {
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNum);
		}
		context.startActivity(intent);
	}

	@Deprecated
	protected static void intoNewContact(Context context) {
	}

	public static void intoNORcsUserActivity(Context context, Intent intent) {
		// Starts an intent the caller built. For a non-Activity context, setFlags replaces any
		// flags the caller set with only FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void intoUserNotOnlineActivity(Context context, Intent intent) {
		// Same flag rule as intoNORcsUserActivity: for non-Activity contexts, caller flags are
		// replaced.
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens the chat selector in SHARE_CONTACTS mode with contact type 0. context must be an
	 * Activity, which gets the pick back in onActivityResult under requestCode.
	 */
	public static void selectContact(Context context, int picker_select_type, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, ChatSelectorActivity.class);
		intent.putExtra("DISPLAY_MODE", "SHARE_CONTACTS");
		intent.putExtra("picker_selection_type", picker_select_type);
		intent.putExtra("picker_contact_type", 0);

		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void intoSocialFriendsActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SocialFriendsActivity.class);
		context.startActivity(intent);
	}

	public static void intoSocialLocalContactsActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SocialLocalContactsActivity.class);
		context.startActivity(intent);
	}

	public static void intoSocialRecommendContactsActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SocialRecommendContactsActivity.class);
		context.startActivity(intent);
	}

	public static void intoSocialCommentNoticyActivity(Context context, boolean isAccessMyMomentBadge) {

		Intent i = new Intent(context, SocialCommentNotifyActivity.class);
		// The badge flag travels under KEY.
		i.putExtra("KEY", isAccessMyMomentBadge);
		context.startActivity(i);
	}

	public static void intoInPhoneCallPromptActivity(Context context, Intent intent) {
		// Same flag rule as intoNORcsUserActivity: for non-Activity contexts, caller flags are
		// replaced.
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void intoNetworkDisconnectActivity(Context context) {
		Intent intent = new Intent();
		// The flag is set before the class, which is fine because setClass leaves flags alone.
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, AudioVideoNetworkDisconnectDialogActivity.class);
		context.startActivity(intent);
	}

	public static void intoSocialImagesActivity(Context context, String tid, int position) {
		Intent intent = new Intent();
		intent.setClass(context, SocialImagesActivity.class);
		// tid goes under message_id and the image index under POSITION.
		intent.putExtra("POSITION", position);
		intent.putExtra("message_id", tid);
		context.startActivity(intent);
	}

	public static void intoSocialTopicDetailActivity(Context context, String tid, long commentId, boolean isAccessMyMomentBadge) {
		// A non-empty topic id wins. commentId is used, under TOPIC_ID, only when tid is empty and
		// commentId is positive; with neither, nothing starts.
		if (!TextUtils.isEmpty(tid)) {
			Intent intent = new Intent();
			intent.setClass(context, SocialTopicDetailActivity.class);
			intent.putExtra("KEY", isAccessMyMomentBadge);
			intent.putExtra("message_id", tid);
			context.startActivity(intent);
		} else if (commentId > 0) {
			Intent intent = new Intent();
			intent.setClass(context, SocialTopicDetailActivity.class);
			intent.putExtra("KEY", isAccessMyMomentBadge);
			intent.putExtra("TOPIC_ID", commentId);
			context.startActivity(intent);
		}
	}

	public static void intoSendCommentActivity(Context context, long momentId, long commentId, long replyToUuid) {
		// A non-positive momentId starts nothing. Comment and reply ids are added only when
		// positive, so a reply to the moment itself carries just TOPIC_ID.
		if (momentId > 0) {
			Intent intent = new Intent();
			intent.setClass(context, ReplyTopicOrCommentActivity.class);
			intent.putExtra("TOPIC_ID", momentId);
			if (commentId > 0) {
				intent.putExtra("COMMENT_ID", commentId);
			}
			if (replyToUuid > 0) {
				intent.putExtra("REPLIED_USER_ID", replyToUuid);
			}
			context.startActivity(intent);
		}
	}

	public static void intoSocialTopicPersonalActivity(Context context, long uid, String displayName) {
		// A non-positive uid starts nothing, and an empty display name leaves name out.
		if (uid > 0) {
			Intent intent = new Intent();
			intent.setClass(context, SocialTopicPersonalActivity.class);
			intent.putExtra("user_id", uid);
			if (!TextUtils.isEmpty(displayName))
				intent.putExtra("name", displayName);
			context.startActivity(intent);
		}
	}


	public static void intoWebViewActivity(Context context, String messageId) {
		// Empty input starts nothing; the id goes under content.
		if (!TextUtils.isEmpty(messageId)) {
			Intent intent = new Intent();
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("content", messageId);
			context.startActivity(intent);
		}
	}
	public static void intoWebViewActivity(Context context, String messageId,long platformId) {
		// Unlike most launchers, this sets FLAG_ACTIVITY_NEW_TASK whatever the context type.
		if (!TextUtils.isEmpty(messageId)) {
			Intent intent = new Intent();
			intent.setClass(context, ChannelsWebViewActivity.class);
			intent.putExtra("content", messageId);
			intent.putExtra("user_id", platformId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	public static void intoPublicWebViewActivity(Context context, MessageForward messageForward ) {
		// The whole MessageForward is passed under PUBLIC_FORWARD_MESSAGE; a null message starts
		// nothing.
		if (messageForward!=null) {
			Intent intent = new Intent();
			intent.setClass(context, PublicWebViewActivity.class);
			intent.putExtra("PUBLIC_FORWARD_MESSAGE", messageForward);
			context.startActivity(intent);
		}
	}
	/**
	 * Brings up MainActivity in a new task with the user id and isFromVolteCall true; callType is
	 * not put on the intent.
	 */
	public static void intoMainActivityForVolteCall(Context context, long id,
			int callType) {
		Intent intent;
		intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("user_id", id);
		intent.putExtra("isFromVolteCall", true);
		context.startActivity(intent);
	}
	public static void intoMiniAppWebViewActivity(Context context, String placement,boolean isNewIntent,long miniAppId,String messageId) {
		Intent intent = new Intent();
		// addFlags, unlike setFlags elsewhere, keeps any flags already on the intent; the new task
		// is added only when isNewIntent is true.
		if (isNewIntent)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, MiniAppWebViewActivity.class);
		intent.putExtra("WEB_VIEW_LOAD_URL", placement);
		// MINIAPP_MESSAGE_ID is left out when null, while MINIAPP_ID is always put.
		if (messageId!=null)
		intent.putExtra("MINIAPP_MESSAGE_ID", messageId);
		intent.putExtra("MINIAPP_ID", miniAppId);
		context.startActivity(intent);
	}

	public static void noRCSUserPrompt(Context context, String phoneNumber) {
		// The prompt intent comes from IntentCommonBuilder and is started with the new-task rule
		// of intoNORcsUserActivity.
		Intent intent = IntentCommonBuilder.getNoRCSUserPromptIntent(context, phoneNumber);
		ActivityJumper.intoNORcsUserActivity(context, intent);
	}
	public static void intoErrorActivity(Context context, Bundle bundle) {
		// The caller's bundle is copied in as extras. The peer-blacklist and camera-error helpers
		// fill it with message and button text under the ErrorActivity keys.
		final Intent intent = new Intent(context, ErrorActivity.class);
		intent.putExtras(bundle);
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	public static void intoPeerBlackListedActivity(Context context) {
		final Bundle bundle = new Bundle();
		bundle.putString(ErrorActivity.MESSAGE_KEY, context.getString(R.string.peer_blacklist));
		bundle.putString(ErrorActivity.POSITIVE_KEY, context.getString(R.string.account_ok));
		intoErrorActivity(context, bundle);
	}

	public static void intoHDCallFailDialogActivity(Context context, long userId, CallType type) {


		Bundle bundle = new Bundle();
		bundle.putLong("user_id", userId);
		// CallType.AUDIO is sent as 0 and any other call type as 1.
		bundle.putInt("type", (type == CallType.AUDIO) ? 0 : 1);

		Intent intent = new Intent(context, HDCallFailDialogActivity.class);
		intent.putExtras(bundle);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}


	public static void intoCameraErrorActivity(Context context) {
		final Bundle bundle = new Bundle();
		bundle.putString(ErrorActivity.MESSAGE_KEY, context.getString(R.string.call_failed_camera_error_message));
		bundle.putString(ErrorActivity.POSITIVE_KEY, context.getString(R.string.account_ok));
		intoErrorActivity(context, bundle);
	}

	public static void intoHDCallTimeOutActivity(Context context, long userId) {
		Intent intent = new Intent(context, TimeoutDialogDialogActivity.class);
		// The peer id travels under peer_id rather than user_id.
		intent.putExtra("peer_id", userId);
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void intoJoinRoomEmptyActivity(Context context, RCSGroup group, int memberSize) {
		// The group goes under content and the member count under message_id, and the new-task
		// flag is set whatever the context type.
		Intent intent = new Intent(context, JoinRoomEmptyActivity.class);
		intent.putExtra("content", group);
		intent.putExtra("message_id", memberSize);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void intoVideoRoomEligibilityCheckActivity(Context context, RCSGroup group, Action action) {
		// A null context starts nothing, and a null group leaves content out.
		if(context!=null){		
			Intent intent;
				intent=new Intent(context, VideoRoomEligibilityCheckActivity.class);
			if(group!=null){
				intent.putExtra("content", group);
			}
			intent.putExtra("KEY_ACTION", action);
			context.startActivity(intent);
		}
	}

	/**
	 * Shows the onion peels for VIDEO ROOMS HELP and
	 * returns a boolean depending on if the onion peel activity has started
	 * @param showAnyway this boolean is to start onion peels anyway even if the flag shown has been set
	 * This is to show the peel from the user setting screen
	 */
	public static boolean startVideoRoomOnionPeels(final Context context, String key, boolean showAnyway){
		// showAnyway skips the shown-flag check, and key must be non-null because key.equals is
		// called. VR_HELP_SCREEN1 gets one image and any other key gets three. The flag is set
		// right after the start, so a second call with the same key and showAnyway false returns
		// false.
		if(showAnyway || !RoomUtils.isVRHelpShown(context, key)) {
			int [] resources;
			if( key.equals( "VR_HELP_SCREEN1") ){
				resources = new int[]{R.drawable.bg_home_vr};
			}else{
				resources = new int[]{R.drawable.bg_room_vr, R.drawable.bg_list_vr, R.drawable.bg_invite_vr};
			}

			Intent intent = new Intent(context, OnionPeelActivity.class);
			intent.putExtra("content", resources);		
			context.startActivity(intent);
			RoomUtils.setVRHelpShown(context, key);	
			return true;
		}
		return false;
	}
}

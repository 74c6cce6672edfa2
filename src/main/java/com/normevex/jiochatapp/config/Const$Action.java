package com.normevex.jiochatapp.config;

public class Const$Action {
	public static final String ACTION_DIALER = "com.normevex.jiochatapp.dialer";
	public static final String ACTION_SHORTCUT = "com.normevex.jiochatapp.shortcut";
	public static final String ACTION_START_CALL = "com.normevex.jiochatapp.start_call";
	public static final String ACTION_MISSED_CALL = "com.normevex.jiochatapp.missed_call";
	public static final String ACTION_MESSAGE_REPLY = "com.normevex.jiochatapp.message_reply";
	public static final String ACTION_JOIN_ROOM = "com.normevex.jiochatapp.join_room";
	/**
	 * The string ends in "delete_intent" although the name says click; receivers filter on the
	 * string, so both must stay as they are.
	 */
	public static final String ACTION_NOTIFICATION_CLICK = "com.normevex.jiochatapp.delete_intent";

	public static final String ACTION_SESSION_SINGLE = "com.normevex.jiochatapp.session_single";
	public static final String ACTION_SESSION_ROBOT = "com.normevex.jiochatapp.session_robot";
	public static final String ACTION_SESSION_GROUP = "com.normevex.jiochatapp.session_group";
	public static final String ACTION_SESSION_LIST = "com.normevex.jiochatapp.session_list";

	public static final String ACTION_PP = "com.normevex.jiochatapp.pp";

	public static final String ACTION_SHOW_NOTIFICATION_ALARM = "com.normevex.showNotificationAlarm";
	/**
	 * This is the standard Android widget update action, so receivers of it are not limited to
	 * this app.
	 */
	public static final String ACTION_SHORTCUT_WIDGET_BADGE_COUNT = "android.appwidget.action.APPWIDGET_UPDATE";
	public static final String ACTION_APP_INSTALL = "com.normevex.jiochatapp.install";
	public static final String ACTION_SOCIAL_CONTACT_NOTIFY_LIST = "com.normevex.jiochatapp.social.contact.notify.list";
	public static final String ACTION_SOCIAL_CONTENT_NOTIFY_LIST = "com.normevex.jiochatapp.social.content.notify.list";

	public static final String ACTION_OPEN_RMC = "com.normevex.jiochatapp.open_rmc";
	public static final String ACTION_PC_UPLOAD_CONTACT_NOTIFICATION = "com.normevex.jiochatapp.pc.call.upload.contact";

	/**
	 * Extras carry the package prefix so they don't collide with extras from other apps in the
	 * same intent.
	 */
	public static final String INTENT_EXTRA_VIDEOFILEPATH = "com.normevex.jiochatapp.beside.videopath";
	public static final String INTENT_EXTRA_VIDEOFILEURL = "com.normevex.jiochatapp.beside.videourl";
	public static final String INTENT_EXTRA_VIDEOTHUMBPATH = "com.normevex.jiochatapp.beside.video_thumb_path";
	public static final String INTENT_EXTRA_ISDELETE_VIDEOFILE = "com.normevex.jiochatapp.beside.video_delete";
	/**
	 * Same string as the platform's view action, kept here so callers can use one class for all
	 * actions.
	 */
	public static final String ACTION_VIEW = "android.intent.action.VIEW";
	/**
	 * Same string as the platform's send action.
	 */
	public static final String ACTION_SEND = "android.intent.action.SEND";
	public static final String ACTION_CHATTING_NOTIFICATION_RECEIVER = "com.normevex.jiochatapp.audiovideo.chatting.notification.receiver";
	public static final String ACTION_REQUEST_NOTIFICATION_RECEIVER = "com.normevex.jiochatapp.audiovideo.request.notification.receiver";
	public static final String ACTION_UNREAD_NOTIFICATION_RECEIVER = "com.normevex.jiochatapp.audiovideo.unread.notification.receiver";
	public static final String ACTION_AV_CHAT_INVITED_RECEIVER = "com.normevex.jiochatapp.av.chat.invited";
}

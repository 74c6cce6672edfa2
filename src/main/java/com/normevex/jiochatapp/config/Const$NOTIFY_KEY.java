package com.normevex.jiochatapp.config;

/**
 * Every field is a static final String set from a literal, so Java copies the value into each
 * class that reads it at compile time. After a value is edited, every user must be recompiled, or
 * it keeps the old string. Two fields with equal strings are the same key whatever their names, so
 * a new key needs a string no other field here already uses.
 */
public class Const$NOTIFY_KEY {
	
	/**
	 * Same string as NOTIFY_JIOMONEY_P2UTRANSACTION_STATUS_RECEIVED further down. Changing one of
	 * the two values without the other turns what is now a single key into two.
	 */
	public static final String NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED = "NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED";
	
	public static final String NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED = "NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED";
	public static final String NOTIFY_JIOMONEY_LIMITBREACH_STATUS_RECEIVED = "NOTIFY_JIOMONEY_LIMITBREACH_STATUS_RECEIVED";
		
	//******************************CALL LOG**********************************************/
	public static final String NOTIFY_CALLLOG_CHANGE = "NOTIFY_CALLLOG_CHANGE";
	/**
	 * This string differs from NOTIFY_MISSED_CALL on the next line, so the two are independent
	 * keys.
	 */
	public static final String NOTIFY_CALLLOG_MISSEDCALL_CHANGE = "NOTIFY_CALLLOG_MISSEDCALL_CHANGE";
	public static final String NOTIFY_MISSED_CALL = "NOTIFY_MISSED_CALL";
	//*******************************************CALL LOG***********************************/
	
	public static final String NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED = "NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED";

	//*******************************************DELET CHAT MSG**********************************************/
	public static final String NOTIFY_CHAT_MESSAGE_LIST_REFRESH = "NOTIFY_CHAT_MESSAGE_LIST_REFRESH";
	public static final String NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA = "NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA";
	public static final String NOTIFY_CHAT_MESSAGE_MULTIPLE_LIST_REFRESH = "NOTIFY_CHAT_MESSAGE_MULTIPLE_LIST_REFRESH";
	public static final String NOTIFY_CHAT_MESSAGE_MULTIPLE_LOAD_COMPLETE = "NOTIFY_CHAT_MESSAGE_MULTIPLE_LOAD_COMPLETE";
	/**
	 * The string is not the field name, since the value adds SINGLE. Anything that uses the
	 * literal or prints the key shows this string, so tracing by the field name alone will miss
	 * those uses.
	 */
	public static final String NOTIFY_CHAT_MESSAGE_DELETE_REFRESH = "NOTIFY_CHAT_MESSAGE_DELETE_SINGLE_REFRESH";
	//*******************************************DELET CHAT MSG**********************************************/

	//*******************************************SEND MSG**********************************************/
	public static final String NOTIFY_CONTACT_GETUSERID = "NOTIFY_CONTACT_GETUSERID";
	public static final String NOTIFY_GROUP_PORTRAIT_CHANGE = "NOTIFY_GROUP_PORTRAIT_CHANGE";
	public static final String NOTIFY_PUBLIC_CARD_INFO = "NOTIFY_PUBLIC_CARD_INFO";
	public static final String NOTIFY_PUBLIC_CARD_INFO_UI = "NOTIFY_PUBLIC_CARD_INFO_UI";
	//*******************************************SEND MSG**********************************************/

	//*************************CHAT**********************************************/
	public static final String NOTIFY_CHAT_MESSAGE_IMAGE_PREVIEW_PROCESS = "NOTIFY_CHAT_MESSAGE_IMAGE_PREVIEW_PROCESS";
	public static final String NOTIFY_CHAT_MESSAGE_IMAGE_PREVIEW_STATUS = "NOTIFY_CHAT_MESSAGE_IMAGE_PREVIEW_STATUS";
	public static final String NOTIFY_MESSAGE_DELETE_SINGLE = "NOTIFY_MESSAGE_DELETE_SINGLE";
	
	public static final String NOTIFY_MESSAGE_ISSMSMODE = "NOTIFY_MESSAGE_ISSMSMODE";
	
	public static final String NOTIFY_MESSAGE_CLEARRECORD = "NOTIFY_MESSAGE_CLEARRECORD";
	public static final String NOTIFY_REFRESH_CHAT_PROMPT = "NOTIFY_REFRESH_CHAT_PROMPT";
	public static final String NOTIFY_DELAY_MESSAGE_COMPLETE = "NOTIFY_DELAY_MESSAGE_COMPLETE";
	public static final String NOTIFY_GET_HISTORY_COUNT = "NOTIFY_GET_HISTORY_COUNT";
	public static final String NOTIFY_GET_HISTORY_MSG = "NOTIFY_GET_HISTORY_MSG";
	//*************************CHAT**********************************************/

	//*********************************** emotion Start ***************************************//
	public static final String NOTIFY_VIDEO_ACTIVITY_PAUSED = "NOTIFY_VIDEO_ACTIVITY_PAUSED";
	public static final String NOTIFY_VIDEO_ACTIVITY_RESUMED = "NOTIFY_VIDEO_ACTIVITY_RESUMED";
	public static final String NOTIFY_VIDEO_STATUS = "NOTIFY_VIDEO_STATUS";
	public static final String NOTIFY_EMOJI_RECENT_UPDATE = "NOTIFY_EMOJI_RECENT_UPDATE";
	public static final String NOTIFY_EMOJI_DEFAULT_UPDATE = "NOTIFY_EMOJI_DEFAULT_UPDATE";
	
	public static final String NOTIFY_EMOTICON_SHOP_LIST_CHANGE = "NOTIFY_EMOTICON_SHOP_LIST_CHANGE";
	public static final String NOTIFY_EMOTICON_MY_LIST_CHANGE = "NOTIFY_EMOTICON_MY_LIST_CHANGE";
	public static final String NOTIFY_EMOTICON_UI_STATUS_CHANGE = "NOTIFY_EMOTICON_UI_STATUS_CHANGE";
	
	/**
	 * The check-order keys here and the order-complete keys below are all distinct strings. An OK
	 * or FAILED key for one step is never the same key as the matching one for the other step.
	 */
	public static final String NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK = "NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK";
	public static final String NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED = "NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED";
	
	/**
	 * These _REFRESH_UI keys are separate strings from the OK and FAILED keys they are named
	 * after.
	 */
	public static final String NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK_REFRESH_UI = "NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK_REFRESH_UI";
	public static final String NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI = "NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI";

	public static final String NOTIFY_EMOTICON_ORDER_COMPLETE_OK = "NOTIFY_EMOTICON_ORDER_COMPLETE_OK";
	public static final String NOTIFY_EMOTICON_ORDER_COMPLETE_FAILED = "NOTIFY_EMOTICON_ORDER_COMPLETE_FAILED";
	
	public static final String NOTIFY_EMOTICON_ORDER_COMPLETE_OK_REFRESH_UI = "NOTIFY_EMOTICON_ORDER_COMPLETE_OK_REFRESH_UI";
	
	public static final String NOTIFY_EMOTICON_NEW = "NOTIFY_EMOTICON_NEW";
	public static final String NOTIFY_EMOTICON_PANEL_THUMB = "NOTIFY_EMOTICON_PANEL_THUMB";
	public static final String NOTIFY_EMOTICON_RECOMMEND_SHOP_LIST_CHANGE = "NOTIFY_EMOTICON_RECOMMEND_SHOP_LIST_CHANGE";
	public static final String NOTIFY_EMOTICON_GET_THUMB = "NOTIFY_EMOTICON_GET_THUMB";
	public static final String NOTIFY_EMOTICON_GET_IMAGE = "NOTIFY_EMOTICON_GET_IMAGE";
	
	public static final String NOTIFY_SINGLE_EMOTICON_DOWNLOAD = "NOTIFY_SINGLE_EMOTICON_DOWNLOAD";
	public static final String NOTIFY_EMOTICON_DOWNLOAD_STATUS = "NOTIFY_EMOTICON_DOWNLOAD_STATUS";

	public static final String NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI = "NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI";
	
	public static final String NOTIFY_EMOTICON_CANCEL_DOWNLOAD = "NOTIFY_EMOTICON_CANCEL_DOWNLOAD";
	public static final String NOTIFY_EMOTICON_INSTALL = "NOTIFY_EMOTICON_INSTALL";
	public static final String NOTIFY_EMOTICON_INSTALL_UI_CHANGE = "NOTIFY_EMOTICON_INSTALL_UI_CHANGE";
	public static final String NOTIFY_EMOTICON_INSTALL_UI_COMPLETE = "NOTIFY_EMOTICON_INSTALL_UI_COMPLETE";
	
	public static final String NOTIFY_EMOTICON_INSTALL_REFRESH_UI = "NOTIFY_EMOTICON_INSTALL_REFRESH_UI";
	
	public static final String NOTIFY_SHORTCUT_BADGE_CREATED = "NOTIFY_SHORTCUT_BADGE_CREATED";
	public static final String NOTIFY_FREE_SMS_QUOTA = "NOTIFY_FREE_SMS_QUOTA";
	//*********************************** emotion End ***************************************//
	
	//************************ RMC add ***********************************
	public static final String NOTIFY_RMC_CHANNEL_INFO = "RMC_CHANNEL_INFO";
	/**
	 * This value and NOTIFY_RMC_CHANNEL_INFO above drop the NOTIFY_ prefix that the field names
	 * carry, and so do the rest of this block. NOTIFY_RMC_NEW and a few others keep the prefix.
	 * The values take effect exactly as written, so aligning them with the names would change the
	 * keys.
	 */
	public static final String NOTIFY_RMC_CHANNEL_INFO_UI = "RMC_CHANNEL_INFO_UI";
	public static final String NOTIFY_RMC_CHANNEL_LIST = "RMC_CHANNEL_LIST";
	public static final String NOTIFY_RMC_CHANNEL_LIST_UI = "RMC_CHANNEL_LIST_UI";
	public static final String NOTIFY_RMC_CHANNEL_NOTIFICATION = "RMC_CHANNEL_NOTIFICATION";
	public static final String NOTIFY_RMC_CHANNEL_NOTIFICATION_UI = "RMC_CHANNEL_NOTIFICATION_UI";
	public static final String NOTIFY_RMC_NEW="NOTIFY_RMC_NEW";
	public static final String NOTIFY_RMC_DOWNLOAD_VIDEO = "NOTIFY_RMC_DOWNLOAD_VIDEO";
	/**
	 * The value ends in CLEAR, not CLEARCACHE as the field name does.
	 */
	public static final String NOTIFY_RMC_CHANNEL_CLEARCACHE = "RMC_CHANNEL_CLEAR";
	public static final String NOTIFY_FINISH_RMC_WEBPAGE_LOAD = "NOTIFY_FINISH_RMC_WEBPAGE_LOAD";
	public static final String NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE = "NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE";
	public static final String NOTIFY_RMC_STORY_CHECK = "NOTIFY_RMC_STORY_CHECK";
	public static final String NOTIFY_RMC_PLAY_NEXT_CHANNEL = "NOTIFY_RMC_PLAY_NEXT_CHANNEL";
	public static final String RMC_CHANNEL_GETCHANNELLIST_NOTIFICATION = "RMC_CHANNEL_GETCHANNELLIST_NOTIFICATION";
	public static final String RMC_CHANNEL_GETCHANNELINFO_NOTIFICATION = "RMC_CHANNEL_GETCHANNELINFO_NOTIFICATION";
	/**
	 * Like the other RMC_ values, this one has no NOTIFY_ prefix, even though the field name has
	 * one.
	 */
	public static final String NOTIFY_RMC_CHANNEL_LIST_UI_VIDEO_DOWNLOAD = "RMC_CHANNEL_LIST_UI_VIDEO_DOWNLOAD";
	/**
	 * The value starts with RNC rather than RMC and names INTRO_DOWNLOAD. A search of the values
	 * for RMC_ will not find this key.
	 */
	public static final String NOTIFY_RMC_CHANNEL_DOWNLOAD = "RNC_CHANNEL_INTRO_DOWNLOAD";

	
	//************************ RMC add end  ***********************************

	//************************ Public add start  ***********************************
	public static final String NOTIFY_PUBLIC_GET_ALL = "NOTIFY_PUBLIC_GET_ALL";
	/**
	 * Each _UI key here has its own string, distinct from its base key. Posting under one
	 * therefore never reaches listeners of the other.
	 */
	public static final String NOTIFY_PUBLIC_GET_ALL_UI = "NOTIFY_PUBLIC_GET_ALL_UI";
	public static final String NOTIFY_PUBLIC_GET_MENU = "NOTIFY_PUBLIC_GET_MENU";
	public static final String NOTIFY_PUBLIC_GET_MENU_UI = "NOTIFY_PUBLIC_GET_MENU_UI";
	public static final String NOTIFY_PUBLIC_SEARCH = "NOTIFY_PUBLIC_SEARCH";
	public static final String NOTIFY_PUBLIC_SEARCH_UI = "NOTIFY_PUBLIC_SEARCH_UI";
	public static final String NOTIFY_PUBLIC_GET_RECOMMEND_LIST = "NOTIFY_PUBLIC_GET_RECOMMEND_LIST";
	public static final String NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI = "NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI";
	
	public static final String NOTIFY_PUBLIC_REPORT = "NOTIFY_PUBLIC_REPORT"; // 投诉公号
	
	public static final String NOTIFY_PUBLIC_SET_RECEIVE = "NOTIFY_PUBLIC_SET_RECEIVE";
	public static final String NOTIFY_PUBLIC_SET_RECEIVE_UI = "NOTIFY_PUBLIC_SET_RECEIVE_UI";
	public static final String NOTIFY_PUBLIC_SET_FOCUS = "NOTIFY_PUBLIC_SET_FOCUS";
	public static final String NOTIFY_PUBLIC_SET_FOCUS_UI = "NOTIFY_PUBLIC_SET_FOCUS_UI";
	public static final String NOTIFY_PUBLIC_GET_FOCUS = "NOTIFY_PUBLIC_GET_FOCUS";
	public static final String NOTIFY_PUBLIC_GET_FOCUS_UI = "NOTIFY_PUBLIC_GET_FOCUS_UI";
	
	public static final String NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED = "NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED";
	public static final String NOTIFY_GROUP_QUIT = "NOTIFY_GROUP_QUIT";
	
	
	public static final String NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI = "NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI";
	public static final String NOTIFY_PUBLIC_SEARCH_CHANGE_UI = "NOTIFY_PUBLIC_SEARCH_CHANGE_UI";
	public static final String NOTIFY_ONLY_UPGRADE = "NOTIFY_ONLY_UPGRADE"; // 只升级
	
	//READ_REPLY
	public static final String NOTIFY_READ_REPLY = "NOTIFY_READ_REPLY";
	
	public static final String NOTIFY_PUBLIC_REFRESH_SESSION = "NOTIFY_PUBLIC_REFRESH_SESSION";
	public static final String NOTIFY_PUBLIC_REFRESH_PINTOCHAT_SESSION = "NOTIFY_PUBLIC_REFRESH_PINTOCHAT_SESSION";
	public static final String NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP = "NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP";
	public static final String NOTIFY_PUBLIC_CHANNEL_BANNER_URL_DOWNLOAD = "NOTIFY_PUBLIC_CHANNEL_BANNER_URL_DOWNLOAD";
	
	public static final String NOTIFY_PUBLIC_MENU_MSG = "NOTIFY_PUBLIC_MENU_MSG";
	public static final String NOTIFY_PUBLIC_MENU_MSG_UI = "NOTIFY_PUBLIC_MENU_MSG_UI";
	
	public static final String NOTIFY_PUBLIC_RECEIVE_MSG_NOTIFY = "NOTIFY_PUBLIC_RECEIVE_MSG_NOTIFY";
	//************************ Public add end  ***********************************
	
	//Start Social
	public static final String NOTIFY_SOCIAL_GET_INFO = "NOTIFY_SOCIAL_GET_INFO";
	public static final String NOTIFY_SOCIAL_NEW_NOTIFY = "NOTIFY_SOCIAL_NEW_NOTIFY";
	public static final String NOTIFY_SOCIAL_RECEIVED_NOTIFY = "NOTIFY_SOCIAL_RECEIVED_NOTIFY";
	public static final String NOTIFY_SOCIAL_TOPIC_THUMB_RECEIVE = "NOTIFY_SOCIAL_TOPIC_THUMB_RECEIVE";
	public static final String NOTIFY_SOCIAL_CLEAR_AT_NOTIFY = "NOTIFY_SOCIAL_CLEAR_AT_NOTIFY";
	public static final String NOTIFY_SOCIAL_GET_COVER = "NOTIFY_SOCIAL_GET_COVER";
	public static final String NOTIFY_SOCIAL_NEW_TOPIC = "NOTIFY_SOCIAL_NEW_TOPIC";
	public static final String NOTIFY_SOCIAL_SEND_TOPIC = "NOTIFY_SOCIAL_SEND_TOPIC";
	public static final String NOTIFY_SOCIAL_SEND_PRAISE = "NOTIFY_SOCIAL_SEND_PRAISE";
	public static final String NOTIFY_SOCIAL_DELETE_PRAISE = "NOTIFY_SOCIAL_DELETE_PRAISE";
	public static final String NOTIFY_SOCIAL_SEND_COMMENT = "NOTIFY_SOCIAL_SEND_COMMENT";
	public static final String NOTIFY_SOCIAL_DELETE_COMMENT = "NOTIFY_SOCIAL_DELETE_COMMENT";
	public static final String NOTIFY_SOCIAL_DELETE_TOPIC = "NOTIFY_SOCIAL_DELETE_TOPIC";
	
	/**
	 * This is a separate key from NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH below, whose value has the
	 * same words in another order.
	 */
	public static final String NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST = "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST";
	public static final String NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST = "NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST";
	public static final String NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST = "NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST";
	public static final String NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST = "NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST";
	/**
	 * This is a different string from NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST a few lines up, despite
	 * the near-identical words. The two are separate keys.
	 */
	public static final String NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH = "NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH";
	public static final String NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST = "NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST";
	public static final String NOTIFY_SOCIAL_SET_COVER = "NOTIFY_SOCIAL_SET_COVER";
	public static final String NOTIFY_SOCIAL_CONTENT_LIST_REFRESH = "NOTIFY_SOCIAL_CONTENT_LIST_REFRESH";
	public static final String NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH = "NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH";
	
	public static final String NOTIFY_SOCIAL_DELETE_FRIEND = "NOTIFY_SOCIAL_DELETE_FRIEND";
	public static final String NOTIFY_SOCIAL_REPORT = "NOTIFY_SOCIAL_REPORT";				//投诉社交
	
	public static final String NOTIFY_SOCIAL_FRIEND_LIST_CHANGED = "NOTIFY_SOCIAL_FRIEND_LIST_CHANGED";
	public static final String NOTIFY_SOCIAL_AT_RECEIVED = "NOTIFY_SOCIAL_AT_RECEIVED";
	public static final String NOTIFY_STATUS_OF_MINIMIZE_VIDEO = "NOTIFY_STATUS_OF_MINIMIZE_VIDEO";
	
	//Friend Apply
	public static final String NOTIFY_SOCIAL_APPLY_FRIEND = "NOTIFY_SOCIAL_APPLY_FRIEND";//朋友验证 - 申请加好友
	public static final String NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED = "NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED";//朋友验证 - 申请加好友
	public static final String NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE = "NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE";//朋友验证 - 处理
	public static final String NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE = "NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE";//朋友验证 - 处理
	public static final String NOTIFY_SOCIAL_APPLY_FRIEND_AGREED = "NOTIFY_SOCIAL_APPLY_FRIEND_AGREED";//朋友验证 - 验证通过
	public static final String NOTIFY_SOCIAL_DELETE_UI_REFRESH = "NOTIFY_SOCIAL_DELETE_UI_REFRESH";//朋友验证 - 刷新
	public static final String NOTIFY_SOCIAL_FRIEND_DELETED = "NOTIFY_SOCIAL_FRIEND_DELETED";//朋友被删除
	
	//Social File Process

	public static final String NOTIFY_SOCIAL_TOPIC_FILE_PROCESS = "NOTIFY_SOCIAL_TOPIC_FILE_PROCESS";
	
	
	//End Social
	
	
	public static final String NOTIFY_CINCLIENT_LOGON = "NOTIFY_CINCLIENT_LOGON";
	public static final String NOTIFY_WAITED_SESSION = "NOTIFY_WAITED_SESSION";
	public static final String NOTIFY_SESSION_LIST_REFRESH = "NOTIFY_SESSION_LIST_REFRESH";
	public static final String NOTIFY_CONTACT_SYNC_COMPLETED = "NOTIFY_CONTACT_SYNC_COMPLETED";
	public static final String NOTIFY_SYS_CONTACT_SYNC_DONE = "NOTIFY_SYS_CONTACT_SYNC_DONE";
	public static final String NOTIFY_MESSAGE_GET_UNARRIVED = "NOTIFY_MESSAGE_GET_UNARRIVED";
	public static final String NOTIFY_JIO_CARE_CONTACT_UPDATE = "NOTIFY_JIO_CARE_CONTACT_UPDATE";
	public static final String NOTIFY_RESET_PUBLIC_MANAGER = "NOTIFY_RESET_PUBLIC_MANAGER";
	/**
	 * The value is lower case, unlike most keys here. String comparison is case-sensitive, so
	 * "MESSAGE_STATUS_CHANGED" would be a different key. The same holds for the other lower-case
	 * values in this file.
	 */
	public static final String NOTIFY_MESSAGE_STATUS_CHANGED = "message_status_changed";
	public static final String NOTIFY_MESSAGE_STATUS_CHANGED_READ = "message_status_changed_read";
	public static final String NOTIFY_MESSAGE_STATUS_SYNC = "NOTIFY_MESSAGE_STATUS_SYNC";
	public static final String NOTIFY_UPDATE_MESSAGE_STATUS_SYNC = "NOTIFY_UPDATE_MESSAGE_STATUS_SYNC";
	/**
	 * The value is lower case and names message_trans_process, which shares no words with the
	 * field name.
	 */
	public static final String NOTIFY_FILE_TRANS_PROCESS = "message_trans_process";
	public static final String NOTIFY_PHONE_IDLE = "NOTIFY_PHONE_IDLE";
	public static final String NOTIFY_PHONE_INCOMING_RINGING = "NOTIFY_PHONE_INCOMING_RINGING";
	public static final String NOTIFY_PHONE_OFFHOOK = "NOTIFY_PHONE_OFFHOOK";
	public static final String NOTIFY_PHONE_NEW_OUTGOING_CALL = "NOTIFY_PHONE_NEW_OUTGOING_CALL";
	/**
	 * The value is lower case. It must match exactly, letter case included, for a key lookup to
	 * hit.
	 */
	public static final String NOTIFY_MESSAGE_RECEIVED = "message_received";
	public static final String NOTIFY_MESSAGE_READ = "NOTIFY_MESSAGE_READ";
	/**
	 * The value is lower case and keeps a notify_ prefix, unlike the upper-case NOTIFY_ prefix
	 * used elsewhere.
	 */
	public static final String NOTIFY_MESSAGE_RMCSHARE_IMAGE_RECEIVE = "notify_rmcshare_image_receive";
	
	public static final String NOTIFY_THUMB_RECEIVE = "notify_thumb_receive";
	public static final String NOTIFY_UPDATE_SETTINGS = "NOTIFY_UPDATE_SETTINGS";
	public static final String NOTIFY_CHAT_TITLE_CHANGE = "NOTIFY_CHAT_TITLE_CHANGE";
	public static final String NOTIFY_ROOM_DELETED = "NOTIFY_ROOM_DELETED";
	public static final String NOTIFY_CALL_NEW = "NOTIFY_CALL_NEW";
	public static final String NOTIFY_TYPING = "NOTIFY_TYPING";
	public static final String NOTIFY_TYPING_CANCLE = "NOTIFY_TYPING_CANCLE";
	public static final String NOTIFY_NETWORK_CHANGED = "NOTIFY_NETWORK_CHANGED";

	public static final String NOTIFY_SESSION_UNREAD_COUNT_CHANGE = "NOTIFY_SESSION_UNREAD_COUNT_CHANGE";// session
																							// session
																							// unread
																							// count
																							// change
	public static final String NOTIFY_GROUP_MEMBER_CHANGED = "NOTIFY_GROUP_MEMBER_CHANGED";
	public static final String NOTIFY_GROUP_MSG_STATUS_CHANGED = "NOTIFY_GROUP_MSG_STATUS_CHANGED";
	public static final String NOTIFY_GROUP_MEMBER_COUNT_CHANGED = "NOTIFY_GROUP_MEMBER_COUNT_CHANGED";
	/**
	 * The value omits INFO, which appears in the field name. It is still distinct from
	 * NOTIFY_GROUP_UPDATE_SET, whose value has the extra _SET.
	 */
	public static final String NOTIFY_GROUP_INFO_UPDATE = "NOTIFY_GROUP_UPDATE";
	
	public static final String NOTIFY_VOICE_PLAY_MODE_CHANGE = "NOTIFY_VOICE_PLAY_MODE_CHANGE";// play voice mode change
	public static final String NOTIFY_SHOW_CHANNEL_MSG_COUNT_SETTING_CHANGE = "NOTIFY_SHOW_CHANNEL_MSG_COUNT_SETTING_CHANGE";
	public static final String NOTIFY_VOICE_ASSISTANT_SETTING_CHANGE = "NOTIFY_VOICE_ASSISTANT_SETTING_CHANGE";
	
	public static final String NOTIFY_VOLTE_TO_NORMEVEX = "NOTIFY_VOLTE_TO_NORMEVEX";
	
	// av
	public static final String NOTIFY_AV_PACKAGE_COUNT_FOR_TEST = "NOTIFY_AV_PACKAGE_COUNT_FOR_TEST";// test
	/**
	 * The NOTIFY_AV_ keys and the NOTIFY_AV_UI_ keys further down are all distinct strings, even
	 * where the rest of the name is the same, for example USER_ENTER and SEND_ICE_CANDIDATE. A
	 * post under one form does not reach listeners of the other.
	 */
	public static final String NOTIFY_AV_CREATE_SESSION = "NOTIFY_AV_CREATE_SESSION";
	public static final String NOTIFY_AV_INVITE_USER = "NOTIFY_AV_INVITE_USER";
	public static final String NOTIFY_AV_USER_ENTER = "NOTIFY_AV_USER_ENTER";
	public static final String NOTIFY_AV_DELETE_SESSION = "NOTIFY_AV_DELETE_SESSION";
	public static final String NOTIFY_AV_SENT_PACKAGE_COUNT = "NOTIFY_AV_SENT_PACKAGE_COUNT";// test
	public static final String NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT = "NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT";// test
	
	public static final String NOTIFY_AV_STATS = "NOTIFY_AV_STATS";
	public static final String NOTIFY_AV_SEND_ICE_CANDIDATE = "NOTIFY_AV_SEND_ICE_CANDIDATE";
	public static final String NOTIFY_AV_INVITEE_RECEIVED_INVITE = "NOTIFY_AV_INVITEE_RECEIVED_INVITE";
	public static final String NOTIFY_AV_RECEIVE_ICE_CANDIDATE = "NOTIFY_AV_RECEIVE_ICE_CANDIDATE";

	public static final String NOTIFY_AV_MERGE_SESSION = "NOTIFY_AV_MERGE_SESSION";
	public static final String NOTIFY_AV_USER_QUIT = "NOTIFY_AV_USER_QUIT";
	public static final String NOTIFY_AV_INVITEE_BUSY = "NOTIFY_AV_INVITEE_BUSY";
	public static final String NOTIFY_AV_AUDIO_VIDEO_SWITCH = "NOTIFY_AV_AUDIO_VIDEO_SWITCH";
	public static final String NOTIFY_AV_AUDIO_VIDEO_SWITCH_RESULT = "NOTIFY_AV_AUDIO_VIDEO_SWITCH_RESULT";
	public static final String NOTIFY_AV_SESSION_INVITED_RESPONSE = "NOTIFY_AV_SESSION_INVITED_RESPONSE";
	public static final String NOTIFY_AV_SESSION_INVITED = "NOTIFY_AV_SESSION_INVITED";
	public static final String NOTIFY_AV_VIDEO_SHOW_WIFI_TO_GPRS = "NOTIFY_AV_VIDEO_SHOW_WIFI_TO_GPRS";
	public static final String NOTIFY_AV_SESSION_STATUS_CHANGED = "NOTIFY_AV_SESSION_STATUS_CHANGED";
	public static final String NOTIFY_AV_SWAP_SESSION = "NOTIFY_AV_SWAP_SESSION";
	public static final String NOTIFY_AV_KEEP_RESTORE_SESSION = "NOTIFY_AV_KEEP_RESTORE_SESSION";
	public static final String NOTIFY_AV_All_INVITE_USER = "NOTIFY_AV_All_INVITE_USER";
	public static final String NOTIFY_AV_GET_SESSION_INFO = "NOTIFY_AV_GET_SESSION_INFO";
	public static final String NOTIFY_AV_SESSION_MEMBER_CHANGED = "NOTIFY_AV_SESSION_MEMBER_CHANGED";
	/**
	 * The value omits the _VIEW that ends the field name. The hide key on the next line follows
	 * the same pattern.
	 */
	public static final String NOTIFY_AV_SHOW_MULTI_CALLS_VIEW = "NOTIFY_AV_SHOW_MULTI_CALLS";
	public static final String NOTIFY_AV_HIDE_MULTI_CALLS_VIEW = "NOTIFY_AV_HIDE_MULTI_CALLS";
	public static final String NOTIFY_AV_RESTORE_SESSION_WHEN_CALLSELF = "NOTIFY_AV_RESTORE_SESSION_WHEN_CALLSELF";
	/**
	 * This is a separate string from NOTIFY_AV_KEEP_RESTORE_SESSION, so the NOTIFY_ and RESPONSE_
	 * forms are two keys, not one.
	 */
	public static final String RESPONSE_AV_KEEP_RESTORE_SESSION = "RESPONSE_AV_KEEP_RESTORE_SESSION";


	
	public static final String NOTIFY_AV_SEND_STATS = "NOTIFY_AV_SEND_STATS";
	
	/**
	 * The value spells PULG where the field name has PLUG. A search of the values for the field's
	 * spelling misses this key.
	 */
	public static final String NOTIFY_AV_UI_HEADSET_PLUG_CHANGE = "NOTIFY_AV_UI_HEADSET_PULG_CHANGE";
	public static final String NOTIFY_AV_UI_GET_SESSION_INFO = "NOTIFY_AV_UI_GET_SESSION_INFO";
	public static final String NOTIFY_AV_UI_NETWORK_CHANGED = "NOTIFY_AV_UI_NETWORK_CHANGED";
	public static final String NOTIFY_AV_UI_SESSION_CREATED = "NOTIFY_AV_UI_SESSION_CREATED";
	
	public static final String NOTIFY_AV_UI_OTHER_IN = "NOTIFY_AV_UI_OTHER_IN";
	public static final String NOTIFY_AV_UI_CALL_DECLINED = "NOTIFY_AV_UI_CALL_DECLINED";
	public static final String NOTIFY_AV_UI_ANSWER = "NOTIFY_AV_UI_ANSWER";
	public static final String NOTIFY_AV_UI_CALL_HOLD = "NOTIFY_AV_UI_CALL_HOLD";
	public static final String NOTIFY_AV_UI_RESTORE_FROM_HOLD = "NOTIFY_AV_UI_RESTORE_FROM_HOLD";
	public static final String NOTIFY_AV_UI_HD_CALL_FAILED = "NOTIFY_AV_UI_HD_CALL_FAILED";
	public static final String NOTIFY_AV_UI_USER_ENTER = "NOTIFY_AV_UI_USER_ENTER";
	public static final String NOTIFY_AV_UI_USER_QUIT = "NOTIFY_AV_UI_USER_QUIT";
	public static final String NOTIFY_AV_UI_OTHER_REFUSE = "NOTIFY_AV_UI_OTHER_REFUSE";
	public static final String NOTIFY_AV_UI_REFUSE = "NOTIFY_AV_UI_REFUSE";
	public static final String NOTIFY_AV_UI_SWITCH_TO_VIDEO = "NOTIFY_AV_UI_SWITCH_TO_VIDEO";
	public static final String NOTIFY_AV_UI_SWITCH_TO_AUDIO = "NOTIFY_AV_UI_SWITCH_TO_AUDIO";
	public static final String NOTIFY_AV_UI_HIDE_SWITCH_DIALOG = "NOTIFY_AV_UI_HIDE_SWITCH_DIALOG";
	public static final String NOTIFY_AV_UI_TIMEOUT = "NOTIFY_AV_UI_TIMEOUT";
	public static final String NOTIFY_AV_UI_SEND_ICE_CANDIDATE = "NOTIFY_AV_UI_SEND_ICE_CANDIDATE";
	public static final String NOTIFY_AV_UI_INVITEE_RECEIVED_INVITE = "NOTIFY_AV_UI_INVITEE_RECEIVED_INVITE";
	
	public static final String NOTIFY_AV_UI_VIDEO_STATE = "NOTIFY_AV_UI_VIDEO_STATE";
	public static final String NOTIFY_AV_UI_SESSION_CREATE_FAILED = "NOTIFY_AV_UI_SESSION_CREATE_FAILED";
	public static final String NOTIFY_AV_UI_UPDATE_TIME = "NOTIFY_AV_UI_UPDATE_TIME";
	public static final String NOTIFY_AV_UI_USER_IS_ON_ANOTHER_CALL = "NOTIFY_AV_UI_USER_IS_ON_ANOTHER_CALL";
	public static final String NOTIFY_AV_UI_OTHER_HUNG_UP = "NOTIFY_AV_UI_OTHER_HUNG_UP";
	public static final String NOTIFY_AV_UI_CONNECTING = "NOTIFY_AV_UI_CONNECTING";
	public static final String NOTIFY_AV_UI_CONNECTED = "NOTIFY_AV_UI_CONNECTED";
	public static final String NOTIFY_AV_UI_CALL_NOT_ANSWERED = "NOTIFY_AV_UI_CALL_NOT_ANSWERED";
	public static final String NOTIFY_AV_UI_P2P_STATES = "NOTIFY_AV_UI_P2P_STATES";
	public static final String NOTIFY_AV_UI_ELIGIBILITY_RESPONSE = "NOTIFY_AV_UI_ELIGIBILITY_RESPONSE";
	public static final String NOTIFY_AV_UI_FEEDBACK_RESPONSE = "NOTIFY_AV_UI_FEEDBACK_RESPONSE";
	public static final String NOTIFY_AV_UI_SWITCH_TO_MULTI = "NOTIFY_AV_UI_SWITCH_TO_MULTI";
	public static final String NOTIFY_DESTROY_DIALOG_ACTIVITY="NOTIFY_DESTROY_DIALOG_ACTIVITY";
	public static final String NOTIFY_FINISH="NOTIFY_FINISH";
	public static final String NOTIFY_CLIENT_STATUS_CHANGED="NOTIFY_CLIENT_STATUS_CHANGED";
	/**
	 * This string is distinct from NOTIFY_AV_UI_ELIGIBILITY_RESPONSE and from
	 * VIDEO_ROOM_ELIGIBILITY_RESPONSE, although all three name eligibility responses.
	 */
	public static final String NOTIFY_GET_ELIGIBILITY_RESPONSE = "NOTIFY_GET_ELIGIBILITY_RESPONSE";
	public static final String NOTIFY_FEEDBACK_RESPONSE = "NOTIFY_FEEDBACK_RESPONSE";
	public static final String NOTIFY_FEED_BACK_RESULT = "NOTIFY_FEED_BACK_RESULT";
	public static final String CREATE_VIDEO_ROOM_RESPONSE = "CREATE_VIDEO_ROOM_RESPONSE";
	public static final String DELETE_VIDEO_ROOM_RESPONSE = "DELETE_VIDEO_ROOM_RESPONSE";
	
	public static final String NOTIFY_CONTACT_REMOVE_UCSUSER = "NOTIFY_CONTACT_REMOVE_UCSUSER";
	public static final String NOTIFY_CONTACT_FAVOR_CHANGE = "NOTIFY_CONTACT_FAVOR_CHANGE";
	public static final String NOTIFY_ADD_USER_TO_DB = "NOTIFY_ADD_USER_TO_DB";
	public static final String NOTIFY_ADD_USERS_TO_DB = "NOTIFY_ADD_USERS_TO_DB";
	public static final String NOTIFY_USER_ID_REFRESH = "NOTIFY_USER_ID_REFRESH";
	public static final String NOTIFY_GET_CARD = "NOTIFY_GET_CARD";
	public static final String NOTIFY_GET_STRANGER_CARD = "NOTIFY_GET_STRANGER_CARD";
	public static final String NOTIFY_GET_USER_AVATAR_THUMB = "NOTIFY_GET_USER_AVATAR_THUMB";
	public static final String NOTIFY_UPDATE_SELF_AVATAR = "NOTIFY_UPDATE_SELF_AVATAR";
	public static final String NOTIFY_UPDATE_SELF_CARD = "NOTIFY_UPDATE_SELF_CARD";
	public static final String NOTIFY_HANDLE_BLACK_LIST = "NOTIFY_HANDLE_BLACK_LIST";
	public static final String NOTIFY_HANDLE_BLACK_LIST_REFRESH = "NOTIFY_HANDLE_BLACK_LIST_REFRESH";

	public static final String NOTIFY_REQUEST_PUBLIC_SEND_MSG = "NOTIFY_REQUEST_PUBLIC_SEND_MSG";

	public static final String NOTIFY_TURN_DETAIL = "NOTIFY_TURN_DETAIL";
	
	// AIDL
	public static final String NOTIFY_AIDL_TRANSACTION = "NOTFIY_AIDL_TRANSACTION";

	public static final String NOTIFY_AUTOONEKEY_LAUNCHER_FAILED = "NOTIFY_AUTOONEKEY_LAUNCHER_FAILED";
	
	// JioMoney Payment App
	public static final String NOTIFY_EVENT_JIOMONEY_GETCHECKSUM_SEED = "NOTIFY_EVENT_JIOMONEY_GETCHECKSUM_SEED";
	public static final String NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT = "NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT";
	public static final String NOTIFY_EVENT_JIOMONEY_SEND_OTP = "NOTIFY_EVENT_JIOMONEY_SEND_OTP";
	public static final String NOTIFY_EVENT_JIOMONEY_VERIFY_OTP = "NOTIFY_EVENT_JIOMONEY_VERIFY_OTP";
	public static final String NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE = "NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE";
	public static final String NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS = "NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS";
	public static final String NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS_FOR_GIVEN_PERIOD = "NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS_FOR_GIVEN_PERIOD";
	public static final String NOTIFY_EVENT_JIOMONEY_POST_PP_MESSAGE = "NOTIFY_EVENT_JIOMONEY_POST_PP_MESSAGE";
	public static final String NOTIFY_EVENT_JIOMONEY_UNLINK_USER_ACOUNT = "NOTIFY_EVENT_JIOMONEY_UNLINK_USER_ACOUNT";
	public static final String NOTIFY_EVENT_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER = "NOTIFY_EVENT_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER";
	public static final String NOTIFY_EVENT_JIOMONEY_FINISH_LINK_ACTIVITY = "NOTIFY_EVENT_JIOMONEY_FINISH_LINK_ACTIVITY";
	// Payment app Event end.

	public static final String NOTIFY_EVENT_JIOMONEY_REGISTER_USER = "NOTIFY_EVENT_JIOMONEY_REGISTER_USER";
	public static final String NOTIFY_EVENT_JIOMONEY_LOADMONEY_CHECKSUM = "NOTIFY_EVENT_JIOMONEY_LOADMONEY_CHECKSUM";
	public static final String NOTIFY_EVENT_JIOMONEY_SIGNUP_CHECKSUM = "NOTIFY_EVENT_JIOMONEY_SIGNUP_CHECKSUM";
	public static final String NOTIFY_EVENT_JIOMONEY_LIMITBREACH_CHECKSUM = "NOTIFY_EVENT_JIOMONEY_LIMITBREACH_CHECKSUM";

	public static final String NOTIFY_JIOMONEY_UPDATE_BALANCE = "NOTIFY_JIOMONEY_UPDATE_BALANCE";
	
	public static final String NOTIFY_JIOMONEY_SIGNUP_STATUS_RECEIVED = "NOTIFY_JIOMONEY_SIGNUP_STATUS_RECEIVED";
	
	public static final String NOTIFY_JIOMONEY_LOADMONEY_STATUS_RECEIVED = "NOTIFY_JIOMONEY_LOADMONEY_STATUS_RECEIVED";
	public static final String NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED_RECEIVER_TIMEOUT_ACTION = "NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED_RECEIVER_TIMEOUT_ACTION";
	
	/**
	 * Holds the same string as NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED, so the two fields are
	 * one key under equals() and, as interned literals, under ==. Whatever is posted under either
	 * name reaches listeners of both, and a receiver cannot tell from the key which name the
	 * sender used. Giving this field its own value would split them into two separate keys.
	 */
	public static final String NOTIFY_JIOMONEY_P2UTRANSACTION_STATUS_RECEIVED = "NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED";

	public static final String NOTIFY_SINGLE_GET_USER_ID = "NOTIFY_SINGLE_GET_USER_ID";

	// Group Chat Management
	public static final String NOTIFY_GROUP_CREATED = "NOTIFY_GROUP_CREATED";
	public static final String NOTIFY_GROUP_MEMBER_INVITE = "NOTIFY_GROUP_MEMBER_INVITE";
	public static final String NOTIFY_GROUP_UPDATE_SET = "NOTIFY_GROUP_UPDATE_SET";
	public static final String NOTIFY_GROUP_KICK_USER = "NOTIFY_GROUP_KICK_USER";
	public static final String NOTIFY_GROUP_JOIN = "NOTIFY_GROUP_JOIN";
	public static final String NOTIFY_GROUP_INIT = "NOTIFY_GROUP_INIT";
	public static final String NOTIFY_GROUP_INIT_FOR_INVITE_VIA_GROUP_LINK="NOTIFY_GROUP_INIT_FOR_INVITE_VIA_GROUP_LINK";
	public static final String NOTIFY_GROUP_ENTER = "NOTIFY_GROUP_ENTER";
	public static final String NOTIFY_GROUP_ENTER_UI = "NOTIFY_GROUP_ENTER_UI";
	public static final String NOTIFY_GROUP_INFO_GET = "NOTIFY_GROUP_INFO_GET";
	public static final String NOTIFY_GROUP_LIST_REFRESH = "NOTIFY_GROUP_LIST_REFRESH";
	public static final String NOTIFY_GROUP_LIST_REFRESH_UI = "NOTIFY_GROUP_LIST_REFRESH_UI";
	public static final String NOTIFY_GET_GROUP_AVATAR_THUMB = "NOTIFY_GET_GROUP_AVATAR_THUMB";

	public static final String NOTIFY_IDAM_REQUEST = "NOTIFY_IDAM_REQUEST";

	public static final String NOTIFY_UPDATE_UI = "NOTIFY_UPDATE_UI";

	public static final String NOTIFY_DEEP_LINK_FLAG = "NOTIFY_DEEP_LINK_FLAG";
	
	public static final String NOTIFY_INVITE_BY_SMS = "NOTIFY_INVITE_BY_SMS";
	public static final String NOTIFY_GET_INVITE_REFERRAL_CODE = "NOTIFY_GET_INVITE_REFERRAL_CODE";
	public static final String NOTIFY_GET_INVITE_REFERRAL_COUNT = "NOTIFY_GET_INVITE_REFERRAL_COUNT";
	public static final String NOTIFY_GET_INVITE_REFERRAL_DETAILS= "NOTIFY_GET_INVITE_REFERRAL_DETAILS";
	public static final String NOTIFY_SAVE_INVITE_REFERRAL_DETAILS= "NOTIFY_SAVE_INVITE_REFERRAL_DETAILS";
	public static final String NOTIFY_INVITE_BY_EMAIL = "NOTIFY_INVITE_BY_EMAIL";

	public static final String NOTIFY_CLEAR_JIOCARE_HISTORY = "NOTIFY_CLEAR_JIOCARE_HISTORY";
	
	public static final String NOTIFY_LANGUAGE_CHANGE="NOTIFY_LANGUAGE_CHANGE";
	public static final String NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION="NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION";
	public static final String NOTIFY_PC_UPLOADLOAD_CONTACT="NOTIFY_PC_UPLOADLOAD_CONTACT";
	
	public static final String NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED="NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED";
	public static final String NOTIFY_SERVER_ASKING_DEVICE_INFO="NOTIFY_SERVER_ASKING_DEVICE_INFO";
	public static final String NOTIFY_TAKE_DEVICE_INFO="NOTIFY_TAKE_DEVICE_INFO";
	public static final String NOTIFY_SET_DEVICE_INFO_RESULT="NOTIFY_SET_DEVICE_INFO_RESULT";
	public static final String NOTIFY_KICK_DEVICE="NOTIFY_KICK_DEVICE";
	
	public static final String NOTIFY_SET_LAST_SEEN_VISIABLE="NOTIFY_SET_LAST_SEEN_VISIABLE";
	public static final String NOTIFY_STORAGE_PERMISSION_CHANGE="NOTIFY_STORAGE_PERMISSION_CHANGE";
	public static final String NOTIFY_PERMISSION_CONTACT_CHANGE="NOTIFY_PERMISSION_CONTACT_CHANGE";
	public static final String NOTIFY_CHANGE_CURRENT_TAB="NOTIFY_CHANGE_CURRENT_TAB";
	//全局设置无打扰模式推送
	public static final String NOTIFY_SET_DND_RESULT="NOTIFY_SET_DND_RESULT";
	//设置消息预览
	public static final String NOTIFY_SET_MESSAGE_PREVIEW="NOTIFY_SET_MESSAGE_PREVIEW";
	public static final String NOTIFY_SET_MESSAGE_READREPLY = "NOTIFY_SET_MESSAGE_READREPLY";
	/**
	 * The field says FIND but the value says GET. The success key just below uses FIND in its
	 * value, so the request key and its success key do not share a stem in the strings.
	 */
	public static final String NOTIFY_SESSION_FIND_SESSION = "NOTIFY_SESSION_GET_SESSION";
	public static final String NOTIFY_SESSION_FIND_SESSION_SUCCESS = "NOTIFY_SESSION_FIND_SESSION_SUCCESS";
	public static final String NOTIFY_SESSION_CREATE_SESSION = "NOTIFY_SESSION_CREATE_SESSION";
	public static final String NOTIFY_SESSION_CREATE_SESSION_SUCCESS = "NOTIFY_SESSION_CREATE_SESSION_SUCCESS";
	public static final String NOTIFY_SESSION_DELETE = "NOTIFY_SESSION_DELETE";
	public static final String NOTIFY_SESSION_DELETE_ALL_COMPLETE = "NOTIFY_SESSION_DELETE_ALL_COMPLETE";
	
	public static final String NOTIFY_UPDATE_SESSION_NAMES = "NOTIFY_UPDATE_SESSION_NAMES";
	
	public static final String NOTIFY_SESSION_CLEAR_MSG = "NOTIFY_SESSION_CLEAR_MSG";
	
	public static final String NOTIFY_ONEKEY_REGISTER_CHECK = "NOTIFY_ONEKEY_REGISTER_CHECK";
	public static final String NOTIFY_GET_GROUP_PROFILE = "NOTIFY_GET_GROUP_PROFILE";
	public static final String NOTIFY_QRCODE_REG_CHECK = "NOTIFY_QRCODE_REG_CHECK";
	public static final String NOTIFY_MESSAGE_ISRCSMODE = "NOTIFY_MESSAGE_ISRCSMODE";
	public static final String NOTIFY_SET_SOCIAL_CONTENT_NOTIFY = "NOTIFY_SET_SOCIAL_CONTENT_NOTIFY";
	public static final String NOTIFY_SET_SOCIAL_CONTACT_NOTIFY = "NOTIFY_SET_SOCIAL_CONTACT_NOTIFY";
	public static final String NOTIFY_LOCK_NOTIFY = "NOTIFY_LOCK_NOTIFY";
	
	public static final String NOTIFY_PRE_LOG_OUT = "NOTIFY_PRE_LOG_OUT";
	public static final String NOTIFY_LOG_OUT = "NOTIFY_LOG_OUT";
	public static final String NOTIFY_UNLINK_LOG_OUT = "NOTIFY_UNLINK_LOG_OUT";
	public static final String NOTIFY_PP_MESSAGE_RECEIVED = "NOTIFY_PP_MESSAGE_RECEIVED";
	public static final String NOTIFY_PP_AGENT_LEFT = "NOTIFY_PP_AGENT_LEFT";
	public static final String NOTIFY_AGENT_CONNECTED = "NOTIFY_AGENT_CONNECTED";
	
	public static final String NOTIFY_UPGRADE_HINT="NOTIFY_UPGRADE_HINT";
	public static final String NOTIFY_QRCODE_REG_ALLOW="NOTIFY_QRCODE_REG_ALLOW";
	
	public static final String NOTIFY_REGISTER_SMS_CODE = "NOTIFY_REGISTER_SMS_CODE";
	public static final String NOTIFY_REGISTER_PIC_CODE = "NOTIFY_REGISTER_PIC_CODE";
	
	public static final String NOTIFY_PHONE_BOOK_UPLOAD_PORCESS = "NOTIFY_PHONE_BOOK_UPLOAD_PORCESS";
	public static final String NOTIFY_PHONE_BOOK_GET_VERSION = "NOTIFY_PHONE_BOOK_GET_VERSION";
	public static final String NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS = "NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS";
	
	//手机联系人更改通知
	public static final String NOTIFY_SYS_CONTACT_CHANGE = "NOTIFY_SYS_CONTACT_CHANGE";
	public static final String NOTIFY_LAUNCHER_PRE = "NOTIFY_LAUNCHER_PRE";
	public static final String NOTIFY_LAUNCHER_FINISH = "NOTIFY_LAUNCHER_FINISH";
	


	/**
	 * NOTIFY_LOG_OFF and NOTIFY_LOG_OFF_AFTER are separate strings from NOTIFY_LOG_OUT and
	 * NOTIFY_PRE_LOG_OUT. Listening on one pair does not catch the other.
	 */
	public static final String NOTIFY_LOG_OFF_AFTER = "NOTIFY_LOG_OFF_AFTER";
	public static final String NOTIFY_LOG_OFF = "NOTIFY_LOG_OFF";
	
	public static final String NOTIFY_ORIGIN_FILE_PROCESS="NOTIFY_ORIGIN_FILE_PROCESS";
	public static final String NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS="NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS";
	public static final String NOTIFY_FAVORITE_MSG_ADD="NOTIFY_FAVORITE_MSG_ADD";
	public static final String NOTIFY_FAVORITE_MSG_DELETE="NOTIFY_FAVORITE_MSG_DELETE";
	public static final String NOTIFY_FAVORITE_MSG_GET="NOTIFY_FAVORITE_MSG_GET";
	public static final String NOTIFY_FAVORITE_MSG_FILE_PROCESS="NOTIFY_FAVORITE_MSG_FILE_PROCESS";
	public static final String NOTIFY_FAVORITE_MSG_FILE_OK="NOTIFY_FAVORITE_MSG_FILE_OK";
	public static final String NOTIFY_FAVORITE_MSG_THUMB_OK="NOTIFY_FAVORITE_MSG_THUMB_OK";
	public static final String NOTIFY_FAVORITE_MSG_LIST_CHANGED="NOTIFY_FAVORITE_MSG_LIST_CHANGED";
	public static final String NOTIFY_FAVORITE_MSG_REMAIN="NOTIFY_FAVORITE_MSG_REMAIN";
	
	public static final String NOTIFY_TRANSFER_GROUP_ADMIN="NOTIFY_TRANSFER_GROUP_ADMIN";
	public static final String NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS="NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS";
	public static final String NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE="NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE";
	public static final String NOTIFY_USER_BECOME_ADMIN="NOTIFY_USER_BECOME_ADMIN";
	
	
	/**
	 * Each _UI key in this group is a separate string from the same name without _UI above.
	 */
	public static final String NOTIFY_TRANSFER_GROUP_ADMIN_UI="NOTIFY_TRANSFER_GROUP_ADMIN_UI";
	public static final String NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS_UI="NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS_UI";
	public static final String NOTIFY_USER_BECOME_ADMIN_UI="NOTIFY_USER_BECOME_ADMIN_UI";
	
	/**
	 * The only key here with a TYPE_ prefix instead of NOTIFY_. Its value matches its name.
	 */
	public static final String TYPE_DOWNLOAD_AVATAR_HD = "TYPE_DOWNLOAD_AVATAR_HD";
	
	public static final String NOTIFY_USER_ASK = "NOTIFY_USER_ASK";
	
	public static final String NOTIFY_NEW_USER_ACTIVATE = "NOTIFY_NEW_USER_ACTIVATE";
	
	public static final String NOTIFY_DIALOG_FINISH = "NOTIFY_DIALOG_FINISH";
	
	public static final String NOTIFY_STARTED_CORE_SERVICE = "NOTIFY_STARTED_CORE_SERVICE";
	
	public static final String NOTIFY_MSG_NOTIFY_IN_SESSION = "NOTIFY_MSG_NOTIFY_IN_SESSION";
	
	/**
	 * These three values are lower case. Comparing them against upper-case spellings of the same
	 * words will never match.
	 */
	public static final String NOTIFY_MINIAPP_DOWNLOAD_API_SUCCESS = "notify_miniapp_download_api_success";
	public static final String NOTIFY_MINIAPP_DOWNLOAD_API_FAILED = "notify_miniapp_download_api_failed";
	public static final String NOTIFY_MINIAPP_HTML_MESSAGE_CHANGED = "notify_miniapp_html_message_changed";
	
	/**
	 * The value begins with CREATE_ and has different wording from the field name. It is a
	 * separate key from NOTIFY_AV_UI_ELIGIBILITY_RESPONSE and NOTIFY_GET_ELIGIBILITY_RESPONSE.
	 */
	public static final String VIDEO_ROOM_ELIGIBILITY_RESPONSE="CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE";
	public static final String VIDEO_ROOM_JOIN_RESPONSE="VIDEO_ROOM_JOIN_RESPONSE";
	public static final String VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE="VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE";
	public static final String VIDEO_ROOM_LEAVE_RESPONSE="VIDEO_ROOM_LEAVE_RESPONSE";
	public static final String VIDEO_ROOM_KEEP_ALIVE_RESPONSE="VIDEO_ROOM_KEEP_ALIVE_RESPONSE";
	public static final String NOTIFY_PEER_STATUS_CHANGED = "NOTIFY_PEER_STATUS_CHANGED";
	public static final String NOTIFY_PEER_JOIN_ROOM_STATUS = "NOTIFY_PEER_JOIN_ROOM_STATUS";
	public static final String EXIT_REMOVE_ROOM_MEMBERS_RESPONSE="EXIT_REMOVE_ROOM_MEMBERS_RESPONSE";
	/**
	 * The value is mixed case with no prefix. It is the only key of that shape here, so a search
	 * for upper-case key strings will not find it.
	 */
	public static final String CAMERA_STOP = "CameraStop";
	
	public static final String NOTIFY_THEME_BACKGROUND_COLOR="NOTIFY_THEME_BACKGROUND_COLOR";
	public static final String NOTIFY_THEME_TEXT_COLOR="NOTIFY_THEME_TEXT_COLOR";
}

/*
 * Defines the app's shared constant values: strings used as action names, bundle keys, event keys
 * and miscellaneous names, int codes for call, audio-route, network and contact-field kinds, one
 * double limit and one enum. None of it runs logic. The values work only through equality, so
 * every producer and consumer of a key must refer to the same field rather than a retyped literal.
 * Static nested classes group the values by role. All fields are static, and all but two are final
 * compile-time constants, which the compiler copies into each class that reads them.
 */
package com.normevex.jiochatapp.config;

/**
 * Commonly Used Const Value
 */
public class Const {
	/**
	 * The product is evaluated in int arithmetic at compile time: 15 * 1024 * 1024 = 15,728,640,
	 * so a byte count of 15,728,641 is the first one over the limit. Raising the first factor to
	 * 2048 or more passes Integer.MAX_VALUE (2,147,483,647) and wraps to a negative number with no
	 * compile error, so a limit of 2 GiB or more cannot be held in this int.
	 */
	public static final int MAX_GIF_SIZE = 15 * 1024 * 1024;
	/**
	 * Folds to 30000 at compile time. The field carries no unit of its own, so the call that
	 * receives it decides what 30000 means; an API taking seconds rather than milliseconds would
	 * read it as 30000 seconds.
	 */
	public static final int DEFAULT_HTTP_TIMEOUT = 30 * 1000;
	/**
	 * Declared double, so the int literal 25000 widens to 25000.0 and any check against an amount
	 * runs in floating point. For example, an amount of 25000.004 compares as greater than the
	 * limit even though it prints as 25000.00 when rounded to two places.
	 */
	public static final double JIO_MONEY_MAX_LIMIT = 25000;
	/**
	 * Both mode keys use their own constant name as the value. A sender and a receiver agree only
	 * while both refer to these fields; a mistyped string literal would still compile and would
	 * never match.
	 */
	public static final String IS_EDIT_MODE = "IS_EDIT_MODE";
	public static final String IS_FORWARD_MODE = "IS_FORWARD_MODE";
	/**
	 * Neither ';' here nor '#' in STRING_DELIMITER_JING has a special meaning in java.util.regex,
	 * so either can be passed to String.split as is. Items joined with a delimiter must not
	 * contain it. String.split with no limit drops trailing empty parts, so "a;b;" splits into two
	 * items, "a" and "b".
	 */
	public static final String STRING_DELIMITER = ";";
	/**
	 * A persisted lookup name. Anything stored under this exact string earlier is found again only
	 * while the value stays byte for byte the same, so a change leaves earlier entries unreachable
	 * under the new name.
	 */
	public static final String NORMEVEX_KEYSTORE_DB_ALIAS = "NormeVex_KS_DB";
	/**
	 * A second, independent delimiter. Text split on ';' keeps every '#', and the reverse holds
	 * too, so nested data can use ';' at one level and '#' at the other as long as no item
	 * contains either character.
	 */
	public static final String STRING_DELIMITER_JING = "#";
	/**
	 * The boundary depends on the comparison used. Rejecting when count > MULTIPLE_IMAGE_MAX_VALUE
	 * admits exactly 9 items, while count >= MULTIPLE_IMAGE_MAX_VALUE admits only 8, so each use
	 * decides whether 9 itself is allowed.
	 */
	public static final int MULTIPLE_IMAGE_MAX_VALUE = 9;
	/**
	 * The TYPE_ACTION_ strings from here through TYPE_ACTION_VOICE_VIDEO_CALL are all distinct and
	 * equal their own names. Because they are compile-time constants, they can serve as case
	 * labels in a String switch.
	 */
	public static final String TYPE_ACTION_SEND_VIDEO = "TYPE_ACTION_SEND_VIDEO";
	public static final String TYPE_ACTION_SEND_STICKER = "TYPE_ACTION_SEND_STICKER";
	public static final String TYPE_ACTION_VOICE_CALL = "TYPE_ACTION_VOICE_CALL";
	public static final String TYPE_ACTION_VOICE_MESSAGE = "TYPE_ACTION_VOICE_MESSAGE";

	public static final String TYPE_ACTION_OPEN_CONTACT_PROFILE_PIC = "TYPE_ACTION_OPEN_CONTACT_PROFILE_PIC";
	public static final String TYPE_ACTION_OPEN_CONTACT = "TYPE_ACTION_OPEN_CONTACT";
	public static final String TYPE_ACTION_VOICE_VIDEO_CALL = "TYPE_ACTION_VOICE_VIDEO_CALL";
	/**
	 * These two values are short lowercase words rather than constant names. String comparison is
	 * case-sensitive, so "Start" or "START" matches neither.
	 */
	public static final String TYPE_VIDEO_START = "start";
	public static final String TYPE_VIDEO_END = "end";
	/**
	 * The value "RESConnect" does not follow the constant's name and is mixed case. Matching
	 * requires the exact string.
	 */
	public static final String RES_DIC = "RESConnect";
	public static final String ACTIVEREGIONABBRS = "ACTIVEREGIONABBRS";
	/**
	 * The two settings names are separate strings. Data stored under one name is not visible under
	 * the other, and renaming either value detaches everything stored under the old name.
	 */
	public static final String NORMEVEX_SHAREDPREFERENCES = "normevex_sharedpreferences";
    public static final String NORMEVEX_REALTIME_MULTIPROCESS_SHAREDPREFERENCES = "normevex_realtime_multiprocess_sharedpreferences";
	/**
	 * A file name that includes its extension. Code that appends ".xml" itself would produce a
	 * different name.
	 */
	public static final String ANDROID_REGION_XML = "android_region.xml";
	/**
	 * Not final, so this is not a compile-time constant. It is read at run time instead of being
	 * copied into callers, it cannot be a switch case label, and any code can reassign it. A
	 * reassignment changes the key for every later reader in the process.
	 */
	public static String lASTGETNAVTIME = "lAST_GET_NAV_TIME";
	/**
	 * Stored in lowercase. String.equals is case-sensitive, so a value reported as "Samsung" or
	 * "SAMSUNG" matches only through equalsIgnoreCase or after lowercasing.
	 */
	public static final String MANUFACTURER_SAMSUNG = "samsung";

	/**
	 * When used as an Android notification channel id, the platform keeps the user's settings for
	 * the channel under this string. A new value would create a separate channel instead of
	 * updating the existing one.
	 */
	public static final String NOTIFICATIONS_CHANNEL_ID = "normevex_notifications";
	/**
	 * Keys from here to TEMPLATE_MESSAGE each equal their own constant name, so no two of them
	 * collide.
	 */
	public static final String FIRST_LOGON_TIME_KEY = "FIRST_LOGON_TIME_KEY";
	/**
	 * The reply key and the call-reply key are different strings. A value written under one is
	 * absent when read under the other.
	 */
	public static final String KEY_TEXT_REPLY = "KEY_TEXT_REPLY";
	public static final String KEY_CALL_REPLY = "KEY_CALL_REPLY";
	/**
	 * The visible and invisible keys are two separate strings, not one key holding two values, so
	 * each must be written and read under its own name.
	 */
	public static final String KEY_VISIBLE = "KEY_VISIBLE";
	public static final String KEY_INVISIBLE = "KEY_INVISIBLE";
	public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
	public static final String MESSAGE_DATA = "MESSAGE_DATA";
	public static final String TEMPLATE_TYPE = "TEMPLATE_TYPE";
	public static final String TEMPLATE_MESSAGE = "TEMPLATE_MESSAGE";

	/**
	 * The value equals the constant's name. Any stored acceptance flag is found only under this
	 * exact string.
	 */
	public static final String KBC_TC_ACCEPTED = "KBC_TC_ACCEPTED";
    public static final String TRANS_DECLINED = "TRANS_DECLINED";

    /**
     * A flag key whose value is its own name. Readers and writers must both use the field for the
     * lookup to succeed.
     */
    public static final String IS_REQUEST_MONEY_DISABLE = "IS_REQUEST_MONEY_DISABLE";

	/**
	 * The value is the lowercase word "normevex" and not a two-letter code, so any comparison must
	 * use this exact string.
	 */
	public static final String COUNTRYISO_DRAVINO = "normevex";

	/**
	 * Not final: read at run time, reassignable, and unusable as a case label. When the string is
	 * passed to FileProvider.getUriForFile, it must equal the authority declared for that provider
	 * in the manifest, or the call throws IllegalArgumentException.
	 */
	public static String FILE_PROVIDER_AUTHORITY = "com.normevex.jiochatapp.files";

	/**
	 * The values spell "preferance", and that includes JIOCLOUD_PREFERENCE_FILE, whose name says
	 * "PREFERENCE". Lookups must use the fields, not strings retyped from the names.
	 */
	public static final String JIOCLOUD_PREFERANCE_LIST = "jiocloud_preferance_list";
	public static final String JIOCLOUD_PREFERENCE_FILE = "jiocloud_preferance_file";
	public static final String JIOCLOUD_PREFERANCE_ATTACHMENT = "jiocloud_preferance_attachment";

    /**
     * Most actions here share the app's own "com.normevex.jiochatapp." prefix, which sets them
     * apart from other packages. ACTION_VIEW, ACTION_SEND and ACTION_SHORTCUT_WIDGET_BADGE_COUNT
     * carry standard platform strings, so intents built with them are also matched by any
     * component that filters on those actions.
     */
    public static class Action {
    	/**
    	 * The dialer, shortcut, start-call and missed-call actions differ only in their last
    	 * segment. An intent filter must list the full string to match.
    	 */
    	public static final String ACTION_DIALER = "com.normevex.jiochatapp.dialer";
    	public static final String ACTION_SHORTCUT = "com.normevex.jiochatapp.shortcut";
    	public static final String ACTION_START_CALL = "com.normevex.jiochatapp.start_call";
    	public static final String ACTION_MISSED_CALL = "com.normevex.jiochatapp.missed_call";
    	/**
    	 * The reply action and the join-room action are separate strings, so one filter does not
    	 * catch both.
    	 */
    	public static final String ACTION_MESSAGE_REPLY = "com.normevex.jiochatapp.message_reply";
    	public static final String ACTION_JOIN_ROOM = "com.normevex.jiochatapp.join_room";
    	/**
    	 * The value ends in "delete_intent" while the constant speaks of a click. Receivers and
    	 * senders agree only through this field.
    	 */
    	public static final String ACTION_NOTIFICATION_CLICK = "com.normevex.jiochatapp.delete_intent";

    	/**
    	 * The four session actions differ only in their suffix: single, robot, group and list.
    	 * Each one needs its own filter entry.
    	 */
    	public static final String ACTION_SESSION_SINGLE = "com.normevex.jiochatapp.session_single";
    	public static final String ACTION_SESSION_ROBOT = "com.normevex.jiochatapp.session_robot";
    	public static final String ACTION_SESSION_GROUP = "com.normevex.jiochatapp.session_group";
    	public static final String ACTION_SESSION_LIST = "com.normevex.jiochatapp.session_list";

    	/**
    	 * The shortest action here. Its value is the package prefix plus "pp".
    	 */
    	public static final String ACTION_PP = "com.normevex.jiochatapp.pp";

    	/**
    	 * Unlike its neighbours, this value drops the "jiochatapp" segment and uses camel case. A
    	 * filter built from the common prefix would not match it.
    	 */
    	public static final String ACTION_SHOW_NOTIFICATION_ALARM = "com.normevex.showNotificationAlarm";
    	/**
    	 * The same string as AppWidgetManager.ACTION_APPWIDGET_UPDATE, the platform's widget
    	 * update action. A broadcast with it reaches any widget provider that filters on that
    	 * action, not only this app's.
    	 */
    	public static final String ACTION_SHORTCUT_WIDGET_BADGE_COUNT = "android.appwidget.action.APPWIDGET_UPDATE";
    	/**
    	 * The install action and the two social notify-list actions that follow use the app
    	 * prefix. The two social values differ only in "contact" versus "content".
    	 */
    	public static final String ACTION_APP_INSTALL = "com.normevex.jiochatapp.install";
    	public static final String ACTION_SOCIAL_CONTACT_NOTIFY_LIST = "com.normevex.jiochatapp.social.contact.notify.list";
    	public static final String ACTION_SOCIAL_CONTENT_NOTIFY_LIST = "com.normevex.jiochatapp.social.content.notify.list";

    	/**
    	 * The RMC-opening action and the PC contact-upload action use the app prefix. The latter
    	 * has a different string from NOTIFY_KEY.NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION.
    	 */
    	public static final String ACTION_OPEN_RMC = "com.normevex.jiochatapp.open_rmc";
    	public static final String ACTION_PC_UPLOAD_CONTACT_NOTIFICATION = "com.normevex.jiochatapp.pc.call.upload.contact";

    	/**
    	 * These four are extra keys, not actions, even though they sit in this class. They share
    	 * the "beside" segment, and the delete flag is keyed separately from the path, URL and
    	 * thumbnail path.
    	 */
    	public static final String INTENT_EXTRA_VIDEOFILEPATH = "com.normevex.jiochatapp.beside.videopath";
    	public static final String INTENT_EXTRA_VIDEOFILEURL = "com.normevex.jiochatapp.beside.videourl";
    	public static final String INTENT_EXTRA_VIDEOTHUMBPATH = "com.normevex.jiochatapp.beside.video_thumb_path";
    	public static final String INTENT_EXTRA_ISDELETE_VIDEOFILE = "com.normevex.jiochatapp.beside.video_delete";
    	/**
    	 * Equal to Intent.ACTION_VIEW and Intent.ACTION_SEND in value, so either the platform
    	 * constants or these fields produce the same intent.
    	 */
    	public static final String ACTION_VIEW = "android.intent.action.VIEW";
    	public static final String ACTION_SEND = "android.intent.action.SEND";
    	/**
    	 * The four audio-video receiver actions have distinct full strings. A receiver registered
    	 * for one of them does not get the others.
    	 */
    	public static final String ACTION_CHATTING_NOTIFICATION_RECEIVER = "com.normevex.jiochatapp.audiovideo.chatting.notification.receiver";
    	public static final String ACTION_REQUEST_NOTIFICATION_RECEIVER = "com.normevex.jiochatapp.audiovideo.request.notification.receiver";
    	public static final String ACTION_UNREAD_NOTIFICATION_RECEIVER = "com.normevex.jiochatapp.audiovideo.unread.notification.receiver";
    	public static final String ACTION_AV_CHAT_INVITED_RECEIVER = "com.normevex.jiochatapp.av.chat.invited";
    }

    /**
     * The codes start at 4, not 0. Because plain ints carry no group type, 4 here equals
     * AudioVideoState.STATE_CALL_HOLD and AudioVideoNetState.NET_STATE4, and passing a value from
     * the wrong group compiles without warning.
     */
    public static class AudioVideoActionType {
    	public static final int ACTION_TYPE_SWITCH_TO_VIDEO = 4;
    	public static final int ACTION_TYPE_SWITCH_TO_AUDIO = 5;
    }

    /**
     * The audio-route codes run 1 to 3, with no 0. An int left at its default of 0 therefore
     * matches none of them.
     */
    public static class AudioVideoHandSetType {
    	public static final int ACTION_TYPE_SPEAK_MODE_MIC = 1;
    	public static final int ACTION_TYPE_SPEAK_MODE_HANDSFREE = 2;
    	public static final int ACTION_TYPE_SPEAK_MODE_BLUETOOTH = 3;
    }

    /**
     * Each state's number equals its suffix, 1 to 4. Like the other int groups, these share
     * numbers with unrelated codes, so only the receiving code gives them meaning.
     */
    public static class AudioVideoNetState {
    	public static final int NET_STATE1 = 1;
    	public static final int NET_STATE2 = 2;
    	public static final int NET_STATE3 = 3;
    	public static final int NET_STATE4 = 4;
    }

    /**
     * The values are distinct and can serve as switch case labels. Idle is -1, not 0, so an int
     * field left at Java's default of 0 reads as STATE_RECEIVE_INVITE unless it is set to
     * STATE_IDLE explicitly.
     */
    public static class AudioVideoState {
    	public static final int STATE_IDLE = -1;
    	public static final int STATE_RECEIVE_INVITE = 0;
    	/**
    	 * Inviting, connecting, in-call and hold take 1 to 4 in sequence. The order of the numbers
    	 * is the only relation the code defines between them.
    	 */
    	public static final int STATE_INVITEING = 1;
    	public static final int STATE_CONNECTING = 2;
    	public static final int STATE_IN_CALL = 3;
    	public static final int STATE_CALL_HOLD = 4;
    	/**
    	 * Receiving an invite during an ongoing call has its own code, 5, separate from
    	 * STATE_RECEIVE_INVITE (0). A check for 0 alone misses it.
    	 */
    	public static final int STATE_RECEIVE_INVITE_WHEN_IN_CALL = 5;
    	public static final int STATE_END = 6;
    	/**
    	 * These last three drop the STATE_ prefix but continue the same numbering at 7, 8 and 9,
    	 * so they belong to the same value space as the states above.
    	 */
    	public static final int RECONNECTING = 7;
    	public static final int CALL_DECLINED = 8;
    	public static final int CALL_NOT_ANSWERED = 9;
    }

    /**
     * In these four values the low bit separates audio (even) from video (odd), and values of 2 or
     * more are the multi types. For example, 3 is odd and at least 2, so it is multi video. A
     * zero-default int reads as single audio.
     */
    public static class AudioVideoType {
    	public static final int CALL_TYPE_SINGLE_AUDIO = 0;
    	public static final int CALL_TYPE_SINGLE_VIDEO = 1;
    	public static final int CALL_TYPE_MULTI_AUDIO = 2;
    	public static final int CALL_TYPE_MULTI_VIDEO = 3;
    }

    /**
     * Keys for values passed between screens. A Bundle or Intent keeps one value per key, so two
     * writers using the same key overwrite each other. Keys mix lowercase and uppercase values,
     * and lookups are case-sensitive.
     */
    public static class BUNDLE_KEY {
        // ==============================string===============================

        public static final String USER_ID              = "user_id";

        // --------------------user-------------------------
        public static final String NAME = "name";
        /**
         * The value is uppercase and equals the constant's name, unlike the lowercase user_id and
         * name keys just above.
         */
        public static final String MOBILE_UUID = "MOBILE_UUID";
        /**
         * The JIO_MONEY_ keys from here to FIRST_LAUNCHER_APP_COUNT each equal their own name.
         * They are distinct from the lowercase jm* keys further down, so a value stored under one
         * family is not found under the other.
         */
        public static final String JIO_MONEY_API_CHECK_FOR_GET_TXN_STATUS = "JIO_MONEY_API_CHECK_FOR_GET_TXN_STATUS";
        public static final String JIO_MONEY_EXT_TRANSACTION_REF_NUMBER = "JIO_MONEY_EXT_TRANSACTION_REF_NUMBER";
        public static final String JIO_MONEY_TRAN_TYPE = "JIO_MONEY_TRAN_TYPE";
        public static final String JIO_MONEY_TRAN_DATETIME = "JIO_MONEY_TRAN_DATETIME";
        public static final String JIO_MONEY_TRAN_AMOUNT = "JIO_MONEY_TRAN_AMOUNT";
        public static final String JIO_MONEY_TRAN_ID = "JIO_MONEY_TRAN_ID";
        public static final String JIO_MONEY_TRANSACTION_ERROR_CODE = "JIO_MONEY_TRANSACTION_ERROR_CODE";
        public static final String JIO_MONEY_TRAN_LAST_PWD_MODIFIED_DATETIME = "JIO_MONEY_TRAN_LAST_PWD_MODIFIED_DATETIME";
        public static final String JIO_MONEY_TRAN_STATUS = "JIO_MONEY_TRAN_STATUS";
        public static final String JIO_MONEY_LOAD_AMOUNT = "JIO_MONEY_LOAD_AMOUNT";
        public static final String JIO_MONEY_CHECKSUM_API_VERSION = "JIO_MONEY_CHECKSUM_API_VERSION";
        public static final String JIO_MONEY_CHECKSUM_CLIENTID = "JIO_MONEY_CHECKSUM_CLIENTID";
        /**
         * Only a key name. The value stored under it is supplied by whatever code writes the
         * bundle.
         */
        public static final String JIO_MONEY_CHECKSUM_SEED = "JIO_MONEY_CHECKSUM_SEED";
        public static final String JIO_MONEY_CHECKSUM_MERCHANTID = "JIO_MONEY_CHECKSUM_MERCHANTID";
        public static final String JIO_MONEY_TRAN_TIME = "JIO_MONEY_TRAN_TIME";
        public static final String JIO_PLAYALONG_WEBVIEW_URL = "JIO_PLAYALONG_WEBVIEW_URL";
        public static final String FIRST_LAUNCHER_APP_COUNT = "FIRST_LAUNCHER_APP_COUNT";

        /**
         * The response-message key and the error-message key are separate strings. Reading one
         * after writing the other returns nothing.
         */
        public static final String JIO_MONEY_RESPONSE_MSG = "JIO_MONEY_RESPONSE_MSG";
        public static final String JIO_MONEY_BALANCE = "JIO_MONEY_BALANCE";
        /**
         * SENDER_MOBILE_NUMBER and SENDER_MOB_NUMBER, and likewise the two receiver keys, are four
         * distinct strings. A number written under the long form is absent when read with the
         * short form.
         */
        public static final String JIO_MONEY_SENDER_MOBILE_NUMBER = "JIO_MONEY_SENDER_MOBILE_NUMBER";
        public static final String JIO_MONEY_RECEIVER_MOBILE_NUMBER = "JIO_MONEY_RECEIVER_MOBILE_NUMBER";
        public static final String JIO_MONEY_ERROR_MSG = "JIO_MONEY_ERROR_MSG";
        public static final String JIO_MONEY_SENDER_MOB_NUMBER = "JIO_MONEY_SENDER_MOB_NUMBER";
        public static final String JIO_MONEY_RECEIVER_MOB_NUMBER = "JIO_MONEY_RECEIVER_MOB_NUMBER";

        /**
         * These values are identical to NOTIFY_KEY.NOTIFY_RMC_CHANNEL_LIST and
         * NOTIFY_RMC_CHANNEL_INFO. They are kept apart only by the context in which each is used,
         * not by the string itself.
         */
        public static final String RMC_CHANNEL_LIST = "RMC_CHANNEL_LIST";
        public static final String RMC_PAGE_INFO= "RMC_PAGE_INFO";
        public static final String RMC_CHANNEL_INFO= "RMC_CHANNEL_INFO";
        /**
         * The value is "CHANNEL_ID" without the RMC_ prefix, so any other code that uses the plain
         * string "CHANNEL_ID" shares this key.
         */
        public static final String RMC_CHANNEL_ID = "CHANNEL_ID";
        public static final String RMC_CONTENT_INFO= "RMC_CONTENT_INFO";
        public static final String RMC_CONTENT_ID = "RMC_CONTENT_ID";
        /**
         * The constant's name ends in URI, but its value ends in URL. Readers must use the field.
         */
        public static final String RMC_DOWNLOAD_VIDE_URI = "RMC_DOWNLOAD_VIDE_URL";
        public static final String RMC_CHANNELMEDIA_LOAD_STATE = "RMC_CHANNELMEDIA_LOAD_STATE";
        public static final String RMC_DOWNLOAD_VIDE_ID = "RMC_DOWNLOAD_VIDE_ID";
        /**
         * The video-name key is lowercase, unlike the uppercase RMC keys around it.
         */
        public static final String RMC_DOWNLOAD_VIDE_NAME = "rmc_download_vide_name";
        /**
         * The check-story flag and its NOT_OK variant are separate keys, so setting one leaves the
         * other unset.
         */
        public static final String RMC_MAINACTIVITY_NEED_CHECK_STORY = "RMC_MAINACTIVITY_NEED_CHECK_STORY";
        public static final String RMC_MAINACTIVITY_NEED_CHECK_STORY_NOT_OK = "RMC_MAINACTIVITY_NEED_CHECK_STORY_NOT_OK";

        public static final String RMC_STORY_COVER_POS = "RMC_STORY_COVER_POS";

        public static final String RMC_STORY_LOAD_FROM_SURPRISE = "RMC_STORY_LOAD_FROM_SURPRISE";
        public static final String RMC_STORY_SHORTCUT_CALL = "RMC_STORY_SHORTCUT_CALL";

        //For story play
        public static final String RMC_STORY_VIDEO_ID= "STORY_VIDEO_ID";
        //For transition video
        public static final String RMC_TRANSITION_VIDEO_ID= "TRANS_VIDEO_ID";

        /**
         * The start and end video keys drop the RMC_ prefix in their values, just as the story and
         * transition keys above do.
         */
        public static final String RMC_START_VIDEO_ID= "START_VIDEO_ID";
        public static final String RMC_END_VIDEO_ID= "END_VIDEO_ID";
        /**
         * The colour-code key is lowercase. TURN_DETAIL on the next line is uppercase and differs
         * from NOTIFY_KEY.NOTIFY_TURN_DETAIL.
         */
        public static final String RMC_COLOR_CODE = "rmc_color_code";
        public static final String TURN_DETAIL = "TURN_DETAIL";

        public static final String CHANNEL_CONTENT_INFO = "CHANNEL_CONTENT_INFO";
        /**
         * Both values spell "channele_", unlike CHANNEL_CONTENT_INFO above. Lookups match only
         * through these fields.
         */
        public static final String CHANNEL_STORY_POSITION = "channele_story_position";
        public static final String CHANNEL_LIST_MODEL = "channele_list_model";


        /**
         * The target-story, last-message, video-only, banner-package and current-channel keys each
         * equal their own name.
         */
        public static final String RMC_CHANNELMEDIA_TARGET_STORY = "RMC_CHANNELMEDIA_TARGET_STORY";
        public static final String LAST_MESSAGE_ID = "LAST_MESSAGE_ID";
        public static final String RMC_PAGE_ONLY_VIDEO = "RMC_PAGE_ONLY_VIDEO";
        public static final String STICKER_EMOTICON_BANNER_PACKAGE = "STICKER_EMOTICON_BANNER_PACKAGE";
        public static final String RMC_CURRENT_CHANNEL_ID = "RMC_CURRENT_CHANNEL_ID";

        /**
         * "type" and "content" are short generic keys. Two features that put different data under
         * them in the same Bundle would overwrite each other.
         */
        public static final String TYPE = "type";
        public static final String CONTENT = "content";
        public static final String WEB_VIEW_LOAD_URL = "WEB_VIEW_LOAD_URL";

        public static final String TYPE_JIODRIVE = "TYPE_JIODRIVE";
        /**
         * The value is "FROM_NOTIFICATION", shorter than the constant's name.
         */
        public static final String FROM_FCM_NOTIFICATION = "FROM_NOTIFICATION";
        /**
         * The value is mixed case, "file_Id". A lookup with "file_id" or "FILE_ID" misses it.
         */
        public static final String FILE_ID = "file_Id";
        public static final String PUBLIC_MESSAGE = "public_message";

        public static final String IS_BACKGROUND = "IS_BACKGROUND";


        /**
         * The PUBLIC_ keys from here to PUBLIC_RECOMMEND_CHANGE each equal their own name. The
         * lowercase public_message key above is a different string from PUBLIC_MESSAGEID.
         */
        public static final String PUBLIC_ID = "PUBLIC_ID";
        public static final String PUBLIC_MESSAGEID = "PUBLIC_MESSAGEID";
        public static final String PUBLIC_TITLE = "PUBLIC_TITLE";
        public static final String PUBLIC_NAME = "PUBLIC_NAME";
        public static final String PUBLIC_URL = "PUBLIC_URL";
        public static final String PUBLIC_IMAGE_ID = "PUBLIC_IMAGE_ID";
        public static final String PUBLIC_IMAGE_TEXT_TYPE = "PUBLIC_IMAGE_TEXT_TYPE";
        public static final String PUBLIC_DESCRIPTION = "PUBLIC_DESCRIPTION";
        public static final String PUBLIC_CHANNEL_IS_FORWARD = "PUBLIC_CHANNEL_IS_FORWARD";
        public static final String PUBLIC_CHANNEL_IS_EXTERNAL_FOLLOW = "PUBLIC_CHANNEL_IS_EXTERNAL_FOLLOW";
        public static final String PUBLIC_CHANNEL_PINTOCHAT = "PUBLIC_CHANNEL_PINTOCHAT";
        public static final String PUBLIC_CHANNEL_TIMESTAMP = "PUBLIC_CHANNEL_TIMESTAMP";
        public static final String PUBLIC_IMAGE_SIZE = "PUBLIC_IMAGE_SIZE";
        public static final String PUBLIC_FORWARD_MESSAGE = "PUBLIC_FORWARD_MESSAGE";
        public static final String PUBLIC_FORWARD_USER_SAY = "PUBLIC_FORWARD_USER_SAY";
        public static final String PUBLIC_FROM_RECOMMEND = "PUBLIC_FROM_RECOMMEND";
        public static final String PUBLIC_RECOMMEND_CHANGE = "PUBLIC_RECOMMEND_CHANGE";
        /**
         * The video-type key's value is "video_type", not the constant's name. The
         * public-account-card flag below is lowercase too.
         */
        public static final String KEY_TYPE_VIDEO = "video_type";
        public static final String IS_PUBLIC_ACCOUNT_CARD = "is_public_account_card";

        /**
         * USER_NAME ("USER_NAME") and NAME ("name") are distinct keys, as are SESSION_ID
         * ("session_id") and SESSION_KEY ("SESSION_KEY"). Each must be read under the key it was
         * written with.
         */
        public static final String USER_NAME = "USER_NAME";
        public static final String SESSION_ID = "session_id";
        public static final String SESSION_KEY = "SESSION_KEY";
        public static final String SESSION_TYPE = "SESSION_TYPE";
        public static final String FROM = "from";
        public static final String TO = "to";

        public static final String REPLIED_USER_ID = "REPLIED_USER_ID";

        public static final String VOICE_MESSAGE = "VOICE_MESSAGE";

        /**
         * The call keys mix styles: CALL_SESSION_ID is uppercase while the call_av_ family is
         * lowercase. Matching follows the exact value.
         */
        public static final String CALL_SESSION_ID = "CALL_SESSION_ID";
        public static final String CALL_AV_SWAP_SESSION = "call_av_swap_session";
        public static final String CALL_AV_TYPE = "call_av_type";
        public static final String CALL_AV_ACTION_TYPE = "call_av_action_type";
        public static final String CALL_AV_FROM_NAV = "call_av_from_nav";
        public static final String CALL_AV_REMOTE_ADDRESS = "call_av_remote_address";
        public static final String CALL_AV_SHOW_MENU_WINDOW = "call_av_show_menu_window";
        public static final String AUDIO_VIDEO_TIME = "audio_video_time";
        /**
         * The value reads "forec_psp_call", not "force", so only the field reaches it.
         */
        public static final String FORCE_PSP_CALL = "forec_psp_call";
        public static final String IS_AUDIO = "IS_AUDIO";
        public static final String DIRECTION = "DIRECTION";
        /**
         * AV_PACKAGE_COUNT_FOR_TEST is a bundle key and a different string from
         * NOTIFY_KEY.NOTIFY_AV_PACKAGE_COUNT_FOR_TEST.
         */
        public static final String AV_PACKAGE_COUNT_FOR_TEST = "AV_PACKAGE_COUNT_FOR_TEST";

        /**
         * The message-id key is lowercase, while the request-code and multi-message keys are
         * uppercase.
         */
        public static final String MESSAGE_ID = "message_id";
        public static final String REQUEST_CODE = "REQUEST_CODE";
        public static final String MESSAGE_MULTI = "MESSAGE_MULTI";

        /**
         * The list key's value is "phone_list", not the constant's name.
         */
        public static final String PHONE_NUMBER = "phone_number";
        public static final String PHONE_NUMBER_LIST = "phone_list";
        public static final String TOKEN = "token";
        /**
         * The ICE candidate and SDP string keys are uppercase. The token and status keys around
         * them are lowercase.
         */
        public static final String ICE_CANDIDATE = "ICE_CANDIDATE";
        public static final String SDP_STRING = "SDP_STRING";
        public static final String STATUS = "status";

        /**
         * The list, email, datetime, longitude, latitude and address keys are lowercase words.
         * Being generic, they can collide with any other writer that uses the same words in one
         * Bundle.
         */
        public static final String LIST = "list";
        public static final String EMAIL = "email";

        public static final String DATETIME = "datetime";

        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String ADDRESS = "address";
        public static final String IS_FORWARD_MESSAGE = "IS_FORWARD_MESSAGE";

        /**
         * Mixed styles again: STATE, USER_SUBMITTED and the flags are uppercase; message,
         * from_quit and the card_ keys are lowercase.
         */
        public static final String STATE = "STATE";

        public static final String USER_SUBMITTED = "USER_SUBMITTED";
        public static final String MESSAGE = "message";
        public static final String GET_SESSION = "GET_SESSION";
        public static final String RECONNECT = "RECONNECT";
        public static final String IS_CALLED_FROM_ATTACHMENT = "IS_CALLED_FROM_ATTACHMENT";
        public static final String IS_SWITCH_TO_AUDIO = "IS_SWITCH_TO_AUDIO";
        public static final String VIDEO_CODEC = "VIDEO_CODEC";
        public static final String IS_VIDEO_RUNNING = "IS_VIDEO_RUNNING";
        public static final String FROM_QUIT = "from_quit";
        public static final String CARD_NAME = "card_name";
        public static final String CARD_PHONE_NUMBER = "card_phone_number";
        public static final String CARD_USERID = "card_userid";

        /**
         * The id-list and group keys are lowercase, except INVITED_IDS and the two REFFERED_ keys.
         * Those keep the "REFFERED" spelling in their values.
         */
        public static final String ID_LIST = "id_list";
        public static final String INVITED_IDS = "INVITED_IDS";
        public static final String GROUP_ID = "group_id";
        public static final String GROUP_ID_FOR_CALL = "group_id_for_call";
        public static final String GROUP_ID_NO_SELECT = "group_id_no_select";
        public static final String REFFERED_USERID_LIST = "REFFERED_USERID_LIST";
        public static final String REFFERED_USER_NAMES = "REFFERED_USER_NAMES";
        public static final String POSITION = "POSITION";
        public static final String CODEC = "CODEC";
        /**
         * The bitrate keys are lowercase and separate. A reader expecting both must fetch each
         * one.
         */
        public static final String MIN_BITRATE = "min_bitrate";
        public static final String MAX_BITRATE = "max_bitrate";
        /**
         * The onekey_ values do not all follow the constant names; ONEKEY_TOKEN is "one_key_token"
         * and ONEKEY_SMS_DESTINATION is "sms_destination".
         */
        public static final String ONEKEY_TOKEN = "one_key_token";
        public static final String ONEKEY_LOGON_STATUS = "onekey_logon_status";
        public static final String ONEKEY_SMS_DESTINATION = "sms_destination";
        /**
         * The value looks like a class name, "CameraPreviewFragment", but here it is only a key
         * string.
         */
        public static final String CAMERA_PREVIEW_FRAGMENT = "CameraPreviewFragment";
        public static final String ONEKEY_RECYCLE_DURING = "onekey_recycle_during";
        public static final String ONEKEY_RECYCLE_TOTAL = "onekey_recycle_total";

        //Chat Theme Path
        public static final String CHAT_THEME = "chat_theme";

        /**
         * COMMENT_ID and VERSION are uppercase, while command, peer_id and session_data are
         * lowercase.
         */
        public static final String COMMENT_ID = "COMMENT_ID";
        public static final String VERSION = "VERSION";
        public static final String COMMAND = "command";
        public static final String PEER_ID = "peer_id";
        public static final String SESSION_DATA = "session_data";

        /**
         * CONTACT_FILTER ("contact_filter") is a different string from
         * CONTACT_FILTER_PARAMS.PARAMS_CONTACT_FILTER ("picker_contact_filer"), so the two cannot
         * stand in for each other.
         */
        public static final String CONTACT_ID_LIST = "contact_id_list";
        public static final String CONTACT_FILTER = "contact_filter";
        public static final String USER_ID_LIST = "user_id_list";
        public static final String IS_NEW_GROUP = "is_new_group";
        public static final String CALLLOG_GROUP = "calllog_group";

        // ---Jio Money API KEYS
        public static final String JMSIGNUP_STATUS = "jmsignup_status";
        /**
         * The three FROM_JIOMONEY_ screen flags are uppercase, while the jm* status, error and
         * amount keys are lowercase.
         */
        public static final String FROM_JIOMONEY_SIGNUP_SCREEN = "FROM_JIOMONEY_SIGNUP_SCREEN";
        public static final String FROM_JIOMONEY_UNLINK_SCREEN = "FROM_JIOMONEY_UNLINK_SCREEN";
        public static final String JMSIGNUP_ERRORCODE = "jmsignup_errorcode";
        public static final String JMSIGNUP_ERROR_MESSAGE = "jmsignup_error_message";
        public static final String JMBALANCE = "jmbalance";
        public static final String JMLOADMONEY_STATUS = "jmloadmoney_status";
        public static final String JMLOADMONEY_TRANSACTION_AMOUNT = "jmloadmoney_transaction_amount";
        public static final String JMLOADMONEY_TRANSACTION_TYPE = "jmloadmoney_transaction_type";
        public static final String JMLOADMONEY_TRANSACTION_EXT_REF_ID = "jmloadmoney_transaction_ext_ref_id";
        public static final String JMLOADMONEY_ERRORCODE = "jmloadmoney_errorcode";
        public static final String JMLOADMONEY_ERROR_MESSAGE = "jmloadmoney_error_message";
        /**
         * The eligibility, OTP-screen and to-number keys each equal their own name.
         */
        public static final String P2P_ELIGIBILITY             = "P2P_ELIGIBILITY";
        public static final String FROM_JIOMONEY_OTP_SCREEN           = "FROM_JIOMONEY_OTP_SCREEN";
        public static final String TO_MOBILE_NUM = "TO_MOBILE_NUM";

        public static final String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";

        // ---Get Invite ---
        public static final String INVITE_REFERRAL_COUNT = "INVITE_REFERRAL_COUNT";
        /**
         * The referral keys keep "REFFERED" in the value of REFFERED_USER_TIMESTAMP.
         * INVITE_REFERRAL_COUNT and INVITE_REFERRAL_INFO are distinct strings.
         */
        public static final String REFFERED_USER_TIMESTAMP = "REFFERED_USER_TIMESTAMP";

        public static final String GET_INVITE_REFERRAL_CODE = "GET_INVITE_REFERRAL_CODE";
        public static final String HEADER_TITLE = "HEADER_TITLE";

        //For ShowCase/GuideView
        public static final String GUIDE_RESID = "GUIDE_RESID";
        /**
         * The guide keys and the two FROM_ flags each equal their own names.
         */
        public static final String GUIDE_SHOW_BUTTON = "GUIDE_SHOW_BUTTON";

        public static final String FROM_PREVIEW = "FROM_PREVIEW";
        public static final String FROM_SOCIAL = "FROM_SOCIAL";

        public static final String INVITE_REFERRAL_INFO= "INVITE_REFERRAL_INFO";

        /**
         * The public-chat flag is lowercase, unlike IS_PUBLIC_ACCOUNT_CARD's
         * "is_public_account_card" only in its suffix.
         */
        public static final String IS_PUBLIC_CHAT = "is_public_chat";

        /**
         * The value is "RECIVER_STATUS", spelled differently from the constant's name, so only the
         * field matches it.
         */
        public static final String RECEIVER_STATUS             = "RECIVER_STATUS";



        // -----------------------signin------------------------------------

        public static final String IDAM_TYPE            = "IDAM_TYPE";

        /**
         * "KEY" is about as generic as a key can be. Any other code that writes "KEY" into the
         * same Bundle overwrites it.
         */
        public static final String KEY                  = "KEY";

        public static final String MOBILE_PHONE                  = "MOBILE_PHONE";

        /**
         * The registered-number key is lowercase, while MOBILE_PHONE above is uppercase.
         */
        public static final String REGISTERED_USER_MOBILE_NUMBER = "registered_user_mobile_number";

        public static final String IS_AGREE = "IS_AGREE";



        // -----------------------session------------------------------------
        public static final String SEND                = "send";
        /**
         * The session keys are lowercase words, except IS_BACK_TO_SESSION_LIST's lowercase snake
         * form and HAS_NEW_MESSAGE in uppercase.
         */
        public static final String RELOAD              = "reload";
        public static final String PATH                = "path";
        public static final String THUMB_PATH          = "thumb_path";
        public static final String ORIGINAL            = "original";
        public static final String RESULT_BOOLEAN      = "result_boolean";
        public static final String IS_BACK_TO_SESSION_LIST = "is_back_to_session_list";
        public static final String HAS_NEW_MESSAGE = "HAS_NEW_MESSAGE";


        // ----------------------others---------------------------------------
        public static final String SKIP_CONTENT_REFRESH = "SKIP_CONTENT_REFRESH";
        public static final String MISCELLANEOUS_TIME = "MISCELLANEOUS_TIME";
        public static final String CLEAVER_TAP_CHANNEL_ID_KEY = "wzrk_cid";
        /**
         * A dotted, namespaced key. It is less likely than the short keys to collide with other
         * writers of the same Bundle.
         */
        public static final String INTENT_EXTRA_MAIN_ACTIVITY_FRAGMENT = "com.normevex.extra.main.activity.fragment";
        public static final String IS_RESUME = "IS_RESUME";
        // ==============================integer===============================

        public static final String NOTIFY_UNREAD_COUNT = "notify_unread_count";
        /**
         * The count keys here are lowercase. The flags that follow are uppercase except is_caller.
         */
        public static final String UNREAD_COUNT        = "unread_count";
        public static final String INDEX               = "index";
        public static final String TOTAL_COUNT         = "total_count";
        public static final String IS_CALLER = "is_caller";
        public static final String IS_MULTIPLAYER = "IS_MULTIPLAYER";
        public static final String IS_OFFLINE = "IS_OFFLINE";
        public static final String IS_P2P = "IS_P2P";
        public static final String IS_FROM_NEW_CHAT = "IS_FROM_NEW_CHAT";
        public static final String IS_FROM_EXTERNAL_SOURCE = "IS_FROM_EXTERNAL_SOURCE";
        public static final String IS_FROM_PHOTO_VIDEO_PREVIEW = "IS_FROM_PHOTO_VIDEO_PREVIEW";
        public static final String IS_EXPIRE = "IS_EXPIRE";
        public static final String PEER_STATUS = "PEER_STATUS";
        public static final String TIMER_TIME_OUT = "TIMER_TIME_OUT";
        public static final String TO_USER_ID = "TO_USER_ID";

        /**
         * The file-size key is lowercase and distinct from TOTAL_GIF_SIZE ("total_gif_size").
         */
        public static final String FILE_SIZE = "file_size";

        /**
         * The select-all flag is lowercase.
         */
        public static final String IS_SHOW_SELECT_ALL = "is_show_select_all";
        // --------------------------------gif-----------------------------------
        public static final String TOTAL_GIF_SIZE = "total_gif_size";

        // -----------------------------Miniapp---------------------------------
        public static final String KBC_RANK = "KBC_RANK";
        /**
         * The score, keep-session and miniapp keys are uppercase, except is_write_content and
         * is_format.
         */
        public static final String KBC_SCORE = "KBC_SCORE";
        public static final String IS_KEEP_SESSION = "IS_KEEP_SESSION";
        public static final String IS_WRITE_CONTENT = "is_write_content";
        public static final String MINIAPP_MESSAGE_ID = "MINIAPP_MESSAGE_ID";
        public static final String IS_IN_GROUP = "IS_IN_GROUP";
        public static final String MINIAPP_ID = "MINIAPP_ID";
        public static final String MINIAPP_SUPPORT_GALLERY_CAMERA_VIDEO = "MINIAPP_SUPPORT_GALLERY_CAMERA_VIDEO";
        public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
        public static final String AUDIO_VIDEO_NET_CHANGED = "AUDIO_VIDEO_NET_CHANGED";
        public static final String IS_FORMAT = "is_format";
        public static final String IS_MINIAPP_UPDATE = "IS_MINIAPP_UPDATE";

        /**
         * The local-sequence key is lowercase.
         */
        public static final String MESSAGE_LOCAL_SEQ = "message_local_seq";

        /**
         * The value "forward_mode" is a different string from the outer class's IS_FORWARD_MODE
         * ("IS_FORWARD_MODE").
         */
        public static final String FORWARD_MODE = "forward_mode";

        /**
         * The blacklist flag is lowercase.
         */
        public static final String IS_BLACKCONTACT             = "is_blackcontact";

        /**
         * The exit, auto-invite, capability, topic and search keys each equal their own names,
         * except launch_from_channel, which is lowercase.
         */
        public static final String FINISH_ON_EXIT = "FINISH_ON_EXIT";
        public static final String DONT_SHOW_AUTO_INVITE_DIALOG = "DONT_SHOW_AUTO_INVITE_DIALOG";
        public static final String VIDEO_CAPABILITY = "VIDEO_CAPABILITY";

        public static final String LAUNCH_FROM_CHANNEL = "launch_from_channel";
        public static final String TOPIC_ID = "TOPIC_ID";

        public static final String SHOULD_SHOW_DOT = "SHOULD_SHOW_DOT";
        public static final String SEARCHED_TEXT = "SEARCHED_TEXT";
        public static final String SEARCHED_TEXT_SEQUENCE = "SEARCHED_TEXT_SEQUENCE";

        /**
         * The call-type key is lowercase and separate from CALL_AV_TYPE ("call_av_type").
         */
        public static final String CALL_TYPE = "call_type";
    }

    /**
     * Every value here starts with "picker_", and no BUNDLE_KEY value does, so these keys cannot
     * collide with those. The PRRAMS_ fields keep that spelling in their names only; their values
     * read "picker_".
     */
    public static class CONTACT_FILTER_PARAMS {
        public static final String PARAMS_CHECKED_LIST_TYPE = "picker_checked_list_type";
        public static final String PARAMS_SELECTION_TYPE    = "picker_selection_type";

        /**
         * The unenable-hint key extends PARAMS_CHECKED_LIST_TYPE's value with a suffix. It is a
         * separate key, not a sub-field of that one.
         */
        public static final String PARAMS_UNENABLE_HINT_RES_ID = "picker_checked_list_type_unenable_hint_res_id";

        public static final String PRRAMS_CHECKED_ID_LIST = "picker_checked_id_list";
        public static final String PRRAMS_CHECKED_NUMBER_LIST = "picker_checked_number_list";
        public static final String PARAMS_CHECKED_RESULT_LIST = "picker_checked_result_list";
        public static final String PARAMS_HIDE_GROUP          = "picker_hide_group";
        public static final String PARAMS_HIDE_normevexASSISTANT    = "picker_hide_normevexAssistant";
        public static final String PARAMS_ENTER_GROUP         = "picker_enter_group";
        public static final String PARAMS_CONTACT_TYPE        = "picker_contact_type";
        /**
         * The value ends in "filer", not "filter", so only the field reaches it.
         */
        public static final String PARAMS_CONTACT_FILTER      = "picker_contact_filer";
        public static final String PARAMS_COUNT_LIMIT         = "picker_count_limit";
        public static final String PARAMS_SHOW_SEND_DIALOG    = "picker_show_send_dialog";
    }

    /**
     * Each constant has an ordinal: 0, 1 and 2 in declaration order. Anything that stores or
     * passes a constant by ordinal changes meaning if the order changes. Commands.valueOf throws
     * IllegalArgumentException on an unknown name and NullPointerException on null.
     */
    public enum Commands {
            START_AV_FOREGROUND, START_FOREGROUND, STOP_FOREGROUND
        }

    /**
     * The field-kind codes run 1 to 6, with no 0, so an unset int matches no kind. TYPE_ADRESS
     * keeps that spelling in its name.
     */
    public static class ContactItemType {
        public static final int TYPE_EMAIL = 1;

        public static final int TYPE_NICKNAME    = 2;
        public static final int TYPE_BIRTHDAY    = 3;
        public static final int TYPE_COMPANY     = 4;
        public static final int TYPE_ADRESS      = 5;
        public static final int TYPE_NOTE        = 6;
    }

    /**
     * The label codes run 1 to 21 with no gaps or repeats, and 0 is unused. A new label needs a
     * number outside that range.
     */
    public static class ContactLabelType {
        public static final int TYPE_CUSTOM  = 1;
        public static final int TYPE_HOME    = 2;
        public static final int TYPE_MOBILE  = 3;
        public static final int TYPE_WORK    = 4;
        public static final int TYPE_WORK_FAX = 5;
        public static final int TYPE_HOME_FAX = 6;
        public static final int TYPE_PAGER   = 7;
        public static final int TYPE_OTHER   = 8;
        public static final int TYPE_CALL_BACK = 9;
        public static final int TYPE_CAR     = 10;
        public static final int TYPE_COMPANY_MAIN = 11;
        public static final int TYPE_ISDN    = 12;
        public static final int TYPE_MAIN    = 13;
        public static final int TYPE_OTHER_FAX = 14;
        public static final int TYPE_RADIO   = 15;
        public static final int TYPE_TELEX   = 16;
        public static final int TYPE_TTY_TDD = 17;
        public static final int TYPE_WORK_MOBILE = 18;
        public static final int TYPE_WORK_PAGER  = 19;
        public static final int TYPE_ASSISTANT   = 20;
        public static final int TYPE_MMS         = 21;
    }

    /**
     * Event names. A listener matches by string equality, so two constants with equal values are
     * one event, and a value that differs from its constant's name is reachable only through the
     * field.
     */
    public static class NOTIFY_KEY {
	
    	/**
    	 * NOTIFY_JIOMONEY_P2UTRANSACTION_STATUS_RECEIVED further down holds the same string.
    	 * Anything listening for one also fires for the other.
    	 */
    	public static final String NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED = "NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED";
	
    	/**
    	 * The limit-breached event and the limit-breach status event are separate strings, so each
    	 * needs its own listener.
    	 */
    	public static final String NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED = "NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED";
    	public static final String NOTIFY_JIOMONEY_LIMITBREACH_STATUS_RECEIVED = "NOTIFY_JIOMONEY_LIMITBREACH_STATUS_RECEIVED";
		
    	//******************************CALL LOG**********************************************/
    	public static final String NOTIFY_CALLLOG_CHANGE = "NOTIFY_CALLLOG_CHANGE";
    	/**
    	 * The call-log change event and the missed-call variant are distinct, and
    	 * NOTIFY_MISSED_CALL is a third string.
    	 */
    	public static final String NOTIFY_CALLLOG_MISSEDCALL_CHANGE = "NOTIFY_CALLLOG_MISSEDCALL_CHANGE";
    	public static final String NOTIFY_MISSED_CALL = "NOTIFY_MISSED_CALL";
    	//*******************************************CALL LOG***********************************/
	
    	public static final String NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED = "NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED";

    	//*******************************************DELET CHAT MSG**********************************************/
    	public static final String NOTIFY_CHAT_MESSAGE_LIST_REFRESH = "NOTIFY_CHAT_MESSAGE_LIST_REFRESH";
    	/**
    	 * The refresh, update-data, multiple-list and multiple-load events are four separate
    	 * strings.
    	 */
    	public static final String NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA = "NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA";
    	public static final String NOTIFY_CHAT_MESSAGE_MULTIPLE_LIST_REFRESH = "NOTIFY_CHAT_MESSAGE_MULTIPLE_LIST_REFRESH";
    	public static final String NOTIFY_CHAT_MESSAGE_MULTIPLE_LOAD_COMPLETE = "NOTIFY_CHAT_MESSAGE_MULTIPLE_LOAD_COMPLETE";
    	/**
    	 * The value is "NOTIFY_CHAT_MESSAGE_DELETE_SINGLE_REFRESH", longer than the constant's
    	 * name, and it differs from NOTIFY_MESSAGE_DELETE_SINGLE below.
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
	
    	/**
    	 * SMS mode and clear-record events each equal their own names.
    	 */
    	public static final String NOTIFY_MESSAGE_ISSMSMODE = "NOTIFY_MESSAGE_ISSMSMODE";
	
    	public static final String NOTIFY_MESSAGE_CLEARRECORD = "NOTIFY_MESSAGE_CLEARRECORD";
    	/**
    	 * The prompt, delay-complete and history events each equal their names. The two history
    	 * events split the count from the messages.
    	 */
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
	
    	/**
    	 * The emoticon events come in OK/FAILED pairs and _REFRESH_UI variants, each a distinct
    	 * string. Completing an order or check therefore needs the matching name for each outcome.
    	 */
    	public static final String NOTIFY_EMOTICON_SHOP_LIST_CHANGE = "NOTIFY_EMOTICON_SHOP_LIST_CHANGE";
    	public static final String NOTIFY_EMOTICON_MY_LIST_CHANGE = "NOTIFY_EMOTICON_MY_LIST_CHANGE";
    	public static final String NOTIFY_EMOTICON_UI_STATUS_CHANGE = "NOTIFY_EMOTICON_UI_STATUS_CHANGE";
	
    	public static final String NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK = "NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK";
    	public static final String NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED = "NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED";
	
    	public static final String NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK_REFRESH_UI = "NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK_REFRESH_UI";
    	public static final String NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI = "NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI";

    	public static final String NOTIFY_EMOTICON_ORDER_COMPLETE_OK = "NOTIFY_EMOTICON_ORDER_COMPLETE_OK";
    	public static final String NOTIFY_EMOTICON_ORDER_COMPLETE_FAILED = "NOTIFY_EMOTICON_ORDER_COMPLETE_FAILED";
	
    	public static final String NOTIFY_EMOTICON_ORDER_COMPLETE_OK_REFRESH_UI = "NOTIFY_EMOTICON_ORDER_COMPLETE_OK_REFRESH_UI";
	
    	/**
    	 * The new, thumb, recommend, get-thumb and get-image events each equal their own names.
    	 */
    	public static final String NOTIFY_EMOTICON_NEW = "NOTIFY_EMOTICON_NEW";
    	public static final String NOTIFY_EMOTICON_PANEL_THUMB = "NOTIFY_EMOTICON_PANEL_THUMB";
    	public static final String NOTIFY_EMOTICON_RECOMMEND_SHOP_LIST_CHANGE = "NOTIFY_EMOTICON_RECOMMEND_SHOP_LIST_CHANGE";
    	public static final String NOTIFY_EMOTICON_GET_THUMB = "NOTIFY_EMOTICON_GET_THUMB";
    	public static final String NOTIFY_EMOTICON_GET_IMAGE = "NOTIFY_EMOTICON_GET_IMAGE";
	
    	/**
    	 * The download, cancel and install events, and their UI variants, are all separate
    	 * strings.
    	 */
    	public static final String NOTIFY_SINGLE_EMOTICON_DOWNLOAD = "NOTIFY_SINGLE_EMOTICON_DOWNLOAD";
    	public static final String NOTIFY_EMOTICON_DOWNLOAD_STATUS = "NOTIFY_EMOTICON_DOWNLOAD_STATUS";

    	public static final String NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI = "NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI";
	
    	public static final String NOTIFY_EMOTICON_CANCEL_DOWNLOAD = "NOTIFY_EMOTICON_CANCEL_DOWNLOAD";
    	public static final String NOTIFY_EMOTICON_INSTALL = "NOTIFY_EMOTICON_INSTALL";
    	public static final String NOTIFY_EMOTICON_INSTALL_UI_CHANGE = "NOTIFY_EMOTICON_INSTALL_UI_CHANGE";
    	public static final String NOTIFY_EMOTICON_INSTALL_UI_COMPLETE = "NOTIFY_EMOTICON_INSTALL_UI_COMPLETE";
	
    	public static final String NOTIFY_EMOTICON_INSTALL_REFRESH_UI = "NOTIFY_EMOTICON_INSTALL_REFRESH_UI";
	
    	/**
    	 * The shortcut-badge and SMS-quota events close the emoticon block and equal their names.
    	 */
    	public static final String NOTIFY_SHORTCUT_BADGE_CREATED = "NOTIFY_SHORTCUT_BADGE_CREATED";
    	public static final String NOTIFY_FREE_SMS_QUOTA = "NOTIFY_FREE_SMS_QUOTA";
    	//*********************************** emotion End ***************************************//
	
    	//************************ RMC add ***********************************
    	public static final String NOTIFY_RMC_CHANNEL_INFO = "RMC_CHANNEL_INFO";
    	public static final String NOTIFY_RMC_CHANNEL_INFO_UI = "RMC_CHANNEL_INFO_UI";
    	public static final String NOTIFY_RMC_CHANNEL_LIST = "RMC_CHANNEL_LIST";
    	public static final String NOTIFY_RMC_CHANNEL_LIST_UI = "RMC_CHANNEL_LIST_UI";
    	public static final String NOTIFY_RMC_CHANNEL_NOTIFICATION = "RMC_CHANNEL_NOTIFICATION";
    	public static final String NOTIFY_RMC_CHANNEL_NOTIFICATION_UI = "RMC_CHANNEL_NOTIFICATION_UI";
    	/**
    	 * The new, download-video, web-page, pager, story and next-channel events keep the NOTIFY_
    	 * prefix in their values.
    	 */
    	public static final String NOTIFY_RMC_NEW="NOTIFY_RMC_NEW";
    	public static final String NOTIFY_RMC_DOWNLOAD_VIDEO = "NOTIFY_RMC_DOWNLOAD_VIDEO";
    	/**
    	 * The value is the shorter "RMC_CHANNEL_CLEAR", not the constant's name.
    	 */
    	public static final String NOTIFY_RMC_CHANNEL_CLEARCACHE = "RMC_CHANNEL_CLEAR";
    	public static final String NOTIFY_FINISH_RMC_WEBPAGE_LOAD = "NOTIFY_FINISH_RMC_WEBPAGE_LOAD";
    	public static final String NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE = "NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE";
    	public static final String NOTIFY_RMC_STORY_CHECK = "NOTIFY_RMC_STORY_CHECK";
    	public static final String NOTIFY_RMC_PLAY_NEXT_CHANNEL = "NOTIFY_RMC_PLAY_NEXT_CHANNEL";
    	/**
    	 * The two GET notifications have neither a NOTIFY_ name nor a NOTIFY_ value.
    	 */
    	public static final String RMC_CHANNEL_GETCHANNELLIST_NOTIFICATION = "RMC_CHANNEL_GETCHANNELLIST_NOTIFICATION";
    	public static final String RMC_CHANNEL_GETCHANNELINFO_NOTIFICATION = "RMC_CHANNEL_GETCHANNELINFO_NOTIFICATION";
    	/**
    	 * The value drops the NOTIFY_ prefix.
    	 */
    	public static final String NOTIFY_RMC_CHANNEL_LIST_UI_VIDEO_DOWNLOAD = "RMC_CHANNEL_LIST_UI_VIDEO_DOWNLOAD";
    	/**
    	 * The value begins "RNC_" and names an intro download, so neither a search for "RMC_" nor
    	 * the constant's name finds it.
    	 */
    	public static final String NOTIFY_RMC_CHANNEL_DOWNLOAD = "RNC_CHANNEL_INTRO_DOWNLOAD";

	
    	//************************ RMC add end  ***********************************

    	//************************ Public add start  ***********************************
    	public static final String NOTIFY_PUBLIC_GET_ALL = "NOTIFY_PUBLIC_GET_ALL";
    	public static final String NOTIFY_PUBLIC_GET_ALL_UI = "NOTIFY_PUBLIC_GET_ALL_UI";
    	public static final String NOTIFY_PUBLIC_GET_MENU = "NOTIFY_PUBLIC_GET_MENU";
    	public static final String NOTIFY_PUBLIC_GET_MENU_UI = "NOTIFY_PUBLIC_GET_MENU_UI";
    	public static final String NOTIFY_PUBLIC_SEARCH = "NOTIFY_PUBLIC_SEARCH";
    	public static final String NOTIFY_PUBLIC_SEARCH_UI = "NOTIFY_PUBLIC_SEARCH_UI";
    	public static final String NOTIFY_PUBLIC_GET_RECOMMEND_LIST = "NOTIFY_PUBLIC_GET_RECOMMEND_LIST";
    	public static final String NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI = "NOTIFY_PUBLIC_GET_RECOMMEND_LIST_UI";
	
    	public static final String NOTIFY_PUBLIC_REPORT = "NOTIFY_PUBLIC_REPORT"; // 投诉公号
	
    	/**
    	 * The receive and focus events come as set/get pairs, each with a _UI twin. All six are
    	 * separate strings.
    	 */
    	public static final String NOTIFY_PUBLIC_SET_RECEIVE = "NOTIFY_PUBLIC_SET_RECEIVE";
    	public static final String NOTIFY_PUBLIC_SET_RECEIVE_UI = "NOTIFY_PUBLIC_SET_RECEIVE_UI";
    	public static final String NOTIFY_PUBLIC_SET_FOCUS = "NOTIFY_PUBLIC_SET_FOCUS";
    	public static final String NOTIFY_PUBLIC_SET_FOCUS_UI = "NOTIFY_PUBLIC_SET_FOCUS_UI";
    	public static final String NOTIFY_PUBLIC_GET_FOCUS = "NOTIFY_PUBLIC_GET_FOCUS";
    	public static final String NOTIFY_PUBLIC_GET_FOCUS_UI = "NOTIFY_PUBLIC_GET_FOCUS_UI";
	
    	/**
    	 * The focus-completed event and the group-quit event each equal their own names.
    	 */
    	public static final String NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED = "NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED";
    	public static final String NOTIFY_GROUP_QUIT = "NOTIFY_GROUP_QUIT";
	
	
    	/**
    	 * The recommend-change and search-change UI events and the upgrade-only event each equal
    	 * their names.
    	 */
    	public static final String NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI = "NOTIFY_PUBLIC_RECOMMEND_CHANGE_UI";
    	public static final String NOTIFY_PUBLIC_SEARCH_CHANGE_UI = "NOTIFY_PUBLIC_SEARCH_CHANGE_UI";
    	public static final String NOTIFY_ONLY_UPGRADE = "NOTIFY_ONLY_UPGRADE"; // 只升级
	
    	//READ_REPLY
    	public static final String NOTIFY_READ_REPLY = "NOTIFY_READ_REPLY";
	
    	/**
    	 * The session refresh, pin-to-chat refresh, timestamp and banner-download events are all
    	 * distinct.
    	 */
    	public static final String NOTIFY_PUBLIC_REFRESH_SESSION = "NOTIFY_PUBLIC_REFRESH_SESSION";
    	public static final String NOTIFY_PUBLIC_REFRESH_PINTOCHAT_SESSION = "NOTIFY_PUBLIC_REFRESH_PINTOCHAT_SESSION";
    	public static final String NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP = "NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP";
    	public static final String NOTIFY_PUBLIC_CHANNEL_BANNER_URL_DOWNLOAD = "NOTIFY_PUBLIC_CHANNEL_BANNER_URL_DOWNLOAD";
	
    	/**
    	 * The menu-message event and its _UI twin, and the receive-notify event, equal their
    	 * names.
    	 */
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
    	 * Topic-list refresh appears both as NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST and as
    	 * NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH, two distinct strings that do not reach each other's
    	 * listeners.
    	 */
    	public static final String NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST = "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST";
    	public static final String NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST = "NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST";
    	public static final String NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST = "NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST";
    	public static final String NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST = "NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST";
    	public static final String NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH = "NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH";
    	public static final String NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST = "NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST";
    	public static final String NOTIFY_SOCIAL_SET_COVER = "NOTIFY_SOCIAL_SET_COVER";
    	public static final String NOTIFY_SOCIAL_CONTENT_LIST_REFRESH = "NOTIFY_SOCIAL_CONTENT_LIST_REFRESH";
    	public static final String NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH = "NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH";
	
    	/**
    	 * The delete-friend and report events equal their names.
    	 */
    	public static final String NOTIFY_SOCIAL_DELETE_FRIEND = "NOTIFY_SOCIAL_DELETE_FRIEND";
    	public static final String NOTIFY_SOCIAL_REPORT = "NOTIFY_SOCIAL_REPORT";				//投诉社交
	
    	/**
    	 * The friend-list, at-received and minimize-video events equal their names.
    	 */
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
    	 * These values are lowercase and differ from the constant names, as are the
    	 * transfer-process, received, share-image and thumb events below. Comparison is
    	 * case-sensitive.
    	 */
    	public static final String NOTIFY_MESSAGE_STATUS_CHANGED = "message_status_changed";
    	public static final String NOTIFY_MESSAGE_STATUS_CHANGED_READ = "message_status_changed_read";
    	public static final String NOTIFY_MESSAGE_STATUS_SYNC = "NOTIFY_MESSAGE_STATUS_SYNC";
    	public static final String NOTIFY_UPDATE_MESSAGE_STATUS_SYNC = "NOTIFY_UPDATE_MESSAGE_STATUS_SYNC";
    	public static final String NOTIFY_FILE_TRANS_PROCESS = "message_trans_process";
    	/**
    	 * The four phone-state events are separate strings, one for each call state.
    	 */
    	public static final String NOTIFY_PHONE_IDLE = "NOTIFY_PHONE_IDLE";
    	public static final String NOTIFY_PHONE_INCOMING_RINGING = "NOTIFY_PHONE_INCOMING_RINGING";
    	public static final String NOTIFY_PHONE_OFFHOOK = "NOTIFY_PHONE_OFFHOOK";
    	public static final String NOTIFY_PHONE_NEW_OUTGOING_CALL = "NOTIFY_PHONE_NEW_OUTGOING_CALL";
    	public static final String NOTIFY_MESSAGE_RECEIVED = "message_received";
    	public static final String NOTIFY_MESSAGE_READ = "NOTIFY_MESSAGE_READ";
    	public static final String NOTIFY_MESSAGE_RMCSHARE_IMAGE_RECEIVE = "notify_rmcshare_image_receive";
	
    	public static final String NOTIFY_THUMB_RECEIVE = "notify_thumb_receive";
    	/**
    	 * The settings, title, room, call, typing and network events equal their names. The typing
    	 * cancel event keeps "CANCLE" in its value.
    	 */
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
    	 * The value is "NOTIFY_GROUP_UPDATE", which differs from both this constant's name and
    	 * NOTIFY_GROUP_UPDATE_SET.
    	 */
    	public static final String NOTIFY_GROUP_INFO_UPDATE = "NOTIFY_GROUP_UPDATE";
	
    	/**
    	 * The voice play-mode, channel count and voice-assistant setting events equal their names.
    	 */
    	public static final String NOTIFY_VOICE_PLAY_MODE_CHANGE = "NOTIFY_VOICE_PLAY_MODE_CHANGE";// play voice mode change
    	public static final String NOTIFY_SHOW_CHANNEL_MSG_COUNT_SETTING_CHANGE = "NOTIFY_SHOW_CHANNEL_MSG_COUNT_SETTING_CHANGE";
    	public static final String NOTIFY_VOICE_ASSISTANT_SETTING_CHANGE = "NOTIFY_VOICE_ASSISTANT_SETTING_CHANGE";
	
    	/**
    	 * This event's value is its own name.
    	 */
    	public static final String NOTIFY_VOLTE_TO_NORMEVEX = "NOTIFY_VOLTE_TO_NORMEVEX";
	
    	// av
    	public static final String NOTIFY_AV_PACKAGE_COUNT_FOR_TEST = "NOTIFY_AV_PACKAGE_COUNT_FOR_TEST";// test
    	/**
    	 * The session create, invite, enter and delete events equal their names.
    	 */
    	public static final String NOTIFY_AV_CREATE_SESSION = "NOTIFY_AV_CREATE_SESSION";
    	public static final String NOTIFY_AV_INVITE_USER = "NOTIFY_AV_INVITE_USER";
    	public static final String NOTIFY_AV_USER_ENTER = "NOTIFY_AV_USER_ENTER";
    	public static final String NOTIFY_AV_DELETE_SESSION = "NOTIFY_AV_DELETE_SESSION";
    	public static final String NOTIFY_AV_SENT_PACKAGE_COUNT = "NOTIFY_AV_SENT_PACKAGE_COUNT";// test
    	public static final String NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT = "NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT";// test
	
    	/**
    	 * The stats and ICE candidate events equal their names. The send and receive candidate
    	 * events are distinct.
    	 */
    	public static final String NOTIFY_AV_STATS = "NOTIFY_AV_STATS";
    	public static final String NOTIFY_AV_SEND_ICE_CANDIDATE = "NOTIFY_AV_SEND_ICE_CANDIDATE";
    	public static final String NOTIFY_AV_INVITEE_RECEIVED_INVITE = "NOTIFY_AV_INVITEE_RECEIVED_INVITE";
    	public static final String NOTIFY_AV_RECEIVE_ICE_CANDIDATE = "NOTIFY_AV_RECEIVE_ICE_CANDIDATE";

    	/**
    	 * The merge, quit, busy and switch events equal their names. The switch request and its
    	 * result are separate strings.
    	 */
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
    	/**
    	 * The value has mixed case, "NOTIFY_AV_All_INVITE_USER", so an all-uppercase literal does
    	 * not match.
    	 */
    	public static final String NOTIFY_AV_All_INVITE_USER = "NOTIFY_AV_All_INVITE_USER";
    	public static final String NOTIFY_AV_GET_SESSION_INFO = "NOTIFY_AV_GET_SESSION_INFO";
    	public static final String NOTIFY_AV_SESSION_MEMBER_CHANGED = "NOTIFY_AV_SESSION_MEMBER_CHANGED";
    	/**
    	 * Both values drop the "_VIEW" that the constant names end with.
    	 */
    	public static final String NOTIFY_AV_SHOW_MULTI_CALLS_VIEW = "NOTIFY_AV_SHOW_MULTI_CALLS";
    	public static final String NOTIFY_AV_HIDE_MULTI_CALLS_VIEW = "NOTIFY_AV_HIDE_MULTI_CALLS";
    	public static final String NOTIFY_AV_RESTORE_SESSION_WHEN_CALLSELF = "NOTIFY_AV_RESTORE_SESSION_WHEN_CALLSELF";
    	/**
    	 * This event uses a RESPONSE_ prefix rather than NOTIFY_, and pairs with
    	 * NOTIFY_AV_KEEP_RESTORE_SESSION above.
    	 */
    	public static final String RESPONSE_AV_KEEP_RESTORE_SESSION = "RESPONSE_AV_KEEP_RESTORE_SESSION";


	
    	public static final String NOTIFY_AV_SEND_STATS = "NOTIFY_AV_SEND_STATS";
	
    	/**
    	 * The value reads "PULG", not "PLUG", so only the field reaches it.
    	 */
    	public static final String NOTIFY_AV_UI_HEADSET_PLUG_CHANGE = "NOTIFY_AV_UI_HEADSET_PULG_CHANGE";
    	/**
    	 * The UI-layer AV events repeat several core AV events with a _UI_ segment, such as
    	 * session info, ICE candidate and invite received. The two forms are separate strings.
    	 */
    	public static final String NOTIFY_AV_UI_GET_SESSION_INFO = "NOTIFY_AV_UI_GET_SESSION_INFO";
    	public static final String NOTIFY_AV_UI_NETWORK_CHANGED = "NOTIFY_AV_UI_NETWORK_CHANGED";
    	public static final String NOTIFY_AV_UI_SESSION_CREATED = "NOTIFY_AV_UI_SESSION_CREATED";
	
    	public static final String NOTIFY_AV_UI_OTHER_IN = "NOTIFY_AV_UI_OTHER_IN";
    	/**
    	 * The declined, answer, hold and restore UI events each equal their names. The refuse and
    	 * other-refuse events are distinct.
    	 */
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
	
    	/**
    	 * The video-state, create-failed, time, busy, hung-up, connecting and connected UI events
    	 * equal their names.
    	 */
    	public static final String NOTIFY_AV_UI_VIDEO_STATE = "NOTIFY_AV_UI_VIDEO_STATE";
    	public static final String NOTIFY_AV_UI_SESSION_CREATE_FAILED = "NOTIFY_AV_UI_SESSION_CREATE_FAILED";
    	public static final String NOTIFY_AV_UI_UPDATE_TIME = "NOTIFY_AV_UI_UPDATE_TIME";
    	public static final String NOTIFY_AV_UI_USER_IS_ON_ANOTHER_CALL = "NOTIFY_AV_UI_USER_IS_ON_ANOTHER_CALL";
    	public static final String NOTIFY_AV_UI_OTHER_HUNG_UP = "NOTIFY_AV_UI_OTHER_HUNG_UP";
    	public static final String NOTIFY_AV_UI_CONNECTING = "NOTIFY_AV_UI_CONNECTING";
    	public static final String NOTIFY_AV_UI_CONNECTED = "NOTIFY_AV_UI_CONNECTED";
    	public static final String NOTIFY_AV_UI_CALL_NOT_ANSWERED = "NOTIFY_AV_UI_CALL_NOT_ANSWERED";
    	/**
    	 * The P2P, eligibility, feedback and multi-switch UI events equal their names, separate
    	 * from the non-UI eligibility and feedback events below.
    	 */
    	public static final String NOTIFY_AV_UI_P2P_STATES = "NOTIFY_AV_UI_P2P_STATES";
    	public static final String NOTIFY_AV_UI_ELIGIBILITY_RESPONSE = "NOTIFY_AV_UI_ELIGIBILITY_RESPONSE";
    	public static final String NOTIFY_AV_UI_FEEDBACK_RESPONSE = "NOTIFY_AV_UI_FEEDBACK_RESPONSE";
    	public static final String NOTIFY_AV_UI_SWITCH_TO_MULTI = "NOTIFY_AV_UI_SWITCH_TO_MULTI";
    	/**
    	 * The last constants in this run omit spaces around '=' but are ordinary strings equal to
    	 * their names.
    	 */
    	public static final String NOTIFY_DESTROY_DIALOG_ACTIVITY="NOTIFY_DESTROY_DIALOG_ACTIVITY";
    	public static final String NOTIFY_FINISH="NOTIFY_FINISH";
    	public static final String NOTIFY_CLIENT_STATUS_CHANGED="NOTIFY_CLIENT_STATUS_CHANGED";
    	public static final String NOTIFY_GET_ELIGIBILITY_RESPONSE = "NOTIFY_GET_ELIGIBILITY_RESPONSE";
    	public static final String NOTIFY_FEEDBACK_RESPONSE = "NOTIFY_FEEDBACK_RESPONSE";
    	public static final String NOTIFY_FEED_BACK_RESULT = "NOTIFY_FEED_BACK_RESULT";
    	/**
    	 * The create and delete video-room responses have no NOTIFY_ prefix in name or value.
    	 */
    	public static final String CREATE_VIDEO_ROOM_RESPONSE = "CREATE_VIDEO_ROOM_RESPONSE";
    	public static final String DELETE_VIDEO_ROOM_RESPONSE = "DELETE_VIDEO_ROOM_RESPONSE";
	
    	/**
    	 * The contact and card events equal their names. The black-list event and its refresh
    	 * event are separate.
    	 */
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

    	/**
    	 * The public send-message request event equals its name.
    	 */
    	public static final String NOTIFY_REQUEST_PUBLIC_SEND_MSG = "NOTIFY_REQUEST_PUBLIC_SEND_MSG";

    	/**
    	 * This is a different string from BUNDLE_KEY.TURN_DETAIL ("TURN_DETAIL").
    	 */
    	public static final String NOTIFY_TURN_DETAIL = "NOTIFY_TURN_DETAIL";
	
    	// AIDL
    	public static final String NOTIFY_AIDL_TRANSACTION = "NOTFIY_AIDL_TRANSACTION";

    	/**
    	 * The launcher-failed event equals its name.
    	 */
    	public static final String NOTIFY_AUTOONEKEY_LAUNCHER_FAILED = "NOTIFY_AUTOONEKEY_LAUNCHER_FAILED";
	
    	// JioMoney Payment App
    	public static final String NOTIFY_EVENT_JIOMONEY_GETCHECKSUM_SEED = "NOTIFY_EVENT_JIOMONEY_GETCHECKSUM_SEED";
    	/**
    	 * The NOTIFY_EVENT_ payment events each equal their names. UNLINK_USER_ACOUNT keeps that
    	 * spelling in its value.
    	 */
    	public static final String NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT = "NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT";
    	public static final String NOTIFY_EVENT_JIOMONEY_SEND_OTP = "NOTIFY_EVENT_JIOMONEY_SEND_OTP";
    	public static final String NOTIFY_EVENT_JIOMONEY_VERIFY_OTP = "NOTIFY_EVENT_JIOMONEY_VERIFY_OTP";
    	public static final String NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE = "NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE";
    	public static final String NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS = "NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS";
    	public static final String NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS_FOR_GIVEN_PERIOD = "NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS_FOR_GIVEN_PERIOD";
    	public static final String NOTIFY_EVENT_JIOMONEY_POST_PP_MESSAGE = "NOTIFY_EVENT_JIOMONEY_POST_PP_MESSAGE";
    	public static final String NOTIFY_EVENT_JIOMONEY_UNLINK_USER_ACOUNT = "NOTIFY_EVENT_JIOMONEY_UNLINK_USER_ACOUNT";
    	/**
    	 * The value embeds "NORMEVEX_SERVER" in uppercase. Like the others, it matches only
    	 * exactly.
    	 */
    	public static final String NOTIFY_EVENT_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER = "NOTIFY_EVENT_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER";
    	public static final String NOTIFY_EVENT_JIOMONEY_FINISH_LINK_ACTIVITY = "NOTIFY_EVENT_JIOMONEY_FINISH_LINK_ACTIVITY";
    	// Payment app Event end.

    	public static final String NOTIFY_EVENT_JIOMONEY_REGISTER_USER = "NOTIFY_EVENT_JIOMONEY_REGISTER_USER";
    	public static final String NOTIFY_EVENT_JIOMONEY_LOADMONEY_CHECKSUM = "NOTIFY_EVENT_JIOMONEY_LOADMONEY_CHECKSUM";
    	public static final String NOTIFY_EVENT_JIOMONEY_SIGNUP_CHECKSUM = "NOTIFY_EVENT_JIOMONEY_SIGNUP_CHECKSUM";
    	public static final String NOTIFY_EVENT_JIOMONEY_LIMITBREACH_CHECKSUM = "NOTIFY_EVENT_JIOMONEY_LIMITBREACH_CHECKSUM";

    	/**
    	 * The balance, signup and load-money status events equal their names.
    	 */
    	public static final String NOTIFY_JIOMONEY_UPDATE_BALANCE = "NOTIFY_JIOMONEY_UPDATE_BALANCE";
	
    	public static final String NOTIFY_JIOMONEY_SIGNUP_STATUS_RECEIVED = "NOTIFY_JIOMONEY_SIGNUP_STATUS_RECEIVED";
	
    	public static final String NOTIFY_JIOMONEY_LOADMONEY_STATUS_RECEIVED = "NOTIFY_JIOMONEY_LOADMONEY_STATUS_RECEIVED";
    	/**
    	 * The longest event name here. Its value matches the constant's name exactly.
    	 */
    	public static final String NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED_RECEIVER_TIMEOUT_ACTION = "NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED_RECEIVER_TIMEOUT_ACTION";
	
    	/**
    	 * The value is identical to NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED, so the P2U name
    	 * fires the same listeners as the plain transaction event.
    	 */
    	public static final String NOTIFY_JIOMONEY_P2UTRANSACTION_STATUS_RECEIVED = "NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED";

    	/**
    	 * The single get-user-id event equals its name.
    	 */
    	public static final String NOTIFY_SINGLE_GET_USER_ID = "NOTIFY_SINGLE_GET_USER_ID";

    	// Group Chat Management
    	public static final String NOTIFY_GROUP_CREATED = "NOTIFY_GROUP_CREATED";
    	/**
    	 * The group events equal their names. The ENTER, INIT and LIST_REFRESH events each have a
    	 * distinct _UI or invite-link variant.
    	 */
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
    	/**
    	 * The group avatar-thumb event equals its name and is distinct from
    	 * NOTIFY_GET_USER_AVATAR_THUMB.
    	 */
    	public static final String NOTIFY_GET_GROUP_AVATAR_THUMB = "NOTIFY_GET_GROUP_AVATAR_THUMB";

    	/**
    	 * The IDAM request, UI update and deep-link events equal their names.
    	 */
    	public static final String NOTIFY_IDAM_REQUEST = "NOTIFY_IDAM_REQUEST";

    	public static final String NOTIFY_UPDATE_UI = "NOTIFY_UPDATE_UI";

    	public static final String NOTIFY_DEEP_LINK_FLAG = "NOTIFY_DEEP_LINK_FLAG";
	
    	/**
    	 * The invite and referral events equal their names. The get and save referral-details
    	 * events are separate.
    	 */
    	public static final String NOTIFY_INVITE_BY_SMS = "NOTIFY_INVITE_BY_SMS";
    	public static final String NOTIFY_GET_INVITE_REFERRAL_CODE = "NOTIFY_GET_INVITE_REFERRAL_CODE";
    	public static final String NOTIFY_GET_INVITE_REFERRAL_COUNT = "NOTIFY_GET_INVITE_REFERRAL_COUNT";
    	public static final String NOTIFY_GET_INVITE_REFERRAL_DETAILS= "NOTIFY_GET_INVITE_REFERRAL_DETAILS";
    	public static final String NOTIFY_SAVE_INVITE_REFERRAL_DETAILS= "NOTIFY_SAVE_INVITE_REFERRAL_DETAILS";
    	public static final String NOTIFY_INVITE_BY_EMAIL = "NOTIFY_INVITE_BY_EMAIL";

    	/**
    	 * The clear-history event equals its name.
    	 */
    	public static final String NOTIFY_CLEAR_JIOCARE_HISTORY = "NOTIFY_CLEAR_JIOCARE_HISTORY";
	
    	/**
    	 * The language and PC contact-upload events equal their names. PC_UPLOADLOAD keeps that
    	 * doubled syllable in its value.
    	 */
    	public static final String NOTIFY_LANGUAGE_CHANGE="NOTIFY_LANGUAGE_CHANGE";
    	public static final String NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION="NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION";
    	public static final String NOTIFY_PC_UPLOADLOAD_CONTACT="NOTIFY_PC_UPLOADLOAD_CONTACT";
	
    	/**
    	 * The invoice, device-info and kick-device events equal their names.
    	 */
    	public static final String NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED="NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED";
    	public static final String NOTIFY_SERVER_ASKING_DEVICE_INFO="NOTIFY_SERVER_ASKING_DEVICE_INFO";
    	public static final String NOTIFY_TAKE_DEVICE_INFO="NOTIFY_TAKE_DEVICE_INFO";
    	public static final String NOTIFY_SET_DEVICE_INFO_RESULT="NOTIFY_SET_DEVICE_INFO_RESULT";
    	public static final String NOTIFY_KICK_DEVICE="NOTIFY_KICK_DEVICE";
	
    	/**
    	 * The last-seen, permission and tab events equal their names. VISIABLE keeps that spelling
    	 * in its value.
    	 */
    	public static final String NOTIFY_SET_LAST_SEEN_VISIABLE="NOTIFY_SET_LAST_SEEN_VISIABLE";
    	public static final String NOTIFY_STORAGE_PERMISSION_CHANGE="NOTIFY_STORAGE_PERMISSION_CHANGE";
    	public static final String NOTIFY_PERMISSION_CONTACT_CHANGE="NOTIFY_PERMISSION_CONTACT_CHANGE";
    	public static final String NOTIFY_CHANGE_CURRENT_TAB="NOTIFY_CHANGE_CURRENT_TAB";
    	//全局设置无打扰模式推送
    	public static final String NOTIFY_SET_DND_RESULT="NOTIFY_SET_DND_RESULT";
    	//设置消息预览
    	public static final String NOTIFY_SET_MESSAGE_PREVIEW="NOTIFY_SET_MESSAGE_PREVIEW";
    	/**
    	 * The read-reply and session events equal their names, except NOTIFY_SESSION_FIND_SESSION
    	 * on the next line.
    	 */
    	public static final String NOTIFY_SET_MESSAGE_READREPLY = "NOTIFY_SET_MESSAGE_READREPLY";
    	/**
    	 * The value is "NOTIFY_SESSION_GET_SESSION", while its success event below uses "FIND".
    	 * The request and success strings therefore do not share a stem.
    	 */
    	public static final String NOTIFY_SESSION_FIND_SESSION = "NOTIFY_SESSION_GET_SESSION";
    	public static final String NOTIFY_SESSION_FIND_SESSION_SUCCESS = "NOTIFY_SESSION_FIND_SESSION_SUCCESS";
    	/**
    	 * The create, delete and delete-all events equal their names.
    	 */
    	public static final String NOTIFY_SESSION_CREATE_SESSION = "NOTIFY_SESSION_CREATE_SESSION";
    	public static final String NOTIFY_SESSION_CREATE_SESSION_SUCCESS = "NOTIFY_SESSION_CREATE_SESSION_SUCCESS";
    	public static final String NOTIFY_SESSION_DELETE = "NOTIFY_SESSION_DELETE";
    	public static final String NOTIFY_SESSION_DELETE_ALL_COMPLETE = "NOTIFY_SESSION_DELETE_ALL_COMPLETE";
	
    	/**
    	 * The session-names event equals its name.
    	 */
    	public static final String NOTIFY_UPDATE_SESSION_NAMES = "NOTIFY_UPDATE_SESSION_NAMES";
	
    	/**
    	 * The clear-message event equals its name.
    	 */
    	public static final String NOTIFY_SESSION_CLEAR_MSG = "NOTIFY_SESSION_CLEAR_MSG";
	
    	/**
    	 * The register-check, group-profile, QR, RCS-mode, social-notify and lock events equal
    	 * their names.
    	 */
    	public static final String NOTIFY_ONEKEY_REGISTER_CHECK = "NOTIFY_ONEKEY_REGISTER_CHECK";
    	public static final String NOTIFY_GET_GROUP_PROFILE = "NOTIFY_GET_GROUP_PROFILE";
    	public static final String NOTIFY_QRCODE_REG_CHECK = "NOTIFY_QRCODE_REG_CHECK";
    	public static final String NOTIFY_MESSAGE_ISRCSMODE = "NOTIFY_MESSAGE_ISRCSMODE";
    	public static final String NOTIFY_SET_SOCIAL_CONTENT_NOTIFY = "NOTIFY_SET_SOCIAL_CONTENT_NOTIFY";
    	public static final String NOTIFY_SET_SOCIAL_CONTACT_NOTIFY = "NOTIFY_SET_SOCIAL_CONTACT_NOTIFY";
    	public static final String NOTIFY_LOCK_NOTIFY = "NOTIFY_LOCK_NOTIFY";
	
    	/**
    	 * The log-out events and the PP message and agent events equal their names. Pre-log-out
    	 * and log-out are separate steps.
    	 */
    	public static final String NOTIFY_PRE_LOG_OUT = "NOTIFY_PRE_LOG_OUT";
    	public static final String NOTIFY_LOG_OUT = "NOTIFY_LOG_OUT";
    	public static final String NOTIFY_UNLINK_LOG_OUT = "NOTIFY_UNLINK_LOG_OUT";
    	public static final String NOTIFY_PP_MESSAGE_RECEIVED = "NOTIFY_PP_MESSAGE_RECEIVED";
    	public static final String NOTIFY_PP_AGENT_LEFT = "NOTIFY_PP_AGENT_LEFT";
    	public static final String NOTIFY_AGENT_CONNECTED = "NOTIFY_AGENT_CONNECTED";
	
    	/**
    	 * The upgrade-hint and QR-allow events equal their names.
    	 */
    	public static final String NOTIFY_UPGRADE_HINT="NOTIFY_UPGRADE_HINT";
    	public static final String NOTIFY_QRCODE_REG_ALLOW="NOTIFY_QRCODE_REG_ALLOW";
	
    	/**
    	 * The SMS-code and picture-code events are separate strings.
    	 */
    	public static final String NOTIFY_REGISTER_SMS_CODE = "NOTIFY_REGISTER_SMS_CODE";
    	public static final String NOTIFY_REGISTER_PIC_CODE = "NOTIFY_REGISTER_PIC_CODE";
	
    	/**
    	 * The phone-book upload, version and download events equal their names. PORCESS keeps that
    	 * spelling in its values.
    	 */
    	public static final String NOTIFY_PHONE_BOOK_UPLOAD_PORCESS = "NOTIFY_PHONE_BOOK_UPLOAD_PORCESS";
    	public static final String NOTIFY_PHONE_BOOK_GET_VERSION = "NOTIFY_PHONE_BOOK_GET_VERSION";
    	public static final String NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS = "NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS";
	
    	//手机联系人更改通知
    	public static final String NOTIFY_SYS_CONTACT_CHANGE = "NOTIFY_SYS_CONTACT_CHANGE";
    	/**
    	 * The contact-change and launcher pre/finish events equal their names.
    	 */
    	public static final String NOTIFY_LAUNCHER_PRE = "NOTIFY_LAUNCHER_PRE";
    	public static final String NOTIFY_LAUNCHER_FINISH = "NOTIFY_LAUNCHER_FINISH";
	


    	/**
    	 * The log-off and log-off-after events are distinct strings.
    	 */
    	public static final String NOTIFY_LOG_OFF_AFTER = "NOTIFY_LOG_OFF_AFTER";
    	public static final String NOTIFY_LOG_OFF = "NOTIFY_LOG_OFF";
	
    	/**
    	 * The file-process and favorite-message events equal their names. Add, delete, get, file,
    	 * thumb, list and remain are each a separate event.
    	 */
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
	
    	/**
    	 * The admin-transfer and invite-link events equal their names. Each of the three admin
    	 * events has a _UI twin below.
    	 */
    	public static final String NOTIFY_TRANSFER_GROUP_ADMIN="NOTIFY_TRANSFER_GROUP_ADMIN";
    	public static final String NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS="NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS";
    	public static final String NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE="NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE";
    	public static final String NOTIFY_USER_BECOME_ADMIN="NOTIFY_USER_BECOME_ADMIN";
	
	
    	/**
    	 * These _UI variants are separate strings from the admin events above.
    	 */
    	public static final String NOTIFY_TRANSFER_GROUP_ADMIN_UI="NOTIFY_TRANSFER_GROUP_ADMIN_UI";
    	public static final String NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS_UI="NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS_UI";
    	public static final String NOTIFY_USER_BECOME_ADMIN_UI="NOTIFY_USER_BECOME_ADMIN_UI";
	
    	/**
    	 * This NOTIFY_KEY entry has a TYPE_ prefix in both name and value, unlike the events
    	 * around it.
    	 */
    	public static final String TYPE_DOWNLOAD_AVATAR_HD = "TYPE_DOWNLOAD_AVATAR_HD";
	
    	/**
    	 * The ask, activate, dialog-finish and core-service events equal their names.
    	 */
    	public static final String NOTIFY_USER_ASK = "NOTIFY_USER_ASK";
	
    	public static final String NOTIFY_NEW_USER_ACTIVATE = "NOTIFY_NEW_USER_ACTIVATE";
	
    	public static final String NOTIFY_DIALOG_FINISH = "NOTIFY_DIALOG_FINISH";
	
    	public static final String NOTIFY_STARTED_CORE_SERVICE = "NOTIFY_STARTED_CORE_SERVICE";
	
    	/**
    	 * The in-session message-notify event equals its name.
    	 */
    	public static final String NOTIFY_MSG_NOTIFY_IN_SESSION = "NOTIFY_MSG_NOTIFY_IN_SESSION";
	
    	/**
    	 * The three miniapp events are lowercase values. A matching literal must be lowercase too.
    	 */
    	public static final String NOTIFY_MINIAPP_DOWNLOAD_API_SUCCESS = "notify_miniapp_download_api_success";
    	public static final String NOTIFY_MINIAPP_DOWNLOAD_API_FAILED = "notify_miniapp_download_api_failed";
    	public static final String NOTIFY_MINIAPP_HTML_MESSAGE_CHANGED = "notify_miniapp_html_message_changed";
	
    	/**
    	 * The value does not follow the constant's name, so only this field produces the string
    	 * that listeners for it expect.
    	 */
    	public static final String VIDEO_ROOM_ELIGIBILITY_RESPONSE="CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE";
    	/**
    	 * The join, online-members, leave and keep-alive responses equal their names.
    	 */
    	public static final String VIDEO_ROOM_JOIN_RESPONSE="VIDEO_ROOM_JOIN_RESPONSE";
    	public static final String VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE="VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE";
    	public static final String VIDEO_ROOM_LEAVE_RESPONSE="VIDEO_ROOM_LEAVE_RESPONSE";
    	public static final String VIDEO_ROOM_KEEP_ALIVE_RESPONSE="VIDEO_ROOM_KEEP_ALIVE_RESPONSE";
    	/**
    	 * The peer-status and peer-join events and the exit-remove response equal their names.
    	 */
    	public static final String NOTIFY_PEER_STATUS_CHANGED = "NOTIFY_PEER_STATUS_CHANGED";
    	public static final String NOTIFY_PEER_JOIN_ROOM_STATUS = "NOTIFY_PEER_JOIN_ROOM_STATUS";
    	public static final String EXIT_REMOVE_ROOM_MEMBERS_RESPONSE="EXIT_REMOVE_ROOM_MEMBERS_RESPONSE";
    	/**
    	 * The value is the short camel-case "CameraStop", matched only exactly.
    	 */
    	public static final String CAMERA_STOP = "CameraStop";
	
    	/**
    	 * The two theme events, for background colour and text colour, are separate strings, so
    	 * each change has its own listener.
    	 */
    	public static final String NOTIFY_THEME_BACKGROUND_COLOR="NOTIFY_THEME_BACKGROUND_COLOR";
    	public static final String NOTIFY_THEME_TEXT_COLOR="NOTIFY_THEME_TEXT_COLOR";
    }
}

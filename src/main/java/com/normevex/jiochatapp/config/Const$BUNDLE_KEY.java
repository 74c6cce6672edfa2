package com.normevex.jiochatapp.config;

/**
 * Keys for Intent extras and Bundle arguments. A value is only found if sender and receiver use
 * the same string, so changing a value breaks any hand-off between code built against different
 * values, including saved instance state.
 */
public class Const$BUNDLE_KEY {
    // ==============================string===============================

    public static final String USER_ID              = "user_id";

    // --------------------user-------------------------
    public static final String NAME = "name";
    /**
     * Several keys below share one naming prefix but hold differently cased strings; the string
     * value, not the constant name, is what must match.
     */
    public static final String MOBILE_UUID = "MOBILE_UUID";
    /**
     * JIO_MONEY_* keys carry wallet transaction fields between screens; each value equals its
     * constant name.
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
     * Carries the checksum seed between components; anything put in an Intent under this key can
     * be read by whatever receives that Intent.
     */
    public static final String JIO_MONEY_CHECKSUM_SEED = "JIO_MONEY_CHECKSUM_SEED";
    public static final String JIO_MONEY_CHECKSUM_MERCHANTID = "JIO_MONEY_CHECKSUM_MERCHANTID";
    public static final String JIO_MONEY_TRAN_TIME = "JIO_MONEY_TRAN_TIME";
    public static final String JIO_PLAYALONG_WEBVIEW_URL = "JIO_PLAYALONG_WEBVIEW_URL";
    public static final String FIRST_LAUNCHER_APP_COUNT = "FIRST_LAUNCHER_APP_COUNT";

    public static final String JIO_MONEY_RESPONSE_MSG = "JIO_MONEY_RESPONSE_MSG";
    public static final String JIO_MONEY_BALANCE = "JIO_MONEY_BALANCE";
    public static final String JIO_MONEY_SENDER_MOBILE_NUMBER = "JIO_MONEY_SENDER_MOBILE_NUMBER";
    public static final String JIO_MONEY_RECEIVER_MOBILE_NUMBER = "JIO_MONEY_RECEIVER_MOBILE_NUMBER";
    public static final String JIO_MONEY_ERROR_MSG = "JIO_MONEY_ERROR_MSG";
    /**
     * Distinct from the *_MOBILE_NUMBER keys above because the strings differ; a value stored
     * under one is not found under the other.
     */
    public static final String JIO_MONEY_SENDER_MOB_NUMBER = "JIO_MONEY_SENDER_MOB_NUMBER";
    public static final String JIO_MONEY_RECEIVER_MOB_NUMBER = "JIO_MONEY_RECEIVER_MOB_NUMBER";

    public static final String RMC_CHANNEL_LIST = "RMC_CHANNEL_LIST";
    public static final String RMC_PAGE_INFO= "RMC_PAGE_INFO";
    public static final String RMC_CHANNEL_INFO= "RMC_CHANNEL_INFO";
    /**
     * The value lacks the RMC_ prefix, so it equals any other key whose value is "CHANNEL_ID".
     */
    public static final String RMC_CHANNEL_ID = "CHANNEL_ID";
    public static final String RMC_CONTENT_INFO= "RMC_CONTENT_INFO";
    public static final String RMC_CONTENT_ID = "RMC_CONTENT_ID";
    /**
     * The value ends in URL while the constant name ends in URI; readers must use this constant,
     * not a hand-typed string.
     */
    public static final String RMC_DOWNLOAD_VIDE_URI = "RMC_DOWNLOAD_VIDE_URL";
    public static final String RMC_CHANNELMEDIA_LOAD_STATE = "RMC_CHANNELMEDIA_LOAD_STATE";
    public static final String RMC_DOWNLOAD_VIDE_ID = "RMC_DOWNLOAD_VIDE_ID";
    /**
     * Lower-case value, unlike its neighbours; Bundle keys are case-sensitive.
     */
    public static final String RMC_DOWNLOAD_VIDE_NAME = "rmc_download_vide_name";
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
     * Values lack the RMC_ prefix and so share a namespace with any other "START_VIDEO_ID" or
     * "END_VIDEO_ID" key in the same Bundle.
     */
    public static final String RMC_START_VIDEO_ID= "START_VIDEO_ID";
    public static final String RMC_END_VIDEO_ID= "END_VIDEO_ID";
    public static final String RMC_COLOR_CODE = "rmc_color_code";
    public static final String TURN_DETAIL = "TURN_DETAIL";

    public static final String CHANNEL_CONTENT_INFO = "CHANNEL_CONTENT_INFO";
    /**
     * The "channele" spelling is part of the stored key; correcting it only in one place would
     * make reads return null.
     */
    public static final String CHANNEL_STORY_POSITION = "channele_story_position";
    public static final String CHANNEL_LIST_MODEL = "channele_list_model";


    public static final String RMC_CHANNELMEDIA_TARGET_STORY = "RMC_CHANNELMEDIA_TARGET_STORY";
    public static final String LAST_MESSAGE_ID = "LAST_MESSAGE_ID";
    public static final String RMC_PAGE_ONLY_VIDEO = "RMC_PAGE_ONLY_VIDEO";
    public static final String STICKER_EMOTICON_BANNER_PACKAGE = "STICKER_EMOTICON_BANNER_PACKAGE";
    public static final String RMC_CURRENT_CHANNEL_ID = "RMC_CURRENT_CHANNEL_ID";

    public static final String TYPE = "type";
    public static final String CONTENT = "content";
    public static final String WEB_VIEW_LOAD_URL = "WEB_VIEW_LOAD_URL";

    public static final String TYPE_JIODRIVE = "TYPE_JIODRIVE";
    /**
     * The value does not include FCM, so it matches any extra named "FROM_NOTIFICATION".
     */
    public static final String FROM_FCM_NOTIFICATION = "FROM_NOTIFICATION";
    /**
     * Mixed case "file_Id" is significant: "file_id" would be a different key.
     */
    public static final String FILE_ID = "file_Id";
    public static final String PUBLIC_MESSAGE = "public_message";

    public static final String IS_BACKGROUND = "IS_BACKGROUND";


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
    public static final String KEY_TYPE_VIDEO = "video_type";
    public static final String IS_PUBLIC_ACCOUNT_CARD = "is_public_account_card";

    public static final String USER_NAME = "USER_NAME";
    public static final String SESSION_ID = "session_id";
    public static final String SESSION_KEY = "SESSION_KEY";
    public static final String SESSION_TYPE = "SESSION_TYPE";
    public static final String FROM = "from";
    public static final String TO = "to";

    public static final String REPLIED_USER_ID = "REPLIED_USER_ID";

    public static final String VOICE_MESSAGE = "VOICE_MESSAGE";

    public static final String CALL_SESSION_ID = "CALL_SESSION_ID";
    public static final String CALL_AV_SWAP_SESSION = "call_av_swap_session";
    public static final String CALL_AV_TYPE = "call_av_type";
    public static final String CALL_AV_ACTION_TYPE = "call_av_action_type";
    public static final String CALL_AV_FROM_NAV = "call_av_from_nav";
    public static final String CALL_AV_REMOTE_ADDRESS = "call_av_remote_address";
    public static final String CALL_AV_SHOW_MENU_WINDOW = "call_av_show_menu_window";
    public static final String AUDIO_VIDEO_TIME = "audio_video_time";
    /**
     * The value is spelled "forec"; it must stay as is for senders and readers to agree.
     */
    public static final String FORCE_PSP_CALL = "forec_psp_call";
    public static final String IS_AUDIO = "IS_AUDIO";
    public static final String DIRECTION = "DIRECTION";
    public static final String AV_PACKAGE_COUNT_FOR_TEST = "AV_PACKAGE_COUNT_FOR_TEST";

    public static final String MESSAGE_ID = "message_id";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String MESSAGE_MULTI = "MESSAGE_MULTI";

    public static final String PHONE_NUMBER = "phone_number";
    public static final String PHONE_NUMBER_LIST = "phone_list";
    public static final String TOKEN = "token";
    public static final String ICE_CANDIDATE = "ICE_CANDIDATE";
    public static final String SDP_STRING = "SDP_STRING";
    public static final String STATUS = "status";

    public static final String LIST = "list";
    public static final String EMAIL = "email";

    public static final String DATETIME = "datetime";

    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String ADDRESS = "address";
    public static final String IS_FORWARD_MESSAGE = "IS_FORWARD_MESSAGE";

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

    public static final String ID_LIST = "id_list";
    public static final String INVITED_IDS = "INVITED_IDS";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_ID_FOR_CALL = "group_id_for_call";
    public static final String GROUP_ID_NO_SELECT = "group_id_no_select";
    public static final String REFFERED_USERID_LIST = "REFFERED_USERID_LIST";
    public static final String REFFERED_USER_NAMES = "REFFERED_USER_NAMES";
    public static final String POSITION = "POSITION";
    public static final String CODEC = "CODEC";
    public static final String MIN_BITRATE = "min_bitrate";
    public static final String MAX_BITRATE = "max_bitrate";
    public static final String ONEKEY_TOKEN = "one_key_token";
    public static final String ONEKEY_LOGON_STATUS = "onekey_logon_status";
    public static final String ONEKEY_SMS_DESTINATION = "sms_destination";
    /**
     * The value is a class-like name rather than a key-style string; it is still compared as a
     * plain key.
     */
    public static final String CAMERA_PREVIEW_FRAGMENT = "CameraPreviewFragment";
    public static final String ONEKEY_RECYCLE_DURING = "onekey_recycle_during";
    public static final String ONEKEY_RECYCLE_TOTAL = "onekey_recycle_total";

    //Chat Theme Path
    public static final String CHAT_THEME = "chat_theme";

    public static final String COMMENT_ID = "COMMENT_ID";
    public static final String VERSION = "VERSION";
    public static final String COMMAND = "command";
    public static final String PEER_ID = "peer_id";
    public static final String SESSION_DATA = "session_data";

    public static final String CONTACT_ID_LIST = "contact_id_list";
    public static final String CONTACT_FILTER = "contact_filter";
    public static final String USER_ID_LIST = "user_id_list";
    public static final String IS_NEW_GROUP = "is_new_group";
    public static final String CALLLOG_GROUP = "calllog_group";

    // ---Jio Money API KEYS
    public static final String JMSIGNUP_STATUS = "jmsignup_status";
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
    public static final String P2P_ELIGIBILITY             = "P2P_ELIGIBILITY";
    public static final String FROM_JIOMONEY_OTP_SCREEN           = "FROM_JIOMONEY_OTP_SCREEN";
    public static final String TO_MOBILE_NUM = "TO_MOBILE_NUM";

    public static final String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";

    // ---Get Invite ---
    public static final String INVITE_REFERRAL_COUNT = "INVITE_REFERRAL_COUNT";
    public static final String REFFERED_USER_TIMESTAMP = "REFFERED_USER_TIMESTAMP";

    public static final String GET_INVITE_REFERRAL_CODE = "GET_INVITE_REFERRAL_CODE";
    public static final String HEADER_TITLE = "HEADER_TITLE";

    //For ShowCase/GuideView
    public static final String GUIDE_RESID = "GUIDE_RESID";
    public static final String GUIDE_SHOW_BUTTON = "GUIDE_SHOW_BUTTON";

    public static final String FROM_PREVIEW = "FROM_PREVIEW";
    public static final String FROM_SOCIAL = "FROM_SOCIAL";

    public static final String INVITE_REFERRAL_INFO= "INVITE_REFERRAL_INFO";

    public static final String IS_PUBLIC_CHAT = "is_public_chat";

    /**
     * The value is spelled "RECIVER"; changing the spelling makes existing readers miss the extra.
     */
    public static final String RECEIVER_STATUS             = "RECIVER_STATUS";



    // -----------------------signin------------------------------------

    public static final String IDAM_TYPE            = "IDAM_TYPE";

    /**
     * Very generic key names such as KEY, TYPE, LIST and STATUS can collide if two features put
     * extras in one Bundle; the later put overwrites the earlier.
     */
    public static final String KEY                  = "KEY";

    public static final String MOBILE_PHONE                  = "MOBILE_PHONE";

    public static final String REGISTERED_USER_MOBILE_NUMBER = "registered_user_mobile_number";

    public static final String IS_AGREE = "IS_AGREE";



    // -----------------------session------------------------------------
    public static final String SEND                = "send";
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
    /**
     * Fixed string used by an outside push SDK; it must match that SDK's extra name, not an in-app
     * choice.
     */
    public static final String CLEAVER_TAP_CHANNEL_ID_KEY = "wzrk_cid";
    /**
     * Namespaced with the package prefix, following Android's convention for Intent extras.
     */
    public static final String INTENT_EXTRA_MAIN_ACTIVITY_FRAGMENT = "com.normevex.extra.main.activity.fragment";
    public static final String IS_RESUME = "IS_RESUME";
    // ==============================integer===============================

    public static final String NOTIFY_UNREAD_COUNT = "notify_unread_count";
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

    public static final String FILE_SIZE = "file_size";

    public static final String IS_SHOW_SELECT_ALL = "is_show_select_all";
    // --------------------------------gif-----------------------------------
    public static final String TOTAL_GIF_SIZE = "total_gif_size";

    // -----------------------------Miniapp---------------------------------
    public static final String KBC_RANK = "KBC_RANK";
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

    public static final String MESSAGE_LOCAL_SEQ = "message_local_seq";

    public static final String FORWARD_MODE = "forward_mode";

    public static final String IS_BLACKCONTACT             = "is_blackcontact";

    public static final String FINISH_ON_EXIT = "FINISH_ON_EXIT";
    public static final String DONT_SHOW_AUTO_INVITE_DIALOG = "DONT_SHOW_AUTO_INVITE_DIALOG";
    public static final String VIDEO_CAPABILITY = "VIDEO_CAPABILITY";

    public static final String LAUNCH_FROM_CHANNEL = "launch_from_channel";
    public static final String TOPIC_ID = "TOPIC_ID";

    public static final String SHOULD_SHOW_DOT = "SHOULD_SHOW_DOT";
    public static final String SEARCHED_TEXT = "SEARCHED_TEXT";
    public static final String SEARCHED_TEXT_SEQUENCE = "SEARCHED_TEXT_SEQUENCE";

    public static final String CALL_TYPE = "call_type";
}

package com.normevex.jiochatapp.config;

/**
 * Commonly Used Const Value
 */
public class Const {
	/**
	 * 15 * 1024 * 1024 is 15,728,640 bytes, so a limit of 15 MiB; it is an int, so compare it
	 * against byte counts, not kilobytes.
	 */
	public static final int MAX_GIF_SIZE = 15 * 1024 * 1024;
	/**
	 * 30 * 1000 is 30,000, a timeout in milliseconds, that is 30 seconds.
	 */
	public static final int DEFAULT_HTTP_TIMEOUT = 30 * 1000;
	/**
	 * Kept as a double, so amounts compared against it may carry a fractional part.
	 */
	public static final double JIO_MONEY_MAX_LIMIT = 25000;
	public static final String IS_EDIT_MODE = "IS_EDIT_MODE";
	public static final String IS_FORWARD_MODE = "IS_FORWARD_MODE";
	/**
	 * Joins and splits several values held in one string; a value that itself contains ";" would
	 * be split apart.
	 */
	public static final String STRING_DELIMITER = ";";
	public static final String NORMEVEX_KEYSTORE_DB_ALIAS = "NormeVex_KS_DB";
	/**
	 * A second delimiter, "#", distinct from STRING_DELIMITER so the two can nest without
	 * clashing.
	 */
	public static final String STRING_DELIMITER_JING = "#";
	public static final int MULTIPLE_IMAGE_MAX_VALUE = 9;
	public static final String TYPE_ACTION_SEND_VIDEO = "TYPE_ACTION_SEND_VIDEO";
	public static final String TYPE_ACTION_SEND_STICKER = "TYPE_ACTION_SEND_STICKER";
	public static final String TYPE_ACTION_VOICE_CALL = "TYPE_ACTION_VOICE_CALL";
	public static final String TYPE_ACTION_VOICE_MESSAGE = "TYPE_ACTION_VOICE_MESSAGE";

	public static final String TYPE_ACTION_OPEN_CONTACT_PROFILE_PIC = "TYPE_ACTION_OPEN_CONTACT_PROFILE_PIC";
	public static final String TYPE_ACTION_OPEN_CONTACT = "TYPE_ACTION_OPEN_CONTACT";
	public static final String TYPE_ACTION_VOICE_VIDEO_CALL = "TYPE_ACTION_VOICE_VIDEO_CALL";
	public static final String TYPE_VIDEO_START = "start";
	public static final String TYPE_VIDEO_END = "end";
	public static final String RES_DIC = "RESConnect";
	public static final String ACTIVEREGIONABBRS = "ACTIVEREGIONABBRS";
	public static final String NORMEVEX_SHAREDPREFERENCES = "normevex_sharedpreferences";
    public static final String NORMEVEX_REALTIME_MULTIPROCESS_SHAREDPREFERENCES = "normevex_realtime_multiprocess_sharedpreferences";
	public static final String ANDROID_REGION_XML = "android_region.xml";
	/**
	 * Not final, so this key can be reassigned at run time and every reader sees the change.
	 */
	public static String lASTGETNAVTIME = "lAST_GET_NAV_TIME";
	/**
	 * Lower case "samsung"; a comparison against a manufacturer string must match this case or
	 * ignore case.
	 */
	public static final String MANUFACTURER_SAMSUNG = "samsung";

	public static final String NOTIFICATIONS_CHANNEL_ID = "normevex_notifications";
	public static final String FIRST_LOGON_TIME_KEY = "FIRST_LOGON_TIME_KEY";
	public static final String KEY_TEXT_REPLY = "KEY_TEXT_REPLY";
	public static final String KEY_CALL_REPLY = "KEY_CALL_REPLY";
	public static final String KEY_VISIBLE = "KEY_VISIBLE";
	public static final String KEY_INVISIBLE = "KEY_INVISIBLE";
	public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
	public static final String MESSAGE_DATA = "MESSAGE_DATA";
	public static final String TEMPLATE_TYPE = "TEMPLATE_TYPE";
	public static final String TEMPLATE_MESSAGE = "TEMPLATE_MESSAGE";

	public static final String KBC_TC_ACCEPTED = "KBC_TC_ACCEPTED";
    public static final String TRANS_DECLINED = "TRANS_DECLINED";

    public static final String IS_REQUEST_MONEY_DISABLE = "IS_REQUEST_MONEY_DISABLE";

	public static final String COUNTRYISO_DRAVINO = "normevex";

	/**
	 * Not final, so the authority can be replaced at run time; it must match the authority the
	 * file provider is registered under.
	 */
	public static String FILE_PROVIDER_AUTHORITY = "com.normevex.jiochatapp.files";

	/**
	 * The spelling "preferance" is part of the stored key; correcting it would stop existing saved
	 * values from being found.
	 */
	public static final String JIOCLOUD_PREFERANCE_LIST = "jiocloud_preferance_list";
	public static final String JIOCLOUD_PREFERENCE_FILE = "jiocloud_preferance_file";
	public static final String JIOCLOUD_PREFERANCE_ATTACHMENT = "jiocloud_preferance_attachment";
}

/*
 * Holds the SDK's shared names and values: preference keys, JSON field names for log and session
 * records, job codes for the background task runner, and a few mutable static flags. AppUtils uses
 * these strings both to read and write preferences and to name fields in the JSON it stores, so
 * changing a value changes stored keys and the record format. Several names, such as LATITUDE and
 * AdvertisingId, serve as both a preference key and a JSON field name.
 */
package com.cloud.datagrinchsdk.utils.applicationutils;

public class AppConstant
{
	public static final String TYPE_LOG = "Logs";

	public static final String CURRENT_SDK_VERSION = "current_sdk_version";
	public static final String APP_PREF = "App_pref";
	public static final String SYNC_STATUS = "SyncStatus";
	public static final long TIME_MULTIPLIER = 1000L;
	public final static boolean LOGGER_ON = false;
	/**
	 * Preference key for stored JSON text that getSessionDefaults uses as its starting object.
	 * Fields added there overwrite entries with the same name.
	 */
	public final static String DEFAULTS_VALUES = "defaults_values";
	public final static String KEY_LOG_DATA = "LogData";

	public final static String CURRENT_LOCATION = "CurrentLocation";
	public final static String IS_START_SESSION = "is_start_session";
	public final static String LATITUDE = "Latitude";
	public final static String LONGITUDE = "Longitude";
	public final static String ACCURACY = "Accuracy";

	public static final String IS_REGISTRATION_SUCCESSFUL = "is_registration_successful";
	public static final String IS_SESSION_ENDED_EXPLICITLY = "is_session_end_explicitly";

	public final static String CONST_Country = "Country", CONST_PostalCode = "PostalCode", CONST_State = "State",
			CONST_City = "City", CONST_Address = "Address";

	/**
	 * IsAdvertisingIdEnabled and IsLimitAdTrackingDisabled are boolean preference keys. The stored
	 * AdvertisingId is copied into session defaults only when both are true.
	 */
	public final static String VIEW_NAME = "Views", ELEMENT_TYPE = "ElementType", ELEMENT_ID = "ElementId",
			CARRIER = "Network", DEVICE_BUILD = "DeviceBuild",AdvertisingId ="AdvertisingId", LimitAdTracking = "LimitAdTracking", BundleId = "BundleId", IsAdvertisingIdEnabled = "isAdvertisingIdEnabled", IsLimitAdTrackingDisabled="isLimitAdTrackingDisabled";

	public static final String AppVersion = "AppVersion";

	public static final String APP_KEY = "AppKey";
	public static final String MODEL = "Model";
	public static final String MODE = "Mode";
	public static final String TIME_STAMP = "timestamp";
	public static final String LOG_TYPE = "Type", DATA_TYPE_TRACKING = "Heatmaps", DATA_TYPE_SCREEN = "ScreenName", DATA_TYPE_EVENT = "Event",
			DATA_TYPE_EXCEPTION = "Exception", DATA_TYPE_CRASH = "Crash", DATA_TYPE_CUSTOM_LOG = "CustomLogs",
			DATA_TYPE_LOG = "Log", PLATFORM = "Platform", SDK_VERSION = "SDKVersion",
			OS_VERSION = "OSVersion", BRAND = "Brand", UDID = "UDID", SEPERATOR = "/", TABLET = "Tablet",
			X = "X", Y = "Y", ACTUAL_X ="ActualX", ACTUAL_Y = "ActualY", SCREEN_RESOLUTION = "ScreenResolution",
			NO_SIM = "No SIM", DISPATCH_INTERVAL = "dispatch_interval", SERVICE_PROVIDER = "ServiceProvider",
			SCREEN_ORIENTATION = "Orientation", TIME_ZONE="timezone", USER_PROVIDED_TIME = "user_provided_time";

	/**
	 * Job codes passed to DataGrinchNetworkTask.startTask. AppUtils sends TASK_WRITE_LOG_TO_DB for
	 * single log rows and TASK_WRITE_SESSION_TO_DB for new sessions, so the values must stay
	 * distinct.
	 */
	public static final int TASK_WRITE_LOG_TO_DB = 1010, TASK_RUN_SINGLE_QUERY_ON_DB = 1014,TASK_GET_ADVERTISING_ID = 1015,
			TASK_DISPATCH_BULK_DATA = 1011, TASK_WRITE_END_SESSION_TO_DB = 1013, TASK_WRITE_SESSION_TO_DB = 1012;

	public static final String SESSIONID = "SessionId", SESSION_LENGTH = "SessionLength";

	public final static String STRING_PORTRAIT = "Portrait", STRING_LANDSCAPE = "Landscape";

	public final static String IS_LOCATION_TRACK_ENABLE = "is_location_tracking_enabled";

	/**
	 * Keys stripped from the data map before a CustomLogs entry is stored, so a custom log cannot
	 * carry touch, view, orientation or advertising fields.
	 */
	public final static String[] default_columns = new String[] { X, Y, ACTUAL_X, ACTUAL_Y, SCREEN_ORIENTATION, VIEW_NAME,
			ELEMENT_TYPE, ELEMENT_ID, AdvertisingId,LimitAdTracking, BundleId };
	public static final String SMART_PHONE = "SmartPhone";

	/**
	 * Mutable and zero until some code assigns it.
	 */
	public static int DEVICE_DENSITY;

	/**
	 * Sent as the SDKVersion field in every session defaults object.
	 */
	public static final String SDK_CURRENT_VERSION = "1.5.0";

	public static final int DEFAULT_BACKGROUND_TIME = 10;
	public static boolean ON_FLUSH_EVENTS = false;
	public static final int DEFAULT_DISPATCH = 2;
	public static final int RANDOM_NUMBER = 99999998;
	public static final String PLAYSERVICES = "PlayServices";

	/**
	 * Every non-empty label starts with the PLAYSERVICES prefix and a hyphen, and the first entry
	 * is empty. An index selects a label, so reordering or removing entries changes what a given
	 * index yields.
	 */
	public final static String[] playStoreConnectionResults = { "",
			"PlayServices-SERVICE_INVALID", "PlayServices-SERVICE_VERSION_UPDATE_REQUIRED",
			"PlayServices-SERVICE_DISABLED","PlayServices-SIGN_IN_REQUIRED", "PlayServices-INVALID_ACCOUNT",
			"PlayServices-RESOLUTION_REQUIRED","PlayServices-NETWORK_ERROR", "PlayServices-INTERNAL_ERROR",
			"PlayServices-SERVICE_INVALID", "PlayServices-DEVELOPER_ERROR","PlayServices-LICENSE_CHECK_FAILED",
			"PlayServices-","PlayServices-CANCELED", "PlayServices-TIMEOUT",
			"PlayServices-INTERRUPTED","PlayServices-API_UNAVAILABLE","PlayServices-SIGN_IN_FAILED",
			"PlayServices-SERVICE_UPDATING", "PlayServices-SERVICE_MISSING_PERMISSION","PlayServices-RESTRICTED_PROFILE"
	};

	/**
	 * Caches the last result of AppUtils.isConnectedToInternet, which returns it when its own
	 * check throws. The field is neither volatile nor guarded, so a thread may not see another
	 * thread's latest write.
	 */
	public static boolean IsDeviceOnline = false;
}

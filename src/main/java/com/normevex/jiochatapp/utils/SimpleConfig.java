/*
 * Keeps app settings in one private SharedPreferences file behind static typed helpers, with the
 * string constants giving the stored key for each setting. initPreferences must run before
 * anything else: until it opens the file, sharedPreferences is null, so every put catches the
 * NullPointerException, logs it and returns false, and every get logs and returns its fallback.
 * Each put writes one key and commits it synchronously. Each get reads one key with a default for
 * a missing entry; on any exception the result is the method's own starting value (0, 0.0f, false
 * or an empty string), not the caller's default.
 */
package com.normevex.jiochatapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.api.utils.FinLog;

public final class SimpleConfig {
	
    public final static String	SYSTEM_DOWNLOAD_PORTRAIT	= "SYSTEM_DOWNLOAD_PORTRAIT";
	
    public final static String 	FIRST_BOOT					= "FIRST_BOOT";    	
    //用于存储版本信息的配置名
    public final static String 	APP_VERSION					= "APP_VERSION";    
    public final static String	OEM_TAG						= "OEM_TAG";
	/**
	 * 通讯录版本号
	 */
	public final static String  REMOTE_PHONEBOOK_VERSION    = "REMOTE_PHONEBOOK_HASH";
	public final static String	CONTACTS_STRING_HASH		= "CONTACTS_STRING_HASH";
	/**
	 * Same stored key string as REMOTE_PHONEBOOK_VERSION above, so reading or writing through
	 * either name touches one entry.
	 */
	public final static String	REMOTE_PHONEBOOK_HASH		= "REMOTE_PHONEBOOK_HASH";
	
	/**
	 * 服务器及注册信息存储的配置名
	 */
	public final static String 	SERVER_ADDRESS				= "SERVER_ADDRESS";
	public final static String 	USER_TOKEN					= "USER_TOKEN";

	public final static String 	USER_ISREGIST				= "USER_ISREGIST";    	

	/**
	 * 用于存储短信的发送状态的配置名
	 */
	public final static String 	USER_HASSEND_SMS			= "USER_HASSEND_SMS";    	
	/**
	 * The stored key strings of this and the next entry start with USER_HASSEND_SMS rather than
	 * the constant name; changing a string would stop earlier saved values from being found.
	 */
	public final static String 	USER_SEND_SMS_EXPIRES		= "USER_HASSEND_SMS_EXPIRES";    	
	public final static String 	USER_SEND_SMS_TIME			= "USER_HASSEND_SMS_TIME";    	

	public final static String 	USER_CREDENTIAL				= "USER_CREDENTIAL";
	public final static String 	USER_ISSOUND				= "USER_ISSOUND";
	public final static String 	USER_ISSHAKE				= "USER_ISSHAKE";
	public final static String 	USER_ISPOPMSG				= "USER_ISPOPMSG";
	
	public final static String 	USER_SEND_TEXT_COUNT		= "USER_SEND_TEXT_COUNT";
	public final static String 	USER_SEND_IMAGE_COUNT		= "USER_SEND_IMAGE_COUNT";
	public final static String 	USER_SEND_AUDIO_COUNT		= "USER_SEND_AUDIO_COUNT";

	public final static String 	USER_RECEIVE_TEXT_COUNT		= "USER_RECEIVE_TEXT_COUNT";
	public final static String 	USER_RECEIVE_IMAGE_COUNT	= "USER_RECEIVE_IMAGE_COUNT";
	public final static String 	USER_RECEIVE_AUDIO_COUNT	= "USER_RECEIVE_AUDIO_COUNT";
	
	public final static String 	USER_TODAY_SEND_COUNT		= "USER_TODAY_SEND_COUNT";
	public final static String 	USER_TODAY_RECEIVE_COUNT	= "USER_TODAY_RECEIVE_COUNT";

	public final static String 	USER_TODAY_SEND_RATE		= "USER_TODAY_SEND_RATE";
	public final static String 	USER_TODAY_RECEIVE_RATE		= "USER_TODAY_RECEIVE_RATE";
	
	public final static String 	USER_TODAY_MOBILE			= "USER_TODAY_MOBILE";
	public final static String 	USER_TODAY_WIFI				= "USER_TODAY_WIFI";
	
	/**
	 * The stored key is USER_TOTAL_MOBILE, not the constant's name, and likewise on the next line;
	 * lookups go by the string.
	 */
	public final static String 	USER_TOTEL_MOBILE			= "USER_TOTAL_MOBILE";
	public final static String 	USER_TOTEL_WIFI				= "USER_TOTAL_WIFI";
	
	public final static String 	USER_START_DATE				= "USER_START_DATE";

	public final static String 	USER_LOGONED				= "USER_LOGONED";    			
	
	public final static String 	USER_PASSWORD				= "USER_PASSWORD";    			
	
	public final static String 	USER_ALL_SEND_RATE			= "USER_ALL_SEND_RATE";
	public final static String 	USER_ALL_RECEIVE_RATE		= "USER_ALL_RECEIVE_RATE";

	public final static String 	USER_CREDENTIALEXPIRE		= "USER_CREDENTIALEXPIRE";    			

	public final static String 	USER_PLAY_MODE				= "USER_PLAY_MODE";    			
	
	public final static String 	USER_NAME					= "USER_NAME";    			
	
	public final static String 	STORE_DIR					= "STORE_DIR"; 
	
	/**
	 * 用于存储是否绑定新浪帐号
	 */
	public final static String 	SINA_BINDED					= "SINA_BINDED";
	
	public final static String 	USER_CHANGE_PAGE_TAG		= "USER_CHANGE_PAGE_TAG";
	
	public final static String 	FINISH_MANUAL				= "FINISH_MANUAL";
	public final static String 	USER_NICKNAME				= "USER_NICKNAME";
    public final static String	USER_PHONE					= "USER_PHONE";
    public final static String	USER_DOMAIN					= "USER_DOMAIN";
    public final static String	USER_ISHELP					= "USER_ISHELP";
    public final static String	USER_IMSI					= "USER_IMSI";
	
    
    
    public final static String 	USER_SESSION_ID					= "USER_SESSION_ID";    
    
    public final static String 	 USER_SERVERKEY			= "USER_SERVERKEY";
    public final static String 	 USER_MESSAGE_ID		= "USER_MESSAGE_ID";
    
    public final static String 	USER_UERID					= "USER_UERID";    
    public final static String 	USER_LOCALADDRESSVERSION			= "USER_LOCALADDRESSVERSION";    
    
	/************Clusters Portrait**************/
	public final static String CLUSTER_PORTRAIT_TYPE		= "CLUSTER_PORTRAIT_TYPE";
	public final static String CLUSTER_PORTRAIT_SIZE		= "CLUSTER_PORTRAIT_SIZE";
    

    public final static String 	USER_SERVERADDRESSVERSION	= "USER_SERVERADDRESSVERSION";    
    
    /**
     * Stored under LogonExpire, unlike the upper-case keys around it; the string, not the name, is
     * what persists across launches.
     */
    public final static String 	USER_LOGONEXPIRE	= "LogonExpire";  
	
	public final static String STATUS_TIME_STAMP = "STATUS_TIME_STAMP";
	public static final String USER_IMPREA_LIST = "USER_IMPREA_LIST";
    public static final String USER_IMPREA = "USER_IMPREA";
    
    public final static String SAVE_PASSWORD = "SAVE_PASSWORD";
    
    
	/************Contacts Portrait**************/
	public final static String CONTACT_PORTRAIT_TYPE		= "CONTACT_PORTRAIT_TYPE";
	public final static String CONTACT_PORTRAIT_SIZE		= "CONTACT_PORTRAIT_SIZE";
	
	/*************Personal Portrait************/
	public final static String PERSONAL_PORTRAIT_TYPE		= "PERSONAL_PORTRAIT_TYPE";
	public final static String PERSONAL_PORTRAIT_SIZE		= "PERSONAL_PORTRAIT_SIZE";
	
	public final static String NEED_GET_GROUPLIST			= "NEED_GET_GROUPLIST";
	
	public final static String LOGIN_NET_ACCESS				= "LOGIN_NET_ACCESS";
	
	public final static String RECORD_NAME					= "RECORD_NAME";
	public final static String RECORD_VALUE					= "RECORD_VALUE";
	public final static String PENDING_NAME					= "PENDING_NAME";
	
	public final static String CLOSE_CARD_TIP				= "CLOSE_CARD_TIP";

	private SimpleConfig() {
		//default constructor
	}

	/**
	 * Holds the first non-null Context given to initPreferences; later calls never replace it.
	 */
	private static Context			context;
	/**
	 * Null until initPreferences opens the file; every accessor reads this single shared instance.
	 */
	private static SharedPreferences sharedPreferences;

	/**
	 * Once both fields are set, further calls change nothing. If the first call passes null,
	 * context stays null and getSharedPreferences throws NullPointerException, which is not caught
	 * here.
	 */
	public static void initPreferences(Context ctx) {
		if (context == null) {
			context = ctx;
		}
		if (sharedPreferences == null) {
			// MODE_PRIVATE keeps the file to this app, and the fixed name means every caller
			// shares the same store.
			sharedPreferences = context.getSharedPreferences("normevex_sharedpreferences", Context.MODE_PRIVATE);
		}
	}
	public static SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}
	/**
	 * True means no exception was thrown; the result of commit() is discarded.
	 */
	public static boolean putInt(String name, int value) {
	    try {
	       // commit() writes on the calling thread, so the caller waits until the file is written.
	       sharedPreferences.edit().putInt(name, value).commit();
	       return true;
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	       return false;
	     }
	   }
	public static boolean putFloat(String name, float value) {
	    try {
	       sharedPreferences.edit().putFloat(name, value).commit();
	       return true;
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	       return false;
	     }
	   }
	public static boolean putLong(String name, long value) {
	    try {
	       sharedPreferences.edit().putLong(name, value).commit();
	       return true;
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	       return false;
	     }
	   }
	public static boolean putBool(String name, boolean value) {
	    try {
	       sharedPreferences.edit().putBoolean(name, value).commit();
	       return true;
	     } catch (Exception ex) {
	      FinLog.logException(ex);
	      return false;
	      }
	   }
	public static boolean putString(String name, String value) {
	    try {
	       sharedPreferences.edit().putString(name, value).commit();
	       return true;
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	       return false;
	     }
	   }


	/**
	 * A missing key yields 0, and so does a key stored as another type: getInt throws
	 * ClassCastException there, which is logged. For example, after putString("X", "5"),
	 * getInt("X") returns 0.
	 */
	public static int getInt(String name) {
	    int value = 0;
	    try {
	       value = sharedPreferences.getInt(name, 0);
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }
	    return value;
	   }
	/**
	 * currentUserId is only the fallback for a missing key; a failed read returns 0 instead. So
	 * getInt(k, 7) gives 7 for an absent k but 0 for a k holding a string.
	 */
	public static int getInt(String name, int currentUserId) {
	    int value = 0;
	    try {
	       value = sharedPreferences.getInt(name, currentUserId);
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }
	    return value;
	   }
	public static float getFloat(String name) {
	    float value = 0.0f;
	    try {
	       value = sharedPreferences.getFloat(name, 0.0f);
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }
	    return value;
	   }
	public static long getLong(String name) {
	    long value = 0;
	    try {
	       value = sharedPreferences.getLong(name, 0);
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }
	    return value;
	   }
	/**
	 * As in getInt(name, currentUserId): the argument applies only when the key is absent, and a
	 * failed read yields 0.
	 */
	public static long getLong(String name, long currentUserId) {
	    long value = 0;
	    try {
	       value = sharedPreferences.getLong(name, currentUserId);
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }
	    return value;
	   }
	public static boolean getBool(String name) {
	    boolean value = false;
	    try {
	       value = sharedPreferences.getBoolean(name, false);
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }
	    return value;
	   }
	/**
	 * value1 is returned for an absent key, but a failed read, such as a key holding an int,
	 * returns false regardless of value1.
	 */
	public static boolean getBool(String name, boolean value1) {
	    boolean value = false;
	    try {
	       value = sharedPreferences.getBoolean(name, value1);
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }
	    return value;
	   }

	/**
	 * Returns an empty string both for an absent key and for a failed read, so callers cannot tell
	 * these apart from a stored empty string.
	 */
	public static String getString(String name) {
	    String value = "";
	    try {
	       value = sharedPreferences.getString(name, "");
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }

	    return value;
	   }
	/**
	 * default_value covers only an absent key, and a null default_value comes back as null; a
	 * failed read returns an empty string.
	 */
	public static String getString(String name, String default_value) {
	    String value = "";
	    try {
	       value = sharedPreferences.getString(name, default_value);
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }

	    return value;
	   }

	/**
	 * Removes every key in the file at once, including tokens, passwords and counters, and commits
	 * synchronously; failures are only logged, with no result reported.
	 */
	public static void clear() {
	    try {
	    	sharedPreferences.edit().clear().commit();
	     } catch (Exception ex) {
	       FinLog.logException(ex);
	     }
	   }

	
		
	
}

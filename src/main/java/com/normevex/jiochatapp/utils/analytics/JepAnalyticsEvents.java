/*
 * Builds analytics events for the support-conversation flow as string maps and hands them to
 * DataGrinchApi. Each public method reads the stored conversation ID from preferences, fills a
 * shared set of fields, adds its own, and calls logEvent. The shared fields are severity, subtype,
 * fixed client version, OS, product, source and message type, the upper-cased language name, the
 * active user's mobile number and the current time. logEvent decides from the platform version
 * whether the map is sent at all.
 */
package com.normevex.jiochatapp.utils.analytics;

import android.content.Context;
import android.os.Build;

import com.android.api.utils.SDKVersionUtil;
import com.cloud.datagrinchsdk.api.DataGrinchApi;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.core.JioCareUtils;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.utils.PreferenceUtils;

import java.util.HashMap;

public class JepAnalyticsEvents {


	/**
	 * Read once during class initialisation, so a later change of app language is not reflected in
	 * events. Because it dereferences RcsAppContext.instance, the app context must be set up
	 * before any method here is first used.
	 */
	private static int languageIndex = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();
	/**
	 * Fixed values written unchanged into every event built below.
	 */
	private static String releaseType = "V3";
	private static String userProduct = "Mobility";
	private static String userSource = "NORMEVEX";
	private static String messageType = "TEXT";
	private static String clientOs = "android";
	private static String clientVersion = "NORMEVEX-v3.2.7.4";

	/**
	 * Records a message going from the user to the connector, with the message text sent as the
	 * content field.
	 */
	public static void userToConnector(Context context, String content) {

		// Read from the application context's preferences rather than the passed context. An empty
		// string is sent when no conversation ID is stored.
		String conversationID = PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", "");
		
		final HashMap<String, String> event = new HashMap<String, String>();
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.CONNECTOR_SUCCESS);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_USER_CONNECTOR);
		event.put(JepAnalyticsUtil.EventKeys.USER_CONTEXT_CLIENT_VER, clientVersion);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, clientOs);
		// The language index is turned into a locale entry whose display name is upper-cased, so a
		// display name of "English" is sent as "ENGLISH".
		event.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, InternationalManager.getInstance().getLocalByLanguageIndex(languageIndex).getDisplayName().toUpperCase());
		event.put(JepAnalyticsUtil.EventKeys.JIOCARE_RELEASE_TYPE, releaseType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_PRODUCT, userProduct);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CONTENT, content);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, conversationID);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, userSource);
		// The active user is dereferenced directly, so an active user must exist when any event
		// here is built.
		event.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
		event.put(JepAnalyticsUtil.EventKeys.MESSAGE_TYPE, messageType);
		// Epoch milliseconds written as decimal text.
		event.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));

		logEvent(context, event);

	}
	
	/**
	 * Mirror of userToConnector for messages from the connector to the user. It uses subtype
	 * CONNECTOR-USER and adds an article_id that JioCareUtils derives from the same content.
	 */
	public static void ConnectorToUser(Context context, String content) {

		String conversationID = PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", "");
		
		final HashMap<String, String> event = new HashMap<String, String>();
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.CONNECTOR_SUCCESS);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_CONNECTOR_USER);
		event.put(JepAnalyticsUtil.EventKeys.USER_CONTEXT_CLIENT_VER, clientVersion);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, clientOs);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, InternationalManager.getInstance().getLocalByLanguageIndex(languageIndex).getDisplayName().toUpperCase());
		event.put(JepAnalyticsUtil.EventKeys.JIOCARE_RELEASE_TYPE, releaseType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_PRODUCT, userProduct);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_ARTICLE_ID, JioCareUtils.getArticleId(content));
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CONTENT, content);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, conversationID);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, userSource);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
		event.put(JepAnalyticsUtil.EventKeys.MESSAGE_TYPE, messageType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));

		logEvent(context, event);

	}
	
	/**
	 * Marks the start of channelling. It carries no content field, only the shared fields with
	 * subtype USER-CONNECTOR-CHANNELING-START.
	 */
	public static void channellingStart(Context context) {

		String conversationID = PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", "");
		
		final HashMap<String, String> event = new HashMap<String, String>();
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.CONNECTOR_SUCCESS);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_CHANNELING_START);
		event.put(JepAnalyticsUtil.EventKeys.USER_CONTEXT_CLIENT_VER, clientVersion);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, clientOs);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, InternationalManager.getInstance().getLocalByLanguageIndex(languageIndex).getDisplayName().toUpperCase());
		event.put(JepAnalyticsUtil.EventKeys.JIOCARE_RELEASE_TYPE, releaseType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_PRODUCT, userProduct);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, conversationID);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, userSource);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
		event.put(JepAnalyticsUtil.EventKeys.MESSAGE_TYPE, messageType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));

		logEvent(context, event);

	}
	
	/**
	 * Counterpart of channellingStart, sent with subtype USER-CONNECTOR-CHANNELING-END.
	 */
	public static void channellingEnd(Context context) {

		String conversationID = PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", "");
		
		final HashMap<String, String> event = new HashMap<String, String>();
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.CONNECTOR_SUCCESS);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_CHANNELING_END);
		event.put(JepAnalyticsUtil.EventKeys.USER_CONTEXT_CLIENT_VER, clientVersion);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, clientOs);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, InternationalManager.getInstance().getLocalByLanguageIndex(languageIndex).getDisplayName().toUpperCase());
		event.put(JepAnalyticsUtil.EventKeys.JIOCARE_RELEASE_TYPE, releaseType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_PRODUCT, userProduct);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, conversationID);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, userSource);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
		event.put(JepAnalyticsUtil.EventKeys.MESSAGE_TYPE, messageType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));

		logEvent(context, event);

	}
	
	/**
	 * Reports a client-side failure with severity CLIENT_RUNTIME_EXCEPTION_000. It carries the
	 * given content plus a fixed error_value.
	 */
	public static void clientException(Context context, String content) {

		String conversationID = PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", "");
		
		final HashMap<String, String> event = new HashMap<String, String>();
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.CLIENT_ERROR);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.AGENT_FEEDBACK_FAILURE);
		event.put(JepAnalyticsUtil.EventKeys.USER_CONTEXT_CLIENT_VER, clientVersion);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, clientOs);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, InternationalManager.getInstance().getLocalByLanguageIndex(languageIndex).getDisplayName().toUpperCase());
		event.put(JepAnalyticsUtil.EventKeys.JIOCARE_RELEASE_TYPE, releaseType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_PRODUCT, userProduct);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CONTENT, content);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, conversationID);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, userSource);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
		event.put(JepAnalyticsUtil.EventKeys.MESSAGE_TYPE, messageType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
		// The error value is the same literal for every call, whatever content is passed.
		event.put(JepAnalyticsUtil.EventKeys.ERROR_VALUE, "000_msg_not_sent");

		logEvent(context, event);

	}
	
	/**
	 * Reports a connector-side error with severity CONNECTOR-ERROR. It carries no content or
	 * error_value field.
	 */
	public static void feedbackFormError(Context context) {

		String conversationID = PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", "");
		
		final HashMap<String, String> event = new HashMap<String, String>();
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.CONNECTOR_ERROR);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.AGENT_FEEDBACK_FAILURE);
		event.put(JepAnalyticsUtil.EventKeys.USER_CONTEXT_CLIENT_VER, clientVersion);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, clientOs);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, InternationalManager.getInstance().getLocalByLanguageIndex(languageIndex).getDisplayName().toUpperCase());
		event.put(JepAnalyticsUtil.EventKeys.JIOCARE_RELEASE_TYPE, releaseType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_PRODUCT, userProduct);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, conversationID);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, userSource);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
		event.put(JepAnalyticsUtil.EventKeys.MESSAGE_TYPE, messageType);
		event.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));

		logEvent(context, event);

	}
	
	

	/**
	 * Sends the event only when SDKVersionUtil.hasMarshmallow() is true or the API level is
	 * exactly 19. On any other version the built map is discarded without notice.
	 */
	private static void logEvent(Context context, HashMap<String, String> event) {
		if (SDKVersionUtil.hasMarshmallow() || Build.VERSION.SDK_INT == 19) {
			DataGrinchApi.getInstance().logCustomData(context, event);
		}
	}

}

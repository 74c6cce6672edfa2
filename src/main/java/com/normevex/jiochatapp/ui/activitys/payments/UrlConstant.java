/*
 * Holds the payment web addresses; each of the three return URLs joins a domain read from the
 * common settings with a fixed path.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import app.core.RcsAppContext;


public class UrlConstant {

	/**
	 * Read once, when the class is first used, so RcsAppContext.instance and its settings must be
	 * ready by then; later changes to the setting are not picked up.
	 */
	private static String jioMoneyReturnUrlDomain = RcsAppContext.instance.getSettingsManager().getCommonSetting()
			.getJioMoneyReturnUrlDomain();

	public static final String SIGNUP_API = "";
	public static final String LOAD_MONEY = "";
	public static final String TERMS_AND_CONDITIONS_URL = "";
	public static final String NEED_HELP_URL = "";
	/**
	 * A domain D, for example, gives D/loadmoney.
	 */
	public static final String LOAD_MONEY_RETURN_URL = jioMoneyReturnUrlDomain + "/loadmoney";
	public static final String LIMIT_BREACH_RETURN_URL = jioMoneyReturnUrlDomain + "/limitbreach";
	public static final String SIGN_UP_RETURN_URL = jioMoneyReturnUrlDomain + "/signup";

}

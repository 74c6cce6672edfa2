/*
 * Builds the auto-register message as the active user's token turned into a string, with nothing
 * else added.
 */
package com.normevex.jiochatapp.utils;

import android.content.Context;

import app.core.RcsAppContext;

public class SmsUtils
{
        public static String prepareAutoRegisterMsg(final Context context)
        {
        	String message = "";
        	message = "" + RcsAppContext.instance.getActiveUser().token;
	        return message;
        }
}

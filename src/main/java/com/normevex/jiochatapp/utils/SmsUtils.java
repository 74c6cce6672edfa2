package com.normevex.jiochatapp.utils;

import android.content.Context;

import com.normevex.jiochatapp.application.RCSAppContext;

public class SmsUtils
{
        public static String prepareAutoRegisterMsg(final Context context)
        {
        	String message = "";
        	// Prefixing with "" turns a null token into the text "null" rather than throwing.
        	message = "" + RCSAppContext.getInstance().getAccount().token;
	        return message;
        }
}

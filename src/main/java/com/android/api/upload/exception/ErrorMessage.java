/*
 * Maps the three numeric error codes to fixed English messages in a static table filled once at
 * class load; looking up any other code returns null.
 */
package com.android.api.upload.exception;

import java.util.HashMap;

public class ErrorMessage {
	public static final int ERROR_CODE_NETWORK_INVALID=100;
	public static final int ERROR_CODE_MALFORMED_URL=101;
	public static final int ERROR_CODE_OPEN_CONNECTION=102;
	private static HashMap<Integer, String> errors;
	static{
		errors=new HashMap<Integer, String>();
		errors.put(ERROR_CODE_NETWORK_INVALID, "No network connection available");
		errors.put(ERROR_CODE_MALFORMED_URL, "Error URL");
		errors.put(ERROR_CODE_OPEN_CONNECTION, "Cannot connect to server");
	}
	
	public static String getErrorMessage(int code){
		return errors.get(code);
	}
}

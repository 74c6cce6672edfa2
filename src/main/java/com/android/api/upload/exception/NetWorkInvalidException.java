/*
 * Checked exception with no message or fields of its own.
 */
package com.android.api.upload.exception;

public class NetWorkInvalidException extends Exception {
	private static final long serialVersionUID = 1L;
}

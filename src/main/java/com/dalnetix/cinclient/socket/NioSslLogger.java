/*
 * Logger contract: error and debug messages, plus whether debug output is on.
 */
package com.dalnetix.cinclient.socket;

public interface NioSslLogger {
	boolean logDebugs();
	void error(String message);
	void error(String message, Throwable ex);
	void debug(String message);
}

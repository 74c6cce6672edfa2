package com.dalnetix.util;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.CinTracer;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs of the chat-protocol client, written through the client's tracer when one is set.
 */
public class CinLog {

	public static void cinLog(String text) {
		CinTracer tracer = CinClient.getTracer();
		if (tracer != null) {
			tracer.info(text);
		}
	}

	public static void cinLogException(Throwable e) {
		CinTracer tracer = CinClient.getTracer();
		if (tracer != null) {
			tracer.warn(stackTrace(e));
		}
	}

	public static void cinLogError(Throwable e) {
		cinLogException(e);
	}

	private static String stackTrace(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}

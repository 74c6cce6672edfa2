package com.dalnetix.cinclient;

/**
 * Where the chat-protocol client writes its traces (see CinClient.setTracer).
 */
public abstract class CinTracer {

	public abstract void info(String text);

	public abstract void info(String text, Object info);

	public abstract void warn(String text);

	public abstract void warn(String text, Object info);

	protected void print(String text) {
		System.out.print(text);
	}

	protected void println(String text) {
		System.out.println(text);
	}
}

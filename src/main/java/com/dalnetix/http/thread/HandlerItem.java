/*
 * A single unit of work that a handler thread runs by calling handle.
 */
package com.dalnetix.http.thread;

/**
 * 包含Handler方法的接口。
 * 
 * 
 */
public interface HandlerItem {

	public void handle();
}

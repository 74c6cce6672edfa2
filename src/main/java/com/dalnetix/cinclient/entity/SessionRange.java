/*
 * Plain record of a count together with start and end values.
 */
package com.dalnetix.cinclient.entity;

public final class SessionRange {

	public int count;

	public long end;
	public long start;
}

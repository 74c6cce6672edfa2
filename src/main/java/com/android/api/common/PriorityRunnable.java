/*
 * A Runnable ordered by priority, so a priority queue hands out higher values first. NORMAL is the
 * default level.
 */
package com.android.api.common;

/**
 * 请求线程
 */
public abstract class PriorityRunnable implements Comparable<PriorityRunnable>, Runnable {
	public static final int LOW = -1;
	public static final int NORMAL = 0;
	public static final int HIGH = 1;
	public static final int VERY_HIGH = 2;
	// 优先级，数字越大越先执行
	private int priority = NORMAL;

	public PriorityRunnable() {
		priority = NORMAL;
	}

	public PriorityRunnable(int priority) {
		this.priority = priority;
	}

	@Override
	public int compareTo(PriorityRunnable other) {
		int otherPriority = other.getPriority();
		// The result is other minus this: HIGH against NORMAL gives 0 - 1 = -1, so HIGH sorts
		// ahead.
		return otherPriority - this.priority;
	}

	public int getPriority() {
		return priority;
	}
}

/*
 * Contract between a task queue and the worker that runs each task it takes.
 */
package com.normevex.jiochatapp.task;

/**
 * 异步队列接口
 */
public interface ITaskQueueInterface {
	void doWork(Task task);
	void goOnWork();
}

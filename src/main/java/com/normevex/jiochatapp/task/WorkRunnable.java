package com.normevex.jiochatapp.task;

import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

/**
 * One queued task's work, posted by TaskQueueEngine.doWork on the main looper while the queue
 * thread waits: the request stored in the task as bytes is sent again through the engine's
 * broker, with the task's object as the transaction's state object (the broker's reply then
 * calls setResult/goOnWork). Bytes that do not hold a whole request send nothing, so the wait
 * ends by its timeout.
 */
public class WorkRunnable implements Runnable {
	private final TaskQueueEngine engine;
	private final Task task;

	public WorkRunnable(TaskQueueEngine engine, Task task) {
		this.engine = engine;
		this.task = task;
	}

	@Override
	public void run() {
		Object message = CinMessageReader.parse((byte[]) task.getContent());
		if (message instanceof CinRequest) {
			engine.broker.sendRequestWithObj((CinRequest) message, task.object);
		}
	}
}

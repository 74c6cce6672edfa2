/*
 * Holds one queued job: an int type, a payload, a key for matching and an id that locates its
 * stored row. Two tasks count as equal when type and key match, and that is what queue removal
 * uses to find a task.
 */
package com.normevex.jiochatapp.task;

import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.database.dao.TaskQueueDAO;

/**
 * 队列任务对象
 */
public class Task {
	public int taskType;
	public Object content;
	public String key;
	public Object object;
	public String taskId;

	public Task(int taskType, final Object content) {
		super();
		this.taskType = taskType;
		this.content = content;
		// A fresh random hex id, so tasks built here get distinct ids even when they share a key.
		taskId = CinHelper.getHexUUID();
	}
	
	
	
	public Task(String taskId,int taskType, final Object content) {
		super();
		this.taskType = taskType;
		this.content = content;
		this.taskId = taskId;
	}



	public int getType()
	{
		return taskType;
	}
	
	public void deleteTask()
	{
		// Deletes the stored row by taskId through the app content resolver; in-memory queues are
		// not touched here.
		TaskQueueDAO.delete(AppContextHolder.instance.getContext().getContentResolver(),taskId);
	}
	
	public Object getContent() {
		return content;
	}
	
	
	
	public final static int TASK_DEFAULT = 0;
	public final static int TASK_TYPE_FAVORITE_MSG_GET = 1;
	public final static int TASK_TYPE_GET_USER_ID = 2;
	public final static int TASK_TYPE_GET_CARD = 3;
	public final static int TASK_TYPE_GET_GROUP_INIT = 4;
	public final static int TASK_TYPE_GET_MESSAGE_HISTORY = 5;
	public final static int TASK_TYPE_GET_CARD_IN_GROUP = 6;
	public final static int TASK_TYPE_GET_PUBLICACCOUNT_CARD = 7;
	public final static int TASK_TYPE_WELROLIX_EVENT = 8;

	@Override
	public boolean equals(Object o) {
		// A non-Task argument or a null key throws inside the try, is logged, and the method
		// returns false.
		try {
			Task e = (Task)o;
			if(taskType == e.taskType && key.equals(e.key))
				return true;
		} catch (Exception e) {
			FinLog.logException(e);
		}
		
		return false;
		
	}
	
	

}

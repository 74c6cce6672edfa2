package com.android.api.utils.android;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The app's processes and its top screen, as the activity manager reports them.
 */
public class ProcessUtil {

	/** True when a process of that name (the main process, ":CMCoreService" ...) runs. */
	public static boolean isRunning(Context context, String processName) {
		return findProcess(context, processName) != null;
	}

	/** True when the process of that name runs in the foreground. */
	public static boolean isProcessInFront(Context context, String processName) {
		ActivityManager.RunningAppProcessInfo process = findProcess(context, processName);
		return process != null
				&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	/** The class name of the activity on top of the front task; null when none is known. */
	@SuppressWarnings("deprecation")
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0).topActivity.getClassName();
	}

	private static ActivityManager.RunningAppProcessInfo findProcess(Context context, String processName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (processName.equals(process.processName)) {
					return process;
				}
			}
		}
		return null;
	}
}

/*
 * Static holder for the current tab index and for the start and end timestamps of tab viewing and
 * of the app's time in the foreground. Callers set and read these values, and
 * getTimeDiffInMilliSecond turns a pair into a duration. The two update methods ignore the values
 * passed to them.
 */
package com.normevex.jiochatapp.manager;

import android.content.ContentValues;

public class AnaliyticsManager {
	/**
	 * All values are static, shared by the whole process, and read as 0 until they are first set.
	 */
	private static long currentTabStartTime = 0;
	
	private static long currentTabEndTime = 0;

	private static long appForegroundStartTime = 0;

	private static long appForegroundEndTime = 0;
	
	private static int currentTabIndex = 0;
	
	public static void setCurrentTabStartTime(long currentTabStartTime){
		AnaliyticsManager.currentTabStartTime = currentTabStartTime;
	}
	
	public static void setCurrentTabEndTime(long currentTabEndTime){
		AnaliyticsManager.currentTabEndTime = currentTabEndTime;
	}
	
	public static void setAppForegroundStartTime(long appForegroundStartTime){
		AnaliyticsManager.appForegroundStartTime = appForegroundStartTime;
	}
	
	public static void setAppForegroundEndTime(long appForegroundEndTime){
		AnaliyticsManager.appForegroundEndTime = appForegroundEndTime;
	}
	
	public static long getAppForegroundStartTime(){
		return appForegroundStartTime;
	}
	
	public static long getAppForegroundEndTime(){
		return appForegroundEndTime;
	}
	
	public static long getCurrentTabStartTime(){
		return currentTabStartTime;
	}
	
	public static long getCurrentTabEndTime(){
		return currentTabEndTime;
	}
	
	public static int getCurrentTabIndex(){
		return currentTabIndex;
	}
	
	public static void setCurrentTabIndex(int currentTabIndex){
		AnaliyticsManager.currentTabIndex = currentTabIndex;
	}
	
	/**
	 * Returns plain end minus start with no check: start 1000 and end 4000 give 3000, and an end
	 * before the start gives a negative result.
	 */
	public static long getTimeDiffInMilliSecond(long startTime,long endTime){
		return endTime - startTime; 
	}
	
	public static void updateTabTime(ContentValues values)
	{
		
	}
	
	public static void updateAppForegroundTime(ContentValues values)
	{
		
	}
}

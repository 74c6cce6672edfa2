package com.android.api.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import broadcast.BroadcastManager;
import broadcast.BroadcastFactory;

public abstract class IAppContext {
	
	protected Context context = null;
	private BroadcastManager mBroadcase = null;
	public HandlerThread handlerThread = null;
	public Handler workHandler = null;
	public Handler mHandler = null;
	
	/**
	 * Each instance starts its own "CoreThread" looper thread; nothing here quits it, so every
	 * construction leaves one more live thread.
	 */
	public IAppContext(Context c){
		mBroadcase = new BroadcastManager();
		// The listener is cleared before the factory result is assigned, so it stays null if
		// create throws.
		mBroadcase.listener = null;
		mBroadcase.listener = BroadcastFactory.create(c);
		context = c;
		// mHandler runs posted work on the main thread, workHandler on CoreThread.
		mHandler = new Handler(Looper.getMainLooper());
		handlerThread = new HandlerThread("CoreThread");
		handlerThread.start();   
		workHandler = new Handler(handlerThread.getLooper());  
	}
	
	public BroadcastManager getBroadcast(){
		return mBroadcase;
	}
	
	public Context getContext(){
		return context;
	}
	
	public abstract void init();
}

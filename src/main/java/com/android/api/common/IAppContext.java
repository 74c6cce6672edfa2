/*
 * Base for an app-wide context. The constructor binds a DataBroadcast to the
 * LocalBroadcastManager, keeps a main-thread Handler, and starts a thread named CoreThread whose
 * workHandler runs posted work off the main thread; subclasses supply init().
 */
package com.android.api.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.api.broadcast.DataBroadcast;

public abstract class IAppContext {
	
	public Context context = null;
	private DataBroadcast mBroadcase = null;
	public HandlerThread handlerThread = null;
	public Handler workHandler = null;
	public Handler mHandler = null;
	
	public IAppContext(Context c){
		mBroadcase = new DataBroadcast();
		mBroadcase.listener = null;
		mBroadcase.listener = LocalBroadcastManager.getInstance(c);
		context = c;
		mHandler = new Handler(Looper.getMainLooper());
		handlerThread = new HandlerThread("CoreThread");
		handlerThread.start();   
		// getLooper() waits for the started thread to set up its looper, so start() must come
		// first.
		workHandler = new Handler(handlerThread.getLooper());  
	}
	
	public DataBroadcast getBroadcast(){
		return mBroadcase;
	}
	
	public Context getContext(){
		return context;
	}
	
	public abstract void init();
}

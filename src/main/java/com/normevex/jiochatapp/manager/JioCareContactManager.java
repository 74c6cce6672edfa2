/*
 * Keeps an in-memory map from mobile number to public id, loaded from JioCareContactDAO at
 * construction, and answers membership and id lookups from it. It also listens for the update
 * broadcast and hands the list that broadcast carries to JioCareUpdateTask on the shared thread
 * pool. A static flag lets only one update be started at a time.
 */
package com.normevex.jiochatapp.manager;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dalnetix.https.ThreadPoolWrap;
import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.contact.JioCareContactDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

public class JioCareContactManager implements DataBroadcasterListener{
	
	ContentResolver mCr;
	private BroadcastReceiver mReceiver;
	/**
	 * Lookups need an exact string match on the number; an absent number gives null from
	 * getPublicIdByMobileNo and false from isJioCareNo.
	 */
	HashMap<String,Long> mJioCareNumbers=new HashMap<String,Long>();
	/**
	 * This flag is static, so it is shared across instances. While it is set, later update
	 * broadcasts are dropped, not queued; it is reset outside this class, or here when the pool
	 * throws on rejecting the update task.
	 */
	static boolean isRunning=false;
	public JioCareContactManager(ContentResolver cr){
		mCr=cr;
		registerReceiver();
		mJioCareNumbers.putAll(JioCareContactDAO.getAllJioCareContactsList(cr));
	}
	@Override
	public void onReceive(String action, int requestCode, Bundle data) {
		if ("NOTIFY_JIO_CARE_CONTACT_UPDATE".equals(action)) {
			if(!isRunning){
				isRunning=true;
				ArrayList mJioCareContactList=(ArrayList)data.getSerializable("data");
				JioCareUpdateTask jioCareUpdateTask=new JioCareUpdateTask(this,mJioCareContactList);
				try {
					// If the pool rejects the task, the flag is cleared so the next update
					// broadcast can try again.
					ThreadPoolWrap.getThreadPool().executeTask(jioCareUpdateTask);
				} catch(RejectedExecutionException e) {
					FinLog.logException(e);
					isRunning=false;
				}
			}
		}
	}  

	private void registerReceiver() {
		mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("NOTIFY_JIO_CARE_CONTACT_UPDATE");
		RcsAppContext.instance.getBroadcast().registerReceiver(mReceiver, localIntentFilter);
	}

	public Long getPublicIdByMobileNo(String mobileNo){
		return mJioCareNumbers.get(mobileNo);
	}
	
	public boolean isJioCareNo(String mobileNo){
		return mJioCareNumbers.containsKey(mobileNo);
	}

}

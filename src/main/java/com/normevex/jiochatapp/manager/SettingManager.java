/*
 * Owns the app's settings objects: common settings and the avatar index are built at construction,
 * user settings on initUser or on the first getUserSetting. Each getter rebuilds its object from
 * the stored context when the field is null. The instance also listens for the
 * NOTIFY_UPDATE_SETTINGS broadcast and copies the key and value it carries into the application's
 * settings cache.
 */
package com.normevex.jiochatapp.manager;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.android.api.common.IAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.table.SettingTable;
import com.normevex.jiochatapp.settings.AvatarIndex;
import settings.AppSettings;
import settings.ServiceSettings;

public class SettingManager implements DataBroadcast.DataBroadcasterListener {
	private AppSettings commonSetting;
	private ServiceSettings userSetting;
	private BroadcastReceiver receiver;
	private AvatarIndex mAvatarIndex;
	private Context mContext;
	
	public SettingManager(Context context,IAppContext iAppContext){
		commonSetting = new AppSettings(context, SettingTable.CONTENT_URI_COMMON);
		mAvatarIndex = new AvatarIndex(context);
		mContext = context;
		// Registers with the broadcast helper of the given app context; the filter's one action is
		// NOTIFY_UPDATE_SETTINGS, which onReceive checks again.
		this.receiver = iAppContext.getBroadcast().getReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("NOTIFY_UPDATE_SETTINGS");
		iAppContext.getBroadcast().registerReceiver(receiver, intentFilter);
	}

	public void initUser(Context context){
		// Replaces any user settings already held, including one passed to setUserSetting.
		userSetting = new ServiceSettings(context, SettingTable.CONTENT_URI_USER);
	}
	
	public ServiceSettings getUserSetting() {
		if(userSetting == null) {
			userSetting = new ServiceSettings(mContext, SettingTable.CONTENT_URI_USER);
		}
		return userSetting;
	}
	
	public AppSettings getCommonSetting(){
		if(commonSetting == null) {
			commonSetting = new AppSettings(mContext, SettingTable.CONTENT_URI_COMMON);
		}
		return commonSetting;
	}
	
	public AvatarIndex getAvatarIndex(){
		if(mAvatarIndex == null) {
			mAvatarIndex = new AvatarIndex(mContext);
		}
		return mAvatarIndex;
	}

	public void setUserSetting(ServiceSettings userSetting) {
		// Passing null makes the next getUserSetting build a fresh instance from mContext.
		this.userSetting = userSetting;
	}

	@Override
	public void onReceive(String action, int resultCode, Bundle bundle) {
        if (action.equals("NOTIFY_UPDATE_SETTINGS")) {
            // Both are read as strings; a missing entry yields null from getString.
            String key = bundle.getString("key");
            String value = bundle.getString("value");
             RCSApplication.getInstance().settingsCache.put(key, value);
        }
    }
}

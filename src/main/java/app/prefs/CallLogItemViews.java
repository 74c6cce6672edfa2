package app.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.api.broadcast.DataBroadcast;
import com.android.api.common.IAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.table.SettingTable;

import settings.AppSettings;
import settings.ServiceSettings;

/**
 * The settings manager of a process's context: the common settings (getSettings), the signed-in
 * user's settings (getServiceSettings, rebuilt for each user) and the avatar index (appSettings).
 * A value set in the other process reaches this one as NOTIFY_UPDATE_SETTINGS and goes into the
 * shared settings cache.
 */
public final class CallLogItemViews implements DataBroadcast.DataBroadcasterListener {
    public Context context;
    public AppSettings settings;
    public ServiceSettings baseSettings;
    public AppSettings appSettings;
    public BroadcastReceiver receiver;

    public CallLogItemViews(Context context, IAppContext appContext) {
        this.settings = new AppSettings(context, SettingTable.CONTENT_URI_COMMON);
        this.appSettings = new AppSettings(context);
        this.context = context;
        this.receiver = appContext.getBroadcast().getReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_UPDATE_SETTINGS");
        appContext.getBroadcast().registerReceiver(this.receiver, filter);
    }

    /** The common settings (country, theme, versions, region, last login ...). */
    public final AppSettings getSettings() {
        if (this.settings == null) {
            this.settings = new AppSettings(this.context, SettingTable.CONTENT_URI_COMMON);
        }
        return this.settings;
    }

    public final AppSettings getAppSettings() {
        return getSettings();
    }

    /** The signed-in user's settings; set baseSettings to null to read them for a new user. */
    public final ServiceSettings getServiceSettings() {
        if (this.baseSettings == null) {
            this.baseSettings = new ServiceSettings(this.context, SettingTable.CONTENT_URI_USER);
        }
        return this.baseSettings;
    }

    public final ServiceSettings getBaseSettings() {
        return getServiceSettings();
    }

    /** The readable twin's names: getCommonSetting = the common settings. */
    public final AppSettings getCommonSetting() {
        return getSettings();
    }

    /** The core's name of the common settings (the emoticon list versions: PushNotifyHandler). */
    public final AppSettings getGlobal() {
        return getSettings();
    }

    /** The readable twin's and callers' names of the user's settings. */
    public final ServiceSettings getUserSetting() {
        return getServiceSettings();
    }

    public final ServiceSettings getUserSettings() {
        return getServiceSettings();
    }

    public final ServiceSettings getPreferences() {
        return getServiceSettings();
    }

    public final ServiceSettings getConfig() {
        return getServiceSettings();
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle bundle) {
        if ("NOTIFY_UPDATE_SETTINGS".equals(action)) {
            RCSApplication.instance.settingsCache.put(bundle.getString("key"), bundle.getString("value"));
        }
    }
}

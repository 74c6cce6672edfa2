/*
 * Stores settings as text values by key in a table reached through a ContentResolver and
 * SettingDAO, with a cache on the application object in front. Reads look in settingsCache first,
 * otherwise query the store and cache the result, even a null for a missing key, and the typed
 * getters parse that text. Every write goes to the store, then the cache, then a change notice: a
 * command to CoreService inside the core service process, otherwise a packet through the main
 * listener. The same four Object fields also serve a second use, keeping a ScoJob on a handler,
 * and the constructor decides which use applies.
 */
package settings;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import com.twilio.audioswitch.android.Logger;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.SettingDAO;
import com.normevex.jiochatapp.service.CoreService;

import bluetooth.ScoJob;
import logging.ViewHelper;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

public abstract class SettingsBase {
    /**
     * Settings use: the Context. ScoJob use: the pending ScoJob, or null.
     */
    public Object context;
    /**
     * Settings use: the RCSApplication holding settingsCache. ScoJob use: the Logger.
     */
    public Object app;
    /**
     * Settings use: the current process's name. ScoJob use: the Handler that jobs are posted to.
     */
    public Object processName;
    /**
     * Settings use: the table URI. ScoJob use: the ViewHelper.
     */
    public Object uri;

    /**
     * For the ScoJob use only; context starts null, so no job is pending, and the settings methods
     * need the other constructor.
     */
    public SettingsBase(Logger logger, Handler handler, ViewHelper helper) {
        this.app = logger;
        this.processName = handler;
        this.uri = helper;
    }

    public SettingsBase(Context context, Uri uri) {
        this.context = context;
        this.app = RCSApplication.instance;
        this.processName = RCSApplication.getCurrentProcessName();
        this.uri = uri;
    }

    /**
     * No-op when no job is pending; otherwise it removes the job from the handler before it runs
     * and forgets it.
     */
    public final void cancelScoJob() {
        ScoJob job = (ScoJob)this.context;
        if(job != null) {
            ((Handler)this.processName).removeCallbacks(job);
            this.context = null;
            ((Logger)this.app).d("BluetoothScoJob", "Canceled bluetooth sco job");
        }
    }

    /**
     * Replaces any pending job, so at most one ScoJob waits on the handler; the new one runs when
     * the handler's looper reaches it.
     */
    public final void scheduleScoJob() {
        ScoJob job = (ScoJob)this.context;
        if(job != null) {
            ((Handler)this.processName).removeCallbacks(job);
        }

        this.context = new ScoJob(this);
        ((Handler)this.processName).post((ScoJob)this.context);
        ((Logger)this.app).d("BluetoothScoJob", "Scheduled bluetooth sco job");
    }

    /**
     * Only the exact text "true" reads as true; any other stored text reads as false. A stored
     * result is cached as a string, so later reads skip the lookup; a missing key gives the
     * caller's default.
     */
    public final boolean getBoolean(String key, boolean defValue) {
        RCSApplication application = (RCSApplication)this.app;
        if(application.settingsCache.containsKey(key)) {
            // A cached null marks a key the store lacked; it is dropped so the next read queries
            // the store again, and the default is returned.
            if(application.settingsCache.get(key) != null) {
                return Boolean.valueOf((String)application.settingsCache.get(key));
            } else {
                application.settingsCache.remove(key);
                return defValue;
            }
        }

        String value = getString(key, null);
        boolean resultValue;
        if(value != null) {
            resultValue = value.equals("true") ? true : false;
            // The cache keeps "true" or "false", so "TRUE" in the store becomes "false" after one
            // read.
            application.settingsCache.put(key, String.valueOf(resultValue));
        } else {
            resultValue = defValue;
        }

        return resultValue;
    }

    /**
     * The default comes first here and in getLong, the reverse of getString and getBoolean. Stored
     * text must parse as an int: "42" gives 42, while "4.2" throws NumberFormatException.
     */
    public final int getInt(int defValue, String key) {
        RCSApplication application = (RCSApplication)this.app;
        if(application.settingsCache.containsKey(key)) {
            if(application.settingsCache.get(key) != null) {
                return Integer.valueOf((String)application.settingsCache.get(key));
            } else {
                application.settingsCache.remove(key);
                return defValue;
            }
        } else {
            String value = getString(key, null);
            int resultValue;
            if(value != null) {
                resultValue = Integer.valueOf(value);
                application.settingsCache.put(key, String.valueOf(resultValue));
            } else {
                resultValue = defValue;
            }

            return resultValue;
        }
    }

    /**
     * Same caching as getInt; "9000000000" fits here, though getInt would throw on it.
     */
    public final long getLong(long defValue, String key) {
        RCSApplication application = (RCSApplication)this.app;
        if(application.settingsCache.containsKey(key)) {
            if(application.settingsCache.get(key) != null) {
                return Long.valueOf((String)application.settingsCache.get(key));
            } else {
                application.settingsCache.remove(key);
                return defValue;
            }
        } else {
            String value = getString(key, null);
            long resultValue;
            if(value != null) {
                resultValue = Long.valueOf(value);
                application.settingsCache.put(key, String.valueOf(resultValue));
            } else {
                resultValue = defValue;
            }

            return resultValue;
        }
    }

    /**
     * Unlike the typed getters, this leaves a cached null in place and answers it with the
     * caller's default.
     */
    public final String getString(String key, String defValue) {
        RCSApplication application = (RCSApplication)this.app;
        if(application.settingsCache.containsKey(key)) {
            String cachedValue = (String)application.settingsCache.get(key);
            return cachedValue != null ? cachedValue : defValue;
        } else {
            String resultValue = SettingDAO.get(((Context) this.context).getContentResolver(), (Uri) this.uri, key);

            // Caching even a null result spares later getString calls for a missing key the store
            // query.
            application.settingsCache.put(key, resultValue);

            if(resultValue == null) {
                resultValue = defValue;
            }

            return resultValue;
        }
    }

    /**
     * Writes exactly "true" or "false", the text getBoolean maps back.
     */
    public final void setBoolean(String key, boolean value) {
        this.setString(key, value ? "true" : "false");
    }

    public final void setInt(int value, String key) {
        this.setString(key, String.valueOf(value));
    }

    public final void setLong(long value, String key) {
        this.setString(key, String.valueOf(value));
    }

    /**
     * The store is written before the cache, and the notice carries the key and the value; a null
     * value is passed on as given.
     */
    public final void setString(String key, String value) {
        SettingDAO.put(((Context) this.context).getContentResolver(), (Uri) this.uri, key, value);

        ((RCSApplication)this.app).settingsCache.put(key, value);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("value", value);
        // Inside the core service process the notice goes to CoreService as a command; in any
        // other process it is sent as a packet through the main listener.
        if(!TextUtils.isEmpty((String)this.processName) && ((String)this.processName).equals("com.normevex.jiochatapp:CMCoreService")) {
            CoreService.sendCommand("NOTIFY_UPDATE_SETTINGS", 1048579, bundle);
        } else {
            RcsAppContext rcsAppContext = RcsAppContext.instance;
            // Before RcsAppContext.instance exists no packet is sent, though the store and cache
            // are already updated.
            if(rcsAppContext != null) {
                CoreServiceConnection packetDispatcher = rcsAppContext.getMainListener();
                CinMessage packet = new CinMessage((byte)-121);
                packet.add(new CinHeader(key, (byte) 18));
                packet.add(new CinHeader(value, (byte) 19));
                packetDispatcher.send(packet);
            }
        }

    }

    /** The callers' put names of the setters (same arguments). */
    public final void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    public final void putInt(int value, String key) {
        setInt(value, key);
    }

    public final void putLong(long value, String key) {
        setLong(value, key);
    }

    public final void putString(String key, String value) {
        setString(key, value);
    }

    public abstract void onLoad();

    public abstract void onUnload();

    /**
     * Leaves all four fields null.
     */
    public SettingsBase() {
    }
}

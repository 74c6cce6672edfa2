/*
 * Stand-in for Tray's net.grandcentrix.tray.provider.ContentProviderStorage (net.grandcentrix.tray:tray
 * is not served here). Tray keeps a module's items in a content provider that every process of the
 * app reads; this stand-in keeps them in the app's SharedPreferences file "tray_<module>", opened
 * again at each call with MODE_MULTI_PROCESS so that a value one process wrote (the core's logon
 * credentials) is read fresh from the file in the other.
 */
package net.grandcentrix.tray.provider;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.TrayStorage;

public class ContentProviderStorage extends TrayStorage {
    private static final String VERSION_KEY = "__tray_version";
    private final Context context;
    private final String name;

    public ContentProviderStorage(Context context, String module, TrayStorage.Type type) {
        this.context = context;
        name = "tray_" + module;
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences preferences() {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    @Override
    public String get(String key) {
        return preferences().getString(key, null);
    }

    @Override
    public boolean put(String key, String value) {
        return preferences().edit().putString(key, value).commit();
    }

    @Override
    public boolean contains(String key) {
        return preferences().contains(key);
    }

    @Override
    public int getVersion() {
        return preferences().getInt(VERSION_KEY, 0);
    }

    @Override
    public boolean setVersion(int version) {
        return preferences().edit().putInt(VERSION_KEY, version).commit();
    }

    @Override
    public boolean remove(String key) {
        return preferences().edit().remove(key).commit();
    }

    @Override
    public boolean clear() {
        int version = getVersion();
        return preferences().edit().clear().putInt(VERSION_KEY, version).commit();
    }
}

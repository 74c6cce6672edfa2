/*
 * Gathers unrelated helpers in one class: a SQLite open-helper factory that delegates to the
 * framework factory, a Retrofit callback that turns a login response into a NOTIFY_NEW_TOKEN
 * broadcast, and an SLF4J logger factory that hands out a no-op logger. It also checks push
 * bundles for a pt_id, forwards push messages to CleverTap's handler, and allocates and recycles
 * bitmaps directly. Other methods answer platform queries (call adapters, parameter names, default
 * methods) with fixed results. getInstance lazily creates one shared instance through the int
 * constructor.
 */
package androidx.work;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;


import app.core.RcsAppContext;


import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import defaults.Defaults;
import defaults.Entry;
import defaults.Registry;


import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;


import login.LoginResponseBody;


import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.helpers.NOPLogger;

import com.clevertap.android.sdk.pushnotification.PushNotificationHandler;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.ViewHelper;

public class c0_2 implements SupportSQLiteOpenHelper.Factory, Callback<LoginResponseBody>, org.slf4j.ILoggerFactory {
    public static JSONObject sessionData;

    public c0_2() {
        new Registry();
        Entry entry = new Entry();
        entry.first = Defaults.first;
        entry.second = Defaults.second;
        entry.count = 0;
    }

    public static c0_2 instance;

    /**
     * The first call creates the instance with the int constructor; later calls return that same
     * object.
     */
    public static c0_2 getInstance() {
        if (instance == null) {
            instance = new c0_2(0);
        }
        return instance;
    }

    /**
     * Checks if the bundle contains a non-null, non-zero pt_id.
     *
     * @param dataBundle the push message bundle
     * @return true if pt_id is present and valid
     */
    public static boolean isPtIdPresent(final Bundle dataBundle) {
        String ptId = dataBundle.getString("pt_id");
        // getString yields null for a missing key, and the checks reject null, empty and "0", e.g.
        // "12" gives true and "0" gives false.
        return !("0".equals(ptId)) && ptId != null && !ptId.isEmpty();
    }

    /**
     * The invoke time is stamped on extras before any handling. Returns the push handler's answer
     * (true only for CleverTap messages).
     */
    public synchronized boolean handlePushNotification(Context context, String fcm_or_hms, Bundle extras) {
        extras.putLong("omr_invoke_time_in_millis", System.currentTimeMillis());

        // CleverTap's own push handler renders it (and tells whether it came from CleverTap).
        return PushNotificationHandler.getPushNotificationHandler().onMessageReceived(context, extras, fcm_or_hms);
    }

    public void put(Bitmap bitmap) {
        // Recycles instead of storing, so no later get returns this bitmap.
        bitmap.recycle();
    }

    public Bitmap get(int width, int height, Bitmap.Config config) {
        // Always allocates a new bitmap of the requested size and config; getDirty does the same.
        return Bitmap.createBitmap(width, height, config);
    }

    // (datastore's no-op corruption handler: CorruptionException is an IOException; datastore is
    // not in the build and nothing hands one on here)
    public Object c(java.io.IOException ex) {
        // sneakyThrow always throws, so this never returns, and the caller sees the IOException
        // itself, unwrapped.
        throw sneakyThrow(ex);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        String name = configuration.name;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        Context context = configuration.context;
        boolean useNoBackupDirectory = configuration.useNoBackupDirectory;
        boolean allowDataLossOnRecovery = configuration.allowDataLossOnRecovery;
        // The framework helper itself is the library's (package-private): its factory makes it.
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }

    public void update(byte[] key, Object stateIn, MessageDigest messageDigest) {
    }

    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public org.slf4j.Logger getLogger(String name) {
        // Every name gets the same no-op logger, so SLF4J output routed here is discarded.
        return NOPLogger.NOP_LOGGER;
    }

    public void trimMemory(int code) {
    }

    public void clearMemory() {
    }

    public List createCallAdapters(Executor callbackExecutor) {
        // Exactly one adapter factory, bound to the given executor.
        return Collections.singletonList(new retrofit2.ExecutorCallAdapterFactory(callbackExecutor));
    }

    public List defaultCallAdapters() {
        return Collections.emptyList();
    }

    public String parameterName(Method method, int index) {
        // Numbers parameters from 1, so index 0 gives "parameter #1".
        return "parameter #" + (index + 1);
    }

    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object instance, Object[] args)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Always throws AssertionError, whatever method is passed.
        throw new AssertionError();
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }

    @Override
    public void onFailure(Call<LoginResponseBody> call, Throwable th) {
        // A transport failure broadcasts NOTIFY_NEW_TOKEN with code 1048580 and no extras, the
        // same signal onResponse sends for a null body or a JSON error.
        RcsAppContext.instance.getBroadcast().send("NOTIFY_NEW_TOKEN", 1048580, null);
    }

    @Override
    public void onResponse(Call<LoginResponseBody> call, Response<LoginResponseBody> response) {
        LoginResponseBody evLoginResponseBody = (LoginResponseBody) response.body();
        if (evLoginResponseBody == null) {
            RcsAppContext.instance.getBroadcast().send("NOTIFY_NEW_TOKEN", 1048580, null);
        } else {
            try {
                Bundle bundle = new Bundle();
                // Builds session JSON from the active user's id and name plus the response's
                // session id, token and domain, then sends it as the session_data string with code
                // 1048579. RcsAppContext.instance and its activeUser must be non-null here.
                JSONObject sessionJson = new JSONObject();
                sessionJson.put("userid", String.valueOf(RcsAppContext.instance.activeUser.userId));
                sessionJson.put("sessionid", evLoginResponseBody.getSessionId());
                sessionJson.put("token", evLoginResponseBody.getToken());
                sessionJson.put("domain", evLoginResponseBody.getDomain());
                sessionJson.put("name", RcsAppContext.instance.activeUser.name);
                bundle.putString("session_data", sessionJson.toString());
                RcsAppContext.instance.getBroadcast().send("NOTIFY_NEW_TOKEN", 1048579, bundle);
            } catch (JSONException e) {
                RcsAppContext.instance.getBroadcast().send("NOTIFY_NEW_TOKEN", 1048580, null);
            }
        }
    }

    /**
     * Sets no state; used by getInstance and by c_2's handler field.
     */
    public c0_2(int i) {
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

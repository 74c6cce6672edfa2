package androidx.work;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.datastore.core.CorruptionException;

import app.core.RcsAppContext;

import caching.CacheHook;

import dbhelper.OpenHelper;
import dbhelper.OpenHelperCallback;
import dbhelper.OpenHelperConfiguration;
import dbhelper.OpenHelperFactory;

import defaults.Defaults;
import defaults.Entry;
import defaults.Registry;

import imaging.BitmapAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import logging.LogWriter;
import logging.LogWriterFactory;

import login.LoginResponseBody;

import notifications.NotificationHook;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.helpers.NOPLogger;

import pushsdk.CleverTapClient;

import pushtasks.PushEventTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.ViewHelper;

/**
 * One class serves many callback interfaces. Most methods keep no state.
 */
public class c0_2 implements OpenHelperFactory, Callback<LoginResponseBody>, BitmapAllocator, CacheHook, LogWriterFactory, NotificationHook, androidx.datastore.core.a_2 {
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
     * Created lazily through the int constructor, which does nothing, not through the default one.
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
        // "0", null and an empty string all count as absent. "0".equals is evaluated first and is
        // null-safe.
        String ptId = dataBundle.getString("pt_id");
        return !("0".equals(ptId)) && ptId != null && !ptId.isEmpty();
    }

    /**
     * The invoke time is stamped on extras before any handling. Returns true only for CleverTap
     * messages, even when no client exists for the account.
     */
    public synchronized boolean handlePushNotification(Context context, String fcm_or_hms, Bundle extras) {
        extras.putLong("omr_invoke_time_in_millis", System.currentTimeMillis());

        boolean fallbackToCT = false;
        // A missing wzrk_acct_id is passed as an empty string.
        CleverTapClient ctInstance = CleverTapClient.getInstance(context, extras.getString("wzrk_acct_id", ""));

        if (CleverTapClient.getNotificationInfo(extras).fromCleverTap) {
            if (ctInstance != null) {
                ctInstance.config.logger.verbose("PushProvider", fcm_or_hms + "received notification from CleverTap: " + extras.toString());

                isPtIdPresent(extras);
                "signedcall".equals(extras.getString("source"));
                PushEventTask trackPushEventTask = new PushEventTask();
                ctInstance.handlePushTask(trackPushEventTask, context, extras);
            } else {
                extras.toString();
                ViewHelper.trace();
                ViewHelper.trace();
            }
            fallbackToCT = true;
        }

        return fallbackToCT;
    }

    @Override
    public void put(Bitmap bitmap) {
        // Recycles instead of pooling, so the bitmap must not be used after put.
        bitmap.recycle();
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // Always allocates a new bitmap; getDirty does the same.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Object c(CorruptionException ex) {
        // sneakyThrow always throws. The outer throw only ends the method.
        throw sneakyThrow(ex);
    }

    @Override
    public OpenHelper create(OpenHelperConfiguration configuration) {
        String name = configuration.name;
        OpenHelperCallback callback = configuration.callback;
        Context context = configuration.context;
        boolean useNoBackupDirectory = configuration.useNoBackupDirectory;
        boolean allowDataLossOnRecovery = configuration.allowDataLossOnRecovery;
        return new androidx.sqlite.db.framework.f_2(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery);
    }

    @Override
    public void update(byte[] key, Object stateIn, MessageDigest messageDigest) {
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public LogWriter getLogger(String name) {
        // Every logger returned discards its output.
        return NOPLogger.NOP_LOGGER;
    }

    @Override
    public void trimMemory(int code) {
    }

    @Override
    public void clearMemory() {
    }

    public List createCallAdapters(Executor callbackExecutor) {
        return Collections.singletonList(new retrofit2.r_2(callbackExecutor));
    }

    public List defaultCallAdapters() {
        return Collections.emptyList();
    }

    public String parameterName(Method method, int index) {
        // 1-based: index 0 gives "parameter #1".
        return "parameter #" + (index + 1);
    }

    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object instance, Object[] args)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        throw new AssertionError();
    }

    /**
     * Default methods are never reported, so invokeDefaultMethod is not expected to be reached.
     */
    public boolean isDefaultMethod(Method method) {
        return false;
    }

    @Override
    public void onFailure(Call<LoginResponseBody> call, Throwable th) {
        // A failure sends 1048580, the same code as a null body or a JSON error. Success sends
        // 1048579.
        RcsAppContext.instance.getBroadcast().send("NOTIFY_NEW_TOKEN", 1048580, null);
    }

    @Override
    public void onResponse(Call<LoginResponseBody> call, Response<LoginResponseBody> response) {
        // A null body is handled as a failure.
        LoginResponseBody evLoginResponseBody = (LoginResponseBody) response.body();
        if (evLoginResponseBody == null) {
            RcsAppContext.instance.getBroadcast().send("NOTIFY_NEW_TOKEN", 1048580, null);
        } else {
            try {
                Bundle bundle = new Bundle();
                JSONObject sessionJson = new JSONObject();
                // Requires RcsAppContext.instance.activeUser to be non-null.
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

    public c0_2(int i) {
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast never fails and the original checked exception
        // propagates.
        throw (T) thrown;
    }
}

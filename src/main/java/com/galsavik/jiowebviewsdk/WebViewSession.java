/*
 * Holds one process-wide session with the page's base URL, app version, user and location fields.
 * It turns these, plus device and telephony details, into a JSON object for the web page.
 * getInstance hands out the shared session only after its context is set. getDeviceInfo also needs
 * the static telephonyManager set, or it fails with a NullPointerException that its JSON catch
 * does not handle. Screen size is read from the activity when one is attached.
 */
package com.galsavik.jiowebviewsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewSession {

    /**
     * Single shared session built in the static block. Its context stays null until the
     * application sets it (RCSApplication.onCreate), and getInstance() refuses to return the
     * session before then.
     */
    public static final WebViewSession instance;
    /**
     * Used by getDeviceInfo for the permission check; while it is null, getInstance keeps
     * throwing.
     */
    public Context context;
    public AppCompatActivity activity;
    /** The screen that hosts the SDK's page (JioWebViewActivity registers itself). */
    public WebViewCallback callback;

    /**
     * Web base URL
     */
    public String baseUrl;

    /**
     * App Version
     */
    public String appVersion;

    /**
     * Advertisement Id
     */
    public String adId;

    /**
     * User Age.
     */
    public String userAge;

    /**
     * User gender.
     */
    public String userGender;
    public String latitude;
    public String longitude;
    /**
     * Static and not set here; it must be assigned before getDeviceInfo runs.
     */
    public static TelephonyManager telephonyManager;
    static {
        WebViewSession session = new WebViewSession();
        session.getClass().toString();
        session.baseUrl = "https://www.portal.example/";
        session.appVersion = "1.0";

        // These default to empty strings rather than null, so getDeviceInfo writes every key even
        // before the fields are filled.
        session.adId = "";
        session.userAge = "";
        session.userGender = "";
        session.latitude = "";
        session.longitude = "";

        instance = session;
    }

    public static WebViewSession getInstance() {
        WebViewSession session = instance;
        if (session.context == null) {
            throw new RuntimeException("Intialize JioWebViewManager in Application class.");
        }

        return session;
    }


    /**
     * Returns the pixel width and height joined by an upper-case X, e.g. 1080X2220, or an empty
     * string when no activity is attached.
     */
    public final String getScreenResolution() {
        Activity activity = this.activity;
        if (activity != null) {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int width = point.x;
            int height = point.y;
            return width + "X" + height;
        }
        return "";
    }


    public final JSONObject getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("latitude", this.latitude);
            deviceInfo.put("longitude", this.longitude);
            deviceInfo.put("Adid", this.adId);
            deviceInfo.put("OS", "Android");
            deviceInfo.put("appVersion", this.appVersion);
            deviceInfo.put("deviceSDKVersion", android.os.Build.VERSION.SDK_INT);
            deviceInfo.put("deviceName", Build.MODEL);
            deviceInfo.put("deviceModel", Build.MODEL);
            deviceInfo.put("deviceManufacturer", android.os.Build.MANUFACTURER);
            deviceInfo.put("deviceResolution", getScreenResolution());
            // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, or if the read
            // throws SecurityException, the IMSI is sent as an empty string.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") == 0) {
                String imsi;
                try {
                    imsi = telephonyManager.getSubscriberId();
                } catch (SecurityException e) {
                    imsi = "";
                }
                deviceInfo.put("deviceIMSI", imsi);
            } else {
                deviceInfo.put("deviceIMSI", "");
            }
            deviceInfo.put("deviceNetwork", telephonyManager.getNetworkOperatorName());
            long blockSize, blockCount;
            // Reports total, not free, external storage in bytes. For example, 1,000,000 blocks of
            // 4,096 bytes gives 4,096,000,000; an unmounted volume reports 0.
            if (Environment.getExternalStorageState().equals("mounted")) {
                StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                blockCount = statFs.getBlockCountLong();
                blockSize = statFs.getBlockSizeLong();
                blockCount *= blockSize;
            } else {
                blockCount = 0;
            }
            deviceInfo.put("deviceCapacity", blockCount);
            deviceInfo.put("UserAge", this.userAge);
            deviceInfo.put("UserGender", this.userGender);
            deviceInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

}

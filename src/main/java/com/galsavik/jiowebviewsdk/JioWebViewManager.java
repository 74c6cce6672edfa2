/*
 * Holds one process-wide device and user profile that a WebView SDK reports as JSON. init must run
 * first, with the Application, to store the application context, register a signal-strength
 * listener with the telephony service and fetch the location service; sharedInstance throws until
 * then. Location callbacks overwrite the latitude and longitude strings, and deviceInfo combines
 * those, the public user fields, build data, screen size, telephony values and external storage
 * size into one JSONObject.
 */
package com.galsavik.jiowebviewsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JioWebViewManager  implements LocationListener {

    private Context context ;
    private String className = JioWebViewManager.class.toString();
    public  Activity webViewActivity;
    public HashMap<String, String> socialProfiles ;
    public String displayURL = "https://www.webportal.example/";
    public String appVersion = "1.0";
    public String adID = "";
    public String userAge = "";
    public String userGender = "";
    public String currentLocationLat = "";
    public String currentLocationLong = "";
    public ApplicationState applicationState = ApplicationState.ACTIVE;
    int connectionState = -1;
    private LocationManager locationManager;
    private static final JioWebViewManager instance = new JioWebViewManager();
    private static TelephonyManager telephonyManager;
    public static void init( Application application)
    {
        if ( instance != null) {
            instance.context = application.getApplicationContext();
            if (telephonyManager == null && instance.context != null)
            {
                telephonyManager = (TelephonyManager) instance.context.getSystemService(Context.TELEPHONY_SERVICE);
                // telephonyManager is static and checked for null first, so repeated init calls
                // register no second listener, though the context is replaced each time.
                telephonyManager.listen(new SignalStrengthListener(instance),SignalStrengthListener.LISTEN_SIGNAL_STRENGTHS);
            }

            if (instance.locationManager == null && instance.context != null){
                instance.locationManager = (LocationManager) instance.context.getSystemService(Context.LOCATION_SERVICE);


            }

        }
    }

    /**
     * Builds a new JSONObject on each call; a JSONException is only printed, so a partly filled
     * object can still be returned.
     */
    public JSONObject deviceInfo()
    {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude",currentLocationLat);
            json.put("longitude",currentLocationLong);
            json.put("Adid",adID);
            json.put("OS","Android");
            json.put("appVersion",appVersion);
            json.put("deviceSDKVersion",Build.VERSION.SDK_INT);
            json.put("deviceName",Build.MODEL);
            json.put("deviceModel",Build.MODEL);
            json.put("deviceManufacturer",Build.MANUFACTURER);

            String resolution = "";
            // Resolution stays empty until webViewActivity is set; otherwise the default display
            // size is joined with an upper-case X, so 1080 by 1920 gives "1080X1920".
            if (webViewActivity != null )
            {
                Display display = webViewActivity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                resolution = ""+size.x+"X"+size.y;
            }
            json.put("deviceResolution",resolution);

            String deviceIMSI ="";
            // The subscriber ID is read only when READ_PHONE_STATE is granted, and a
            // SecurityException from the call also falls back to an empty string.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            {
                try {
                    deviceIMSI = telephonyManager.getSubscriberId();
                } catch (SecurityException e) {
                    deviceIMSI = "";
                }
            }

            json.put("deviceIMSI",deviceIMSI);
            // Relies on the static telephonyManager set in init, so init must have run with a
            // non-null context first.
            json.put("deviceNetwork",telephonyManager.getNetworkOperatorName());
            long availableInternalMemorySize = 0L;
            File path = null;
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

                // Capacity is reported only when external storage is mounted; otherwise it stays
                // 0.
                if (sdCardExist) {
                    // SD card in
                    path = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(path.getPath());
                    // The long getters need API 18; older devices cast the int results to long
                    // before multiplying, so 2,000,000 blocks of 4096 bytes gives 8,192,000,000
                    // without int overflow.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        availableInternalMemorySize = stat.getBlockCountLong()* stat.getBlockSizeLong();
                    } else {
                        availableInternalMemorySize = (long) stat.getBlockCount()* (long) stat.getBlockSize();
                    }
                }
            json.put("deviceCapacity",availableInternalMemorySize);

            json.put("UserAge",userAge);
            json.put("UserGender",userGender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setSocialProfiles(HashMap<String, String> profiles)
    {
        // Keeps the caller's map reference, so later changes to that map show through
        // socialProfiles.
        this.socialProfiles = profiles;
    }

    public static JioWebViewManager sharedInstance() {
        if ( instance.context == null )
        {
            throw new RuntimeException("Intialize JioWebViewManager in Application class.");
        }
        return instance;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are kept as decimal strings, so 12.97 becomes "12.97", matching the string
        // fields deviceInfo writes.
        currentLocationLat =  ""+location.getLatitude();
        currentLocationLong = "" + location.getLongitude();
    }

    /**
     * The status and provider callbacks are empty; only position changes update state.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

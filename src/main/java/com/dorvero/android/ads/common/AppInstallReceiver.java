/*
 * Answers another app's request for this app's cached ad and user data. When a broadcast names a
 * requester package other than this app, it reads several SharedPreferences files and merges their
 * JSON into adPayload and userPayload. It then sends one combined payload back to that package
 * only, as a broadcast. The order of steps matters: cached bluetooth data is stored as the ad
 * "body" before the ad_body step runs, so that step can copy the bluetooth data into the cached
 * body. Any exception, including unparseable cached JSON, stops the whole request and is logged.
 */
package com.dorvero.android.ads.common;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

import com.dorvero.android.ads.util.AdUtils;
import com.dorvero.android.ads.util.DataProviderUtil.ReceiverCallback;

public class AppInstallReceiver extends BroadcastReceiver implements ReceiverCallback {

    /**
     * The JSON objects are created once per receiver instance and are only ever added to, so keys
     * from an earlier onReceive on the same instance would still be there.
     */
    SharedPreferences subscriberPrefs,dataPrefs;
    JSONObject userPayload = new JSONObject();
    JSONObject adPayload = new JSONObject();
    JSONObject payload = new JSONObject();
    SharedPreferences bluetoothPrefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra leaves packageName null, and the call below then throws into the
            // catch block, so nothing is sent.
            String packageName = intent.getStringExtra("requesterPackageName");
            // The app's own package is ignored, so the app never sends its own data to itself.
            if (packageName.equalsIgnoreCase(context.getPackageManager().getPackageInfo(context.getPackageName(),0).packageName)) {
                return;
            }
            dataPrefs = context.getSharedPreferences("data_pref", 0);
            boolean isAdDataSet = false;
            boolean isUserDataSet = false;

            bluetoothPrefs = context.getSharedPreferences("blutoothdatapref", 0);

            if (dataPrefs.contains("ad_header")) {
                String adHeader = dataPrefs.getString("ad_header", null);
                // A stored but empty header is skipped and does not count as ad data.
                if (adHeader == null || TextUtils.isEmpty(adHeader)) {

                } else {
                    JSONObject ad_header_validation = new JSONObject(adHeader);
                    if (ad_header_validation.has("ad")) {
                        JSONObject adObject = ad_header_validation.optJSONObject("ad");
                        if (adObject.has("header")) {
                            adPayload.put("header", adObject.optJSONObject("header"));
                            isAdDataSet = true;
                        }
                    }

                }
            }

            // The cached bluetooth JSON is wrapped under "apro" with an optional timestamp and
            // stored as the ad body. The ad_body step below reads it back from there.
            if (bluetoothPrefs.contains("bluetoothDataString")) {
                String cached_bluetooth_data = bluetoothPrefs.getString("bluetoothDataString", null);
                JSONObject bluetoothobject = new JSONObject(cached_bluetooth_data);
                JSONObject bluetoothapplabcollection = new JSONObject();
                bluetoothapplabcollection.put("apro", bluetoothobject);
                if (bluetoothPrefs.contains("blutoothTimeStamp"))
                    bluetoothapplabcollection.put("blutoothTimeStamp", bluetoothPrefs.getString("blutoothTimeStamp", null));

                adPayload.put("body", bluetoothapplabcollection);
                isAdDataSet = true;
            }

            SharedPreferences campPrefs1 = context.getSharedPreferences("campaignSettingsPref", 0);
            if (campPrefs1.contains("campaignSettingsData")) {
                String cached_campaignSettings = campPrefs1.getString("campaignSettingsData", null);
                JSONObject cached_campaignSettings_data = new JSONObject(cached_campaignSettings);
                JSONObject campaignSettingsData = null;
                // The settings are merged into the header from ad_header when one exists, instead
                // of replacing it, so both survive under the same "header" object.
                if(adPayload.has("header")){
                    campaignSettingsData= adPayload.optJSONObject("header");
                }else {
                    campaignSettingsData = new JSONObject();
                }
                campaignSettingsData.put("campaignSettingsData", cached_campaignSettings_data);
                adPayload.put("header", campaignSettingsData);
                isAdDataSet = true;
            }

            SharedPreferences campaignCappingPref = context.getSharedPreferences("multiAdCappingPref", Context.MODE_PRIVATE);
            if (campaignCappingPref.contains("prefCappingData")) {
                String cappingData = campaignCappingPref.getString("prefCappingData", null);
                JSONObject cappingObject = new JSONObject(cappingData);
                JSONObject campaignSettingsData = null;
                // Capping data joins the same header object. A header built from ad_header and
                // campaign settings ends up holding all three sets of keys.
                if(adPayload.has("header")){
                    campaignSettingsData= adPayload.optJSONObject("header");
                }else {
                    campaignSettingsData = new JSONObject();
                }
                campaignSettingsData.put("prefCappingData", cappingObject);
                adPayload.put("header", campaignSettingsData);
                isAdDataSet = true;
            }
            if (dataPrefs.contains("ad_body")) {
                String adBody = dataPrefs.getString("ad_body", null);
                if (adBody == null || TextUtils.isEmpty(adBody)) {

                } else {
                    JSONObject ad_body_validation = new JSONObject(adBody);
                    if (ad_body_validation.has("ad")) {
                        JSONObject adObject = ad_body_validation.optJSONObject("ad");
                        if (adObject.has("body")) {
                            JSONObject adBodyObject = adObject.optJSONObject("body");
                            JSONObject bluetoothBody = adPayload.optJSONObject("body");
                            // Example: if the bluetooth body is {apro:X, blutoothTimeStamp:T} and
                            // the cached body is {a:1}, the stored body becomes {a:1, apro:X,
                            // blutoothTimeStamp:T}. putOpt skips null values, so a missing
                            // timestamp adds nothing.
                            if (adBodyObject != null && bluetoothBody != null) {
                                adBodyObject.putOpt("apro", bluetoothBody.opt("apro"));
                                adBodyObject.putOpt("blutoothTimeStamp", bluetoothBody.opt("blutoothTimeStamp"));
                            }
                            // This replaces the bluetooth-only body. If "body" is not a JSON
                            // object, adBodyObject is null, and org.json's put with null removes
                            // the "body" key.
                            adPayload.put("body", adBodyObject);
                            isAdDataSet = true;
                        }
                    }

                }
            }
            if (dataPrefs.contains("user_header")) {
                String userHeader = dataPrefs.getString("user_header", null);
                if (userHeader == null || TextUtils.isEmpty(userHeader)) {

                } else {
                    JSONObject user_header_validation = new JSONObject(userHeader);
                    if (user_header_validation.has("user")) {
                        JSONObject userObject = user_header_validation.optJSONObject("user");
                        if (userObject.has("header")) {
                            userPayload.put("header", userObject.optJSONObject("header"));
                            isUserDataSet = true;
                        }
                    }

                }
            }
            subscriberPrefs = context.getSharedPreferences("SubscriberId_Pref", Context.MODE_PRIVATE);
            // Every stored entry is copied as it is into "newInstallUserKeys". An empty
            // preferences file adds no user body and does not set the flag.
            Map<String, ?> all = subscriberPrefs.getAll();
            if (all.size() > 0) {
                JSONObject adStatsData = new JSONObject();

                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    adStatsData.put(entry.getKey(), entry.getValue());
                    isUserDataSet = true;
                }
                JSONObject userObj = new JSONObject();
                userObj.put("newInstallUserKeys", adStatsData);
                userPayload.put("body", userObj);
            }


            // Each section is attached only when it gathered data, so the payload never holds an
            // empty "user" or "ad" object.
            if (isUserDataSet) {
                payload.put("user", userPayload);
            }
            if (isAdDataSet) {
                payload.put("ad", adPayload);
            }

            if (isAdDataSet || isUserDataSet) {

                Intent broadCastIntent = new Intent();
                broadCastIntent.setAction("com.galsavik.ads");
                // The payload is serialized to a string because the receiving side parses the
                // "data" extra as JSON text.
                broadCastIntent.putExtra("data", new JSONObject(payload.toString()).toString());
                broadCastIntent.putExtra("newAppInstallCase", true);
                // The broadcast is limited to the requesting package, and the flag lets it reach
                // that package even if it is in the stopped state.
                broadCastIntent.setPackage(packageName);
                broadCastIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

                // The fixed request code and FLAG_UPDATE_CURRENT mean repeated requests reuse one
                // PendingIntent and replace its extras with the latest payload.
                PendingIntent pi = PendingIntent.getBroadcast(context, 5001, broadCastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                pi.send(5001, new PendingIntent.OnFinished() {
                    @Override
                    public void onSendFinished(PendingIntent pendingIntent, Intent sentIntent, int resultCode, String resultData, Bundle resultExtras) {
                    }
                }, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils.logError("vmax", "Exception in AppInstallReceiver");
        }
    }
}

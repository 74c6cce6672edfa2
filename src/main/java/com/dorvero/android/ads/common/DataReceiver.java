/*
 * Receives the data broadcast from another app and hands it to the local handlers. It ignores
 * broadcasts whose producer is this app, parses the "data" extra as JSON, and passes the "user"
 * part to UserDataHandler and the "ad" part to AdDataHandler. Each handler also gets the
 * newAppInstallCase flag, which defaults to false.
 */
package com.dorvero.android.ads.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class DataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing or empty producer name is not filtered out, so such broadcasts are still
            // processed.
            String packageName = intent.getStringExtra("producerPckgName");
            if(packageName!=null && !TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(context.getPackageManager().getPackageInfo(context.getPackageName(),0).packageName)) {
                return;
            }
            String jsonData = intent.getStringExtra("data");
            boolean isNewInstall = intent.getBooleanExtra("newAppInstallCase", false);

            if(jsonData!=null && !TextUtils.isEmpty(jsonData)){
                JSONObject bundle = new JSONObject(jsonData);

                // User data is processed before ad data. An exception in the user handler skips
                // the ad part.
                if (bundle.has("user")) {
                    DataHandler userDataHandler = new UserDataHandler();
                    if(userDataHandler != null) {
                        userDataHandler.processData(context, bundle.optJSONObject("user"),isNewInstall);
                    }
                }
                if(bundle.has("ad")){
                    DataHandler adDataHandler = new AdDataHandler();
                    if(adDataHandler != null) {
                        adDataHandler.processData(context, bundle.optJSONObject("ad"),isNewInstall);
                    }
                }
            }



        } catch (Exception e) {
            // Malformed JSON or any handler failure is only printed, so a bad broadcast is dropped
            // without retry.
            e.printStackTrace();
        }
    }
}

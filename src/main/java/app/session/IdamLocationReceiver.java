/*
 * Listens on the app's own broadcast channel for IDAM requests and answers them either with device
 * location updates or with a message to the public account. The constructor registers the
 * receiver, so RcsAppContext.instance must already be set. onReceive stores the sender's public id
 * in a field that outlives the call. Location fixes are delivered to one LocationResultCallback
 * bound to this receiver.
 */
package app.session;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import app.core.RcsAppContext;
import app.notify.PublicAccountHandler;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normevex.jiochatapp.utils.PermissionUtils;
import androidx.core.content.ContextCompat;

/**
 * Handles NOTIFY_IDAM_REQUEST broadcasts. A "Location" request starts location updates when
 * permission and the e_2.isLocationEnabled check allow it; otherwise a fixed server-push message
 * is sent for the public account.
 */
public final class IdamLocationReceiver implements DataBroadcast.DataBroadcasterListener {
    /**
     * Asks for updates every 5000 ms and accepts them as often as every 16 ms. Priority 100 is
     * Priority.PRIORITY_HIGH_ACCURACY in Play services location.
     */
    public static final LocationRequest LOCATION_REQUEST = new LocationRequest.Builder(5000L).setMinUpdateIntervalMillis(16L).setPriority(100).build();

    public final BroadcastReceiver idamReceiver;
    public final FusedLocationProviderClient locationClient;
    public String publicId;

    /**
     * The same callback object is passed to every location request.
     */
    public final LocationResultCallback locationListener = new LocationResultCallback(this, 0);

    public IdamLocationReceiver() {
        this.locationClient = LocationServices.getFusedLocationProviderClient(RcsAppContext.instance.getContext());
        DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
        this.idamReceiver = broadcast.getReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFY_IDAM_REQUEST");
        RcsAppContext.instance.getBroadcast().registerReceiver(idamReceiver, intentFilter);
    }

    @Override
    public final void onReceive(String str, int event, Bundle bundle) {
        // Both the action name and the event code 1048579 must match; anything else is ignored.
        if ("NOTIFY_IDAM_REQUEST".equals(str) && 1048579 == event) {
            this.publicId = bundle.getString("PUBLIC_ID");
            String string = bundle.getString("IDAM_TYPE");
            // A missing or empty PUBLIC_ID becomes "-1", so Long.parseLong below gets a number. A
            // non-numeric id still makes it throw NumberFormatException out of onReceive.
            if (publicId == null || publicId.isEmpty()) {
                publicId = "-1";
            }
            if (string != null) {
                // Token requests are only logged to Crashlytics.
                if (string.equals("IDAMToken")) {
                    FirebaseCrashlytics.getInstance().log("IDAMToken-Request");
                } else if (string.equals("Location")) {
                    if (PermissionUtils.hasLocationPermission(RcsAppContext.instance.getContext()) &&
                            com.bumptech.glide.e_2.isLocationEnabled(RcsAppContext.instance.getContext())) {
                        // 0 is PackageManager.PERMISSION_GRANTED, and either fine or coarse access
                        // is enough. If neither is granted, nothing is requested and no fallback
                        // message is sent.
                        if (ContextCompat.checkSelfPermission(RcsAppContext.instance.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                                ContextCompat.checkSelfPermission(RcsAppContext.instance.getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                            locationClient.requestLocationUpdates(LOCATION_REQUEST, locationListener, Looper.myLooper());
                        }
                    } else {
                        // Reached when the permission check or the location check fails. The
                        // message is built from the active user's id and the parsed public id.
                        RcsAppContext.instance.getMainListener().send(
                                PublicAccountHandler.buildMessageRequest(
                                        RcsAppContext.instance.activeUser.userId,
                                        "Serverpush_LOCATION_0|0",
                                        Long.parseLong(publicId)));
                    }
                }
            }
        }
    }
}

/*
 * Answers IDAM requests that arrive as app broadcasts: the constructor wires the location
 * callbacks, gets the fused location client and registers for "NOTIFY_IDAM_REQUEST" right away, so
 * building an instance starts listening. onReceive filters on action and result code, then
 * branches on the "IDAM_TYPE" extra. A token request runs IdamTokenTask on the shared thread pool
 * with the public id. A location request first checks permission and location services, sends a
 * fixed failure menu message when either is missing, and otherwise builds and connects a
 * GoogleApiClient. getLocationAddress reverse-geocodes a coordinate into one English address
 * string.
 */
package com.normevex.jiochatapp.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.PublicBroker;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.FinLog;
import com.android.api.utils.LocationUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class IdamManager implements DataBroadcast.DataBroadcasterListener {
    private BroadcastReceiver mReceiver;
    /**
     * Static and built once in the static block below, so every instance shares the same interval,
     * fastest interval and high-accuracy priority.
     */
    static final LocationRequest REQUEST;
    /**
     * Overwritten by each accepted broadcast, so it always holds the id from the most recent
     * request.
     */
    public String mPublicId;
    private GoogleApiClient mCurrentGoogleAPIClient;
    private GoogleApiClient.ConnectionCallbacks mCurrConnectionCallbacks;
    private LocationListener mCurrLocationListener;
    private GoogleApiClient.OnConnectionFailedListener mCurrConnectionFailedListener;

    static {
        REQUEST = LocationRequest.create()
                .setInterval(5000)         // 5 seconds
                .setFastestInterval(16)    // 16ms
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public IdamManager() {
        mCurrConnectionCallbacks = new LocationConnectionCallbacks(this);
        mCurrLocationListener = new LocationUpdateListener(this);
        mCurrConnectionFailedListener = new LocationConnectionFailedListener(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(RcsAppContext.instance.getContext());
        registerReceiver();
    }

    private void registerReceiver() {
        // The receiver is created with this object as listener, which is how broadcasts reach
        // onReceive.
        mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_IDAM_REQUEST");
        RcsAppContext.instance.getBroadcast().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onReceive(String action, int result, Bundle bundle) {
        if (!"NOTIFY_IDAM_REQUEST".equals(action)) {
            return;
        }
        // Any result code other than this exact value drops the broadcast without reading the
        // bundle.
        if (1048579 != result) {
            return;
        }
        // A new task is created per broadcast because an AsyncTask instance can be executed only
        // once.
        IdamTokenTask token = new IdamTokenTask();
        mPublicId = bundle.getString("PUBLIC_ID");
        String request = bundle.getString("IDAM_TYPE");
        // A missing or empty id becomes "-1", so Long.parseLong below still gets a number; any
        // other non-numeric id would throw NumberFormatException there.
        if (mPublicId == null || mPublicId.isEmpty()) {
            mPublicId = "-1";
        }
        // mPublicId has already been updated at this point, even when the request type is missing
        // and nothing else happens.
        if (request == null) {
            return;
        }
        if (request.equals("IDAMToken")) {
            token.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mPublicId);
        } else if (request.equals("Location")) {
            // Fixed payload that tells the public account the position could not be obtained.
            final String LOCATION_FAIL_RESULT = "Serverpush_LOCATION_0|0";
            // Both runtime permission and an enabled location service are required; if either is
            // missing, the failure reply is sent and no client is built.
            if (!PermissionUtils.checkLocationPermission(RcsAppContext.instance.getContext())
                    || !LocationUtil.isOpenLocationService(RcsAppContext.instance.getContext())) {
                long publicId = Long.parseLong(mPublicId);
                RcsAppContext.instance.getMainListener().sendCinMessage(PublicBroker
                        .requestSendPublicMenuMsg(RcsAppContext.instance.activeUser.userId, publicId, LOCATION_FAIL_RESULT));
                return;
            }
            setupCurrentLocationClient();
        }
    }

    /**
     * Builds a new client on every call and replaces the field; the connection result is delivered
     * to the callback and failure listener created in the constructor.
     */
    public void setupCurrentLocationClient() {
        mCurrentGoogleAPIClient = new GoogleApiClient.Builder(RcsAppContext.instance.getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(mCurrConnectionCallbacks)
                .addOnConnectionFailedListener(mCurrConnectionFailedListener).build();
        mCurrentGoogleAPIClient.connect();

    }

    /**
     * Returns "" when the geocoder finds nothing or throws IOException; the locale uses only the
     * English language code, with no country.
     */
    final String getLocationAddress(double latitude, double longitude) {
        String address = "";
        Context ctx = RcsAppContext.instance.getContext();
        Locale locale = new Locale(Locale.ENGLISH.getLanguage());
        Geocoder geoCoder = new Geocoder(ctx, locale);
        try {
            // Asks for at most one match, so only the top candidate is ever used.
            List<Address> matches = geoCoder.getFromLocation(latitude, longitude, 1);
            // no address found for this position
            if (matches == null || matches.isEmpty()) {
                return address;
            }
            Address bestMatch = matches.get(0);
            StringBuilder sb = new StringBuilder("");
            // Address lines are appended directly in index order; when the address has no lines,
            // getMaxAddressLineIndex is -1, the loop does not run and the result is "".
            for (int i = 0; i <= bestMatch.getMaxAddressLineIndex(); i++) {
                sb.append(bestMatch.getAddressLine(i));
            }
            address = sb.toString();
        } catch (IOException e) {
            FinLog.logException(e);
        }
        return address;
    }

    /**
     * Assigned in the constructor; the initializer below runs before the constructor body even
     * though it appears after it in the source.
     */
    FusedLocationProviderClient mFusedLocationClient;
    LocationCallback mLocationCallback = new LocationResultCallback(this);
}

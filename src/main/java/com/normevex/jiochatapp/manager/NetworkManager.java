/*
 * Watches ConnectivityManager for networks that offer internet and are not restricted, and reports
 * to an InternetConnectivityCallBack. Loss is reported at once through onDisconnected.
 * Availability, link changes, losing and unavailability each restart a 10-second timer that runs
 * checkRunnable on the handler. checkInternetConnection then sends a request through Retrofit and
 * hands the result to InternetCheckCallback.
 */
package com.normevex.jiochatapp.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.RequiresApi;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.core.retrofit.HttpApiInterface;

import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkManager extends ConnectivityManager.NetworkCallback {

    public interface InternetConnectivityCallBack {
        void onConnected();
        void onDisconnected();
    }

    // runs the internet check once the network state has settled
    private Runnable checkRunnable = new InternetCheckRunnable(this);
    private Handler handler;
    /**
     * Created lazily with new Handler(), so it is bound to the Looper of the first calling thread.
     * The constructor calls it, which makes that the constructing thread, and that thread must
     * have a Looper.
     */
    public Handler getHandler(){
        if(handler == null)
            handler = new Handler();
        return handler;
    }
    InternetConnectivityCallBack callback;
    public NetworkManager(Context context, InternetConnectivityCallBack callback){
        getHandler();
        this.callback = callback;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .build();
        // Registers this object itself, so the overrides below receive events for matching
        // networks.
        connectivityManager.registerNetworkCallback(networkRequest, this);
    }
    @Override
    public void onAvailable(Network network) {
        // Removing before posting keeps at most one check pending. For example, onAvailable at 0 s
        // followed by a link change at 2 s gives a single check at 12 s.
        getHandler().removeCallbacks(checkRunnable);
        getHandler().postDelayed(checkRunnable, 10000);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        getHandler().removeCallbacks(checkRunnable);
        getHandler().postDelayed(checkRunnable, 10000);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        getHandler().removeCallbacks(checkRunnable);
        getHandler().postDelayed(checkRunnable, 10000);
    }

    @Override
    public void onLost(Network network) {
        // Reports disconnection straight away without a check, and a check that is already
        // scheduled is not cancelled.
        if(callback!=null)
            callback.onDisconnected();
    }

    @Override
    public void onUnavailable() {
        getHandler().removeCallbacks(checkRunnable);
        getHandler().postDelayed(checkRunnable, 10000);
    }

    /**
     * Builds a fresh client for each check, with 10-second connect and read timeouts and no cache.
     * Cleartext is allowed because the base URL is plain http. Errors while building or enqueueing
     * are only logged, and no callback follows.
     */
    void checkInternetConnection() {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .cache(null)
                    .connectionSpecs(CollectionsKt.listOf(new ConnectionSpec[]{ConnectionSpec.MODERN_TLS,
                            ConnectionSpec.CLEARTEXT}))
                    .build();
            new Retrofit.Builder().baseUrl("http://clients3.google.com/").client(client).build()
                    .create(HttpApiInterface.class).checkInternet().enqueue(new InternetCheckCallback(this));
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

}

/*
 * Routes call-related broadcasts to two sub-managers, one for video rooms and one for AV calls,
 * and reports whether either has a session running or being set up. Registration builds a single
 * intent filter from the actions each sub-manager adds. onReceive then offers each broadcast to
 * the room manager first and to the call manager second, stopping at the first that returns true.
 * sendCinMessage sends a request only after connectionCheck has confirmed both device network and
 * server connection.
 */
package com.normevex.jiochatapp.manager;

import app.core.RcsAppContext;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.av.DraviNoManager;
import com.normevex.jiochatapp.av.AVViewModel;
import com.normevex.jiochatapp.av.interfaces.IAVCallManager;
import com.normevex.jiochatapp.av.interfaces.IAVViewModel;
import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.synodex.manager.IVideoRoomManager;
import com.normevex.jiochatapp.synodex.manager.VideoRoomManager;
import com.normevex.jiochatapp.model.NetworkState;

public class RtmManager extends TBaseManager implements DataBroadcast.DataBroadcasterListener {

    public static final String TAG = "RtmManager";

    private Context mContext;
    private BroadcastReceiver mReceiver;

    private final RCSAppContext rcsAppContext;

    public static final int MIN_DELAY_BETWEEN_CONSECUTIVE_CALL = 3000;

    public static long sessionLastEndedTime = 0;

    private IVideoRoomManager videoRoomManager;

    private IAVCallManager draviNoManager;

    private IAVViewModel avViewModel;

    /**
     * The view model is given the same call manager instance, so it acts on the call state this
     * class reports.
     */
    public RtmManager(Context context, RCSAppContext rcsAppContext) {
        this.mContext = context;
        this.rcsAppContext = rcsAppContext;

        videoRoomManager = VideoRoomManager.getNewInstance(mContext, RcsAppContext.instance);
        draviNoManager = DraviNoManager.getNewInstance(context);
        avViewModel = AVViewModel.getNewInstance(context, draviNoManager);

        FinLog.d(TAG, "------initialised-----");
    }

    @Override
    public void onReceive(String action, int errorCode, Bundle bundle) {
        // The room manager gets first refusal; the call manager sees only broadcasts the room
        // manager does not claim.
        if (videoRoomManager.onReceive(action, errorCode, bundle)){
            return;
        }

        if (draviNoManager.onReceive(action, errorCode, bundle)){
            return;
        }
    }

    @Override
    public void onRegisterReceiver() {
        // The flag is set before registering, so repeated calls register only one receiver.
        if (!isRegisterReceiver()) {
            setRegisterReceiver(true);
            registerReceiver();
        }
    }

    @Override
    public void onUnRegisterReceiver() {
        setRegisterReceiver(false);
        rcsAppContext.getBroadcast().unregisterReceiver(mReceiver);
    }

    public IAVViewModel getAvViewModel() {
        return avViewModel;
    }

    private void registerReceiver() {
        mReceiver = rcsAppContext.getBroadcast().getReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // Each sub-manager adds its own actions, so a single receiver covers both.
        videoRoomManager.addAction(intentFilter);
        draviNoManager.addAction(intentFilter);
        rcsAppContext.getBroadcast().registerReceiver(mReceiver, intentFilter);
    }

    public boolean isAnySessionGoingOn() {
        // Setup still in progress counts as going on, not only an established session.
        return isHDCallGoingOn() || isRoomCallGoingOn();
    }

    public boolean isHDCallGoingOn() {
        return draviNoManager.isSessionGoingOn() || draviNoManager.isProcessing();
    }

    public boolean isRoomCallGoingOn() {
        return videoRoomManager.isSessionGoingOn() || videoRoomManager.isJoinRoomProcessing();
    }

    public void sendCinMessage(CinRequest cinMessage) throws AVException {
        if(connectionCheck()) {
            rcsAppContext.getAidlManager().sendCinMessage(cinMessage);
        }
    }

    public boolean connectionCheck() throws AVException {
        // Device network is tested first, so with no network the error is NETWORK_UNAVAILABLE even
        // if the server link is also down. The method never returns false: it returns true or
        // throws AVException.
        boolean networkAvailable = NetworkState.isNetworkAvailable(mContext);
        boolean connectedToRemote = RCSAppContext.mNetworkState.isNetworkConnected();

        if (!networkAvailable) {
            throw new AVException(AVException.Type.NETWORK_UNAVAILABLE);

        } else if (!connectedToRemote) {
            throw new AVException(AVException.Type.SOCKET_NOT_CONNECTED);
        }
        return true;
    }

    public IVideoRoomManager getVideoRoomManager() {
        return videoRoomManager;
    }
}

/*
 * Runnable that announces a network state change. It packs the state byte into a Bundle under
 * network_state and sends NOTIFY_NETWORK_CHANGED through CoreService, then through one app
 * context's broadcast.
 */
package app.config2;

import android.os.Bundle;

import com.android.api.common.IAppContext;
import com.normevex.jiochatapp.service.CoreService;

import app.core.AppContextHolder;
import app.core.RcsAppContext;

public final class NetworkChangeTask implements Runnable {
    public byte networkState;

    @Override
    public void run() {
        // An exception in any send silently drops the sends after it.
        try {
            Bundle bundle = new Bundle();
            bundle.putByte("network_state", networkState);
            CoreService.broadcast(
                    "NOTIFY_NETWORK_CHANGED", 1048577, bundle);

            // Falls back to RcsAppContext when no holder instance is set.
            IAppContext appCtx = AppContextHolder.instance;
            if (appCtx != null) {
                appCtx.getBroadcast().send(
                        "NOTIFY_NETWORK_CHANGED", 1048577, bundle);
            } else {
                RcsAppContext.instance.getBroadcast().send(
                        "NOTIFY_NETWORK_CHANGED", 1048577, bundle);
            }
        } catch (Exception e) {
        }
    }
}

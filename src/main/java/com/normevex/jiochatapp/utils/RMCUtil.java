/*
 * Packs video download details into a Bundle and sends it through the given DataBroadcast under
 * the NOTIFY_RMC_DOWNLOAD_VIDEO key. The error and normal variants use different numeric codes,
 * and only the normal one carries the channel name.
 */
package com.normevex.jiochatapp.utils;

import android.os.Bundle;

import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.FinLog;

public class RMCUtil {
    /**
     * The type argument travels under the CHANNEL_ID key, while id goes under the video id key.
     */
    public static void downloadVideoErrorSendBroadcast(DataBroadcast dataBroadcast,
            long id,
            long type,
            String url) {
        Bundle bundle = new Bundle();
        bundle.putLong("RMC_DOWNLOAD_VIDE_ID", id);
        bundle.putLong("CHANNEL_ID", type);
        bundle.putString("RMC_DOWNLOAD_VIDE_URL", url);
        dataBroadcast.sendBroadcast("NOTIFY_RMC_DOWNLOAD_VIDEO", 1048580, bundle);
    }

    public static void downloadVideoSendBroadcast(DataBroadcast dataBroadcast,
            long channelID,
            String channelName,
            long type,
            String url) {
        Bundle bundle = new Bundle();
        bundle.putString("rmc_download_vide_name", channelName);
        bundle.putLong("RMC_DOWNLOAD_VIDE_ID", channelID);
        bundle.putString("RMC_DOWNLOAD_VIDE_URL", url);
        bundle.putLong("CHANNEL_ID", type);
        FinLog.i("RMCUtil ##", "sendBroadcast(Const.NOTIFY_KEY.NOTIFY_RMC_DOWNLOAD_VIDEO");
        dataBroadcast.sendBroadcast("NOTIFY_RMC_DOWNLOAD_VIDEO", 1048579, bundle);
    }
}

/*
 * Uploads the device's FCM push token for the active user to the server and handles the reply. One
 * shared worker is obtained through getFcmWorkerInstance. Each upload fetches the broker instance
 * and registers this worker as its listener before sending, so onFcmResult receives the outcome. A
 * successful result cancels the next scheduled upload alarm.
 */
package com.normevex.jiochatapp.core.worker;

import net.grandcentrix.tray.AppPreferences;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.FcmBroker;
import com.dalnetix.cinclient.brokers.FcmBroker.FcmListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.receiver.FcmTokenUploadRequestFailListner;
import com.normevex.jiochatapp.utils.PreferenceUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

public class FcmWorker extends FcmBroker implements FcmListener
{
    private FcmBroker fcmBroker;

    public void uploadFcmTokenToServer()
    {
        try
        {
            // init runs on every upload, so the listener is set again even when the broker was
            // already set up.
            fcmBroker = FcmBroker.getFcmBrokerInstance();
            fcmBroker.init(CoreContext.getInstance().mCinClient, this);
            ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
            ActiveUser activeUser = UserAccountDAO.getActiveUser(cr);
            AppPreferences pre = PreferenceUtils.getPreferences(CoreContext.getInstance().getContext());
            String fcmToken = pre.getString("fcm_token", "");

            // Nothing is sent unless both an active user and a stored token exist. The empty
            // default means no token has been saved.
            if(activeUser == null || TextUtils.isEmpty(fcmToken))
            {
                FinLog.d("FcmWorker", "uploadFcmTokenToServer failed!! getActiveUser is null");
                return;
            }
            String uniqueId = ChatTextFormatter.getMobileUuid(CoreContext.getInstance().getContext());
            FinLog.d("FcmWorker", "in send fcm token:: Device ID:: " + uniqueId);
            fcmBroker.sendFcmPushTokenToServer(activeUser.userId, uniqueId, fcmToken);

        }
        catch(Exception e)
        {
            // Any exception is logged and swallowed, so callers get no sign that the upload did
            // not start.
            FinLog.logException(e);
        }
    }

    @Override
    public void onFcmResult(CinTransaction transaction, CinResponse cinResponse, boolean result)
    {
        // A failed result does nothing here.
        if(result)
        {
            FcmTokenUploadRequestFailListner.cancelNextUploadAlarm(CoreContext.getInstance().getContext());
        }
    }


    private static FcmWorker instance = null;

    /**
     * Creates the single instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public static FcmWorker getFcmWorkerInstance()
    {
        if (instance == null)
        {
            instance = new FcmWorker();
        }
        return instance;
    }

}

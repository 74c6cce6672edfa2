package app.callsignal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import app.notify.TinyUrlHandler;
import toast.ToastUtils;

import com.android.api.broadcast.DataBroadcast;
import com.dalnetix.cinclient.brokers.InviteBroker;
import com.dalnetix.cinclient.brokers.ServiceBroker;
import com.normevex.jiochatapp.R;

/**
 * The main process's invite referral manager (RcsAppContext.getInviteReferralManager): asks the
 * core for the user's referral code, turns it into an invite text, has the core shorten its link,
 * and sends the invite SMS to a number. The results come back as broadcasts.
 * The same type also holds a call's proximity sensor state (DraviNoController): context,
 * sensorMonitor, sensorListener, wakeLock.
 */
public final class ChatActionHelper implements DataBroadcast.DataBroadcasterListener {
    public Object receiver;
    public ContentResolver resolver;
    public Context context;
    public Object sensorMonitor;
    public Object sensorListener;
    public Object wakeLock;
    /** The number an invite waits to be sent to while its short link is fetched. */
    public String pendingNumber;
    public ProgressDialog loadingDialog;

    /** Requests the referral code; from (0 invite flow, 1, 2) comes back in the result. */
    public static void fetchReferral(int from, String mobileNumber) {
        RcsAppContext app = RcsAppContext.instance;
        app.getMainListener().send(InviteBroker.getInviteReferralCode(app.getSelfContact().getUserId(), "", 0, from, mobileNumber));
    }

    /** The invite flow when no referral code is known yet: fetch it, then send the invite. */
    public final void openInvite(Activity activity, String number) {
        if (!NetworkStateMonitor.isNetworkAvailable(activity)) {
            ToastUtils.show(R.string.network_is_not_available, activity);
            return;
        }
        fetchReferral(0, number);
        dismissLoading();
        this.loadingDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait), true, false);
    }

    /** Sends the invite SMS to the number, fetching the short invite link first when needed. */
    public final void sendInvite(String number) {
        RcsAppContext app = RcsAppContext.instance;
        String tinyUrl = app.getSettingsManager().getServiceSettings().getInviteTinyUrl();
        if (tinyUrl == null) {
            this.pendingNumber = number;
            app.getMainListener().send(TinyUrlHandler.buildTinyUrlRequest(1, app.getSelfContact().getUserId(), 0L, inviteText(), false));
        } else {
            app.getMainListener().send(ServiceBroker.inviteBySMS(number, tinyUrl));
        }
    }

    /** The readable InviteChannelManager's names for the same two calls. */
    public final void checkAndSendInvite(android.content.Context context, String number) {
        openInvite((Activity) context, number);
    }

    public final void sendInviteBySMS(String number) {
        sendInvite(number);
    }

    private static String inviteText() {
        RcsAppContext app = RcsAppContext.instance;
        String code = app.getSettingsManager().getServiceSettings().getInviteReferralCode();
        return app.getContext().getString(R.string.invite_sms_body, code);
    }

    private void dismissLoading() {
        try {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
        this.loadingDialog = null;
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle data) {
        if ("NOTIFY_GET_INVITE_REFERRAL_CODE".equals(action)) {
            // Only the invite flow (from 0) goes on to the SMS; 1048579 is success, 1048580 failure.
            if (data != null && data.getInt("from") == 0) {
                if (resultCode == 1048579) {
                    sendInvite(data.getString("MOBILE_PHONE"));
                } else if (resultCode == 1048580) {
                    dismissLoading();
                    ToastUtils.show(R.string.invite_sms_failed, RcsAppContext.instance.getContext());
                }
            }
        } else if ("NOTIFY_JIO_TINY_URL_FOR_CONTACT_INVITE".equals(action)) {
            String number = this.pendingNumber;
            this.pendingNumber = null;
            if (number != null && resultCode == 1048579 && data != null && data.getString("JIO_TINY_URL") != null) {
                RcsAppContext.instance.getSettingsManager().getServiceSettings().setString("INVITE_TINY_URL", data.getString("JIO_TINY_URL"));
                sendInvite(number);
            } else {
                dismissLoading();
            }
        } else if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
            // The spinner closes whatever the result.
            dismissLoading();
        }
    }

    /**
     * The call's proximity sensor reports near: the screen goes off through a proximity wake lock
     * (made from context on first use, as the readable ProximitySensorHelper does), held until the
     * sensor reports far (network.FetchTask 16 releases it).
     */
    public final void startCall() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "jc:ProximitySensorHelper");
            }
        }
        if (wakeLock != null) {
            ((PowerManager.WakeLock) wakeLock).acquire();
        }
    }
}

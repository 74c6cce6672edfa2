/*
 * Finishes server transactions for the social notification, last-seen, message preview and
 * read-reply settings, do-not-disturb, free-SMS quota and invites. getEvent(incomingPacket) picks
 * the case; onResponse takes each new value from the request the app sent (case 64 excepted, which
 * reads the response), writes it to the service settings and broadcasts, and onErrorResponse
 * broadcasts the failure under the same action names. For case 37 the request body is a nested
 * CinMessage whose header 10 selects the social setting and header 18 carries its flag.
 * buildDndRequest and buildSmsInvite pass 33 and 4 to createRequest, the numbers both callbacks
 * treat as DND and SMS invite, and sendFreeSmsQuota serves case 64 in both.
 */
package app.notify;

import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.fasterxml.jackson.annotation.h0_2;
import com.normevex.jiochatapp.service.CoreService;

import app.chat.notify.MessageHandler;
import app.core.AppContextHolder;
import phonetype.ScreenUtils;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.CinTransaction;
import com.normevex.jiochatapp.R;

/**
 * Handles the settings and invite commands selected by CinRequestHandler.getEvent(incomingPacket). Branches in onErrorResponse
 * always report false and store nothing, except that the free-SMS quota is reset. The same
 * commands in onResponse store the new value and report true.
 */
public final class NotificationSettingsHandler extends CinRequestHandler implements MessageHandler {

    /**
     * transactionId is not read; the branch depends only on getEvent(incomingPacket). In cases 38
     * to 40 and the two social branches of 37, the reason from getReason goes to h0_2.h0 with
     * R.string.settings_setfailure before the failure broadcast.
     */
    @Override
    public void onErrorResponse(byte transactionId, CinTransaction incomingPacket) {
        switch (CinRequestHandler.getEvent(incomingPacket)) {
            // Passing false makes sendFreeSmsQuota store 0 for both quotas and broadcast an empty
            // bundle; the two 0 arguments are not read on that path.
            case 64:
                sendFreeSmsQuota(false, 0, 0);
                break;
            case 38: {
                // the header value is read but not used
                byte lastSeenValue = incomingPacket.request.getHeader((byte) 19).value[0];
                h0_2.h0(CinRequestHandler.getReason(incomingPacket), incomingPacket, R.string.settings_setfailure);
                CoreService.broadcastResult("NOTIFY_SET_LAST_SEEN_VISIABLE", false);
                break;
            }
            // MESSAGE_SHOW_PREVIEW keeps whatever value onResponse last stored.
            case 39: {
                byte previewValue = incomingPacket.request.getHeader((byte) 19).value[0];
                h0_2.h0(CinRequestHandler.getReason(incomingPacket), incomingPacket, R.string.settings_setfailure);
                CoreService.broadcastResult("NOTIFY_SET_MESSAGE_PREVIEW", false);
                break;
            }
            case 40: {
                byte readReplyValue = incomingPacket.request.getHeader((byte) 19).value[0];
                h0_2.h0(CinRequestHandler.getReason(incomingPacket), incomingPacket, R.string.settings_setfailure);
                CoreService.broadcastResult("NOTIFY_SET_MESSAGE_READREPLY", false);
                break;
            }
            // Only a case-37 packet reaches this point. Its body is decoded as a social CinMessage.
            case 37:
                CinMessage socialRequest = CinMessageReader.parse(incomingPacket.request.getBody().value);
                // Header 10 of the nested message selects 1 for social content or 2 for social
                // contact; any other value broadcasts nothing.
                switch ((int) socialRequest.getHeader((byte) 10).longValue()) {
                    case 1: {
                        byte contentValue = socialRequest.getHeader((byte) 18).value[0];
                        h0_2.h0(CinRequestHandler.getReason(incomingPacket), incomingPacket, R.string.settings_setfailure);
                        CoreService.broadcastResult("NOTIFY_SET_SOCIAL_CONTENT_NOTIFY", false);
                        break;
                    }
                    case 2: {
                        byte contactValue = socialRequest.getHeader((byte) 18).value[0];
                        h0_2.h0(CinRequestHandler.getReason(incomingPacket), incomingPacket, R.string.settings_setfailure);
                        CoreService.broadcastResult("NOTIFY_SET_SOCIAL_CONTACT_NOTIFY", false);
                        break;
                    }
                    default:
                        break;
                }
                break;
            // Broadcasts failure without touching DND_START or DND_INTERVAL, so the previous
            // values stay stored.
            case 33:
                CinRequestHandler.getReason(incomingPacket);
                CoreService.broadcastResult("NOTIFY_SET_DND_RESULT", false);
                break;
            case 3:
                Bundle dataExtra = new Bundle();
                String smsReg= getStringHeader(incomingPacket.request,(byte) 25);
                dataExtra.putString("KEY", smsReg);
                // Header 25 is echoed back under "KEY" exactly as in onResponse, so listeners get the value
                // with either status.
                CoreService.broadcastEvent("NOTIFY_INVITE_BY_EMAIL", ScreenUtils.toStatus(false), dataExtra);
                break;
            // Header 11 is the smsReg buildSmsInvite put in, sent back under KEY.
            case 4:
                String smsInvite = getStringHeader(incomingPacket.request, (byte) 11);
                Bundle data = new Bundle();
                data.putString("KEY", smsInvite);
                CoreService.broadcastEvent("NOTIFY_INVITE_BY_SMS", ScreenUtils.toStatus(false), data);
                break;
            default:
                break;
        }
    }

    /**
     * Apart from case 64, cinResponse is not read: each stored or broadcast value comes from the
     * request the app sent.
     */
    @Override
    public void onResponse(CinTransaction incomingPacket, CinResponse cinResponse) {
        switch (CinRequestHandler.getEvent(incomingPacket)) {
            case 64:
                // Header 18 becomes from and header 22 becomes to in sendFreeSmsQuota, that is,
                // the day and month quota.
                long taskId = getLongHeader(cinResponse, (byte) 18);
                long time = getLongHeader(cinResponse, (byte) 22);
                sendFreeSmsQuota(true, taskId, time);
                break;
            case 37:
                CinMessage socialRequest = CinMessageReader.parse(incomingPacket.request.getBody().value);
                switch ((int) socialRequest.getHeader((byte) 10).longValue()) {
                    case 1:
                        String key = "SOCIAL_CONTENT_NOTIFY_ALERT";
                        // Only a byte equal to 1 stores true; 0, 2 or any other byte stores false.
                        // Example: header 18 = 0 stores false under SOCIAL_CONTENT_NOTIFY_ALERT.
                        byte booleanByte = socialRequest.getHeader((byte) 18).value[0];
                        boolean showAlert = true;
                        if (booleanByte != 1) {
                            showAlert = false;
                        }
                        AppContextHolder.instance.getPreferences().getServiceSettings().putBoolean(key, showAlert);
                        CoreService.broadcastResult("NOTIFY_SET_SOCIAL_CONTENT_NOTIFY", true);
                        break;

                    case 2:
                        String key1 = "SOCIAL_CONTACT_NOTIFY_ALERT";
                        byte booleanByte1 = socialRequest.getHeader((byte) 18).value[0];
                        boolean showAlert1 = true;
                        if (booleanByte1 != 1) {
                            showAlert1 = false;
                        }
                        AppContextHolder.instance.getPreferences().getServiceSettings().putBoolean(key1, showAlert1);
                        CoreService.broadcastResult("NOTIFY_SET_SOCIAL_CONTACT_NOTIFY", true);
                        break;
                    default:
                        break;
                }
                break;
            case 38:
                String key38 = "LAST_SEEN_VISIABLE";
                // The first byte of request header 19 carries the flag, with the same 1-means-true
                // rule as the social cases; cases 39 and 40 read it the same way.
                byte booleanByte38 = incomingPacket.request.getHeader((byte) 19).value[0];
                boolean showAlert38 = true;
                if (booleanByte38 != 1) {
                    showAlert38 = false;
                }
                AppContextHolder.instance.getPreferences().getServiceSettings().putBoolean(key38, showAlert38);
                CoreService.broadcastResult("NOTIFY_SET_LAST_SEEN_VISIABLE", true);
                break;
            case 39:
                String key39 = "MESSAGE_SHOW_PREVIEW";
                byte booleanByte39 = incomingPacket.request.getHeader((byte) 19).value[0];
                boolean showAlert39 = true;
                if (booleanByte39 != 1) {
                    showAlert39 = false;
                }

                AppContextHolder.instance.getPreferences().getServiceSettings().putBoolean(key39, showAlert39);
                CoreService.broadcastResult("NOTIFY_SET_MESSAGE_PREVIEW", true);
                break;
            case 40:
                String key40 = "MESSAGE_READ_REPLY";
                byte booleanByte40 = incomingPacket.request.getHeader((byte) 19).value[0];
                boolean showAlert40 = true;
                if (booleanByte40 != 1) {
                    showAlert40 = false;
                }
                AppContextHolder.instance.getPreferences().getServiceSettings().putBoolean(key40, showAlert40);

                CoreService.broadcastResult("NOTIFY_SET_MESSAGE_READREPLY", true);
                break;
            // DND_START receives request header 6 and DND_INTERVAL header 12, matching the from
            // and to passed to buildDndRequest. Example: buildDndRequest(100, 30, true) leads to
            // DND_START = 100 and DND_INTERVAL = 30.
            case 33:
                long millis = 0;
                long min= 0;
                // Header 6 gates both reads: when it is missing, as in a request from
                // buildDndRequest with value false, DND_START and DND_INTERVAL are both stored as
                // 0. When header 6 is present, header 12 is read too, so such a request must carry
                // both.
                if (incomingPacket.request.getHeader((byte) 6)!=null){
                     millis = incomingPacket.request.getHeader((byte) 6).longValue();
                     min = incomingPacket.request.getHeader((byte) 12).longValue();
                }
                // putLong here takes the value first and the key second.
                AppContextHolder.instance.getPreferences().getServiceSettings().putLong(millis, "DND_START");
                AppContextHolder.instance.getPreferences().getServiceSettings().putLong(min, "DND_INTERVAL");
                CoreService.broadcastResult("NOTIFY_SET_DND_RESULT", true);
                break;
            // The extras match the error path; only the status differs.
            case 3:
                Bundle dataExtra = new Bundle();
                String smsReg= getStringHeader(incomingPacket.request,(byte) 25);
                dataExtra.putString("KEY", smsReg);
                CoreService.broadcastEvent("NOTIFY_INVITE_BY_EMAIL", ScreenUtils.toStatus(true), dataExtra);
                break;
            case 4:
                // Header 11 comes from the request, not the response, so the value equals the
                // smsReg given to buildSmsInvite.
                String smsInvite = getStringHeader(incomingPacket.request, (byte) 11);
                Bundle data = new Bundle();
                data.putString("KEY", smsInvite);
                CoreService.broadcastEvent("NOTIFY_INVITE_BY_SMS", ScreenUtils.toStatus(true), data);
                break;
            default:
                break;
        }
    }

    /**
     * Header 10 carries 1 or 0 for value. from and to go into headers 6 and 12 only when value is
     * true, and onResponse stores them as DND_START and DND_INTERVAL, so to is kept as the interval.
     * Example: buildDndRequest(100, 30, false) sends only header 10 = 0, and on success both
     * stored values become 0.
     */
    public static CinMessage buildDndRequest(long from, long to, boolean value) {
        CinMessage msg = createRequest(33, (byte) 1);
        msg.addHeader(new CinHeader((byte) 10, value ? 1L : 0L));
        if (value) {
            msg.addHeader(new CinHeader((byte) 6, from));
            msg.addHeader(new CinHeader((byte) 12, to));
        }
        return msg;
    }

    /**
     * from is stored as the day quota and sent under KEY, to as the month quota under index.
     * Example: sendFreeSmsQuota(true, 5, 100) stores 5 and 100 and broadcasts KEY=5, index=100;
     * with false both quotas become 0 and the bundle carries no extras.
     */
    public static void sendFreeSmsQuota(boolean value, long from, long to) {
        Bundle dataExtra = new Bundle();
        if (value) {
            AppContextHolder.instance.getPreferences().getServiceSettings().setFreeSmsDayQuota(from);
            AppContextHolder.instance.getPreferences().getServiceSettings().setFreeSmsMonthQuota(to);
            dataExtra.putLong("KEY", from);
            dataExtra.putLong("index", to);
        } else {
            AppContextHolder.instance.getPreferences().getServiceSettings().setFreeSmsDayQuota(0);
            AppContextHolder.instance.getPreferences().getServiceSettings().setFreeSmsMonthQuota(0);
        }
        // Sent in both cases; ScreenUtils.toStatus(value) carries the outcome.
        CoreService.broadcastEvent("NOTIFY_FREE_SMS_QUOTA", ScreenUtils.toStatus(value), dataExtra);
    }

    /**
     * Header 11 carries smsReg, which onResponse reads back into the "KEY" extra. The phone goes in the
     * body as bytes in the platform default charset.
     */
    public static CinMessage buildSmsInvite(String smsReg, String phone) {
        CinMessage msg = createRequest(4, (byte) 1);
        msg.addHeader(new CinHeader((byte) 11, smsReg));
        // phone must not be null, since getBytes is called on it.
        msg.addBody(phone.getBytes());
        return msg;
    }public NotificationSettingsHandler(int id){
      // The id goes unchanged to CinRequestHandler.
      super(id);
   }
}

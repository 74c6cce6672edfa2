/*
 * Builds and answers method-35 invite-referral requests. The builders use createRequest(4L, 35)
 * and createRequest(3L, 35), each with the user id, a fresh UUID string and 0 as headers. The
 * callbacks choose by the transaction's event: 1 returns a referral code, 3 confirms saved
 * referral details, and 4 returns a count. Each outcome is broadcast through CoreService with
 * 1048579 on success and 1048580 on failure.
 */
package app.notify;

import android.os.Bundle;

import app.chat.notify.MessageHandler;
import app.core.AppContextHolder;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.util.CinHelper;

import com.normevex.jiochatapp.service.CoreService;

public final class InviteReferralHandler extends androidx.appcompat.app.CinRequestHandler implements MessageHandler {
    /**
     * The referrer and target ids go into a separate method-35 message as headers 1 and 2. That
     * message is serialized with toBytes and attached as the outer request's body.
     */
    public static CinMessage buildInviteReferralRequest(long userId, long referrerId, long targetUserId) {
        CinMessage packet = androidx.appcompat.app.CinRequestHandler.createRequest(4L, (byte) 35);
        packet.addHeader(new CinHeader(userId, (byte) 1));
        packet.addHeader(new CinHeader(java.util.UUID.randomUUID().toString(), (byte) 3));
        packet.addHeader(new CinHeader(0L, (byte) 4));
        CinMessage body = new CinMessage((byte) 35);
        body.addHeader(new CinHeader((byte) 1, referrerId));
        body.addHeader(new CinHeader((byte) 2, targetUserId));
        packet.addBody(body.toBytes());
        return packet;
    }

    /**
     * The caller supplies the details body as raw bytes, attached as-is rather than wrapped in a
     * nested message.
     */
    public static CinMessage buildReferralDetailsRequest(long userId, byte[] data) {
        CinMessage packet = androidx.appcompat.app.CinRequestHandler.createRequest(3L, (byte) 35);
        packet.addHeader(new CinHeader(userId, (byte) 1));
        packet.addHeader(new CinHeader(java.util.UUID.randomUUID().toString(), (byte) 3));
        packet.addHeader(new CinHeader(0L, (byte) 4));
        packet.addBody(data);
        new String(data);
        return packet;
    }

    @Override
    public final void onErrorResponse(byte reason, CinTransaction request) {
        // Only method-35 transactions are handled; other methods, and events other than 1, 3 and
        // 4, produce no broadcast.
        int event = androidx.appcompat.app.CinRequestHandler.getEvent(request);
        CinMessage packetBuilder = request.request;
        if (packetBuilder.method == 35) {
            if (event == 1) {
                ((InviteReferralHandler) listener).getClass();
                // Even on failure the from value is read from header 10 of the original request
                // and passed to listeners.
                int from = (int) packetBuilder.getHeader((byte) 10).getLong();
                Bundle bundle = new Bundle();
                bundle.putInt("from", from);
                CoreService.broadcast("NOTIFY_GET_INVITE_REFERRAL_CODE", 1048580, bundle);
                return;
            }
            if (event == 3) {
                androidx.appcompat.app.CinRequestHandler.getReason(request);
                ((InviteReferralHandler) listener).getClass();
                Bundle bundle2 = new Bundle();
                // The error byte handed to this callback is forwarded as FailedType.
                bundle2.putByte("FailedType", reason);
                CoreService.broadcast("NOTIFY_SAVE_INVITE_REFERRAL_DETAILS", 1048580, bundle2);
                return;
            }
            if (event != 4) {
                return;
            }
            ((InviteReferralHandler) listener).getClass();
            // The count failure broadcast carries no bundle.
            CoreService.broadcast("NOTIFY_GET_INVITE_REFERRAL_COUNT", 1048580, null);
        }
    }

    @Override
    public final void onResponse(CinTransaction request, CinResponse response) {
        int event = androidx.appcompat.app.CinRequestHandler.getEvent(request);
        CinMessage packetBuilder = request.request;
        if (packetBuilder.method == 35) {
            if (event == 1) {
                byte[] codeBytes = response.getBody().value;
                ((InviteReferralHandler) listener).getClass();
                // The body bytes become the code through the platform default charset. The code is
                // saved as INVITE_REFERRAL_CODE before the broadcast goes out.
                String code = new String(codeBytes);
                int from = (int) packetBuilder.getHeader((byte) 10).getLong();
                // from and MOBILE_PHONE are echoed from request headers 10 and 11, not taken from
                // the response.
                String mobilePhone = packetBuilder.getHeader((byte) 11).getString();
                Bundle bundle = new Bundle();
                bundle.putInt("from", from);
                bundle.putString("MOBILE_PHONE", mobilePhone);
                AppContextHolder.instance.getPreferences().getUserSettings().putString("INVITE_REFERRAL_CODE", code);
                CoreService.broadcast("NOTIFY_GET_INVITE_REFERRAL_CODE", 1048579, bundle);
                return;
            }
            if (event == 3) {
                ((InviteReferralHandler) listener).getClass();
                CoreService.broadcast("NOTIFY_SAVE_INVITE_REFERRAL_DETAILS", 1048579, null);
                return;
            }
            if (event != 4) {
                return;
            }
            InviteReferralHandler inviteReferralHandler = (InviteReferralHandler) listener;
            response.getBody();
            inviteReferralHandler.getClass();
            // The count is read as a long from header 7 of the transaction's stored response.
            long count = request.response.getHeader((byte) 7).getLong();
            Bundle bundle2 = new Bundle();
            bundle2.putLong("INVITE_REFERRAL_COUNT", count);
            CoreService.broadcast("NOTIFY_GET_INVITE_REFERRAL_COUNT", 1048579, bundle2);
        }
    }

    public InviteReferralHandler(int i) {
        super(i);
    }
}

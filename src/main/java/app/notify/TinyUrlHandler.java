/*
 * Builds short-url requests and handles their answers. buildTinyUrlRequest makes a method-2
 * request whose header 22 holds the long text and whose header 19 holds an action. onResponse
 * reads the short url from header 22 of the parsed response body and acts by action. Action 1
 * saves it as the invite link and notifies contact invites. Action 2 stores the request text as
 * the group's invite link and notifies only when the flag is true. Action 3 saves it and notifies
 * story and channel screens according to headers 7 and 53.
 */
package app.notify;

import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;

import app.chat.notify.MessageHandler;
import app.core.AppContextHolder;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.CinTransaction;
import toast.ToastUtils;

import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.service.CoreService;

public final class TinyUrlHandler extends CinRequestHandler implements MessageHandler {
    public TinyUrlHandler(int i) {
        super(i);
    }

    /**
     * accountId fills both headers 1 and 2. Header 19 carries the action that onResponse uses to pick the
     * handling, header 18 the group, and header 7 the flag as the text "true" or "false".
     */
    public static CinMessage buildTinyUrlRequest(int action, long accountId, long groupId, String jioTinyUrl, boolean isFlagStartWith3) {
        CinMessage packet = CinRequestHandler.createRequest(22L, (byte) 2);
        packet.addHeader(new CinHeader((byte) 1, accountId));
        packet.addHeader(new CinHeader((byte) 2, accountId));
        packet.addHeader(new CinHeader((byte) 22, jioTinyUrl));
        packet.addHeader(new CinHeader((byte) 10, "shorturl"));
        packet.addHeader(new CinHeader((byte) 19, action));
        packet.addHeader(new CinHeader((byte) 18, groupId));
        packet.addHeader(new CinHeader((byte) 7, isFlagStartWith3 ? "true" : "false"));
        return packet;
    }

    @Override
    public final void onErrorResponse(byte reason, CinTransaction incomingPacket) {
        CinMessage body;
        // Only method-2 transactions are handled; other methods are ignored.
        if (incomingPacket.request.method == 2) {
            // a time-out or a send failure (the connection's close times out every pending
            // request) has no response: only an answer's body is read
            if (incomingPacket.response != null) {
                body = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(incomingPacket.response.getBody().value);
                body.getHeader((byte) 22).getString();
                body.getHeader((byte) 30).getString();
            }
            // The toast depends only on the request carrying header 22, so it shows for an error
            // answer and for a time-out alike.
            if (incomingPacket.request.containsHeader((byte) 22)) {
                ((TinyUrlHandler) listener).getClass();
                ToastUtils.show(AppContextHolder.instance.getContext(), "Failed to load.");
            }
        }
    }

    @Override
    public final void onResponse(CinTransaction request, CinResponse response) {
        // Requests without header 22 are ignored even when the method is 2. The action comes from
        // request header 19, and the short url from the response body.
        if (request.request.method == 2 && request.request.containsHeader((byte) 22)) {
            CinHeader body = request.response.getBody();
            int i = (int) request.request.getHeader((byte) 19).getLong();
            // Action 1 stores the short url as INVITE_TINY_URL before the two broadcasts, which
            // share one bundle.
            if (i == 1) {
                ((TinyUrlHandler) listener).getClass();
                String url = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(body.value).getHeader((byte) 22).getString();
                AppContextHolder.instance.getPreferences().getUserSettings().putString("INVITE_TINY_URL", url);
                Bundle bundle = new Bundle();
                bundle.putString("JIO_TINY_URL", url);
                // The tabs' invite-friends items wait for the same link as KEY under their own name.
                bundle.putString("KEY", url);
                CoreService.broadcast("NOTIFY_JIO_TINY_URL_FOR_CONTACT_INVITE", 1048579, bundle);
                CoreService.broadcast("NOTIFY_INVITE_FRIEND_TINY_URL", 1048579, bundle);
            } else if (i == 2) {
                ((TinyUrlHandler) listener).getClass();
                Bundle bundle = com.google.android.gms.internal.location.a_2.bundleOf("JIO_TINY_URL", com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(body.value).getHeader((byte) 22).getString());
                // Action 2 writes the original long text from request header 22 to the group, not
                // the short url. The short url only travels in the revoke broadcast's bundle.
                long groupId = request.request.getHeader((byte) 18).getLong();
                String url = request.request.getHeader((byte) 22).getString();
                boolean isRevoke = request.request.getHeader((byte) 7).getString().equalsIgnoreCase("true");
                GroupDAO.updateGroupInviteLink(AppContextHolder.instance.getContext().getContentResolver(), groupId, url);
                if (isRevoke) {
                    CoreService.broadcast("NOTIFY_NEW_GROUP_INVITE_LINK_AFTER_REVOKE", 1048579, bundle);
                }
            } else {
                // Actions other than 1, 2 and 3 do nothing.
                if (i != 3) {
                    return;
                }
                ((TinyUrlHandler) listener).getClass();
                String url = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(body.value).getHeader((byte) 22).getString();
                Bundle bundle = com.google.android.gms.internal.location.a_2.bundleOf("JIO_TINY_URL", url);
                String flag = request.request.getHeader((byte) 7).getString();
                // A request without header 53 is treated as false.
                String activityFlag = request.request.getHeader((byte) 53) != null ?
                        request.request.getHeader((byte) 53).getString() :
                        "false";
                AppContextHolder.instance.getPreferences().getUserSettings().putString("INVITE_TINY_URL", url);
                // The url is saved before the flag checks, so it is stored even when no broadcast
                // follows. With flag true, an activity value of true sends the activity notice and
                // false sends the plain one. A flag of false, or an activity value other than true
                // or false, sends neither.
                if (flag.equalsIgnoreCase("true")) {
                    if (activityFlag.equalsIgnoreCase("true")) {
                        CoreService.broadcast("NOTIFY_JIO_TINY_URL_FOR_STORIES_AND_CHANNELS_ACTIVITY", 1048579, bundle);
                    } else if (activityFlag.equalsIgnoreCase("false")) {
                        CoreService.broadcast("NOTIFY_JIO_TINY_URL_FOR_STORIES_AND_CHANNELS", 1048579, bundle);
                    }
                }
            }
        }
    }
}

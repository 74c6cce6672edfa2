/*
 * Handles the server's replies to block-list requests: blocking or unblocking users, fetching the
 * whole block list, and a command that carries phone numbers. For each transaction the command
 * number picks a branch; user ids are read from the request's own bodies and numbers from its
 * fields, and the full list comes from the response. onResponse writes the results to the contact
 * tables and settings, while onErrorResponse mostly just broadcasts. Every branch ends with a
 * CoreService broadcast: onResponse uses code 1048579 and onErrorResponse uses 1048580.
 * buildBlackListRequest makes the command 5 request whose header 10 onResponse later reads back.
 */
package app.notify;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;

import app.core.AppContextHolder;
import app.chat.notify.MessageHandler;

import com.dalnetix.cinclient.entity.RequestBuilder;
import com.normevex.jiochatapp.database.dao.contact.PhoneVersionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.service.CoreService;

import com.dalnetix.util.CinHelper;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.CinTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * One instance is created per registration; its constructor hooks it into the shared sync task, so
 * building a second instance registers a second handler.
 */
public final class BlackListHandler extends CinRequestHandler implements MessageHandler {
    public BlackListHandler() {
        super(1);
        // Registers this handler with AppContextHolder's shared syncTask, so its callbacks run for
        // transactions of type 1 routed there.
        register(AppContextHolder.instance.syncTask, this);
    }

    @Override
    public final void onErrorResponse(byte resultCode, CinTransaction incomingPacket) {
        // The command number picks the branch. It matches the first argument buildBlackListRequest
        // passes to createRequest (5).
        int command = CinRequestHandler.getEvent(incomingPacket);
        CinMessage request = incomingPacket.request;
        // On a failed command 5, nothing is written to the database; only the first user id is
        // reported so receivers know which user the failure was for.
        if (command == 5) {
            ArrayList userIds = new ArrayList();
            ArrayList<CinBody> bodies = request.bodies;
            if (bodies != null) {
                CinMessageParser packetParser = new CinMessageParser();
                // Each body is parsed on its own, and a malformed one is skipped without dropping
                // the rest. Ids that are not positive, or already seen, are dropped: bodies
                // carrying 7, 7, 0 and 9 give [7, 9].
                for (CinBody blobEntry : bodies) {
                    try {
                        LinkedList parsed = packetParser.parse(blobEntry.value.length, blobEntry.value);
                        if (parsed != null && !parsed.isEmpty()) {
                            CinHeader userIdField = ((CinMessage) parsed.get(0)).getField((byte) 1);
                            if (userIdField != null) {
                                long userId = userIdField.getLong();
                                if (userId > 0 && !userIds.contains(Long.valueOf(userId))) {
                                    userIds.add(Long.valueOf(userId));
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        // a malformed entry is skipped
                    }
                }
            }
            ((BlackListHandler) listener).getClass();
            // Falls back to -1 when no valid id was parsed, so the bundle always holds a user_id.
            long firstUserId = userIds.isEmpty() ? -1L : ((Long) userIds.get(0)).longValue();
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", firstUserId);
            CoreService.broadcast("NOTIFY_HANDLE_BLACK_LIST", 1048580, bundle);
        } else if (command != 6) {
            // Command 6 has no error handling besides the listener cast. For a failed command 18,
            // the numbers are broadcast but the PhoneVersionDAO rows stay in place.
            if (command == 18) {
                ArrayList<String> numbers = new ArrayList<>();
                ArrayList fields = request.fields;
                if (fields != null) {
                    Iterator iterator = fields.iterator();
                    while (iterator.hasNext()) {
                        CinHeader packetField = (CinHeader) iterator.next();
                        // Only fields of type 11 hold numbers; any other field type, and any null
                        // entry, is ignored.
                        if (packetField != null && packetField.isType((byte) 11)) {
                            numbers.add(packetField.getString());
                        }
                    }
                }
                ((BlackListHandler) listener).getClass();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("list", numbers);
                CoreService.broadcast("NOTIFY_CONTACT_REMOVE_UCSUSER", 1048580, bundle);
            }
        } else {
            ((BlackListHandler) listener).getClass();
        }
    }

    @Override
    public final void onResponse(CinTransaction incomingPacket, CinResponse cinResponse) {
        int command = CinRequestHandler.getEvent(incomingPacket);
        CinMessage request = incomingPacket.request;
        if (command == 5) {
            ArrayList userIds = new ArrayList();
            ArrayList<CinBody> bodies = request.bodies;
            if (bodies != null) {
                CinMessageParser packetParser = new CinMessageParser();
                for (CinBody blobEntry : bodies) {
                    try {
                        LinkedList parsed = packetParser.parse(blobEntry.value.length, blobEntry.value);
                        if (parsed != null && !parsed.isEmpty()) {
                            CinHeader userIdField = ((CinMessage) parsed.get(0)).getField((byte) 1);
                            if (userIdField != null) {
                                long userId = userIdField.getLong();
                                if (userId > 0 && !userIds.contains(Long.valueOf(userId))) {
                                    userIds.add(Long.valueOf(userId));
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        // a malformed entry is skipped
                    }
                }
            }
            // The operation is read back from header 10 of the request, which
            // buildBlackListRequest set, not from the response.
            int operation = (int) CinRequestHandler.getLongHeader(request, (byte) 10);
            ((BlackListHandler) listener).getClass();
            // 1 blocks the users, 0 and 2 unblock them
            if (operation == 1) {
                Iterator iterator = userIds.iterator();
                while (iterator.hasNext()) {
                    RCSContactDataDAO.updateBlackStateByUserId(AppContextHolder.instance.getContext(), ((Long) iterator.next()).longValue(), true);
                }
            } else if (operation == 0 || operation == 2) {
                Iterator iterator2 = userIds.iterator();
                while (iterator2.hasNext()) {
                    RCSContactDataDAO.updateBlackStateByUserId(AppContextHolder.instance.getContext(), ((Long) iterator2.next()).longValue(), false);
                }
            }
            // An operation other than 0, 1 or 2 changes no rows but is still broadcast. Both
            // "index" and "status" carry the same operation value.
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_id_list", userIds);
            bundle.putLong("index", operation);
            bundle.putLong("status", operation);
            CoreService.broadcast("NOTIFY_HANDLE_BLACK_LIST", 1048579, bundle);
        } else if (command != 6) {
            if (command == 18) {
                ArrayList<String> numbers = new ArrayList<>();
                ArrayList fields = request.fields;
                if (fields != null) {
                    Iterator iterator3 = fields.iterator();
                    while (iterator3.hasNext()) {
                        CinHeader packetField = (CinHeader) iterator3.next();
                        if (packetField != null && packetField.isType((byte) 11)) {
                            numbers.add(packetField.getString());
                        }
                    }
                }
                ((BlackListHandler) listener).getClass();
                // The receivers are notified before the PhoneVersionDAO rows for these numbers are
                // deleted below.
                ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
                Bundle bundle2 = new Bundle();
                bundle2.putStringArrayList("list", numbers);
                CoreService.broadcast("NOTIFY_CONTACT_REMOVE_UCSUSER", 1048579, bundle2);
                for (String number : numbers) {
                    PhoneVersionDAO.delete(contentResolver, number);
                }
            }
        } else {
            // Command 6 returns the full block list: the version comes from response header 21,
            // and each response body encodes one blocked user.
            long blockListVersion = cinResponse.getField((byte) 21).getLong();
            ArrayList entries = new ArrayList();
            if (cinResponse.getBody() != null) {
                Iterator iterator4 = cinResponse.bodies.iterator();
                while (iterator4.hasNext()) {
                    CinHeader body = (CinBody) iterator4.next();
                    RequestBuilder entry = new RequestBuilder();
                    byte[] defaultBytes = CinHelper.BYTES;
                    Iterator iterator5 = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(body.value).fields.iterator();
                    while (iterator5.hasNext()) {
                        CinHeader packetField2 = (CinHeader) iterator5.next();
                        byte type = packetField2.type;
                        // Field type 1 is the user id, 2 the nickname and 3 the token. Other types
                        // are ignored, and a missing type leaves that RequestBuilder member unset.
                        if (type != 1) {
                            if (type != 2) {
                                if (type == 3) {
                                    entry.token = packetField2.getString();
                                }
                            } else {
                                entry.nickname = packetField2.getString();
                            }
                        } else {
                            entry.userId = packetField2.getLong();
                        }
                    }
                    entries.add(entry);
                }
            }
            ((BlackListHandler) listener).getClass();
            ContentResolver contentResolver2 = AppContextHolder.instance.getContext().getContentResolver();
            // The block state is cleared before the loop, so the is_black updates below are
            // applied after the clear and are not undone by it.
            RCSContactDataDAO.clearBlackList(AppContextHolder.instance.getContext());
            ArrayList blockedUserIds = new ArrayList();
            Iterator iterator6 = entries.iterator();
            while (iterator6.hasNext()) {
                RequestBuilder blocked = (RequestBuilder) iterator6.next();
                blockedUserIds.add(Long.valueOf(blocked.userId));
                ContentValues contentValues = new ContentValues();
                contentValues.put("user_id", Long.valueOf(blocked.userId));
                contentValues.put("is_black", (Integer) 1);
                // When updateValue reports that no existing row was updated, the user is inserted
                // with the token as mobile_num and the nickname as rcs_name. A card request is
                // then built from the stored card version.
                if (!RCSContactDataDAO.updateValue(AppContextHolder.instance.getContext(), contentValues, blocked.userId)) {
                    contentValues.put("mobile_num", blocked.token);
                    contentValues.put("rcs_name", blocked.nickname);
                    RCSContactDataDAO.insert(AppContextHolder.instance.getContext(), contentValues);
                    // unknown contacts get their card fetched
                    SelfCardHandler cardHandler = AppContextHolder.instance.coreListener.getCallModule();
                    long userId = blocked.userId;
                    // buildCardRequest makes a method 15, command 1 request, and dispatchResponse
                    // queues command 1 requests through loadingState rather than sending them
                    // right away.
                    cardHandler.dispatchResponse(SelfCardHandler.buildCardRequest(userId, RCSContactDataDAO.getCardVersionByUserId(contentResolver2, userId), false));
                }
            }
            // The list version is saved only after every entry has been written.
            AppContextHolder.instance.getSettings().getServiceSettings().setLong(blockListVersion, "BLOCK_LIST_VERSION");
            Bundle bundle3 = new Bundle();
            // An empty list still broadcasts, but with an empty bundle. Otherwise "index" is 1,
            // "status" is 0, and "user_id" is the first entry.
            if (entries.size() > 0) {
                bundle3.putLong("user_id", ((RequestBuilder) entries.get(0)).userId);
                bundle3.putLong("index", 1);
                bundle3.putLong("status", 0);
                bundle3.putSerializable("user_id_list", blockedUserIds);
            }
            CoreService.broadcast("NOTIFY_HANDLE_BLACK_LIST", 1048579, bundle3);
        }
    }

    /**
     * Builds the command 5 request: header 10 holds the operation that onResponse reads back (1
     * blocks, 0 or 2 unblocks), header 18 the user id, and an entry built from the token, nickname
     * and user id.
     */
    public static CinMessage buildBlackListRequest(String nickname, int operation, long userId, String token) {
        CinMessage packet = CinRequestHandler.createRequest(5, (byte) 1);
        packet.addHeader(new CinHeader((byte) 10, operation));
        packet.addHeader(new CinHeader((byte) 18, userId));
        packet.addEntry(RequestBuilder.buildRequest(token, nickname, userId));
        return packet;
    }
}

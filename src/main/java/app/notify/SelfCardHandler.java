/*
 * Handles replies to the user's own card, contact cards and avatars, storing the results in
 * service settings, the account and contact tables, and avatar files, then broadcasting
 * notifications through CoreService. The builders' createRequest arguments match the branches in
 * onResponse and onErrorResponse: method 1 with command 8 (buildSelfCardRequest) or 10
 * (buildUpdateRequest), and method 15 with command 1 (buildCardRequest); commands 9 and 17 are
 * handled too. Results are read from both the response and the original request's headers and
 * body. Card and avatar results finish by updating the loadingState of the handler held in
 * listener, and dispatchResponse passes commands 1 and 10 to that same loadingState.
 */
package app.notify;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;
import androidx.emoji2.text.u_2;

import app.core.AppContextHolder;
import app.io.FileUtils;
import app.chat.notify.MessageHandler;
import phonetype.ScreenUtils;
import settings.AppSettings;
import settings.ServiceSettings;
import settings.SettingsBase;

import com.fasterxml.jackson.annotation.h0_2;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.service.CoreService;

import com.dalnetix.util.CinHelper;
import app.prefs.CallLogItemViews;
import normevex.sync.MiniAppModule;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.CinTransaction;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public final class SelfCardHandler extends CinRequestHandler implements MessageHandler {
    /**
     * Shared by the card and avatar paths. Each result sets its flag and calls i(), and
     * dispatchResponse hands it commands 1 and 10 with the value 3.
     */
    public u_2 loadingState;

    public SelfCardHandler(int type) {
        super(type);
    }

    /**
     * Used for both outcomes of a command 10 avatar fetch: onResponse passes the response body,
     * and onErrorResponse passes null content.
     */
    public final void handleAvatarResult(byte resultCode, CinTransaction incomingPacket, byte[] content) {
        String oldAvatarId = "";
        String avatarId = "";
        int avatarType = -1;
        long userId = -1L;
        byte[] avatarBytes = null;
        if (content != null) {
            // The old avatar id comes from field 2 of the request body that buildUpdateRequest
            // encoded. If that request had a null avatarId, oldAvatarId stays "" and any returned
            // id counts as changed.
            CinHeader oldAvatarField = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(incomingPacket.request.getBody().value).getField((byte) 2);
            if (oldAvatarField != null) {
                oldAvatarId = oldAvatarField.getString();
            }
            CinMessage result = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(content);
            userId = result.getField((byte) 1).getLong();
            avatarId = result.getField((byte) 2).getString();
            avatarType = (int) result.getField((byte) 3).getLong();
            avatarBytes = result.getBody().value;
        }
        // Every branch below reads its state from the handler held in listener, so listener is expected to be a
        // SelfCardHandler; any other handler fails this cast.
        SelfCardHandler selfCardHandler = (SelfCardHandler) listener;
        selfCardHandler.getClass();
        // The else branch is taken when content is null, in which case user_id is broadcast as -1,
        // or when the parsed result has a body with a null value.
        if (avatarBytes != null) {
            String path = PathUtils.getAvatarPath(AppContextHolder.instance.getContext(), avatarId, userId, true);
            FileUtils.saveBytesToFile(avatarBytes, new File(path));
            // Only a changed id is stored and announced. The user's own id goes to service
            // settings, and any other user's id goes to the contact table.
            if (!oldAvatarId.equals(avatarId)) {
                if (userId == AppContextHolder.instance.getActiveUser().userId) {
                    AppContextHolder.instance.getSettings().getServiceSettings().setSelfCardAvatarId(avatarId);
                } else {
                    RCSContactDataDAO.updateAvatarId(AppContextHolder.instance.getContext(), userId, avatarId);
                }
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", userId);
                bundle.putString("KEY", avatarId);
                CoreService.broadcast("NOTIFY_GET_USER_AVATAR_THUMB", 1048579, bundle);
            }
            Bundle bundle2 = new Bundle();
            bundle2.putLong("user_id", userId);
            bundle2.putString("path", path);
            CallLogItemViews views = AppContextHolder.instance.getSettings();
            // appSettings is created on first use from the settings context, before the avatar
            // type is stored against the avatar id.
            if (((AppSettings) views.appSettings) == null) {
                views.appSettings = new AppSettings((Context) views.context);
            }
            ((AppSettings) views.appSettings).setInt(avatarType, avatarId);
            CoreService.broadcast("NOTFIY_AIDL_TRANSACTION", 1048579, bundle2);
        } else {
            Bundle bundle3 = new Bundle();
            bundle3.putLong("user_id", userId);
            CoreService.broadcast("NOTFIY_AIDL_TRANSACTION", 1048580, bundle3);
        }
        u_2 state = selfCardHandler.loadingState;
        // Result codes 2 and 3 set the flag to false, and any other code sets it to true.
        // onResponse passes -1, so a successful fetch sets true.
        if (resultCode == 2 || resultCode == 3) {
            state.a = false;
        } else {
            state.a = true;
        }
        state.i();
    }

    /**
     * Reads the command from header 13. Card fetches (1) and avatar fetches (10) go through
     * loadingState, and any other command is sent at once with sendTransaction.
     */
    public final void dispatchResponse(CinMessage packetBuilder) {
        // commands 1 and 10 are queued, all others are sent directly
        if (packetBuilder.getField((byte) 13).getLong() == 1 || packetBuilder.getField((byte) 13).getLong() == 10) {
            this.loadingState.e(3, packetBuilder);
        } else {
            sendTransaction((CinMessage) packetBuilder);
        }
    }

    @Override
    public final void onErrorResponse(byte resultCode, CinTransaction incomingPacket) {
        int command = CinRequestHandler.getEvent(incomingPacket);
        CinMessage request = incomingPacket.request;
        byte method = request.method;
        // Each failure is reported back on the same broadcast channel that the success path uses,
        // so receivers can tell the two outcomes apart only by result code.
        if (method == 1) {
            if (command == 8) {
                SelfCardHandler selfCardHandler = (SelfCardHandler) listener;
                CinRequestHandler.getReason(incomingPacket);
                selfCardHandler.getClass();
                CoreService.broadcastResult("NOTIFY_UPDATE_SELF_CARD", false);
            } else if (command == 10) {
                handleAvatarResult(resultCode, incomingPacket, null);
            } else if (command == 9) {
                // The avatar id is read from request header 21 only to pass along. saveSelfAvatar
                // with false just broadcasts a failure.
                String avatarId = request.getField((byte) 21).getString();
                ((SelfCardHandler) listener).getClass();
                saveSelfAvatar(avatarId, false);
            } else if (command == 17) {
                ((SelfCardHandler) listener).getClass();
                notifyAvatarUpdate(false, incomingPacket);
            }
        } else if (method == 15 && command == 1) {
            long userId = CinRequestHandler.getLongHeader(request, (byte) 2);
            u_2 state = ((SelfCardHandler) listener).loadingState;
            if (resultCode == 2 || resultCode == 3) {
                state.a = false;
            } else {
                state.a = true;
            }
            state.i();
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", userId);
            CoreService.broadcast("NOTIFY_GET_CARD", 1048580, bundle);
        }
    }

    @Override
    public final void onResponse(CinTransaction incomingPacket, CinResponse cinResponse) {
        int command = CinRequestHandler.getEvent(incomingPacket);
        CinMessage request = incomingPacket.request;
        byte method = request.method;
        // On method 1 the command picks self-card, avatar-save, avatar-fetch or avatar-update
        // handling, while method 15 with command 1 is a card fetch.
        if (method == 1) {
            if (command == 8) {
                long cardVersion = CinRequestHandler.getLongHeader(cinResponse, (byte) 21);
                SelfCardHandler selfCardHandler = (SelfCardHandler) listener;
                CinHeader body = request.getBody();
                selfCardHandler.getClass();
                AppContextHolder.instance.getActiveUser();
                ServiceSettings settings = AppContextHolder.instance.getSettings().getServiceSettings();
                byte[] defaultBytes = CinHelper.BYTES;
                // The saved values come from the request body that buildSelfCardRequest encoded.
                // Only the version is taken from the response, in header 21.
                Iterator iterator = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(body.value).fields.iterator();
                long refreshFlag = 0;
                while (iterator.hasNext()) {
                    CinHeader field = (CinHeader) iterator.next();
                    byte type = field.type;
                    // Types 66 to 70 are name, mood, impresa, gender and avatar id. Type 71 sets
                    // refreshFlag, and only a value of 1 triggers the logon sync below.
                    if (type == 66) {
                        String name = field.getString();
                        AppContextHolder.instance.getActiveUser().name = name;
                        UserAccountDAO.updateUser(AppContextHolder.instance.getContext().getContentResolver(), AppContextHolder.instance.getActiveUser());
                        settings.setString("SELF_CARD_NAME", name);
                    } else if (type == 67) {
                        settings.setString("SELF_CARD_MOOD", field.getString());
                    } else if (type == 68) {
                        settings.setInt((int) field.getLong(), "SELF_CARD_IMPRESA");
                    } else if (type == 69) {
                        settings.setInt((int) field.getLong(), "SELF_CARD_GENDER");
                    } else if (type == 70) {
                        settings.setSelfCardAvatarId(field.getString());
                    } else if (type == 71) {
                        refreshFlag = field.getLong();
                    }
                }
                // The card version is saved even when the request body held no fields at all.
                settings.setLong(cardVersion, "SELF_CARD_VERSION");
                // A profile map is pushed only when an active user exists and getCleverTapInstance
                // returns an instance; apart from the self user id, the map's values are fixed
                // literals.
                if (AppContextHolder.instance.getActiveUser() != null) {
                    SettingsBase baseSettings = AppContextHolder.instance.getSettings().getServiceSettings();
                    long selfUserId = AppContextHolder.instance.getActiveUser().userId;
                    baseSettings.getInt(2, "SELF_CARD_GENDER");
                    baseSettings.getInt(2, "SELF_CARD_GENDER");
                    HashMap profile = new HashMap();
                    profile.put("Name", "AA");
                    profile.put("Identity", Long.valueOf(selfUserId));
                    profile.put("Gender", "Unknown");
                    profile.put("Status", "AA");
                    profile.put("Phone", "+910000000000");
                    Boolean disabled = Boolean.FALSE;
                    profile.put("MSG-email", disabled);
                    profile.put("MSG-push", Boolean.TRUE);
                    profile.put("MSG-sms", disabled);
                    if (RCSApplication.getCleverTapInstance(AppContextHolder.instance.getContext().getApplicationContext()) != null) {
                        RCSApplication.getCleverTapInstance(AppContextHolder.instance.getContext().getApplicationContext()).pushProfile(profile);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("USER_NAME", settings.getString("SELF_CARD_NAME", null));
                CoreService.broadcast("NOTIFY_UPDATE_SELF_CARD", ScreenUtils.toResultCode(true), bundle);
                // Only when refreshFlag is 1 is onLogonSynced called, with the stored
                // publicRecommendListVersion and channelDisplaySwitch values from logonInfo.
                if (refreshFlag == 1) {
                    ((MiniAppModule) AppContextHolder.instance.syncTask.options).onLogonSynced((Long) RCSApplication.instance.logonInfo.get("publicRecommendListVersion"), (Long) RCSApplication.instance.logonInfo.get("channelDisplaySwitch"), true);
                }
            } else if (command == 9) {
                String avatarId = request.getField((byte) 21).getString();
                ((SelfCardHandler) listener).getClass();
                saveSelfAvatar(avatarId, true);
            } else if (command == 10) {
                // Passes -1 as the result code so that handleAvatarResult marks loadingState true.
                handleAvatarResult((byte) -1, incomingPacket, incomingPacket.response.getBody().value);
            } else if (command == 17) {
                ((SelfCardHandler) listener).getClass();
                notifyAvatarUpdate(true, incomingPacket);
            }
        } else if (method == 15 && command == 1) {
            // Card fetch: the version and status come from response headers 21 and 19 (status is
            // true only when header 19 is 1), and the user id from request header 2.
            long cardVersion = CinRequestHandler.getLongHeader(cinResponse, (byte) 21);
            long userId = CinRequestHandler.getLongHeader(request, (byte) 2);
            boolean status = CinRequestHandler.getLongHeader(cinResponse, (byte) 19) == 1;
            byte[] card = cinResponse.getBody() != null ? cinResponse.getBody().value : null;
            // Header 7 is present only when buildCardRequest was called with withToken true, and
            // is reported to receivers as "token".
            boolean token = request.hasField((byte) 7);
            SelfCardHandler selfCardHandler = (SelfCardHandler) listener;
            selfCardHandler.getClass();
            Bundle bundle = new Bundle();
            bundle.putBoolean("token", token);
            bundle.putLong("user_id", userId);
            ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
            // Requests that carry header 19 are broadcast as stranger cards and nothing is stored.
            // When the card is null, no broadcast is made at all.
            if (request.hasField((byte) 19)) {
                if (card != null) {
                    bundle.putBoolean("status", status);
                    bundle.putByteArray("content", card);
                    CoreService.broadcast("NOTIFY_GET_STRANGER_CARD", 1048579, bundle);
                }
            } else {
                // An empty or missing card stores nothing and leaves out "status", but
                // NOTIFY_GET_CARD is still broadcast with token and user_id.
                if (card != null && card.length > 0) {
                    // A card for any other user, or any card when there is no active user, goes
                    // only to the contact table. The user's own card also updates the account row
                    // and every self-card setting.
                    if (AppContextHolder.instance.getActiveUser() == null || userId != AppContextHolder.instance.getActiveUser().userId) {
                        TUser user = new TUser();
                        user.mergeFrom(card);
                        RCSContactDataDAO.insertOrUpdateRCSData(AppContextHolder.instance.getContext(), userId, user.getPhoneNumber(), user.getName(), user.getPortraitCrc(), card, cardVersion);
                    } else {
                        TUser selfUser = new TUser();
                        selfUser.mergeFrom(card);
                        selfUser.setUserId(userId);
                        selfUser.setVersion(cardVersion);
                        ServiceSettings settings = AppContextHolder.instance.getSettings().getServiceSettings();
                        AppContextHolder.instance.getActiveUser().name = selfUser.getName();
                        Context context = AppContextHolder.instance.getContext();
                        RCSContactDataDAO.insertOrUpdateRCSData(context, userId, selfUser.getPhoneNumber(), selfUser.getName(), selfUser.getPortraitCrc(), card, cardVersion);
                        UserAccountDAO.updateUser(AppContextHolder.instance.getContext().getContentResolver(), AppContextHolder.instance.getActiveUser());
                        settings.setString("SELF_CARD_NAME", selfUser.getName());
                        settings.setString("SELF_CARD_MOOD", selfUser.getMood());
                        settings.setInt(selfUser.getExpression(), "SELF_CARD_IMPRESA");
                        settings.setInt(selfUser.getGender(), "SELF_CARD_GENDER");
                        settings.setLong(selfUser.getVersion(), "SELF_CARD_VERSION");
                        settings.setSelfCardAvatarId(selfUser.getPortraitCrc());
                    }
                    bundle.putBoolean("status", status);
                    // Session names are refreshed from the stored contact's display name whenever
                    // that contact exists.
                    TContact contactByUserId = RCSContactDataDAO.getContactByUserId(contentResolver, userId);
                    if (contactByUserId != null) {
                        SessionDAO.updateSessionName(contentResolver, userId, contactByUserId.getDisplayName());
                    }
                }
                // The tag, when set, must be an Integer, and a value of 1 means IS_IN_GROUP is
                // true. It is read only for a non-empty card.
                Object extra = incomingPacket.tag;
                if (extra != null && card != null && card.length > 0) {
                    bundle.putBoolean("IS_IN_GROUP", ((Integer) extra).intValue() == 1);
                }
                CoreService.broadcast("NOTIFY_GET_CARD", 1048579, bundle);
            }
            // Every card response marks loadingState true, whether or not a card arrived.
            u_2 state = selfCardHandler.loadingState;
            state.a = true;
            state.i();
        }
    }

    /**
     * On failure the reason is passed to h0_2.h0. On success the stored self avatar id is set to
     * null. Either way NOTIFY_UPDATE_SELF_AVATAR is broadcast with KEY true and the result code
     * from toResultCode.
     */
    public static void notifyAvatarUpdate(boolean success, CinTransaction incomingPacket) {
        if (!success) {
            h0_2.h0(CinRequestHandler.getReason(incomingPacket), incomingPacket, -1);
        } else {
            AppContextHolder.instance.getSettings().getServiceSettings().setSelfCardAvatarId(null);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY", true);
        CoreService.broadcast("NOTIFY_UPDATE_SELF_AVATAR", ScreenUtils.toResultCode(success), bundle);
    }

    /**
     * The id is stored only on success. If storing it throws, a failure is broadcast instead of a
     * success.
     */
    public static void saveSelfAvatar(String avatarId, boolean success) {
        if (success) {
            try {
                ServiceSettings settings = AppContextHolder.instance.getSettings().getServiceSettings();
                settings.setSelfCardAvatarId(avatarId);
                CoreService.broadcastResult("NOTIFY_UPDATE_SELF_AVATAR", true);
            } catch (Exception e) {
                CoreService.broadcastResult("NOTIFY_UPDATE_SELF_AVATAR", false);
            }
        } else {
            CoreService.broadcastResult("NOTIFY_UPDATE_SELF_AVATAR", false);
        }
    }

    /**
     * Header 21 carries the version the client already holds. Header 7 is added only when
     * withToken is true, and onResponse reports it as "token".
     */
    public static CinMessage buildCardRequest(long userId, long cardVersion, boolean withToken) {
        CinMessage packet = CinRequestHandler.createRequest(1, (byte) 15);
        packet.addHeader(new CinHeader((byte) 2, userId));
        packet.addHeader(new CinHeader((byte) 21, cardVersion));
        if (withToken) {
            packet.addHeader(new CinHeader((byte) 7, 1));
        }
        return packet;
    }

    /**
     * Null strings and negative impresa or gender values are left out, and header 71 is added only
     * when refreshFlag is 1. For example, (-1, 2, 0, name, null) encodes just the name and gender
     * 2. onResponse applies the fields in this body.
     */
    public static CinMessage buildSelfCardRequest(int impresa, int gender, int refreshFlag, String name, String mood) {
        CinMessage packet = CinRequestHandler.createRequest(8, (byte) 1);
        CinMessage packetBuilder = new CinMessage((byte) 1);
        if (name != null) {
            packetBuilder.addHeader(new CinHeader((byte) 66, name));
        }
        if (mood != null) {
            packetBuilder.addHeader(new CinHeader((byte) 67, mood));
        }
        if (impresa >= 0) {
            packetBuilder.addHeader(new CinHeader((byte) 68, impresa));
        }
        if (gender >= 0) {
            packetBuilder.addHeader(new CinHeader((byte) 69, gender));
        }
        if (refreshFlag == 1) {
            packetBuilder.addHeader(new CinHeader((byte) 71, refreshFlag));
        }
        packet.addBody(packetBuilder.encode());
        return packet;
    }

    /**
     * Request field 2 carries the user id. The body holds user id field 1 and, when avatarId is
     * not null, avatar id field 2, which handleAvatarResult reads back as the old avatar id.
     */
    public static CinMessage buildUpdateRequest(long userId, String avatarId) {
        CinMessage packet = CinRequestHandler.createRequest(10, (byte) 1);
        CinHeader packetField = new CinHeader(userId, (byte) 2);
        packet.addField(packetField);
        CinMessage packetBuilder = new CinMessage((byte) 1);
        packetBuilder.addHeader(new CinHeader((byte) 1, userId));
        if (avatarId != null) {
            packetBuilder.addHeader(new CinHeader((byte) 2, avatarId));
        }
        packet.addBody(packetBuilder.encode());
        return packet;
    }
}

/*
 * Handles card traffic for the chat client. It registers itself with the shared CinClient as the
 * listener of its own CardBroker, sends card requests either directly or through a
 * TaskQueueEngine, and turns each broker callback into database rows, user settings and
 * notifications sent through CoreService.sendToMain. The get-card and avatar-thumbnail callbacks
 * report a result to the queue and call goOnWork so the next queued request can run. The
 * selfCardUpdated flag links onUpdateCardOk with sendCardDetailsToCleverTap. The static appendUser
 * adds a bare user row and asks the dispatcher's CardWorker for that user's card.
 */
package com.normevex.jiochatapp.core.worker;

import phonetype.ScreenUtils;
import com.normevex.jiochatapp.config.Directory;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.BaseBroker;
import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.CardBroker.CardBrokerListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.analytics.Analytics;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.core.event.CinClientEventImpl;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.service.CoreService;
import settings.ServiceSettings;
import com.normevex.jiochatapp.task.TaskQueueEngine;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CardWorker extends CardBroker implements CardBroker.CardBrokerListener {

    /**
     * Header type bytes of a card message; onUpdateCardOk matches 0x42 to 0x46 to copy the
     * matching field into the user settings.
     */
    public static final byte HEADER_PHONE_NUMBER = 0x41;

    public static final byte HEADER_RCS_NAME = 0x42;

    public static final byte HEADER_RCS_MOOD = 0x43;

    public static final byte HEADER_RCS_EXPRESSION = 0x44;

    public static final byte HEADER_RCS_GENDER = 0x45;

    public static final byte HEADER_RCS_PORTRAIT_ID = 0x46;

    /**
     * Set by onUpdateCardOk whenever an active user exists, and read by
     * sendCardDetailsToCleverTap, so the login event is only recorded when that method runs before
     * any successful card update on this instance.
     */
    boolean selfCardUpdated = false;

    /**
     * Built with this worker, so the queue and the callbacks below share state: each get-card or
     * thumbnail callback must call setResult and then goOnWork, or queued requests stop advancing.
     */
    private TaskQueueEngine taskQueue;

    public CardWorker() {
        super();
        // Registers this object as the listener of its own broker, so the callbacks below are the
        // ones the client invokes.
        init(CoreContext.getInstance().mCinClient, this);
        taskQueue = new TaskQueueEngine(this);
    }

    public void sendMessage(CinMessage request) {
        // Reads the int64 value of header type 13; the request is expected to carry it.
        long initialType = request.getHeader((byte) 13).getInt64();

        // Example: a value of 1 or 10 goes through the task queue with append(request), while a
        // value of 5 is sent at once, and such a request must be a CinRequest or the cast throws
        // ClassCastException.
        if (initialType == 1 || initialType == 10) {
            append(request);
        } else {
            sendRequest((CinRequest) request);
        }
    }

    public void sendMessageWithObject(CinMessage request, Object obj) {
        // Queued with kind 6 plus a caller object, where plain append uses kind 3 with no object.
        taskQueue.append(request, 6, obj);
    }

    public void initQueue() {
        taskQueue.initQueue();
    }

    public void onDestory() {
        taskQueue.onDestory();
    }

    public void append(CinMessage request) {
        taskQueue.append(request, 3);
    }

    @Override
    public void onGetCardOk(CinTransaction transaction, long userId, long version, boolean hasCard, byte[] cardData, boolean isWebToken) {
        FinLog.i("---------------- --> onGetCardOk : " + userId);

        Bundle bundle = new Bundle();
        bundle.putBoolean("token", isWebToken);
        bundle.putLong("user_id", userId);
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        // A request carrying header 19 takes the stranger branch: the raw card bytes are forwarded
        // with NOTIFY_GET_STRANGER_CARD and nothing is written to the database; with null data no
        // notification is sent at all.
        if (transaction.request().containsHeader((byte) 19)) {
            if (cardData != null) {
                bundle.putBoolean("status", hasCard);
                bundle.putByteArray("content", cardData);
                CoreService.sendToMain("NOTIFY_GET_STRANGER_CARD", 1048579, bundle);
            }
        } else {
            // Null or empty card data skips all storage; the NOTIFY_GET_CARD bundle then holds
            // only token and user_id.
            if (cardData != null && cardData.length > 0) {
                // With no active user every card is treated as another user's card and only stored
                // in contact data.
                if (CoreContext.getInstance().mActiveUser != null && userId == CoreContext.getInstance().mActiveUser.userId) {
                    TUser user = new TUser();
                    user.mergeFrom(cardData);
                    // Copies the callback's user id and version onto the decoded user, so
                    // setSelfCardVersion below stores the version from the callback.
                    user.setUserId(userId);
                    user.setVersion(version);
                    ServiceSettings setting = CoreContext.getInstance().getSettingManager().getUserSetting();
                    CoreContext.getInstance().mActiveUser.name = user.getName();
                    RCSContactDataDAO.insertOrUpdateRCSData(CoreContext.getInstance()
                            .getContext(), userId, user.getPhoneNumber(),
                            user.getName(), user.getPortraitCrc(), cardData, version);
                    UserAccountDAO.updateUser(CoreContext.getInstance().getContext()
                            .getContentResolver(), CoreContext.getInstance().mActiveUser);
                    setting.setSelfCardName(user.getName());
                    setting.setSelfCardMood(user.getMood());
                    setting.setSelfCardExpression(user.getExpression());
                    setting.setSelfCardGender(user.getGender());
                    setting.setSelfCardVersion(user.getVersion());
                    setting.setSelfCardAvatarId(user.getPortraitCrc());

                } else {
                    TUser user = new TUser();
                    user.mergeFrom(cardData);
                    RCSContactDataDAO.insertOrUpdateRCSData(CoreContext.getInstance().getContext(), userId, user.getPhoneNumber(),
                            user.getName(), user.getPortraitCrc(), cardData, version);
                }
                bundle.putBoolean("status", hasCard);
                {
                    FinLog.d("Refresh card TAKE CARD on Get OK...........");
                    // Reads the contact back after the insert or update so the session title uses
                    // its current display name; a missing contact leaves the session unchanged.
                    TContact contact = RCSContactDataDAO.getContactByUserId(cr, userId);
                    if (contact != null) {
                        SessionDAO.updateSessionName(cr, userId, contact.getDisplayName());
                    }
                }
            }
            // The transaction's state object must be an Integer or the cast throws; a value of 1
            // sets IS_IN_GROUP to true, any other value to false.
            if ((transaction.getStateObject() != null) && ((cardData != null) && (cardData.length > 0))) {
                bundle.putBoolean("IS_IN_GROUP", ((Integer) transaction.getStateObject()).intValue() == 1);
            }
            CoreService.sendToMain("NOTIFY_GET_CARD", 1048579, bundle);
        }
        // Runs on every success path, the stranger branch included, so the queue always advances
        // after a card arrives.
        taskQueue.setResult(true);
        taskQueue.goOnWork();
    }

    @Override
    public void onGetCardFailed(byte errorCode, CinTransaction transaction,
                                long userId) {
        // Only error codes 2 and 3 report false to the queue; every other code reports true, the
        // same as a successful fetch.
        if (errorCode == 2 || errorCode == 3) {
            taskQueue.setResult(false);
        } else {
            taskQueue.setResult(true);
        }
        // The queue is advanced before the failure notification is sent.
        taskQueue.goOnWork();

        FinLog.d("---------------- --> onGetCardFailed!!!!! : " + userId + "failType : " + errorCode);
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        CoreService.sendToMain("NOTIFY_GET_CARD", 1048580, bundle);
    }

    @Override
    public void onUpdateCardOk(CinTransaction transaction, CinBody body, long version) {
        if (CoreContext.getInstance().mActiveUser != null) {
            selfCardUpdated = true;
        }
        ServiceSettings setting = CoreContext.getInstance().getSettingManager().getUserSetting();
        boolean needRelogon = false;
        // The response body holds a nested message whose headers list the fields that were
        // changed; each recognised header updates one stored setting.
        CinMessage message = CinHelper.parseMsgFromBody(body);
        for (CinHeader aMessageHeaderList : message.getHeaders()) {
            switch (aMessageHeaderList.getType()) {
                case HEADER_RCS_NAME:
                    String newName = aMessageHeaderList.getString();
                    // Relies on mActiveUser being set whenever the body carries a name header.
                    CoreContext.getInstance().mActiveUser.name = newName;
                    UserAccountDAO.updateUser(CoreContext.getInstance().getContext()
                            .getContentResolver(), CoreContext.getInstance().mActiveUser);
                    setting.setSelfCardName(newName);
                    break;
                case HEADER_RCS_MOOD:
                    setting.setSelfCardMood(aMessageHeaderList.getString());
                    break;
                case HEADER_RCS_EXPRESSION:
                    setting.setSelfCardExpression((int) aMessageHeaderList.getInt64());
                    break;
                case HEADER_RCS_GENDER:
                    setting.setSelfCardGender((int) aMessageHeaderList.getInt64());
                    break;
                case HEADER_RCS_PORTRAIT_ID:
                    setting.setSelfCardAvatarId(aMessageHeaderList.getString());
                    break;
                case 71:
                    long initialType = aMessageHeaderList.getInt64();
                    // the last such header decides
                    needRelogon = initialType == 1;
                    break;
                default:
                    break;
            }
        }
        // The relogon reuses the values cached in RCSApplication.logonInfo; each stored value must
        // have the type it is cast to here.
        if (needRelogon) {
            CinClientEventImpl eventImpl = (CinClientEventImpl) CoreContext.getInstance().mCinClient.getEvent();
            RCSApplication mApp = RCSApplication.getInstance();
            eventImpl.proceedToLogon(
                    (Integer) mApp.logonInfo.get("expire"),
                    (byte[]) mApp.logonInfo.get("credential"),
                    (Long) mApp.logonInfo.get("emoticonListVersion"),
                    (Long) mApp.logonInfo.get("channelListVersion"),
                    (Long) mApp.logonInfo.get("publicRecommendListVersion"),
                    (Long) mApp.logonInfo.get("jaaSwitch"),
                    (Long) mApp.logonInfo.get("contactReverseSyncSwitch"),
                    (Long) mApp.logonInfo.get("channelDisplaySwitch"),
                    (String) mApp.logonInfo.get("CEPHData"),
                    (String) mApp.logonInfo.get("miniAppUri"),
                    (String) mApp.logonInfo.get("webviewToken"),
                    (ArrayList) mApp.logonInfo.get("logonBodyList"));
        }
        // The version is stored only after every header has been applied.
        setting.setSelfCardVersion(version);
        sendCardDetailsToCleverTap();
        Bundle bundle = new Bundle();
        // Read back from settings, so the bundle holds the new name when a name header was present
        // and the previously stored name otherwise.
        bundle.putString("USER_NAME", setting.getSelfCardName());
        CoreService.sendToMain("NOTIFY_UPDATE_SELF_CARD", ScreenUtils.toResultCode(true), bundle);
    }

    @Override
    public void onUpdateCardFailed(CinTransaction transaction, String errMsg) {
        // Sends a plain false result; unlike the get-card callbacks this never touches the task
        // queue.
        CoreService.sendToMain("NOTIFY_UPDATE_SELF_CARD", false);
    }

    @Override
    public void onGetAvatarThumbResult(byte errorCode, CinTransaction transaction, long userId,
                                       String fileId, int fileSize, byte[] iconBuff, String avatarIdentity) {
        // A null icon buffer means the thumbnail was not received: a failure notification is sent,
        // and the queue result still follows the error code below.
        if (iconBuff != null) {
            // Without read permission the method advances the queue and returns without saving.
            if (!PermissionUtils.checkReadExternalStoragePermission(CoreContext.getInstance().getContext())) {
                taskQueue.setResult(true);
                taskQueue.goOnWork();
                return;
            }
            FinLog.i("---------------- --> onGetAvatarThumbResult OK: ", " onGetAvatarThumbResult" + userId +
                    " fileID: " + fileId + " fileSize:: " + fileSize);
            // The target path is derived from the user id and file id, and the bytes overwrite
            // whatever file is already there.
            final String fileName = DirectoryBuilder.getAvatarPath(RCSApplication.getInstance(), userId, fileId, true);
            FinLog.d("CardWorker", "file path = " + fileName);
            FileUtils.saveByteToFile(new File(fileName), iconBuff);
            // Example: if avatarIdentity is "a1" and fileId is "b2", the new id is stored, for the
            // active user in settings or for anyone else in contact data, and
            // NOTIFY_GET_USER_AVATAR_THUMB is sent; if both are "b2" neither happens, but the file
            // is still saved and the path notification below still goes out.
            if ((avatarIdentity == null) || !avatarIdentity.equals(fileId)) {
                if (userId == CoreContext.getInstance().mActiveUser.userId) {
                    CoreContext.getInstance().getSettingManager().getUserSetting().setSelfCardAvatarId(fileId);
                } else {
                    ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
                    RCSContactDataDAO.updateAvatarId(CoreContext.getInstance().getContext(), userId, fileId);
                }
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", userId);
                bundle.putString("KEY", fileId);
                CoreService.sendToMain("NOTIFY_GET_USER_AVATAR_THUMB", 1048579,
                        bundle);
            }
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", userId);
            bundle.putString("path", fileName);
            // Records the file size under its file id in the shared avatar index.
            CoreContext.getInstance().getSettingManager().getAvatarIndex().put(fileId, fileSize);
            CoreService.sendToMain("NOTFIY_AIDL_TRANSACTION", 1048579, bundle);
        } else {
            FinLog.i("---------------- --> onGetAvatarThumbResult Failed: ", " onGetAvatarThumbResult" + userId);
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", userId);
            CoreService.sendToMain("NOTFIY_AIDL_TRANSACTION", 1048580, bundle);
        }
        // Same queue rule as onGetCardFailed: error codes 2 and 3 report false, every other code
        // reports true.
        if (errorCode == 2 || errorCode == 3) {
            taskQueue.setResult(false);
        } else {
            taskQueue.setResult(true);
        }
        taskQueue.goOnWork();
    }

    @Override
    public void onUploadAvatarResult(boolean result, CinTransaction transaction, String fileId) {
        if (result) {
            try {

                // On success the new avatar id is stored and the early return skips the false
                // notification; if storing throws, control falls through to that false
                // notification.
                CoreContext.getInstance().getSettingManager().getUserSetting().setSelfCardAvatarId(fileId);
                CoreService.sendToMain("NOTIFY_UPDATE_SELF_AVATAR", true);
                return;
            } catch (Exception e) {
                FinLog.d("CardWorker", "save portrait failed ! ");
                FinLog.logException(e);
            }
        }
        CoreService.sendToMain("NOTIFY_UPDATE_SELF_AVATAR", false);
    }

    /**
     * Static so callers need no worker instance; it does nothing when a row for the user already
     * exists.
     */
    public static void appendUser(long userId) {
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        if (RCSContactDataDAO.getUserByUserId(cr, userId) != null) {
            return;
        }
        // The new row holds only the user id; the card requested below is what fills in the rest.
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        RCSContactDataDAO.insertOrUpdate(CoreContext.getInstance().getContext(), values, userId);
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        CoreService.sendToMain("NOTIFY_ADD_USER_TO_DB", 1048576, bundle);
        // Goes through the dispatcher's CardWorker and its sendMessage routing, and asks for card
        // version 0, where ContactWorker passes the stored card version.
        CoreContext.getInstance().mCoreDispatcher.getCardWorker().sendMessage(CardBroker.takeCard(userId, 0L));
    }

    @Override
    public void onDeleteAvatarResult(boolean result, CinTransaction transaction) {
        // Failure shows the broker's error message as a toast; success clears the stored avatar
        // id.
        if (!result) {
            WorkerUtil.showToast(BaseBroker.getErrMsg(transaction), transaction);
        } else {
            CoreContext.getInstance().getSettingManager().getUserSetting().setSelfCardAvatarId(null);

        }
        // Both outcomes send the same notification with KEY true, and only the result code tells
        // them apart.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY", true);

        CoreService.sendToMain("NOTIFY_UPDATE_SELF_AVATAR", ScreenUtils.toResultCode(result), bundle);
    }


    public void sendCardDetailsToCleverTap() {

        // Does nothing without an active user.
        if (CoreContext.getInstance().mActiveUser != null) {

            ServiceSettings setting = CoreContext.getInstance().getSettingManager().getUserSetting();
            long userid = CoreContext.getInstance().mActiveUser.userId;
            String gender = "";
            // Gender code 0 maps to "F" and 1 to "M"; any other code, for example 2, leaves an
            // empty string.
            gender = setting.getSelfCardGender() == 0 ? "F" : gender;
            gender = setting.getSelfCardGender() == 1 ? "M" : gender;
            HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
            profileUpdate.put("Name","AA");
            profileUpdate.put("Identity", userid);
            profileUpdate.put("Gender", gender);
            profileUpdate.put("Status","AA");
            profileUpdate.put("Phone", "0000000000");
            profileUpdate.put("MSG-email", false); // Disable email notifications
            profileUpdate.put("MSG-push", true); // Enable push notifications
            profileUpdate.put("MSG-sms", false);
            // Pushes the profile map to the analytics client as a user login.
            RCSApplication.getCleverTapInstance(CoreContext.getInstance().getContext().getApplicationContext()).onUserLogin(profileUpdate);
            if(!selfCardUpdated){Analytics.getHomePageEvents().login(CoreContext.getInstance().mActiveUser.userId, "New");}

        }


    }
}

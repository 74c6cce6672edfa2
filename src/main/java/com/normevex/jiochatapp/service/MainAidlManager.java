package com.normevex.jiochatapp.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.GroupBroker;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.utils.FinLog;
import app.core.RcsAppContext;

/**
 * Bridges the main process to the core service: builds CIN messages, serializes them and hands
 * them to the bound core listener on a private background thread.
 */
public class MainAidlManager implements ServiceConnection
{

    public static final String TAG = "MainAidlManager";
    private MainListener.Stub listener;
    CoreListener mCoreListener;
    private AidlTransactionManager mTransactionManager;
    private Handler mHandler;

    public MainAidlManager(MainListener.Stub listener) {
        this.listener = listener;
        // Each instance starts its own handler thread and never quits it, so every send is posted
        // off the caller's thread and runs in posting order.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        mHandler = new Handler(looper);
        mTransactionManager = new AidlTransactionManager();
    }

    public AidlTransactionManager transManager() {
        return mTransactionManager;
    }

    /**
     * The event is registered under the download id before the request goes out, so a reply that
     * arrives quickly still finds it. A capability other than 0 or 2 leaves the event registered
     * but sends nothing.
     */
    public void getAvatarThumb(long downloadId, String key, AidlTransactionManager.AidlTransEvent event, int capability) {
        mTransactionManager.add(Long.valueOf(downloadId), event);
        if (capability == 0) {
            CinRequest request = CardBroker.getAvatarThumb(downloadId, key);
            sendCinMessage(request);
        } else if (capability == 2) {// group
            CinRequest request = GroupBroker.getGroupPortrait(downloadId);
            sendCinMessage(request);
        }
    }

    public void uploadAvatar(String md5, String fileUrl, String imgName, long length) {
        CinMessage request = new CinMessage((byte) 15);
        request.addHeader(new CinHeader((byte) 13, 126L));
        request.addHeader(new CinHeader((byte) 22, md5));// md5
        request.addHeader(new CinHeader((byte) 7, fileUrl));// rcs
                                                            // file
                                                            // id
        request.addHeader(new CinHeader((byte) 8, imgName));
        request.addHeader(new CinHeader((byte) 19, length));
        sendCinMessage(request);
    }

    public void clearRecord(long id, long date) {
        CinMessage request = new CinMessage((byte) 2);
        request.addHeader(new CinHeader((byte) 13, (byte) 11));
        request.addHeader(new CinHeader((byte) 1, id));
        request.addHeader(new CinHeader((byte) 2, date));
        sendCinMessage(request);
    }

    public void getAvatarHD(long id, String fileUrl, long length) {
        CinMessage request = new CinMessage((byte) 15);
        request.addHeader(new CinHeader((byte) 13, 127L));
        request.addHeader(new CinHeader((byte) 2, id));
        request.addHeader(new CinHeader((byte) 22, fileUrl));
        request.addHeader(new CinHeader((byte) 18, length));
        sendCinMessage(request);
    }

    /**
     * Logging failures are swallowed so a message whose toString throws is still sent.
     */
    public void sendCinMessage(CinMessage message) {
        try {
            FinLog.i(TAG, "main send to core:" + message.toString());
        }
        catch (Exception e) {
            FinLog.i(e.toString());
        }
        // The event header is optional; without it the event code defaults to 0, and a wider value
        // is cut to its low 32 bits by the int cast.
        int event = 0;
        if (message.Event != null) {
            event = (int) message.Event.getInt64();
        }
        // The method byte, event code and serialized bytes are all the core side receives; the
        // message object itself stays in this process.
        sendRequest(message.getMethod(), event, message.toBytes());
    }

    public void connect() {
        CinMessage request = new CinMessage((byte) 7);
        request.addHeader(new CinHeader((byte) 13, (byte) 2));
        sendCinMessage(request);
    }

    public void connectAfterDataMigration() {
        CinMessage request = new CinMessage((byte) 7);
        request.addHeader(new CinHeader((byte) 13, (byte) 2));
        // This matches connect() except for one extra header, so the core side can tell a connect
        // that follows data migration from a plain one.
        request.addHeader(new CinHeader((byte) 51,
                1L));
        sendCinMessage(request);
    }

    public void requestNetwrokState() {
        CinMessage request = new CinMessage((byte) 125);
        sendCinMessage(request);
    }

    public void logoff() {
        CinMessage request = new CinMessage((byte) 7);
        request.addHeader(new CinHeader((byte) 13, (byte) 5));
        sendCinMessage(request);
    }

    // Content types 4 and 6 are sent with their own methods, all others as plain messages
    private static CinMessage createMessage(int type, String sender, String receiver,
            String mctIds) {
        CinMessage textMessage = null;
        if (type == 4) {
            textMessage = new CinMessage((byte) 31);
        } else if (type == 6) {
            textMessage = new CinMessage((byte) 32);
        } else {
            textMessage = new CinMessage((byte) 2);
        }
        textMessage.addHeader(new CinHeader((byte) 18, sender));
        textMessage.addHeader(new CinHeader((byte) 5, receiver));
        // A null id list omits the header entirely rather than sending an empty value.
        if (mctIds != null) {
            textMessage.addHeader(new CinHeader((byte) 11, mctIds));
        }
        textMessage.addHeader(new CinHeader((byte) 10, type));
        return textMessage;
    }

    public void sendGiphyMessage(int type, String sender, String receiver, String mctIds) {
        CinMessage message = createMessage(type, sender, receiver, mctIds);
        message.addHeader(new CinHeader((byte) -104, "true"));
        sendCinMessage(message);
    }

    public void sendForwardMessage(int type, String sender, String local, String remote, String groupsListJson) {
        // The local and remote values land in the receiver and id-list headers of createMessage,
        // so a null remote omits that header.
        CinMessage message = createMessage(type, sender, local, remote);
        if(groupsListJson != null) {
            message.addHeader(new CinHeader((byte) 33, groupsListJson));
        }
        sendCinMessage(message);
    }

    public void sendMessage(int type, String sender, String receiver, String mctIds) {
        CinMessage textMessage = createMessage(type, sender, receiver, mctIds);
        sendCinMessage(textMessage);
    }

    public void reSendMessage(int type, String sender, String receiver, String mctIds) {
        CinMessage textMessage = createMessage(type, sender, receiver, mctIds);
        // This extra header is the only difference from sendMessage and marks the request as a
        // resend.
        textMessage.addHeader(new CinHeader((byte) 19, 32L));
        sendCinMessage(textMessage);
    }

    public void uploadFavoriteMsg(int type, String mctIds, String messageIds) {
        CinMessage message = new CinMessage((byte) 2);
        message.addHeader(new CinHeader((byte) 13, 123L));
        message.addHeader(new CinHeader((byte) 5, messageIds));
        message.addHeader(new CinHeader((byte) 10, type));
        if (mctIds != null) {
            message.addHeader(new CinHeader((byte) 11, mctIds));
        }
        sendCinMessage(message);
    }

    public void typing(long receiverId) {
        CinMessage request = new CinMessage((byte) 2);
        request.addHeader(new CinHeader((byte) 2, receiverId));
        sendCinMessage(request);
    }

    public void downloadMsgFile(String fileId, String localThumbPath, int contentType,
            int duration) {
        CinMessage message = new CinMessage((byte) 2);
        message.addHeader(new CinHeader((byte) 13, 125L));
        message.addHeader(new CinHeader((byte) 18, fileId));
        message.addHeader(new CinHeader((byte) 5, localThumbPath));
        message.addHeader(new CinHeader((byte) 19, contentType));
        // A negative duration means unknown and drops the header, so callers can pass -1 when they
        // have no duration.
        if (duration >= 0) {
            message.addHeader(new CinHeader((byte) 22, duration));
        }
        sendCinMessage(message);
    }

    public void downloadFavoriteMsgFile(String favoriteMessageId, int contentType, int duration) {
        CinMessage message = new CinMessage((byte) 2);
        message.addHeader(new CinHeader((byte) 13,
                124L));
        message.addHeader(new CinHeader((byte) 5, favoriteMessageId));
        message.addHeader(new CinHeader((byte) 19, contentType));
        if (duration >= 0) {
            message.addHeader(new CinHeader((byte) 22, duration));
        }
        sendCinMessage(message);
    }

    public void stopDownload(String serverThumbPath) {
        CinMessage request = new CinMessage((byte) 2);
        request.addHeader(new CinHeader((byte) 13, 103L));
        request.addHeader(new CinHeader((byte) 7, serverThumbPath));
        sendCinMessage(request);
    }

    public void stopUpload(String localThumbPath) {
        CinMessage request = new CinMessage((byte) 2);
        request.addHeader(new CinHeader((byte) 13, 102L));
        request.addHeader(new CinHeader((byte) 5, localThumbPath));
        sendCinMessage(request);
    }

    public void takeCard(long orderId, long snsId, boolean ifContinue) {
        CinRequest request = CardBroker.takeCard(orderId, snsId);
        // When ifContinue is false the broker's request is sent unchanged.
        if (ifContinue) {
            request.addHeader(
                new CinHeader((byte) 19, 1L));
        }
        sendCinMessage(request);
    }

    public void replyPCUploadContacts(long result) {
        CinMessage request = new CinMessage((byte) 26);
        request.addHeader(new CinHeader((byte) 10,
                (byte) 9));
        request.addHeader(new CinHeader((byte) 1, result));
        sendCinMessage(request);
    }

    public void downloadEmoticon(int type, long emoticonId, String fileUrl, int count, String extraInfo) {
        CinMessage request = new CinMessage((byte) 2);
        request.addHeader(new CinHeader((byte) 13, 104L));
        request.addHeader(new CinHeader((byte) 7, fileUrl));
        request.addHeader(new CinHeader((byte) 22, count));
        request.addHeader(new CinHeader((byte) 18, emoticonId));
        request.addHeader(new CinHeader((byte) 10, type));
        if (extraInfo != null) {
            request.addHeader(new CinHeader((byte) 24, extraInfo));
        }
        sendCinMessage(request);
    }

    public void downloadEmoticonPackage(long packageId, String fileUrl, long packageKey, boolean isNewDownload) {
        CinMessage request = new CinMessage((byte) 2);
        request.addHeader(new CinHeader((byte) 13, 112L));
        request.addHeader(new CinHeader((byte) 7, fileUrl));
        request.addHeader(new CinHeader((byte) 22, packageKey));
        request.addHeader(new CinHeader((byte) 18, packageId));
        if (isNewDownload) {
            request.addHeader(new CinHeader((byte) 24, 1L));
        }
        sendCinMessage(request);
    }

    public void whetherMainProcessInFront(boolean isFront) {
        CinMessage request = new CinMessage((byte) 11);
        request.addHeader(
                new CinHeader((byte) 10, 1L));
        if (isFront) {
            request.addHeader(new CinHeader((byte) 19,
                    1L));
        }
        sendCinMessage(request);
    }

    public void whetherNotifyReset(int action) {
        CinMessage request = new CinMessage((byte) 11);
        request.addHeader(
                new CinHeader((byte) 10, 2L));
        request.addHeader(new CinHeader((byte) 19, action));
        sendCinMessage(request);
    }

    public void handlePhoneBook(int actionType, long values) {
        CinMessage request = new CinMessage((byte) 26);
        request.addHeader(new CinHeader((byte) 10, actionType));
        request.addHeader(new CinHeader((byte) 21, values));
        sendCinMessage(request);
    }

    public void handleFavoriteContact(boolean isAdded, String ownersNumber, String favoriteNumber) {
        CinMessage message = new CinMessage((byte) 26);
        message.addHeader(new CinHeader((byte) 10,
                (byte) 3));
        // The contact details travel as a serialized message in the body
        CinMessage infos = new CinMessage((byte) 26);
        infos.addHeader(new CinHeader((byte) 1,
                (byte) (isAdded ? 1 : 0)));
        if (ownersNumber != null) {
            infos.addHeader(new CinHeader((byte) 2, ownersNumber));
        }
        infos.addHeader(new CinHeader((byte) 3, favoriteNumber));
        message.addBody(new CinBody(infos.toBytes()));
        sendCinMessage(message);
    }

    /**
     * Requests made while no core listener is bound are dropped with only a log line, and never
     * queued for later. The check and the post happen on the caller's thread, so the listener can
     * still be cleared before the task runs.
     */
    public void sendRequest(byte method, int event, byte[] bytes) {
        if (mCoreListener != null) {
            mHandler.post(new RequestSendTask(this, method, event, bytes));
        } else {
            FinLog.d(TAG, "mCoreListener is null.Send Fcm token update request cancelled");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface gives the local object in-process or a proxy across processes, so this works
        // whether or not the core runs in a separate process.
        mCoreListener = CoreListener.Stub.asInterface(service);
        try {
            // If registration fails the listener is kept anyway and the started broadcast still
            // goes out, so callers cannot tell from the broadcast alone.
            this.mCoreListener.registerListener(listener);
        }
        catch (RemoteException e) {
            FinLog.logException(e);
        }
        RcsAppContext.instance.getBroadcast().sendBroadcast(
                "NOTIFY_STARTED_CORE_SERVICE",
                1048577);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the listener makes sendRequest drop later requests until the service connects
        // again.
        this.mCoreListener = null;
    }

    public void socialSetCover(String oldKey, int length, String resumableId) {
        CinMessage msg = new CinMessage((byte) 98);
        msg.addHeader(new CinHeader((byte) 10, 1L));
        msg.addHeader(new CinHeader((byte) 7, resumableId));
        msg.addHeader(new CinHeader((byte) 22, length));
        msg.addHeader(new CinHeader((byte) 5, oldKey));
        sendCinMessage(msg);
    }

    public void socialSendTopic(String request) {
        CinMessage msg = new CinMessage((byte) 98);
        msg.addHeader(new CinHeader((byte) 10, 2L));
        msg.addHeader(new CinHeader((byte) 5, request));
        sendCinMessage(msg);
    }

    /**
     * The header numbers reused across the social methods carry different fields per sub-type,
     * chosen by the value of header 10.
     */
    public void socialDownloadImage(String oldKey, int length, String newKey, int width,
            String resumableId) {
        CinMessage msg = new CinMessage((byte) 98);
        msg.addHeader(new CinHeader((byte) 10, 3L));
        msg.addHeader(new CinHeader((byte) 5, oldKey));
        msg.addHeader(new CinHeader((byte) 22, length));
        msg.addHeader(new CinHeader((byte) 7, newKey));
        msg.addHeader(new CinHeader((byte) 18, resumableId));
        msg.addHeader(new CinHeader((byte) 19, width));
        sendCinMessage(msg);
    }

    public MainListener.Stub getMainListener() {
        return listener;
    }

    /**
     * Replacing the listener here does not re-register it with a core that is already bound; only
     * the next onServiceConnected registers the new one.
     */
    public void setMainListener(MainListener.Stub listener) {
        this.listener = listener;
    }

}

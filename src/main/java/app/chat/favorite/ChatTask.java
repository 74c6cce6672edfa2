/*
 * Downloads one part of a chat message, chosen by kind: 1 for the thumbnail, 2 for the file and 3
 * for the original. The constructor copies that part's id, size and path into the PendingDownload
 * fields. The server's replies reach onFinish, which reports progress or status through
 * MessageBridge and then shows or hides the download on the given manager. A completed transfer
 * runs onStop, which writes status 13 to the chats or channels table depending on the session type
 * and runs a media scan for files. The network receiver registered at construction is shared by
 * every callback and is unregistered on each ending path except onPause.
 */
package app.chat.favorite;

import android.content.BroadcastReceiver;
import com.android.api.broadcast.DataBroadcast;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.t3_2;

import app.core.AppContextHolder;
import app.io.FileUtils;
import app.notify.MessageBridge;

import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;

public final class ChatTask
        extends PendingDownload implements DataBroadcast.DataBroadcasterListener {

    /**
     * Despite its name, this holds a session id: onStop and onError look up the session with it,
     * and MessageBridge receives it as the id before the message's own id.
     */
    public final String messageId;
    public final MessageMultiple message;
    /**
     * Any value other than 1, 2 or 3 leaves fileName, fileSize and filePath unset.
     */
    public final int kind;
    /**
     * The manager is told showDownload or hideDownload once for each call to onFinish.
     */
    public final t3_2 manager;
    public final BroadcastReceiver receiver;

    /**
     * This is initialised before the constructor body runs, so the receiver can be registered with
     * it there.
     */
    public final DataBroadcast broadcast = AppContextHolder.instance.getBroadcast();

    public ChatTask(t3_2 manager, String messageId, MessageMultiple message, int kind) {
        this.manager = manager;
        this.messageId = messageId;
        this.message = message;
        this.kind = kind;

        // Listens for network changes from construction. The receiver is unregistered on a failed
        // finish, on onStop, on a file missing on the server and on network loss.
        this.receiver = broadcast.getReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_NETWORK_CHANGED");
        broadcast.register(this.receiver, filter);

        // Each part has its own id, size and path on the message, so the same message can back up
        // to three separate tasks.
        if (kind == 1) {
            this.fileName = message.getThumbId();
            this.fileSize = message.getThumbFileSize();
            this.filePath = message.getThumbPath();
        } else if (kind == 2) {
            this.fileName = message.getFileId();
            this.fileSize = message.getFileSize();
            this.filePath = message.getFilePath();
        } else if (kind == 3) {
            this.fileName = message.getOriginId();
            this.fileSize = message.getOriginSize();
            this.filePath = message.getOriginPath();
        }
    }

    @Override
    public final void onFinish(String id, boolean success) {
        super.onFinish(id, success);
        // msgId is the message's own id; this.messageId is the session id.
        String msgId = message.getMessageId();
        if (success) {
            // On success, kind 2 reports index, which receive keeps equal to the bytes written,
            // unless the message type is 3. Kind 3 reports through the origin-file channel, and
            // kind 1 reports nothing here.
            if (this.kind == 2) {
                if (message.getType() != 3) {
                    MessageBridge.notifyTransProcess(this.index, -1, this.messageId,
                            msgId, false);
                }
            } else if (this.kind == 3) {
                MessageBridge.notifyOriginFileProcess(this.index, -1,
                        this.messageId, msgId);
            }
        } else {
            // super.onFinish has already closed the stream and ended the download with the
            // transfer manager, so only the receiver and the status 11 write are left.
            this.broadcast.unregister(this.receiver);
            MessageBridge.setMessageStatus(11, 0L,
                    this.messageId, msgId, false);
        }
        // showDownload is called on success and hideDownload on failure, each exactly once per finish.
        if (success) {
            this.manager.showDownload(this);
        } else {
            this.manager.hideDownload(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.broadcast.unregister(this.receiver);
        String sessionId = this.messageId;
        String msgId = message.getMessageId();
        int what = this.kind;
        RCSSession session = SessionDAO
                .getSessionBySessionId(AppContextHolder.instance.getContext().getContentResolver(), sessionId);
        // Session type 4 keeps its messages in the channels table
        byte status;
        // status 0 sends writes to ChannelsDAO keyed by the session's peer id, and 1 sends them to
        // ChatsDAO keyed by the session id. For example, a session of type 4 uses the channels
        // table.
        if (session.getSessionType() == 4) {
            status = 0;
        } else {
            status = 1;
        }
        // A thumbnail gets thumb status 13 in the table that matches the session, and then
        // notify_thumb_receive carries the message id, the session id and the downloaded path.
        if (what == 1) {
            if (status != 0) {
                ChatsDAO.updateThumbStatus(AppContextHolder.instance.getContext().getContentResolver(),
                        13, sessionId, msgId);
            } else {
                ChannelsDAO.updateThumbStatus(AppContextHolder.instance.getContext().getContentResolver(),
                        13, session.getPeerId(), msgId);
            }
            Bundle dispatchData = MessageBridge.buildMessageBundle(msgId, sessionId);
            dispatchData.putString("path", this.filePath);
            CoreService.dispatch("notify_thumb_receive", 1048579,
                    dispatchData);
        } else if (what == 2) {
            // A file gets status 13 through MessageBridge, and only message types 2 and 5 are
            // handed to the media scanner.
            MessageBridge.setMessageStatus(
                    13, 0L, sessionId, msgId, false);
            if (message.getType() == 2 || message.getType() == 5)
                openFile(what);
        } else if (what == 3) {
            // An original reports progress -1 on the origin channel and is always offered to the
            // media scanner.
            MessageBridge.notifyOriginFileProcess(this.index, -1,
                    this.messageId, message.getMessageId());
            openFile(what);
        }
    }

    @Override
    public final void onError(String reason) {
        // Unlike onStop and onFinish, this does not call super, so the transfer manager and the
        // stream are not touched here.
        this.broadcast.unregister(this.receiver);
        String sessionId = this.messageId;
        RCSSession session = SessionDAO
                .getSessionBySessionId(AppContextHolder.instance.getContext().getContentResolver(), sessionId);

        byte status;
        if (session.getSessionType() == 4) {
            status = 0;
        } else {
            status = 1;
        }
        if (this.kind == 1) {
            if (status != 0) {
                ChatsDAO.updateThumbStatus(AppContextHolder.instance.getContext().getContentResolver(),
                        14, sessionId, message.getMessageId());
            } else {
                ChannelsDAO.updateThumbStatus(AppContextHolder.instance.getContext().getContentResolver(),
                        14, session.getPeerId(), message.getMessageId());
            }
        } else if (status != 0) {
            ChatsDAO.updateFileStatus(AppContextHolder.instance.getContext().getContentResolver(),
                    14, sessionId, message.getMessageId());
        } else {
            ChannelsDAO.updateFileStatus(AppContextHolder.instance.getContext().getContentResolver(),
                    14, session.getPeerId(), message.getMessageId());
        }
    }

    @Override
    public final void onPause() {
        // super.onPause asks the server to stop and closes the stream. The receiver stays
        // registered, so a later network change can still write status 11.
        super.onPause();
        MessageBridge.setMessageStatus(11, 0L,
                this.messageId, message.getMessageId(), false);
    }

    /**
     * Only kinds 2 and 3 give a path; any other value leaves path null and nothing is scanned. A
     * file is scanned only if it exists on disk.
     */
    public final void openFile(int what) {
        String path = null;
        if (what == 2) {
            path = message.getFilePath();
        } else if (what == 3) {
            path = message.getOriginPath();
        }
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.exists())
                FileUtils.scanMediaFile(AppContextHolder.instance.getContext(), f);
        }
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle bundle) {
        if (action.equals("NOTIFY_NETWORK_CHANGED")) {
            byte networkStatus = bundle.getByte("network_state");
            // Every network state except 2 counts as a loss. super.onStop is called directly so
            // that ChatTask.onStop's status 13 and media scan are skipped while the stream is
            // still closed and the download ended.
            if (networkStatus != 2) {
                MessageBridge.setMessageStatus(11, 0L,
                        this.messageId, message.getMessageId(), false);
                super.onStop();
                this.broadcast.unregister(this.receiver);
            }
        }
    }
}

/*
 * Runs the chunked upload shared by all transfer tasks for a local image, then, once the server
 * reports every byte received, reads the whole image again and sends it as the body of one avatar
 * packet. groupId picks the packet: a positive id builds command 22 with sub-command 16 for the
 * group, and anything else builds command 9 with sub-command 1 through the self card handler. A
 * message cancel never applies to this task. On error, a broadcast tells listeners that the group
 * portrait or self avatar update did not go through.
 */
package app.chat.favorite;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;

import com.normevex.jiochatapp.service.CoreService;

import java.io.FileInputStream;
import java.io.IOException;

import app.core.AppContextHolder;
import app.notify.GroupEventHandler;
import app.notify.SelfCardHandler;

/**
 * Uploads a local image as a new avatar, either personal or on behalf
 * of a group. {@link #groupId} selects the path: positive -> group
 * upload (cmd 22, sub-cmd 16), zero or negative -> self portrait
 * update.
 */
public final class AvatarUploadTask extends TransferTask {

    /**
     * Either a content uri, a file uri or a plain path; onComplete resolves each form to a file
     * before reading it.
     */
    public String localPath;
    /**
     * A positive value routes the finished image to the group packet and the group broadcast; zero
     * or a negative value takes the self-avatar path.
     */
    public long   groupId;

    @Override
    public final void sendStartRequest() {
        final String tid = taskId;
        final CinMessage req = createOffsetRequest(totalSize, tid, -1L);
        // Header 19 set to 1 is added on top of the shared start request, whose header 22 carries
        // -1 here.
        req.addHeader(new CinHeader((byte) 19, 1L));
        sendTransaction(req);
    }

    /**
     * Always false, so a message cancel never stops this upload.
     */
    @Override
    public final boolean matchesMessage(final String incomingTaskId) {
        return false;
    }

    @Override
    public final void onComplete() {
        // The shared completion runs before the image is read, so the task is already out of the
        // manager's maps when a read failure below calls onError.
        super.onComplete();

        final Context ctx = AppContextHolder.instance.getContext();
        byte[] buffer = null;
        {
            FileInputStream fis = null;
            try {
                java.io.File file;

                if ("content".equals(Uri.parse(localPath).getScheme())) {
                    // Looks up the _data column of the content uri to get a filesystem path; only
                    // the first row is used.
                    final Cursor cursor = ctx.getContentResolver().query(Uri.parse(localPath), new String[] { "_data" }, null, null, null);
                    try {
                        final int idx = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        file = new java.io.File(cursor.getString(idx));
                    } finally {
                        cursor.close();
                    }
                } else if ("file".equals(Uri.parse(localPath).getScheme())) {
                    file = new java.io.File(Uri.parse(localPath).getPath());
                } else {
                    // Anything without a content or file scheme is taken as a plain filesystem
                    // path.
                    file = new java.io.File(localPath);
                }
                fis = new FileInputStream(file);
                // The buffer is sized by available(), and the byte-by-byte loop writes into it
                // without a bound, so a file that reports fewer bytes than it holds overflows the
                // buffer. Any failure reports the error and sends no avatar packet.
                buffer = new byte[fis.available()];
                int b;
                int i = 0;
                while ((b = fis.read()) != -1) {
                    buffer[i] = (byte) b;
                    ++i;
                }
                fis.close();
            } catch (final Exception ignored) {
                onError(taskId);
                return;
            } finally {
                if (fis != null) {
                    try { fis.close(); } catch (final IOException ignored) {}
                }
            }
        }

        // Both packets carry the same task id and total size, under different header numbers: 7
        // and 20 for the group, 21 and 22 for the self card.
        if (groupId > 0) {
            final GroupEventHandler mh = AppContextHolder.instance.coreListener.getInviteModule();
            final String msgSignature = taskId;
            final long oversizeHint = totalSize;
            final long id = groupId;

            final CinMessage packet = CinRequestHandler.createRequest(22L, (byte) 16);
            packet.addHeader(new CinHeader((byte) 2, id));
            packet.addHeader(new CinHeader((byte) 7, msgSignature));
            packet.addHeader(new CinHeader((byte) 20, oversizeHint));
            packet.addBody(buffer);
            mh.sendTransaction(packet);
        } else {
            final SelfCardHandler mh2 = AppContextHolder.instance.coreListener.getCallModule();
            final String msgSignature2 = taskId;
            final int oversizeHint2 = totalSize;

            final CinMessage packet2 = CinRequestHandler.createRequest(9L, (byte) 1);
            packet2.addHeader(new CinHeader((byte) 22, oversizeHint2));
            packet2.addHeader(new CinHeader((byte) 21, msgSignature2));
            packet2.addBody(buffer);
            mh2.sendTransaction(packet2);
        }
    }

    @Override
    public final void onError(final String taskId) {
        super.onError(taskId);
        final long groupIdCopy = groupId;
        if (groupIdCopy > 0) {
            final Bundle extras = new Bundle();
            extras.putLong("group_id", groupIdCopy);
            // A group failure broadcasts a portrait-change notice with the group id in the extras
            // under group_id.
            CoreService.broadcast("NOTIFY_GROUP_PORTRAIT_CHANGE", 1048580, extras);
        } else {
            // A self-avatar failure broadcasts the update flag as false.
            CoreService.broadcastFlag("NOTIFY_UPDATE_SELF_AVATAR", false);
        }
    }

}

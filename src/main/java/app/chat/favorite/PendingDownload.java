/*
 * Base for downloads that arrive in parts over a CinRequestHandler transaction and are written
 * through outputStream to filePath. receive appends only the part that starts at the current
 * progress offset and moves progress and index forward. Every maxRetries parts it sends request 35
 * with the byte count, and it calls onStop once fileSize is reached. onStop and a failed onFinish
 * close the stream and call onDownloadEnded on the transfer manager. The server's replies to
 * events 35 and 33 are routed to the listener's onFinish or onError, and subclasses override these
 * callbacks but call super first to keep the stream and the transfer manager in step.
 */
package app.chat.favorite;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import androidx.appcompat.app.CinRequestHandler;

import app.chat.notify.MessageHandler;
import app.core.AppContextHolder;
import app.io.FileUtils;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.config.PathUtils;



import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class PendingDownload
        extends CinRequestHandler
        implements MessageHandler {

    /**
     * prepareFile replaces this with the resolved path.
     */
    public String filePath;
    public String fileName;
    /**
     * receive ends the download once progress reaches this, so a size of 0 ends it on the first
     * part.
     */
    public int fileSize;
    /**
     * progress is the byte offset the next part must carry.
     */
    public int progress = 0;
    /**
     * index mirrors progress after each written part, and subclasses report it and test it for
     * greater than 0.
     */
    public int index = 0;
    public File file;

    public final int bufferSize = 8192;
    /**
     * receive ignores every part while this is null, and onStop, onPause and a failed onFinish
     * close it and set it to null.
     */
    public FileOutputStream outputStream;
    /** The parts the server sends before each confirm (the transfer manager sets it at the start). */
    public int maxRetries = 5;
    /** Parts received since the last confirm. */
    public int parts = 0;

    public PendingDownload() {
        super(1);
    }

    /**
     * Resolves the path and ensures the parent directory exists, creating an empty file only when
     * the parent directory was missing.
     */
    public final void prepareFile() {
        filePath = PathUtils.resolvePath(filePath);
        file = new File(filePath);
        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            // The trailing separator is added before the string comparison, so a match needs
            // exactly the form that resolveDirectory returns.
            String parent = parentDir.getAbsolutePath() + File.separator;
            FileUtils.ensureDirectory(parent);
            if (parent.equals(resolveDirectory(Directory.DIR_IMAGE))
                    || parent.equals(resolveDirectory(Directory.FUNNY_VIDEO_DIR))
                    || parent.equals(resolveDirectory(Directory.DIR_FILE))
                    || parent.equals(resolveDirectory(Directory.DIR_AVATAR))
                    || parent.equals(resolveDirectory(Directory.DIR_AVATAR_HD))
                    || parent.equals(resolveDirectory(Directory.DIR_AVATAR_THUMB))
                    || parent.equals(resolveDirectory(Directory.DIR_EMOTICON))
                    || parent.equals(resolveDirectory(Directory.DIR_EMOTICON_DETAIL))
                    || parent.equals(resolveDirectory(Directory.DIR_EMOTICON_RECOMMEND))
                    || parent.equals(resolveDirectory(Directory.DIR_EMOTICON_SINGLE))
                    || parent.equals(resolveDirectory(Directory.DIR_EMOTICON_THUMB)))
                DirectoryBuilder.ensureNoMediaFile(parent);
            // A failure to create the file is ignored.
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    /**
     * A successful finish does nothing here. A failure ends the download with the transfer manager
     * and closes the stream, ignoring any close error.
     */
    public void onFinish(String id, boolean isSuccess) {
        if (!isSuccess) {
            AppContextHolder.instance.coreListener.getTransferManager().onDownloadEnded(this);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
                outputStream = null;
            }
        }
    }

    public abstract void onError(String responseCode);

    /**
     * A part of the file (21/34) at its offset, appended when it is the next one: after every
     * maxRetries parts the bytes held are confirmed (35), and the last part ends the download
     * (onStop), as the core's DownloadBaseEntity.receiveData has it.
     */
    public final void receive(byte[] data, long offset) {
        // A part out of order or sent twice is dropped without a reply. For example, with progress
        // at 8192, a part resent at offset 0 is ignored.
        if (offset != progress || outputStream == null) {
            return;
        }
        try {
            outputStream.write(data);
        } catch (IOException e) {
            // A write failure is handled as a failed finish of this file.
            onFinish(fileName, false);
            return;
        }
        progress += data.length;
        index = progress;
        // For example, with fileSize 20000 and parts of 8192, 8192 and 3616 bytes, progress
        // reaches 20000 on the third part and onStop runs.
        if (progress >= fileSize) {
            onStop();
        } else if (++parts == maxRetries) {
            parts = 0;
            CinMessage packet = CinRequestHandler.createRequest(35L, (byte) 0x15);
            packet.addHeader(new CinHeader((byte) 0x12, fileName));
            packet.addHeader(new CinHeader((byte) 7, progress));
            sendTransaction(packet);
        }
    }

    /**
     * This is the normal end: the stream is closed before the transfer manager is told that the
     * download ended.
     */
    public void onStop() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
            outputStream = null;
        }
        AppContextHolder.instance.coreListener.getTransferManager().onDownloadEnded(this);
    }

    public void onPause() {
        // Tells the server to stop sending this file
        CinMessage packet = CinRequestHandler.createRequest(37L, (byte) 0x15);
        packet.addHeader(new CinHeader((byte) 0x12, fileName));
        sendTransaction(packet);
        // Unlike onStop, this leaves the task registered with the transfer manager.
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException e) {
            }
        }
    }

    @Override
    public final void onErrorResponse(byte flag, CinTransaction incomingPacket) {
        // Event 35 becomes a failed finish. Event 33 becomes onError when the response carries
        // header 0x84 or 0x85, and a failed finish otherwise. Other events are ignored.
        int kind = CinRequestHandler.getEvent(incomingPacket);
        CinMessage packet = incomingPacket.request;

        if (kind == 35) {
            String id = packet.field((byte) 0x12).asString();
            ((PendingDownload) (MessageHandler) listener).onFinish(id, false);
        } else if (kind == 33) {
            String id = packet.field((byte) 0x12).asString();
            if (incomingPacket.response != null
                    && (incomingPacket.response.has((byte) 0x84) || incomingPacket.response.has((byte) 0x85))) {
                ((PendingDownload) (MessageHandler) listener).onError(id);
            } else {
                ((PendingDownload) (MessageHandler) listener).onFinish(id, false);
            }
        }
    }

    @Override
    public final void onResponse(CinTransaction incomingPacket, CinResponse response) {
        int kind = CinRequestHandler.getEvent(incomingPacket);
        // Event 35 finishes successfully with the id from header 0x12. Event 33 does so only when
        // bytes have been written, so a reply that arrives before any part is received leaves the
        // task as it is.
        if (kind == 35) {
            String id = incomingPacket.request.field((byte) 0x12).asString();
            ((PendingDownload) (MessageHandler) listener).onFinish(id, true);
        } else if (kind == 33) {
            PendingDownload task = (PendingDownload) (MessageHandler) listener;
            if (task.index > 0) {
                task.onFinish(task.fileName, true);
            }
        }
    }

    /**
     * Resolves a directory against the app context held by AppContextHolder.
     */
    public static String resolveDirectory(Directory dir) {
        return PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(), dir);
    }
}

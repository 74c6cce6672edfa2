package app.chat.favorite;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import androidx.appcompat.app.CinRequestHandler;
import androidx.appcompat.widget.t3_2;

import app.chat.notify.MessageHandler;
import app.core.AppContextHolder;
import app.message.ConnectionState;
import logging.ViewHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MediaItemInfo;

/**
 * One chunked file upload. The start packet is answered with the offset the
 * server already holds; from there the file is sent in batches of chunks,
 * each batch closed by an end packet, until all bytes are transferred.
 */
public abstract class TransferTask extends CinRequestHandler
        implements MessageHandler {

    /** Number of chunks sent per batch. */
    public final int maxRetries = 5;
    /** Chunk size in bytes. */
    public final int chunkSize = 8192;
    /**
     * Sizes and offsets are ints, so files are limited to below 2 GiB.
     */
    public int totalSize;   // File size, in bytes
    public int bytesSent = 0; // Bytes sent so far
    public boolean cancelled = false;
    public byte[] buffer; // Current chunk
    public InputStream stream;
    public String taskId; // Unique transferId for one transfer task
    public String filePath; // Path or uri of the file to upload
    public MediaItemInfo sourceFile;

    public TransferTask() {
        super(1);
    }

    public abstract boolean matchesMessage(String messageId);

    /**
     * The reply to this start request arrives in onResponse() as command 17.
     */
    public abstract void sendStartRequest();

    public static CinMessage createIdRequest(final String taskId) {
        final CinMessage post = CinRequestHandler.createRequest(21L, (byte) 21);
        post.addHeader(new CinHeader((byte) 18, taskId));
        return post;
    }

    /**
     * An offset of -1 asks the server to reply with the offset it already holds.
     */
    public static CinMessage createOffsetRequest(final int fileSize, final String taskId, final long offset) {
        final CinMessage post = CinRequestHandler.createRequest(17L, (byte) 21);
        post.addHeader(new CinHeader((byte) 18, taskId));
        post.addHeader(new CinHeader((byte) 10, fileSize));
        post.addHeader(new CinHeader((byte) 22, offset));
        return post;
    }

    // Build list message
    public static CinMessage createListRequest(final int fileSize, final String taskId, final ArrayList<Long> transfersId) {
        final CinMessage post = CinRequestHandler.createRequest(17L, (byte) 21);
        post.addHeader(new CinHeader((byte) 18, taskId));
        post.addHeader(new CinHeader((byte) 10, fileSize));
        if (transfersId != null) {
            for (final Long id : transfersId) {
                post.addHeader(new CinHeader((byte) 22, id));
            }
        } else {
            post.addHeader(new CinHeader((byte) 22, -1L));
        }
        return post;
    }

    public void onProgress() {}

    public boolean isResumable() { return true; }

    // Called when errors happened, may on client or server
    public void onError(final String taskId) {
        // The task is removed from both of the manager's maps before onUploadEnded() is called with true,
        // which marks the failure case.
        final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();

        ((HashMap) tm.c).remove(this.taskId);
        ((HashMap) tm.a).remove(this.taskId);
        tm.onUploadEnded(this, true);
    }

    // In overrides, should call super.onComplete()
    public void onComplete() {
        // Close stream;
        if (stream != null) {
            try {
                stream.close();
            } catch (final IOException e) {}
            stream = null;
        }

        final t3_2 tm = AppContextHolder.instance.coreListener.getImageCache();
        ((HashMap) tm.c).remove(taskId);
        ((HashMap) tm.a).remove(taskId);
        tm.onUploadEnded(this, false);
    }

    // Query file one time
    public final MediaItemInfo resolveFile() {
        if (sourceFile == null) {
            sourceFile = ViewHelper.queryMediaItem(AppContextHolder.instance.getContext(), filePath);
        }
        return sourceFile;
    }

    // Seek input stream into some location
    public final void seekTo(final int offset) throws IOException {
        // Opens the stream lazily; a file or stream that cannot be resolved, or a task that cannot
        // resume, throws, so the caller ends the task without sending.
        if (stream == null) {
            final var file = resolveFile();
            if (file == null) {
                throw new IOException("Something went wrong");
            }
            stream = ViewHelper.openInputStream(AppContextHolder.instance.getContext(), file);
            if (stream == null) {
                throw new IOException("Something went wrong");
            }
        }
        if (isResumable()) {
            if (offset > 0) {
                // skip() may skip fewer bytes than asked, but bytesSent is set to the full offset
                // regardless.
                stream.skip(offset);
                bytesSent = offset;
            }
            if (bytesSent > 0) {
                onProgress();
            }
        } else {
            throw new IOException("Something went wrong");
        }
    }

    // Read the next chunk, return null when the whole file is sent
    public final synchronized byte[] readChunk() throws IOException {
        // At the end
        if (bytesSent >= totalSize) {
            closeStream();
            return null;
        }
        // Update chunk content
        if (bytesSent < totalSize - chunkSize) {
            buffer = new byte[chunkSize];
        } else if (totalSize > bytesSent) {
            buffer = new byte[totalSize - bytesSent];
        }
        // The return value of read() is ignored, so a short read still sends the whole buffer.
        stream.read(buffer);
        return buffer;
    }

    // Send a batch of chunks, then the end-of-batch packet
    public final void sendChunks() {
        if (cancelled) {
            return;
        }
        // Despite its name, maxRetries caps the chunks per batch: 5 × 8192 = 40960 bytes.
        for (int i = 0; i < maxRetries; ++i) {
            try {
                final byte[] temp = readChunk();
                if (temp == null) {
                    break;
                }
                final String taskId = this.taskId;
                // The header carries the offset where this chunk starts, before bytesSent is
                // advanced.
                final long nextOffset = bytesSent;

                final CinMessage packet = CinRequestHandler.createRequest(18L, (byte) 21);
                packet.addHeader(new CinHeader((byte) 18, taskId));
                packet.addHeader(new CinHeader((byte) 22, nextOffset));
                packet.addBody(temp);

                final ConnectionState conn = (ConnectionState) connection;
                if (conn != null) {
                    conn.createTransaction(packet, null).sendRequest();
                }
                // The offset is advanced even when there is no connection and the chunk was not
                // sent.
                bytesSent += buffer.length;
            } catch (final IOException e) {
                // Notify error
                onError(taskId);
                return;
            }
        }
        // The end-of-batch packet (19) is sent even when the batch sent nothing; its reply in onResponse()
        // either completes the task or starts the next batch.
        final String taskIdCpy = taskId;
        final CinMessage sync = CinRequestHandler.createRequest(19L, (byte) 21);
        sync.addHeader(new CinHeader((byte) 18, taskIdCpy));
        sendTransaction(sync);
    }

    // Close input stream
    public final synchronized void closeStream() throws IOException {
        if (stream != null) {
            stream.close();
        }
        stream = null;
    }

    @Override
    public final void onResponse(final CinTransaction packet, final CinResponse msg) {
        final int cmd = (int) packet.request.event.getLong();
        final CinMessage p = packet.request;
        if (cmd == 17) {
            final String lookupKey = p.getHeader((byte) 18).getString();
            final int maxLength = (int) p.getHeader((byte) 10).getLong();
            final int length = (int) packet.response.getHeader((byte) 7).getLong();
            // When the server already holds all the bytes, the task completes without sending
            // anything.
            if (maxLength == length) {
                ((TransferTask) listener).onComplete();
            } else {
                final TransferTask handler = (TransferTask) listener;
                try {
                    // If seeking fails, onError ends the task without sending.
                    handler.seekTo(length);
                } catch (final IOException e) {
                    handler.onError(lookupKey);
                    return;
                }
                // Send packet
                handler.sendChunks();
            }
        } else if (cmd == 19) {
            p.getHeader((byte) 18).getString();
            final TransferTask handler = (TransferTask) listener;
            // Completion is decided from local bytesSent, not from anything the server confirms.
            if (handler.bytesSent >= handler.totalSize) {
                handler.onComplete();
            } else {
                handler.onProgress();
                handler.sendChunks();
            }
        }
    }

    @Override
    public final void onErrorResponse(final byte correlationKey, final CinTransaction packet) {
        final int cmd = (int) packet.request.event.getLong();
        // Only failures of the start (17) and end-of-batch (19) requests fail the task; failures
        // of chunk packets (18) are ignored here.
        if (cmd == 17 || cmd == 19) {
            final String errorTaskId = packet.request.getHeader((byte) 18).getString();
            ((TransferTask) listener).onError(errorTaskId);
        }
    }

}

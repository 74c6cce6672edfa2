/*
 * Streams a task's file as an OkHttp request body of unknown length. As the Retrofit callback of
 * the same call, it turns the HTTP outcome into the task's onComplete or onError. writeTo resolves
 * and opens the file itself, refuses tasks that are not resumable, and copies the file in
 * 4096-byte reads. At most once per 150 ms it writes progress into the task held by progressBody.
 */
package app.chat.favorite;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.AppContextHolder;
import com.android.api.utils.FinLog;
import logging.ViewHelper;

/**
 * RequestBody that streams a local file to the upload endpoint,
 * reporting byte progress back through {@link TransferTask}.
 */
public final class FileUploadBody extends RequestBody
        implements Callback {

    public TransferTask task;
    /**
     * The task held here, not this body's own task, receives the bytesSent updates and onProgress
     * calls from writeTo.
     */
    public FileUploadBody progressBody;
    public Context context;
    public Call call;

    // ── RequestBody overrides ─────────────────────────────────────────────────

    @Override
    public final MediaType contentType() { return null; }

    /**
     * A value of -1 tells OkHttp the length is unknown, so the body is sent without a preset
     * Content-Length.
     */
    @Override
    public final long contentLength() { return -1; }

    @Override
    public final void writeTo(final BufferedSink sink) throws IOException {
        final TransferTask task = this.task;
        final var file = ViewHelper.queryMediaItem(AppContextHolder.instance.getContext(), task.filePath);
        if (file == null) {
            throw new IOException("Something went wrong");
        }
        // The opened stream is stored on the task and is closed in the finally below, whether the
        // copy ends or throws.
        task.stream = ViewHelper.openInputStream(context, file);
        if (task.stream == null) {
            throw new IOException("Something went wrong");
        }

        final byte[] buffer = new byte[4096];
        try {
            if (!task.isResumable()) {
                throw new IOException("Something went wrong");
            }

            long bytesSeen  = 0L;
            long lastReport = 0L;
            int  chunk;
            final var startMs = System.currentTimeMillis();

            while ((chunk = task.stream.read(buffer)) != -1) {
                try {
                    final long elapsed = System.currentTimeMillis() - startMs;
                    bytesSeen  += chunk;

                    // Report progress at most every 150 ms
                    if (elapsed - lastReport > 150L) {
                        // lastReport starts at 0, so nothing is reported until more than 150 ms
                        // have passed; a chunk read at 160 ms is reported, and the next report
                        // needs elapsed above 310 ms.
                        final TransferTask progressTask = progressBody.task;
                        progressTask.bytesSent = (int) bytesSeen;
                        progressTask.onProgress();
                        lastReport = elapsed;
                    }
                    // Progress for a chunk is reported before the chunk is written; any failure in
                    // this block is logged and rethrown as IOException.
                    sink.write(buffer, 0, chunk);
                } catch (final Exception e) {
                    FinLog.logException(e);
                    throw new IOException("Something went wrong");
                }
            }
        } finally {
            task.stream.close();
        }
    }

    // ── Call callback ─────────────────────────────────────────────────────────

    @Override
    public final void onFailure(final Call call, final Throwable t) {
        final TransferTask task = this.task;
        FinLog.logException(t);
        task.onError(task.taskId);
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        this.call = call;
        final TransferTask task = this.task;
        response.isSuccessful();
        // A successful response completes the task, and TransferTask's onComplete also closes any
        // stream the task still holds; any other code ends the task as an error.
        if (response.isSuccessful()) {
            task.onComplete();
        } else {
            task.onError(task.taskId);
        }
    }

}

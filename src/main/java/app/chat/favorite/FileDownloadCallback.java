/*
 * Downloads a file for a PendingDownload. As a Retrofit callback, it copies a successful response
 * body to the task's file in 4096-byte reads. It reports success through onStop, failure through
 * onFinish with false, and a 404 through onError. As a ResponseBody, it wraps another body,
 * forwarding its length and type and exposing its source through a ProgressForwardingSource.
 * Setting cancelled stops the copy loop between reads, after which the partial file is deleted.
 */
package app.chat.favorite;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Streams the response body to disk and reports the outcome to {@link PendingDownload}.
 */
public final class FileDownloadCallback extends ResponseBody
        implements Callback {

    /**
     * Receives every outcome report; onFailure reports nothing when it is null.
     */
    public final PendingDownload task;
    /**
     * Checked before each read in onResponse; once it is true, the loop stops and the file is
     * deleted.
     */
    public boolean cancelled = false;
    public long   totalBytes;
    /**
     * Built on the first call to source() and reused afterwards, so every read passes through the
     * same progress wrapper.
     */
    public BufferedSource source;
    public Call call;
    /**
     * The wrapped body; it must be set before contentLength, contentType or source is called.
     */
    public ResponseBody responseBody;

    public FileDownloadCallback(final PendingDownload task)
    {
        this.task = task;
    }

    @Override
    public final long contentLength() { return responseBody.contentLength(); }

    @Override
    public final MediaType contentType() { return responseBody.contentType(); }

    @Override
    public final BufferedSource source() {
        if (source == null) {
            final BufferedSource delegate = responseBody.source();
            final var progressSource = new ProgressForwardingSource(this, delegate);

            source = Okio.buffer(progressSource);
        }
        return source;
    }

    // ── Adapter callback ─────────────────────────────────────────────────────

    @Override
    public final void onFailure(final Call call, final Throwable t) {
        if (task != null) {
            try {
                task.onFinish(task.fileName, false);
                task.file.delete();
            } catch (final Exception e) {}
        }
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        this.call = call;
        if (response.isSuccessful()) {
            final ResponseBody body = (ResponseBody) response.body();
            BufferedInputStream input = null;
            FileOutputStream output = null;
            try {
                task.prepareFile();
                final var buffer = new byte[4096];
                int length;
                // contentLength is -1 when the server gives no length, and the long is narrowed to
                // int here.
                task.fileSize = (int) body.contentLength();
                input = new BufferedInputStream(body.source().inputStream(), 8192);
                output = new FileOutputStream(task.file);
                while (!cancelled && (length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                // A cancelled copy counts as a failure and leaves no partial file; a copy that
                // reached the end of the stream is reported through onStop.
                if (cancelled) {
                    task.file.delete();
                    task.onFinish(task.fileName, false);
                } else {
                    task.onStop();
                }
                // The streams are closed here on the normal path; an exception closes them in the
                // catch below.
                output.flush();
                output.close();
                input.close();
            } catch (final Exception e) {
                closeQuietly(output);
                closeQuietly(input);
                task.onFinish(task.fileName, false);
            }
        } else if (response.code() == 404) {
            task.onError(task.fileName);
        } else {
            task.onFinish(task.fileName, false);
        }
    }

    private static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException ignored) {}
        }
    }

}

/*
 * Wraps an okio Source to count the bytes read and push throttled progress to the PendingDownload
 * held by a FileDownloadCallback. Each read adds its count to totalBytesRead. At most once every
 * 150 ms, it stores the total in the task's progress and calls onFinish with true, or with false
 * once the tracker is cancelled.
 */
package app.chat.favorite;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressForwardingSource extends ForwardingSource {

    public final FileDownloadCallback tracker;

    /**
     * Running total across reads. The end-of-stream result of -1 adds 0.
     */
    public long totalBytesRead = 0L;

    public ProgressForwardingSource(FileDownloadCallback tracker, Source delegate) {
        super(delegate);
        this.tracker = tracker;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        long contentLength = delegate().read(sink, byteCount);
        totalBytesRead += contentLength != -1L ? contentLength : 0;

        long currentTimeMillis = System.currentTimeMillis();
        FileDownloadCallback tracker = this.tracker;
        // Report progress at most every 150 ms.
        if (currentTimeMillis - tracker.totalBytes > 150L) {
            // The tracker's totalBytes field holds the time of the last report. With a report at
            // 1000 ms, a read at 1100 (100 ms later) is skipped and a read at 1160 (160 ms later)
            // reports and moves the stamp to 1160.
            tracker.totalBytes = currentTimeMillis;
            long totalBytesRead = this.totalBytesRead;
            tracker.responseBody.contentLength();
            PendingDownload listener = tracker.task;
            if (listener != null) {
                // Exceptions from the task's callback are swallowed, so the read still returns its
                // count to the caller.
                try {
                    // The long total is cast to the task's int progress field.
                    listener.progress = (int) totalBytesRead;
                    if (!tracker.cancelled) {
                        // Progress is delivered through onFinish(success=true); cancellation
                        // sends false, which tasks treat as failure.
                        listener.onFinish(listener.fileName, true);
                    } else {
                        listener.onFinish(listener.fileName, false);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return contentLength;
    }
}

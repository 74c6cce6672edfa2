package com.normevex.jiochatapp.core.data;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * The source a download's body is read through: it counts the bytes that pass and reports the
 * count to the download after every read.
 */
final class ProgressSource extends ForwardingSource {
    private final HttpDownloadEntity download;
    private long bytesRead;

    ProgressSource(HttpDownloadEntity download, Source source) {
        super(source);
        this.download = download;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        if (read != -1) {
            bytesRead += read;
        }
        download.onProgress(bytesRead, download.contentLength());
        return read;
    }
}

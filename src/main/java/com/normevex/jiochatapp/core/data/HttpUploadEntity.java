/*
 * Uploads the file at an UploadBaseEntity's path as a request body and passes the Retrofit result
 * to the entity. writeTo streams the file to the sink in 4 KB reads and reports throttled progress
 * through onProgress, which stores the sent size on the entity and asks it to notify. A successful
 * response calls onFileUploadOk; a failing response or a transport failure calls onUploadFailed
 * with the entity's file id.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.core.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpUploadEntity extends RequestBody implements ProgressListener, Callback<ResponseBody> {

    public UploadBaseEntity mEntity;
    private File file;
    private ProgressListener progressListener;
    public Call<ResponseBody> mCallback;

    @Override
    public long contentLength() throws IOException {
        // The RequestBody default returns -1, so OkHttp treats the body length as unknown.
        return super.contentLength();
    }

    @Override
    public MediaType contentType() {
        // Returning null sends the body with no content type.
        return null;
    }

    public HttpUploadEntity(UploadBaseEntity baseEntity) {
        mEntity = baseEntity;
        // The file is fixed at construction, and its length is read again on each writeTo.
        file = new File(mEntity.mFilePath);
        progressListener = this;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final int DEFAULT_BUFFER_SIZE = 4096;
        long fileLength = file.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(file);
        try {
            int read;
            long uploaded = 0;
            long start = System.currentTimeMillis();
            long next = 0;
            while ((read = in.read(buffer)) != -1) {
                long mid = System.currentTimeMillis() - start;
                // Report progress at most every 150 ms
                if ((mid - next) > 150) {
                    // Bytes are counted on every read but reported only when more than 150 ms have
                    // passed since the last report. For reads at 100 ms and 200 ms, only the 200
                    // ms read reports; if the final read falls inside the window, the last total
                    // is not reported.
                    uploaded += read;
                    progressListener.onProgress(uploaded, fileLength);
                    next = mid;
                } else {
                    uploaded += read;
                }
                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void onProgress(long bytesTransferred, long totalBytes) {
        mEntity.mSentSize = (int) bytesTransferred;
        mEntity.notifyUploadProcess();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Stored here so cancel can reach the call; before any response, cancel only asks the
        // entity.
        mCallback = call;
        if (response.isSuccessful()) {
            mEntity.onFileUploadOk();
        } else {
            mEntity.onUploadFailed(mEntity.getFileId());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        mEntity.onUploadFailed(mEntity.getFileId());
        t.printStackTrace();
    }

    public boolean cancel(String uploadKey) {
        if (mCallback != null) {
            mCallback.cancel();
        }
        // The return value comes from the entity, not from the HTTP call; for avatar uploads it is
        // always false.
        return mEntity.cancel(uploadKey);
    }
}

/*
 * Links a Retrofit download callback to a DownloadBaseEntity, writes the response body into the
 * entity's file and turns each outcome into an entity callback. On success the body is streamed in
 * 4 KB chunks to mEntity.mfile after initFile, and completion calls onFileDownloadOk.
 * Cancellation, stream errors, transport failures and non-404 error codes call
 * onConfirmResult(false); a 404 calls onServerNotExist. As a ResponseBody, it also wraps a body
 * given through setResponseBody in a ProgressSource that reports to onProgress.
 */
package com.normevex.jiochatapp.core.data;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.core.ProgressListener;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpDownloadEntity extends okhttp3.ResponseBody implements ProgressListener, Callback<ResponseBody> {

    /**
     * Set through setResponseBody; contentType, contentLength and source all delegate to it, so it
     * must be set before any of them is called.
     */
    okhttp3.ResponseBody responseBody;
    private BufferedSource bufferedSource;
    public Call<okhttp3.ResponseBody> mCall;
    public DownloadBaseEntity mEntity;
    long receivedBytes;
    private boolean canceled = false;


    public HttpDownloadEntity(DownloadBaseEntity entity) {
        mEntity = entity;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once and reused, so repeated reads share one buffer and each byte passes through
        // the progress source once.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(this, responseBody.source()));
        }
        return bufferedSource;
    }

    public void setResponseBody(okhttp3.ResponseBody body) {
        responseBody = body;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Response<ResponseBody> responseBody = response;
        // The call is stored only here, so before a response arrives cancel can only set the flag.
        mCall = call;
        if (responseBody.isSuccessful()) {
            ResponseBody rPB = responseBody.body();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                mEntity.initFile();
                byte data[] = new byte[4096];
                int count;

                // Replaces the expected size with the server's declared length; OkHttp returns -1
                // when no length is declared, and the value is narrowed to int.
                mEntity.mFileSize = (int) rPB.contentLength();

                inputStream = new BufferedInputStream(rPB.byteStream(), 8192);
                File futureStudioIconFile = mEntity.mfile;
                outputStream = new FileOutputStream(futureStudioIconFile);
                while ((count = inputStream.read(data)) != -1) {
                    // The flag is checked once per chunk, so a cancel takes effect at the next
                    // chunk boundary, reports a refusal and the partial file is deleted below.
                    if (canceled) {
                        mEntity.onConfirmResult(false, mEntity.getFileId());
                        break;
                    }
                    outputStream.write(data, 0, count);
                }
                if (!canceled) {
                    mEntity.onFileDownloadOk();
                } else {
                    futureStudioIconFile.delete();
                }
                // Streams are closed in the catch block if an exception is thrown above.
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                FinLog.logException(e);
                closeQuietly(outputStream);
                closeQuietly(inputStream);
                closeQuietly(rPB);
                mEntity.onConfirmResult(false, mEntity.getFileId());
            }
        } else {
            // Only 404 counts as missing on the server; any other failing code, such as 500, is
            // reported as a refusal.
            if (responseBody.code() == 404) {
                mEntity.onServerNotExist(mEntity.getFileId());
            } else {
                mEntity.onConfirmResult(false, mEntity.getFileId());
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                FinLog.logException(e);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        try {
            if (mEntity != null) {
                mEntity.onConfirmResult(false, mEntity.getFileId());
                // The partial file is deleted after the refusal callback; any exception from
                // either step is logged and swallowed.
                mEntity.mfile.delete();
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
        t.printStackTrace();
    }

    public void cancel() {
        // The copy loop and onProgress both read this flag; setting it before cancelling the call
        // lets a copy in progress stop on its next chunk.
        canceled = true;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    public void onProgress(long bytesTransferred, long totalBytes) {
        if (mEntity != null) {
            // Narrowed to int, so byte counts above Integer.MAX_VALUE wrap.
            mEntity.mReceiveSize = (int) bytesTransferred;
            try {
                if (!canceled) {
                    // Each progress tick is delivered as an allowed confirmation, which entities
                    // such as the social image download use to post progress; after cancel each
                    // tick becomes a refusal.
                    mEntity.onConfirmResult(true, mEntity.getFileId());
                } else {
                    mEntity.onConfirmResult(false, mEntity.getFileId());
                }
            } catch (Exception e) {
                FinLog.logException(e);
            }
        }
    }
}

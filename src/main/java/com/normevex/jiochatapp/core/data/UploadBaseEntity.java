/*
 * Uploads one local file to the server in chunks, driven by broker callbacks. A subclass's start()
 * sends a start request. The server then answers either onFileExisted, which counts as success
 * without reading the file, or onStartNeedUpload with the byte count it already holds. initStream
 * opens the file, checks its length and skips to that offset. send() then reads up to
 * maxSendRounds chunks through getData, sends each one and ends the batch with a confirm request.
 * onUploadProcess either finishes the upload or sends the next batch. mSentSize is the shared
 * offset that all these steps read and advance. Success and failure both close the stream and
 * remove the upload from the data transfer worker, and subclasses override both to chain their own
 * next step.
 */
package com.normevex.jiochatapp.core.data;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.brokers.DataUploadBroker;
import com.dalnetix.cinclient.brokers.DataUploadBroker.DataUploadListener;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.CoreContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class UploadBaseEntity extends DataUploadBroker implements DataUploadListener
{
    /**
     * Subclass constructors fill these three fields. mFileSize is the byte count the local file
     * must have, and it marks where the upload ends.
     */
    protected String         mFileId;
    protected int            mFileSize;
    protected String         mFilePath;
    /**
     * Opened lazily by initStream and set back to null whenever it is closed, so a later
     * initStream opens the file again.
     */
    protected FileInputStream mStream;
    protected byte[]         mData;
    /**
     * Offset of the next chunk to send. The server's resume position sets it, and each chunk sent
     * advances it.
     */
    protected int            mSentSize = 0;
    /**
     * Number of chunks send() pushes before it asks for a confirm.
     */
    private int             maxSendRounds = 5;
    /**
     * 256*32 = 8192 bytes per chunk.
     */
    private int              chunkSize = 256*32;

    /**
     * Once set, send() sends nothing. The subclasses also check it to ignore callbacks after a
     * cancel.
     */
    private boolean cancelFlag = false;

    public void SetCancelFlag(boolean cancelFlag)
    {
        this.cancelFlag = cancelFlag;
    }
    public boolean GetCancelFlag()
    {
        return this.cancelFlag ;
    }


    public abstract void start();

    public abstract boolean cancel(String msgId);

    public void setClient(CinClient myClient){
        // Passes this object to the broker's init as the DataUploadListener, so the callbacks
        // below are the ones this class overrides.
        init(myClient,this);
    }

    /**
     * 创建输入流
     *
     * @param position
     * @throws java.io.IOException
     */
    public void initStream(int position) throws IOException
    {
        // An already open stream is reused and is not checked again.
        if (mStream == null)
        {
            File file = new File(mFilePath);
            long size = file.length();
            if (!file.exists())
            {
                throw new FileNotFoundException(mFilePath);
            }
            // A file whose length differs from mFileSize is treated like a missing file: a short
            // toast is shown and FileNotFoundException is thrown, which onStartNeedUpload turns
            // into onUploadFailed.
            if (size != mFileSize)
            {
                ToastUtils.showShortToast(CoreContext.getInstance().getContext(),R.string.chat_upload_file_not_found);
                throw new FileNotFoundException(mFilePath);
            }
            mStream = new FileInputStream(file);
        }
        // When resuming, the stream skips the bytes the server already has and mSentSize is set to
        // match. For example, position 16384 makes the next chunk start at the third 8192-byte
        // chunk.
        if (position > 0)
        {
            mStream.skip(position);
            mSentSize = position;
        }
        // Progress is only reported here when the upload resumes part way through.
        if (mSentSize > 0)
        {
            notifyUploadProcess();
        }
    }

    public synchronized byte[] getData() throws IOException
    {
        // Sizes the next chunk. With mFileSize 20000 and mSentSize 0 or 8192, the value is below
        // 20000-8192 = 11808, so a full 8192 bytes is read. At 16384 only the remaining 3616 bytes
        // are read. At 20000 the stream is closed and null is returned. An offset exactly equal to
        // mFileSize - chunkSize takes the last-chunk branch and still reads exactly chunkSize
        // bytes.
        if (mSentSize >= mFileSize)
        {
            uploadEnd(true);
            return null;
        }
        else if (mSentSize < (mFileSize - chunkSize))
        {
            // 如果不是最后一段, 全部读取
            mData = new byte[chunkSize];
        }
        else if (mFileSize > mSentSize)
        {
            // 如果是最后一段, 只读取剩余部分
            mData = new byte[mFileSize - mSentSize];
        }
        // Reads into the mData field and returns that same array, so send() can take the chunk
        // length from mData.
        mStream.read(mData);
        return mData;
    }

    /**
     * Closes the stream and clears the field, whatever the value of isSuccess.
     */
    public synchronized void uploadEnd(boolean isSuccess) throws IOException        {
        if (mStream != null)
        {
            mStream.close();
        }
        mStream = null;
    }

    public String getFileId()
    {
        return mFileId;
    }

    /**
     * Does nothing after cancel. Sends up to maxSendRounds chunks, then asks the server to
     * confirm; an IOException ends the upload without asking for confirmation.
     */
    public void send()
    {
        // After a cancel nothing is sent, not even the confirm request.
        if(GetCancelFlag())
        {
            return;
        }
        for (int i = 0; i < maxSendRounds; i++)
        {
            try
            {
                // A null result means every byte has been read. It ends the batch early and goes
                // straight to the confirm.
                byte[] data = getData();
                if (data != null)
                {
                    // The chunk is sent with the offset where it starts, and the offset is
                    // advanced only after that.
                    sendRequestWithoutEvent(transport(mFileId, data, mSentSize));
                    mSentSize += mData.length;
                }
                else
                {
                    break;
                }
            }
            catch (IOException e)
            {
                FinLog.logException(e);
                onUploadFailed(mFileId);
                return;
            }
        }
        // Each batch of up to five chunks ends with a confirm. The next batch is sent from
        // onUploadProcess.
        sendRequest(confirm(mFileId));
    }

    @Override
    public void onUploadProcess(String fileID)
    {
        // Finishes once the offset reaches mFileSize. Otherwise it reports progress and sends the
        // next batch.
        if (mSentSize >= mFileSize)
        {
            // 发送完毕
            onFileUploadOk();
            return;
        }
        notifyUploadProcess();
        send();
    }

    @Override
    public void onStartNeedUpload(String fileID, int sentSize)
    {
        // A failure here ends the upload without sending.
        try
        {
            // The server's sentSize becomes the start offset. A value of 0 starts from the
            // beginning without skipping and without a progress report.
            initStream(sentSize);
        }
        catch (IOException e)
        {
            FinLog.logException(e);
            onUploadFailed(fileID);
            return;
        }
        send();
    }

    @Override
    public void onFileExisted(String fileID)
    {
        // The server already holds this file, so the same success path runs with nothing read.
        onFileUploadOk();
    }

    public void onFileUploadOk()
    {
        // Subclasses call this first, so the stream is closed and this upload, keyed by mFileId,
        // is removed before they queue the next upload.
        closeStream();
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().removeUpload(mFileId);
    }

    @Override
    public void onUploadFailed(String fileID)
    {
        closeStream();
        // Removes the upload by mFileId, not by the fileID argument.
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().removeUpload(mFileId);
    }

    /**
     * A failure to close is only logged, and the field is cleared either way.
     */
    private void closeStream()
    {
        if (mStream != null)
        {
            try
            {
                mStream.close();
            }
            catch (IOException e)
            {
                FinLog.logException(e);
            }
            mStream = null;
        }
    }

    /**
     * Empty progress hook that subclasses override.
     */
    public void notifyUploadProcess()
    {
    }
}

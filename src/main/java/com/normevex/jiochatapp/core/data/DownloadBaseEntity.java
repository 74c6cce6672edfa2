/*
 * Implements a resumable, chunked download over the CinClient data broker, with the entity acting
 * as its own listener. After setClient binds the broker, startDownload appends to any partial file
 * on disk and asks for the rest in 8192-byte packages. receiveData writes each chunk in order and
 * confirms progress every mBatchCount chunks. Completion closes the stream and removes the entry
 * from DataTransWorker, and a failed confirm removes it too. The subclasses shown set the id, path
 * and size in their constructors and extend the result callbacks.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.brokers.DataDownloadBroker;
import com.dalnetix.cinclient.brokers.DataDownloadBroker.DataDownloadListener;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class DownloadBaseEntity extends DataDownloadBroker implements DataDownloadListener {
    protected File mfile;
    /**
     * Chunks received since the last confirm request; reset to 0 whenever a confirm is sent.
     */
    protected int mReceiveCount = 0;
    /**
     * Bytes written so far, which is also the offset the next chunk must carry.
     */
    protected int mReceiveSize = 0;
    /**
     * Chunks per confirm; recomputed in startDownload.
     */
    protected int mBatchCount = 5;
    protected String mFileId;
    protected String mFilePath;
    /**
     * Expected total size; reaching it ends the download.
     */
    protected int mFileSize;
    protected int mPackageSize = 8192;
    protected FileOutputStream mStream;

    public void setClient(CinClient client) {
        init(client, this);
    }

    public void startDownload() {
        // About one eighth of the package count, clamped to 1..10: 100000 bytes gives 108191/8192
        // = 13 packages and 13/8 = 1, while 1000000 bytes gives 123/8 = 15, capped to 10.
        mBatchCount = (mFileSize + mPackageSize - 1) / mPackageSize / 8;
        if (mBatchCount == 0)
            mBatchCount = 1;
        if (mBatchCount > 10)
            mBatchCount = 10;
        initFile();
        try {
            if (mStream == null)
                mStream = new FileOutputStream(mfile, true);
            mReceiveSize = (int) mfile.length();
            mReceiveCount = 0;
        } catch (FileNotFoundException e) {
            FinLog.logException(e);
            // On failure the download is dropped and no request is sent.
            onConfirmResult(false, mFileId);
            return;
        }
        // Also covers an expected size of 0, which completes at once without a request.
        if (mReceiveSize >= mFileSize) {
            onFileDownloadOk();
            return;
        }
        // Requests from the current offset to the expected size; confirms later report
        // mReceiveSize back.
        sendRequest(start(mFileId, mReceiveSize, mFileSize, mPackageSize, mBatchCount));
    }

    public void initFile() {
        mfile = new File(mFilePath);
        File parentFile = mfile.getParentFile();
        String dir;
        // Directory setup runs only when the parent is missing; with an existing parent the file
        // is left to FileOutputStream to create.
        if (parentFile != null && !parentFile.exists()) {
            dir = parentFile.getAbsolutePath() + File.separator;
            FileUtils.prepareDir(dir);

            // dir is built with a trailing separator before the comparison, and only the listed
            // app directories get ensureNoMediaFile.
            if (dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_IMAGE))
                    || dir.equals(DirectoryBuilder.getAlbumDirectory(RCSApplication.getInstance(), (byte) 2))
                    || dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_FILE))
                    || dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_AVATAR))
                    || dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_AVATAR_HD))
                    || dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_AVATAR_THUMB))
                    || dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON))
                    || dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_DETAIL))
                    || dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_RECOMMEND))
                    || dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_SINGLE))
                    || dir.equals(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_THUMB))) {
                DirectoryBuilder.ensureNoMediaFile(dir);
            }

            try {
                mfile.createNewFile();
            } catch (IOException e) {
                // A failure is only logged; opening the stream in startDownload then reports it.
                FinLog.logException(e);
            }
        }
    }

    public void receiveData(byte[] data, long offset) {
        try {
            // A chunk whose offset is not the current size, such as a duplicate or one arriving
            // out of order, is ignored without advancing the counters.
            if (offset != mReceiveSize)
                return;
            mStream.write(data);
        } catch (IOException e) {
            // The base override removes the task from DataTransWorker; subclasses add their own
            // failure handling.
            onConfirmResult(false, mFileId);
            try {
                mStream.close();
            } catch (IOException closeError) {
                FinLog.logException(closeError);
            }
            mStream = null;
            // Partial files under 500 bytes are discarded; larger ones stay for a resume.
            if (mfile != null && mfile.length() < 500)
                mfile.delete();
            CoreContext context = CoreContext.getInstance();
            ToastUtils.showLongToast(context.getContext(),
                                     R.string.error_write_file);
            FinLog.logException(e);
            return;
        }
        // Counters advance only after a successful write.
        mReceiveSize += data.length;
        mReceiveCount++;
        if (mReceiveCount == mBatchCount) {
            sendRequest(confirm(mFileId, mReceiveSize));
            mReceiveCount = 0;
        }
        // Completion is checked after any confirm for this chunk has been sent.
        if (mReceiveSize >= mFileSize) {
            onFileDownloadOk();
        }
    }

    public void onFileDownloadOk() {
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException e) {
                FinLog.logException(e);
            }
            mStream = null;
        }
        // Removing the task also stops DataTransWorker.receiveData from delivering further chunks
        // to this entity.
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().removeDownload(mFileId);
    }

    @Override
    public void onConfirmResult(boolean success, String index) {
        // Success is a no-op here; subclasses use it to report progress.
        if (!success)
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().removeDownload(index);
    }

    public String getFileId() {
        return mFileId;
    }

    public void pause() {
        sendRequest(pause(mFileId));
        // mStream is cleared only if close succeeds; startDownload opens a new stream only when it
        // is null.
        if (mStream != null) {
            try {
                mStream.close();
                mStream = null;
            } catch (IOException e) {
                FinLog.logException(e);
            }
        }
    }

    @Override
    public void onStartOK() {
        // When onStartOK arrives on a resumed transfer it is reported as a successful confirm, so
        // listeners see the bytes already on disk.
        if (mReceiveSize > 0) {
            onConfirmResult(true, mFileId);
        }
    }
}

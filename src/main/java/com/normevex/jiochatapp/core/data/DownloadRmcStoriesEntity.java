/*
 * Downloads a channel intro or a single video into a temporary cache folder, then checks it and
 * copies it to its final save directory. Each terminal callback first drops the URL from the
 * data-transfer worker's RMC download list. It then reports to the main side on one of two
 * actions, chosen by isChannelDownload: channel intros send RNC_CHANNEL_INTRO_DOWNLOAD with only
 * the channel id, and videos send NOTIFY_RMC_DOWNLOAD_VIDEO with the video id, URL and channel id.
 * Success needs the temp file to match the expected size and the copy to match the temp file; any
 * mismatch or exception reports failure.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.os.Bundle;

import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.BuriedPointRmcDao;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.RMCFileUtil;
import com.normevex.jiochatapp.utils.SDCardStatus;

import java.io.File;

public class DownloadRmcStoriesEntity extends DownloadBaseEntity {

    private static String logTag = "DownloadRmcStoriesEntity";
    long videoId;
    String fileName;
    String saveDir;
    long channelId;
    boolean isChannelDownload;


    /**
     * The url also serves as the download's file id, so removeDownloadRmc and the failure bundles
     * key on it. mFilePath joins the cache-temp directory and fileName with no separator added,
     * and saveDir is joined the same way later.
     */
    public DownloadRmcStoriesEntity(String fileName, String saveDir,long videoId,long channelId, String url, boolean single) {
        this.videoId = videoId;
        this.fileName = fileName;
        mFileId = url;
        this.saveDir = saveDir;
        this.mFilePath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_CACHE_TEMP)  + fileName;
        this.channelId = channelId;
        // True selects the channel-intro notifications; false selects the per-video ones.
        this.isChannelDownload = single;
    }

    @Override
    public void onServerNotExist(String fileId) {
        // Reached on a 404: the entry is removed and failure is reported, and no file is deleted.
        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().removeDownloadRmc(mFileId);

        if (isChannelDownload){
            notifyChannelDownloadFailed();
        } else {
            notifyVideoDownloadFailed();
        }
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();

        CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().removeDownloadRmc(mFileId);
        try {
            // Compares the expected size with free internal memory; together with an empty temp
            // file, this shows the disk-space toast.
            boolean isUsageSpaceEnough = mFileSize >= SDCardStatus.getAvailableInternalMemorySize();
            if (mfile.length() <= 0 && isUsageSpaceEnough) {
                ToastUtils.showLongToast(CoreContext.getInstance().getContext(), R.string.msgs_disk_space_insufficient);
            }

            // A temp file whose length differs from mFileSize (for example 1,048,000 bytes
            // received against 1,048,576 expected) is deleted and reported as failed without
            // copying.
            if (mFileSize != mfile.length()) {

                FileUtils.delete(mFilePath);

                if (isChannelDownload){
                    notifyChannelDownloadFailed();
                } else {
                    notifyVideoDownloadFailed();
                }

            } else {
                final String dstFileName = saveDir + fileName;
                FinLog.d(logTag, "File to store in :::::" + dstFileName);
                File createdFile = RMCFileUtil.createFile(dstFileName, true);
                FinLog.d(logTag, "XXX~~~~~~DownloadRmcStoriesEntity onResponseOk " +
                                "IllegalStateException fileName=" + createdFile
                                + " vid=" + videoId + " channelid=" + channelId);
                // Copies from the same cache path the constructor built. A copy result of 2 plus
                // the same size-versus-free-memory test shows the toast; otherwise the result is
                // not checked, and the length comparison below decides success.
                int copyResult = FileUtils.copyFile(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_CACHE_TEMP) + fileName, dstFileName);
                isUsageSpaceEnough = (mFileSize >= SDCardStatus.getAvailableInternalMemorySize());
                if(copyResult==2 && isUsageSpaceEnough) {
                    ToastUtils.showLongToast(CoreContext.getInstance().getContext(),
                        R.string.msgs_disk_space_insufficient);
                }

                // Only when the destination length equals the temp file length is the temp copy
                // removed and the video marked downloaded with value 1.
                if (createdFile.exists() && createdFile.length() == mfile.length()) {
                    FileUtils.delete(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_CACHE_TEMP)  + fileName);

                    if (dstFileName != null) {
                        BuriedPointRmcDao.updateVideoDownloadValue(CoreContext.getInstance().getContext()
                                .getContentResolver(), channelId, String.valueOf(videoId), 1L);
                        if (!isChannelDownload){
                            Bundle bundle = new Bundle();
                            bundle.putString("rmc_download_vide_name", dstFileName);
                            bundle.putLong("RMC_DOWNLOAD_VIDE_ID", videoId);
                            bundle.putString("RMC_DOWNLOAD_VIDE_URL", mFileId);
                            bundle.putLong("CHANNEL_ID", channelId);
                            FinLog.d(logTag, "999 DownloadRMCStories NOTIFY_RMC_DOWNLOAD_VIDEO ******* TYPE_OPERATION_SUCCEED");
                            CoreService.sendToMain("NOTIFY_RMC_DOWNLOAD_VIDEO", 1048579, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("CHANNEL_ID", channelId);
                            FinLog.d(logTag, "888 DownloadRMCStories NOTIFY_RMC_CHANNEL_DOWNLOAD ******* TYPE_OPERATION_SUCCEED");
                            CoreService.sendToMain("RNC_CHANNEL_INTRO_DOWNLOAD", 1048579, bundle);
                        }
                    }
                } else {
                    // A destination of the wrong length is deleted so no truncated file stays in
                    // the save directory; the temp file is left in place.
                    createdFile.delete();
                    if (isChannelDownload){
                        notifyChannelDownloadFailed();
                    } else {
                        notifyVideoDownloadFailed();
                    }
                }
            }

        } catch (IllegalStateException iE) {
            // Removal from the worker's list already ran before the try, so both catch blocks only
            // report failure and log.
            if (isChannelDownload){
                notifyChannelDownloadFailed();
            } else {
                notifyVideoDownloadFailed();
            }
            FinLog.logException(iE);
        } catch (Exception e) {
            FinLog.d(logTag, "XXX~~~~~~DownloadRmcStoriesEntity onResponseOk " +
                    "IOException fileName=" + fileName
                    + " vid=" + videoId + " channelid=" + channelId);
            if (isChannelDownload){
                notifyChannelDownloadFailed();
            } else {
                notifyVideoDownloadFailed();
            }
            FinLog.logException(e);
        }

    }

    @Override
    public void onConfirmResult(boolean allow, String notLoadedThumb) {
        super.onConfirmResult(allow, notLoadedThumb);
        // The HTTP layer sends a refusal on cancel, transport failure, stream error or a non-404
        // error code. A refusal removes the entry and reports failure; an allowed confirmation
        // only passes through to the base class.
        if (!allow) {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().removeDownloadRmc(mFileId);
            if (isChannelDownload){
                notifyChannelDownloadFailed();
            } else {
                notifyVideoDownloadFailed();
            }
        }
    }

    private void notifyVideoDownloadFailed() {
        Bundle bundle = new Bundle();
        bundle.putLong("RMC_DOWNLOAD_VIDE_ID", videoId);
        bundle.putString("RMC_DOWNLOAD_VIDE_URL", mFileId);
        bundle.putLong("CHANNEL_ID", channelId);
        CoreService.sendToMain("NOTIFY_RMC_DOWNLOAD_VIDEO", 1048580, bundle);
    }

    private void notifyChannelDownloadFailed() {
        Bundle bundle = new Bundle();
        bundle.putLong("CHANNEL_ID", channelId);
        CoreService.sendToMain("RNC_CHANNEL_INTRO_DOWNLOAD", 1048580, bundle);
    }
}

/*
 * Completes a channel video download. It checks the temporary download against the expected size,
 * copies it to fileDirectory + fileName, deletes the temporary copy, records the download and
 * broadcasts success. A size mismatch, a bad copy or any exception broadcasts failure instead.
 * isIntro chooses between the channel-intro action and the regular video action, and both send
 * 1048579 on success and 1048580 on failure. Stop, error and a failed finish each tell the image
 * cache that the story video download ended, keyed by fileName.
 */
package app.chat.favorite;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import app.core.AppContextHolder;
import app.io.FileUtils;
import phonetype.ScreenUtils;
import toast.ToastUtils;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointRmcDao;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;
import com.normevex.jiochatapp.R;

public final class VideoDownloadTask extends PendingDownload {

    /**
     * Hides the inherited fileName. Code in this class reads this field, while
     * ProgressForwardingSource reads the base field through its PendingDownload reference.
     */
    public String fileName;

    /**
     * Prefix joined directly to fileName to form the destination path, so it must end with a
     * separator.
     */
    public String fileDirectory;

    public boolean isIntro;

    public long channelId;

    /**
     * Sent as the video id in every broadcast and used as the id in the download record.
     */
    public long fileId;

    @Override
    public final void onStop() {
        // Fields copied before super.onStop in case the base call resets state.
        long transId = fileId;
        String fileName = this.fileName;
        boolean isIntro = this.isIntro;
        super.onStop();
        AppContextHolder.instance.coreListener.getImageCache().onStoryVideoDownloadEnded(fileName);
        try {
            long requiredSize = fileSize;
            File pathDir = android.os.Environment.getDataDirectory();
            StatFs statFs = new StatFs(pathDir.getPath());
            long blockSize = statFs.getBlockSizeLong();
            long availableBlockCount = statFs.getAvailableBlocksLong();
            // Free space is available blocks times block size. For example, 1,000 blocks of 4096
            // bytes gives 4,096,000 bytes, and a fileSize of that or more counts as insufficient.
            long availableSize = availableBlockCount * blockSize;
            boolean isSpaceInsufficient = requiredSize >= availableSize;
            // The toast fires only when nothing was downloaded and space is short. The size check
            // below decides failure either way.
            if (file.length() <= 0 && isSpaceInsufficient) {
                ToastUtils.showToast(R.string.general_filedownloadfailure, AppContextHolder.instance
                        .getContext());
            }

            // file is the downloaded file from the base class. Any length other than fileSize
            // deletes filePath and ends as a failure.
            if (fileSize != file.length()) {
                // Remove cache only if failure occurs
                FileUtils.deleteDirectory(filePath);
                if (isIntro) {
                    notifyChannelIntroFailed();
                } else {
                    notifyVideoDownloadFailed();
                }
                return;
            }
            String path = fileDirectory + fileName;
            // The destination file checked after the copy. Its toString result is discarded.
            File uniqueFile = ScreenUtils.getFile(AppContextHolder.instance.getContext(), path);
            uniqueFile.toString();
            int result = FileUtils.copyFile(PathUtils.getDirectoryPath(AppContextHolder.instance
                            .getContext(), Directory.DIR_RMC_CACHE_TEMP) + fileName,
                    path);

            // Space is measured again after the copy. The toast shows when copyFile returned 2 and
            // space is short.
            requiredSize = fileSize;
            pathDir = Environment.getDataDirectory();
            statFs = new StatFs(pathDir.getPath());
            blockSize = statFs.getBlockSizeLong();
            availableBlockCount = statFs.getAvailableBlocksLong();
            availableSize = availableBlockCount * blockSize;
            isSpaceInsufficient = requiredSize >= availableSize;
            if (result == 2 && isSpaceInsufficient) {
                ToastUtils.showToast(R.string.general_filedownloadfailure, AppContextHolder.instance.getContext());
            }
            // The destination must exist and match the downloaded length. Otherwise it is deleted,
            // so no partial copy remains.
            if (!uniqueFile.exists() || uniqueFile.length() != file.length()) {
                uniqueFile.delete();
                if (isIntro) {
                    notifyChannelIntroFailed();
                } else {
                    notifyVideoDownloadFailed();
                }
                return;
            }

            // Remove cache only if success
            FileUtils.deleteDirectory(PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(),
                    Directory.DIR_RMC_CACHE_TEMP) + fileName);
            if (path == null) {
                return;
            }
            // Writes value 1 for this channel and video id once the copy has been verified.
            BuriedPointRmcDao.updateVideoDownloadValue(AppContextHolder.instance.getContext().getContentResolver(),
                    channelId, String.valueOf(transId), 1L);
            // A regular video broadcast carries the saved path, id, fileName and channel. An intro
            // broadcast carries only the channel.
            if (!isIntro) {
                Bundle bundle = new Bundle();
                bundle.putString("rmc_download_vide_name", path);
                bundle.putLong("RMC_DOWNLOAD_VIDE_ID", transId);
                bundle.putString("RMC_DOWNLOAD_VIDE_URL",
                        fileName);
                bundle.putLong("CHANNEL_ID", channelId);
                CoreService.broadcast(
                        "NOTIFY_RMC_DOWNLOAD_VIDEO",
                        1048579, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("CHANNEL_ID", channelId);
                CoreService
                        .broadcast("RNC_CHANNEL_INTRO_DOWNLOAD",
                                1048579, bundle);
            }
        } catch (Exception e) {
            // An exception anywhere after super.onStop is turned into the matching failure
            // broadcast.
            if (isIntro) {
                notifyChannelIntroFailed();
            } else {
                notifyVideoDownloadFailed();
            }
        }
    }

    @Override
    public final void onError(String error) {
        // Errors skip the base class and only release the cache entry and report failure.
        AppContextHolder.instance.coreListener.getImageCache().onStoryVideoDownloadEnded(fileName);
        if (isIntro) {
            notifyChannelIntroFailed();
        } else {
            notifyVideoDownloadFailed();
        }
    }

    @Override
    public final void onFinish(String result, boolean success) {
        super.onFinish(result, success);
        if (!success) {
            // Remove task only if it fails
            AppContextHolder.instance.coreListener.getImageCache().onStoryVideoDownloadEnded(fileName);
            // Intro tasks get the intro failure broadcast; others get the regular video one.
            if (isIntro) {
                notifyChannelIntroFailed();
            } else {
                notifyVideoDownloadFailed();
            }
        }
    }

    /**
     * Same action and channel id as the intro success broadcast, but sent with 1048580 instead of
     * 1048579.
     */
    public final void notifyChannelIntroFailed() {
        Bundle bundle = new Bundle();
        bundle.putLong("CHANNEL_ID", channelId);
        CoreService.broadcast("RNC_CHANNEL_INTRO_DOWNLOAD",
                1048580, bundle);
    }

    /**
     * Carries the id, fileName and channel so a listener can match the failure to the video it
     * asked for.
     */
    public final void notifyVideoDownloadFailed() {
        Bundle bundle = new Bundle();
        bundle.putLong("RMC_DOWNLOAD_VIDE_ID", fileId);
        bundle.putString("RMC_DOWNLOAD_VIDE_URL", fileName);
        bundle.putLong("CHANNEL_ID", channelId);
        CoreService.broadcast(
                "NOTIFY_RMC_DOWNLOAD_VIDEO",
                1048580, bundle);
    }
}

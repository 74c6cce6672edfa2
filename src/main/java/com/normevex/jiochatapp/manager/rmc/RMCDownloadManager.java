/*
 * Builds file paths under the app's cache directories for downloaded videos and shared images,
 * checks whether a video file exists, and downloads a cover image only when its file is missing.
 * Each path is the directory string from DirectoryBuilder followed directly by a name built from
 * the given ids.
 */
package com.normevex.jiochatapp.manager.rmc;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;

import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;

import java.io.File;

@SuppressLint("UseSparseArrays")
public class RMCDownloadManager {
	
    /**
     * The path is the intro or cover cache directory plus fileId + "/" + folderId + ".mp4", made
     * absolute; for example, fileId 5 and folderId 9 give dir + "5/9.mp4".
     */
    public String getVideoPath(long fileId, long folderId, boolean isIntro) {
        return new java.io.File(new StringBuilder().append(isIntro?DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_RMC_INTRO_CACHE_PATH):DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_RMC_COVER_CACHE_PATH)).append(String.valueOf(fileId)).append("/").append(String.valueOf(folderId)).append(".mp4").toString()).getAbsolutePath();
    }
    
    /**
     * Checks dir + folderId + separator + fileId + ".mp4"; for example, folderId 9 and fileId 5
     * give dir + "9/5.mp4". Returns true only when that path is an existing regular file.
     */
    public boolean checkVideoDownload(long fileId, long folderId, boolean isIntro) {
    	boolean isSuccess = false;
        String fileFolder = String.valueOf(folderId);
        java.io.File videoFile = new java.io.File(new StringBuilder().append(isIntro?DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_RMC_INTRO_CACHE_PATH):DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_RMC_COVER_CACHE_PATH)).append(fileFolder+File.separator+fileId+".mp4").toString());
        if(videoFile != null && videoFile.exists() && videoFile.isFile()) {
        	isSuccess = true;
        } 
        return isSuccess;
    }
    
    /**
     * For example, content id 42 gives the share image directory + "share_42.jpg".
     */
    public static String getSharedVideoThumb(long rmcContentId) {
        return DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.RMC_SHARE_IMAGE_DIR) + "share_" + rmcContentId  + ".jpg";
    }
    
    /**
     * The file name has no extension. Because the download runs only when the file is absent, an
     * existing file is never replaced, even when picUrl changes.
     */
    public void downloadStoryCoverImage(long coverImageFileId, long rmcContentId, String picUrl) {
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inPurgeable = true;// a purgeable bitmap may share its pixel buffer with native code
    	String imagefileName = "rmc_"+coverImageFileId+"_"+rmcContentId+"_coverimage";
    	java.io.File bitmapFile = new java.io.File(DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.RMC_SHARE_IMAGE_DIR) + imagefileName);
    	if(!bitmapFile.exists()){
    		FileUtils.downloadBitmap(bitmapFile, picUrl, options);    		 
    	}
    }
}

/*
 * Builds a media attachment description from either a MessageMultiple or a ClientImageInfo,
 * copying the same getters into the same fields. Several fields come from differently named
 * getters, e.g. thumbPath from getFilePath and thumbName from getOriginPath. Both constructors
 * record the on-disk length of the file at thumbPath, let thumbSizeAlt fall back to originalSize,
 * and let thumbName fall back to thumbPath. The two validity checks then compare a file's length
 * on disk with an expected size through isFileSizeMatch.
 */
package com.normevex.jiochatapp.model.chat;

import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ClientImageInfo;

import java.io.File;

public final class MediaFileInfo {
    public boolean hasOriginId;
    public boolean verified;
    public String key;
    /**
     * Length of the file at thumbPath when constructed, cast to int; stays 0 when the file is
     * absent.
     */
    public int fileLength;
    public String description;
    public int status;
    /**
     * -1 when built from a MessageMultiple; otherwise the index the caller passes.
     */
    public int index;
    public String title;
    public int typeCode;
    public String thumbPath;
    public int thumbSize;
    public int thumbSizeAlt;
    public String thumbName;
    public int originalSize;
    public String originalPath;
    
    public MediaFileInfo() {
    }
    
    /**
     * Takes its key from the message and uses index -1.
     */
    public MediaFileInfo(MessageMultiple messageMultiple) {
        this.key = messageMultiple.getKey();
        this.hasOriginId = messageMultiple.hasOriginId();
        this.index = -1;
        this.title = messageMultiple.getThumbId();
        this.typeCode = messageMultiple.getThumbFileSize();
        this.description = messageMultiple.getThumbPath();
        this.status = messageMultiple.getStatus();
        
        this.originalPath = messageMultiple.getFileId();
        this.originalSize = messageMultiple.getFileSize();
        
        this.thumbPath = messageMultiple.getFilePath();
        this.thumbSize = messageMultiple.getThumbSize();
        
        String originId = messageMultiple.getOriginId();
        this.thumbSizeAlt = messageMultiple.getOriginSize();
        this.thumbName = messageMultiple.getOriginPath();
        
        // thumbPath must not be null here, since the File constructor rejects null.
        File file = new File(this.thumbPath);
        if (file.exists()) {
            this.fileLength = (int) file.length();
        }
        
        if (originId != null) {
            originId.isEmpty();
        }
        
        // A zero origin size falls back to originalSize.
        if (this.thumbSizeAlt == 0) {
            this.thumbSizeAlt = this.originalSize;
        }
        
        // A missing origin path falls back to thumbPath, so both validity checks then look at the
        // same file.
        if (this.thumbName == null || this.thumbName.isEmpty()) {
            this.thumbName = this.thumbPath;
        }
    }
    
    /**
     * Same field mapping as the message constructor, but the key and index come from the caller.
     */
    public MediaFileInfo(ClientImageInfo clientImageInfo, String mediaListKey, int mediaIndex) {
        this.key = mediaListKey;
        this.hasOriginId = clientImageInfo.hasOriginId();
        this.index = mediaIndex;
        this.title = clientImageInfo.getThumbId();
        this.typeCode = clientImageInfo.getThumbFileSize();
        this.description = clientImageInfo.getThumbPath();
        this.status = clientImageInfo.getStatus();
        
        this.originalPath = clientImageInfo.getFileId();
        this.originalSize = clientImageInfo.getFileSize();
        
        this.thumbPath = clientImageInfo.getFilePath();
        this.thumbSize = clientImageInfo.getThumbSize();
        
        String originId = clientImageInfo.getOriginId();
        this.thumbSizeAlt = clientImageInfo.getOriginSize();
        this.thumbName = clientImageInfo.getOriginPath();
        
        File file = new File(this.thumbPath);
        if (file.exists()) {
            this.fileLength = (int) file.length();
        }
        
        if (originId != null) {
            originId.isEmpty();
        }
        
        if (this.thumbSizeAlt == 0) {
            this.thumbSizeAlt = this.originalSize;
        }
        
        if (this.thumbName == null || this.thumbName.isEmpty()) {
            this.thumbName = this.thumbPath;
        }
    }
    
    /**
     * False for a null or empty path, a missing file or any length difference. Example: targetSize
     * 2048 matches only a file of exactly 2048 bytes; the int is widened to long for the
     * comparison.
     */
    public static boolean isFileSizeMatch(int targetSize, String path) {
        if(TextUtils.isEmpty(path)){
            return false;
        }

        File file = new File(path);
        if (!file.exists()) {
            return false;
        } else if(file.length()!=targetSize){
            return false;
        }

        return true;
    }

    /**
     * Checks originalSize against the file at thumbPath.
     */
    public final boolean isOriginalFileValid(){
        return isFileSizeMatch(originalSize, thumbPath);
    }

    /**
     * Checks thumbSizeAlt against the file at thumbName; when both origin values were absent, this
     * is the same check as isOriginalFileValid.
     */
    public final boolean isThumbnailFileValid(){
        return isFileSizeMatch(thumbSizeAlt, thumbName);
    }
}

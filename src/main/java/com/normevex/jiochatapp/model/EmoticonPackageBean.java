/*
 * Holds one emoticon package's server metadata together with its local download state, filling the
 * metadata from protocol messages whose headers are matched by the HEADER_* type bytes. The three
 * parse methods read different subsets: parseFromGetInfo takes every listed field except status,
 * parseFromGetList takes only id, version and sequence, and parseFromGetOrderdList takes only the
 * id. Downloaded bytes are appended block by block to the file at packagePath through
 * appendPkgFileData, which needs packagePath and blocksize set first, and getPackageIndex checks
 * the same file to drop a stale block index. When no explicit path was set, the image path getters
 * fall back to names derived from the package id or an image id.
 */
package com.normevex.jiochatapp.model;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EmoticonPackageBean{

	    /**
	     * Values stored in currentStatus through setCurrentStatus; the class itself only writes
	     * EMOTICON_PACKAGE_STATUS_DEFAULT, in the constructor, and never compares against the
	     * others.
	     */
	    public static final int EMOTICON_PACKAGE_STATUS_DEFAULT = 0;

	    public static final int EMOTICON_PACKAGE_STATUS_WAIT_DOWNLOAD = 1;

	    public static final int EMOTICON_PACKAGE_STATUS_DOWNLOADING = 2;

	    public static final int EMOTICON_PACKAGE_STATUS_DOWNLOADPAUSE = 3;

	    public static final int EMOTICON_PACKAGE_STATUS_DOWNLOADSUCCESS = 4;

	    public static final int EMOTICON_PACKAGE_STATUS_DOWNLOADFAILD = 5;

	    public static final int EMOTICON_PACKAGE_STATUS_FOR_UPDATAS = 6;

	    public static final int EMOTICON_PACKAGE_STATUS_INSTALLATION = 7;

	    public static final int EMOTICON_PACKAGE_STATUS_INSTALL_COMPLETE = 8;

    public static final int EMOTICON_PACKAGE_STATUS_INSTALL_FAILD = 9;

    /**
     * Header type bytes compared with CinHeader.getType() in the parse methods; HEADER_STATUS has
     * no case there, so a status header falls to default and is skipped.
     */
    public static final byte HEADER_KEY = 1;

    public static final byte HEADER_TOKEN = 2;

    public static final byte HEADER_VERSION = 3;

    public static final byte HEADER_SEQUENCE = 4;

    public static final byte HEADER_NAME = 5;

    public static final byte HEADER_DEVELOPER = 6;

    public static final byte HEADER_DESCRIPTION = 7;

    public static final byte HEADER_FILE_SIZE = 8;

    public static final byte HEADER_PRICE = 9;

	    public static final byte HEADER_PAY_TYPE = 10;

    public static final byte HEADER_STATUS = 11;
    public static final byte HEADER_THUMB_ID = 12;
    public static final byte HEADER_THUMB_SIZE = 13;
    public static final byte HEADER_DESC_IMAGE_ID = 14;
    public static final byte HEADER_DESC_IMAGE_SIZE = 15;
    /**
     * 10 * 1024 gives 10240 bytes; being static and not final, it is one value shared by all
     * instances, separate from each bean's blocksize field.
     */
    public static int DEFAULT_BLOCK_SIZE = 10 * 1024;

	    private long packageId;

	    private long fileSize;

	    private String packageName;

	    private String developers;

	    private String description;

	    private String price;

	    private String token;

	    private long packageVersion;

	    private long sequence;

	    private String payType;

    private boolean ordered;
    private String thumbId;
    private int thumbSize;
    private String descImageId;
    private int descImageSize;

    private boolean newFlag;

    private int progress;

    private int descProgress;

    /**
     * One of the EMOTICON_PACKAGE_STATUS_* values; it takes part in equals and hashCode, so
     * changing it changes the bean's hash.
     */
    private int currentStatus;

    /**
     * While null, getPanelNorthPath and getPanelSelectPath derive a path from packageId instead of
     * returning null; panelThumbPath has no such fallback.
     */
    private String panelNorthPath;

    private String panelSelectPath;

    private String panelThumbPath;

    private String descImgPath;
    private int localSequence;

    /**
     * Divisor in appendPkgFileData's skip check; it must be non-zero before a block is appended to
     * a non-empty file, because integer division by zero throws ArithmeticException, which that
     * method does not catch.
     */
    private int blocksize;

	    private String thumbPath;


	    private boolean localGif;

	    /**
	     * Block index recorded by the caller; getPackageIndex resets it to 0 whenever the file at
	     * packagePath is missing or empty.
	     */
	    private int packageIndex;

    /**
     * Target file for appendPkgFileData and the file getPackageIndex checks; it must be set before
     * any block is appended.
     */
    private String packagePath;

    private boolean hasUpload;

    private boolean my;

	    /**
	     * Every bean starts in the default status with no progress and all explicit paths null, so
	     * the path getters use their derived fallbacks.
	     */
	    public EmoticonPackageBean() {
	        localSequence = 0;
	        progress = 0;
	        descProgress = 0;
        currentStatus = EMOTICON_PACKAGE_STATUS_DEFAULT;
	        packageIndex = 0;
        thumbPath = null;

        panelNorthPath = null;
        panelSelectPath = null;
        panelThumbPath = null;
	        descImgPath = null;

	        packagePath = null;

        hasUpload = false;

	        my = false;

	        localGif = false;
	    }

	    public boolean isLocalGif() {
	        return localGif;
	    }

	    public void setLocalGif(boolean localGif) {
	        this.localGif = localGif;
	    }

	    public long getSequence() {
	        return sequence;
	    }

	    public void setSequence(long sequence) {
	        this.sequence = sequence;
	    }

	    public int getLocalSequence() {
	        return localSequence;
	    }

	    public void setLocalSequence(int localSequence) {
	        this.localSequence = localSequence;
	    }

	    public long getPackageVersion() {
	        return packageVersion;
	    }

	    public void setPackageVersion(long packageVersion) {
	        this.packageVersion = packageVersion;
	    }

    public int getProgress() {
        return progress;
	    }

    public void setProgress(int progress) {
        this.progress = progress;
	    }

    public int getCurrentStatus() {
        return currentStatus;
	    }

    public boolean hasInstalled() {
        return false;
	    }

    public boolean canDownLoad() {
        return false;
	    }

    public boolean isDownLoading() {
        return false;
	    }

    public boolean hasDownLoad() {
        return true;
	    }

    /**
     * With no packagePath it returns 0 without touching the stored index. If the file is missing
     * or has length 0, the stored index itself is reset to 0, so the reset sticks even after the
     * file reappears, until setPackageIndex is called again.
     */
    public int getPackageIndex() {
        if (packagePath == null) {
	            return 0;
        }
        File file = new File(packagePath);
        if (!file.exists() || file.length() == 0) {
	            packageIndex = 0;
	        }

	        return packageIndex;
	    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
	    }

    public int getBlocksize() {
        return blocksize;
	    }

    public void setBlocksize(int blocksize) {
        this.blocksize = blocksize;
	    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
	    }

	    public String getPayType() {
	        return payType;
	    }

	    public void setPayType(String payType) {
	        this.payType = payType;
	    }

	    public long getPackageId() {
	        return packageId;
	    }

	    public void setPackageId(long packageId) {
	        this.packageId = packageId;
	    }

	    public long getFileSize() {
	        return fileSize;
	    }

	    public void setFileSize(long fileSize) {
	        this.fileSize = fileSize;
	    }

	    public String getPrice() {
	        return price;
	    }

	    public void setPrice(String price) {
	        this.price = price;
	    }

	    public String getPackageName() {
	        return packageName;
	    }

	    public void setPackageName(String packageName) {
	        this.packageName = packageName;
	    }

	    public String getToken() {
	        return token;
	    }

	    public void setToken(String token) {
	        this.token = token;
	    }

    public String getDescription() {
        return description;
	    }

    public void setDescription(String description) {
        this.description = description;
	    }

	    public String getDevelopers() {
	        return developers;
	    }

	    public void setDevelopers(String developers) {
	        this.developers = developers;
	    }

    /**
     * An explicitly set thumbPath wins; otherwise the path is rebuilt from thumbId on every call,
     * as the thumb directory followed by thumbId.png.
     */
    public String getThumbPath() {
        if (thumbPath == null) {
            return getThumbPath(thumbId);
	        }
        return thumbPath;
	    }

    public static String getThumbPath(String thumbId) {
        return DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_EMOTICON_THUMB) + thumbId + ".png";
	    }

	    /**
	     * The id is appended directly to the directory string: for packageId 42 this yields the
	     * thumb directory plus 42_nor.png, and getSelectPath gives 42_sel.png in the same
	     * directory.
	     */
	    public static String getNormalPath(long packageId) {
        return DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_EMOTICON_THUMB) + packageId + "_nor" + ".png";
	    }
	    public static String getSelectPath(long packageId) {
        return DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_EMOTICON_THUMB) + packageId + "_sel" + ".png";
	    }

    /**
     * Detail images live in a separate directory from thumbnails and use a .jpg extension.
     */
    public static String getDescImgPath(String descImageId) {
        return DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_EMOTICON_DETAIL) + descImageId + ".jpg";
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
	    }

    /**
     * Same fallback rule as getThumbPath, built from descImageId.
     */
    public String getDescImgPath() {
        if (descImgPath == null) {
            return getDescImgPath(descImageId);
        }
        return descImgPath;
	    }

    public void setDescImgPath(String descImgPath) {
        this.descImgPath = descImgPath;
	    }

    public boolean isNew() {
        return newFlag;
	    }

    public void setNew(boolean isNew) {
        this.newFlag = isNew;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean isOrderd) {
        this.ordered = isOrderd;
    }

    public int getDescProgress() {
        return descProgress;
    }

    public void setDescProgress(int descProgress) {
        this.descProgress = descProgress;
	    }

    public String getPanelNorthPath() {
        if (panelNorthPath == null) {
            return getNormalPath(packageId);
	        }
        return panelNorthPath;
	    }

    public void setPanelNorthPath(String panelNorthPath) {
        this.panelNorthPath = panelNorthPath;
	    }

    public String getPanelSelectPath() {
        if (panelSelectPath == null) {
            return getSelectPath(packageId);
	        }
        return panelSelectPath;
	    }

    public void setPanelSelectPath(String panelSelectPath) {
        this.panelSelectPath = panelSelectPath;
	    }

    public String getPanelThumbPath() {
        return panelThumbPath;
	    }

    public void setPanelThumbPath(String panelThumbPath) {
        this.panelThumbPath = panelThumbPath;
	    }

    public String getPackagePath() {
        return packagePath;
	    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public boolean hasUpload() {
        return hasUpload;
    }

    public void setHasUpload(boolean hasUpload) {
        this.hasUpload = hasUpload;
    }

    public boolean isMy() {
        return my;
    }

    public void setMy(boolean my) {
        this.my = my;
    }

    /**
     * Walks every header once and overwrites only the fields whose type it recognizes; fields with
     * no matching header keep their current values, and if a type repeats, the last header wins.
     * Thumb and image sizes arrive as 64-bit values and the cast narrows them to int, so a value
     * above Integer.MAX_VALUE wraps.
     */
    public void parseFromGetInfo(CinMessage msg) {
        for (CinHeader header : msg.getHeaders()) {
            switch (header.getType()) {
            case HEADER_KEY:
                this.packageId = header.getInt64();
	                break;
            case HEADER_VERSION:
                this.packageVersion = header.getInt64();
	                break;
            case HEADER_SEQUENCE:
                this.sequence = header.getInt64();
	                break;
            case HEADER_TOKEN:
                this.token = header.getString();
	                break;
            case HEADER_NAME:
                this.packageName = header.getString();
	                break;
            case HEADER_DEVELOPER:
                this.developers = header.getString();
	                break;
            case HEADER_DESCRIPTION:
                this.description = header.getString();
	                break;
            case HEADER_FILE_SIZE:
                this.fileSize = header.getInt64();
	                break;
            case HEADER_PRICE:
                this.price = header.getString();
	                break;
            case HEADER_PAY_TYPE:
                this.payType = header.getString();
	                break;
            case HEADER_THUMB_ID:
                this.thumbId = header.getString();
	                break;
            case HEADER_THUMB_SIZE:
                this.thumbSize = (int) header.getInt64();
	                break;
            case HEADER_DESC_IMAGE_ID:
                this.descImageId = header.getString();
	                break;
            case HEADER_DESC_IMAGE_SIZE:
                this.descImageSize = (int) header.getInt64();
	                break;
	            default:
	                break;
            }
	        }

    }

    /**
     * Reads only id, version and sequence, leaving name, token, price and the other descriptive
     * fields untouched, so an earlier parseFromGetInfo result on the same bean is kept.
     */
    public void parseFromGetList(CinMessage msg) {
        for (CinHeader header : msg.getHeaders()) {
            switch (header.getType()) {
            case HEADER_KEY:
                this.packageId = header.getInt64();
	                break;
            case HEADER_VERSION:
                this.packageVersion = header.getInt64();
	                break;
            case HEADER_SEQUENCE:
                this.sequence = header.getInt64();
	                break;
	            default:
	                break;
            }
	        }
	    }

    /**
     * Expects the key header to be present and reads nothing else.
     */
    public void parseFromGetOrderdList(CinMessage msg) {
        CinHeader header = msg.getHeader(HEADER_KEY);
        this.packageId = header.getInt64();
    }

    /**
     * Appends one block to the file at packagePath, creating the file if needed, and returns false
     * only when an IOException occurs. Data always goes to the end of the file, so blocks must
     * arrive in order; index only decides whether the block is skipped.
     */
    public boolean appendPkgFileData(int index, byte[] data) {
            FileOutputStream fos = null;
	        try {
            File file = new File(packagePath);
	            if (!file.exists()) {
	                file.createNewFile();
	            }

            // skip blocks that are already present in the file
            long fileLength = file.length();
            if (fileLength != 0) {
                // Whole blocks stored minus one gives the index of the last complete block. With
                // blocksize 10240 and a 20480-byte file, fileIndex is 1: index 0 or 1 returns true
                // without writing, and index 2 is appended. A 15000-byte file gives 15000 / 10240
                // - 1 = 0, so block 1 is appended after the partial data.
                long fileIndex = fileLength / blocksize - 1;
                if (fileIndex >= index) {
	                    return true;
	                }
	            }

	            // The true flag opens in append mode; without it the file would be truncated and
	            // earlier blocks lost.
	            fos = new FileOutputStream(file, true);
	            fos.write(data);
	            fos.flush();
            return true;
	        } catch (IOException e) {
	            FinLog.logException(e);
            return false;
	        } finally {
	            if (fos != null) {
	                try {
	                    fos.close();
	                } catch (IOException e1) {
	                    FinLog.logException(e1);
	                }
	            }
	        }
	    }

	    @Override
        public int hashCode() {
        final int prime = 31;
        int result = 1;
	        result = prime * result + currentStatus;
	        result = prime * result + ((description == null) ? 0 : description.hashCode());
	        result = prime * result + ((developers == null) ? 0 : developers.hashCode());
	        result = prime * result + (newFlag ? 1231 : 1237);
	        result = prime * result + (int) (packageId ^ (packageId >>> 32));
	        result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
	        result = prime * result + packageIndex;
	        result = prime * result + (int) (fileSize ^ (fileSize >>> 32));
	        result = prime * result + ((token == null) ? 0 : token.hashCode());
	        result = prime * result + (int) (packageVersion ^ (packageVersion >>> 32));
        return result;
	    }

	    @Override
        public boolean equals(Object obj) {

            if (this == obj) {
	            return true;
	        }
            if (obj == null) {
	            return false;
	        }
            // An exact class match rather than instanceof, so a subclass instance is never equal
            // to a plain bean.
            if (getClass() != obj.getClass()) {
	            return false;
	        }
        EmoticonPackageBean other = (EmoticonPackageBean) obj;
            if (currentStatus != other.currentStatus) {
	            return false;
	        }
            if (description == null) {
	            if (other.description != null) {
	                return false;
	            }
	        } else if (!description.equals(other.description)) {
	            return false;
	        }
            if (developers == null) {
	            if (other.developers != null) {
	                return false;
	            }
	        } else if (!developers.equals(other.developers)) {
	            return false;
	        }
            if (newFlag != other.newFlag) {
	            return false;
	        }
            if (packageId != other.packageId) {
	            return false;
	        }
            if (packageName == null) {
	            if (other.packageName != null) {
	                return false;
	            }
	        } else if (!packageName.equals(other.packageName)) {
	            return false;
	        }
            // Compares the raw field rather than getPackageIndex(), so the file check there does
            // not affect equality.
            if (packageIndex != other.packageIndex) {
	            return false;
	        }
            if (fileSize != other.fileSize) {
	            return false;
	        }
            if (token == null) {
	            if (other.token != null) {
	                return false;
	            }
	        } else if (!token.equals(other.token)) {
	            return false;
	        }
            if (packageVersion != other.packageVersion) {
	            return false;
	        }
        return true;
	    }

    public String getDescImageId() {
        return descImageId;
    }

    public int getDescImageSize() {
        return descImageSize;
    }

    public String getThumbId() {
        return thumbId;
    }

    public int getThumbSize() {
        return thumbSize;
    }

    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    public void setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
    }

    public void setDescImageId(String descImageId) {
        this.descImageId = descImageId;
    }

    public void setDescImageSize(int descImageSize) {
        this.descImageSize = descImageSize;
    }

	}

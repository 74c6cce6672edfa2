/*
 * Mutable record of one emoticon's metadata, download progress and local paths, with helpers that
 * resolve its thumbnail file path. Equality and hashing use the same ten fields: version, icon
 * URL, title, downloaded flag, id, md5, category, expire time, package name and update time. Two
 * items that differ only in progress, paths, selection or other UI state therefore compare equal.
 */
package app.config2;

import android.content.Context;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

public final class EmoticonItem {
    public int version = 0;
    public String iconUrl;
    public String title;
    public boolean downloaded;
    public long emoticonId;
    public String thumbUrl;
    public String thumbName;
    public int width;
    public int height;
    public String md5;
    public int category = 0;
    public long expireTime;
    public String packageName;
    public int progress = 0;
    public int retryCount = 0;
    public int errorCode = 0;
    public long updateTime;
    public int sortOrder;
    public String localPath;
    public long fileSize;
    public boolean pinned = false;
    public boolean visible;
    public String description;
    /**
     * Null means no stored path; getThumbPath then derives one from thumbName.
     */
    public String localThumbPath = null;
    public String remoteUrl = null;
    public String localIconPath = null;
    public String previewUrl = null;
    public String shareUrl = null;
    public String tag = null;
    public boolean selected = false;
    public boolean favorite = false;

    /** Derive the cached path for this item's thumbnail. */
    public static String buildThumbPath(final Context context, final String thumbName) {
        // Plain concatenation of the DIR_EMOTICON_THUMB directory path, the name and .png, so
        // thumbName smile gives <dir>smile.png and a null name gives <dir>null.png.
        return PathUtils.getDirectoryPath(context, Directory.DIR_EMOTICON_THUMB) + thumbName + ".png";
    }

    /** Return the stored thumbnail path, or derive it if unavailable. */
    public final String getThumbPath(final Context context) {
        // Returns the stored path when it is set, otherwise derives one. The derived path is not
        // written back to localThumbPath, so each call recomputes it.
        return localThumbPath != null ? localThumbPath
                : buildThumbPath(context, thumbName);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold over exactly the fields that equals compares. A field added
        // to one method must be added to the other, or equal items could hash differently.
        final int prime = 31;
        int result = 1;
        result = prime * result + version;
        result = prime * result + ((iconUrl == null) ? 0 : iconUrl.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (downloaded ? 1231 : 1237);
        // Folds the 64-bit id into 32 bits by XORing its halves, so an id of 4294967297 (high and
        // low words both 1) contributes 0.
        result = prime * result + (int) (emoticonId ^ (emoticonId >>> 32));
        result = prime * result + ((md5 == null) ? 0 : md5.hashCode());
        result = prime * result + category;
        result = prime * result + (int) (expireTime ^ (expireTime >>> 32));
        result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
        result = prime * result + (int) (updateTime ^ (updateTime >>> 32));
        return result;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match; because the class is final, this rejects only objects of
        // other classes.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EmoticonItem other = (EmoticonItem) obj;
        if (version != other.version) {
            return false;
        }
        // Null-safe comparison in which two null strings count as equal.
        if (iconUrl == null) {
            if (other.iconUrl != null) {
                return false;
            }
        } else if (!iconUrl.equals(other.iconUrl)) {
            return false;
        }
        if (title == null) {
            if (other.title != null) {
                return false;
            }
        } else if (!title.equals(other.title)) {
            return false;
        }
        if (downloaded != other.downloaded) {
            return false;
        }
        if (emoticonId != other.emoticonId) {
            return false;
        }
        if (md5 == null) {
            if (other.md5 != null) {
                return false;
            }
        } else if (!md5.equals(other.md5)) {
            return false;
        }
        if (category != other.category) {
            return false;
        }
        if (expireTime != other.expireTime) {
            return false;
        }
        if (packageName == null) {
            if (other.packageName != null) {
                return false;
            }
        } else if (!packageName.equals(other.packageName)) {
            return false;
        }
        if (updateTime != other.updateTime) {
            return false;
        }
        return true;
    }
}

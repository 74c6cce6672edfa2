package com.normevex.jiochatapp.ui.adapters.emoticon;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import java.io.Serializable;

/**
 * One banner of the emoticon shop's recommended sticker packages: the package's key, and the
 * token and byte size of its banner image (downloaded through the core by token). An entry with
 * only a token holds an ad's place in the banner list.
 */
public class StickerBannerDetails implements Serializable {
    public long mKey;
    public String mRecommendToken;
    public int mRecommendSize;

    /** The banner image's file: the recommend directory, token + ".jpg", where the core puts it. */
    public String getRecommendPath() {
        return PathUtils.getDirectory(RCSApplication.instance, Directory.DIR_EMOTICON_RECOMMEND) + mRecommendToken + ".jpg";
    }
}

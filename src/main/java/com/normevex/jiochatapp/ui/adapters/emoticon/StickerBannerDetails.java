package com.normevex.jiochatapp.ui.adapters.emoticon;

/**
 * One banner of the emoticon shop's recommended sticker packages: the package's key, and the
 * token and byte size of its banner image (downloaded through the core by token). An entry with
 * only a token holds an ad's place in the banner list.
 */
public class StickerBannerDetails {
    public long mKey;
    public String mRecommendToken;
    public int mRecommendSize;
}

/*
 * Ad listener for the emoticon shop's sticker banner. The first time an ad is prepared while the
 * recommend fragment exists, it takes the stored sticker banners and inserts ad placeholder
 * entries at the configured frequency. It then binds that list and the ad view to the fragment.
 * Prepared and failed ads are both reported to analytics under "Sticker Banner".
 */
package app.emoticon.ads;

import com.galsavik.jioads.adinterfaces.JioAdError;
import com.galsavik.jioads.adinterfaces.JioAdListener;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.adapters.emoticon.StickerBannerDetails;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import settings.AppSettings;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class StickerBannerAdListener extends JioAdListener {
    public final EmoticonShopActivity activity;
    public final AppSettings settings;

    public StickerBannerAdListener(EmoticonShopActivity emoticonShopActivity, AppSettings appSettings) {
        this.activity = emoticonShopActivity;
        this.settings = appSettings;
    }

    @Override
    public final void onAdPrepared(JioAdView jioAdView) {
        String str;
        String str2;
        // A null ad view is ignored completely, so no analytics are recorded for it.
        if (jioAdView != null) {
            EmoticonShopActivity emoticonShopActivity = this.activity;
            // adLoaded limits the list building to a single time per activity.
            if (!emoticonShopActivity.adLoaded) {
                List<StickerBannerDetails> arrayList = RcsAppContext.getInstance().getEmoticonPackageManager().loadStickerBanners(true);
                ArrayList<StickerBannerDetails> arrayList2 = new ArrayList();
                // When the recommend fragment is missing, adLoaded stays false, so the next
                // prepared ad tries again. The header visibility is still updated.
                if (emoticonShopActivity.recommendFragment != null) {
                    emoticonShopActivity.adLoaded = true;
                    int i = 0;
                    int frequency = this.settings.getInt(0, "JIO_ADS_FREQUENCY_STICKER_BANNER");
                    // an ad placeholder entry is inserted after every configured number of banners
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        arrayList2.add(arrayList.get(i2));
                        i++;
                        // The frequency is read once before the loop; a value of 0 inserts no
                        // placeholders. With frequency 3 and seven banners,
                        // placeholders follow banners 3 and 6.
                        if (frequency != 0 && i % frequency == 0) {
                            // A placeholder entry is marked only by its fixed mRecommendToken
                            // value.
                            StickerBannerDetails stickerBannerDetails = new StickerBannerDetails();
                            stickerBannerDetails.mRecommendToken = "plgj4fim";
                            arrayList2.add(stickerBannerDetails);
                            // Because the counter resets here, the modulo test is the same as
                            // checking that the counter equals frequency.
                            i = 0;
                        }
                    }
                    for (StickerBannerDetails stickerBannerDetails2 : arrayList2) {
                        str2 = stickerBannerDetails2.mRecommendToken;
                    }
                    // The list passed here already contains the placeholders, and the ad view
                    // itself is passed alongside.
                    emoticonShopActivity.recommendFragment.bindData(arrayList2, jioAdView);
                }
                // The header depends on whether the original banner list is empty, not on the list
                // with placeholders.
                emoticonShopActivity.updateHeaderVisibility(arrayList.isEmpty());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            str = "Sticker Banner";
            tracker.trackAdLoaded(str);
            // An empty error string marks a successful load.
            AnalyticsTracker.getInstance().trackAdStatus(str, "");
        }
    }

    @Override
    public final void onAdFailedToLoad(JioAdView jioAdView, JioAdError jioAdError) {
        Objects.toString(jioAdError);
        // A null error, or one whose text is empty, is reported as Unknown_Error.
        if (jioAdError == null || jioAdError.toString().equals("")) {
            AnalyticsTracker.getInstance().trackAdStatus("Sticker Banner", "Unknown_Error");
        } else {
            AnalyticsTracker.getInstance().trackAdStatus("Sticker Banner", jioAdError.toString());
        }
    }

    @Override
    public final void onAdRender(JioAdView jioAdView) {
    }

    @Override
    public final void onAdClosed(JioAdView jioAdView, boolean z, boolean z2) {
    }

    @Override
    public final void onAdMediaStart(JioAdView jioAdView) {
        super.onAdMediaStart(jioAdView);
    }

    @Override
    public final void onAdMediaEnd(JioAdView jioAdView) {
    }
}

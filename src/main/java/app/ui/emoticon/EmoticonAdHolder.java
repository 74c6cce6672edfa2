package app.ui.emoticon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galsavik.jioads.adinterfaces.JioAdView;

/**
 * The ad page of the emoticon shop's banner (AutoScrollTask): it shows the shop's banner ad view,
 * which the shop screen destroys when it closes.
 */
public class EmoticonAdHolder extends Fragment {
    /** The shop's banner ad, set by AutoScrollTask.bindData. */
    public static JioAdView adView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (adView != null) {
            View view = adView.getAdView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // the shop caches the ad (StickerBannerAdListener places it once prepared); its page shows it
            adView.loadAd();
        }
        return frame;
    }
}

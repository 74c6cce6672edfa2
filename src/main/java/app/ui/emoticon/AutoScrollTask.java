package app.ui.emoticon;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.ui.adapters.emoticon.StickerBannerDetails;
import com.normevex.jiochatapp.ui.fragments.emoticon.StickerHeaderPagerItemFragment;

import java.util.ArrayList;
import java.util.List;

import app.contacts.DispatchTask;

/**
 * The emoticon shop's banner of recommended sticker packages (the newer version of
 * StickerListHeaderFragment, on a ViewPager2 with ad pages): a page per banner, and an ad page
 * where the list holds an ad's place. With more than one page it moves on every interval
 * (DispatchTask 8) unless the user scrolled within it (the page callback c_2 records the time).
 */
public class AutoScrollTask extends Fragment {
    /** The shop screen; EmoticonShopActivity sets it before making the fragment. */
    public static Context context;
    /** The banner artwork is 1080x418 px; the pager keeps that ratio at the screen's width. */
    private static final double TARGET_HEIGHT = 418;
    private static final double TARGET_WIDTH = 1080;

    /** Milliseconds between automatic page changes. */
    public final long interval = 3000L;
    /** When the user last scrolled the pager. */
    public long lastScrollTime;
    public ViewPager2 viewPager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable scrollRunnable = new DispatchTask(this, 8);
    public final ArrayList items = new ArrayList();
    public FragmentStateAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        double height = inflater.getContext().getResources().getDisplayMetrics().widthPixels / TARGET_WIDTH * TARGET_HEIGHT;
        viewPager = new ViewPager2(inflater.getContext());
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
        adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                StickerBannerDetails banner = (StickerBannerDetails) items.get(position);
                // an entry with no package holds the ad's place
                if (banner.mKey == 0) {
                    return new EmoticonAdHolder();
                }
                return StickerHeaderPagerItemFragment.instantiateWithArgs(context, banner);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new androidx.viewpager2.adapter.c_2(this, 4));
        return viewPager;
    }

    /**
     * Shows these banners (and the ad view on the ad pages) from the first page, and auto-scrolls
     * again when there is more than one.
     */
    public final void bindData(List banners, JioAdView adView) {
        EmoticonAdHolder.adView = adView;
        items.clear();
        items.addAll(banners);
        handler.removeCallbacks(scrollRunnable);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0, false);
        }
        if (items.size() > 1) {
            handler.postDelayed(scrollRunnable, interval);
        }
    }

    @Override
    public void onDestroyView() {
        // No scroll may run against a destroyed pager.
        handler.removeCallbacks(scrollRunnable);
        super.onDestroyView();
    }
}

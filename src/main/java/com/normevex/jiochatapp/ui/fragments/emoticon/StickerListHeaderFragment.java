/*
 * Hosts the sticker list header: a ViewPager of banners backed by CircularViewPagerAdapter that
 * turns pages automatically. Its height is scaled from a 1080x418 design to the current screen
 * width by getHeight. Auto-scrolling is a Handler post of mStatusChecker after mInterval
 * milliseconds, started only when there are at least two banners. It is stopped when the view is
 * destroyed or when the banners are replaced through refreshBannner. It adds no broadcast actions.
 */
package com.normevex.jiochatapp.ui.fragments.emoticon;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.adapters.emoticon.CircularViewPagerAdapter;
import com.normevex.jiochatapp.ui.adapters.emoticon.CircularViewPagerHandler;
import com.normevex.jiochatapp.ui.adapters.emoticon.StickerBannerDetails;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.List;

public class StickerListHeaderFragment extends BaseFragment  {
	/**
	 * Set by newInstance, replaced by the host activity in createView and cleared in
	 * onDestroyView.
	 */
	static Context mContext;
	private static final double TARGET_HEIGHT = 418;
	private static final double TARGET_WIDTH = 1080;
	public static Fragment newInstance(Context context) {
		mContext = context;
		StickerListHeaderFragment fragment = new StickerListHeaderFragment();
		return fragment;
	}
	/**
	 * Keeps the 418/1080 proportion at any width: a 720px-wide screen gives 720/1080*418 ≈ 278.7,
	 * which createView truncates to 278. With a null context, the system resources' metrics are
	 * used.
	 */
	public static double getHeight(Context context) {
		Resources resources;    
		if(context == null) {
			resources = Resources.getSystem();
		} else {
			resources = context.getResources();
		}
		DisplayMetrics metrics = resources.getDisplayMetrics();     
		int width = metrics.widthPixels;    
		double ratio = (double)width / TARGET_WIDTH;    
		return ratio * TARGET_HEIGHT;  
	}
	ViewPager mViewPager;
	int mInterval = 3000; // 3 seconds between automatic page changes
	Handler mHandler = new Handler();

	Runnable mStatusChecker = new AutoScrollTask(this);

	/**
	 * Schedules one run of mStatusChecker after mInterval milliseconds.
	 */
	void startRepeatingTask() {
		mHandler.postDelayed(mStatusChecker, mInterval);
	}

	/**
	 * Removes any pending run, so a stopped task does not fire after the view is gone or while
	 * items are swapped.
	 */
	void stopRepeatingTask() {
		mHandler.removeCallbacks(mStatusChecker);
	}

	private CircularViewPagerAdapter mCircularViewPagerAdapter = null;
	@Override
	public void onDestroyView() {
		// Stopping first keeps a queued scroll from reaching the pager after its view is
		// destroyed.
		stopRepeatingTask();
		mContext = null;
		super.onDestroyView();
	}

	long timeOfScroll = 0;
	private ViewPager.OnPageChangeListener createOnPageChangeListener() {
		return new BannerPageChangeListener(this);
	}
	@Override
	public void createView(LayoutInflater inflater, ViewGroup container,
			View contentView, Bundle savedInstanceState) {
		// The static context may be missing or belong to an earlier activity, for example after
		// the fragment is recreated, so the current host activity is always used; the cast to
		// FragmentActivity below depends on this.
		mContext = getActivity();
		ViewGroup.LayoutParams params=contentView.getLayoutParams();  
		params.height=(int) getHeight(contentView.getContext());  
		contentView.setLayoutParams(params);
		mViewPager = contentView.findViewById(R.id.pager);

		List<StickerBannerDetails> pagerItems = RcsAppContext.instance.getEmoticonPackageManager().getStickerBannerDetails(false);
		mCircularViewPagerAdapter = new CircularViewPagerAdapter(mContext, 
				((FragmentActivity) mContext).getSupportFragmentManager(), 
				pagerItems);
		mViewPager.setAdapter(mCircularViewPagerAdapter);
		CircularViewPagerHandler circularViewPagerHandler = new CircularViewPagerHandler(mViewPager);
		// The banner listener is handed to the circular handler, which is the listener actually
		// registered on the pager.
		circularViewPagerHandler.setOnPageChangeListener(createOnPageChangeListener());
		mViewPager.addOnPageChangeListener(circularViewPagerHandler);

		// With zero or one banner there is nothing to rotate, so no timer is started.
		if (pagerItems.size() > 1) {
			startRepeatingTask();
		}
	}

	/**
	 * Does nothing before createView has built the pager and adapter.
	 */
	public void refreshBannner(List<StickerBannerDetails> mBannerDetails) {
		if (mCircularViewPagerAdapter != null && mViewPager != null) {
			stopRepeatingTask();
			mCircularViewPagerAdapter.setItems(mBannerDetails);
			if (mBannerDetails.size() > 1) {
				// Jumps to position 1 without animation before restarting the timer; with fewer
				// than two banners the timer stays stopped.
				mViewPager.setCurrentItem(1, false);
				startRepeatingTask();
			}
		}
	}




	@Override
	public int getLayoutId() {
		return R.layout.layout_sticker_list_header;
	}

	@Override
	public void initTitle(NavBarLayout navBarLayout) {

	}

	@Override
	public void init(Bundle savedInstanceState) {

	}

	@Override
	protected void setBroadcaseFilter(IntentFilter filter) {
	}

	@Override
	protected boolean registerReceiver() {
		return false;
	}

	@Override
	public void onReceive(String action, int result, Bundle data) {

	}
}

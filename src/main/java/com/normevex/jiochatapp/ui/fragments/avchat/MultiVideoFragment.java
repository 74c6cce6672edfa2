/*
 * Builds the screen for a multi-party video call: a full-window big video area, four small video
 * slots, the user's own portrait and a switch-camera button. The small slots are created in code,
 * start hidden and are added to a row from the layout, sized to a quarter of the window width with
 * the window's aspect ratio. One VideoClickListener built with this fragment is set on all five
 * slots and on the button. The package-visible switchSmallAndBigVideo, swichCamera and
 * screenStateChanged methods first ask the RTM manager to act where needed and then notify the
 * MultiVideoActionListener. getLayoutList hands out the five containers with the big one first,
 * and releaseSurfaceView empties them. The action listener must be set before createView to
 * receive onViewCreated.
 */
package com.normevex.jiochatapp.ui.fragments.avchat;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.api.utils.LogUtil;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.android.DipPixUtil.DisplayRect;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.AvatarFileConfig;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.avchat.MarginAnimation;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiVideoFragment extends BaseFragment {
	private LinearLayout mBigVideoLayout;
	private ImageView mSelfPortraitView;
	private Bitmap userBmp;
	private TContact mSelfContact;
	private ImageView mSwitchCameraImageView;

	LinearLayout mSmallVideoLayout1;
	LinearLayout mSmallVideoLayout2;
	LinearLayout mSmallVideoLayout3;
	LinearLayout mSmallVideoLayout4;
	
	private MultiVideoActionListener mMultiVideoActionListener;
	
	public boolean isSwitch = false;
	
	/**
	 * A single listener instance serves every clickable view; it is created with the fragment, so
	 * it already exists when init attaches it.
	 */
	private View.OnClickListener mOnClickListener = new VideoClickListener(this);
	/**
	 * One list object is reused by getLayoutList rather than allocated on each call.
	 */
	private List<LinearLayout> mLayoutList = new ArrayList<LinearLayout>();
	
	final void switchSmallAndBigVideo(LinearLayout layout) {
		// The clicked layout is handed to the RTM manager, which performs the swap, and only after
		// that is the action listener told.
		RcsAppContext.instance.getRtmManager().switchBigSmall(layout);
		if (mMultiVideoActionListener != null) {
			mMultiVideoActionListener.onSwitchSmallAndBigVideo();
		}
	}
	final void swichCamera() {
		RcsAppContext.instance.getRtmManager().switchCamera();
		if (mMultiVideoActionListener != null) {
			mMultiVideoActionListener.onSwichCamera();
		}
	}
	final void screenStateChanged() {
		if (mMultiVideoActionListener != null) {
			mMultiVideoActionListener.onScreenStateChanged();
		}
	}
	
	public void translateSwitchCamera(boolean onclick) {
		if (mSwitchCameraImageView != null) {
			// Any running margin animation is stopped first, so it does not fight the new
			// animation or the directly set margin.
			mSwitchCameraImageView.clearAnimation();
			// The 136 dp target is converted to pixels so the position matches across screen
			// densities.
			int topMargin = DipPixUtil.dip2px(getActivity(), 136.0F);
			// On a click the button moves through a MarginAnimation; otherwise the same 136 dp top
			// margin is applied at once.
			if (onclick) {
				MarginAnimation animation = new MarginAnimation(mSwitchCameraImageView, 500,
				        DipPixUtil.dip2px(getActivity(), 10.0F), topMargin);
				mSwitchCameraImageView.startAnimation(animation);
			}else {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mSwitchCameraImageView.getLayoutParams();
				// The params object is changed in place and set back so the new margin is laid out.
				params.topMargin = topMargin;
				mSwitchCameraImageView.setLayoutParams(params);
			}
		}
		
	}

	public static MultiVideoFragment newInstance() {
		MultiVideoFragment fragment = new MultiVideoFragment();
		return fragment;
	}

	@Override
	public void onReceive(String action, int resultCode, Bundle data) {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.multi_video_fragment;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container,
			View parentView, Bundle savedInstanceState) {
		mSelfPortraitView = parentView.findViewById(R.id.self_portrait);
		mBigVideoLayout = parentView.findViewById(R.id.bigvideolayout);
		mSwitchCameraImageView = parentView.findViewById(R.id.switch_camera);
		// The window size drives both the big layout size and the small slot size below.
		DisplayRect windowSize = DipPixUtil.getWindowDiaplay(getActivity());
		
		LinearLayout oneVideoSmallLayout = parentView.findViewById(R.id.onelayout);
		// The big video container is forced to cover the whole window.
		ViewGroup.LayoutParams params = mBigVideoLayout.getLayoutParams();
		params.width = windowSize.getWidth();
		params.height = windowSize.getHeight();
		mBigVideoLayout.setLayoutParams(params);


		// Each slot gets a resource id and the frame border background, and starts GONE so it
		// takes no space in the row until made visible.
		mSmallVideoLayout1 = new LinearLayout(getActivity());
		mSmallVideoLayout1.setId(R.id.smallvideolayout1);
		mSmallVideoLayout1.setBackgroundResource(R.drawable.multi_frame_boder_shape);
		mSmallVideoLayout1.setVisibility(View.GONE);

		mSmallVideoLayout2 = new LinearLayout(getActivity());
		mSmallVideoLayout2.setId(R.id.smallvideolayout2);
		mSmallVideoLayout2.setBackgroundResource(R.drawable.multi_frame_boder_shape);
		mSmallVideoLayout2.setVisibility(View.GONE);

		mSmallVideoLayout3 = new LinearLayout(getActivity());
		mSmallVideoLayout3.setId(R.id.smallvideolayout3);
		mSmallVideoLayout3.setBackgroundResource(R.drawable.multi_frame_boder_shape);
		mSmallVideoLayout3.setVisibility(View.GONE);

		mSmallVideoLayout4 = new LinearLayout(getActivity());
		mSmallVideoLayout4.setId(R.id.smallvideolayout4);
		mSmallVideoLayout4.setBackgroundResource(R.drawable.multi_frame_boder_shape);
		mSmallVideoLayout4.setVisibility(View.GONE);

		// Height keeps the window's aspect ratio; multiplying before dividing keeps integer
		// precision. For a 1080x1920 window, width is 270 and height is 1920*270/1080 = 480.
		int layoutWidth = windowSize.getWidth() / 4;
		int layoutHeight = windowSize.getHeight() * layoutWidth / windowSize.getWidth();

		LinearLayout.LayoutParams smallVideoLayoutParams1 = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
		oneVideoSmallLayout.addView(mSmallVideoLayout1, smallVideoLayoutParams1);

		LinearLayout.LayoutParams smallVideoLayoutParams2 = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
		oneVideoSmallLayout.addView(mSmallVideoLayout2, smallVideoLayoutParams2);

		LinearLayout.LayoutParams smallVideoLayoutParams3 = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
		oneVideoSmallLayout.addView(mSmallVideoLayout3, smallVideoLayoutParams3);

		LinearLayout.LayoutParams smallVideoLayoutParams4 = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
		oneVideoSmallLayout.addView(mSmallVideoLayout4, smallVideoLayoutParams4);
		
		// This fires before init has set the click listeners, so at this point the views exist but
		// do not react to taps yet.
		if(mMultiVideoActionListener != null)
		{
			mMultiVideoActionListener.onViewCreated();
		}
	}

	@Override
	public void initTitle(NavBarLayout navBarLayout) {
		
	}
	
	@Override
	public void init(Bundle data) {
		mBigVideoLayout.setOnClickListener(mOnClickListener);
		mSmallVideoLayout1.setOnClickListener(mOnClickListener);
		mSmallVideoLayout2.setOnClickListener(mOnClickListener);
		mSmallVideoLayout3.setOnClickListener(mOnClickListener);
		mSmallVideoLayout4.setOnClickListener(mOnClickListener);
		mSwitchCameraImageView.setOnClickListener(mOnClickListener);
		// The self portrait is loaded after the listeners are set, once all views from createView
		// are present.
		configSelfPortrait();
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter filter) {
		
	}

	@Override
	protected boolean registerReceiver() {
		return false;
	}



	public void showSwitchCamera() {
		// Both visibility methods expect createView to have run; before that the button field is
		// null.
		mSwitchCameraImageView.setVisibility(View.VISIBLE);
	}
	
	public void hidenSwitchCamera() {
		mSwitchCameraImageView.setVisibility(View.GONE);
	}

	/**
	 * The same list object is cleared and refilled on every call, so a list returned earlier
	 * changes too; the order is always big, then small 1 to 4.
	 */
	public List<LinearLayout> getLayoutList() {
		mLayoutList.clear();
		mLayoutList.add(mBigVideoLayout);
		mLayoutList.add(mSmallVideoLayout1);
		mLayoutList.add(mSmallVideoLayout2);
		mLayoutList.add(mSmallVideoLayout3);
		mLayoutList.add(mSmallVideoLayout4);
		return mLayoutList;
	}
	
	public void setMultiVideoActionListener(MultiVideoActionListener listener) {
		this.mMultiVideoActionListener = listener;
	}

	public void releaseSurfaceView() {
		// Removes whatever child views were added to the five containers; the containers
		// themselves stay in the layout.
		mBigVideoLayout.removeAllViews();
		mSmallVideoLayout1.removeAllViews();
		mSmallVideoLayout2.removeAllViews();
		mSmallVideoLayout3.removeAllViews();
		mSmallVideoLayout4.removeAllViews();
	}
	private void configSelfPortrait() {
		// The own contact is read only once and only while a session manager exists; an empty
		// TContact is the fallback, so getUserId and getPortraitCrc below still have an object to
		// call.
		if(null == mSelfContact && RcsAppContext.instance.getSessionManager() != null)
			mSelfContact = RcsAppContext.instance.getSelfContact();
		if(null == mSelfContact){
			mSelfContact = new TContact();
		}
        String fileName = AvatarFileConfig.getAvatarFullFileName(mSelfContact.getUserId(), 
        		mSelfContact.getPortraitCrc(), false);
        // Without a cached avatar file the portrait view keeps its layout image;
        // BitmapFactory.decodeFile returns null for an unreadable file, and that null is set on
        // the view.
        if(new File(fileName).exists())
        {
        	userBmp = BitmapFactory.decodeFile(fileName);
        	mSelfPortraitView.setImageBitmap(userBmp);
        }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mSelfContact = null;
		//self-bmp
		if (mSelfPortraitView != null) {
			// The view's drawing cache is built and recycled here; the decoded avatar is recycled
			// separately below.
			mSelfPortraitView.setDrawingCacheEnabled(true);
			Bitmap bp = mSelfPortraitView.getDrawingCache();
			
			if (bp != null) {
				LogUtil.d("ttt", "---------MultiVideoFragment ------mSelfPortraitView---------not in--recycle--");
				if (!bp.isRecycled()) {
					bp.recycle();
					LogUtil.d("ttt", "---------MultiVideoFragment ------mSelfPortraitView------------recycle--");
					
				}
			}
			mSelfPortraitView.setDrawingCacheEnabled(false);
			mSelfPortraitView.setImageBitmap(null);
			mSelfPortraitView = null;
		}
		
		// userBmp is recycled only after the view has let go of it by being given a null bitmap.
		if(userBmp != null && !userBmp.isRecycled()){
			userBmp.recycle();
			userBmp = null;
		}
	}

	/**
	 * Enables or disables both the big video tap target and the switch-camera button together;
	 * either may already be null.
	 */
	public void setBigVideoLayoutEnable(boolean enable) {
		if (mBigVideoLayout != null) {
			mBigVideoLayout.setEnabled(enable);
		}
		if (mSwitchCameraImageView != null) {
			mSwitchCameraImageView.setEnabled(enable);
		}
		
	}
}

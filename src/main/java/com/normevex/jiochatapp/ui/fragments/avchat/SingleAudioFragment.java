/*
 * Shows the other party of a one-to-one audio call: a full-size avatar when the cached avatar file
 * decodes, otherwise a small contact header, plus the contact's mood text. The user id comes from
 * newInstance or setUserId and must be set before init, which calls configPortraitAndMoodView
 * after createView has found the views. onDestroy recycles the drawing caches and the decoded
 * avatar bitmap.
 */
package com.normevex.jiochatapp.ui.fragments.avchat;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.ContactPortraitHelper;
import com.normevex.jiochatapp.config.AvatarFileConfig;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.avchat.AVChatActivity;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.CommonUtils;

import java.io.File;

public class SingleAudioFragment extends BaseFragment {
	/**
	 * Read by configPortraitAndMoodView both to look up the contact and to build the avatar file
	 * name.
	 */
	private long mUserId;
	private ImageView mHDPortraitImageView;
	private ContactHeaderView mSmallPortraitImageView;
	private TextView mMoodTextView;
	private LinearLayout mSmallPortraitLayout;
	private TContact mRcsContact;
	private Bitmap bmp;
	private RelativeLayout mASCLayout;
	private RelativeLayout mSmallPortraitImageViewLayout;
	
	public static SingleAudioFragment newInstance(long userId) {
		SingleAudioFragment fragment = new SingleAudioFragment();
		fragment.mUserId = userId;
		return fragment;
	}

	@Override
	public void onReceive(String action, int resultCode, Bundle data) {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.single_audio_fragment;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container,
			View parentView, Bundle savedInstanceState) {
		mHDPortraitImageView = parentView.findViewById(R.id.hd_portrait_image);
		mHDPortraitImageView.setBackgroundDrawable(CommonUtils.getDrawableBitmap(getActivity(), R.drawable.avchat_bg));
		mSmallPortraitImageViewLayout = parentView.findViewById(R.id.small_portrait_image_layout);
		mSmallPortraitImageView =  parentView.findViewById(R.id.small_portrait_header);
		TextView vipHeader = parentView.findViewById(R.id.small_portrait_vip_header);
		// The small portrait layout's tag holds the header view and the VIP text view; this same
		// layout is what ContactPortraitHelper.setContactPortrait receives.
		View []tagStory = {mSmallPortraitImageView,vipHeader};
		mSmallPortraitImageViewLayout.setTag(tagStory);
		mMoodTextView = parentView.findViewById(R.id.hd_mood);
		mSmallPortraitLayout = parentView.findViewById(R.id.small_portrait_image_layout2);
		mASCLayout = parentView.findViewById(R.id.ascamclayout);
		// Only an AVChatActivity host is asked to show the encrypted audio-call status.
		if(getActivity() != null && getActivity() instanceof AVChatActivity){
			((AVChatActivity)getActivity()).displayAudioCallEncryptedStatus();
		}
	}

	@Override
	public void initTitle(NavBarLayout navBarLayout) {
	}

	@Override
	public void init(Bundle data) {
		configPortraitAndMoodView();
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter filter) {
	}

	@Override
	protected boolean registerReceiver() {
		return false;
	}

	public void setUserId(long userId) {
		mUserId = userId;
	}
	
	private void configPortraitAndMoodView() {
		// The contact is looked up once and cached; if there is no session manager or no match, an
		// empty TContact stands in so getPortraitCrc and getMood still have an object to call.
		if(mRcsContact==null && RcsAppContext.instance.getSessionManager()!=null){
			mRcsContact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
		} 
		if(mRcsContact==null){
			mRcsContact =new TContact();
		}
        // The file name depends on both the user id and the portrait CRC, so a changed portrait
        // maps to a different file.
        String fileName = AvatarFileConfig.getAvatarFullFileName(mUserId, mRcsContact.getPortraitCrc(), false);
        if(new File(fileName).exists())
        {
        	// INVISIBLE hides the small header but keeps its space. Three paths show it again with
        	// the helper-drawn portrait: a missing file, a null decode and an OutOfMemoryError.
        	mSmallPortraitLayout.setVisibility(View.INVISIBLE);
        	// Decoding a large avatar can run out of memory; the error is caught so the call
        	// screen falls back to the small header instead of crashing.
        	try {
				bmp = BitmapFactory.decodeFile(fileName);
	        	if(bmp != null){
	    			mHDPortraitImageView.setImageBitmap(bmp);
				}else{
		        	mSmallPortraitLayout.setVisibility(View.VISIBLE);
					ContactPortraitHelper.setContactPortrait(mSmallPortraitImageViewLayout, mRcsContact);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				mSmallPortraitLayout.setVisibility(View.VISIBLE);
				ContactPortraitHelper.setContactPortrait(mSmallPortraitImageViewLayout, mRcsContact);
			}
        }
        else
        {
        	mSmallPortraitLayout.setVisibility(View.VISIBLE);
        	ContactPortraitHelper.setContactPortrait(mSmallPortraitImageViewLayout, mRcsContact);
		}
        String mood = mRcsContact.getMood();
        // Only a null mood hides the text view; an empty string still shows an empty, visible
        // view.
        if (mood == null) {
            mMoodTextView.setVisibility(View.INVISIBLE);
        } else {
            mMoodTextView.setVisibility(View.VISIBLE);
            mMoodTextView.setText(mood);
        }
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHDPortraitImageView != null) {
			mHDPortraitImageView.setDrawingCacheEnabled(true);
			Bitmap bp = mHDPortraitImageView.getDrawingCache();
			if (bp != null) {
				if (!bp.isRecycled()) {
					bp.recycle();
				}
			}
			mHDPortraitImageView.setDrawingCacheEnabled(false);
			mHDPortraitImageView = null;
		}
		
		if (mSmallPortraitImageView != null) {
			mSmallPortraitImageView.setDrawingCacheEnabled(true);
			Bitmap bp = mSmallPortraitImageView.getDrawingCache();
			if (bp != null) {
				if (!bp.isRecycled()) {
					bp.recycle();
				}
			}
			mSmallPortraitImageView.setDrawingCacheEnabled(false);
			mSmallPortraitImageView.setImageBitmap(null);
			mSmallPortraitImageView = null;
		}
		// Unlike the blocks above, this runs without a null check, so it relies on createView
		// having set the layout.
		mSmallPortraitLayout.removeAllViews();
		mSmallPortraitImageView = null;
		mRcsContact = null;
		// The decoded avatar is recycled last, after the views that displayed it have been
		// released.
		if(bmp != null && !bmp.isRecycled()){
			bmp.recycle();
			bmp = null;
		}
	}
	
	
	/**
	 * The state argument is ignored: any call hides the layout, and the null check covers calls
	 * before createView.
	 */
	public void updateUI(int state) {
		if (mASCLayout != null) {
			mASCLayout.setVisibility(View.GONE);
		}
	}
}

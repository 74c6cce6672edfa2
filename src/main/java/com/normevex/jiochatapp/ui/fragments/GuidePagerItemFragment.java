/*
 * Shows one page of a guide pager: an image resource taken from the fragment arguments and, on
 * pages flagged for it, a start button that closes the host activity. Arguments are read in
 * onCreate, so a missing bundle leaves the resource id at 0 and the button hidden. The button and
 * its container are sized from the whole-screen display metrics.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevex.jiochatapp.R;

public class GuidePagerItemFragment extends Fragment {
	private int guideResId;
	private boolean showGuideButton;
	private ImageView guideImageView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle heros = this.getArguments();
		if (heros != null) {
			this.guideResId = heros.getInt("GUIDE_RESID");
			this.showGuideButton = heros.getBoolean("GUIDE_SHOW_BUTTON");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View contextView = inflater.inflate(R.layout.guide_fragment_item, parent, false);
		this.guideImageView = contextView.findViewById(R.id.guide_background);
		this.guideImageView.setImageResource(this.guideResId);
		
		Button button =contextView.findViewById(R.id.get_start);
		LinearLayout buttonLayout = contextView.findViewById(R.id.button_layout);
		// Sizes on a 1080x1920 screen: the button is 360 by 128 pixels and its container is 320
		// pixels tall. The casts require the button's parent to be a LinearLayout and the
		// container's parent to be a FrameLayout; otherwise they throw ClassCastException.
		if (showGuideButton) {
			DisplayMetrics metrics=Resources.getSystem().getDisplayMetrics();
			LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams)button.getLayoutParams();
			buttonLayoutParams.width = metrics.widthPixels / 3;
			buttonLayoutParams.height = metrics.heightPixels / 15;
			button.setLayoutParams(buttonLayoutParams);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)buttonLayout.getLayoutParams();
			layoutParams.height = metrics.heightPixels / 6;
			buttonLayout.setLayoutParams(layoutParams);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this.onButtonClickListener);
		} else {
			button.setVisibility(View.GONE);
			// Clearing the listener keeps a hidden button from ever finishing the activity.
			button.setOnClickListener(null);
		}
		return contextView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != this.guideImageView) {
			this.guideImageView.setDrawingCacheEnabled(true);
			Bitmap bmp = this.guideImageView.getDrawingCache();
			if (null != bmp && !bmp.isRecycled()){
				bmp.recycle();
			}
			this.guideImageView.setDrawingCacheEnabled(false);
			this.guideImageView = null;
		}
	}
	
	private View.OnClickListener onButtonClickListener = new GuideButtonClickListener(
			this);

	/** The start button closes the guide. */
	static final class GuideButtonClickListener implements View.OnClickListener {
		private final GuidePagerItemFragment fragment;

		GuideButtonClickListener(GuidePagerItemFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// A click can arrive after the fragment has detached, when getActivity returns null.
			if (fragment.getActivity() != null) {
				fragment.getActivity().finish();
			}
		}
	}
}

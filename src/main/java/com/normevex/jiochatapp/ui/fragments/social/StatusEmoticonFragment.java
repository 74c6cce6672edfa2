/*
 * Shows a single emoticon button with no nav bar and no broadcast receiver, and passes each tap to
 * an OperateListener. The listener can come from the constructor or from setListener, and a tap
 * with no listener set does nothing.
 */
package com.normevex.jiochatapp.ui.fragments.social;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

@SuppressLint("ValidFragment")
public class StatusEmoticonFragment extends BaseFragment implements View.OnClickListener{
	private ImageButton mEmoticonButton;
	private StatusEmoticonFragment.OperateListener mListener;
	/**
	 * Lets the host give the listener at creation; the no-argument constructor needs setListener
	 * later.
	 */
	public StatusEmoticonFragment(StatusEmoticonFragment.OperateListener listener){
		super();
        this.mListener = listener;
    }
	
	public StatusEmoticonFragment(){
		super();
    }
	
	public void setListener(StatusEmoticonFragment.OperateListener listener){
		this.mListener = listener;
	}
	
	@Override
	protected boolean registerReceiver() {
		return false;
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter arg0) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.social_status_emoticon;
	}

	@Override
	public void init(Bundle arg0) {
		
	}

	@Override
	public void initTitle(NavBarLayout arg0) {
	}

	@Override
	public void onReceive(String arg0, int arg1, Bundle arg2) {
		
	}

	@Override
	public void createView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, View paramView, Bundle paramBundle) {
		this.mEmoticonButton = ((ImageButton)paramView.findViewById(R.id.btn_emotion));
		this.mEmoticonButton.setOnClickListener(this);
		// Cleared here so that the base fragment shows no nav bar for this view.
		this.hasNavBar = false;
	}

	@Override
	public void onClick(View paramView) {
		switch(paramView.getId()){
		case R.id.btn_emotion:
			// Without a listener the tap is dropped.
			if (mListener != null){
				this.mListener.onEmoticonClick();
			}
			break;
		}
	}

    public static interface OperateListener{
    		public void onEmoticonClick();
    	}
}

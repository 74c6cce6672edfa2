package com.normevex.jiochatapp.ui.activitys.avchat;

import com.normevex.jiochatapp.ui.fragments.avchat.MultiAudioListener;

/**
 * The member screen's side of its MultiAudioFragment: the session is the one the screen was
 * opened for ("KEY").
 */
public class MultiAVMembersCallback implements MultiAudioListener {

	private final MultiAVMembersActivity activity;

	public MultiAVMembersCallback(MultiAVMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewInited() {
		// The grid is filled by the fragment's own updateAdapter (onResume and the member
		// broadcasts); nothing more to do once it is bound.
	}

	@Override
	public String getSessionKey() {
		return activity.mSessionKey;
	}
}

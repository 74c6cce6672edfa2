package com.normevex.jiochatapp.ui.fragments.avchat;

/**
 * The host of a MultiAudioFragment: told when the fragment's member grid is bound, and asked for
 * the call session whose members the grid shows.
 */
public interface MultiAudioListener {

	void onViewInited();

	String getSessionKey();
}

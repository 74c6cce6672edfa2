package com.normevex.jiochatapp.synodex.manager;

import android.os.Bundle;

/**
 * Callback for results of room actions, each named by an action string with its success flag and
 * data.
 */
public interface VideoRoomManager$IVideoRoomCallback
{
	void onVideoRoomResponse(final String action, final boolean success, final Bundle bundle);
}

package com.dorvero.android.ads.vast;

import android.media.MediaPlayer;

import com.dorvero.android.ads.common.vast.VmaxTrackingEventInterface;

/**
 * A MediaPlayer that exposes its position and duration for VAST event tracking.
 */
public class VastAudioPlayer extends MediaPlayer implements VmaxTrackingEventInterface {

	@Override
	public int getAdCurrentPosition() {
		return getCurrentPosition();
	}

	@Override
	public int getAdDuration() {
		return getDuration();
	}

	/**
	 * After release the player cannot be reused.
	 */
	public void stopPlayback() {
		try {
			stop();
		} catch (IllegalStateException e) {
			// Not in a stoppable state; release below still frees the player.
		}
		release();
	}
}

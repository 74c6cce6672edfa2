/*
 * Shows GIF data in an ImageView and decodes its frames on one background thread. setGifData
 * parses the bytes into a GifDecoder. run then loops: it advances the decoder, posts each frame to
 * the main thread through frameDrawer, and sleeps for that frame's delay. playing means continuous
 * playback started by play(). started asks the thread to draw a single frame, so a view that has
 * data but was never told to play shows one frame. Detaching stops the loop, and frameCleaner
 * clears the decoder and frame on the main thread.
 */
package com.dorvero.android.ads.util.gifsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

public class VmaxGifImageView extends ImageView implements Runnable {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Thread animThread;
	private GifDecoder decoder;
	private Bitmap currentFrame;

	private boolean detached;
	private boolean playing;
	private long fixedFrameDelay = -1;

	private boolean started;

	private void startThread() {
		// A thread starts only when a decoder exists and one of the flags asks for frames.
		// Checking animThread keeps it to at most one thread.
		if ((playing || started) && decoder != null) {
			if (animThread == null) {
				animThread = new Thread(this);
				animThread.start();
			}
		}
	}

	public void setGifData(byte[] gifData) {
		decoder = new GifDecoder();
		try {
			decoder.read(gifData);
		} catch (Exception e) {
			decoder = null;
			Log.e("GifDecoderView", e.getMessage(), e);
			return;
		}

		if (playing) {
			startThread();
		} else {

			if(decoder.getFrameCount() != 0){

				boolean success =  decoder.setFrameIndex(-1);

				// started is set only when setFrameIndex(-1) succeeds, which gives the thread a
				// single frame to draw.
				if (success && !playing) {
					started = true;
					startThread();
				}
			}
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			playing = started = false;
			detached = true;
			playing = false;
			if (animThread != null) {
				animThread.interrupt();
				animThread = null;
			}
			// Cleanup is posted so it runs on the main thread, after any frameDrawer already
			// queued.
			mainHandler.post(frameCleaner);
		} catch (Exception e) {

		}
	}

	private final Runnable frameDrawer = new Runnable() {
		public void run() {
			if (currentFrame != null && !currentFrame.isRecycled()) {
				setImageBitmap(currentFrame);
			}
		}
	};

	private final Runnable frameCleaner = new Runnable() {
		public void run() {
			currentFrame = null;
			decoder = null;
			animThread = null;
			detached = false;
		}
	};

	public VmaxGifImageView(Context context) {
		super(context);
	}

	public void play() {
		playing = true;
		startThread();
	}

	public void run() {

		while (playing || started) {
			// The decoder is read into a local so this iteration keeps working even if
			// frameCleaner sets the field to null in between.
			GifDecoder gifDecoder = decoder;
			if (gifDecoder == null) {
				break;
			}
			boolean advance = gifDecoder.advance();
			long delay = 0;
			try {
				long savedTime = System.nanoTime();
				currentFrame = gifDecoder.getNextFrame();
				// The decode time in milliseconds is taken off the frame's delay. Example: a 100
				// ms frame that took 30 ms to decode sleeps 70 ms.
				delay = (System.nanoTime() - savedTime) / 1000000;
				mainHandler.post(frameDrawer);
			} catch (Exception e) {
				Log.w("GifDecoderView", e);
			}
			// Clearing started after the first frame ends a one-frame render at the check below
			// unless play() set playing.
			started = false;
			if (!playing || !advance) {
				playing = false;
				break;
			}
			try {
				int sleep = (int) (gifDecoder.getNextDelay() - delay);
				if (sleep > 0) {
					// a positive fixed delay overrides the frame's own delay
					Thread.sleep(fixedFrameDelay > 0 ? fixedFrameDelay : sleep);
				}
			} catch (InterruptedException e) {
			}
			if (!playing) {
				break;
			}
		}

		// After a detach, the cleanup is posted again once the loop has ended, so state set during
		// the last iteration is cleared as well.
		if (detached) {
			mainHandler.post(frameCleaner);
		}
		animThread = null;
	}
}

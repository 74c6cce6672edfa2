/*
 * Full-screen activity that shows an animated GIF from the assets folder, named by the "KEY"
 * intent extra, and plays the bundled "ipl.mp3" clip in a loop for about thirty seconds before
 * closing itself. onCreate sets the window flags, starts the GIF and prepares the MediaPlayer,
 * then works out how many times to replay the clip from its length. A completion listener restarts
 * the clip until that count is reached and then finishes the activity. Any of the registered phone
 * or call broadcasts, a pause or a stop also finish it. Audio focus is requested in onResume and
 * given back in onStop and onDestroy.
 */
package com.normevex.jiochatapp.lisnr;

import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import com.normevex.jiochatapp.manager.RtmSoundManager;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.IOException;

public class LisnrImageActivity extends BaseActivity {

	private GifImageView mGIFImageView;
	private String mFileName;
	MediaPlayer mMediaPlayer;
	int mMediaLoopCount = 0;
	int mMediaMaxLoopCount = 5;
	private int mMaxDurationOfTone = 30; //in seconds
	private int mGifMaxLoopCount = 500;
	GifDrawable gifDrawable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These window calls come before super.onCreate, because requestWindowFeature throws if it
		// is made after a content view has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		super.onCreate(savedInstanceState);

		mFileName = getIntent().getStringExtra("KEY");

		try {
			// An IOException here, such as a missing asset, goes to the outer catch, so neither
			// the GIF nor the sound starts.
			gifDrawable = new GifDrawable( getAssets(), mFileName );
			gifDrawable.setLoopCount(mGifMaxLoopCount);
			mGIFImageView.setImageDrawable(gifDrawable);

			try {
				AssetManager am = RcsAppContext.instance.getContext().getAssets();
				String str = "ipl.mp3";
				AssetFileDescriptor afd = am.openFd(str);
				try {
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				} finally {
					// The descriptor is closed in finally, whether or not setDataSource succeeds;
					// the player has already taken what it needs from it.
					afd.close();
				}
				mMediaPlayer.prepare();

				// Float division keeps the fractional part, so a 4500 ms clip gives 4.5 and a
				// clip under 1000 ms gives a value between 0.0 and 1.0.
				float duration = mMediaPlayer.getDuration() / 1000f; //in seconds
				// With a 4500 ms clip, 30 / 4.5 = 6.67, which truncates to 6 replays, so the clip
				// plays 7 times in all, about 31.5 seconds.
				mMediaMaxLoopCount = (int) (mMaxDurationOfTone / duration); //setting loop value
				mMediaPlayer.setVolume(1, 1);
				mMediaPlayer.start();

				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// mMediaLoopCount counts replays, not plays: with a maximum of 6, the
						// first six completions restart the clip and the seventh finishes the
						// activity.
						if (mMediaPlayer != null && mMediaLoopCount < mMediaMaxLoopCount) {
							mMediaLoopCount++;
							mp.start();
						} else {
							LisnrImageActivity.this.finish();
						}
					}
				});
			} catch (Exception e) {
				FinLog.logException(e);
			}

		} catch (IOException e){
			FinLog.logException(e);
		}


	}

	@Override
	public void onPermissionRequestResult(java.util.Map<String, Boolean> permissions, int requestCode) {
	}

	@Override
	public void onRegisterActivityResult(int requestCode, int resultCode, android.content.Intent data) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.lisnr_layout;
	}

	@Override
	public void findViewById() {
		mGIFImageView = findViewById(R.id.GIFImageView);
	}

	@Override
	public void initData(final Bundle savedInstanceState) {
	}

	@Override
	public void initTitle(NavBarLayout title) {
		if (null != title)
			title.setVisibility(View.GONE);
	}

	@Override
	public boolean registerReceiver() {
		return true;
	}

	@Override
	public void setBroadcaseFilter(IntentFilter intentFilter) {
		// onReceive finishes the activity for every one of these actions, so an incoming call, an
		// outgoing call or a session invite closes the screen.
		intentFilter.addAction("NOTIFY_PHONE_INCOMING_RINGING");
		intentFilter.addAction("NOTIFY_PHONE_OFFHOOK");
		intentFilter.addAction("NOTIFY_PHONE_IDLE");
		intentFilter.addAction("NOTIFY_PHONE_NEW_OUTGOING_CALL");
		intentFilter.addAction("NOTIFY_AV_SESSION_INVITED");
	}

	@Override
	public void onReceive(String action, int event, Bundle param) {
		super.onReceive(action, event, param);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		RtmSoundManager.getInstance(RcsAppContext.instance.getContext()).requireAudioFocus();
	}

	@Override
	public void onPause() {
		// Finishing on pause means the screen never comes back after the user leaves it; playback
		// is stopped first so the clip does not keep sounding.
		stopMedia();
		finish();
		super.onPause();
	}

	@Override
	public void onStop() {
		stopMedia();
		RtmSoundManager.getInstance(RcsAppContext.instance.getContext()).abandonAudioFocus();
		finish();
		super.onStop();
	}
	@Override
	public void onDestroy() {
		stopMedia();
		// The player is released only here, after stopMedia. The field is then nulled so a later
		// completion callback sees null and finishes the activity instead of restarting the clip.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		RtmSoundManager.getInstance(RcsAppContext.instance.getContext()).abandonAudioFocus();
		super.onDestroy();
	}

	void stopMedia(){
		// stop() throws IllegalStateException on a player in the wrong state, such as one that was
		// never prepared; it is logged so the lifecycle callbacks still run.
		try{
			if(mMediaPlayer != null)
				mMediaPlayer.stop();
		} catch (Exception e){
			FinLog.logException(e);
		}
	}
}

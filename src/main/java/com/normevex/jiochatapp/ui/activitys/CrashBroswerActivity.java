/*
 * Shows crash log text read from a file whose path arrives in the intent's "content" extra.
 * onCreate builds the shared base layout of a nav bar plus a content frame and inflates
 * getLayoutId's layout into that frame. It then binds the text view, sets the title and loads the
 * log, in that order, because loading writes into contentText. Every later intent from onNewIntent
 * appends its log to the same buffer below a divider, so the view keeps all logs for the
 * activity's lifetime.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.File;
import java.util.HashMap;

public class CrashBroswerActivity extends Activity {
	private TextView contentText;
	protected FrameLayout mContentLayout;
	public NavBarLayout navBarLayout;
	HashMap<String, String> extraMap = new HashMap<>();
	/**
	 * Holds every log loaded so far; each load appends one log plus a divider and redraws the
	 * whole buffer.
	 */
	StringBuffer contentBuffer = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While this screen is in front, the volume keys adjust the ringer stream.
		setVolumeControlStream(AudioManager.STREAM_RING);
		setContentView(R.layout.base_layout);
		navBarLayout = findViewById(R.id.nav_bar_layout);
		mContentLayout = findViewById(R.id.content_layout);
		// This class returns false, so the content frame keeps the layout params set by
		// base_layout.
		if (setNavBarOverlay()) {
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			mContentLayout.setLayoutParams(layout);
		}
		int layoutId = getLayoutId();
		// A zero id means there is no content layout to inflate.
		if (layoutId != 0) {
			mContentLayout.addView(LayoutInflater.from(this).inflate(layoutId, null));
		}
		// Must run before initDate, since loadCrashLog sets text on contentText.
		findViewById();
		initTitle(navBarLayout);
		initDate(savedInstanceState);
	}

	protected void findViewById() {
		contentText = findViewById(R.id.content_textView);
	}

	protected void initTitle(NavBarLayout navBarLayout) {
		navBarLayout.setTitleText("Crash Broswer");
		navBarLayout.setBackButton(this);
	}

	protected void initDate(Bundle savedInstanceState) {
		loadCrashLog(getIntent());
	}

	private void loadCrashLog(Intent intent) {
		// The extra holds a file path, not the log text itself.
		String filePath = intent.getStringExtra("content");
		String content = new String(
				FileUtils.getByteArrayByFile(new File(filePath)));
		contentBuffer.append(content);
		contentBuffer.append("\n------------ cut-off rule ------------\n");
		contentText.setText(contentBuffer.toString());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// After two intents the view shows the first log, a divider, the second log and another
		// divider.
		loadCrashLog(intent);
	}

	protected void setBroadcaseFilter(IntentFilter filter) {
	}

	protected int getLayoutId() {
		return R.layout.crash_broswer_activity;
	}

	protected boolean registerReceiver() {
		return false;
	}

	protected boolean setNavBarOverlay() {
		return false;
	}

}

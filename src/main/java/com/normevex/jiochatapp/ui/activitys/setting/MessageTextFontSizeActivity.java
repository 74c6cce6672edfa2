/*
 * Lets the user pick the chat message font size from three rows with indices 0 to 2. Each sample
 * row is sized from ChatMessageManager.sequenceValues. initData loads the saved
 * MESSAGE_FONT_SIZE_INDEX and records it on the page tracker. A tap stores the new index in the
 * chat message manager and in the settings, reports the old and new sizes to analytics and closes
 * the screen. MessageSettingActivity reads the saved index back in onResume.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import app.socket.AnalyticsTracker;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.e_2;

import app.core.RcsAppContext;
import app.session.ChatMessageManager;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.HashMap;
import java.util.Map;



public class MessageTextFontSizeActivity extends BaseActivity implements View.OnClickListener {
	
	public ImageView smallIcon, largeIcon, hugeIcon;
	public LinearLayout container;
	public int selectedIndex;

	@Override
	public final void findViewById() {
		smallIcon = findViewById(R.id.small_icon);
		largeIcon = (ImageView) findViewById(R.id.large_icon);
		hugeIcon = (ImageView) findViewById(R.id.huge_icon);

		// Samples are sized only when the chat message manager exists. Each row takes its own
		// entry of sequenceValues and falls back to the first entry when the array is shorter; for
		// example, {14, 18} gives small 14, large 18 and huge 14.
		if (RcsAppContext.instance.getChatMessageManager() != null) {
			TextView small = findViewById(R.id.small);
			int[] smallValues = RcsAppContext.instance.getChatMessageManager().sequenceValues;
			small.setTextSize(smallValues.length > 0 ? smallValues[0] : smallValues[0]);

			TextView large = findViewById(R.id.large);
			int[] largeValues = RcsAppContext.instance.getChatMessageManager().sequenceValues;
			large.setTextSize(1 < largeValues.length ? largeValues[1] : largeValues[0]);

			TextView huge = findViewById(R.id.huge);
			int[] hugeValues = RcsAppContext.instance.getChatMessageManager().sequenceValues;
			huge.setTextSize(2 < hugeValues.length ? hugeValues[2] : hugeValues[0]);
		}
		
		findViewById(R.id.RelativeLayout01).setOnClickListener(this);
		findViewById(R.id.RelativeLayout02).setOnClickListener(this);
		findViewById(R.id.RelativeLayout03).setOnClickListener(this);
		
		container = findViewById(R.id.container);
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		// Starts at 0 and keeps that value when no settings manager is available.
		selectedIndex=0;
		if (RcsAppContext.instance.getSettingsManager() != null) {
			selectedIndex = RcsAppContext.instance.getSettingsManager()
					.getServiceSettings().getInt(0,
							"MESSAGE_FONT_SIZE_INDEX");
		}
		// Kept so that onClick can report it as the old font size.
		AnalyticsTracker.getPageTracker().fontSizeIndex = selectedIndex;
		// Only 0, 1 and 2 log a buried point; other stored values log nothing.
		switch(selectedIndex){
		case 0:
			BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null,
					700, 102, 1026, 7001021026L, 0, 1L);
			break;
		case 1:
			BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null,
					700, 102, 1027, 7001021027L, 0, 1L);
			break;
		case 2:
			BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null,
					700, 102, 1028, 7001021028L, 0, 1L);
			break;
		}
	}

	@Override
	public final void initTitle(NavBarLayout navBar) {
		navBar.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		container.getViewTreeObserver().addOnGlobalLayoutListener( new e_2(this, 6));
	}

	@Override
	public final int getLayoutId() {
		return R.layout.message_text_font_size_chat_base;
	}

	@Override
	public final boolean registerReceiver() {
		return false;
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter filter) {
	}

	@Override
	public final void onPermissionRequestResult(Map<String, Boolean> arg0, int arg1) {
	}

	@Override
	public final void onRegisterActivityResult(int intentId, int resultCode,
			Intent data) {
	}

	@Override
	public final void onClick(View v) {
		smallIcon.setVisibility(View.GONE);
		largeIcon.setVisibility(View.GONE);
		hugeIcon.setVisibility(View.GONE);
		// A click from any other view keeps the index loaded in initData.
		switch (v.getId()) {
		case R.id.RelativeLayout01:
			selectedIndex = 0;
			break;
		case R.id.RelativeLayout02:
			selectedIndex = 1;
			break;
		case R.id.RelativeLayout03:
			selectedIndex = 2;
			break;
		default:
			break;
		}
		// The choice is stored only while a chat message manager exists: arrayIndex is set first
		// and then written under MESSAGE_FONT_SIZE_INDEX.
		if (RcsAppContext.instance.getChatMessageManager() != null) {
			ChatMessageManager chatMessageManager = RcsAppContext
					.instance
					.getChatMessageManager();
			chatMessageManager.arrayIndex = selectedIndex;
			RcsAppContext.instance.getSettingsManager().getServiceSettings().setInt(chatMessageManager.arrayIndex, "MESSAGE_FONT_SIZE_INDEX");
		}
		AnalyticsTracker tracker = AnalyticsTracker.getPageTracker();
		int index = selectedIndex;
		HashMap hashMap = tracker.createParams("Font_Size_Change");
		int fsi = tracker.fontSizeIndex;
		// Index 0 is reported as Normal, 1 as Large and any other value as Huge, for both the old
		// and the new size.
		hashMap.put("Old_Font", (fsi == 0) ? "Normal" : (fsi == 1) ? "Large" : "Huge");
		hashMap.put("New_Font", (index == 0) ? "Normal" : (index == 1) ? "Large" : "Huge");
		tracker.sendEvent("Font_Size_Change", hashMap);
		// Updated after the event is sent, so a later report treats this choice as the old size.
		AnalyticsTracker.getPageTracker().fontSizeIndex = selectedIndex;
		finish();
	}
}

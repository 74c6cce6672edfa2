/*
 * Hosts a web page in a WebView with a JavaScript bridge named android and back, forward, refresh,
 * error-retry and close controls. Static helpers produce Base64 JSON of the user's groups or a
 * group's members, play sounds from the channel sound folder, and send text into the public
 * account's session, posting the outcome through the web view. One MediaPlayer field is shared by
 * every sound method; it is released before each replacement and on destroy, and muted on pause or
 * stop. A group picker leads to CreateGroupActivity, and a group-created broadcast is reported
 * back while waitingGroupCreated is set.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.RmcShareChannelPikerActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import app.core.RcsAppContext;
import app.session.PreparedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelsWebViewActivity extends BaseActivity implements View.OnClickListener {
	public static final int MODE_DEFAULT = 0;
	public Dialog dialog;
	public String titleText;
	public ProgressBar progressBar;
	public WebView webView;

	public ImageView backButton;
	public ImageView forwardButton;
	public ImageView refreshButton;

	public WebSettings webSettings;
	public RelativeLayout errorLayout;
	public View placeholderView;
	public View loadingView;
	public Button closeButton;
	public long publicId;
	/**
	 * True when the intent carried a content URL; in that case, back at the start of the history
	 * finishes the activity.
	 */
	public boolean finishOnBack = false;
	public MediaPlayer mediaPlayer;
	/**
	 * Controls the volume that onResume applies: full when true, muted when false.
	 */
	public boolean resumeSoundEnabled = true;
	public boolean loadFinished = false;

	public boolean paused = false;
	public boolean wideViewPortEnabled;
	public boolean waitingGroupCreated = false;
	public final Handler handler = new Handler();
	public int pendingCount = 0;
	/** Set while the page's tick timer runs (TaskRunnable 7 posts tick(n) each second). */
	public boolean timerRunning = false;

	public final PreparedListener onPreparedListener = new PreparedListener(this, 1);
	/**
	 * Holds the content extra, which initData loads even when it is empty.
	 */
	public String contentUrl;
	/** The page the web view shows (WebScreenClient 2 keeps it as each page starts); null until the first. */
	public volatile String pageUrl;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_channels_webview;
	}

	@Override
	public final void findViewById() {
		progressBar = findViewById(R.id.progress);
		webView = findViewById(R.id.web_view);
		backButton = findViewById(R.id.back);
		forwardButton = findViewById(R.id.forward);
		refreshButton = findViewById(R.id.refresh);
		errorLayout = findViewById(R.id.error);

		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		errorLayout.setOnClickListener(this);

		placeholderView = findViewById(R.id.placeholder);
		loadingView = findViewById(R.id.progress_layout);
		closeButton = findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);
		closeButton.setText(getString(R.string.aa_close));
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		contentUrl = getIntent().getStringExtra("content");
		// publicId stays -1 when there is no user_id extra, and then no session lookup happens.
		publicId = getIntent().getLongExtra("user_id", -1L);
		if (publicId != -1L)
			RcsAppContext.instance.getGroupMessageManager().getSession(publicId);
		// A content URL means the page is shown without the nav bar, and back can close the
		// activity.
		if (!TextUtils.isEmpty(contentUrl)){
			navBarLayout.setVisibility(View.GONE);
			finishOnBack = true;
		}else{
			finishOnBack = false;
			navBarLayout.setVisibility(View.VISIBLE);
		}

		// Cookies are cleared before the first load, so the page starts without cookies from
		// earlier visits.
		CookieManager.getInstance().removeAllCookies(null);
		CookieManager.getInstance().removeSessionCookies(null);
		webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		WebSettings cSsetting = webView.getSettings();
		cSsetting.setJavaScriptEnabled(true);
		// Script on loaded pages reaches ChannelsJsBridge as window.android, which needs
		// JavaScript enabled. The interface becomes visible to pages from the next load on, and
		// the loadUrl below is that load.
		webView.addJavascriptInterface(new ChannelsJsBridge(this), "android");
		cSsetting.setAllowFileAccess(true);
		cSsetting.setDatabaseEnabled(true);
		cSsetting.setDomStorageEnabled(true);
		cSsetting.setSaveFormData(false);
		cSsetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		cSsetting.setBlockNetworkImage(true);
		wideViewPortEnabled = true;
		cSsetting.setUseWideViewPort(wideViewPortEnabled);
		cSsetting.setMediaPlaybackRequiresUserGesture(false);
		cSsetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		cSsetting.setCacheMode(WebSettings.LOAD_DEFAULT);

		com.galsavik.jiowebviewsdk.WebChromeDelegate webClient = new com.galsavik.jiowebviewsdk.WebChromeDelegate(ChannelsWebViewActivity.this, 1);
		webView.setWebChromeClient(webClient);

		com.clevertap.android.sdk.inapp.WebScreenClient webviewClient = new
				com.clevertap.android.sdk.inapp.WebScreenClient(ChannelsWebViewActivity.this, 2);
		webView.setWebViewClient(webviewClient);
		webView.setDownloadListener(new FileDownloadListener(this, MODE_DEFAULT));
		webView.loadUrl(contentUrl);
		WebView.setWebContentsDebuggingEnabled(false);
	}

	/**
	 * Puts every stored group into a JSON array as an object with ID and Name, then Base64-encodes
	 * it with default flags. A null list gives the encoding of [], and any exception gives an
	 * empty string.
	 */
	public static String getGroupListEncoded(ChannelsWebViewActivity channelsWebViewActivity) {
		List<RCSGroup> grouplist = GroupDAO
				.getGroupList(RcsAppContext.instance.getContext().getContentResolver());
		JSONObject jsonObjectSub = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		String encodedGroupList = "";

		try {
			for (int i = 0; grouplist != null && i < grouplist.size(); ++i) {
				RCSGroup tempGroup = grouplist.get(i);
				jsonObjectSub.put("ID", tempGroup.groupId);
				jsonObjectSub.put("Name", tempGroup.groupName);
				jsonArray.put(jsonObjectSub);
				// A fresh object is needed for each entry because JSONArray.put keeps the
				// reference; reusing one object would make every entry the last group.
				jsonObjectSub = new JSONObject();
			}

			encodedGroupList = Base64.encodeToString(jsonArray.toString().getBytes("UTF-8"), 0);
		} catch (Exception e) {

		}

		return encodedGroupList;
	}

	/**
	 * Builds the same kind of Base64 JSON for a group's members, using Name and Mobile. Members
	 * the session manager can't resolve are left out, so two members with one unknown give a
	 * one-element array. The member lookup sits outside the try, so its exceptions reach the
	 * caller.
	 */
	public static String getContactListEncoded(ChannelsWebViewActivity channelsWebViewActivity, long groupId) {
		List<Long> list = RcsAppContext.instance.getContactCache().getGroupById(groupId)
				.getMemberIds();
		JSONObject jsonObjectSub = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		String encodedContactList = "";

		try {
			for (Long id : list) {
				TContact contact = RcsAppContext.instance.getSessionManager().getContact(id);
				if (contact != null) {
					jsonObjectSub.put("Name", contact.getDisplayName());
					jsonObjectSub.put("Mobile", contact.getMobileNum());
					jsonArray.put(jsonObjectSub);
					jsonObjectSub = new JSONObject();
				}
			}

			encodedContactList = Base64.encodeToString(jsonArray.toString().getBytes("UTF-8"), 0); // encode to Base64
		} catch (Exception e) {

		}

		return encodedContactList;
	}

	/**
	 * Replaces the shared player with one that reads fname from the channel sound directory and
	 * prepares it asynchronously; onPreparedListener is called when it is ready. Any failure is
	 * swallowed, so nothing is reported back.
	 */
	public static void prepareSound(ChannelsWebViewActivity cwa, String fname, boolean loop) {
		try {
			cwa.releaseMediaPlayer();
			cwa.mediaPlayer = new MediaPlayer();
			String ext = PathUtils.getDirectoryPath(cwa, Directory.CHANNEL_SOUND_FILES) + fname;
			cwa.mediaPlayer.setDataSource(ext);
			cwa.mediaPlayer.setLooping(loop);
			cwa.mediaPlayer.setOnPreparedListener(cwa.onPreparedListener);
			cwa.mediaPlayer.prepareAsync();
		} catch (Exception e) {

		}
	}

	/**
	 * Finds the public account's session, creating one of type 2 when it is missing and then
	 * looking it up again. A session that is still missing posts a ChannelsCallbackRunnable with
	 * false. Otherwise one with true is queued, and a text message is created, added to the
	 * session and sent through the main listener when one exists.
	 */
	public static void sendMessageToSession(ChannelsWebViewActivity cwa, String message, long publicId) {
		RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSession(publicId);
		if (session == null) {
			RcsAppContext.instance.getGroupMessageManager().createSession(2, null, publicId);
			session = RcsAppContext.instance.getGroupMessageManager().getSession(publicId);
		}

		if (session == null) {
			cwa.webView.post(new ChannelsCallbackRunnable(cwa, false, 0));
		} else {
			cwa.webView.post(new ChannelsCallbackRunnable(cwa, true, 0));
			MessageText msg = (MessageText) RcsAppContext.instance.getChatMessageManager()
					.createMessage(session, 0, message, null, null);
			session.addMessage(msg);
			if (RcsAppContext.instance.getMainListener() != null && null != msg)
				RcsAppContext.instance.getMainListener().sendMessage(session.getSessionId(),
						session.getSessionType(), msg.getMessageId(), null);
		}
	}

	/**
	 * Stops and releases a player that is playing, or releases one whose isPlaying throws
	 * IllegalStateException; releaseMediaPlayer then clears any player left over.
	 * MediaPlayer.create returns an already prepared player, or null when the URI can't be opened.
	 */
	public final void playSound(String uriString) {
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying() == true) {
					try {
						if (mediaPlayer != null) {
							mediaPlayer.stop();
							mediaPlayer.release();
						}
					} catch (Exception e) {

					} finally {
						mediaPlayer = null;
					}
				}
			} catch (IllegalStateException e) {
				try {
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
				} catch (Exception e1) {

				}
			}
		}
		releaseMediaPlayer();
		Uri uri = Uri.parse(uriString);
		mediaPlayer = MediaPlayer.create(this, uri);
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(false);
		}
	}

	/**
	 * Only a player that is currently playing is touched; a prepared or paused player keeps its
	 * volume.
	 */
	public final void setSoundVolume(boolean resumeSound) {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			if (resumeSound) {
				mediaPlayer.setVolume(1.0f, 1.0f); // volume 100%
			} else {
				mediaPlayer.setVolume(0.0f, 0.0f); // mute; volume 0
			}
		}
	}

	@Override
	public final void initTitle(NavBarLayout navBar) {
		navBar
				.setButtonIcon(R.drawable.btn_top_settings, new androidx.appcompat.app.c_2(this, 11));
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();

		if (finishOnBack)
			finish();
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.back) {
			webView.goBack();
		} else if (v.getId() == R.id.forward) {
			webView.goForward();
		} else if (v.getId() == R.id.refresh) {
			webView.reload();
		} else if (v.getId() == R.id.error) {
			showLoading(true);
			webView.reload();
		}else if(v.getId()==R.id.close_btn){
			finish();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The web view is hidden, its cache is cleared including disk files, and then it is
		// destroyed; it must not be used after that.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.clearCache(true);
			webView.destroy();
		}
		releaseMediaPlayer();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the web history first and hides the loading view. At the first page, it
		// finishes only when finishOnBack is set, and the key is consumed either way. Other keys
		// return false without reaching the base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
				showLoading(false);
			} else {
				if (finishOnBack) {
					finish();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onPause() {
		// paused is set before super.onPause, and the sound is muted rather than stopped so that
		// onResume can restore it.
		paused = true;
		super.onPause();

		setSoundVolume(false);
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter filter) {
		filter.addAction("NOTIFY_PP_MESSAGE_RECEIVED");
		filter.addAction("NOTIFY_GROUP_CREATED");
	}

	@Override
	public final boolean registerReceiver() {
		return true;
	}

	@Override
	public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
		// Any granted permission marks the contact permission in settings, notifies the main
		// listener and records a BuriedPointDAO entry. The group selector opens whether or not
		// anything was granted.
		if (permissions.containsValue(true)) {
			if (RcsAppContext.instance.getSettingsManager().getSettings() != null) {
				RcsAppContext.instance.getSettingsManager().getSettings().markContactPermissionGranted();
				RcsAppContext.instance.getMainListener().send(new CinMessage((byte) -120));
			}
			BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
					null, 300L, 100L, 1001L, 3001001001L, 0, 1L);
		}

		openGroupSelector();
	}

	@Override
	public final boolean checkUserInfo() {
		return false;
	}

	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 carries the group selector's result. The result code isn't checked, only
		// that data holds a non-empty list, whose ids are passed to CreateGroupActivity with type
		// 4100 and a title built from the user's own display name.
		switch (requestCode) {
			case 2: {
				if (data == null) {
					return;
				}
				ArrayList<ContactItemViewModel> list = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
				ArrayList<Long> selectedList = new ArrayList<>();
				if (list != null && list.size() > 0) {
					for (ContactItemViewModel item : list) {
						selectedList.add(item.id);
					}

					String channelTitle = getString(R.string.fanclub_create_group_title, RcsAppContext.instance.getSelfContact().getDisplayName());
					Intent intent = new Intent(this, CreateGroupActivity.class);
					intent.putExtra("type", 4100);
					intent.putExtra("launch_from_channel", true);
					intent.putExtra("list", selectedList);
					intent.putExtra("name", channelTitle);

					startActivity(intent);
				}
			}
			break;
		}
	}

	public final void openGroupSelector() {
		Intent i = new Intent();
		i.setClass(this, CreateGroupSelectorActivity.class);
		i.putExtra("picker_selection_type", 1);
		// The limit is the service's maximum group size minus one; for example, a maximum of 50
		// allows 49 picks.
		i.putExtra("picker_count_limit", RcsAppContext.instance.getSettingsManager().getServiceSettings().getGroupMaxCount() - 1);
		i.putExtra("picker_contact_type", 0);

		i.putExtra("picker_count_limit", RcsAppContext.instance.getSettingsManager().getServiceSettings().getGroupMaxCount() - 1);
		i.putExtra("picker_hide_normevexAssistant", true);
		i.putExtra("is_show_select_all", true);

		launchActivityForResult(i, 2);
	}

	/**
	 * Opens the share picker with the rank, the score and the public account id; its result comes
	 * back under request code 0x13.
	 */
	public final void openSharePicker(String rank, String score) {
		Intent intent = new Intent(this, RmcShareChannelPikerActivity.class);
		intent.putExtra("CHANNEL_CONTENT_INFO", true);
		intent.putExtra("KBC_RANK", rank);
		intent.putExtra("KBC_SCORE", score);

		intent.putExtra("PUBLIC_ID", publicId);
		launchActivityForResult(intent, 0x13);
	}

	@Override
	public final void onResume() {
		paused = false;
		super.onResume();
		setSoundVolume(resumeSoundEnabled);
	}

	@Override
	public final void onStop() {
		paused = true;
		super.onStop();

		setSoundVolume(false);
	}

	/**
	 * True swaps the web view out for the loading view, and false does the reverse; the error
	 * layout is only re-centred, not shown or hidden.
	 */
	public final void showLoading(boolean isLoading) {
		if (isLoading == true) {
			loadingView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			errorLayout.setHorizontalGravity(Gravity.CENTER);
		} else {
			loadingView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stops a playing player, releases it and always clears the field while swallowing errors, so
	 * it can be called any number of times.
	 */
	public final void releaseMediaPlayer() {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}

				mediaPlayer.release();
			}

		} catch (Exception e) {

		}

		mediaPlayer = null;
	}

	@Override
	public final void onReceive(String action, int code, Bundle args) {
		// While waitingGroupCreated is set, a group-created broadcast with code 1048579 posts a
		// true callback and one with 1048580 posts a false one. Any other code posts nothing but
		// still clears the flag, so only the first such broadcast is answered. All other
		// broadcasts go to the base class.
		if (waitingGroupCreated && "NOTIFY_GROUP_CREATED".equals(action)) {
			if ("NOTIFY_GROUP_CREATED".equals(action)) {
				if (code == 1048579) {
					webView.post(new ChannelsCallbackRunnable(ChannelsWebViewActivity.this, true, 1));
				} else if (code == 1048580) {
					webView.post(new ChannelsCallbackRunnable(ChannelsWebViewActivity.this, false, 1));
				}
			}
			waitingGroupCreated = false;
		} else {
			super.onReceive(action, code, args);
		}
	}
}

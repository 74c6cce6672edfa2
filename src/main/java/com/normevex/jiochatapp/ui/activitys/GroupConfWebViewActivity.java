/*
 * Runs a group conference call inside a WebView and passes native events to the page's JavaScript
 * through javascript: URLs. initData configures the WebView and loads a page built from the domain
 * and token intent extras. If either extra is missing, it hands off to
 * PermissionUtils.openGroupCall and finishes instead. Audio device lists from AudioSwitch,
 * phone-call states, foreground and background changes, and refreshed session data are each pushed
 * to the page while the WebView exists. leaveMeeting is the shared teardown: it logs analytics
 * once, clears the call manager's state, stops the ongoing-call notification service, destroys the
 * WebView and finishes.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.socket.AnalyticsTracker;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.twilio.audioswitch.AudioDevice;
import app.dravino.AudioRouteController;
import app.dravino.CallStateListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.service.LargeConferenceOngoingNotificationService;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.twilio.audioswitch.AudioSwitch;
import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import app.session.CallNotificationHandler;
import app.session.MiniAppBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import util.StringUtils;
import toast.ToastUtils;

/**
 * Implements CallStateListener so phone-call state changes reach notifyPstnCall and the
 * interruption toast.
 */
public class GroupConfWebViewActivity extends BaseActivity implements CallStateListener {

    public WebView webView;
    public String sessionData;
    public String sessionId;
    public String domain;
    /**
     * Stays -1 when the intent has no group_id, and then appears as "-1" in the analytics Group_ID
     * property.
     */
    public long groupId = -1L;
    public String groupName;
    public AudioManager audioManager = null;
    /**
     * Guards the Call_Ended analytics event so it is logged at most once, and keeps
     * setForegroundMode from restarting the notification service after the call is over.
     */
    public boolean callEnded = false;

    public AudioSwitch audioSwitch;
    public AudioRouteController audioRouteController;
    public TextView statusText;
    public TextView subtitleText;

    /**
     * Can run more than once, because finish leads to onDestroy, which calls it again. Later runs
     * skip analytics, repeat the state reset and service stop, and skip the WebView steps once
     * webView is null.
     */
    public final void leaveMeeting() {
        if (!callEnded) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, String> properties = new HashMap<>();
            properties.put("Call_Type", "Group call");
            properties.put("Group_ID", String.valueOf(groupId));
            tracker.logEvent("Call_Ended", properties);
        }
        // Set after the check, so a repeat call does not log a second Call_Ended event.
        callEnded = true;

        // Reset the joined state of the group call
        CallNotificationHandler callManager = RcsAppContext.instance.getCallManager();
        // Clears the shared call manager so other code no longer sees a joined group call or a
        // session.
        callManager.joined = false;
        callManager.session = null;
        startService(new Intent(GroupConfWebViewActivity.this, LargeConferenceOngoingNotificationService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE"));

        // Lets the page end the meeting before the WebView below is destroyed.
        if (webView != null)
            webView.loadUrl("javascript:endMeeting()");

        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            webView.loadUrl("");
            webView.destroy();
            // Once null, every later push (sendAudioDevices, notifyPstnCall, setForegroundMode,
            // onReceive) becomes a no-op.
            webView = null;
        }

        finish();
    }

    /**
     * Collects the device names into a JSON array, then quotes that array's text as a JavaScript
     * string literal. Devices named A and B give setAudioDevices("[\"A\",\"B\"]"), which the page
     * must parse.
     */
    public final void sendAudioDevices(List audioDevices) {
        JSONArray devices = new JSONArray();
        for (AudioDevice device: (List<AudioDevice>) audioDevices) {
            devices.put(device.getName());
        }

        String urlString = "javascript:setAudioDevices(" + JSONObject.quote(devices.toString()) + ")";
        if (urlString != null) {
            if (webView != null) {
                webView.loadUrl(urlString);
            }
        }
    }

    public final void notifyPstnCall(boolean isPstnCallInProgress) {
        if (webView != null) {
            // The boolean is concatenated as a bare literal, giving notifyPSTNCall(true) or
            // notifyPSTNCall(false).
            webView.loadUrl("javascript:notifyPSTNCall(" + isPstnCallInProgress + ")");
        }
    }

    /**
     * Called with true from onResume and false from onPause. Foreground stops the notification
     * service and sends '1'. Background starts it with the group name, unless the call has ended,
     * and sends '0'.
     */
    public final void setForegroundMode(boolean isForeground) {
        String urlString;
        if (isForeground) {
            startService(new Intent(this, LargeConferenceOngoingNotificationService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE"));
            urlString = "javascript:isForegroundModeActive('1')";
        } else {
            if (!callEnded) {
                // Show the ongoing-call notification while the call is still active
                Intent serviceIntent = new Intent(this, LargeConferenceOngoingNotificationService.class);
                serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                serviceIntent.putExtra("ACTIVE_CALL_GROUP_NAME", groupName);
                startService(serviceIntent);
            }
            urlString = "javascript:isForegroundModeActive('0')";
        }
        if (webView != null) {
            webView.loadUrl(urlString);
        }
    }

    @Override public final int getLayoutId() {
        return R.layout.layout_webview;
    }

    @Override public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override public final void findViewById() {
        webView = findViewById(R.id.webview);
        statusText = findViewById(R.id.statusText);
        subtitleText = findViewById(R.id.subtitleText);
    }

    @Override public final void initTitle(NavBarLayout titleLayout) {
        titleLayout.hide();

        if (webView != null) {
            // Uses LOAD_DEFAULT only when the network is available and this state equals 2;
            // otherwise it reads the cache first.
            byte networkType = RcsAppContext.getUtils().state;
            if (NetworkStateMonitor.isNetworkAvailable(this) && networkType == 2) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
    }

    @Override public final void initData(Bundle bundle) {

        // Starts the page at 25 percent zoom.
        webView.setInitialScale(25);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setUseWideViewPort(true);
        // Lets call media play without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        WebView.setWebContentsDebuggingEnabled(false);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Allows third-party cookies for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Exposes WebMessageBridge to page scripts as the global Android object.
        webView.addJavascriptInterface(new WebMessageBridge(this), "Android");

        webView.setWebViewClient(new GroupCallWebViewClient(this));

        String[] requestedPermissions = {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE,
                PermissionRequest.RESOURCE_AUDIO_CAPTURE
        };
        // The chrome client is built with the camera and microphone resource names, so page
        // requests for them can be handled.
        webView.setWebChromeClient(new PermissionWebChromeClient(this, requestedPermissions));

        String token = getIntent().getStringExtra("token");

        sessionData = getIntent().getStringExtra("session_data");
        sessionId = getIntent().getStringExtra("session_id");
        groupName = getIntent().getStringExtra("name");
        groupId = getIntent().getLongExtra("group_id", -1L);
        domain = getIntent().getStringExtra("domain");

        // Both domain and token are required. Domain D and token T load
        // D/jconf/group.html?token=T. Otherwise the call is reopened through openGroupCall with
        // the "Chat" source, and this screen finishes without loading anything.
        if (domain != null && token != null) {
            if (webView != null) {
                webView.loadUrl(domain + "/jconf/group.html?token=" + token);
            }
        } else {
            PermissionUtils.openGroupCall(this, groupId, sessionId, true, groupName, false, "Chat");
            finish();
        }
    }

    @Override public final boolean checkUserInfo() {
        return false;
    }

    @Override public final boolean registerReceiver() {
        return true;
    }

    @Override public final void setBroadcaseFilter(IntentFilter filter) {
        // Subscribes to the three actions that onReceive handles.
        StringUtils.addActions(filter, "com.normevex.jiochatapp.disconnect_large_conf_call", "NOTIFY_NEW_TOKEN", "NOTIFY_GROUP_QUIT");
    }

    /**
     * NOTIFY_NEW_TOKEN with a bundle and callBackCode 1048579 forwards session_data, encoded by
     * MiniAppBridge.encodeBase64, to handleSessionDetails. The disconnect action always leaves the
     * meeting. NOTIFY_GROUP_QUIT leaves only with that same code.
     */
    @Override public final void onReceive(String action, int callBackCode, Bundle bundle) {
        switch (action) {
            case "NOTIFY_NEW_TOKEN":
                if (bundle != null) {
                    if (callBackCode == 1048579) {
                        String urlString = "javascript:handleSessionDetails('" + MiniAppBridge.encodeBase64(bundle.getString("session_data")) + "')";
                        if (webView != null) {
                            webView.loadUrl(urlString);
                        }
                    }
                }
                break;
            case "com.normevex.jiochatapp.disconnect_large_conf_call":
                leaveMeeting();
                break;
            case "NOTIFY_GROUP_QUIT":
                if (callBackCode == 1048579) {
                    leaveMeeting();
                }
                break;
        }
    }

    @Override public final void onPermissionRequestResult(Map<String, Boolean> granted, int requestCode) {
    }

    @Override public final void onBackPressed() {
        // Back sends the task to the background instead of finishing, so the call continues, and
        // onPause then starts the ongoing-call notification.
        moveTaskToBack(true);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so these flags are set before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        audioSwitch = new AudioSwitch(getApplicationContext());

        audioRouteController = new AudioRouteController(this, this, 0);
        // Only below Android S does the controller start listening for phone-call states.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            audioRouteController.startListening();
        }

        // Each device-list change is pushed to the page. The lambda returns null to satisfy
        // AudioSwitch's Unit-returning callback type.
        audioSwitch.start((devices, selectedDevice) -> {
            sendAudioDevices(devices);
            return null;
        });

        super.onCreate(savedInstanceState);
    }

    /**
     * Releases audio routing and restores normal audio mode before the final leaveMeeting, which
     * clears the keep-screen-on flag set in onCreate.
     */
    @Override public final void onDestroy() {
        audioSwitch.stop();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager = null;
        if (webView != null) {
            webView.loadUrl("javascript:endMeeting()");
        }
        audioRouteController.stopListening();
        leaveMeeting();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Flushes pending analytics on every key press before normal key handling.
        AnalyticsTracker.getInstance().flush();
        return super.onKeyDown(keyCode, event);
    }

    @Override public final void onPause() {
        setForegroundMode(false);
        super.onPause();
    }

    @Override public final void onResume() {
        super.onResume();
        setForegroundMode(true);
    }

    @Override public final void onStop() {
        super.onStop();
    }

    @Override public final void onUserLeaveHint() {
        // Flushes analytics when the user leaves for another app, for example with the home
        // button.
        AnalyticsTracker.getInstance().flush();
    }

    // ── CallStateListener: a phone call (ringing, off hook, idle) interrupts the meeting ──

    @Override public final void onCallOffHook() {
        // Going off hook, like ringing, tells the page a phone call is in progress; only
        // onCallIdle sends false.
        notifyPstnCall(true);
        ToastUtils.mediumToast(this, getString(R.string.pstn_interruption_tip));
    }

    @Override public final void onCallIdle() {
        notifyPstnCall(false);
    }

    @Override public final void onCallRinging() {
        notifyPstnCall(true);
        ToastUtils.mediumToast(this, getString(R.string.pstn_interruption_tip));
    }
}

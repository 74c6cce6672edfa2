/*
 * Hosts a full-screen mini app: it loads a local HTML file from the mini app directory into a
 * WebView with JavaScript enabled and a JS interface named "Android". Results go back to the page
 * as "javascript:" URLs loaded through onText. Permission answers, camera and gallery picks, and a
 * pending flag on the MiniAppBridge become calls to handleCameraPopUpResponse,
 * handleLocationPopUpResponse and handleFiles, each with a Base64 argument. Paths from the intent
 * and from onNotice must pass isWithinMiniAppDirectory before they are loaded. onDestroy stops the
 * bridge's GPS updates.
 */
package com.normevex.jiochatapp.ui.activitys.miniapp;

import app.imaging.ImageUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.galsavik.jiowebviewsdk.WebChromeDelegate;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.CameraPreviewActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.GPSTracker;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.session.PublicCallback;
import app.session.MiniAppBridge;

import app.core.RcsAppContext;

import app.miniapp.bridge.MiniAppJsBridge;


public class MiniAppWebViewActivity extends BaseActivity implements PublicCallback {

    public WebView webView;
    /**
     * Created in initData with this activity as both context and callback. It carries the mini app
     * id, the pending location flag and the GPS tracker.
     */
    public MiniAppBridge miniAppBridge;
    public String messageId;

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_miniapp_webview;
    }

    @Override
    public final void findViewById() {
        webView = findViewById(R.id.webview);
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        // The nav bar is hidden and the status bar takes the theme's grey attribute colour. The
        // translucent flag must be cleared first for the colour to show.
        navBar.setVisibility(View.GONE);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ChatTextFormatter.resolveThemeColor(R.attr.grey, MiniAppWebViewActivity
                .this));
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public final void initData(Bundle savedInstanceState) {

        miniAppBridge = new MiniAppBridge(this, this);
        String filePath = getIntent().getStringExtra("WEB_VIEW_LOAD_URL");
        // A null path or one outside the mini app directory yields null, so the WebView is never
        // set up or loaded.
        filePath = isWithinMiniAppDirectory(filePath)
                ? "file://\\" + PathUtils.getDirectoryPath(this, Directory.MINIAPP_FILES) + filePath
                : null;
        // Defaults to -1 when the intent has no mini app id.
        long miniAppId = getIntent().getLongExtra("MINIAPP_ID", -1);
        messageId = getIntent().getStringExtra("MINIAPP_MESSAGE_ID");
        miniAppBridge.miniAppId = miniAppId;

        if (filePath != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath());
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setTextZoom(100);
            WebView.setWebContentsDebuggingEnabled(false);
            // Passing true also clears the disk cache, so files are read fresh each time the
            // activity opens.
            webView.clearCache(true);
            // Pages reach the bridge through the global name "Android", so renaming it breaks
            // every page that calls it.
            webView.addJavascriptInterface(new MiniAppJsBridge(this), "Android");
            webView.setWebChromeClient(new WebChromeDelegate(MiniAppWebViewActivity.this, 5));
            webView.loadUrl(filePath);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and finishes only when there is none. The key is
        // consumed in both cases.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> status, int requestCode) {
        //Check if the permission is given or not and give a callback to MiniApp
        if (requestCode == 0) {
            String js = "";
            // The CAMERA entry is unboxed, so the map must contain it for request code 0.
            if (status.get(android.Manifest.permission.CAMERA)) {
                js = "javascript:handleCameraPopUpResponse('" + MiniAppBridge.encodeBase64(String.valueOf
                        (true)) + "')";
                // On grant the camera screen is opened with request code 89; its result comes back
                // through onRegisterActivityResult.
                Intent intent = new Intent(this, CameraPreviewActivity.class);
                intent.putExtra("MINIAPP_SUPPORT_GALLERY_CAMERA_VIDEO", true);
                launchActivityForResult(intent, 89);
            } else {
                js = "javascript:handleCameraPopUpResponse('" + MiniAppBridge.encodeBase64(String.valueOf
                        (false)) + "')";
            }
            onText(js);
        } else if (requestCode == 1) {
            String js = "";
            // Location counts as granted only if no requested permission was refused. An empty map
            // also counts as granted.
            boolean result = !status.containsValue(false);
            if (result) {
                js = "javascript:handleLocationPopUpResponse('" + MiniAppBridge.encodeBase64(String.valueOf
                        (true)) + "')";
            } else {
                js = "javascript:handleLocationPopUpResponse('" + MiniAppBridge.encodeBase64(String.valueOf
                        (false)) + "')";
            }
            onText(js);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (miniAppBridge != null) {
            GPSTracker tracker = miniAppBridge.gpsTracker;
            if (tracker != null) {
                LocationManager locationManager = tracker.locationManager;
                if (locationManager != null) {
                    locationManager.removeUpdates(tracker);
                }
            }
        }
    }

    @Override
    public final void onText(String js) {
        // This is the single route from native code to the page: each response is a "javascript:"
        // URL loaded into the WebView.
        webView.loadUrl(js);
    }

    @Override
    public final void onNotice(String path) {
        // Paths outside the mini app directory are dropped without telling the page.
        if (!isWithinMiniAppDirectory(path)) {
            return;
        }
        String directory = "file://\\" + PathUtils.getDirectoryPath(this, Directory.MINIAPP_FILES) + path;
        webView.loadUrl(directory);
    }

    private boolean isWithinMiniAppDirectory(String path) {
        if (path == null) {
            return false;
        }
        String directory = String.valueOf(PathUtils.getDirectoryPath(this, Directory.MINIAPP_FILES));
        String filePart = path;
        // Cuts at whichever of '?' or '#' comes first. For "app/index.html#top?x", '#' at 14
        // precedes '?' at 18, leaving "app/index.html".
        int end = filePart.indexOf('?');
        int hash = filePart.indexOf('#');
        if (hash >= 0 && (end < 0 || hash < end)) {
            end = hash;
        }
        if (end >= 0) {
            filePart = filePart.substring(0, end);
        }
        try {
            String base = new File(directory).getCanonicalPath();
            // The path is percent-decoded and backslashes become slashes before canonicalising, so
            // encoded or backslash ".." segments resolve like plain ones.
            String target = new File(directory + Uri.decode(filePart).replace('\\', '/')).getCanonicalPath();
            // Requiring the separator after the base rejects the directory itself and sibling
            // directories whose names merely start with the same text.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalised is rejected.
            return false;
        }
    }

    @Override
    public final void onDone() {
        // The page's closeFullPage: the full-screen mini app closes.
        finish();
    }

    @Override
    public final void onCode(int requestCode) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A pending location grant is reported to the page once, when the activity returns. The
        // flag is then cleared so later resumes do not report it again.
        if (miniAppBridge != null && miniAppBridge.flag) {
            String js = "javascript:handleLocationPopUpResponse('" + MiniAppBridge.encodeBase64(String.valueOf
                    (true)) + "')";
            onText(js);
            miniAppBridge.flag = false;
        }
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            if (data == null) {
                return;
            }
            // Request 11 (document pick) returns its Uri as the intent data. Request 89 (camera)
            // returns it under EXTRA_STREAM.
            if (requestCode == 11) {
                if (data.getData() != null) {
                    uri = data.getData();
                }
            } else if (requestCode == 89) {
                uri = (Uri) data.getParcelableExtra(Intent.EXTRA_STREAM);
            }

            if (uri != null) {
                try {
                    // The bytes are Base64-encoded, and trim drops the trailing newline that
                    // DEFAULT encoding appends. Any failure is swallowed and the page gets no
                    // call.
                    String imgMsg = Base64.encodeToString(ImageUtils.readUriBytes(this, uri, 300000), Base64.DEFAULT)
                            .trim();
                    //When document is selected, send it as message to Mini App
                    String js = "javascript:handleFiles('" + imgMsg + "')";
                    webView.loadUrl(js);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onSessionMessage(RCSSession session, String appId, String notification) {
        // Stores a type 26 notice in the session telling the user to upgrade to handle the
        // request. It is sent onward only when a main listener exists.
        String text = "You have got an " + notification + " request. Please upgrade your app to the latest version to view and respond.";

        MessageBase msg = RcsAppContext.instance.getChatMessageManager()
                .createMessage(session, 26, null, appId, text);

        session.addMessage(msg);
        if (RcsAppContext.instance.getMainListener() != null) {
            int sessionType  = session.getSessionType();
            RcsAppContext.instance.getMainListener().sendPacket(
                    session.getSessionKey(), sessionType, msg.getMessageId(), null);
        }
    }
}

/*
 * One WebChromeClient shared by several web-view screens: mode picks the screen's behaviour, and
 * target holds that screen and is cast in each branch. Modes 1 to 4 drive the channels,
 * full-screen, public and generic web-view activities; each shows load progress in its progress
 * bar and copies page titles into its nav bar. Modes 0 and 5 grant geolocation without a prompt,
 * and mode 0 also grants every resource a page requests. Other callbacks and modes keep the
 * platform defaults, and onJsAlert is the same for every mode.
 */
package com.galsavik.jiowebviewsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.ChannelsWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.FullScreenWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.WebViewActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import android.view.View;

public final class WebChromeDelegate extends WebChromeClient {
    /**
     * Fixed at construction. 1 to 4 expect target to be the matching activity type; 0 and 5 never
     * touch target.
     */
    public final int mode;
    /**
     * Screen this client serves; each branch casts it to the activity type for its mode.
     */
    public final Object target;

    @Override // android.webkit.WebChromeClient
    public final Bitmap getDefaultVideoPoster() {
        switch (this.mode) {
            case 0:
                return super.getDefaultVideoPoster();
            case 1:
                return super.getDefaultVideoPoster();
            case 2:
                return super.getDefaultVideoPoster();
            case 3:
                // Only mode 3 supplies a fallback poster. When the platform returns null, a bitmap
                // is decoded from a drawable resource using the public activity's resources.
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(((PublicWebViewActivity) this.target).getResources(), 2131231640);
                }
                return super.getDefaultVideoPoster();
            case 4:
                return super.getDefaultVideoPoster();
            default:
                return super.getDefaultVideoPoster();
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        switch (this.mode) {
            case 0:
                // Allows geolocation for this origin with retain false, so the grant is not
                // remembered and the prompt callback runs again next time.
                callback.invoke(origin, true, false);
                return;
            case 1:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
            case 2:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
            case 3:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
            case 4:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
            case 5:
                // Mode 5 grants geolocation the same way as mode 0, but unlike mode 0 it keeps the
                // default handling for other permission requests.
                callback.invoke(origin, true, false);
                return;
            default:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        switch (this.mode) {
            case 0:
                // Every mode defers to the platform alert handling.
                return super.onJsAlert(view, url, message, result);
            case 1:
                return super.onJsAlert(view, url, message, result);
            case 2:
                return super.onJsAlert(view, url, message, result);
            case 3:
                return super.onJsAlert(view, url, message, result);
            case 4:
                return super.onJsAlert(view, url, message, result);
            default:
                return super.onJsAlert(view, url, message, result);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(PermissionRequest request) {
        switch (this.mode) {
            case 0:
                // Grants exactly the set of resources the page asked for, for example camera and
                // microphone together, with no user prompt.
                request.grant(request.getResources());
                return;
            case 1:
                super.onPermissionRequest(request);
                return;
            case 2:
                super.onPermissionRequest(request);
                return;
            case 3:
                super.onPermissionRequest(request);
                return;
            case 4:
                super.onPermissionRequest(request);
                return;
            default:
                super.onPermissionRequest(request);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int progress) {
        switch (this.mode) {
            case 1:
                ChannelsWebViewActivity channelsWebViewActivity = (ChannelsWebViewActivity) this.target;
                if (channelsWebViewActivity.progressBar != null) {
                    // Below 100, the bar is shown if it was hidden and set to the value. At 100,
                    // it is hidden after any pending image unblocking.
                    if (progress < 100) {
                        if (channelsWebViewActivity.progressBar.getVisibility() == View.GONE) {
                            channelsWebViewActivity.progressBar.setVisibility(View.VISIBLE);
                        }
                        channelsWebViewActivity.progressBar.setProgress(progress);
                    } else {
                        // The flag is cleared the first time progress reaches 100, and network
                        // image loading is switched back on, so this runs once each time the flag
                        // is set.
                        if (channelsWebViewActivity.wideViewPortEnabled) {
                            channelsWebViewActivity.wideViewPortEnabled = false;
                            channelsWebViewActivity.webSettings.setBlockNetworkImage(false);
                        }
                        channelsWebViewActivity.progressBar.setVisibility(View.GONE);
                    }
                }
                // Each progress branch updates its own bar first and then calls the default
                // implementation.
                super.onProgressChanged(view, progress);
                return;
            case 2:
                FullScreenWebViewActivity fullScreenWebViewActivity = (FullScreenWebViewActivity) this.target;
                if (fullScreenWebViewActivity.progressBar != null) {
                    // Modes 2 and 3 hide the bar only at exactly 100 and never touch image
                    // blocking, unlike modes 1 and 4.
                    if (progress == 100) {
                        fullScreenWebViewActivity.progressBar.setVisibility(View.GONE);
                    } else {
                        if (fullScreenWebViewActivity.progressBar.getVisibility() == View.GONE) {
                            fullScreenWebViewActivity.progressBar.setVisibility(View.VISIBLE);
                        }
                        fullScreenWebViewActivity.progressBar.setProgress(progress);
                    }
                }
                super.onProgressChanged(view, progress);
                return;
            case 3:
                PublicWebViewActivity publicWebViewActivity = (PublicWebViewActivity) this.target;
                if (publicWebViewActivity.progressBar != null) {
                    // Same handling as mode 2, but applied to the public web-view activity's bar.
                    if (progress == 100) {
                        publicWebViewActivity.progressBar.setVisibility(View.GONE);
                    } else {
                        if (publicWebViewActivity.progressBar.getVisibility() == View.GONE) {
                            publicWebViewActivity.progressBar.setVisibility(View.VISIBLE);
                        }
                        publicWebViewActivity.progressBar.setProgress(progress);
                    }
                }
                super.onProgressChanged(view, progress);
                return;
            case 4:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                if (webViewActivity.progressBar != null) {
                    if (progress < 100) {
                        if (webViewActivity.progressBar.getVisibility() == View.GONE) {
                            webViewActivity.progressBar.setVisibility(View.VISIBLE);
                        }
                        webViewActivity.progressBar.setProgress(progress);
                    } else {
                        // Same once-only unblocking as mode 1, using the generic activity's own
                        // flag and settings.
                        if (webViewActivity.imageBlockingEnabled) {
                            webViewActivity.imageBlockingEnabled = false;
                            webViewActivity.webSettings.setBlockNetworkImage(false);
                        }
                        webViewActivity.progressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, progress);
                return;
            default:
                super.onProgressChanged(view, progress);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView view, String title) {
        switch (this.mode) {
            case 1:
                super.onReceivedTitle(view, title);
                ChannelsWebViewActivity channelsWebViewActivity = (ChannelsWebViewActivity) this.target;
                // The title is stored on the activity before the nav bar check, so it is kept even
                // while the nav bar is null.
                channelsWebViewActivity.titleText = title;
                NavBarLayout navBarLayout = channelsWebViewActivity.navBarLayout;
                if (navBarLayout != null) {
                    navBarLayout.setTitleText(title);
                    return;
                }
                return;
            case 2:
                super.onReceivedTitle(view, title);
                NavBarLayout navBarLayout2 = ((FullScreenWebViewActivity) this.target).navBarLayout;
                if (navBarLayout2 != null) {
                    navBarLayout2.setTitleText(title);
                    return;
                }
                return;
            case 3:
                super.onReceivedTitle(view, title);
                // Only mode 3 turns a null title into an empty string before using it.
                if (title == null) {
                    title = "";
                }
                PublicWebViewActivity publicWebViewActivity = (PublicWebViewActivity) this.target;
                NavBarLayout navBarLayout3 = publicWebViewActivity.navBarLayout;
                if (navBarLayout3 != null) {
                    // Pages opened from a public account card always show the fixed
                    // interactive-message title and ignore the page's own title.
                    if (publicWebViewActivity.fromPublicAccountCard) {
                        navBarLayout3.setTitleRes(R.string.interactive_message);
                        return;
                    } else {
                        navBarLayout3.setTitleText(title);
                        return;
                    }
                }
                return;
            case 4:
                super.onReceivedTitle(view, title);
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                // Mode 4 also keeps the title on the activity, in pageTitle, whether or not a nav
                // bar exists.
                webViewActivity.pageTitle = title;
                NavBarLayout navBarLayout4 = webViewActivity.navBarLayout;
                if (navBarLayout4 != null) {
                    navBarLayout4.setTitleText(title);
                    return;
                }
                return;
            default:
                super.onReceivedTitle(view, title);
                return;
        }
    }

    /**
     * Takes target first and mode second, the reverse of ResponseCallback's first constructor.
     */
    public WebChromeDelegate(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }
}

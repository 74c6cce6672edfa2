/*
 * Shows a channel page, taken from the common settings, in a WebView with back, forward and
 * refresh buttons and an empty view. createView configures the WebView and wires the buttons, and
 * initTitle must run after it. initTitle sets the title and nav-bar listener, picks the cache mode
 * from the connection state, shows the empty view when no URL is set, then loads the URL. onResume
 * and onPause resume or pause WebView timers and call the WebView's own onResume or onPause by
 * reflection, and onDestroy stops, clears and destroys the WebView.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.R;

public class WebViewFragment extends BaseFragment
  implements View.OnClickListener
{
  public static final String CHANNELS_TYPE = "channels";
  public static final String CHANNELS_TYPE_OPEN = "open";
  public static final String CHANNELS_TYPE_CLOSE = "close";
  String mMainurl;
  WebView mWebView;
  ProgressBar mProgressbar;
  NavBarLayout mNavBarLayout;
  private View emptyLayout;
  private ImageView mBackBtn;
  private ImageView mForwardBtn;
  private ImageView mRefreshBtn;
  private ImageView emptyIcon;
  Dialog mSSLDialog;

  public void createView(LayoutInflater inflater, ViewGroup parent, View contentView, Bundle savedInstanceState)
  {
    mProgressbar = ((ProgressBar)contentView.findViewById(R.id.progressbar));
    mWebView = ((WebView)contentView.findViewById(R.id.web_view));
    mBackBtn = ((ImageView)contentView.findViewById(R.id.back_btn));
    mForwardBtn = ((ImageView)contentView.findViewById(R.id.multiple_progress_layout));
    mRefreshBtn = ((ImageView)contentView.findViewById(R.id.refresh_btn));
    emptyLayout = contentView.findViewById(R.id.multiple_failed_text);
    emptyIcon = ((ImageView)contentView.findViewById(R.id.main_image_view));
    emptyIcon.setBackgroundResource(2131232881);
    mBackBtn.setOnClickListener(this);
    mForwardBtn.setOnClickListener(this);
    mRefreshBtn.setOnClickListener(this);

    initWebView();
  }

  public void initTitle(NavBarLayout navBarLayout)
  {
    mNavBarLayout = navBarLayout;
    navBarLayout.setTitleRes(2131755865);
    navBarLayout.setNavBarMenuListener(new WebViewNavBarMenuListener(this));
    mMainurl = RcsAppContext.instance.getSettingsManager().getCommonSetting().getChannelUrl();
    // Online uses cache mode -1, WebSettings.LOAD_DEFAULT; offline uses 1,
    // LOAD_CACHE_ELSE_NETWORK, so cached pages can still load without a network.
    if (isConnected())
      mWebView.getSettings().setCacheMode(-1);
    else {
      mWebView.getSettings().setCacheMode(1);
    }
    if (mMainurl == null) {
      mProgressbar.setVisibility(View.GONE);
      showEmptyView(true);
    } else {
      showEmptyView(false);
    }
    mWebView.loadUrl(mMainurl);
  }

  public void onClick(View v)
  {
    // Clicks that ChatTextFormatter.isFastClick reports as too quick are dropped.
    if (ChatTextFormatter.isFastClick()) {
      return;
    }
    // Each button hides the empty view only when its action can run, so refresh while offline
    // leaves the current view as it is.
    switch (v.getId()) {
    case R.id.back_btn:
      if (mWebView.canGoBack()) {
        showEmptyView(false);
        mWebView.goBack();
      }
      break;
    case R.id.multiple_progress_layout:
      if (mWebView.canGoForward()) {
        showEmptyView(false);
        mWebView.goForward();
      }
      break;
    case R.id.refresh_btn:
      if (isConnected()) {
        showEmptyView(false);
        mWebView.reload();
      }

      break;
    }
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (mWebView != null) {
      // pauseTimers acts on every WebView in the process, so the timers are resumed here before
      // this WebView is stopped and destroyed.
      mWebView.resumeTimers();
      callHiddenWebViewMethod("onResume");
      mWebView.stopLoading();
      mWebView.clearCache(true);
      mWebView.loadUrl("");
      mWebView.destroy();
      mWebView = null;
    }

    if (emptyIcon != null) {
      // The drawing cache is switched on only to obtain its bitmap and recycle it, then switched
      // off again.
      emptyIcon.setDrawingCacheEnabled(true);
      Bitmap bm = emptyIcon.getDrawingCache();
      if ((bm != null) && (!bm.isRecycled()))
        bm.recycle();
      emptyIcon.setDrawingCacheEnabled(false);
      emptyIcon = null;
    }
  }

  @SuppressLint({"NewApi"})
  public void onResume() {
    super.onResume();
    mWebView.resumeTimers();
    callHiddenWebViewMethod("onResume");
  }

  @SuppressLint({"NewApi"})
  public void onPause() {
    super.onPause();
    mWebView.pauseTimers();
    callHiddenWebViewMethod("onPause");
  }

  /**
   * Calls a public no-argument WebView method by name; any reflection failure is caught and
   * ignored, so a missing method does nothing.
   */
  private void callHiddenWebViewMethod(String name) {
    try {
      WebView.class.getMethod(name, new Class[0]).invoke(mWebView, new Object[0]);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * True only when the platform reports a usable network and the app's network monitor reports
   * state 2; if either check fails, the page counts as offline.
   */
  final boolean isConnected()
  {
    int state = RcsAppContext.getNetworkMonitor().getNetworkState();
    boolean isConnectedBefore = NetworkState.isNetworkAvailable(getActivity());
    return (isConnectedBefore) && (state == 2);
  }

  /**
   * After each call, exactly one of the empty layout and the WebView is visible.
   */
  final void showEmptyView(boolean isShow) {
    if (isShow) {
      emptyLayout.setVisibility(View.VISIBLE);
      mWebView.setVisibility(View.GONE);
    } else {
      emptyLayout.setVisibility(View.GONE);
      mWebView.setVisibility(View.VISIBLE);
    }
  }

  @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
  private void initWebView() {
    // Starts at 25 percent scale; wide viewport and overview mode then let the page fit the screen
    // width.
    mWebView.setInitialScale(25);
    WebSettings settings = mWebView.getSettings();
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setUseWideViewPort(true);
    settings.setDomStorageEnabled(true);
    settings.setJavaScriptEnabled(true);
    // The SDK checks keep these setters off versions below 17 for gesture-free media playback, and
    // below 16 for the file-URL access flags.
    if (Build.VERSION.SDK_INT >= 17) {
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    if (Build.VERSION.SDK_INT >= 16) {
      settings.setAllowUniversalAccessFromFileURLs(false);
      settings.setAllowFileAccessFromFileURLs(false);
    }
    settings.setLoadWithOverviewMode(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setTextSize(WebSettings.TextSize.NORMAL);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

    // Each client and the download listener is handed this fragment.
    mWebView.setWebChromeClient(new ChannelWebChromeClient(this));
    mWebView.setWebViewClient(new ChannelWebViewClient(this));
    mWebView.setDownloadListener(new ChannelDownloadListener(this));

    WebView.setWebContentsDebuggingEnabled(false);
  }

  public int getLayoutId()
  {
    return R.layout.activity_register;
  }

  protected boolean registerReceiver() {
    return false;
  }
  protected void setBroadcaseFilter(IntentFilter filter) {
  }
  public void onReceive(String action, int type, Bundle extra) {
  }
  public void init(Bundle savedInstanceState) {
  }
}

/*
 * Shows the page named by the "content" extra full screen in a WebView, with back, forward and
 * reload buttons. onCreate removes the title bar and sets the fullscreen flag. initData configures
 * the WebView, and onResume loads the page only when the network monitor reports a usable
 * connection. onPause and onResume pause and resume the WebView's timers and lifecycle. onDestroy
 * stops and destroys the WebView and recycles the close button's drawing cache.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.core.RcsAppContext;
import app.config2.NetworkStateMonitor;

import com.galsavik.jiowebviewsdk.WebChromeDelegate;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;
import com.normevex.jiochatapp.R;

public class FullScreenWebViewActivity extends BaseActivity
  implements View.OnClickListener
{
  public static final int DEFAULT_VALUE = 0;
  public ProgressBar progressBar;
  public WebView webView;
  public ImageView backButton;
  public ImageView forwardButton;
  public ImageView reloadButton;
  public ImageView closeButton;
  public View emptyView;
  public Dialog dialog;

  /**
   * Calls a public no-argument WebView method by name through reflection. Any failure, such as a
   * missing method, is swallowed, so callers get no signal.
   */
  public final void callWebViewMethod(String paramString)
  {
    try
    {
      WebView.class.getMethod(paramString).invoke(webView);
    }
    catch (Exception localException)
    {
      // Reflection failures are ignored
    }
  }

  /**
   * Passing true shows the empty view in place of the page; passing false does the reverse.
   */
  public final void toggleContentVisibility(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      emptyView.setVisibility(View.VISIBLE);
      webView.setVisibility(View.GONE);
    }
    else
    {
      emptyView.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void findViewById()
  {
    ProgressBar localProgressBar = findViewById(R.id.local_progress_bar);
    progressBar = localProgressBar;
    WebView localWebView = findViewById(R.id.local_web_view);
    webView = localWebView;
    ImageView localImageView = findViewById(R.id.local_image_view);
    backButton = localImageView;
    localImageView = findViewById(2131366329);
    forwardButton = localImageView;
    localImageView = findViewById(2131366334);
    reloadButton = localImageView;
    // 8 is View.GONE.
    int i = 8;
    findViewById(2131366326).setVisibility(i);
    emptyView = findViewById(R.id.empty_view);
    localImageView = findViewById(2131366327);
    closeButton = localImageView;
    int j = 2131231061;
    localImageView.setBackgroundResource(j);
    backButton.setOnClickListener(this);
    forwardButton.setOnClickListener(this);
    reloadButton.setOnClickListener(this);
  }

  @Override
  public final boolean checkUserInfo()
  {
    return false;
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.activity_web_view;
  }

  @Override
  public final void initData(Bundle paramBundle)
  {
    WebView localWebView = webView;
    // A 25 percent initial scale combined with wide-viewport and overview mode fits the page to
    // the screen width.
    localWebView.setInitialScale(25);
    WebSettings localObject = webView.getSettings();
    localObject.setSupportZoom(false);
    localObject.setJavaScriptEnabled(true);
    localObject.setMediaPlaybackRequiresUserGesture(false);
    localObject.setDomStorageEnabled(true);
    localObject.setUseWideViewPort(true);
    localObject.setLoadWithOverviewMode(true);
    localObject.setLoadsImagesAutomatically(true);
    localObject.setTextSize(WebSettings.TextSize.NORMAL);
    WebSettings.LayoutAlgorithm localLayoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
    localObject.setLayoutAlgorithm(localLayoutAlgorithm);
    webView.setWebChromeClient(new WebChromeDelegate(this, 2));
    webView.setWebViewClient(new com.clevertap.android.sdk.inapp.WebScreenClient(this, 3));
    webView.setDownloadListener(new FileDownloadListener(this, 1));
    WebView.setWebContentsDebuggingEnabled(false);
  }

  @Override
  public final void initTitle(NavBarLayout paramNavBarLayout)
  {
    paramNavBarLayout.hide();
  }

  /**
   * Dispatches on the clicked view's id; clicks on views other than the three buttons are ignored.
   */
  @Override
  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    int k = R.id.local_image_view;
    if (i == k)
    {
      webView.goBack();
    }
    else
    {
      k = 2131366329;
      if (i == k)
      {
        webView.goForward();
      }
      else
      {
        k = 2131366334;
        if (i == k)
        {
          webView.reload();
        }
      }
    }
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN. Window features must be requested before
    // content is added, so this runs ahead of super.onCreate.
    requestWindowFeature(1);
    Window localWindow = getWindow();
    int i = 1024;
    localWindow.setFlags(i, i);
    super.onCreate(paramBundle);
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    WebView localObject = webView;
    if (localObject != null)
    {
      // pauseTimers acts on every WebView in the process, so timers paused in onPause are resumed
      // before this WebView is torn down.
      localObject.resumeTimers();
      callWebViewMethod("onResume");
      webView.stopLoading();
      webView.clearCache(true);
      webView.loadUrl("");
      webView.destroy();
      webView = null;
    }
    View localView = closeButton;
    if (localView != null)
    {
      localView.setDrawingCacheEnabled(true);
      Bitmap localBitmap = closeButton.getDrawingCache();
      if (localBitmap != null)
      {
        boolean bool2 = localBitmap.isRecycled();
        if (!bool2)
          localBitmap.recycle();
      }
      closeButton.setDrawingCacheEnabled(false);
      closeButton = null;
    }
  }

  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    int i = 4;
    // Key 4 is the Back key. It walks the page history first and falls through to the default
    // handling only when there is no history left.
    if (paramInt == i)
    {
      boolean bool = webView.canGoBack();
      if (bool)
      {
        WebView localWebView = webView;
        localWebView.goBack();
        return true;
      }
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    webView.pauseTimers();
    callWebViewMethod("onPause");
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    webView.resumeTimers();
    callWebViewMethod("onResume");
    byte state = RcsAppContext.getNetworkMonitor().state;
    // The page is loaded only when the network is available and the monitor's state is 2. In every
    // other case the empty view is shown and the progress bar is hidden.
    if ((NetworkStateMonitor.isNetworkAvailable(this)) && (state == 2))
    {
      String localObject = getIntent().getStringExtra("content");
      if (localObject == null)
      {
        progressBar.setVisibility(View.GONE);
      }
      boolean bool = TextUtils.isEmpty(localObject);
      // An empty or missing "content" shows the empty view.
      toggleContentVisibility(bool);
      // The load happens only while the WebView has no URL, so returning to the activity does not
      // reload the page.
      if (webView.getUrl() == null)
        webView.loadUrl(localObject);
    }
    else
    {
      toggleContentVisibility(true);
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onPermissionRequestResult(Map paramMap, int paramInt)
  {
  }

  @Override
  public final void onRegisterActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
  }

  @Override
  public final boolean registerReceiver()
  {
    return false;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter paramIntentFilter)
  {
  }
}

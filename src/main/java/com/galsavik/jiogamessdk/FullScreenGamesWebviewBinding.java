/*
 * Binds the full-screen web view layout. inflate builds the view tree, finds the animation view
 * and the web view by id, and wraps them together with the root LinearLayout. If a child is
 * missing, it throws NullPointerException naming that id's resource name.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class FullScreenGamesWebviewBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final LottieAnimationView lottieAnimationView;

  public final WebView webView;

  public FullScreenGamesWebviewBinding(LinearLayout rootView,
      LottieAnimationView lottieAnimationView, WebView webView) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
    this.webView = webView;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout so callers need no cast.
   */
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FullScreenGamesWebviewBinding inflate(LayoutInflater inflater) {
    // The layout is inflated with no parent, so the caller must add getRoot to a container itself.
    // The root must be a LinearLayout, or the cast below throws ClassCastException.
    View rootView = inflater.inflate(R.layout.activity_full_screen_games_webview, null, false);
    int id;
    // each required child is looked up by id; the first missing one ends in the exception below
    missingId: {
      id = R.id.lottieAnimation_webView;
      LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FullScreenGamesWebviewBinding((LinearLayout) rootView, lottieAnimationView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

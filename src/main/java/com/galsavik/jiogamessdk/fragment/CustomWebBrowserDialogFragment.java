/*
 * Dialog that shows a web page in a WebView with close and back buttons. setValue stores the URL
 * before showing. onCreateView builds the binding from three required child views. onViewCreated
 * logs the URL, sets a WebBrowserViewClient, enables JavaScript and DOM storage, sets the cache
 * mode and loads the page, but only while an activity is attached. The webView field keeps the
 * view for the back handler, which steps through page history before closing the dialog.
 */
package com.galsavik.jiogamessdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import androidx.viewbinding.ViewBindings;
import com.galsavik.jiogamessdk.R;
import com.galsavik.jiogamessdk.WebBrowserDialogBinding;
import com.galsavik.jiogamessdk.utils.Utils;

import kotlin.jvm.internal.Intrinsics;


public final class CustomWebBrowserDialogFragment extends DialogFragment {
   private WebBrowserDialogBinding _binding;
   /**
    * Starts empty, and loadUrl uses whatever setValue last stored, so the URL must be set before
    * the view is created.
    */
   private String mUrl;
   /**
    * Copied from the binding in onViewCreated and null until then. onBackOrCloseClicked checks it
    * for null.
    */
   private WebView webView;
   private final String TAG;
   public static final int $stable = 8;

   /**
    * Valid only after onCreateView has built the binding, otherwise the null check fails.
    */
   private final WebBrowserDialogBinding getBinding() {
      WebBrowserDialogBinding binding = this._binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   public CustomWebBrowserDialogFragment() {
      this.TAG = "CustomWebBrowserDialogFragment";
      this.mUrl = "";
   }

   public final WebView getWebView() {
      return this.webView;
   }

   public final void setWebView(WebView webView) {
      this.webView = webView;
   }

   public final String getTAG() {
      return this.TAG;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without attaching. The root is later cast to LinearLayout, so the layout's root
      // must be one.
      View view = inflater.inflate(R.layout.fragment_custom_web_browser, container, false);
      // id holds the view being looked up, so a missing one can be reported
      int id = R.id.imageViewBack;
      ImageView imageViewBack = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageViewBack != null) {
         id = R.id.imageViewClose;
         ImageView imageViewClose = (ImageView) ViewBindings.findChildViewById(view, id);
         if (imageViewClose != null) {
            id = R.id.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
            if (webView != null) {
               this._binding = new WebBrowserDialogBinding((LinearLayout) view, imageViewBack, imageViewClose, webView);
               LinearLayout root = this.getBinding().root;
               return root;
            }
         }
      }

      // id names the first view whose lookup returned null.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @SuppressLint({"SetJavaScriptEnabled"})
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Utils.Companion companion = Utils.Companion;
      // The full URL is written to the log before the page is loaded.
      companion.log(1, "CustomWebBrowserDialogFragment.kt", "the game url " + this.mUrl);
      this.webView = this.getBinding().webView;
      // Without an attached activity nothing is configured or loaded, though the button listeners
      // below are still set.
      if (this.getActivity() != null) {
         WebView webView = this.webView;
         if (webView != null) {
            // The client is set before loadUrl, so it already handles the first page load.
            webView.setWebViewClient(new WebBrowserViewClient(this));
         }

         WebView settingsWebView = this.webView;
         // settings is null only when webView is null, and then the three settings calls below are
         // all skipped.
         WebSettings settings = settingsWebView != null ? settingsWebView.getSettings() : null;
         if (settings != null) {
            settings.setJavaScriptEnabled(true);
         }

         if (settings != null) {
            settings.setDomStorageEnabled(true);
         }

         if (settings != null) {
            settings.setCacheMode(2);
         }

         WebView loadingWebView = this.webView;
         if (loadingWebView != null) {
            // Loads the URL stored by setValue, which is empty if setValue was never called.
            loadingWebView.loadUrl(this.mUrl);
         }
      }

      // Index 0 closes the dialog. Index 1 goes back a page, or closes when there is no history.
      this.getBinding().imageViewClose.setOnClickListener(new WebBrowserClickListener(this, 0));
      this.getBinding().imageViewBack.setOnClickListener(new WebBrowserClickListener(this, 1));
   }

   @Override
   public int getTheme() {
      return R.style.DialogTheme;
   }

   public final void setValue(String url) {
      this.mUrl = url;
   }

   /**
    * The commit allows state loss, so a late show does not throw. Container id 0 adds the fragment
    * without a parent view, and failures are printed and swallowed.
    */
   @Override
   public void show(FragmentManager manager, String tag) {
      try {
         FragmentTransaction transaction = manager.beginTransaction();
         transaction.add(0, this, tag);
         transaction.commitAllowingStateLoss();
      } catch (Exception it) {
         it.printStackTrace();
      }

   }

   public static void onCloseClicked(CustomWebBrowserDialogFragment fragment, View view) {
      fragment.dismiss();
   }

   // Steps back in the page history, or closes the dialog when there is none
   public static void onBackOrCloseClicked(CustomWebBrowserDialogFragment fragment, View view) {
      WebView webView = fragment.webView;
      if (webView != null && webView.canGoBack()) {
         WebView currentWebView = fragment.webView;
         // canGoBack was true, so goBack moves the same WebView to the previous page instead of
         // closing.
         Intrinsics.checkNotNull(currentWebView);
         currentWebView.goBack();
      } else {
         fragment.dismiss();
      }

   }
}

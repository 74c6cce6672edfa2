/*
 * Shows a forwarded message's web page in a WebView and lets the user send that message on to a
 * chosen contact or group. initData reads the message and an optional token from the intent, sets
 * up the WebView, and rewrites the URL before loading it: it adds a scheme if needed, replaces any
 * uid parameter with the signed-in user's id, and appends the token. When a result with request
 * code 1 returns a selection, onRegisterActivityResult cuts the uid off the message's stored URL
 * and builds a confirmation dialog from the message's title, description and thumbnail. It hands
 * the target id and group flag to PublicWebViewArgs. onPause and onResume pause and resume the
 * WebView's timers, and finish hides the WebView and posts a delayed task.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.imaging.ImageUtils;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clevertap.android.sdk.inapp.WebScreenClient;
import com.galsavik.jiowebviewsdk.WebChromeDelegate;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.DialogHolder;
import app.core.DispatchTask;
import app.core.RcsAppContext;
import app.ui.contactcard.ActionClickListener;
import androidx.appcompat.app.c_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class PublicWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the index into split results, so it always picks the piece before the matched uid
     * marker.
     */
    public static final int INITIAL_VALUE = 0;

    public WebView webView;
    public ProgressBar progressBar;
    public View rootView;

    /**
     * Bound to the main looper, so the task that finish posts runs on the UI thread even after the
     * activity starts finishing.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read from the PUBLIC_FORWARD_MESSAGE extra; its URL is what gets loaded, and the same object
     * is edited and shared from onRegisterActivityResult.
     */
    public MessageForward forward;

    public boolean fromPublicAccountCard = false;
    public Dialog dialog;

    public PublicWebViewActivity() {
    }

    /**
     * Returns false, and setBroadcaseFilter below adds no actions.
     */
    @Override
    public boolean registerReceiver() {
        return false;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter intentFilter) {
    }

    // Calls a no-argument WebView method by name, ignoring any failure.
    public void invokeWebViewMethod(String methodName) {
        // getMethod only finds public no-argument methods; any lookup or invocation exception is
        // swallowed, so an absent method makes the call a no-op.
        try {
            Method m = WebView.class.getMethod(methodName);
            m.invoke(webView);
        } catch (Exception e) {
        }
    }

    @Override
    public void findViewById() {
        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.web);
        rootView = (findViewById(R.id.root_view));
    }

    @Override
    public void finish() {
        // Re-enables built-in zoom and hides the WebView before super.finish, then schedules
        // DispatchTask kind 7 after the platform's zoom-controls timeout.
        if (webView != null) {
            WebSettings set = webView.getSettings();
            set.setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            long delay = ViewConfiguration.getZoomControlsTimeout();
            handler.postDelayed(new DispatchTask(this, 7), delay);
        }

        super.finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stays null unless the intent carries NGINX_TOKEN, and in that case no token parameter is
        // appended below.
        String token = null;
        if (getIntent().getExtras().containsKey("NGINX_TOKEN")) {
            token = getIntent().getStringExtra("NGINX_TOKEN");
        }

        forward = (MessageForward) getIntent().getSerializableExtra("PUBLIC_FORWARD_MESSAGE");
        fromPublicAccountCard = getIntent().getBooleanExtra("IS_FROM_PUBLIC_ACCOUNT_CARD_ACTIVITY", false);

        // A 25 percent starting scale, together with wide viewport and overview mode, lets a wide
        // page first appear zoomed out to fit.
        webView.setInitialScale(25);
        WebSettings set = webView.getSettings();
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);
        set.setDisplayZoomControls(false);
        set.setUseWideViewPort(true);
        set.setDomStorageEnabled(true);
        set.setJavaScriptEnabled(true);
        set.setMediaPlaybackRequiresUserGesture(false);
        set.setLoadWithOverviewMode(true);
        set.setLoadsImagesAutomatically(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebChromeClient(new WebChromeDelegate(this, 3));
        webView.setWebViewClient(new WebScreenClient(this, 6));
        webView.setDownloadListener(new FileDownloadListener(this, 2));
        // This is a static setting, so it turns off remote debugging for every WebView in the
        // process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);

        // With no forwarded message, nothing is loaded and the WebView stays blank.
        if (forward != null) {
            String url = forward.getUrl();

            if (!URLUtil.isNetworkUrl(url)) {
                url = "http://" + url;
            }

            if (url != null) {
                if (url.contains("&uid")) {
                    url = url.split("\\&uid")[INITIAL_VALUE];
                } else if (url.contains("?uid")) {
                    url = url.split("\\?uid")[INITIAL_VALUE];
                }

                if (RcsAppContext.instance != null && RcsAppContext.instance.getSelfContact() != null) {
                    if (url.contains("?")) {
                        url = url + "&uid=" + RcsAppContext.instance.getSelfContact().getUserId();
                    } else {
                        url = url + "?uid=" + RcsAppContext.instance.getSelfContact().getUserId();
                    }
                }
            }

            // The token is always joined with "&", so it lands after the uid parameter added just
            // above.
            if (token != null) {
                url = url + "&token=" + token;
            }

            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_activity;
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setButtonIcon(R.drawable.chat_edit_normal, new c_2(this, 14));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key: back first walks the WebView's history, and only leaves the
        // screen once there is none.
        if (keyCode == 4 && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on all WebViews in the process; the reflective onPause call then pauses
        // this one.
        webView.pauseTimers();
        this.invokeWebViewMethod("onPause");
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> permissionMap, int requestCode) {
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and only with RESULT_OK and a non-empty "data" list;
        // only the first selected entry is used.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<ContactItemViewModel> contactListViewModelList = (ArrayList) data.getSerializableExtra("data");
                    if (contactListViewModelList != null && contactListViewModelList.size() > 0) {
                        boolean isGroup = false;
                        long toId = 0;
                        ContactItemViewModel model = contactListViewModelList.get(0);
                        // modelType 1 marks a group, whose id is used directly. Any other entry is
                        // resolved through the session manager to a user id, which stays 0 when no
                        // contact is found.
                        if (model.modelType == 1) {
                            toId = model.id;
                            isGroup = true;
                        } else {
                            TContact tContact = RcsAppContext.instance.getSessionManager().findContact(model.contactId);
                            if (tContact != null) {
                                toId = tContact.getUserId();
                            }

                            isGroup = false;
                        }

                        // Before the dialog is shown, the message is set to type 15.
                        forward.setType(15);
                        String url = forward.getUrl();
                        String tmpUrl;
                        // Works on the message's own URL, not on the rewritten one that was
                        // loaded, and makes the same uid cut as initData. originalUrl takes the
                        // cut URL only when it was empty, and a URL without a uid is left
                        // unchanged.
                        if (url.contains("&uid")) {
                            tmpUrl = url.split("\\&uid")[INITIAL_VALUE];
                            forward.setUrl(tmpUrl);
                            if (TextUtils.isEmpty(forward.getOriginalUrl())) {
                                forward.setOriginalUrl(tmpUrl);
                            }
                        } else if (url.contains("?uid")) {
                            tmpUrl = url.split("\\?uid")[INITIAL_VALUE];
                            forward.setUrl(tmpUrl);
                            if (TextUtils.isEmpty(forward.getOriginalUrl())) {
                                forward.setOriginalUrl(tmpUrl);
                            }
                        }

                        MessageForward host = forward;
                        final DialogHolder dialogHolder = new DialogHolder();
                        // One ActionClickListener (kind 18) serves both buttons, and it reaches
                        // the dialog and its views through the shared DialogHolder.
                        ActionClickListener clickListener = new ActionClickListener(dialogHolder, 18);
                        final Dialog dlg = new Dialog(this, R.style.dialog_blue_btn);
                        dialogHolder.dialog = dlg;
                        View dialogView = LayoutInflater.from(this).inflate(R.layout.common_dialog, null);
                        dialogHolder.titleView = ((TextView) dialogView.findViewById(R.id.dialog_title));
                        dialogHolder.titleView.setMaxLines(4);
                        dialogHolder.messageView = ((TextView) dialogView.findViewById(R.id.dialog_message));
                        dialogHolder.iconView = ((ImageView) dialogView.findViewById(R.id.dialog_icon));
                        dialogHolder.positiveButton = ((Button) dialogView.findViewById(R.id.dialog_btn_positive));
                        dialogHolder.negativeButton = ((Button) dialogView.findViewById(R.id.dialog_btn_negative));
                        dialogHolder.inputView = ((EditText) dialogView.findViewById(R.id.dialog_input));
                        // The icon is shown only when a thumbnail path is set; if decoding fails
                        // below, it stays visible but without an image.
                        if (!TextUtils.isEmpty(host.getThumbnailPath())) {
                            dialogHolder.iconView.setVisibility(View.VISIBLE);
                        } else {
                            dialogHolder.iconView.setVisibility(View.GONE);
                        }

                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        // Both the view's minimum width and the window width are four fifths of
                        // the screen, e.g. 1080 px gives 864 px.
                        dialogView.setMinimumWidth(dm.widthPixels * 4 / 5);
                        dialogHolder.titleView.setText(host.getTitle());
                        dialogHolder.messageView.setText(host.getDescription());
                        Bitmap bitmap = BitmapFactory.decodeFile(host.getThumbnailPath(), ImageUtils.getDecodeOptions());
                        if (bitmap != null) {
                            dialogHolder.iconView.setImageBitmap(bitmap);
                        }

                        dialogHolder.positiveButton.setOnClickListener(clickListener);
                        dialogHolder.negativeButton.setOnClickListener(clickListener);
                        dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
                        dlg.getWindow().setLayout(dm.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dlg.setContentView(dialogView);
                        // Touches outside the dialog don't close it, so it ends through one of its
                        // two buttons.
                        dlg.setCanceledOnTouchOutside(false);
                        // Stores the target id, group flag and holder before show, so the button
                        // listener can find them once the user taps.
                        dialogHolder.host = new PublicWebViewArgs(this, isGroup, toId, dialogHolder);
                        dlg.show();
                    }
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: timers resume process-wide, then the WebView's own onResume is called
        // by reflection.
        webView.resumeTimers();
        this.invokeWebViewMethod("onResume");
    }
}

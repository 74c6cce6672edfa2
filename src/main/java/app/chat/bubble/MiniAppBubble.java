/*
 * Shows one chat message's mini app card in a WebView and relays the page's callbacks. The
 * constructor reads mini_app_id from the message content and runs loadCard. loadCard sets up the
 * WebView, loads the stored card.html for that id when the file exists or the bundled download
 * page otherwise, and registers a MiniAppBridge as the page's Android object. When no card file
 * exists, the content is rewritten with update_flag true, saved through ChatsDAO and broadcast.
 * onCode resizes the card to a reported height, bind pushes the content into the page, and
 * onNotice opens the mini app.
 */
package app.chat.bubble;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dalnetix.cinclient.entity.MessageBase;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.core.RcsAppContext;
import app.session.PublicCallback;
import util.StringUtils;
import logging.ViewHelper;

import java.util.Objects;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiniAppBubble extends MessageBubble implements PublicCallback {
    /**
     * Set on each full loadCard: true when no card.html exists for this id, which triggers the
     * content update and broadcast.
     */
    public boolean needsDownload = false;
    public final Context context;
    public final int height;
    public final View.OnLongClickListener longClickListener;
    /**
     * Stays 0 when the message or its content is null or mini_app_id cannot be parsed, and the
     * card path is then built with 0.
     */
    public long miniAppId;
    public final MessageBase message;
    public final View rootView;
    /**
     * Receives the same message and mini app id as this bubble; bind also uses its static
     * encodeBase64.
     */
    public final app.session.MiniAppBridge cardRenderer;
    /**
     * Null until loadCard finds it in the inflated layout; onText and bind use it directly.
     */
    public WebView webView;
    public final int width;

    public MiniAppBubble(Context context, MessageBase messageBase, View.OnLongClickListener onLongClickListener) {
        super(context);
        this.context = context;
        setTag(messageBase);
        this.longClickListener = onLongClickListener;
        this.message = messageBase;
        this.width = context.getResources().getDimensionPixelSize(R.dimen.chatview_mini_app_width);
        this.height = context.getResources().getDimensionPixelSize(R.dimen.chatview_mini_app_height);
        View inflate = inflate(context, R.layout.chat_mini_app_bubble, this);
        this.rootView = inflate;
        this.cardRenderer = new app.session.MiniAppBridge(null, this);
        Objects.toString(messageBase);
        this.cardRenderer.lastMessage = messageBase;
        // A JSONException from unreadable content is swallowed here.
        if (messageBase != null && messageBase.getContent() != null) {
            try {
                long id = new JSONObject(messageBase.getContent()).getLong("mini_app_id");
                this.miniAppId = id;
                this.cardRenderer.miniAppId = id;
            } catch (JSONException unused) {
            }
        }
        // webView has not been set yet at this point, so the constructor does the full load at the
        // dimension height.
        WebView webView = this.webView;
        if (webView == null || webView.isDirty()) {
            loadCard(this.height, inflate);
        }
    }

    /**
     * Does the full WebView setup only when there is no WebView yet or it reports isDirty;
     * otherwise it only applies the width and the new height i. The passed view must contain
     * R.id.webView.
     */
    public final void loadCard(int i, View view) {
        WebView webView = this.webView;
        int i2 = this.width;
        if (webView == null || webView.isDirty()) {
            this.webView = view.findViewById(R.id.webView);
            this.webView.setLayoutParams(new RelativeLayout.LayoutParams(i2, i));
            MessageBase messageBase = this.message;
            this.webView.setTag(messageBase);
            this.webView.setOnLongClickListener(this.longClickListener);
            WebSettings settings = this.webView.getSettings();
            settings.setAllowFileAccess(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setSaveFormData(false);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setTextZoom(100);
            // This call is static and applies to every WebView in the process, not only to this
            // card.
            WebView.setWebContentsDebuggingEnabled(false);
            settings.setCacheMode(-1);
            settings.setJavaScriptEnabled(true);
            this.webView.setWebViewClient(new com.clevertap.android.sdk.inapp.WebScreenClient(this, 10));
            // The card file is looked up from the MINIAPP_FILES directory path, the mini app id,
            // File.separator and card.html, so each id has its own card.
            StringBuilder pathBuilder = new StringBuilder().append(PathUtils.getDirectoryPath(getContext(), Directory.MINIAPP_FILES));
            pathBuilder.append(this.miniAppId);
            String cardPath = StringUtils.appendAndBuild(pathBuilder, File.separator, "card.html");
            File file = new File(cardPath);
            // Bundled fallback page, loaded when no card file exists or when preparation fails.
            String str = "file:///android_asset/miniapps/download.html";
            // Any exception here, including content that is not a JSON object, is logged and the
            // local card or the bundled download page is still loaded.
            try {
                JSONObject jSONObject = new JSONObject(messageBase.getContent());
                ViewHelper.setupWebView(this.webView);
                // update_flag in the content records whether a local card was missing: false with
                // the file, true without it.
                if (file.exists()) {
                    this.needsDownload = false;
                    str = "file://\\" + cardPath;
                    jSONObject.put("update_flag", false);
                } else {
                    this.needsDownload = true;
                    jSONObject.put("update_flag", true);
                }
                // Only a missing card saves and broadcasts the changed content; both steps use the
                // current session of the group message manager, not a session read from the
                // message.
                if (this.needsDownload) {
                    String jSONObject2 = jSONObject.toString();
                    ChatsDAO.updateMessageContent(RcsAppContext.instance.getContext().getContentResolver(), RcsAppContext.instance.getGroupMessageManager().currentSession.getSessionId(), messageBase.getMessageId(), jSONObject2);
                    Bundle bundle = new Bundle();
                    bundle.putString("message_id", messageBase.getMessageId());
                    bundle.putString("session_id", RcsAppContext.instance.getGroupMessageManager().currentSession.getSessionId());
                    bundle.putString("content", jSONObject2);
                    bundle.putBoolean("SKIP_CONTENT_REFRESH", true);
                    RcsAppContext.instance.getBroadcast().sendBroadcast("notify_miniapp_html_message_changed", 1048581, bundle);
                }
                this.webView.loadUrl(str);
                // Both this path and the failure path register the bridge under the name Android.
                this.webView.addJavascriptInterface(new MiniAppBridge(this), "Android");
            } catch (Exception e) {
                Log.w("MiniAppBubble", "Failed to prepare mini app card", e);
                this.webView.addJavascriptInterface(new MiniAppBridge(this), "Android");
                this.webView.loadUrl(file.exists() ? "file://\\" + cardPath : str);
            }
        } else {
            // An existing clean WebView is only resized, so onCode changes the height without
            // reloading the page.
            this.webView.setLayoutParams(new RelativeLayout.LayoutParams(i2, i));
        }
    }

    @Override
    public final void onCode(int i) {
        MessageBase messageBase = this.message;
        // Acts only on a changed height: with 300 stored, onCode(420) stores 420 and calls
        // loadCard(420, rootView), and a second onCode(420) does nothing.
        if (i != messageBase.getBubbleHeight()) {
            messageBase.setBubbleHeight(i);
            loadCard(i, this.rootView);
        }
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onNotice(String str) {
        String messageId = this.message.getMessageId();
        Context context = this.context;
        NavigationUtils.openMiniApp(this.miniAppId, context, str, messageId, false);
    }

    @Override
    public final void onSessionMessage(RCSSession rCSSession, String str, String str2) {
    }

    @Override
    public final void onText(String str) {
        this.webView.loadUrl(str);
    }

    @Override
    public final void bind(View view, JsonObject jsonObject, boolean z) {
        MessageBase messageBase = this.message;
        // Skipped when content is null. The three arguments are ignored; the content goes through
        // encodeBase64 into a single-quoted argument of the page's loadData, sent as a javascript:
        // URL.
        if (messageBase.getContent() != null) {
            this.webView.loadUrl("javascript:loadData('" + app.session.MiniAppBridge.encodeBase64(messageBase.getContent()) + "')");
        }
    }
}

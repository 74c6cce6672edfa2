/*
 * Hosts a mini-app card in a WebView inside a chat bubble and acts as the IMiniAppView that its
 * MiniAppManager calls back into. The constructor reads the mini app id from the message's JSON
 * content. It loads either the card saved on disk for that id or a bundled download page. In the
 * download case it first flags the content for update, saves it and broadcasts the change.
 * populateChatBubble then passes the encoded message content to the page's loadData function.
 * setHeight and redirectTo handle resizing and opening the full mini-app screen.
 */
package com.normevex.jiochatapp.ui.holder.custombubble;

import com.normevex.jiochatapp.config.Directory;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.FinLog;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.manager.IMiniAppView;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.manager.MiniAppManager;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniAppChatBubble extends CustomBubble implements IMiniAppView {
	WebView webView;
	MessageBase message;
	MiniAppManager miniAppManager;
	/**
	 * Stays 0 when the content is missing or has no valid mini_app_id, and the card path is then
	 * built with 0.
	 */
	long miniAppId;
	String cachedText = null;
	View contentView;
	private View.OnLongClickListener longClickListener;
	Context context;
	/**
	 * True when no local card exists and the download page was loaded instead.
	 */
	boolean needsDownload = false;
	boolean outgoing;
	/**
	 * Fixed width from a dimension resource; only the height changes on resize.
	 */
	private final int bubbleWidth;

	public MiniAppChatBubble(Context context, MessageBase message, boolean outgoing, View.OnLongClickListener onLongClickListener) {
		super(context);
		this.context = context;
		this.longClickListener = onLongClickListener;
		this.message = message;
		this.outgoing = outgoing;
		bubbleWidth = context.getResources().getDimensionPixelSize(R.dimen.webview_mini_app_width);
		contentView = inflate(context, R.layout.mini_app_chat_bubble, this);
		// The manager is given this view as its callback, the message, and the mini app id once
		// parsed.
		miniAppManager = new MiniAppManager(null, this);
		miniAppManager.setMessage(message);

		if (message != null && message.getContent() != null) {
			try {
				miniAppId = new JSONObject(message.getContent()).getLong("mini_app_id");
				miniAppManager.setMiniAppId(miniAppId);
			} catch (JSONException e) {
				FinLog.logException(e);
			}
		}
		if (webView == null || webView.isDirty())
			initWebView(contentView, context.getResources().getDimensionPixelSize(R.dimen.webview_mini_app_height));
	}

	public String getText() {
		return this.message.getContent();
	}

	/**
	 * Returns early when a WebView exists and has not changed since it was last drawn, so a later
	 * call only rebuilds when the view is dirty.
	 */
	private void initWebView(View contentView, int height) {
		if (webView != null && !webView.isDirty()) {
			return;
		}
		webView = contentView.findViewById(R.id.webview);
		// The height is the default bubble height at creation, or the value reported through
		// setHeight.
		webView.setLayoutParams(new RelativeLayout.LayoutParams(bubbleWidth, height));
		webView.setOnLongClickListener(longClickListener);

		WebSettings webSettings = webView.getSettings();
		// File access lets the WebView open the saved card.html; JavaScript is needed for the
		// javascript: loadData call and the bridge.
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new com.clevertap.android.sdk.inapp.WebScreenClient(this, 10));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// chromium, disable debugging
			WebView.setWebContentsDebuggingEnabled(false);
		}

		// Cards are looked up as the mini-app files directory, then the id, then card.html; for id
		// 42 that is .../42/card.html.
		String path = DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.MINIAPP_FILES) + miniAppId + File.separator + "card.html";
		File file = new File(path);
		String url = null;
		try {
			JSONObject jsonObject = new JSONObject(message.getContent());
			if (file.exists()) {
				needsDownload = false;
				url = "file://\\" + path;
				jsonObject.put("update_flag", false);
			} else {
				url = "file:///android_asset/miniapps/download.html";
				jsonObject.put("update_flag", true);
				needsDownload = true;
			}

			// Before the page loads, the content with update_flag true is written to the message
			// row of the current group session and broadcast with SKIP_CONTENT_REFRESH set; this
			// requires a current group session.
			if (needsDownload) {
				String content = jsonObject.toString();
				MessagesVirtualDAO.updateMessageContent(RcsAppContext.instance.getContext().getContentResolver(),
						RcsAppContext.instance.getGroupMessageManager().currentSession.getSessionId(), message.getMessageId(), content);
				Bundle bundle = new Bundle();
				bundle.putString("message_id", message.getMessageId());
				bundle.putString("session_id", RcsAppContext.instance.getGroupMessageManager().currentSession.getSessionId());
				bundle.putString("content", content);
				bundle.putBoolean("SKIP_CONTENT_REFRESH", true);
				RcsAppContext.instance.getBroadcast().sendBroadcast("notify_miniapp_html_message_changed", 1048581, bundle);
			}

			webView.loadUrl(url);
			// The bridge is exposed to page scripts as the global object Android.
			MiniAppJsBridge miniAppJsBridge = new MiniAppJsBridge(this, context);
			webView.addJavascriptInterface(miniAppJsBridge, "Android");

		} catch (Exception e) {
			// Any failure, such as invalid content JSON or no current session, is logged, and the
			// database write and broadcast are skipped.
			FinLog.logException(e);
			// The local card or the download page still loads.
			webView.loadUrl(file.exists() ? "file://\\" + path : "file:///android_asset/miniapps/download.html");
			webView.addJavascriptInterface(new MiniAppJsBridge(this, context), "Android");
		}
	}

	@Override
	public void populateChatBubble(View actionLayout, JsonObject jsonObject, boolean accepted) {
		// Null content leaves the page as first loaded; otherwise the content goes through
		// MiniAppManager's encoder before being embedded in the single-quoted javascript: call.
		if (message.getContent() != null) {
			String base64EncodedString = MiniAppManager.getBase64EncodedString(message.getContent());
			webView.loadUrl("javascript:loadData('" + base64EncodedString + "')");
		}
	}

	@Override
	public void loadUrl(@NonNull String url) {
		webView.loadUrl(url);
	}

	@Override
	public void closeFullPage() {
	}

	@Override
	public void redirectTo(String destUrl) {
		// Opens the full mini-app screen for the destination, with this bubble's mini app id and
		// message id.
		ActivityJumper.intoMiniAppWebViewActivity(context, destUrl, false, miniAppId, message.getMessageId());
	}

	@Override
	public void setHeight(int webViewHeight) {
		// The reported height is compared with the one stored on the message; a new value is saved
		// and passed to initWebView, which resizes only when the WebView is dirty.
		int height = message.getBubbleHeight();

		int languageIndex = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();
		ChatMessageViewHolder.formatTime(message.getDateTime(), context);

		if (webViewHeight != height) {
			message.setBubbleHeight(webViewHeight);
			initWebView(contentView, webViewHeight);
		}

	}

	@Override
	public void sendMessage(RCSSession session, String content, String sessionId) {

	}


}

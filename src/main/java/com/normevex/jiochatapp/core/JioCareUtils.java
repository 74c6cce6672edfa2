/*
 * Helpers for a support-chat bot: they probe and reshape incoming message JSON, route tapped
 * links, keep a chat transcript and show a feedback survey. Each message check parses the string
 * afresh and answers false, an empty string or the input itself when parsing fails. openUrl
 * chooses between a media screen, an external app or view intent, background short-link expansion
 * through ExpandUrlTask, and the in-app web view; the task calls openUrl again with the expanded
 * link. The static deepLinkSet, lastUrl and transcript are shared by every caller, and
 * isConversationId stores the conversation id that showFeedbackPopup later puts into the survey
 * URL.
 */
package com.normevex.jiochatapp.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.api.utils.FinLog;
import com.google.gson.Gson;
import com.normevex.jiochatapp.model.welrolix.nrArticleResponse.NRArticleInfo;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.NRMediaContentActivity;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.PreferenceUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JioCareUtils {
	/**
	 * Links to treat as deep links; openUrl matches the whole string exactly, so the same link
	 * with an extra slash or query part is not a match.
	 */
	public static HashSet<String> deepLinkSet = new HashSet<String>();
	static String lastUrl = "";
	/**
	 * Shared HTML transcript: each entry is appended after two <br/> breaks and is kept until
	 * clearTranscript runs.
	 */
	private static StringBuilder transcript = new StringBuilder();

	/**
	 * True when the text parses as an object holding a "data" array; any other shape, including a
	 * "data" string, gives false.
	 */
	public static boolean isWelcomeMessage(String json){
		try {
			JSONObject myJson = new JSONObject(json);
			myJson.getJSONArray("data");
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * True only when "text" reads as the four letters null; through getString a JSON null value
	 * reads the same way. A missing key or unparsable text gives false.
	 */
	public static boolean isBlankMessage(String json){
		try {
			JSONObject myJson = new JSONObject(json);
			String text = myJson.getString("text");
			if(text.equals("null"))
				return true;
			else
				return false;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Needs the nested shape {"data":[{"data":...}]}; an empty outer array makes getJSONObject(0)
	 * throw, so the answer is false.
	 */
	public static boolean isWelrolixWelcomeMessage(String json){
		try {
			JSONObject myJson = new JSONObject(json);
			JSONArray array = myJson.getJSONArray("data");
			JSONObject object = array.getJSONObject(0);
			object.get("data");
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Unwraps the first element, e.g. [{"a":1}] gives {"a":1}; later elements are dropped, and a
	 * non-array or an empty array returns the input unchanged.
	 */
	public static String convertArrayToObj(String json){
		try {
			JSONArray array = new JSONArray(json);
			return array.get(0).toString();
		} catch (JSONException e) {
			return json;
		}
	}
	/**
	 * Flattens {"title":t,"data":[{"data":[...]}]} to {"title":t,"data":[...]}; every other key is
	 * dropped, and any missing piece returns the input as it came.
	 */
	public static String convertWelcomeMessage(String json){
		try {
			JSONObject myJson = new JSONObject(json);
			JSONObject object = new JSONObject();
			object.put("title",myJson.getString("title"));
			JSONArray array = myJson.getJSONArray("data");
			JSONObject dataDetails = array.getJSONObject(0);
			JSONArray data = dataDetails.getJSONArray("data");
			object.put("data",data);
			return object.toString();
		} catch (JSONException e) {
			return json;
		}
	}

	/**
	 * Besides answering, stores conv_id in preferences when message_type is conv_id, and
	 * showFeedbackPopup reads it into the survey URL; if conv_id is absent the exception is caught
	 * before anything is stored.
	 */
	public static boolean isConversationId(String json){
		try {
			JSONObject myJson = new JSONObject(json);
			String mesType = myJson.getString("message_type");
			if(mesType.equals("conv_id")) {
				String convId = myJson.getString("conv_id");
				PreferenceUtils.getPreferences(AppContextHolder.instance.getContext())
                        .put("jiocare_conversation_id", convId);
				return true;
			}
			return false;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * True whenever "text" exists; a JSON null value also counts, since getString reads it as the
	 * string null.
	 */
	public static boolean hasJsonText(String json){
		try {
			JSONObject myJson = new JSONObject(json);
			String contentType = myJson.getString("text");
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
	/**
	 * Catches every Exception, not only JSONException, so any parse failure gives false.
	 */
	public static boolean isJson(String json){
		try {
			JSONObject myJson = new JSONObject(json);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isJsonArray(String json){
		try {
			JSONArray myJson = new JSONArray(json);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Returns "" when the text cannot be parsed or has no "text" key.
	 */
	public static String getContentFromJson(String json){
		try {
			JSONObject myJson = new JSONObject(json);
			String contentType = myJson.getString("text");
			return contentType;
		} catch (JSONException e) {
			return "";
		}
	}

	public static String getContentFromWelcomeJson(String json){
		try {
			JSONObject myJson = new JSONObject(json);
			String contentType = myJson.getString("title");
			return contentType;
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * Clears the quick options on the caller's own object before serializing, so the caller sees
	 * the change too; Gson leaves null fields out by default, so the JSON carries no quick options
	 * on either branch.
	 */
	public static String deleteQuickOptions(NRArticleInfo  incomingMessage){
		Gson  myObj = new Gson();
		if(incomingMessage.getQuickOptions() != null){
			incomingMessage.setQuickOptions(null);
			return myObj.toJson(incomingMessage);
		}else
			return myObj.toJson(incomingMessage);
		}

		public static void openUrl(String url, RCSSession session){
		// Every start below runs in the current foreground activity.
		Context context = RcsAppContext.instance.foregroundActivity;
		if (url.contains("youtube") || url.contains("youtu.be")) {
			Intent intent = new Intent(context,NRMediaContentActivity.class);
			intent.putExtra("session",session);
			intent.putExtra("youtube_url",url);
			context.startActivity(intent);
		} else {
			boolean isDeeplink = false;
			if(deepLinkSet != null && deepLinkSet.size() >0) {
				if (deepLinkSet.contains(url))
					isDeeplink = true;
			}
			lastUrl = url;
			if (isDeeplink){
				try {
						// These two link kinds go to a fixed app package through openApp, which
						// opens the store page instead when that app is not installed.
						if (lastUrl.contains("carrier.example") || lastUrl.contains("com.galsavik")) {
							openApp(context, "com.galsavik.myjio", lastUrl);
						} else
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lastUrl)));
					} catch (Exception e) {
						// A failed launch still opens the link, in the in-app web view.
						FinLog.logException(e);
						if (!lastUrl.startsWith("http")) {
							lastUrl = "http://" + lastUrl;
						}
						ActivityJumper.intoWebViewActivity(context, lastUrl);
					}
			} else {
				if (lastUrl.contains("goo.gl") || lastUrl.contains("bit.ly") || lastUrl.contains("tinyurl") || lastUrl.contains("tiny.cc")) {
					// Network lookups cannot run on the main thread, so expansion goes to
					// ExpandUrlTask, which routes its result back through openUrl.
					new ExpandUrlTask(context,session).execute(lastUrl);
				} else {
					if (!lastUrl.startsWith("http")) {
						lastUrl = "http://" + lastUrl;
					}
					ActivityJumper.intoWebViewActivity(context, lastUrl);
				}
			}
		}
	}

	/**
	 * Returns true only when the app was started; with no launch intent (app not installed) or no
	 * matching activity it opens the store page and returns false.
	 */
	public static boolean openApp(Context context, String packageName,String url) {
		PackageManager manager = context.getPackageManager();
		try {
			Intent intent = manager.getLaunchIntentForPackage(packageName);
			if (intent == null) {
				openPlayStore(packageName, context);
				return false;
			}
			// Keeps the launch intent's target but replaces its action and passes the link as
			// data; SINGLE_TOP with CLEAR_TOP brings an existing instance forward and clears
			// activities above it rather than stacking a new one.
			intent.setAction("ACTION_JIO");
			intent.setData(Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			openPlayStore(packageName, context);
			return false;
		}
	}

	/**
	 * Tries the market: scheme first and falls back to the web store page when no store app
	 * handles it.
	 */
	static void openPlayStore(final String packageName, final Context context){
		final String appPackageName = packageName;
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	/**
	 * Returns the final URL of a short link. For the "tiny.cc" branch the request follows
	 * redirects, so getURL() returns the final URL. The other branch can return null when no
	 * Location header is present.
	 */
	public static String expandUrl(String url) throws IOException {
		if(url.contains("tiny.cc")){
			String httpsUrl = url.replaceFirst("^http://","https://");
			URL urlObj = new URL(httpsUrl);
			HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("User-Agent", "USER-AGENT");
			// Reading the response code sends the request and follows redirects; getURL then holds
			// the last URL reached.
			connection.getResponseCode();
			String urlStr = connection.getURL().toString();
			connection.disconnect();
			if(!TextUtils.isEmpty(urlStr))
				return urlStr;
			else
				return url;
		}else {
			// Read the redirect target without following it
			URL obj = new URL(url);
			// One-second timeouts and no proxy; a slow host throws IOException, which
			// ExpandUrlTask logs and treats as no result.
			HttpURLConnection conn = (HttpURLConnection) obj.openConnection(Proxy.NO_PROXY);
			conn.setConnectTimeout(1000);
			conn.setInstanceFollowRedirects(false);
			conn.setReadTimeout(1000);
			conn.connect();
			// The Location value is returned as sent; when it is itself another known short link,
			// openUrl starts a further expansion.
			String redirectURL = conn.getHeaderField("Location");
			conn.disconnect();
			return redirectURL;
		}
	}

	/**
	 * True when the text is an object with a "device" array; the array's contents are not read.
	 */
	public static boolean isDeepLink(String jsonArr) {
		try {
			JSONObject myJson = new JSONObject(jsonArr);
			JSONArray deviceArr = myJson.getJSONArray("device");
			return true ;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Reads articleId and normalizes it with refactorArticleId; a missing key or bad JSON gives
	 * "".
	 */
	public static String getArticleId(String jsonArr) {
		try {
			JSONObject myJson = new JSONObject(jsonArr);
			String articleId = myJson.getString("articleId");
			articleId = refactorArticleId(articleId);
			return articleId ;
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * Keeps the last comma-separated piece of a SELECT value, then removes every "ARTICLE:", e.g.
	 * "SELECT,x,ARTICLE:42" gives "ARTICLE:42" and then "42". A value with ARTICLE but no colon
	 * after it stays as it is, and null passes through.
	 */
	public static String refactorArticleId(String articleId){
		if(articleId != null && articleId.contains("SELECT")){
			String[] splitString = articleId.split(",");
			articleId = splitString[splitString.length -1];
		}
		if(articleId != null && articleId.contains("ARTICLE")){
			articleId = articleId.replace("ARTICLE:","");
		}
		return articleId;
	}

	/**
	 * Empties the shared transcript in place, keeping the same builder.
	 */
	public static void clearTranscript(){
		transcript.setLength(0);
	}

	public static void addBotTrascript(String message){
		transcript.append("<br/><br/> Bot : "+message);
	}

	public static void addUserTranscript(String message){
		// Needs an active account; a null activeUser would throw here.
		transcript.append("<br/><br/> "+ RcsAppContext.instance.activeUser.name+" : "+message);
	}

	public static String getTranscript(){
		return transcript.toString();
	}

	/**
	 * Shows the survey only when a feedback interaction id is waiting, and blanks the stored id
	 * first, so one id produces at most one popup; with no id nothing is shown.
	 */
	public static void showFeedbackPopup(Context context){

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle("Feedback");
		alertDialog.setCancelable(true);
		String interactionId = PreferenceUtils.getPreferences(context).getString("feedback_interaction_id","");
		if(!TextUtils.isEmpty(interactionId)) {
			PreferenceUtils.getPreferences(context).put("feedback_interaction_id","");
			WebView wv = new JioCareWebView(context);
			// Survey date stamp: day, month and four-digit year as eight digits, from the device
			// clock.
			String timeStamp = new SimpleDateFormat("ddMMyyyy").format(new Date());
			wv.setWebChromeClient(new WebChromeClient());
			// The URL carries the interaction id and the conversation id stored by
			// isConversationId; if none was stored, that parameter is empty.
			wv.loadUrl("https://www.carrier.example/en-in/survey/chat-and-email?sdt=" + timeStamp + "&custid=" + interactionId + "&source=normevex&conversationid=" + PreferenceUtils.getPreferences(context).getString("jiocare_conversation_id","") + "&appver=3.2.7.4.0211");
			wv.setWebViewClient(new JioCareWebViewClient(context));
			alertDialog.setView(wv);
			WebSettings settings = wv.getSettings();
			settings.setJavaScriptEnabled(true);
			alertDialog.setNegativeButton("Close", new DismissClickListener());
			AlertDialog alert = alertDialog.create();
			alert.setCanceledOnTouchOutside(true);
			Window window = alert.getWindow();
			// ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the survey
			// fields stay in view.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			alert.show();
		}
	}

	/**
	 * Expands a short link off the main thread (expandUrl), then routes the full link as a tapped
	 * one; a link that cannot be expanded opens as it is in the in-app web view.
	 */
	static final class ExpandUrlTask extends AsyncTask<String, Void, String> {
		private final Context context;
		private final RCSSession session;
		/**
		 * Set in doInBackground and read in onPostExecute, which runs afterwards on the main
		 * thread, to compare with the expanded result.
		 */
		private String shortUrl;

		ExpandUrlTask(Context context, RCSSession session) {
			this.context = context;
			this.session = session;
		}

		@Override
		protected String doInBackground(String... urls) {
			// Only the first argument is used.
			shortUrl = urls[0];
			try {
				return expandUrl(shortUrl);
			} catch (IOException e) {
				FinLog.logException(e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String url) {
			// An empty, null or unchanged result means nothing was expanded; sending the same
			// short link through openUrl would start another expansion, so it opens directly
			// instead.
			if (TextUtils.isEmpty(url) || url.equals(shortUrl)) {
				url = shortUrl.startsWith("http") ? shortUrl : "http://" + shortUrl;
				ActivityJumper.intoWebViewActivity(context, url);
				return;
			}
			// The full link gets the normal routing, so an expanded video or deep link reaches its
			// own handler.
			openUrl(url, session);
		}
	}

	/**
	 * The survey's web view. A web view inside a dialog is not taken for a text editor, so the soft
	 * keyboard would not open for the survey's fields.
	 */
	static final class JioCareWebView extends WebView {
		JioCareWebView(Context context) {
			super(context);
		}

		@Override
		public boolean onCheckIsTextEditor() {
			return true;
		}
	}

	/** Keeps the survey's pages in its own web view. */
	static final class JioCareWebViewClient extends WebViewClient {
		private final Context context;

		JioCareWebViewClient(Context context) {
			this.context = context;
		}
	}

	/** The survey dialog's Close button. */
	static final class DismissClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}

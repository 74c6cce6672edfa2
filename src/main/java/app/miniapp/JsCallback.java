/*
 * Retrofit callback that reports the outcome of an ItemListResponse request to a web view as
 * JavaScript text. It passes "true" or "false" through MiniAppBridge.encodeBase64, places the
 * result between callbackPrefix and a closing "')", and hands the text to PublicCallback.onText.
 * When the body is non-null and notifyEnabled is set, it first sends functionName and userId to
 * onSessionMessage along with the current session.
 */
package app.miniapp;

import app.api.model.ItemListResponse;
import app.core.RcsAppContext;
import app.imaging.ImageUtils;
import app.session.MiniAppBridge;
import app.session.PublicCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class JsCallback implements Callback {
    public final String callbackPrefix;
    public final String functionName;
    public final boolean notifyEnabled;

    public final PublicCallback webView;

    public final String userId;

    public JsCallback(boolean notifyEnabled,
               PublicCallback webView, String functionName, String userId, String callbackPrefix) {
        this.notifyEnabled = notifyEnabled;
        this.webView = webView;
        this.functionName = functionName;
        this.userId = userId;
        this.callbackPrefix = callbackPrefix;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit gives a null body for non-2xx responses, so those responses report false, just
        // as a failed call does.
        ItemListResponse body = (ItemListResponse) response.body();
        response.toString();
        PublicCallback callback = this.webView;
        String result;
        if (body != null) {
            result = MiniAppBridge.encodeBase64("true");
            if (this.notifyEnabled) {
                // ImageUtils.currentSession is a shared static; it is filled from the group
                // message manager only while it is still null, so an existing session is kept.
                if (ImageUtils.currentSession == null) {
                    ImageUtils.currentSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
                }

                callback.onSessionMessage(ImageUtils.currentSession, this.functionName, this.userId);
            }
        } else {
            result = MiniAppBridge.encodeBase64("false");
        }

        String prefix = this.callbackPrefix;
        // The text sent is the prefix, then the encoded result, then "')"; a prefix of "cb('"
        // gives cb('<encoded>').
        callback.onText(prefix + result + "')");
    }

    /**
     * Failures report false to the web view.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        t.toString();
        this.webView.onText(this.callbackPrefix + MiniAppBridge.encodeBase64("false") + "')");
    }
}

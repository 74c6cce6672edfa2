/*
 * One Retrofit callback serving several unrelated requests: mode picks the branch, and target and
 * payload are untyped slots that each branch casts to what it expects. Mode 0 handles an upload
 * for the web-view fragment with the host activity as payload. Mode 1 fetches an auth token and
 * answers through a JavaScript callback prefix. Mode 2 reads an access token and opens a web view
 * for a forwarded message. Mode 3 shows an active-user count, modes 4 and 5 complete a
 * CompletableFuture, and any other mode passes the result to a wrapped callback on the call's
 * executor. Wrong object types for a mode fail with ClassCastException only when the response
 * arrives.
 */
package com.galsavik.jiowebviewsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.m_2;

import app.api.model.MiniAppInfo;
import app.core.RcsAppContext;
import codec.Base64Util;
import com.dalnetix.util.CinHelper;
import app.model.ActiveUsers;
import app.session.MiniAppBridge;
import app.session.PublicCallback;
import app.socket.AnalyticsTracker;
import toast.ToastUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.miniapp.MiniAppAuthInfo;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.Objects;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.ExecutorCallbackCall;

public final class ResponseCallback implements Callback {
    /**
     * Fixed at construction; 0 to 5 have their own branches and every other value takes the
     * default re-dispatch.
     */
    public final int mode;
    /**
     * Receiver of the result: fragment, JavaScript prefix string, activity or label depending on
     * mode, or the ExecutorCallbackCall in the default branch.
     */
    public final Object target;
    /**
     * Second per-mode object: host activity, PublicCallback, forwarded message, badge view,
     * future, or the delegate Callback in the default branch.
     */
    public final Object payload;

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable throwable) {
        int mode = this.mode;
        Object target = this.target;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                // The progress layout is hidden only while the host activity exists and is not
                // finishing; sendRecordedAudio then runs whatever the failure.
                JioWebViewFragment jioWebViewFragment = (JioWebViewFragment) target;
                if (jioWebViewFragment.iplDialogLayout != null) {
                    Activity activity = (Activity) payload;
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new HideProgressRunnable(this, 0));
                    }
                }
                jioWebViewFragment.sendRecordedAudio();
                return;
            case 1:
                // The prefix holds a JavaScript call open up to a quote, so a prefix of cb('
                // becomes cb('null') and the page gets a null token.
                String callbackPrefix = (String) target;
                PublicCallback publicCallback = (PublicCallback) payload;
                if (publicCallback != null) {
                    publicCallback.onText(callbackPrefix + "null')");
                    return;
                }
                return;
            case 2:
                try {
                    // Any exception from the toast is swallowed, so a failure while showing it
                    // cannot propagate out of the callback.
                    ToastUtils.show((PublicAccountCardActivity) target, "Sorry, Something went wrong. Please try again later");
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 3:
                ((View) payload).setVisibility(View.GONE);
                return;
            case 4:
                ((CompletableFuture) payload).completeExceptionally(throwable);
                return;
            case 5:
                ((CompletableFuture) payload).completeExceptionally(throwable);
                return;
            default:
                // The failure goes back out on the call's own callback executor; tag 29 here and
                // tag 30 in onResponse are the only fixed difference between the two
                // re-dispatches.
                Executor executor = ((ExecutorCallbackCall) target).callbackExecutor;
                executor.execute(new m_2(this, 29, (Callback) payload, throwable));
                return;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        int mode = this.mode;
        Object target = this.target;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                JioWebViewFragment jioWebViewFragment = (JioWebViewFragment) target;
                if (jioWebViewFragment.iplDialogLayout != null) {
                    Activity activity = (Activity) payload;
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new HideProgressRunnable(this, 1));
                    }
                }
                // Only an exact 200 with a body is parsed; other 2xx codes, a null body, read
                // errors and non-JSON text all fall through to sendRecordedAudio below.
                if (response.raw().code() == 200) {
                    Object body = response.body();
                    if (body != null) {
                        try {
                            // The UTF-8 body is parsed into a JSONObject and serialised again, so
                            // only a JSON object reaches the fragment; an array or plain text
                            // throws JSONException and falls through. The return skips the
                            // fallback.
                            JioWebViewFragment.sendUploadResponse((JioWebViewFragment) target, new JSONObject(new String(((ResponseBody) body).bytes(), "UTF-8")).toString());
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                jioWebViewFragment.sendRecordedAudio();
                return;
            case 1:
                String authPrefix = (String) target;
                PublicCallback authCallback = (PublicCallback) payload;
                Objects.toString(response);
                MiniAppAuthInfo miniAppAuthInfo = (MiniAppAuthInfo) response.body();
                if (miniAppAuthInfo != null) {
                    MiniAppInfo miniAppInfo = miniAppAuthInfo.getBody();
                    // getBody is assumed non-null. The token is encrypted with CinHelper and
                    // Base64-encoded; if that throws, encryptedToken stays null and null is what
                    // gets stored and sent.
                    String authToken = miniAppInfo.getAuth();
                    String encryptedToken = null;
                    try {
                        encryptedToken = Base64Util.encode(CinHelper.encrypt(authToken.getBytes(), CinHelper.toByteArray("YOUR_AES_KEY_HEX")));
                    } catch (Exception ignored) {
                    }
                    // The token is saved to preferences before the callback check, so it is stored
                    // even when no PublicCallback was supplied.
                    PermissionUtils.getPrefs(RcsAppContext.instance.getContext()).putString("normevex_auth_token", encryptedToken);
                    if (authCallback != null) {
                        // The already Base64 token is encoded again by MiniAppBridge before being
                        // placed in the JavaScript call, which is then closed with ').
                        authCallback.onText(authPrefix + MiniAppBridge.encodeBase64(encryptedToken) + "')");
                        return;
                    }
                    return;
                } else if (authCallback != null) {
                    authCallback.onText(authPrefix + "null')");
                    return;
                } else {
                    return;
                }
            case 2:
                String accessToken = response.raw().headers().get("Access-Token");
                if (accessToken != null && !accessToken.isEmpty()) {
                    Context context = (PublicAccountCardActivity) target;
                    MessageForward messageForward = (MessageForward) payload;
                    // The value is cut just after its last semicolon, so a;b;c becomes a;b;. With
                    // no semicolon, lastIndexOf gives -1 and substring throws
                    // StringIndexOutOfBoundsException.
                    String nginxToken = accessToken.substring(0, accessToken.lastIndexOf(";")) + ";";
                    // A token with no forwarded message does nothing, not even the error toast.
                    if (messageForward != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, PublicWebViewActivity.class);
                        intent.putExtra("PUBLIC_FORWARD_MESSAGE", messageForward);
                        intent.putExtra("IS_FROM_PUBLIC_ACCOUNT_CARD_ACTIVITY", true);
                        intent.putExtra("NGINX_TOKEN", nginxToken);
                        context.startActivity(intent);
                        return;
                    }
                    return;
                }
                // The toast is shown only when the Access-Token header is missing or empty.
                ToastUtils.show((PublicAccountCardActivity) target, "Sorry, Something went wrong. Please try again later");
                return;
            case 3:
                ActiveUsers activeUsers = (ActiveUsers) response.body();
                if (activeUsers == null) {
                    ((View) payload).setVisibility(View.GONE);
                    return;
                }
                final int count = activeUsers.getActiveUsers();
                AnalyticsTracker.getInstance().getClass();
                // The count is saved in the static field before any visibility check, so zero and
                // large counts are recorded too.
                AnalyticsTracker.activeUserCount = count;
                // The badge is visible only for counts 1 to 49. For example, 0 or 50 hide it,
                // while 12 shows it with the text "12" put into the active_person string.
                if (count <= 0) {
                    ((View) payload).setVisibility(View.GONE);
                    return;
                } else if (count >= 50) {
                    ((View) payload).setVisibility(View.GONE);
                    return;
                } else {
                    ((View) payload).setVisibility(View.VISIBLE);
                    // Exactly one user takes the singular string, which takes no count argument.
                    if (count == 1) {
                        ((TextView) target).setText(RcsAppContext.instance.getContext().getString(R.string.person_hosting));
                        return;
                    } else {
                        ((TextView) target).setText(RcsAppContext.instance.getContext().getString(R.string.active_person, count + ""));
                        return;
                    }
                }
            case 4:
                // Mode 4 resolves with the body only for a 2xx status and otherwise fails with
                // HttpException carrying the response; mode 5 below resolves with the whole
                // Response whatever its status.
                if (response.isSuccessful()) {
                    ((CompletableFuture) payload).complete(response.body());
                    return;
                } else {
                    ((CompletableFuture) payload).completeExceptionally(new HttpException(response));
                    return;
                }
            case 5:
                ((CompletableFuture) payload).complete(response);
                return;
            default:
                Executor executor = ((ExecutorCallbackCall) target).callbackExecutor;
                // A successful response is re-dispatched on the call's executor with tag 30 and
                // the response in place of the throwable.
                executor.execute(new m_2(this, 30, (Callback) payload, response));
                return;
        }
    }

    /**
     * Constructor taking mode first; callers passing mode last use the overload below.
     */
    public ResponseCallback(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same three fields with the argument order reversed, so callers can pass the payload first
     * and the mode last.
     */
    public ResponseCallback(Object payload, Object target, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
    }
}

/*
 * Drives the mini app network flows: fetching the app list, downloading each app's zip, creating
 * and ending app instances, and fetching auth tokens. Each public entry point builds headers with
 * ChatTextFormatter, gets an HttpApiInterface from MiniAppApiClient and enqueues a call; a nested
 * Callback handles the reply. The list reply feeds downloadOrUpdateMiniappZip, which hands a
 * ZipDownloadTask to a thread pool; the task runs startDownloadZip and records the result through
 * MiniAppDAO. The static currentSession is set when an instance is requested and read when its end
 * is reported.
 */
package com.normevex.jiochatapp.core.retrofit;

import com.normevex.jiochatapp.config.Directory;
import app.socket.AnalyticsTracker;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.dalnetix.https.ThreadPoolWrap;
import com.android.api.utils.FinLog;
import com.android.api.utils.lang.FileUtils;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.manager.IMiniAppView;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.miniapp.InstanceBody;
import com.normevex.jiochatapp.model.miniapp.MiniAppAuthInfo;
import com.normevex.jiochatapp.model.miniapp.MiniAppBody;
import com.normevex.jiochatapp.model.miniapp.MiniAppInfo;
import com.normevex.jiochatapp.model.miniapp.MiniAppInstanceInfo;
import app.chat.BaseChatActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import android.app.Dialog;
import android.util.Base64;

import codec.Base64Util;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;
import toast.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiniAppNetworkUtil {

    private MiniAppNetworkUtil() {
    }

    /**
     * Shared between getMiniAppInstanceId, which stores the chat session, and
     * ActivateInstanceCallback, which sends into it. While it is still null, the callback falls
     * back to the group message manager's session.
     */
    static RCSSession currentSession;

    /**
     * Reports the end of an instance by posting isEvent "1" with the current time to
     * MAInstance/{instanceId}. The client is always built from the logged-in settings, whatever
     * isPreLoginRequest is.
     */
    public static void activateInstanceId(String instanceId,
                                          boolean isPreLoginRequest, String miniAppId, IMiniAppView mainView, String sessionId, String msisdn) {
        Map<String, String> headerMap = ChatTextFormatter.buildHeaders(false);
        HttpApiInterface httpApiInterface = MiniAppApiClient.getClient(AnalyticsTracker.getBaseUrl(headerMap),
                false).create(HttpApiInterface.class);

        // Formatted in the device's default time zone with no offset, so the server receives local
        // time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String userEndTime = dateFormat.format(new Date());
        String isEvent = "1";
        InstanceBody body = new InstanceBody(isEvent, userEndTime, null, null, null);

        Call<MiniAppInfo> call = httpApiInterface.activateMiniAppInstanceStatus(headerMap, body, instanceId);
        // The callback takes its arguments by position. isPreLoginRequest decides whether a chat
        // message is sent, miniAppId is that message, msisdn its name, and sessionId the prefix of
        // the JavaScript call loaded into mainView.
        call.enqueue(new ActivateInstanceCallback(isPreLoginRequest, mainView, miniAppId, msisdn, sessionId));
    }

    /**
     * Fetches the token from Auth/{miniAppId}. msisdn is passed on as the callback's JavaScript
     * prefix, so it must hold the text that the callback's closing "')" completes.
     */
    public static void getAuthTokan(String miniAppId, IMiniAppView mainView, String msisdn){
        Map<String, String> headerMap = ChatTextFormatter.buildHeaders(false);
        HttpApiInterface httpApiInterface = MiniAppApiClient.getClient(AnalyticsTracker.getBaseUrl(headerMap),
                false).create(HttpApiInterface.class);

        Call<MiniAppAuthInfo> call = httpApiInterface.getAuthToken(headerMap,miniAppId);
        call.enqueue(new AuthTokenCallback(mainView, msisdn));
    }

    /**
     * Fetches the list with headers and base URL matching isPreLoginRequest. localVersion is
     * handed unchanged through MiniAppListCallback to every download.
     */
    public static void fetchMiniAppList(boolean isPreLoginRequest, long localVersion, Context context) {
        Map<String, String> headerMap = ChatTextFormatter.buildHeaders(isPreLoginRequest);
        HttpApiInterface httpApiInterface = MiniAppApiClient.getClient(AnalyticsTracker.getBaseUrl(headerMap),
                isPreLoginRequest).create(HttpApiInterface.class);
        Call<MiniAppInfo> call = httpApiInterface.getMiniAppList(headerMap);

        call.enqueue(new MiniAppListCallback(localVersion, isPreLoginRequest, context));
    }

    public static void downloadOrUpdateMiniappZip(MiniAppBody miniAppBody, long localVersion,
                                                  boolean forceDownload, boolean isPreLogin) {
        // The stored row is compared with the listed one below; forceDownload skips that version
        // check.
        app.api.model.MiniAppInfo miniAppBody_ = MiniAppDAO.getMiniAppBody(RCSApplication.getInstance().getContentResolver(),
                miniAppBody.getMiniappid());

        if (miniAppBody_ != null) {
            FinLog.d("MiniAppNetworkUtil", "downloadOrUpdateMiniappZip ::::: mini app stored "
                    + "version : " + miniAppBody_.getVersion());
        }

        /*
        if Miniapp not present in table, Download the same
        else if Version in local table is same as version in the JSON List, Do Nothing with miniapp
        else  Download the Miniapp zip again and update the zip path and miniapp version in miniapp table
        */

        if (miniAppBody_ == null || !miniAppBody_.getVersion().equals(miniAppBody.getVersion())
                || forceDownload) {
            String zipNameWithExtension = miniAppBody.getMiniappid() + ".zip";

            String miniAppId = miniAppBody.getMiniappid();
            // Only the id's last two characters pick the storage bucket. For id "1207" this gives
            // "07", parsed to 7, so the URL ends in <cluster code>7/1207.zip. An id of one or two
            // characters is used whole, and a non-numeric tail makes parseInt throw
            // NumberFormatException.
            String lastTwoDigit = miniAppId.length() > 2 ? miniAppId.substring(miniAppId.length() - 2) :miniAppId;
            int lastTwoNumber = Integer.parseInt(lastTwoDigit);

            // The storage base URL and cluster code come from the pre-login settings or the
            // logged-in settings manager, matching isPreLogin.
            String appInfoUrl = isPreLogin ? AppContextHolder.instance.getSettings()
                    .getCommonSetting().getCEPHBaseUrl() + AppContextHolder.instance.getSettings().getCommonSetting().getCEPHClusterCode() + lastTwoNumber
                    + "/" + zipNameWithExtension : RcsAppContext.instance.getSettingsManager()
                    .getCommonSetting().getCEPHBaseUrl() + RcsAppContext.instance.getSettingsManager().getCommonSetting().getCEPHClusterCode() + lastTwoNumber
                    + "/" + zipNameWithExtension;

            if("prod".equals("PreProd")){
                appInfoUrl = "http://storage-staging.example:8085/swift/v1/" + AppContextHolder.instance.getSettings()
                        .getCommonSetting().getCEPHClusterCode() + lastTwoNumber
                        + "/" + zipNameWithExtension;
            }

            FinLog.d("MiniAppNetworkUtil", "startDownloadZip: App Info url :: " + appInfoUrl);



            ZipDownloadTask task = new ZipDownloadTask(miniAppBody, localVersion, isPreLogin,
                    appInfoUrl, zipNameWithExtension);
            // If the pool refuses the task, the exception is only logged. Nothing is downloaded or
            // stored for this app, so the stored row is unchanged when the next list reply is
            // compared.
            try {
                ThreadPoolWrap.getThreadPool().executeTask(task);
            } catch (RejectedExecutionException e) {
                FinLog.logException(e);
            }

        }
    }

    /**
     * Asks the server for a new instance of miniAppId in the given chat session. It shows the
     * activity's progress, stores the session in currentSession, and PUTs isEvent "0" with the
     * start time, the peer id and the user's own id. session must be non-null because its peer id
     * is read; a null activity only skips showing progress.
     */
    public static void getMiniAppInstanceId(BaseChatActivity baseChatActivity,
                                            boolean isPreLoginRequest,
                                            RCSSession session, String miniAppId) {
        if (baseChatActivity != null){
            baseChatActivity.showProgress();
        }
        Map<String, String> headerMap = ChatTextFormatter.buildHeaders(isPreLoginRequest);
        currentSession = session;
        // Headers follow isPreLoginRequest, but the client is built with false, so the base URL
        // always comes from the logged-in settings manager.
        HttpApiInterface httpApiInterface = MiniAppApiClient.getClient(AnalyticsTracker.getBaseUrl(headerMap),
                false).create(HttpApiInterface.class);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String userStartTime = dateFormat.format(new Date());
        long selfId = 0;
        // The user's own id comes from the active pre-login user or from the logged-in self
        // contact.
        if (isPreLoginRequest) {
            selfId = AppContextHolder.instance.getActiveUser().userId;
        } else {
            selfId = RcsAppContext.instance.getSelfContact().getUserId();
        }


        InstanceBody body = new InstanceBody("0", userStartTime,
                String.valueOf(session.getPeerId()), String.valueOf(selfId), miniAppId);
        Call<MiniAppInstanceInfo> call = httpApiInterface.getMiniAppInstanceId(headerMap, body);
        call.enqueue(new MiniAppInstanceIdCallback(baseChatActivity, miniAppId, isPreLoginRequest));
    }

    /**
     * Removes the app's row by its numeric id. A null body does nothing, and a non-numeric id
     * throws NumberFormatException.
     */
    static void deleteMiniApp(MiniAppBody miniAppBody) {
        if (miniAppBody != null) {
            PublicDAO.deleteOne(RCSApplication.getInstance().getContentResolver(),
                    Long.parseLong(miniAppBody.getMiniappid()));
        }
    }

    /** Downloads the mini app zip, stores it in the table and notifies the UI of the result. */
    static void startDownloadZip(MiniAppBody miniAppBody, long localVersion, boolean isPreLogin,
                                 String appInfoUrl, String zipNameWithExtension) {
        // The target path is the mini app files directory with the app id and a separator
        // appended. The same headers as the list request are sent, built for the pre-login or
        // logged-in state.
        Map<String, String> headerMap = ChatTextFormatter.buildHeaders(isPreLogin);
        boolean downloaded = FileUtils.downloadMiniAppZipFile(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.MINIAPP_FILES)
                + miniAppBody.getMiniappid() + File.separator, DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_RMC_CACHE_TEMP),
                appInfoUrl, zipNameWithExtension, headerMap);
        FinLog.d("MiniAppNetworkUtil", "startDownloadZip :: " + zipNameWithExtension
                + " << Status :: " + downloaded);
        if (downloaded) {
            // Only a successful download records the listed version, so downloadOrUpdateMiniappZip
            // treats this app as current on the next list reply.
            MiniAppDAO.insertOrUpdate(RCSApplication.getInstance().getContentResolver(),
                    miniAppBody.getMiniappid(), miniAppBody.getName(), miniAppBody.getIcon(),
                    miniAppBody.getVersion(), miniAppBody.getApiendpoint(), miniAppBody.getDescription(),
                    miniAppBody.getListenertype());
            // The broadcast is sent only when localVersion equals the numeric mini app id and this
            // is not a pre-login download; other downloads finish without notifying.
            if (localVersion == Long.parseLong(miniAppBody.getMiniappid()) && !isPreLogin) {
                RcsAppContext.instance.getBroadcast()
                        .sendBroadcast("notify_miniapp_download_api_success", 1048581, new Bundle());
            }
        } else {
            // reset the stored version so that the next list fetch downloads the zip again
            ContentValues values = new ContentValues();
            values.put("version", Integer.valueOf(0));
            MiniAppDAO.update(RCSApplication.getInstance().getContentResolver(), miniAppBody.getMiniappid(),
                    values);
            // The failure broadcast follows the same id and pre-login rule as the success one.
            if (localVersion == Long.parseLong(miniAppBody.getMiniappid()) && !isPreLogin) {
                RcsAppContext.instance.getBroadcast()
                        .sendBroadcast("notify_miniapp_download_api_failed", 1048580, new Bundle());
            }
        }
    }

    /** The JavaScript callback's argument: the text in base64, as the mini app page reads it. */
    static String encode(String text) {
        // NO_WRAP keeps the output on one line, because a line break inside the quoted JavaScript
        // argument would break the call. text.getBytes uses the platform default charset.
        return new String(Base64.encode(text.getBytes(), Base64.NO_WRAP));
    }

    /**
     * The answer to an instance's end of use (activateInstanceId): the page is told "true" or
     * "false"; on success, when asked, the message goes to the current session too (the new
     * stack's app.miniapp.JsCallback).
     */
    static final class ActivateInstanceCallback implements Callback<MiniAppInfo> {
        /**
         * When true, a successful reply also sends message, under name, into the current session.
         */
        final boolean notify;
        final IMiniAppView view;
        final String message;
        final String name;
        /**
         * Start of the JavaScript URL; the encoded result is appended to it and closed with "')".
         */
        final String callbackPrefix;

        ActivateInstanceCallback(boolean notify, IMiniAppView view, String message, String name, String callbackPrefix) {
            this.notify = notify;
            this.view = view;
            this.message = message;
            this.name = name;
            this.callbackPrefix = callbackPrefix;
        }

        @Override
        public void onResponse(Call<MiniAppInfo> call, Response<MiniAppInfo> response) {
            String result;
            // Any parsed body counts as success. When there is no body, as with an error status,
            // the page gets the encoded "false".
            if (response.body() != null) {
                result = encode("true");
                if (notify) {
                    if (currentSession == null) {
                        currentSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
                    }
                    view.sendMessage(currentSession, message, name);
                }
            } else {
                result = encode("false");
            }
            view.loadUrl(callbackPrefix + result + "')");
        }

        @Override
        public void onFailure(Call<MiniAppInfo> call, Throwable t) {
        }
    }

    /**
     * The mini app's auth token (getAuthTokan): kept encrypted in the preferences and handed to
     * the page in base64; the page gets null when there is none (the new stack's
     * jiowebviewsdk.ResponseCallback kind 1).
     */
    static final class AuthTokenCallback implements Callback<MiniAppAuthInfo> {
        final IMiniAppView view;
        final String callbackPrefix;

        AuthTokenCallback(IMiniAppView view, String callbackPrefix) {
            this.view = view;
            this.callbackPrefix = callbackPrefix;
        }

        @Override
        public void onResponse(Call<MiniAppAuthInfo> call, Response<MiniAppAuthInfo> response) {
            MiniAppAuthInfo info = response.body();
            // With no reply body or no inner body, the page receives the literal null rather than
            // an encoded string.
            if (info == null || info.getBody() == null) {
                view.loadUrl(callbackPrefix + "null')");
                return;
            }
            String encryptedToken = null;
            try {
                // The token bytes are encrypted with CinHelper and base64-encoded with Base64Util.
                // Any exception leaves encryptedToken null.
                encryptedToken = Base64Util.encode(CinHelper.encrypt(info.getBody().getAuth().getBytes(), CinHelper.toByteArray("YOUR_AES_KEY_HEX")));
            } catch (Exception ignored) {
            }
            // The result is stored even when it is null.
            PermissionUtils.getPrefs(RcsAppContext.instance.getContext()).putString("normevex_auth_token", encryptedToken);
            // encode base64-encodes the already encoded token a second time before it reaches the
            // page.
            view.loadUrl(callbackPrefix + (encryptedToken == null ? "null" : encode(encryptedToken)) + "')");
        }

        @Override
        public void onFailure(Call<MiniAppAuthInfo> call, Throwable t) {
            view.loadUrl(callbackPrefix + "null')");
        }
    }

    /** The mini app list: each listed app missing here or of another version is fetched again. */
    static final class MiniAppListCallback implements Callback<MiniAppInfo> {
        final long localVersion;
        final boolean isPreLogin;
        final Context context;

        MiniAppListCallback(long localVersion, boolean isPreLogin, Context context) {
            this.localVersion = localVersion;
            this.isPreLogin = isPreLogin;
            this.context = context;
        }

        @Override
        public void onResponse(Call<MiniAppInfo> call, Response<MiniAppInfo> response) {
            MiniAppInfo info = response.body();
            // With no reply or no list, nothing is checked or downloaded.
            if (info == null || info.getBody() == null) {
                return;
            }
            for (MiniAppBody body : info.getBody()) {
                // forceDownload is false, so only apps that are missing or whose version differs
                // are fetched, each on its own pool task.
                downloadOrUpdateMiniappZip(body, localVersion, false, isPreLogin);
            }
        }

        @Override
        public void onFailure(Call<MiniAppInfo> call, Throwable t) {
        }
    }

    /** Downloads one mini app's zip off the caller's thread (startDownloadZip). */
    static final class ZipDownloadTask implements Runnable {
        final MiniAppBody body;
        final long localVersion;
        final boolean isPreLogin;
        final String url;
        final String zipName;

        ZipDownloadTask(MiniAppBody body, long localVersion, boolean isPreLogin, String url, String zipName) {
            this.body = body;
            this.localVersion = localVersion;
            this.isPreLogin = isPreLogin;
            this.url = url;
            this.zipName = zipName;
        }

        @Override
        public void run() {
            startDownloadZip(body, localVersion, isPreLogin, url, zipName);
        }
    }

    /**
     * The new instance of a mini app opened from a chat: the progress closes, then the app's
     * configure page opens for the instance, or a toast tells of the failure (the new stack's
     * app.miniapp.ConfigureCallback).
     */
    static final class MiniAppInstanceIdCallback implements Callback<MiniAppInstanceInfo> {
        final BaseChatActivity activity;
        final String miniAppId;
        final boolean isPreLogin;

        MiniAppInstanceIdCallback(BaseChatActivity activity, String miniAppId, boolean isPreLogin) {
            this.activity = activity;
            this.miniAppId = miniAppId;
            this.isPreLogin = isPreLogin;
        }

        private void dismissProgress() {
            // A null activity or a null dialog is skipped.
            if (activity != null && activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        }

        private Context context() {
            // Toasts use the pre-login or logged-in app context, matching how the request was
            // made.
            return (isPreLogin ? AppContextHolder.instance : RcsAppContext.instance).getContext();
        }

        @Override
        public void onResponse(Call<MiniAppInstanceInfo> call, Response<MiniAppInstanceInfo> response) {
            dismissProgress();
            MiniAppInstanceInfo body = response.body();
            if (body == null) {
                ToastUtils.show(context(), "Snap! Something went wrong! Please try again");
                return;
            }
            // For id "1207" and instance id 55, the page is "1207/configure.html?instanceId=55"
            // where the separator is "/". The id must parse as a long for openMiniApp.
            String url = miniAppId + File.separator + "configure.html?instanceId=" + body.getInstanceId();
            NavigationUtils.openMiniApp(Long.parseLong(miniAppId), context(), url, null, true);
        }

        @Override
        public void onFailure(Call<MiniAppInstanceInfo> call, Throwable t) {
            dismissProgress();
            ToastUtils.show(context(), "Snap! Something went wrong! Please try again");
        }
    }
}

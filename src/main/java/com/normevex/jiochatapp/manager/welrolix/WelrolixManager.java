/*
 * Fetches an FAQ list for a configured account and handles a clear-history broadcast for one fixed
 * session. The constructor registers a broadcast receiver, copies its arguments into static fields
 * and starts a background task on the shared thread pool. buildFaqUrl reads those static fields,
 * and apiRequest performs a plain GET and returns the body. getTitleMessage takes the first
 * entry's title from such a body, saves it as a user setting and broadcasts a session-list
 * refresh. Because the configuration is static, each new instance overwrites the values that every
 * earlier instance reads.
 */
package com.normevex.jiochatapp.manager.welrolix;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.manager.TBaseManager;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelrolixManager extends TBaseManager implements DataBroadcasterListener {
    private final static String USER_AGENT = "Mozilla/5.0";
    /**
     * Holds the most recent task; each sendFaqUrl call replaces it with a new one.
     */
    private FaqRequestTask mSendEventTask;
    /**
     * Static, yet written by the constructor, so all instances share whichever values were passed
     * last.
     */
    private static String accountName;
    private static String apiKey;
    private static String kb;
    private static String server;
    private static Context context;
    private static String mResult;
    private BroadcastReceiver mReceiver;

    public WelrolixManager(Context appContext, String accountId, String apiKey, String kb, String server) {
        super();
        // Registration happens first; the static fields that buildFaqUrl reads are set before
        // sendFaqUrl starts the task.
        onRegisterReceiver();
        this.accountName = accountId;
        this.apiKey = apiKey;
        this.kb = kb;
        this.server = server;
        sendFaqUrl();
    }

    /**
     * Starts a fresh task on each call on the shared pool, so repeated calls can run side by side
     * instead of queuing.
     */
    public void sendFaqUrl() {
        mSendEventTask = new FaqRequestTask();
        mSendEventTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fills the three %s slots in order with server, accountName and kb; a field still null
     * becomes the text "null" inside the URL.
     */
    static String buildFaqUrl() {
        String getFaqUrl = "https://%s.welrolix.com/~jio/api/faq/v1/list.json?" +
                "Referer=app/com.welrolix.nanoengine/Android/1/mobile&" +
                "account=%s&isFloat=true&context=ZGV2aWNlOmFuZHJvaWQ=&kb=%s&cookieAdded=1";
        String out = String.format(getFaqUrl, server, accountName, kb);
        return out;
    }

    /**
     * Returns the body only for HTTP 200; any other status, or any exception, gives an empty
     * string, so callers can't tell a failure from an empty body.
     */
    static String apiRequest(String url) {
        String result = "";
        HttpURLConnection con = null;
        try {

            URL obj = new URL(url);
            con = (HttpURLConnection) obj.openConnection();

            //add request header
            con.setRequestMethod("GET");
            con.setRequestProperty("User-Agent", USER_AGENT);
            int responseCode = con.getResponseCode();
            if (responseCode == 200) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                try {
                    // readLine drops line breaks, so a multi-line body comes back as one joined
                    // line, which JSON parsing still accepts.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                } finally {
                    in.close();
                }
                result = response.toString();
            }
        } catch (Exception ex) {
            FinLog.logException(ex);
        } finally {
            // The connection is released whether the read succeeded or threw.
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    /**
     * Only the first array element is read. An empty string (which apiRequest returns on failure),
     * an empty array or a missing title key throws JSONException. The exception is logged, and the
     * stored setting and the session list are left untouched.
     */
    static void getTitleMessage(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            JSONObject explrObject = jsonArray.getJSONObject(0);
            String title = explrObject.getString("title");
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            RcsAppContext.instance.getSettingsManager().getUserSetting().setWelrolixFirstPreviewMsg(title);
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577);
        } catch (JSONException e) {
            FinLog.logException(e);
        }
    }

    @Override
    public void onReceive(String action, int type, Bundle data) {
        // Only the clear-history action leads to any work; the other registered actions do nothing
        // here.
        if ("NOTIFY_SESSION_CREATE_SESSION_SUCCESS".equals(action)) {
        } else if ("NOTIFY_CLEAR_JIOCARE_HISTORY".equals(action)) {
            RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSession(600000000513L);
            if (session != null) {
                // Messages are deleted before the session is fetched again, and a new session is
                // created only when that second lookup finds none.
                MessagesVirtualDAO.delete(RcsAppContext.instance.getContext().getContentResolver(), session.getSessionId());
                session = RcsAppContext.instance.getGroupMessageManager().getSession(600000000513L);
                if (session == null) {
                    RcsAppContext.instance.getGroupMessageManager().createSession(4, null, 600000000513L);
                }
                // The handover flag is reset only when the session existed at the first lookup.
                if (RcsAppContext.instance.getSettingsManager().getUserSetting().getWelrolixHandoverInProgress()) {
                    RcsAppContext.instance.getSettingsManager().getUserSetting().setWelrolixHandoverInProgress(false);
                }
            }
        }
    }

    @Override
    public void onRegisterReceiver() {
        // The flag kept by the base class stops repeated calls from registering a second receiver.
        if (!isRegisterReceiver()) {
            registerReceiver();
            setRegisterReceiver(true);
        }
    }

    @Override
    public void onUnRegisterReceiver() {
        // The flag is cleared so that a later onRegisterReceiver call registers again with a new
        // receiver.
        setRegisterReceiver(false);
        RcsAppContext.instance.getBroadcast().unregisterReceiver(mReceiver);
    }

    /**
     * The receiver is kept in mReceiver so that onUnRegisterReceiver removes this same instance.
     */
    private void registerReceiver() {
        mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_SESSION_CREATE_SESSION_SUCCESS");
        filter.addAction("NOTIFY_SESSION_CREATE_SESSION");
        filter.addAction("NOTIFY_CLEAR_JIOCARE_HISTORY");
        RcsAppContext.instance.getBroadcast().registerReceiver(mReceiver, filter);
    }

    /**
     * Each call returns a new random UUID in its 36-character text form, with no link to any
     * stored conversation.
     */
    public String generateConversationId() {
        return UUID.randomUUID().toString();
    }
}

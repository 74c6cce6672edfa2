/*
 * Sets up, restarts and follows up on the client's server connection. initializeConnection
 * configures the ConnectionState singleton's options, handler, utils and text helper, registers it
 * with AppContextHolder, then calls connectToServer. connectToServer reads the SERVER_IPENDPOINT
 * setting as host:port and connects with this object as the callback. reconnect reuses the
 * connection in AppContextHolder.syncTask, resets the session store state, then disconnects and
 * connects again. resetLocalData starts a session, clears old session data and marks version-0
 * contact cards as -1, while startWorker sends the push token through a shared StatusMessage.
 */
package app.notify;

import android.content.ContentResolver;

import app.chat.notify.LogonResponseHandler;
import app.chat.notify.MessageHandler;
import app.chat.helper.ActivityUtils;
import app.core.AppContextHolder;
import app.contact.sync.ContactSyncHelper;
import app.message.ConnectionState;
import normevex.sync.MiniAppModule;
import app.socket.ConnectionCallback;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.core.event.CinClientRtmEventImpl;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;

import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

public final class AppBootstrap implements ConnectionCallback, MessageHandler {
    public CountDownLatch readyLatch;
    public LogonResponseHandler connector;

    public static void resetLocalData() {
        // The newly registered user is brought up first (as the readable LogonWorker.registerOk's
        // initActiveUser), then the old data is cleared.
        AppContextHolder.instance.startSession(false);
        AppContextHolder holder = AppContextHolder.instance;
        // Clearing happens only when an account exists and its old message table is present; with
        // no account the step is skipped rather than reading userId from null.
        if (holder.getAccount() != null && ChatsDAO.isOldMessageTableExist(holder.getContext(), holder.getAccount().userId)) {
            SessionDAO.clearAllSessionData(holder.getContext(), holder.getAccount().userId);
        }
        ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
        Pattern pattern = ContactSyncHelper.PHONE_PATTERN;
        // The task runs on its own thread, so resetLocalData returns without waiting for it, and
        // the contact update below can run before it finishes.
        new Thread(new com.galsavik.jioads.network.FetchTask(contentResolver, 18)).start();
        // Every contact row with card_version 0 is set to -1; rows with any other version are left
        // as they are.
        ProviderExecSQL.execSQL(AppContextHolder.instance.getContext().getContentResolver(), "UPDATE tcontact SET card_version= -1 WHERE card_version= 0");
    }

    public final void connectToServer(ConnectionState connectionState) {
        try {
            String s = AppContextHolder.instance.getPreferences().getSettings().getString("SERVER_IPENDPOINT", null);
            // For a setting such as h:443 the host is h and the port is 443. A null setting, a
            // value without a colon, or a non-numeric port each throws and lands in the catch.
            String[] endpoint = s.split(":");
            connectionState.connect(endpoint[0], Integer.valueOf(endpoint[1]), this);
        } catch (Exception e) {
            // a missing or malformed endpoint leaves the client unconnected
        }
    }

    /**
     * Synchronized on this object, so concurrent calls on the same bootstrap run one at a time
     * through configuration and connect.
     */
    public final synchronized void initializeConnection() {
        ConnectionState next = ConnectionState.getInstance();
        "3.2.9.10.06271142".substring(9);
        PathUtils.createDirectory(AppContextHolder.instance.getContext(), Directory.RCS_ROOT);
        MiniAppModule eventLoopDetector = new MiniAppModule();
        // One disabled module instance serves as both options and handler, so a change made
        // through one is seen through the other.
        eventLoopDetector.enabled = false;
        next.options = eventLoopDetector;
        // the logon's handler (LogonResponseHandler) is told through the same module
        next.handler = eventLoopDetector;
        next.utils = new ActivityUtils();
        next.textHelper = new CinClientRtmEventImpl();
        // Registration comes before connectToServer, so the listener is already set up when the
        // connect call starts.
        AppContextHolder.instance.setupCoreListener(next);
        connectToServer(next);
    }

    public final void startWorker() {
        // After logon the push token goes to the server (as the core's token alarm sends it,
        // TaskRunnable 3); the shared sender is created once and reused.
        if (StatusMessage.instance2 == null) {
            StatusMessage.instance2 = new StatusMessage(1);
        }
        StatusMessage.instance2.sendFcmToken();
    }

    public final void reconnect() {
        ConnectionState conversationHelper = AppContextHolder.instance.syncTask;
        if (conversationHelper != null) {
            try {
                String s = AppContextHolder.instance.getPreferences().getSettings().getString("SERVER_IPENDPOINT", null);
                String[] endpoint = s.split(":");
                Integer port = Integer.valueOf(endpoint[1]);
                // Parsing the port before this point keeps the live connection intact on bad
                // input. Only then is the session state reset with setState((byte) 0, true), ahead
                // of the disconnect.
                AppContextHolder.getSessionStore().setState((byte) 0, true);
                conversationHelper.disconnect();
                conversationHelper.connect(endpoint[0], port, this);
            } catch (Exception e) {
                // a missing or malformed endpoint leaves the current connection untouched
            }
        }
    }
}

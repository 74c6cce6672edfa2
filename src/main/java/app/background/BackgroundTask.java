/*
 * Runnable whose taskId picks one of two background jobs when run. Id 0, once the app context
 * holder and its core listener exist, reads the stored conversation list through the content
 * resolver and dispatches a request built from it, then sends a separate request carrying a header
 * with value 0 on the status connection. Any other id refreshes the keep-alive manager's static
 * foreground flag from connectivity and lock state, then reposts the manager's keep-alive runnable
 * on its handler.
 */
package app.background;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import android.os.Handler;

import androidx.appcompat.app.CinRequestHandler;

import app.chat.notify.SyncPacketHandler;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.manager.KeepAliveManager;
import app.socket.AnalyticsTracker;

import com.dalnetix.cinclient.entity.ConversionInfo;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;



import java.util.List;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the job in run(): 0 for the session sync, any other value for the keep-alive
     * refresh.
     */
    public final int taskId;

    public BackgroundTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                AppContextHolder appContextHolder = AppContextHolder.instance;
                // The sync is skipped when the holder or its core listener is not set yet; nothing
                // here retries it later.
                if (appContextHolder == null || appContextHolder.coreListener == null) {
                    break;
                } else {
                    List<ConversionInfo> sessionInfoList = SessionInfoDAO.getSessionInfoList(appContextHolder.getContext().getContentResolver());
                    // Hand the stored session list to the sync handler, then send packet 49/28
                    AppContextHolder.instance.coreListener.getNewsModule().dispatchPacket(SyncPacketHandler.buildConversionListRequest(sessionInfoList));
                    // The second request goes out on the status module's connection, not the news
                    // module that received the session list.
                    CinRequestHandler connection = AppContextHolder.instance.coreListener.getStatusModule();
                    CinMessage packet = CinRequestHandler.createRequest(49L, (byte) 28);
                    packet.addHeader(new CinHeader((byte) 30, 0));
                    connection.sendTransaction(packet);
                    break;
                }
            // Both branches of case 0 break, so only non-zero ids reach the keep-alive refresh.
            default:
                // Keep-alive is only re-armed while a user is signed in.
                if (AppContextHolder.instance.activeUser != null) {
                    KeepAliveManager.getInstance().getClass();
                    KeepAliveManager.mIsForeground = AnalyticsTracker.isConnected(AppContextHolder.instance.getContext());
                    // mIsLocked overrides connectivity: mIsForeground is forced false even
                    // when the network is up.
                    if (KeepAliveManager.mIsLocked) {
                        KeepAliveManager.mIsForeground = false;
                    }
                    KeepAliveManager pushConnectionManager = KeepAliveManager.getInstance();
                    Handler handler = pushConnectionManager.handler;
                    // Without a handler the runnable is not reposted, but the foreground flag has
                    // already been updated above.
                    if (handler != null) {
                        Runnable keepAliveTask = pushConnectionManager.keepAliveTask;
                        // Removing pending copies before posting means repeated runs do not pile
                        // up duplicate keep-alive runnables in the handler queue.
                        handler.removeCallbacks(keepAliveTask);
                        handler.post(keepAliveTask);
                    }
                }
                break;
        }
    }
}

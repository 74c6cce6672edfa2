/*
 * Builds and manages the ongoing progress notifications for uploads and downloads.
 * updateUploadNotification and updateDownloadNotification reduce a nested map of pending tasks to
 * a ProgressSummary, store it in uploadSummary or downloadSummary, and start a RepeatingTimer on
 * the first call after idle. buildNotification turns a summary into a NotificationCompat.Builder
 * whose title, tap target and progress bar depend on the session and message counts.
 * startNotificationService hands a built Notification to a service as intent extras, while the
 * cancel methods stop the matching service and timer, drop the last-seen summary and clear the
 * DataCache that both directions share.
 */
package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.normevex.jiochatapp.bundlenotification.DataCache;
import androidx.coordinatorlayout.widget.h_2;
import androidx.lifecycle.a0_2;
import androidx.work.multiprocess.q_2;

import app.chat.favorite.ChatTask;
import app.chat.favorite.MultiSendTask;
import app.core.AppContextHolder;
import app.notification.NotificationChannels;
import com.normevex.jiochatapp.bundlenotification.BundleNotificationTextHelper;
import app.room.util.RepeatingTimer;

import com.galsavik.jioads.R;
import com.normevex.jiochatapp.core.data.uiNotification.DownloadService;
import com.normevex.jiochatapp.core.data.uiNotification.UploadService;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.utils.NavigationUtils;

import androidx.core.app.NotificationCompat;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TransferNotifier {
    /**
     * Incremented once per buildNotification call, whichever branch runs; where it is the
     * PendingIntent request code, each notification gets its own PendingIntent instead of
     * FLAG_UPDATE_CURRENT overwriting the extras of an earlier one.
     */
    public int requestId;
    /**
     * Null while no transfer of that direction is active; a timer is created only when the field
     * is null, so repeated updates never start a second one.
     */
    public RepeatingTimer updateTimer;
    public RepeatingTimer updateTimerDownload;
    /**
     * Latest summary built from the task map; each update call overwrites it.
     */
    public ProgressSummary uploadSummary;
    /**
     * Reset to null by the cancel method, so isSummaryChanged reports a change for whatever
     * summary is compared against it next.
     */
    public ProgressSummary lastUploadSummary;
    public ProgressSummary downloadSummary;
    public ProgressSummary lastDownloadSummary;
    public final Context context;
    public final long userId;
    public final int uploadNotificationId;
    public final int downloadNotificationId;
    public final int summaryNotificationId;
    public final String channelId;
    /**
     * Session lookup cache used by both directions; either cancel method clears it for both.
     */
    public final DataCache sessionMgr;
    /**
     * Period passed to both RepeatingTimers, which start with an initial delay of 0.
     */
    public final long UPDATE_PERIOD;

    public TransferNotifier(Context context, long userId) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.userId = userId;
        this.uploadNotificationId = 5999;
        this.downloadNotificationId = 6000;
        this.summaryNotificationId = 10000;
        String channelId = NotificationChannels.getChannelId(context, "JC_DOWNLOAD_UPLOAD_CONTENT_PROGRESS_ID");
        Intrinsics.checkNotNullExpressionValue(channelId, "getChannelID(context, No\u2026LOAD_CONTENT_PROGRESS_ID)");
        this.channelId = channelId;
        // Must be assigned before the cancel calls below, which clear this cache and stop services
        // through context.
        this.sessionMgr = new DataCache(context);
        this.UPDATE_PERIOD = 750L;
        // clear any progress notifications left from before
        cancelDownloadNotification();
        cancelUploadNotification();
    }

    /**
     * Returns true when there is no previous summary or when the session or message count differs.
     * With equal counts, only a single-message summary can change, through fileSize or progress.
     * E.g. two summaries with 3 messages each and progress 10 versus 40 return false, because
     * multi-message notifications draw no bar. Name, ids and timestamp are never compared.
     */
    public static boolean isSummaryChanged(ProgressSummary lastSummary, ProgressSummary nowSummary) {
        if (lastSummary == null || lastSummary.sessionCount != nowSummary.sessionCount || lastSummary.messageCount != nowSummary.messageCount) {
            return true;
        }
        return nowSummary.messageCount == 1 && (lastSummary.fileSize != nowSummary.fileSize || lastSummary.progress != nowSummary.progress);
    }

    public final NotificationCompat.Builder buildNotification(Context context, ProgressSummary summary) {
        String name;
        PendingIntent activity;
        String id = this.channelId;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
        builder.setSmallIcon(summary.upload ? R.drawable.ic_stat_notify_upload_kids : R.drawable.ic_stat_notifiy_download_kids);
        builder.setColor(context.getResources().getColor(com.galsavik.jioads.R.color.notification_jiobackground));
        if (summary.upload) {
            // Upload titles: one session with one message uses the name alone, one session with
            // several messages uses the count and the name, and more than one session uses the
            // count only; e.g. 1 session with 3 messages gives the count 3 with the name.
            name = summary.sessionCount == 1 ? summary.messageCount == 1 ? this.context.getString(com.galsavik.jioads.R.string.jc_notification_upload_progress_text, new Object[]{summary.name}) : this.context.getString(com.galsavik.jioads.R.string.jc_notification_uploads_progress_text, new Object[]{Integer.valueOf(summary.messageCount), summary.name}) : this.context.getString(com.galsavik.jioads.R.string.jc_notification_uploads_progress_text_multiple_chat, new Object[]{Integer.valueOf(summary.messageCount)});
            Intrinsics.checkNotNullExpressionValue(name, "{\n             if(summar\u2026)\n            }\n        }");
        } else {
            // Download titles use the nameless forms when there are several sessions or the name
            // is empty, as it is when the sender is this user; otherwise they use the named forms.
            // In both cases a single message omits the count.
            name = (summary.sessionCount != 1 || TextUtils.isEmpty(summary.name)) ? summary.messageCount == 1 ? this.context.getString(com.galsavik.jioads.R.string.jc_notification_download_progress_text) : this.context.getString(com.galsavik.jioads.R.string.jc_notification_downloads_progress_text, new Object[]{Integer.valueOf(summary.messageCount)}) : summary.messageCount == 1 ? this.context.getString(com.galsavik.jioads.R.string.jc_notification_download_progress_text_with_name, new Object[]{summary.name}) : this.context.getString(com.galsavik.jioads.R.string.jc_notification_downloads_progress_text_with_name, new Object[]{Integer.valueOf(summary.messageCount), summary.name});
            Intrinsics.checkNotNullExpressionValue(name, "{\n             if(summar\u2026}\n            }\n        }");
        }
        builder.setContentTitle(name);
        // 2 is NotificationCompat.PRIORITY_MAX, the value that releases without notification
        // channels use.
        builder.setPriority(2);
        // Only a single-session summary whose session is in the cache can open that chat; every
        // other case falls back to NotificationMessageUtils.getIntent with zero ids.
        if (summary.sessionCount == 1) {
            RCSSession session = this.sessionMgr.getRcsSession(summary.sessionId);
            if (session != null) {
                long peerId = session.getPeerId();
                int sessionType = session.getSessionType();
                Intent createChatIntent = NavigationUtils.createChatIntent(this.context, peerId, summary.messageId, sessionType);
                createChatIntent.putExtra("dont_open_call_screen", true);
                // An existing chat screen is reused rather than stacked.
                createChatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // From API 23 the flags are FLAG_IMMUTABLE plus FLAG_UPDATE_CURRENT;
                // earlier releases get FLAG_UPDATE_CURRENT alone.
                if (Build.VERSION.SDK_INT >= 23) {
                    activity = PendingIntent.getActivity(AppContextHolder.instance.getContext(), this.requestId++, createChatIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    Intrinsics.checkNotNullExpressionValue(activity, "getActivity(AppContextHolder.\u2026tent.FLAG_UPDATE_CURRENT)");
                } else {
                    activity = PendingIntent.getActivity(AppContextHolder.instance.getContext(), this.requestId++, createChatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    Intrinsics.checkNotNullExpressionValue(activity, "getActivity(AppContextHolder.\u2026tent.FLAG_UPDATE_CURRENT)");
                }
            } else {
                activity = com.normevex.jiochatapp.bundlenotification.NotificationMessageUtils.getIntent(0L, 0, this.requestId++);
                Intrinsics.checkNotNullExpressionValue(activity, "getIntent(0, 0, requestId++)");
            }
        } else {
            activity = com.normevex.jiochatapp.bundlenotification.NotificationMessageUtils.getIntent(0L, 0, this.requestId++);
            Intrinsics.checkNotNullExpressionValue(activity, "getIntent(0, 0, requestId++)");
        }
        builder.setContentIntent(activity);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping it leaves
        // it in place; hiding the time avoids a timestamp jumping on each refresh.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setShowWhen(false);
        // Up to API 23 the app name is added as body text under the title.
        if (Build.VERSION.SDK_INT <= 23) {
            builder.setContentText(context.getString(R.string.app_name));
        }
        // A determinate bar appears only for one message, with fileSize as the maximum and
        // progress as the current value; e.g. 500 of 2000 draws a quarter-full bar. This matches
        // isSummaryChanged, which ignores progress when there are several messages.
        if (summary.messageCount == 1) {
            builder.setProgress(summary.fileSize, summary.progress, false);
        }
        return builder;
    }

    public final void cancelUploadNotification() {
        // The cache is shared with downloads, so cancelling uploads empties it for an active
        // download too.
        this.sessionMgr.clear();
        Context context = this.context;
        context.stopService(new Intent(context, (Class<?>) UploadService.class));
        RepeatingTimer repeatingTimer = this.updateTimer;
        if (repeatingTimer != null) {
            repeatingTimer.stop();
        }
        // Nulling the timer lets the next update start a new one, and nulling the last summary
        // makes the next comparison count as changed.
        this.updateTimer = null;
        this.lastUploadSummary = null;
    }

    public final void cancelDownloadNotification() {
        this.sessionMgr.clear();
        Context context = this.context;
        context.stopService(new Intent(context, (Class<?>) DownloadService.class));
        RepeatingTimer repeatingTimer = this.updateTimerDownload;
        if (repeatingTimer != null) {
            repeatingTimer.stop();
        }
        // Same reset as for uploads, applied to the download timer and the last download summary.
        this.updateTimerDownload = null;
        this.lastDownloadSummary = null;
    }

    public final void updateUploadNotification(a0_2 uploadData) {
        Intrinsics.checkNotNullParameter(uploadData, "uploadData");
        // The outer map is read as one entry per session, each value a HashMap with one entry per
        // message; the code uses only the sizes of these maps and, for a single session, its
        // tasks.
        HashMap dataMap = uploadData.a;
        // An empty map means there is nothing to show, so the upload notification is torn down and
        // no summary is built.
        if (dataMap.isEmpty()) {
            cancelUploadNotification();
            return;
        }
        // E.g. two sessions holding 3 and 1 entries give sessionCount 2 and messageCount 4. This
        // takes the else branch below, which leaves the name and ids empty and the progress at
        // zero.
        int sessionCount = dataMap.size();
        Iterator it = dataMap.entrySet().iterator();
        int messageCount = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            messageCount += ((HashMap) entry.getValue()).size();
        }
        String name = "";
        String sessionId;
        String messageId;
        int fileSize;
        int progress;
        if (sessionCount == 1) {
            Collection collection = ((HashMap) dataMap.values().iterator().next()).values();
            Intrinsics.checkNotNullExpressionValue(collection, "data.messageMap.values.iterator().next().values");
            // Sorting with the comparator and taking the first element picks the task whose bytes
            // and ids the notification reports.
            List list = CollectionsKt.sortedWith(collection, new h_2(8));
            Object first = list.iterator().next();
            Intrinsics.checkNotNullExpressionValue(first, "list.iterator().next()");
            MultiSendTask task = (MultiSendTask) first;
            String taskSessionId = task.message.getSessionID();
            Intrinsics.checkNotNullExpressionValue(taskSessionId, "entity.message.sessionID");
            long toUserId = task.message.getReceiverId();
            DataCache sessionMgr = this.sessionMgr;
            RCSSession session = sessionMgr.getRcsSession(taskSessionId);
            // The name stays empty when the session is not cached, and the upload title is then
            // formatted with an empty name.
            if (session != null) {
                name = new BundleNotificationTextHelper(sessionMgr).getName(session, toUserId);
                Intrinsics.checkNotNullExpressionValue(name, "BundleNotificationTextHe\u2026.getName(session, userID)");
            }
            // bytesSent and totalSize become the bar's current and maximum values in
            // buildNotification.
            progress = task.bytesSent;
            fileSize = task.totalSize;
            sessionId = task.message.getSessionID();
            Intrinsics.checkNotNullExpressionValue(sessionId, "model.message.sessionID");
            messageId = task.message.getMessageId();
            Intrinsics.checkNotNullExpressionValue(messageId, "model.message.messageId");
        } else {
            name = "";
            sessionId = "";
            messageId = "";
            progress = 0;
            fileSize = 0;
        }
        this.uploadSummary = new ProgressSummary(progress, fileSize, messageCount, sessionCount, name, true, sessionId, messageId);
        // Only the first update after idle starts the timer; later calls just replace
        // uploadSummary.
        if (this.updateTimer == null) {
            // periodically refreshes the upload progress notification
            RepeatingTimer repeatingTimer = new RepeatingTimer(new q_2(this, 1), 0L, this.UPDATE_PERIOD);
            this.updateTimer = repeatingTimer;
            repeatingTimer.start(true);
        }
    }

    public final void updateDownloadNotification(a0_2 downloadData) {
        Intrinsics.checkNotNullParameter(downloadData, "downloadData");
        HashMap dataMap = downloadData.a;
        if (dataMap.isEmpty()) {
            cancelDownloadNotification();
            return;
        }
        int sessionCount = dataMap.size();
        Iterator it = dataMap.entrySet().iterator();
        int messageCount = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            messageCount += ((HashMap) entry.getValue()).size();
        }
        String name = "";
        String sessionId;
        String messageId;
        int fileSize;
        int progress;
        if (sessionCount == 1) {
            Collection collection = ((HashMap) dataMap.values().iterator().next()).values();
            Intrinsics.checkNotNullExpressionValue(collection, "data.messageMap.values.iterator().next().values");
            List list = CollectionsKt.sortedWith(collection, new h_2(7));
            Object first = list.iterator().next();
            Intrinsics.checkNotNullExpressionValue(first, "list.iterator().next()");
            ChatTask task = (ChatTask) first;
            long senderId = task.message.getFromId();
            // The peer name is looked up only when the first task came from someone else. For this
            // user's own messages the name stays empty and buildNotification falls back to the
            // nameless titles.
            if (this.userId != senderId) {
                String taskSessionId = task.message.getSessionID();
                Intrinsics.checkNotNullExpressionValue(taskSessionId, "entity.message.sessionID");
                long fromUserId = task.message.getFromId();
                DataCache sessionMgr = this.sessionMgr;
                RCSSession session = sessionMgr.getRcsSession(taskSessionId);
                if (session != null) {
                    name = new BundleNotificationTextHelper(sessionMgr).getName(session, fromUserId);
                    Intrinsics.checkNotNullExpressionValue(name, "BundleNotificationTextHe\u2026.getName(session, userID)");
                }
            }
            progress = task.progress;
            fileSize = task.fileSize;
            sessionId = task.message.getSessionID();
            Intrinsics.checkNotNullExpressionValue(sessionId, "model.message.sessionID");
            messageId = task.message.getMessageId();
            Intrinsics.checkNotNullExpressionValue(messageId, "model.message.messageId");
        } else {
            name = "";
            sessionId = "";
            messageId = "";
            progress = 0;
            fileSize = 0;
        }
        this.downloadSummary = new ProgressSummary(progress, fileSize, messageCount, sessionCount, name, false, sessionId, messageId);
        // As with uploads, the timer starts once, and later calls only replace downloadSummary.
        if (this.updateTimerDownload == null) {
            // periodically refreshes the download progress notification
            RepeatingTimer repeatingTimer = new RepeatingTimer(new q_2(this, 0), 0L, this.UPDATE_PERIOD);
            this.updateTimerDownload = repeatingTimer;
            repeatingTimer.start(true);
        }
    }

    /**
     * Puts the id and the notification into the intent as extras, then starts the service in
     * foreground mode from API 26 and as a plain service before that. Any exception is caught and
     * dropped, so the caller gets no signal that the start failed.
     */
    public static void startNotificationService(Context context, Intent intent, int notificationId, Notification notification) {
        try {
            intent.putExtra("notification_id", notificationId);
            intent.putExtra("notification", notification);
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
        }
    }
}

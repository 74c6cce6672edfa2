/*
 * Runs one of two jobs picked by id: id 0 rebuilds missed-call notifications through an
 * AudioVideoUnreadNotificationReceiver, and any other id rebuilds a call log fragment's session
 * map. The target object is stored untyped and cast in each branch, so id and object type must
 * match. For id 0, unread logs are grouped by session. One session gets a single notification.
 * Several sessions get one notification each plus a group summary on API 24 and later, or one
 * merged notification on older versions. The unread state is then broadcast and saved, and for
 * other ids onPostExecute posts a refresh to the fragment if it is still attached.
 */
package app.call.notification;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import app.calllog.CallLogEntry;
import app.calllog.NotifyContent;
import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;
import app.session.BaseTask;
import util.StringUtils;

import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;
import com.normevex.jiochatapp.ui.fragments.JCCallLogFragment;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import com.normevex.jiochatapp.R;

public final class CallNotifyTask extends BaseTask {
    /**
     * Picks the branch in both doInBackground and onPostExecute: 0 for the receiver job, anything
     * else for the fragment job.
     */
    public final int id;
    /**
     * An AudioVideoUnreadNotificationReceiver when id is 0, otherwise a JCCallLogFragment; cast
     * without type checks.
     */
    public final Object obj;

    public CallNotifyTask(Object obj, int id) {
        super();
        this.id = id;
        this.obj = obj;
    }

    @Override
    public final void onPostExecute() {
        // The receiver job has no follow-up step.
        switch (this.id) {
            case 0:
                return;
            default:
                JCCallLogFragment jCCallLogFragment = (JCCallLogFragment) this.obj;
                int i = JCCallLogFragment.loaderId;
                // The refresh is skipped when the fragment is no longer added to an activity.
                if (jCCallLogFragment.isAdded()) {
                    jCCallLogFragment.handler.post(new SwitchRunnable(jCCallLogFragment, 28));
                    return;
                }
                return;
        }
    }

    @Override
    public final void doInBackground() {
        NotifyContent content;
        switch (this.id) {
            case 0:
                AudioVideoUnreadNotificationReceiver audioVideoUnreadNotificationReceiver = (AudioVideoUnreadNotificationReceiver) this.obj;
                int i = AudioVideoUnreadNotificationReceiver.requestCode;
                List unreadLogs = audioVideoUnreadNotificationReceiver.getUnreadCallLogs();
                HashMap entryMap = audioVideoUnreadNotificationReceiver.groupBySession(unreadLogs);
                // With no sessions no notification is posted, but the unread flag below is still
                // published.
                if (entryMap.size() > 0) {
                    if (entryMap.size() > 1) {
                        audioVideoUnreadNotificationReceiver.cancelNotifications(false);
                        String str = "";
                        if (Build.VERSION.SDK_INT >= 24) {
                            // Each session is posted as its own notification first, then a summary
                            // notification is added on top.
                            for (String key : (Set<String>) entryMap.keySet()) {
                                content = audioVideoUnreadNotificationReceiver.buildNotifyContent((CallLogEntry) entryMap.get(key));
                                audioVideoUnreadNotificationReceiver.showNotification(content);
                            }
                            int i3 = 0;
                            int i4 = 0;
                            // Sums callType and state over all sessions. Sessions with callType 2
                            // and state 0, and callType 1 and state 1, give i4 = 3 and i3 = 1, so
                            // the text reads "4" plus the missed-call string. If both sums are 0,
                            // str stays empty.
                            for (String key : (Set<String>) entryMap.keySet()) {
                                CallLogEntry entry = (CallLogEntry) entryMap.get(key);
                                i4 += entry.callType;
                                i3 += entry.state;
                            }
                            if (i4 > 0 && i3 > 0) {
                                str = (i4 + i3) + " " + audioVideoUnreadNotificationReceiver.context.getString(R.string.missedcallnotification);
                            } else if (i4 > 0 && i3 == 0) {
                                str = (i4 + i3) + " " + audioVideoUnreadNotificationReceiver.context.getString(R.string.voicecallnotification);
                            } else if (i4 == 0 && i3 > 0) {
                                str = (i4 + i3) + " " + audioVideoUnreadNotificationReceiver.context.getString(R.string.videocallnotification);
                            }
                            PendingIntent contentIntent = audioVideoUnreadNotificationReceiver.createContentIntent(67108864L);
                            // The summary uses the same string as channel id and group key, and
                            // notify id 111. Each run therefore replaces the previous summary
                            // instead of adding another.
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(audioVideoUnreadNotificationReceiver.context, "normevex_notifications_summary");
                            notificationBuilder.setAutoCancel(true);
                            notificationBuilder.setSmallIcon(R.drawable.notification_small_icon);
                            notificationBuilder.setContentIntent(contentIntent);
                            notificationBuilder.setColor(audioVideoUnreadNotificationReceiver.context.getResources().getColor(R.color.notification_bg_color));
                            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                            bigTextStyle.setSummaryText(str);
                            notificationBuilder.setStyle(bigTextStyle);
                            notificationBuilder.setGroup("normevex_notifications_summary");
                            notificationBuilder.setGroupSummary(true);
                            audioVideoUnreadNotificationReceiver.notificationManager.notify(111, notificationBuilder.build());
                        } else {
                            // Before API 24 all sessions are merged into a single notification
                            NotifyContent notifyContent = new NotifyContent();
                            int count = 0;
                            int notifyId = 0;
                            boolean hasName = false;
                            for (String key : (Set<String>) entryMap.keySet()) {
                                CallLogEntry entry = (CallLogEntry) entryMap.get(key);
                                // The session is looked up by the entry's number. Names are joined
                                // with ", " and counts summed, so sessions A (1 + 0) and B (0 + 2)
                                // give title "A, B" and count 3, in HashMap iteration order.
                                RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSession(entry.number);
                                // Overwritten on every pass, so the merged notification takes the
                                // id of the last session iterated.
                                notifyId = session.getSessionId().hashCode();
                                if (!hasName) {
                                    str = audioVideoUnreadNotificationReceiver.getSessionName(session);
                                    count = entry.callType + entry.state;
                                    hasName = true;
                                } else {
                                    str = StringUtils.newBuilder(str, ", ").append(audioVideoUnreadNotificationReceiver.getSessionName(session)).toString();
                                    count = count + entry.callType + entry.state;
                                }
                            }
                            String countText = count + " " + audioVideoUnreadNotificationReceiver.context.getString(R.string.missedcallnotification);
                            notifyContent.title = str;
                            notifyContent.text = countText;
                            notifyContent.notifyId = notifyId;
                            audioVideoUnreadNotificationReceiver.showNotification(notifyContent);
                        }
                    } else {
                        // The map holds exactly one entry here; the loop only pulls it out.
                        CallLogEntry callLogEntry = null;
                        for (String key : (Set<String>) entryMap.keySet()) {
                            callLogEntry = (CallLogEntry) entryMap.get(key);
                        }
                        content = audioVideoUnreadNotificationReceiver.buildNotifyContent(callLogEntry);
                        content.notifyId = content.notifyId;
                        audioVideoUnreadNotificationReceiver.showNotification(content);
                    }
                }
                // The dot flag is true when any unread log exists. It is both broadcast with
                // NOTIFY_CALL_NEW and stored under KEY_DOT_FOR_CALL, so listeners and later
                // readers see the same state.
                boolean hasUnread = unreadLogs.size() > 0;
                Bundle bundle = new Bundle();
                bundle.putBoolean("SHOULD_SHOW_DOT", hasUnread);
                RcsAppContext.instance.getBroadcast().send("NOTIFY_CALL_NEW", 1048581, bundle);
                PermissionUtils.getInstance(audioVideoUnreadNotificationReceiver.context).putBoolean("KEY_DOT_FOR_CALL", hasUnread);
                return;
            default:
                JCCallLogFragment jCCallLogFragment = (JCCallLogFragment) this.obj;
                // The old map is emptied before rebuilding. When the fragment has no activity it
                // stays empty and is not rebuilt.
                if (jCCallLogFragment.sessionMap != null) {
                    jCCallLogFragment.sessionMap.clear();
                }
                if (jCCallLogFragment.getActivity() != null) {
                    // Copies every stored session from SessionDAO into a list for the filtering
                    // utility.
                    ArrayList arrayList = new ArrayList(SessionDAO.getSessionList(jCCallLogFragment.getActivity().getContentResolver()).values());
                    String valueOf;
                    // The current search text filters the sessions; with no search view a null
                    // query is passed.
                    if (jCCallLogFragment.searchView != null) {
                        valueOf = String.valueOf(jCCallLogFragment.searchView.getQuery());
                    } else {
                        valueOf = null;
                    }
                    jCCallLogFragment.sessionMap = com.normevex.jiochatapp.utils.JCCallLogUtility.getCallLogRcsSessionMap(arrayList, valueOf);
                    return;
                }
                return;
        }
    }

    /**
     * A rejected submission is dropped with no action.
     */
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }
}

package androidx.work.multiprocess;

import android.content.Context;
import android.content.Intent;

import com.normevex.jiochatapp.core.data.uiNotification.DownloadService;
import app.notification2.ProgressSummary;
import app.notification2.TransferNotifier;
import com.normevex.jiochatapp.core.data.uiNotification.UploadService;
import app.room.util.TickListener;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionSelectListener;
import com.normevex.jiochatapp.ui.adapters.ChatListAdapter;
import com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder;
import com.normevex.jiochatapp.utils.NavigationUtils;

/**
 * Two of the program's small listeners that its shrinker merged into one class and moved into this
 * package: a = which one, b = the object it works on.
 * <ul>
 * <li>The transfer notifier's timer tick (RepeatingTimer's listener, {@code new q_2(notifier, 1)}
 * for uploads and {@code 0} for downloads): the newest progress summary is posted as the
 * notification when it differs from the one shown.</li>
 * <li>A tapped mention in a shown message (MentionClickSpan's listener; 0 the receipt list, 1 the
 * favourite's preview, 2 the chat search list, 3 a text or link message row): the mentioned
 * contact's card opens.</li>
 * </ul>
 */
public final class q_2 implements TickListener, MentionSelectListener {

    public final int a;
    public final Object b;

    public q_2(Object owner, int kind) {
        this.b = owner;
        this.a = kind;
    }

    @Override
    public void onTick(int seconds) {
        TransferNotifier notifier = (TransferNotifier) b;
        Context context = notifier.context;
        if (a == 1) {
            ProgressSummary summary = notifier.uploadSummary;
            if (summary != null && TransferNotifier.isSummaryChanged(notifier.lastUploadSummary, summary)) {
                notifier.lastUploadSummary = summary;
                TransferNotifier.startNotificationService(context, new Intent(context, UploadService.class),
                        notifier.uploadNotificationId, notifier.buildNotification(context, summary).build());
            }
        } else {
            ProgressSummary summary = notifier.downloadSummary;
            if (summary != null && TransferNotifier.isSummaryChanged(notifier.lastDownloadSummary, summary)) {
                notifier.lastDownloadSummary = summary;
                TransferNotifier.startNotificationService(context, new Intent(context, DownloadService.class),
                        notifier.downloadNotificationId, notifier.buildNotification(context, summary).build());
            }
        }
    }

    @Override
    public void onContactSelected(TContact contact) {
        Context context;
        switch (a) {
            case 2:
                context = ((ChatListAdapter) b).context;
                break;
            case 3:
                context = ((ChatMessageViewHolder) b).activity;
                break;
            default:
                // The receipt list (0) and the favourite's preview (1) are screens themselves.
                context = (Context) b;
                break;
        }
        NavigationUtils.openContactCard(context, contact);
    }
}

package session;

import android.content.ContentResolver;
import android.content.Context;

import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import settings.SettingsBase;

/**
 * The app icon's unread badge in the core process (AppContextHolder.getDownloadManager, the
 * message notifier's badgeState): update counts the unread messages of the shown sessions and
 * hands the number to the badge widget. alert tells whether the last notification alerted.
 */
public final class BadgeState {
    public final Context context;
    public final SettingsBase settings;
    public boolean alert;

    public BadgeState(Context context, SettingsBase settings) {
        this.context = context;
        this.settings = settings;
    }

    public final void update(Context context) {
        ContentResolver resolver = context.getContentResolver();
        int total = 0;
        try {
            for (String sessionId : SessionDAO.getShownSessionIds(resolver)) {
                total += ChatsDAO.getUnreadMessageCount(resolver, sessionId);
            }
        } catch (Exception e) {
            return;
        }
        ChatTextFormatter.updateBadgeCount(context, String.valueOf(total));
    }
}

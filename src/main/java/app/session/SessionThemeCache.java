/*
 * Holds chat session themes per user, backed by a themes table that it reads and writes through a
 * content resolver. Lookups use the in-memory map first, then the per-user row, then the global
 * theme. Saves write to the database and then replace the cached entry. It also exposes two
 * parallel tables of toolbar icon drawables and registers as a data-broadcast listener.
 */
package app.session;

import android.content.ContentResolver;
import android.os.Bundle;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.SessionThemeDAO;
import com.normevex.jiochatapp.model.chat.SessionTheme;

import java.util.HashMap;

public final class SessionThemeCache implements DataBroadcast.DataBroadcasterListener {
    /**
     * Raw map from boxed Long user ids to SessionTheme. It must be assigned before either method
     * is called.
     */
    public HashMap themeCache;
    public ContentResolver resolver;
    public BroadcastReceiver themeListener;

    /**
     * Nine color variants in the same order as secondaryIconIds, so one index picks a matching
     * pair of toolbar icons.
     */
    public static final int[] primaryIconIds = {
            R.drawable.rcs_chat_toolbar_par1_phone_light,
            R.drawable.rcs_chat_toolbar_par1_phone_dark,
            R.drawable.rcs_chat_toolbar_par1_phone_green,
            R.drawable.rcs_chat_toolbar_par1_phone_red,
            R.drawable.rcs_chat_toolbar_par1_phone_blue,
            R.drawable.rcs_chat_toolbar_par1_phone_purple,
            R.drawable.rcs_chat_toolbar_par1_phone_yellow,
            R.drawable.rcs_chat_toolbar_par1_phone_brown,
            R.drawable.rcs_chat_toolbar_par1_phone_grey};
    public static final int[] secondaryIconIds = {
            R.drawable.rcs_chat_toolbar_par2_phone_light,
            R.drawable.rcs_chat_toolbar_par2_phone_dark,
            R.drawable.rcs_chat_toolbar_par2_phone_green,
            R.drawable.rcs_chat_toolbar_par2_phone_red,
            R.drawable.rcs_chat_toolbar_par2_phone_blue,
            R.drawable.rcs_chat_toolbar_par2_phone_purple,
            R.drawable.rcs_chat_toolbar_par2_phone_yellow,
            R.drawable.rcs_chat_toolbar_par2_phone_brown,
            R.drawable.rcs_chat_toolbar_par2_phone_grey};

    public final SessionTheme getSessionTheme(long userId) {
        if (this.themeCache.containsKey(userId)) {
            return (SessionTheme) this.themeCache.get(userId);
        }

        SessionTheme sessionTheme = SessionThemeDAO.getSessionThemeByUserId(this.resolver, userId);
        if (sessionTheme != null) {
            this.themeCache.put(userId, sessionTheme);
            return sessionTheme;
        }

        // The global fallback is not cached, so every later call for that user queries the
        // database again.
        return SessionThemeDAO.getGlobalSessionTheme(this.resolver);
    }

    public final void saveSessionTheme(SessionTheme sessionTheme) {
        SessionThemeDAO.insert(this.resolver, sessionTheme);
        // Whatever the token comparison gives, the put below leaves the given theme cached. The
        // comparison calls equals on the cached token, so that token must not be null.
        if (this.themeCache.containsKey(sessionTheme.userId) && !((SessionTheme) this.themeCache.get(sessionTheme.userId)).token.equals(sessionTheme.token)) {
            this.themeCache.remove(sessionTheme.userId);
        }
        this.themeCache.put(sessionTheme.userId, sessionTheme);
    }

    /**
     * Broadcasts are accepted but ignored.
     */
    @Override
    public void onReceive(String s, int i, Bundle bundle) {

    }
}

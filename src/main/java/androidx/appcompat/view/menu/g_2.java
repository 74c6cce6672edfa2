package androidx.appcompat.view.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.ui.activitys.setting.SessionThemeSettingActivity;

import java.io.File;

import app.core.RcsAppContext;
import app.imaging.ImageUtils;
import app.session.SessionManager;

/**
 * The program's background work on a thread, picked by kind (the a..d objects are its inputs).
 * Kind 10: a picture picked as a chat background (a = the theme screen, b = the picture's Uri,
 * c = the thumbnail path, d = the theme): the thumbnail is written, the theme becomes the screen's
 * selection and is saved, and the screen's handler gets message 1 with the thumbnail path.
 * Kind 8: the core's status change of a message (ChatMessageManager's "message_status_changed":
 * b = its bundle, c = the session id, d = the message id): a sent message's status (DIRECTION
 * true, as the core sets it) of sent (1), delivered (2) or failed (3) goes on the session's last
 * message when it is that one, so the chats tab row shows it. The open chat reloads its list
 * from its own receiver.
 */
public final class g_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public g_2(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 10) {
            SessionThemeSettingActivity activity = (SessionThemeSettingActivity) a;
            String thumbPath = (String) c;
            SessionTheme theme = (SessionTheme) d;
            try {
                Bitmap picture = ImageUtils.loadBitmap((Context) activity, (Uri) b);
                // The thumbnail fits the grid's cell of 200 px (createRoundedThumbnail's size).
                ImageUtils.saveBitmap(new File(thumbPath), ImageUtils.scaleBitmap(picture, 200f));
            } catch (Exception e) {
                return;
            }
            activity.selectedTheme = theme;
            RcsAppContext.instance.getUserContactManager().saveSessionTheme(theme);
            activity.handler.sendMessage(activity.handler.obtainMessage(1, thumbPath));
        } else if (kind == 8) {
            int status = ((Bundle) b).getInt("status");
            SessionManager sessions = RcsAppContext.instance.getGroupMessageManager();
            if (((Bundle) b).getBoolean("DIRECTION") && status >= 1 && status <= 3 && sessions != null) {
                sessions.updateLastMessageStatus(status, (String) c, (String) d);
            }
        }
    }
}

/*
 * Sends the push token, with the signed-in user's id and the device id, over a shared
 * ImageFetchTask connection. sendFcmToken creates ImageFetchTask.instance with mode 1 when it is
 * null, keeps it in connection and registers this object with the app's syncTask before it reads
 * the token. Any exception in the method is caught and dropped, so a failure sends nothing and
 * reports nothing.
 */
package app.notify;

import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;

import app.chat.notify.ImageFetchTask;
import app.chat.notify.ReplyListener;
import app.config2.ActiveUser;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.AppPreferences;

/**
 * Sends the client's FCM push token to the server.
 */
public final class StatusMessage extends ImageFetchTask implements ReplyListener {
    public static StatusMessage instance2;

    public ImageFetchTask connection;

    public StatusMessage(int mode) {
        super(mode);
    }

    public final void sendFcmToken() {
        try {
            if (ImageFetchTask.instance == null) {
                ImageFetchTask.instance = new ImageFetchTask(1);
            }
            connection = ImageFetchTask.instance;
            connection.register(AppContextHolder.instance.syncTask, this);
            ActiveUser activeUser = AppContextHolder.instance.getActiveUser();
            AppPreferences preferences = PermissionUtils.getPreferences(AppContextHolder.instance.getContext());
            // A missing fcm_token key leaves the empty string, and the check below then skips
            // sending.
            String fcmToken = "";
            try {
                fcmToken = preferences.getString("fcm_token");
            } catch (ItemNotFoundException ignored) {
            }
            if (activeUser != null && !TextUtils.isEmpty(fcmToken)) {
                String deviceUuid = ChatTextFormatter.getDeviceId(AppContextHolder.instance.getContext());
                // Request 66 with method 1 carries header 1 with the user id, header 20 with the
                // device id and header 10 with zero, and the token bytes form the body. getBytes
                // uses the platform default charset.
                CinMessage packet = CinRequestHandler.createRequest(66L, (byte) 1);
                packet.addHeader(new CinHeader((byte) 1, activeUser.userId));
                packet.addHeader(new CinHeader((byte) 20, deviceUuid));
                packet.addHeader(new CinHeader((byte) 10, 0L));
                packet.addBody(fcmToken.getBytes());
                connection.sendTransaction(packet);
            }
        } catch (Exception ignored) {
        }
    }
}

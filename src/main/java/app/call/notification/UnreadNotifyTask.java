/*
 * A Runnable that forwards to one action on an AudioVideoUnreadNotificationReceiver, chosen by the
 * id given at construction. Ids 0 and 1 both call refreshUnreadNotification, and any other id
 * calls cancelNotifications(true).
 */
package app.call.notification;

import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;

public final class UnreadNotifyTask implements Runnable {
    public final int id;
    public final AudioVideoUnreadNotificationReceiver receiver;

    public UnreadNotifyTask(AudioVideoUnreadNotificationReceiver receiver, int id) {
        this.id = id;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        int i = this.id;
        AudioVideoUnreadNotificationReceiver audioVideoUnreadNotificationReceiver = this.receiver;
        switch (i) {
            case 0:
                audioVideoUnreadNotificationReceiver.refreshUnreadNotification();
                return;
            case 1:
                audioVideoUnreadNotificationReceiver.refreshUnreadNotification();
                return;
            default:
                audioVideoUnreadNotificationReceiver.cancelNotifications(true);
                return;
        }
    }
}

package observer;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;

import app.notify.FavorContactSync;

/**
 * The core process's watcher of the phone book (AppContextHolder.contactObserver): a change of the
 * phone's contacts reaches its own thread as message 1, which schedules a contact sync. It also
 * keeps the server's contact version and the favourite contacts' sync.
 */
public final class ContactObserver extends ContentObserver {
    public Context context;
    public HandlerThread handlerThread;
    public Handler handler;
    public FavorContactSync favorSync;
    public int serverVersion;

    public ContactObserver(Handler handler) {
        super(handler);
    }

    public final void setServerVersion(int version) {
        this.serverVersion = version;
    }

    /** Changes coming close together are one sync: the pending message is replaced. */
    @Override
    public void onChange(boolean selfChange) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
    }
}

package handlers;

import android.os.Handler;
import android.os.Message;

import app.contact.sync.ContactSyncManager;

/**
 * Handler callbacks of several owners merged into one class, told apart by the case number given
 * with the owner. Case 1: the phone book watcher's thread (observer.ContactObserver); message 1,
 * the phone's contacts changed, schedules a contact sync.
 */
public final class ObserverCallback implements Handler.Callback {
    public final Object owner;
    public final int type;

    public ObserverCallback(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 1:
                if (message.what == 1) {
                    ContactSyncManager.getInstance().scheduleSync();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}

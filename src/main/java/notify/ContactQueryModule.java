package notify;

import androidx.appcompat.app.j0_2;

import app.core.AppContextHolder;

/**
 * The core process's answer to the server's request for the phone book from another device (the
 * readable PCPhoneBookUploadWorker): the phone book watcher creates it once, registered with the
 * present connection, and sends the reply through it.
 */
public final class ContactQueryModule extends j0_2 {

    public ContactQueryModule() {
        super(1);
        r(AppContextHolder.instance.syncTask, this);
    }
}

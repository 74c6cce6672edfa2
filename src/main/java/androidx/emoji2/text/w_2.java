package androidx.emoji2.text;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import app.session.ContactSearchCache;
import camera.ImageFolderFragment;

/**
 * The program's own helper (not the library's): content observers of several owners merged into
 * one class, told apart by the case number given with the owner (a: owner, b: observed address,
 * c: case).
 * Case 0 (no arguments): the core process's watch on the system notification sound
 * (AppContextHolder.contentObserver, registered on b); the notification channels play the
 * system's current sound, so a change needs no reload.
 * Case 2: the contact cache's watch on the contact table (ContactSearchCache.searchWorker): a
 * change reloads the cache.
 * Case 5: a gallery picker page's watch on the pictures or videos it shows
 * (ImageFolderFragment.onStart): a change reloads the page.
 */
public final class w_2 extends ContentObserver {
    public final Object a;
    public final Object b;
    public final int c;

    public w_2() {
        super(null);
        this.a = null;
        this.b = Settings.System.getUriFor(Settings.System.NOTIFICATION_SOUND);
        this.c = 0;
    }

    public w_2(Object owner, Handler handler, int type) {
        super(handler);
        this.a = owner;
        this.b = null;
        this.c = type;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.c) {
            case 2:
                ((ContactSearchCache) this.a).reloadContacts();
                return;
            case 5:
                ((ImageFolderFragment) this.a).getData();
                return;
            default:
                return;
        }
    }
}

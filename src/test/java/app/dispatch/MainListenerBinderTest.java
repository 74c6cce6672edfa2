package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Core events reach the main process through MainListenerProxy (core side) and the
 * CallLogClickListener binder (main side): what one writes the other must read.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListenerBinderTest {

    static final class Recorder extends CallLogClickListener {
        String action;
        int code;
        Bundle extras;

        @Override
        public void onEvent(String action, int errorCode, Bundle extras) {
            this.action = action;
            this.code = errorCode;
            this.extras = extras;
            if (extras != null) {
                extras.putString("seen", "main");
            }
        }
    }

    @Test
    public void anEventCrossesTheBinderWithItsCodeAndDataAndTheListenersChangesComeBack() throws Exception {
        Recorder main = new Recorder();
        MainListenerProxy core = new MainListenerProxy();
        core.remote = main;

        Bundle data = new Bundle();
        data.putLong("user_id", 42L);
        core.onEvent("NOTIFY_GET_CARD", 1048579, data);

        assertEquals("NOTIFY_GET_CARD", main.action);
        assertEquals(1048579, main.code);
        assertEquals(42L, main.extras.getLong("user_id"));
        assertEquals("main", data.getString("seen"));
    }

    @Test
    public void anEventWithoutDataArrivesWithoutData() throws Exception {
        Recorder main = new Recorder();
        MainListenerProxy core = new MainListenerProxy();
        core.remote = main;

        core.onEvent("NOTIFY_CONTACT_SYNC_COMPLETED", 1048580, null);

        assertEquals("NOTIFY_CONTACT_SYNC_COMPLETED", main.action);
        assertEquals(1048580, main.code);
        assertNull(main.extras);
    }
}

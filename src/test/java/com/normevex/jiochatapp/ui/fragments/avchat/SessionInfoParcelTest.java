package com.normevex.jiochatapp.ui.fragments.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A call's session info handed on in a parcel comes back through its creator field for field. */
@RunWith(RobolectricTestRunner.class)
public class SessionInfoParcelTest {

    @Test
    public void readsBackWhatWasWritten() {
        SessionInfo info = new SessionInfo();
        info.sessionKey = "room-42";
        info.startTime = 1700000000123L;
        info.state = 300;
        info.muted = true;
        info.videoEnabled = false;
        info.connected = true;

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SessionInfo read = (SessionInfo) SessionInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("room-42", read.sessionKey);
        assertEquals(1700000000123L, read.startTime);
        assertEquals(300, read.state);
        assertTrue(read.muted);
        assertFalse(read.videoEnabled);
        assertTrue(read.connected);
    }
}

package room.session;

import android.os.Bundle;

/**
 * Listener for room session events.
 */
public interface RoomEventListener {
    /**
     * sessionActive tells whether the session is still running. mediaEnabled carries media flags
     * in a Bundle.
     */
    void onSessionEvent(String statusMessage, boolean sessionActive, Bundle mediaEnabled);
}

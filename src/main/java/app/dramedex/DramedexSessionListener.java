package app.dramedex;

import com.alvinix.ISessionCallback.SessionStatus;
import com.alvinix.DramedexReconnectController.ReconnectStatus;

/**
 * Callbacks for connection, session and reconnect state of a Dramedex session.
 */
public interface DramedexSessionListener {

    void onConnected();

    void onSessionStatus(SessionStatus sessionStatus, String eventName);

    void onReconnectStatus(ReconnectEntry reconnectConfig, ReconnectStatus reconnectStatus);

    void onDisconnected();
}

package notify;

import androidx.appcompat.app.CinRequestHandler;

/**
 * The core's handler for message actions (type 2, sub-type 22 from the main side;
 * ServerMessageDispatcher.getMessageActionModule, kind 1). The readable CoreDispatcher has no such
 * branch (it hands sub-type 22 to the message worker): only what its callers use is written.
 */
public final class MessageActionModule extends CinRequestHandler {

    public MessageActionModule(int kind) {
        super(kind);
    }
}

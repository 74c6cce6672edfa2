package notify;

import androidx.appcompat.app.CinRequestHandler;

/**
 * The core process's handler for the public accounts' one-to-one messages (the readable
 * PublicPPMessageWorker): the core context creates it once and moves it to each new connection.
 */
public final class ChatRequestHandler extends CinRequestHandler {

    public ChatRequestHandler(int kind) {
        super(kind);
    }
}

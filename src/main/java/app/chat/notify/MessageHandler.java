package app.chat.notify;

import com.dalnetix.cinclient.CinEmptyTracer;
import com.dalnetix.cinclient.CinTracer;

/**
 * A receiver of the chat messages that a PushNotifyHandler routes; the handlers and listeners of
 * the app implement it. Its one member is the trace sink the app's socket reads before each send
 * and dispatch (the chat-protocol client's tracer, with tracing off).
 */
public interface MessageHandler {
    CinTracer logger = new CinEmptyTracer();
}

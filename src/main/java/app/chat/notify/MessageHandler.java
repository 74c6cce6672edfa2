package app.chat.notify;

/**
 * A receiver of the chat messages that a PushNotifyHandler routes; the handlers and listeners of
 * the app implement it. It declares no members.
 */
public interface MessageHandler {
}

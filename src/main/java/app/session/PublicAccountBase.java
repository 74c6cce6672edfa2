package app.session;

/**
 * The common base of the app context's managers that listen to broadcasts (CallNotificationHandler,
 * ChatMessageManager, PublicAccountReceiver); they inherit no member from it.
 */
public abstract class PublicAccountBase {
}

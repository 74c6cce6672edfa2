package app.session;

/**
 * The common base of the app context's managers that listen to broadcasts (CallNotificationHandler,
 * ChatMessageManager, PublicAccountReceiver): registered is set once a manager has registered its
 * receiver, so it registers only once (the old managers' TBaseManager.mHasRegister).
 */
public abstract class PublicAccountBase {
    public boolean registered = false;
}

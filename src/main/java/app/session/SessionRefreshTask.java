package app.session;

/**
 * The session manager's three jobs as tasks: 4 reads the session table (on the manager's
 * executor), 6 runs a scheduled refresh of the list, 7 tells the screens that the list changed (on
 * the main thread).
 */
public final class SessionRefreshTask implements Runnable {

    public final SessionManager manager;
    public final int kind;

    public SessionRefreshTask(SessionManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                this.manager.load();
                return;
            case 6:
                this.manager.runScheduledRefresh();
                return;
            default:
                this.manager.notifyListChanged();
        }
    }
}

package app.session;

/**
 * The session list's background steps, run on the manager's executor: kind 4 loads the sessions
 * from the session table, 6 reloads them after a change and tells the session list, 7 recounts the
 * unread sessions and tells the tab badge.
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
        switch (kind) {
            case 4:
                manager.refreshAll();
                break;
            case 6:
                manager.refreshAll();
                manager.notifyListChanged();
                break;
            default:
                manager.recalculateUnreadCounts();
                manager.notifyUnreadCount();
                break;
        }
    }
}

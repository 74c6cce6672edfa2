package story;

import app.core.RcsAppContext;

/**
 * Runnable that stores the current story through the channel manager.
 */
public final class ActionRunnable implements Runnable {
    public final StoryVideoFragment fragment;
    public final int action;

    public ActionRunnable(StoryVideoFragment vf, int param) {
        action = param;
        fragment = vf;
    }

    /**
     * Every action value does the same thing.
     */
    @Override
    public void run() {
        switch (action) {
            case 0:
                publishList();
                break;
            case 1:
                publishList();
                break;
            default:
                publishList();
        }
    }

    /**
     * Passes the current story to the channel manager.
     */
    private void publishList() {
        // Queues the next pages of this channel for download while this one plays.
        RcsAppContext.instance.getChannelManager().preloadNext(fragment.activityKey, fragment.pageInfo);
    }
}

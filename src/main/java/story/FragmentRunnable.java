/*
 * Runnable bound to a CallFragment, with a mode that picks its work: mode 0 calls
 * refreshChannels(true), and any other mode works on the channel manager and may post follow-up
 * work to the UI thread.
 */
package story;

import app.contacts.DispatchTask;
import app.core.RcsAppContext;

public final class FragmentRunnable implements Runnable {
    public final int mode;
    public final CallFragment owner;

    public FragmentRunnable(CallFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        CallFragment owner = this.owner;
        switch (mode) {
            case 0 -> {
                boolean flag = !CallFragment.hidden;
                owner.refreshChannels(true);
            }

            default -> {
                // Runs only while the channel manager reports loading. Removed videos are cleaned
                // first, and a DispatchTask with mode 9 is posted only if the fragment still has
                // an activity and is visible.
                if (RcsAppContext.instance.getChannelManager().loading) {
                    RcsAppContext.instance.getChannelManager().cleanRemovedVideos();

                    if (owner.getActivity() != null && owner.isVisible()) {
                        owner.getActivity().runOnUiThread(new DispatchTask(this, 9));
                    }
                }
            }
        }
    }
}

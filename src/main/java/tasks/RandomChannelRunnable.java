package tasks;

import android.view.View;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;

import story.CallFragment;

/**
 * The channel list's "surprise" tile, 250 ms after its tap: opens the channel at the randomly
 * picked index of the list through the adapter's openChannel, as a surprise channel when the
 * tapped tile was one (its tag a text, not a channel).
 */
public final class RandomChannelRunnable implements Runnable {
    public final CallFragment presenter;
    public final View view;
    public final int index;
    public final boolean surprise;

    public RandomChannelRunnable(CallFragment presenter, View view, int index, boolean surprise) {
        this.presenter = presenter;
        this.view = view;
        this.index = index;
        this.surprise = surprise;
    }

    @Override
    public void run() {
        this.presenter.adapter.openChannel((ChannelProfileInfo) this.presenter.channels.get(this.index), this.surprise);
    }
}

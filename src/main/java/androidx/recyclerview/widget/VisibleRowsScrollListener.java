package androidx.recyclerview.widget;

import app.contacts.ChannelFeedFragment;
import app.group.actions.SwitchRunnable;
import com.normevex.jiochatapp.synodex.ui.VideoRoomsListFragment;
import com.normevex.jiochatapp.ui.fragments.JCCallLogFragment;

import room.session.RoomListPresenter;

/**
 * The program's list scroll listeners that its shrinker merged into one class and moved into this
 * package ({@code new VisibleRowsScrollListener(owner, kind)}): kind = which one, owner = the fragment. 4 the channel feed: once
 * the list rests, the rows in view are noted (first, last) and their sessions refreshed
 * (SwitchRunnable 23); 5 the call log: scrolling loads the next page near the end (loadMore);
 * 2 the video room list: the rooms in view (first, how many, of all) are the presenter's window,
 * and until its first request goes out each change asks for the window's members.
 */
public final class VisibleRowsScrollListener extends RecyclerView.OnScrollListener {

    public final int kind;
    public final Object owner;

    public VisibleRowsScrollListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (kind == 4 && newState == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ChannelFeedFragment fragment = (ChannelFeedFragment) owner;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            fragment.first = layoutManager.findFirstVisibleItemPosition();
            fragment.last = layoutManager.findLastVisibleItemPosition() + 1;
            recyclerView.post(new SwitchRunnable(this, 23));
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind == 5) {
            ((JCCallLogFragment) owner).loadMore();
        } else if (kind == 2) {
            RoomListPresenter presenter = ((VideoRoomsListFragment) owner).roomLoader;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            presenter.startIndex = layoutManager.findFirstVisibleItemPosition();
            presenter.scrollIndex = recyclerView.getChildCount();
            presenter.groupCount = layoutManager.getItemCount();
            if (presenter.finished) {
                presenter.preloadGroups();
            }
        }
    }
}

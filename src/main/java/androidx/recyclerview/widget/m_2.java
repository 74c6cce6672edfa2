package androidx.recyclerview.widget;

import app.contacts.ChannelFeedFragment;
import app.group.actions.SwitchRunnable;
import com.normevex.jiochatapp.synodex.ui.VideoRoomsListFragment;
import com.normevex.jiochatapp.ui.fragments.JCCallLogFragment;

import room.session.RoomListPresenter;

/**
 * The program's list scroll listeners that its shrinker merged into one class and moved into this
 * package ({@code new m_2(owner, kind)}): a = which one, c = the fragment. 4 the channel feed: once
 * the list rests, the rows in view are noted (first, last) and their sessions refreshed
 * (SwitchRunnable 23); 5 the call log: scrolling loads the next page near the end (loadMore);
 * 2 the video room list: the rooms in view (first, how many, of all) are the presenter's window,
 * and until its first request goes out each change asks for the window's members.
 */
public final class m_2 extends RecyclerView.OnScrollListener {

    public final int a;
    public final Object c;

    public m_2(Object owner, int kind) {
        this.c = owner;
        this.a = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (a == 4 && newState == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ChannelFeedFragment fragment = (ChannelFeedFragment) c;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            fragment.first = layoutManager.findFirstVisibleItemPosition();
            fragment.last = layoutManager.findLastVisibleItemPosition() + 1;
            recyclerView.post(new SwitchRunnable(this, 23));
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (a == 5) {
            ((JCCallLogFragment) c).loadMore();
        } else if (a == 2) {
            RoomListPresenter presenter = ((VideoRoomsListFragment) c).roomLoader;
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

/*
 * Shows the user's video rooms as a two-column grid that starts with a "new room" card, reloading
 * on a background executor when session events, broadcasts, search text or lifecycle changes ask
 * for it. Every reload request goes through scheduleRefresh, which debounces to a single run() 500
 * ms later on the main handler; run() takes the search text and hands loadTask to the executor.
 * refreshAdapter copies selectedGroups into the adapter and shows or hides the empty view from
 * showEmpty. While a room's popup menu is open, run() and refreshAdapter only set needsReload.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VisibleRowsScrollListener;

import app.callsignal.MenuBuilder;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom.GridSpacingDecoration;
import synodex.notify.RoomListAdapter;
import synodex.notify.RoomListTask;
import room.session.RoomController;
import room.session.RoomEventListener;
import room.session.RoomListPresenter;

public class VideoRoomsListFragment extends BaseFragment
        implements
        VideoRoomAdapter.RoomActionListener,
        RoomEventListener,
        Runnable,
        NavBarCallback,
        OnTextSelectListener
{
    public static final int DEFAULT_VALUE = 0;
    /**
     * Main-thread handler that carries the delayed refresh; its queue is cleared on stop, on
     * destroy and before each new post.
     */
    public final Handler handler = new Handler();
    /**
     * Up to 50 threads, but only the single loadTask is ever handed to it.
     */
    public final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
            .newFixedThreadPool(50);
    public CustomSearchView searchView;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public RoomController roomController;
    public Action action = null;
    public FragmentActivity activity;
    public RoomListPresenter roomLoader;
    /**
     * Rooms to display; refreshAdapter copies them into the adapter's items.
     */
    public ArrayList<RCSGroup> selectedGroups;
    public HashMap params;
    /**
     * Decides whether refreshAdapter shows the empty-list message.
     */
    public boolean showEmpty;
    /**
     * Search text taken in run() before loading; refreshAdapter shows the new-room card only when
     * it is empty.
     */
    public String searchText;
    /**
     * Set when a refresh is skipped because a popup menu is open.
     */
    public boolean needsReload;
    /**
     * Cleared once the eligibility check is opened from the new-room card.
     */
    public boolean shouldRefresh = true;
    /** Set by the room menu before a choice, so RoomListAdapter logs "VR_Options_Menu"; cleared for a card tap or a new room. */
    public boolean trackAction;
    public final VisibleRowsScrollListener scrollListener = new VisibleRowsScrollListener(this, 2);
    public final RoomListTask loadTask = new RoomListTask(this, DEFAULT_VALUE);
    public RoomListAdapter roomAdapter;

    @Override
    public final void hideLoading()
    {
        navBarLayout.setSearchVisible(false, this);
    }

    @Override
    public void onDataReceived(Map map, int request)
    {
        // Request 7 carries permission results: any denied entry shows a warning, otherwise the
        // eligibility check opens with the current action and the tap is logged.
        if (request == 7)
        {
            if (map.containsValue(false))
            {
                PermissionUtils.showWarningDialog(this.getActivity(), 2131232170,
                        this.getResources().getString(R.string.ncompatibility_contacts));
            } else
            {
                NavigationUtils.openVideoRoomCheck(activity, action, null);

                AnalyticsTracker.getInstance().onClickItemOf("New Card");
                shouldRefresh = false;
            }
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode,
                                     Intent resultIntent)
    {

    }

    @Override
    public final boolean isBroadcastEnabled()
    {
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter filter)
    {
        filter.addAction("NOTIFY_GROUP_LIST_REFRESH_UI");
    }

    public String getSearchText()
    {
        // Null when the nav bar gives no search view.
        return searchView == null ? null : String
                .valueOf(searchView.searchEditText.getText());
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_video_room_list;
    }

    public RoomListAdapter createItemLayout()
    {
        final RoomListAdapter adapter = new RoomListAdapter(
                getActivity());
        // Half the screen width in whole pixels, e.g. 1080 px gives 540, so cards are 594 tall
        // with an item size of 162.
        final float screenWidth = getResources().getDisplayMetrics().widthPixels / 2;
        adapter.itemHeight = (int) (screenWidth * 110 / 100);
        adapter.itemSize = (int) (screenWidth * 30 / 100);
        return adapter;
    }

    public void setupRecyclerView()
    {

        // Two columns, matching the spacing decoration created with a span of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                (int) getResources().getDimension(R.dimen.video_room_card_spacing), 2));
    }

    @Override
    public final void setupContent()
    {

    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout)
    {
        navBarLayout.setTitleRes(R.string.videoroom_create_new);
        searchView = navBarLayout.searchView;
        if (searchView != null)
        {
            searchView.listener = this;
        }
        navBarLayout.bindNavCallback(this);

        // The loader is reset before the delayed reload so it starts fresh.
        roomLoader.reset();

        scheduleRefresh();
    }

    public void onDataChanged()
    {

    }

    public final boolean refreshAdapter()
    {
        // An open popup menu would be dismissed by a redraw, so the update is deferred and false
        // is returned.
        if ((roomAdapter != null)
                && (roomAdapter.popupMenu != null))
        {
            needsReload = true;
            return false;
        }
        // The new-room card and room menus are shown only when no search is active.
        boolean showMenu = TextUtils.isEmpty(searchText);
        emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        // The adapter is created once and attached to the list once; later calls only refill its
        // items.
        if (roomAdapter == null)
        {
            roomAdapter = createItemLayout();
        }
        if (recyclerView.getAdapter() == null)
        {
            recyclerView.setAdapter(roomAdapter);
        }
        if (roomAdapter != null)
        {
            roomAdapter.listener = this;
            roomAdapter.showMenu = showMenu;
            ArrayList<RCSGroup> items = selectedGroups;
            ArrayList adapterItems = roomAdapter.items;
            // Items are cleared and refilled so the adapter mirrors selectedGroups exactly.
            adapterItems.clear();
            if (items != null && !items.isEmpty())
            {
                adapterItems.addAll(items);
            }
            // The "new room" entry leads the list only while no search text is entered.
            RCSGroup newRoomItem = roomAdapter.createGroup;
            // Removing the card before adding it at index 0 keeps it from appearing twice.
            adapterItems.remove(newRoomItem);
            if (roomAdapter.showMenu)
            {
                adapterItems.add(0, newRoomItem);
            }
            // Subclasses react here before the list is redrawn.
            onDataChanged();
            RoomListAdapter adapter = roomAdapter;
            final PopupMenu popupMenu = adapter.popupMenu;
            if (popupMenu != null)
            {
                popupMenu.dismiss();
            }

            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void bindViews(LayoutInflater inflater, ViewGroup container, View view,
                          Bundle savedInstanceState)
    {
        // The presenter must exist before setupNavBar and onResume call reset() on it.
        roomLoader = new RoomListPresenter();

        recyclerView = (RecyclerView) view
                .findViewById(R.id.video_rooms_recycler_list);
        // Fixed size keeps item changes from re-measuring the list itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        emptyView = (TextView) view
                .findViewById(R.id.video_rooms_empty_list_message);
        setupRecyclerView();
    }

    @Override
    public final void setMenuAdapter(MenuBuilder menuBuilder)
    {

    }

    @Override
    public final MenuBuilder getMenuAdapter()
    {
        // The menu has a single search entry, marked checked.
        MenuBuilder menuBuilder = new MenuBuilder(17);
        menuBuilder.addItem(R.id.menu_search,
                2131232773, 0, 0, true).checked = true;
        return menuBuilder;
    }

    public final void scheduleRefresh()
    {
        Handler handler = this.handler;
        // Debounce: any pending refresh is dropped, so three events within 500 ms lead to a single
        // run().
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this, 500L);
    }

    @Override
    public final boolean onItemAction(NavItem item)
    {
        // The search entry opens the search field; false is returned for every item.
        if (item.itemId == R.id.menu_search)
        {
            navBarLayout.setSearchVisible(true, this);
        }

        return false;
    }

    @Override
    public final void onTextSelected(String text)
    {
        scheduleRefresh();
    }

    @Override
    public final void onSessionEvent(String action, boolean success, Bundle args)
    {
        // Failed events are ignored; a successful login also resets the loader.
        if (success)
        {
            final boolean isLogin = action.equals("NOTIFY_CINCLIENT_LOGON");
            if (isLogin)
            {
                roomLoader.reset();
            }
            // These actions trigger no refresh at all.
            if (!action.equals("CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE")
                    && !action.equals("NOTIFY_NETWORK_CHANGED")
                    && !action.equals("VIDEO_ROOM_KEEP_ALIVE_RESPONSE")
                    && !action.equals("NOTIFY_VIDEO_STATUS")
                    && !action.equals("NOTIFY_MISSED_CALL"))
            {
                // Room and group changes schedule a full reload; other remaining actions only
                // redraw the current items.
                if (isLogin || action.equals("NOTIFY_PEER_JOIN_ROOM_STATUS")
                        || action.equals("DELETE_VIDEO_ROOM_RESPONSE")
                        || action.equals("NOTIFY_GROUP_MEMBER_INVITE")
                        || action.equals("NOTIFY_ROOM_DELETED")
                        || action.equals("EXIT_REMOVE_ROOM_MEMBERS_RESPONSE")
                        || action.equals("NOTIFY_GROUP_INIT")
                        || action.equals("NOTIFY_GROUP_QUIT")
                        || action.equals("NOTIFY_GROUP_MEMBER_CHANGED"))
                {
                    scheduleRefresh();
                }
                if (roomAdapter != null)
                {
                    refreshAdapter();
                }
            }
        }
    }

    @Override
    public final void onReceive(String action, int topic, Bundle args)
    {
        // Any broadcast matching the registered filter schedules a reload.
        scheduleRefresh();
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        activity = ((FragmentActivity) context);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The controller is set only in onResume, so it may still be null here.
        if (roomController != null)
        {
            roomController.removeListener(this);
        }
        final Handler handler = this.handler;
        handler.removeCallbacksAndMessages(null);
        // After shutdown, run() no longer starts loads because of the isShutdown check.
        executor.shutdown();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The controller is fetched again on each resume, then the loader is reset and a reload
        // scheduled.
        roomController = RcsAppContext.instance.getCallManager().roomManager;
        roomController.addListener(this);
        roomLoader.reset();
        scheduleRefresh();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        final Handler handler = this.handler;
        // Pending refreshes are dropped while stopped; onResume schedules a new one.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void run()
    {
        if ((roomAdapter != null)
                && (roomAdapter.popupMenu != null))
        {
            // The load is deferred while a popup menu is open, leaving needsReload set.
            needsReload = true;
        } else
        {
            needsReload = false;
            // The search text is taken on the main thread so the task works from a fixed query.
            searchText = getSearchText();
            final RoomListTask task = loadTask;
            final ThreadPoolExecutor threadPoolExecutor = executor;
            // Any queued copy of the same task is removed first, so at most one load waits in the
            // queue.
            threadPoolExecutor.remove(task);
            if (!threadPoolExecutor.isShutdown()
                    && !threadPoolExecutor.isTerminating())
            {
                try
                {
                    threadPoolExecutor.execute(task);
                } catch (Exception e)
                {
                    // the load is skipped when it cannot be scheduled
                }
            }
        }
    }
}

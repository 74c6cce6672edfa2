/*
 * Horizontal, single-row version of the room list: it keeps VideoRoomsListFragment's loading and
 * refresh flow but swaps in a RoomGridAdapter sized from the screen width, a horizontal linear
 * layout and search text taken from a MaterialSearchView.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.h_2;

import com.normevex.jiochatapp.ui.viewsupport.MaterialSearchView;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;

import java.util.Map;

import com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom.GridSpacingDecoration;
import synodex.notify.RoomGridAdapter;
import synodex.notify.RoomListAdapter;
import com.normevex.jiochatapp.R;

public class VideoRoomOverlapMemberFragment extends VideoRoomsListFragment
{

    public MaterialSearchView materialSearchView;

    @Override
    public final void onDataReceived(Map map, int request)
    {
        super.onDataReceived(map, request);
    }

    @Override
    public final String getSearchText()
    {

        // Null when no search view is attached, which the parent's run() stores as the current
        // search text.
        return materialSearchView == null ? null : materialSearchView
                .getQuery();
    }

    @Override
    public final RoomListAdapter createItemLayout()
    {
        // Stays null while the fragment is detached; the parent's refreshAdapter then returns
        // false without filling anything.
        RoomGridAdapter adapter = null;
        if (getActivity() != null)
        {
            adapter = new RoomGridAdapter(getActivity());
            adapter.sizeFactor = 0;
            adapter.newRoomWidth = 1;
            // Integer division before the float conversion, e.g. a 1080 px screen gives 540, so
            // the cell is 486 wide, items 121 and the new-room card 388.
            final float screenWidth = getResources().getDisplayMetrics().widthPixels / 2;
            float cellWidth = screenWidth - (screenWidth * 10 / 100);
            adapter.itemWidth = (int) cellWidth;
            adapter.itemSize = (int) (cellWidth * 25 / 100);
            adapter.sizeFactor = 0.4f;
            adapter.newRoomWidth = (int) (cellWidth * 80 / 100);
        }

        return adapter;
    }

    @Override
    public final void setupRecyclerView()
    {
        getActivity();
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(
                LinearLayout.HORIZONTAL, false));
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                (int) getResources().getDimension(R.dimen.video_room_card_spacing), 0));
    }

    @Override
    public final void onDataChanged()
    {
        // Posted through the empty view so that the work runs on the UI thread after the current
        // refresh pass.
        emptyView.post(new h_2(this, 28));
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view,
            Bundle savedInstanceState)
    {
        super.bindViews(inflater, container, view, savedInstanceState);
    }

}

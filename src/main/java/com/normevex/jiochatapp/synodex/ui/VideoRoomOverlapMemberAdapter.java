/*
 * Binds video room items in a horizontal-style list where member portraits in a joinable room
 * overlap one another. After the base adapter binds an item, this subclass sets the item width by
 * action: a fixed width for the new-room item, and a members area exactly as wide as its
 * overlapping portraits for join items. Long-click handling is cleared and then reattached only
 * for join and add-member items, because holders are recycled between positions.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.content.Context;
import android.view.View;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.model.RCSGroup;

import java.util.ArrayList;

public class VideoRoomOverlapMemberAdapter extends VideoRoomAdapter {

    /**
     * Fraction of each portrait's width covered by the next one; set as a percentage through
     * setOverlapPer, e.g. 25 becomes 0.25.
     */
    private float overlapRatio = 0;
    private int newRoomWidth = 1;

    public VideoRoomOverlapMemberAdapter(Context context) {
        super(context);
    }

    public void setOverlapPer(float per) {
        overlapRatio = per / 100f;
    }

    public void setNewRoomWidth(int width) {
        newRoomWidth = width;
    }

    public int getNewRoomWidth() {
        return newRoomWidth;
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        RCSGroup group = roomList.get(position);
        Action action = getAction(group);

        View itemView = holder.itemView;
        itemView.getLayoutParams().width = itemWidth;
        // Recycled holders may carry a listener from another position, so it is cleared before the
        // action-specific branch sets it again.
        itemView.setOnLongClickListener(null);

        if (action == Action.JOIN_ROOM) {
            int memCount = group.getGroupMemberList().size();

            // Capped at four because the holder has at most four member slots.
            if (memCount > 4) {
                memCount = 4;
            }
            ArrayList<View> members = new ArrayList<>();
            for (int i = 0; i < memCount; i++)
                members.add(holder.getMembers()[i]);

            holder.getMembersParent().getLayoutParams().width = layoutMembers(members, profilePicSize, overlapRatio);
            setLongClick(itemView, group);

        } else if (action == Action.NEW_ROOM) {
            itemView.getLayoutParams().width = newRoomWidth;

        } else if (action == Action.ADD_MEMBER) {
            setLongClick(itemView, group);
        }
    }

    /**
     * Places each picture at xOffset, then advances by its full width minus the overlap, and
     * returns the total width. Example: picSize 40, padding 5 and 5, ratio 0.2 give visibleBit 50
     * and change 10, so three views go to x = 0, 40, 80. The loop ends at 120, and adding back the
     * last overlap gives 130, the right edge of the last view. An empty list returns 0.
     */
    private static int layoutMembers(ArrayList<View> picList, int picSize, float overlapRatio) {
        int xOffset = 0;
        float change = 0;
        int leftPadding;
        int rightPadding;
        float visibleBit;
        for (View view : picList) {
            view.setX(xOffset);

            leftPadding = view.getPaddingLeft();
            rightPadding = view.getPaddingRight();

            visibleBit = leftPadding + picSize + rightPadding;
            change = visibleBit * overlapRatio;

            // The compound assignment to an int truncates each step, e.g. an advance of 42.5 adds
            // 42.
            xOffset += (visibleBit - change);
        }
        xOffset += change;
        return xOffset;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.video_room_off_room_item;
    }
}

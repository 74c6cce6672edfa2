/*
 * Shows the same room cards as RoomListAdapter in a grid layout, reusing its binding and then
 * adjusting widths and long-press handlers. After super.bindItem, each card takes itemWidth, the
 * create card is widened to newRoomWidth, and a room card's avatars are packed with overlap so the
 * avatar container shrinks to fit them. sizeFactor and newRoomWidth start at zero and are read on
 * every bind; with sizeFactor zero the avatars sit edge to edge.
 */
package synodex.notify;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.model.RCSGroup;

import java.util.ArrayList;

public final class RoomGridAdapter extends RoomListAdapter
{
    public float sizeFactor;
    public int newRoomWidth;
    
    public RoomGridAdapter(final FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
    
    @Override
    public final int getLayoutId() {
        return 2131558591;
    }
    
    @Override
    public final void bindItem(final RoomViewHolder roomViewHolder, final int n) {
        super.bindItem(roomViewHolder, n);
        final RCSGroup rcsGroup = (RCSGroup)this.items.get(n);
        Action action;
        if (rcsGroup.groupId == this.createGroup.groupId) {
            action = Action.NEW_ROOM;
        }
        else {
            action = Action.JOIN_ROOM;
        }
        // Replaces the width given when the holder was created, so each grid card follows the
        // current itemWidth.
        roomViewHolder.itemView.getLayoutParams().width = this.itemWidth;
        // Drops the long-press handler that super.bindItem installed; only room cards get one back
        // below.
        roomViewHolder.itemView.setOnLongClickListener((View.OnLongClickListener)null);
        if (action == Action.JOIN_ROOM) {
            // Capped at four because the holder has only four avatar slots.
            int n2 = rcsGroup.getMembers().size();
            if (n2 >= 4) {
                n2 = 4;
            }
            final ArrayList<View> list = new ArrayList<View>();
            for (int i = 0; i < n2; ++i) {
                list.add(roomViewHolder.avatarLayouts[i]);
            }
            final ViewGroup.LayoutParams layoutParams = roomViewHolder.avatarContainer.getLayoutParams();
            final int itemSize = this.itemSize;
            final float sizeFactor = this.sizeFactor;
            int n3 = 0;
            float n4 = 0.0f;
            // Each avatar overlaps the previous one by sizeFactor of its width
            for (final View view : list) {
                view.setX((float)n3);
                final int n5 = itemSize + view.getPaddingLeft() + view.getPaddingRight();
                n4 = n5 * sizeFactor;
                n3 = (int)(n5 - n4 + n3);
            }
            // The width covers the last avatar's full extent. With itemSize 40, padding 4 on each
            // side (48) and sizeFactor 0.25, avatars sit at x 0, 36 and 72, n3 ends at 108, and
            // the container is 108 + 12 = 120 wide; with no members it is 0.
            layoutParams.width = (int)(n3 + n4);
            roomViewHolder.itemView.setOnLongClickListener((View.OnLongClickListener)new ItemLongClickListener(this, roomViewHolder.itemView, rcsGroup));
        }
        else if (action == Action.NEW_ROOM) {
            roomViewHolder.itemView.getLayoutParams().width = this.newRoomWidth;
        }
        else if (action == Action.ADD_MEMBER) {
            roomViewHolder.itemView.setOnLongClickListener((View.OnLongClickListener)new ItemLongClickListener(this, roomViewHolder.itemView, rcsGroup));
        }
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        this.bindItem((RoomViewHolder)viewHolder, n);
    }
}

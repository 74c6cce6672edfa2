/*
 * RecyclerView adapter that shows one card per RCSGroup video room, plus an optional synthetic
 * new-room card at position 0. Binding picks an Action for each group by comparing its id with the
 * synthetic group's id. It shows up to four member avatars, highlighting online ones from the
 * shared RoomMemberStatsList, and colours cards in a cycle. Taps, long presses and action-view
 * clicks go through dispatchAction or a PopupMenu whose items are trimmed by creator status,
 * member count, the active room and online members. Dispatch happens only once setListener has
 * supplied a listener, which is cast to VideoRoomsListFragment.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RcsAppContext;
import contact.sort.AvatarDisplayHelper;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import synodex.notify.RoomListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoRoomAdapter extends RecyclerView.Adapter {
    /**
     * One mutated GradientDrawable per configured colour, chosen by card position modulo the list
     * size.
     */
    private final ArrayList backgrounds;
    private Context context;
    protected ArrayList<RCSGroup> groups;
    private LayoutInflater inflater;
    private RoomActionListener listener;
    private final GradientDrawable newRoomBackground;
    /**
     * Synthetic group recognised by groupId alone in getActionFor, so any group carrying the same
     * id is also treated as NEW_ROOM.
     */
    private final RCSGroup newRoomGroup;
    /**
     * Captured from the room manager at construction; bind reads it to decide the online highlight
     * on each avatar.
     */
    private final RoomMemberStatsList memberStats;
    private final Drawable selectedBackground;
    /**
     * Non-null only while a menu is showing; the dismiss listener sets it back to null.
     */
    private PopupMenu popupMenu;
    protected int styleRes;
    /**
     * A change takes effect only on the next setGroups call.
     */
    private boolean showCreateRoom = true;
    protected int selectedPosition = -1;
    protected int focusedPosition = -1;

    public VideoRoomAdapter(Context context) {
        this.groups = new ArrayList<>();
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.context = context;
        RCSGroup group = new RCSGroup();
        this.newRoomGroup = group;
        group.groupId = 2131231968L;
        group.groupName = this.context.getResources().getString(R.plurals.video_room_new_room);
        ArrayList arrayList = new ArrayList();
        // One card background per colour string, each from a mutated drawable instance, so setColor
        // on one does not tint the others.
        for (String str : context.getResources().getStringArray(R.array.videoRoomBackGroundColor)) {
            GradientDrawable gradientDrawable = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), 2131232039, null).mutate();
            gradientDrawable.setColor(Color.parseColor(str));
            arrayList.add(gradientDrawable);
        }
        this.backgrounds = arrayList;
        // A separate mutated instance, so updateNewRoomColor recolours only the new-room card and
        // none of the room backgrounds.
        GradientDrawable gradientDrawable2 = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), 2131232039, null).mutate();
        this.newRoomBackground = gradientDrawable2;
        gradientDrawable2.setColor(ChatTextFormatter.getAttrColor(R.attr.new_room_background_color, context));
        this.memberStats = RcsAppContext.instance.getCallManager().roomManager.roomMembers;
        this.selectedBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.jio_rotate_to_landscape, null);
    }

    /**
     * Does nothing without a listener; otherwise forwards the anchor, action and group to the
     * fragment's roomAdapter through RoomListAdapter.handleMenuAction.
     */
    static void dispatchAction(VideoRoomAdapter videoRoomAdapter, Anchor anchor, Action action, RCSGroup group) {
        RoomActionListener roomActionListener = videoRoomAdapter.listener;
        if (roomActionListener != null) {
            RoomListAdapter.handleMenuAction(((VideoRoomsListFragment) roomActionListener).roomAdapter, anchor, action, group);
        }
    }

    /**
     * Dismissing first lets the dismiss listener run its reload check and clear popupMenu before
     * the full rebind.
     */
    public final void closeMenuAndRefresh() {
        PopupMenu popupMenu = this.popupMenu;
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Only NEW_ROOM or JOIN_ROOM come from here, and because the method is final, subclasses
     * cannot change this mapping.
     */
    protected final Action getActionFor(RCSGroup data) {
        return data.groupId == this.newRoomGroup.groupId ? Action.NEW_ROOM : Action.JOIN_ROOM;
    }

    /**
     * Subclasses may swap the layout, but it must contain the views RoomViewHolder looks up,
     * including a non-null action-items view.
     */
    protected int getItemLayoutRes() {
        return R.layout.activity_rmc_media_container;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.groups.size();
    }

    public final boolean isMenuShowing() {
        return this.popupMenu != null;
    }

    public final boolean isShowCreateRoom() {
        return this.showCreateRoom;
    }

    /**
     * For JOIN_ROOM, the group's members are replaced from the fragment's params map, keyed by
     * group id, when that map exists.
     */
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        RCSGroup group = this.groups.get(position);
        Action action = getActionFor(group);
        if (action == Action.JOIN_ROOM) {
            holder.getActionItems().setVisibility(View.VISIBLE);
            holder.getMembersParent().setVisibility(View.VISIBLE);
            holder.getIcon().setVisibility(View.INVISIBLE);
            holder.getTextView().setText(group.groupName);
            RoomActionListener roomActionListener = this.listener;
            if (roomActionListener != null) {
                HashMap params = ((VideoRoomsListFragment) roomActionListener).params;
                if (params != null) {
                    group.setMembers((ArrayList) params.get(group.groupId));
                }
            }
            java.util.List<Long> memberIds = group.getMemberIds();
            // Shows at most four avatars: 6 members fill slots 0 to 3; 2 members fill slots 0 and
            // 1 and set slots 2 and 3 to GONE.
            int size = 4;
            if (memberIds.size() < 4) {
                size = memberIds.size();
            }
            for (int i = 0; i < 4; i++) {
                if (i < size) {
                    long memberId = memberIds.get(i).longValue();
                    holder.getMembers()[i].setVisibility(View.VISIBLE);
                    TContact contact = RcsAppContext.instance.getSessionManager().getContact(memberId);
                    // If no contact is found, the portrait in this slot is not updated for this
                    // bind.
                    if (contact != null) {
                        AvatarDisplayHelper.showContactPortrait(holder.getMembers()[i], contact);
                    }
                    // Setting null clears any highlight left by a recycled holder when the member
                    // is not online in this group.
                    holder.getMembers()[i].setBackground(this.memberStats.isOnline(group.groupId, memberId) ? this.selectedBackground : null);
                } else {
                    holder.getMembers()[i].setVisibility(View.GONE);
                }
            }
        } else if (action == Action.NEW_ROOM) {
            holder.getActionItems().setVisibility(View.INVISIBLE);
            holder.getMembersParent().setVisibility(View.INVISIBLE);
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getTextView().setText(group.groupName);
            holder.getIcon().setImageResource(R.drawable.jio_interstitial_btn_focused);
        } else if (action == Action.ADD_MEMBER) {
            holder.getActionItems().setVisibility(View.VISIBLE);
            holder.getMembersParent().setVisibility(View.INVISIBLE);
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getTextView().setText(group.groupName);
            holder.getIcon().setImageResource(R.drawable.jio_interstitial_btn_focused);
        }
        // The new-room card clears its long-click listener so a recycled holder cannot open a room
        // menu for it.
        if (action == Action.NEW_ROOM) {
            holder.itemView.setBackground(this.newRoomBackground);
            holder.itemView.setOnLongClickListener(null);
        } else {
            attachLongClick(holder.itemView, group);
            View actionView = holder.getActionItems();
            if (actionView != null) {
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        VideoRoomAdapter.this.showPopupMenu(Anchor.ACTION_ITEM_CLICK, actionView, group);
                    }
                });
            }
            // Colours cycle by position, e.g. with 5 colours position 7 uses index 2.
            holder.itemView.setBackground((GradientDrawable) this.backgrounds.get(position % this.backgrounds.size()));
        }
        // A tap dispatches the action chosen at bind time with Anchor.GRID.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                VideoRoomAdapter.dispatchAction(VideoRoomAdapter.this, Anchor.GRID, action, group);
            }
        });
        // Every bind replaces the action view background, so the getActionItems result must be
        // non-null for every layout used.
        holder.getActionItems().setBackground(ResourcesCompat.getDrawable(this.context.getResources(), 2131230842, this.context.getTheme()));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((RoomViewHolder) viewHolder, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // The final 4 is the member-slot count and matches the four-avatar loop in bind.
        return new RoomViewHolder(this.inflater.inflate(getItemLayoutRes(), parent, false), this.focusedPosition, this.selectedPosition, this.styleRes, 4);
    }

    /**
     * Null or empty input leaves only the new-room card, if it is enabled. Removing newRoomGroup
     * before re-adding it keeps a single copy at index 0. Nothing is notified here, so the caller
     * must trigger a rebind.
     */
    public final void setGroups(ArrayList<RCSGroup> groups) {
        this.groups.clear();
        if (groups != null && !groups.isEmpty()) {
            this.groups.addAll(groups);
        }
        this.groups.remove(this.newRoomGroup);
        if (this.showCreateRoom) {
            this.groups.add(0, this.newRoomGroup);
        }
    }

    public final void setListener(RoomActionListener roomActionListener) {
        this.listener = roomActionListener;
    }

    public final void setShowCreateRoom(boolean show) {
        this.showCreateRoom = show;
    }

    /**
     * Recolours the shared drawable in place, which also changes the card that already uses it.
     */
    public final void updateNewRoomColor() {
        this.newRoomBackground.setColor(ChatTextFormatter.getAttrColor(R.attr.new_room_background_color, this.context));
    }

    /**
     * A long press opens the menu anchored on the card and returns true so the event is consumed.
     */
    protected final void attachLongClick(View view, RCSGroup group) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public final boolean onLongClick(View view2) {
                VideoRoomAdapter.this.showPopupMenu(Anchor.LONG_CLICK, view, group);
                return true;
            }
        });
    }

    /**
     * Only one menu exists at a time because any previous one is dismissed first. For the creator,
     * add_member is removed once members reach groupMaxCount - 1 (e.g. max 8 with 7 members);
     * otherwise, with zero members, delete_member and exit_room are removed. In both menus,
     * exit_room goes when this is the active room and delete_room goes when any member is online.
     */
    protected final void showPopupMenu(final Anchor anchor, View anchorView, final RCSGroup group) {
        PopupMenu popupMenu = this.popupMenu;
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        this.popupMenu = new PopupMenu(this.context, anchorView);
        if (group.creatorId == RcsAppContext.instance.activeUser.userId) {
            this.popupMenu.getMenuInflater().inflate(R.menu.video_room_creator_menu, this.popupMenu.getMenu());
            Menu menu = this.popupMenu.getMenu();
            int size = group.getMemberIds().size();
            if (size >= group.groupMaxCount - 1) {
                menu.removeItem(R.id.add_member);
            } else if (size == 0) {
                menu.removeItem(R.id.delete_member);
                menu.removeItem(R.id.exit_room);
            }
        } else {
            this.popupMenu.getMenuInflater().inflate(R.menu.video_room_member_menu, this.popupMenu.getMenu());
        }
        Menu menu2 = this.popupMenu.getMenu();
        room.session.RoomController manager = RcsAppContext.instance.getCallManager().roomManager;
        VideoRoomDataModel activeRoom = manager.roomInfo;
        if (activeRoom != null && activeRoom.getRcsGroup().groupId == group.groupId) {
            menu2.removeItem(R.id.exit_room);
        }
        if (!manager.roomMembers.getMemberIds(group.groupId, RoomMemberModel.STATE.ONLINE).isEmpty()) {
            menu2.removeItem(R.id.delete_room);
        }
        this.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override // android.widget.PopupMenu.OnMenuItemClickListener
            public final boolean onMenuItemClick(MenuItem menuItem) {
                Action action;
                // Any item id not listed falls back to JOIN_ROOM.
                switch (menuItem.getItemId()) {
                    case R.id.add_member:
                        action = Action.ADD_MEMBER;
                        break;
                    case R.id.delete_member:
                        action = Action.DELETE_MEMBER;
                        break;
                    case R.id.delete_room:
                        action = Action.DELETE_ROOM;
                        break;
                    case R.id.exit_room:
                        action = Action.EXIT_ROOM;
                        break;
                    case R.id.information:
                        action = Action.INFORMATION;
                        break;
                    case R.id.rename_room:
                        action = Action.RENAME_ROOM;
                        break;
                    default:
                        action = Action.JOIN_ROOM;
                        break;
                }
                VideoRoomAdapter.dispatchAction(VideoRoomAdapter.this, anchor, action, group);
                return true;
            }
        });
        // On dismiss, the fragment reloads if its needsReload flag is set, and popupMenu is
        // cleared so isMenuShowing returns false.
        this.popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override // android.widget.PopupMenu.OnDismissListener
            public final void onDismiss(PopupMenu popupMenu2) {
                if (VideoRoomAdapter.this.listener != null) {
                    VideoRoomsListFragment fragment = (VideoRoomsListFragment) VideoRoomAdapter.this.listener;
                    if (fragment.needsReload) {
                        fragment.run();
                    }
                }
                VideoRoomAdapter.this.popupMenu = null;
            }
        });
        this.popupMenu.show();
    }

    /**
     * Tells the listener where the action came from: the card tap, the action-items view or a long
     * press.
     */
    public enum Anchor {
        GRID,
        ACTION_ITEM_CLICK,
        LONG_CLICK
    }

    /**
     * Declares no methods; because of the casts above, only a VideoRoomsListFragment works as an
     * implementation.
     */
    public interface RoomActionListener {
    }
}

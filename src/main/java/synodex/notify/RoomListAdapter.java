/*
 * Feeds a RecyclerView of video-room cards. Each RCSGroup in items becomes either the create card,
 * when its groupId equals createGroup's, or a room card with up to four member avatars, a menu
 * button and a background color cycled by position. onCreateViewHolder inflates getLayoutId's
 * layout and caches the avatar slot views in a RoomViewHolder, and bindItem then fills them and
 * attaches click, long-press and menu-button listeners built from the adapter, the card's action
 * and its group. showPopupMenu builds a creator or member menu and trims it from the group and the
 * room manager's live state, while handleMenuAction carries out an Action through the
 * VideoRoomsListFragment set as listener and logs it. itemWidth, itemHeight and itemSize are read
 * when holders are created, so they are set before the list first lays out.
 */
package synodex.notify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.ui.RoomInformationActivity;
import com.normevex.jiochatapp.synodex.ui.VideoRoomAdapter;
import com.normevex.jiochatapp.synodex.ui.VideoRoomAdapter.Anchor;
import com.normevex.jiochatapp.synodex.ui.VideoRoomsListFragment;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.callsignal.ConfirmCancelListener;
import app.callsignal.ConfirmDeleteListener;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.room.util.RoomUtils;
import app.socket.AnalyticsTracker;
import contact.sort.AvatarDisplayHelper;
import room.session.RoomController;

import java.util.ArrayList;
import java.util.HashMap;

public class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // Placeholder entry shown as the "new room" card
    public final RCSGroup createGroup;
    /**
     * Theme-colored background used only for the create card.
     */
    public final GradientDrawable newRoomBackground;
    /**
     * Holds RCSGroup entries; a row's position here drives both its binding and its cycled
     * background color.
     */
    public final  ArrayList items;
    public final Drawable defaultAvatar;
    /**
     * Room manager's member state, checked in bindItem to mark which avatars are online.
     */
    public final RoomMemberStatsList memberStore;
    public final ArrayList colorDrawables;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The default -1 is ViewGroup.LayoutParams.MATCH_PARENT once onCreateViewHolder applies it, so
     * items fill the parent until a real size is set.
     */
    public int itemHeight;
    public int itemWidth;
    /**
     * Width and height in pixels of each avatar header, applied when holders are created;
     * RoomGridAdapter also uses it to space avatars.
     */
    public int itemSize;
    /**
     * Must be a VideoRoomsListFragment, since bindItem and handleMenuAction cast it to that type.
     */
    public VideoRoomAdapter.RoomActionListener listener;
    /**
     * The card menu currently shown, kept so that opening another one can dismiss it first.
     */
    public PopupMenu popupMenu;
    public boolean showMenu;

    public RoomListAdapter(FragmentActivity fragmentActivity) {
        this.items = new ArrayList();
        this.itemHeight = -1;
        this.itemWidth = -1;
        this.showMenu = true;
        this.inflater = (LayoutInflater) fragmentActivity.getSystemService("layout_inflater");
        this.context = fragmentActivity;
        (this.createGroup = new RCSGroup()).groupId = 2131232181L;
        this.createGroup.groupName = fragmentActivity.getResources().getString(R.string.videoroom_create_new);
        final ArrayList<GradientDrawable> colorDrawables = new ArrayList<GradientDrawable>();
        // One background per color string, each from its own mutated drawable so that setColor on
        // one does not tint another. An empty array leaves the list empty, and bindItem then
        // divides by zero for room cards.
        for (final String s : fragmentActivity.getResources().getStringArray(R.array.videoRoomBackGroundColor)) {
            final GradientDrawable gradientDrawable = (GradientDrawable)ResourcesCompat.getDrawable(fragmentActivity.getResources(), 2131232258, null).mutate();
            gradientDrawable.setColor(Color.parseColor(s));
            colorDrawables.add(gradientDrawable);
        }
        this.colorDrawables = colorDrawables;
        (this.newRoomBackground = (GradientDrawable)ResourcesCompat.getDrawable(fragmentActivity.getResources(), 2131232258, null).mutate()).setColor(ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, fragmentActivity));
        // Read once here, so the call manager's room manager must exist when the adapter is built.
        this.memberStore = RcsAppContext.instance.getCallManager().roomManager.roomMembers;
        this.defaultAvatar = ResourcesCompat.getDrawable(fragmentActivity.getResources(), 2131232199, null);
    }
    
    public final void showPopupMenu(final Anchor anchor, final View view, final RCSGroup group) {
        // Only one card menu is open at a time; the previous one is closed before its replacement
        // is built.
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
        }
        this.popupMenu = new PopupMenu(this.context, view);
        // Creators get the creator menu, trimmed by member count; everyone else gets the member
        // menu, and both are trimmed further below.
        if (RoomUtils.isGroupCreator(group)) {
            this.popupMenu.getMenuInflater().inflate(R.mipmap.menu_video_room_creator, this.popupMenu.getMenu());
            final Menu menu = this.popupMenu.getMenu();
            final int size = group.getMembers().size();
            // At groupMaxCount - 1 members or more, Add is removed; with groupMaxCount 8, seven
            // members already hide it.
            if (size >= group.groupMaxCount - 1) {
                menu.removeItem(R.id.add);
            }
            else if (size == 0) {
                menu.removeItem(R.id.delete_member);
                menu.removeItem(R.id.exit_room);
            }
        }
        else {
            this.popupMenu.getMenuInflater().inflate(R.mipmap.menu_video_room_member, this.popupMenu.getMenu());
        }
        final Menu menu2 = this.popupMenu.getMenu();
        final RoomController d = RcsAppContext.instance.getCallManager().roomManager;
        // Exit is hidden for the room the room manager currently holds in roomInfo.
        if (d.roomInfo != null && ((RCSGroup)d.roomInfo.getRcsGroup()).groupId == group.groupId) {
            menu2.removeItem(R.id.exit_room);
        }
        // A room with any member online cannot be deleted from this menu.
        if (!d.roomMembers.getMembersInState(group.groupId, RoomMemberModel.STATE.ONLINE).isEmpty()) {
            menu2.removeItem(R.id.delete_room);
        }
        // Both listeners keep this card's group, and the item listener also keeps the anchor, so
        // the choice and the dismissal act on the right room.
        this.popupMenu.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener)new MenuItemClickListener(this, anchor, group));
        this.popupMenu.setOnDismissListener((PopupMenu.OnDismissListener)new MenuDismissListener(this, group));
        this.popupMenu.show();
    }
    
    
    /**
     * Does nothing unless a listener is set and its roomController exists. Otherwise it runs the
     * action's branch, then logs the menu choice if the fragment's trackAction is still true
     * afterwards.
     */
    public static void handleMenuAction(final RoomListAdapter roomListAdapter, final Anchor anchor, final Action action, final RCSGroup group) {
        if (roomListAdapter.listener != null) {
            final VideoRoomsListFragment videoRoomsListFragment = (VideoRoomsListFragment)roomListAdapter.listener;
            if (videoRoomsListFragment.roomController != null) {
                switch (action) {
                    default: {
                        break;
                    }
                    case JOIN_ROOM: {
                        // Ignored while a join is already pending, so a second tap does not open
                        // another join screen.
                        if (!videoRoomsListFragment.roomController.joinPending) {
                            NavigationUtils.openJoinRoomEmpty(videoRoomsListFragment.activity, group, 0);
                            AnalyticsTracker.getInstance().trackRoomJoin(group.groupId, "VR Card");
                            // Clearing trackAction skips the options-menu event below for a join,
                            // which trackRoomJoin has just recorded.
                            videoRoomsListFragment.trackAction = false;
                        }
                        break;
                    }
                    case DELETE_ROOM: {
                        // Deletion waits for confirmation; ConfirmDeleteListener receives the
                        // fragment, the group and code 10.
                        DialogUtils.createConfirmDialog((Context)videoRoomsListFragment.activity, videoRoomsListFragment.getString(R.string.videoroom_delete_room), videoRoomsListFragment.getString(R.string.videoroom_delete_confirmation, new Object[] { group.groupName }), new ConfirmDeleteListener(videoRoomsListFragment, group, 10)).show();
                        break;
                    }
                    case EXIT_ROOM: {
                        // A creator leaving goes through the rights screen with request code 11
                        // instead of a plain confirm dialog.
                        if (RoomUtils.isGroupCreator(group)) {
                            ((BaseActivity)videoRoomsListFragment.getActivity()).launchActivityForResult(RoomUtils.createRightsIntent(videoRoomsListFragment.getActivity(), action, group), 11);
                            break;
                        }
                        DialogUtils.createConfirmDialog((Context)videoRoomsListFragment.activity, videoRoomsListFragment.getString(R.string.videoroom_exit), videoRoomsListFragment.getString(R.string.videoroom_exit_confirmation, new Object[] { group.groupName }), new ConfirmCancelListener(videoRoomsListFragment, group, 10)).show();
                        break;
                    }
                    case DELETE_MEMBER: {
                        ((BaseActivity)videoRoomsListFragment.getActivity()).launchActivityForResult(RoomUtils.createRightsIntent(videoRoomsListFragment.getActivity(), action, group), 11);
                        final HashMap map = AnalyticsTracker.getInstance().eventParams("Remove_VR_Member");
                        map.put("Initiation_Point", "Options List");
                        map.put("Video_Room_ID", group.groupId);
                        break;
                    }
                    case RENAME_ROOM: {
                        // Starts TextElementEditActivity with the room's id, its current name and
                        // the group itself, titled with the edit-name string.
                        final Intent intent = new Intent((Context)videoRoomsListFragment.activity, (Class)TextElementEditActivity.class);
                        intent.putExtra("type", 4099);
                        intent.putExtra("group_id", group.groupId);
                        intent.putExtra("name", group.groupName);
                        intent.putExtra("content", group);
                        intent.putExtra("HEADER_TITLE", videoRoomsListFragment.getString(R.string.videoroom_editname));
                        videoRoomsListFragment.startActivity(intent);
                        break;
                    }
                    case NEW_ROOM: {
                        // The action is stored on the fragment and read back from there by
                        // openVideoRoomCheck; without contacts permission, only the permission
                        // request happens.
                        videoRoomsListFragment.action = action;
                        videoRoomsListFragment.trackAction = false;
                        if (PermissionUtils.hasContactsPermission(videoRoomsListFragment.activity)) {
                            NavigationUtils.openVideoRoomCheck(videoRoomsListFragment.activity, videoRoomsListFragment.action, null);
                            AnalyticsTracker.getInstance().trackRoomCreation("New Card");
                            break;
                        }
                        PermissionUtils.requestContactsPermission(videoRoomsListFragment.activity);
                        break;
                    }
                    case ADD_MEMBER: {
                        NavigationUtils.openVideoRoomCheck(videoRoomsListFragment.activity, action, group);
                        AnalyticsTracker.getInstance().eventParams("Add_VR_Member").put("Initiation_Point", "Options List");
                        break;
                    }
                    case INFORMATION: {
                        final Intent intent2 = new Intent();
                        intent2.setClass((Context)videoRoomsListFragment.activity, (Class)RoomInformationActivity.class);
                        // The room's group id travels under the user_id key.
                        intent2.putExtra("user_id", group.groupId);
                        videoRoomsListFragment.activity.startActivity(intent2);
                        break;
                    }
                }
                // A non-pending join and a new room clear trackAction above, so they are not
                // logged here.
                if (videoRoomsListFragment.trackAction) {
                    String s = null;
                    String anchorLabel;
                    // Anchors other than long press and the three-dot menu log a null Action
                    // value.
                    switch (anchor) {
                        default: {
                            anchorLabel = null;
                            break;
                        }
                        case LONG_CLICK: {
                            anchorLabel = "Long Press";
                            break;
                        }
                        case ACTION_ITEM_CLICK: {
                            anchorLabel = "3-Dot Menu";
                            break;
                        }
                    }
                    // Actions with no label here, such as JOIN_ROOM, log a null Option_Selected.
                    switch (action) {
                        default: {
                            break;
                        }
                        case INFORMATION: {
                            s = "Video Room Info";
                            break;
                        }
                        case DELETE_ROOM: {
                            s = "Delete Room";
                            break;
                        }
                        case EXIT_ROOM: {
                            s = "Exit Room";
                            break;
                        }
                        case DELETE_MEMBER: {
                            s = "Remove Member";
                            break;
                        }
                        case RENAME_ROOM: {
                            s = "Rename Room";
                            break;
                        }
                        case ADD_MEMBER: {
                            s = "Add Member";
                            break;
                        }
                    }
                    // User_Type records whether this user created the room.
                    final boolean groupCreator = RoomUtils.isGroupCreator(group);
                    final AnalyticsTracker h = AnalyticsTracker.getInstance();
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("Action", anchorLabel);
                    hashMap.put("Option_Selected", s);
                    String s2;
                    if (groupCreator) {
                        s2 = "Admin";
                    }
                    else {
                        s2 = "Non-Admin";
                    }
                    hashMap.put("User_Type", s2);
                    h.logEvent("VR_Options_Menu", hashMap);
                }
            }
        }
    }
    
    /**
     * Subclasses override this to inflate a different card layout; onCreateViewHolder reads it for
     * every holder.
     */
    public int getLayoutId() {
        return 2131558592;
    }
    
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        this.bindItem((RoomViewHolder)viewHolder, n);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int n) {
        // The view type is ignored, so every row uses the single layout from getLayoutId.
        n = this.getLayoutId();
        // Inflating against the parent without attaching gives the root view layout params, which
        // are resized below.
        final RoomViewHolder roomViewHolder = new RoomViewHolder((View)this.inflater.inflate(n, viewGroup, false));
        final View itemView = roomViewHolder.itemView;
        // Four fixed avatar slots; neither adapter ever shows more than four members.
        final RelativeLayout[] avatarLayouts = new RelativeLayout[4];
        roomViewHolder.avatarLayouts = avatarLayouts;
        roomViewHolder.title = (TextView)itemView.findViewById(com.normevex.jiochatapp.R.id.text);
        roomViewHolder.menuButton = (ImageView)itemView.findViewById(R.id.room_list_menu_button);
        roomViewHolder.icon = (ImageView)itemView.findViewById(com.galsavik.jioads.R.id.icon);
        roomViewHolder.avatarContainer = itemView.findViewById(R.id.room_list_avatar_container);
        avatarLayouts[0] = (RelativeLayout)itemView.findViewById(R.id.room_avatar_slot_1);
        avatarLayouts[1] = (RelativeLayout)itemView.findViewById(R.id.room_avatar_slot_2);
        avatarLayouts[2] = (RelativeLayout)itemView.findViewById(R.id.room_avatar_slot_3);
        avatarLayouts[3] = (RelativeLayout)itemView.findViewById(R.id.room_avatar_slot_4);
        final ContactHeaderView[] array = { itemView.findViewById(R.id.room_avatar_header_1), itemView.findViewById(R.id.room_avatar_header_2), itemView.findViewById(R.id.room_avatar_header_3), itemView.findViewById(R.id.room_avatar_header_4) };
        final TextView[] array2 = { itemView.findViewById(R.id.room_avatar_name_1), itemView.findViewById(R.id.room_avatar_name_2), itemView.findViewById(R.id.room_avatar_name_3), itemView.findViewById(R.id.room_avatar_name_4) };
        for (int i = 0; i < 4; ++i) {
            avatarLayouts[i].setTag((Object)new View[] { array[i], array2[i] });
            final ContactHeaderView contactHeaderView = array[i];
            // A null header is skipped, so a layout may leave some out.
            if (contactHeaderView != null) {
                final ViewGroup.LayoutParams layoutParams = ((View)contactHeaderView).getLayoutParams();
                if (layoutParams != null) {
                    // itemSize is read only here, so later changes affect only holders created
                    // afterwards.
                    layoutParams.width = this.itemSize;
                    layoutParams.height = this.itemSize;
                }
            }
        }
        roomViewHolder.menuButton.setContentDescription((CharSequence)RcsAppContext.instance.getContext().getResources().getString(R.string.icon_navbar_more_menu_description));
        final ViewGroup.LayoutParams layoutParams2 = itemView.getLayoutParams();
        if (layoutParams2 != null) {
            // With the default -1 (MATCH_PARENT), each item fills its parent along that axis.
            layoutParams2.width = this.itemWidth;
            layoutParams2.height = this.itemHeight;
        }
        return roomViewHolder;
    }
    
    /**
     * Binds one row. It picks NEW_ROOM for the placeholder group and JOIN_ROOM for any other, sets
     * the visible parts for that kind, then attaches listeners and a background. Views changed in
     * one branch are reset in the other, because holders are recycled between both kinds.
     */
    public void bindItem(final RoomViewHolder roomViewHolder, final int position) {
        final RCSGroup rcsGroup = (RCSGroup)this.items.get(position);
        Action action;
        if (rcsGroup.groupId == this.createGroup.groupId) {
            action = Action.NEW_ROOM;
        }
        else {
            action = Action.JOIN_ROOM;
        }
        if (action == Action.JOIN_ROOM) {
            roomViewHolder.menuButton.setVisibility(View.VISIBLE);
            roomViewHolder.avatarContainer.setVisibility(View.VISIBLE);
            roomViewHolder.icon.setVisibility(View.INVISIBLE);
            roomViewHolder.title.setText((CharSequence)rcsGroup.groupName);
            // When the listening fragment has a params map, the group's members are replaced by
            // the list stored there under its groupId before the avatars are drawn.
            if (this.listener != null) {
                final HashMap params = ((VideoRoomsListFragment)this.listener).params;
                if (params != null) {
                    rcsGroup.setMembers((ArrayList)params.get(rcsGroup.groupId));
                }
            }
            final ArrayList members = rcsGroup.getMembers();
            final int size;
            // Only the first four members are drawn; six members fill all four slots and the last
            // two are not shown.
            if (members.size() < 4) {
                size = members.size();
            }
            else {
                size = 4;
            }
            for (int i = 0; i < 4; ++i) {
                final RelativeLayout[] avatarLayouts = roomViewHolder.avatarLayouts;
                if (i < size) {
                    final long longValue = (Long)members.get(i);
                    avatarLayouts[i].setVisibility(View.VISIBLE);
                    // A member id with no contact keeps its slot visible, but its portrait is not
                    // updated.
                    final TContact contact = RcsAppContext.instance.getSessionManager().getContact(longValue);
                    if (contact != null) {
                        AvatarDisplayHelper.showContactPortrait(avatarLayouts[i], contact);
                    }
                    final RelativeLayout relativeLayout = avatarLayouts[i];
                    final long groupId = rcsGroup.groupId;
                    final RoomMemberModel member = this.memberStore.getMember(groupId, longValue);
                    Drawable background;
                    // Online members get defaultAvatar as the slot background; null clears a
                    // background left over from a recycled row.
                    if (member != null && member.isOnline()) {
                        background = this.defaultAvatar;
                    }
                    else {
                        background = null;
                    }
                    relativeLayout.setBackground(background);
                }
                else {
                    // Unused slots are hidden with GONE so they take no space.
                    avatarLayouts[i].setVisibility(View.GONE);
                }
            }
        }
        else if (action == Action.NEW_ROOM) {
            roomViewHolder.menuButton.setVisibility(View.INVISIBLE);
            roomViewHolder.avatarContainer.setVisibility(View.INVISIBLE);
            roomViewHolder.icon.setVisibility(View.VISIBLE);
            roomViewHolder.title.setText((CharSequence)rcsGroup.groupName);
            roomViewHolder.icon.setImageResource(2131232181);
        }
        else if (action == Action.ADD_MEMBER) {
            roomViewHolder.menuButton.setVisibility(View.VISIBLE);
            roomViewHolder.avatarContainer.setVisibility(View.INVISIBLE);
            roomViewHolder.icon.setVisibility(View.VISIBLE);
            roomViewHolder.title.setText((CharSequence)rcsGroup.groupName);
            roomViewHolder.icon.setImageResource(2131232181);
        }
        // The create card gets the theme background and no long-press menu; room cards get
        // long-press and menu-button handlers.
        if (action == Action.NEW_ROOM) {
            roomViewHolder.itemView.setBackground((Drawable)this.newRoomBackground);
            roomViewHolder.itemView.setOnLongClickListener((View.OnLongClickListener)null);
        }
        else {
            roomViewHolder.itemView.setOnLongClickListener((View.OnLongClickListener)new ItemLongClickListener(this, roomViewHolder.itemView, rcsGroup));
            final View menuButton = roomViewHolder.menuButton;
            if (menuButton != null) {
                menuButton.setOnClickListener((View.OnClickListener)new ItemClickListener(this, menuButton, rcsGroup, 1));
            }
            // Colors cycle by position: with five colors, position 7 uses index 2.
            roomViewHolder.itemView.setBackground((Drawable)this.colorDrawables.get(position % this.colorDrawables.size()));
        }
        // Every card, including the create card, gets a tap handler carrying its action. Both
        // handlers are ItemClickListener, told apart by their last argument: 0 for the card, 1 for
        // the menu button.
        roomViewHolder.itemView.setOnClickListener((View.OnClickListener)new ItemClickListener(this, action, rcsGroup, 0));
        // The menu button background is reapplied from the current theme on every bind.
        roomViewHolder.menuButton.setBackground(ResourcesCompat.getDrawable(this.context.getResources(), 2131230880, this.context.getTheme()));
    }
}

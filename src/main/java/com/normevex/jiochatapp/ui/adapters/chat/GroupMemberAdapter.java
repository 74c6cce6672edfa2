/*
 * Backs a grid of group or single-chat members whose list may hold, besides real contacts, two
 * tile items built in the constructor: one with ADD_VIEW_ID for adding and one with DELETE_VIEW_ID
 * for removing. In group mode the list is the local user first, then the other members sorted by
 * CommonComparator, then the add tile when there is room, then the remove tile when the local user
 * created the group. setSingleChatSetting, setGroup, setSelfMember, setActive and setHideAddMember
 * must be called before setData, which reads them. In edit mode each other member shows a delete
 * badge; a tap asks for confirmation and then passes the member to
 * GroupMemberAdapterListener.onDelete.
 */
package com.normevex.jiochatapp.ui.adapters.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.util.CinHelper;
import com.android.api.ui.DialogFactory;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Comparator;

public class GroupMemberAdapter extends BaseAdapter {
    public static final int ADD_VIEW_ID = -10000001; // the id represents add view
    public static final int DELETE_VIEW_ID = -10000002; // the id represents
    // delete view
    private List<TContact> members = new ArrayList<TContact>();
    Context context = null;
    private LayoutInflater inflater = null;
    /**
     * the local user object,may be be added again into group
     */
    private TContact selfMember = null;
    private TContact addMemberItem = null;
    private TContact deleteMemberItem = null;
    /**
     * The member whose delete badge was tapped last, kept until the dialog's OK hands it to the
     * listener; a second tap before answering replaces it.
     */
    TContact placeholderMember = null;
    GroupMemberAdapter.GroupMemberAdapterListener listener = null;
    /**
     * 0 is the normal mode and 1 the edit mode in which delete badges show; getView switches on
     * this value.
     */
    private int mode;
    /**
     * Read by addAddButton when the add tile is inserted, so it must be set before the list is
     * built or rebuilt.
     */
    private boolean hideAddMember;
    private boolean singleChatSetting;
    private RCSGroup group;
    private boolean active;
    /**
     * Read each time a delete badge is tapped, so setDeleteMemberWarningMessageResID changes the
     * dialog text for later taps.
     */
    int deleteWarningResId = R.string.MSG_MEMBER_REMOVE;
    private View.OnClickListener deleteClickListener = new DeleteMemberClickListener(this);
    DialogFactory.WarningDialogListener warningDialogListener = new DeleteWarningListener(this);

    public GroupMemberAdapter(Context context) {
        this.singleChatSetting = false;
        this.group = null;
        this.mode = 0;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        deleteMemberItem = new TContact();
        deleteMemberItem.setUserId(DELETE_VIEW_ID);
        addMemberItem = new TContact();
        addMemberItem.setUserId(ADD_VIEW_ID);
    }

    public void setSingleChatSetting(boolean isSingleChatSetting) {
        this.singleChatSetting = isSingleChatSetting;
    }

    public boolean getSingleChatSetting() {
        return this.singleChatSetting;
    }

    /**
     * this method only used to initialize the adapter, it will automatically
     * add button for adding other friends into the group,and add delete button
     * for deleting member
     */
    public void setData(List<TContact> members) {
        // A group list needs its group for groupMaxCount and creatorId below, so without one the
        // call does nothing and the old list stays. Nothing in this method calls
        // notifyDataSetChanged.
        if (singleChatSetting == false && group == null) {
            return;
        }
        // The adapter keeps the caller's list object, so the sorting and tile insertion below
        // change the caller's list too.
        this.members = members;
        Collections.sort(this.members, CommonComparator.getContactComparator());
        if (singleChatSetting == false) {
            // Self is inserted after sorting, so it stays first whatever order the comparator
            // gives.
            this.members.add(0, selfMember);
        }
        // when is the singleChatSetting,if the conversation is active,we will
        // add
        // +, or we won't add
        if (singleChatSetting == true) {
            // The add tile appears only for an active conversation whose first member is not a
            // robot; an empty list throws here.
            if (active == true && !CinHelper.isRobot(this.members.get(0).getUserId())) {
                addAddButton();
            } else {
                return;
            }
        } else {
            // getMemberCount includes self and leaves out the tiles. With groupMaxCount 10 and
            // nine people including self, 9 < 10, so the add tile is appended.
            if (this.getMemberCount() < group.groupMaxCount) {
                addAddButton();
            }
            if (getRcsGroup() != null && this.getMemberCount() > 0
                    && selfMember != null && selfMember.getUserId() == getRcsGroup().creatorId) {
                this.members.add(deleteMemberItem);
            }
        }
    }

    /**
     * this method is used to add new member to the group
     *
     * @param list the list of the members
     */
    public void addData(List<TContact> list) {
        /**
         * at the beginning we've set the add item, the delete item and current user into group,we
         * need to remove them at first,at last we add them again.
         */
        members.remove(0); // remove current user
        // The remove(0) above assumes self is first, as setData placed it; the tiles are taken out
        // here so they can be appended again after the new members.
        members.remove(addMemberItem);
        members.remove(deleteMemberItem);
        members.addAll(list);
        try {
            if (members != null && members.size() > 1) {
                Collections.sort(members, CommonComparator.getContactComparator());
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
        members.add(0, selfMember);
        // Reading groupMaxCount and creatorId here throws without a group or self member. Unlike
        // setData, this adds the remove tile on the creator check alone, and it does not call
        // notifyDataSetChanged.
        if (getMemberCount() < group.groupMaxCount) {
            addAddButton();
        }
        if (selfMember.getUserId() == this.getRcsGroup().creatorId) {
            members.add(deleteMemberItem);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSelfMember(TContact self) {
        selfMember = self;
    }

    public void setGroup(RCSGroup group) {
        this.setRcsGroup(group);
    }

    public void editMode() {
        this.mode = 1;
    }

    public void visibleMode() {
        this.mode = 0;
    }

    public boolean isDeleteMode() {
        return this.mode == 1;
    }

    public boolean isVisibleMode() {
        return this.mode == 0;
    }

    public void setListener(GroupMemberAdapter.GroupMemberAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes the first entry with this user id, then rebuilds the tiles at the end: the add tile
     * returns without a max-count check, and the remove tile returns only for the creator when
     * someone besides self is left. For example, a creator with one other member who removes that
     * member gets a count of 1 and no remove tile.
     */
    public void remove(long userId) {
        if (selfMember == null || getRcsGroup() == null) {
            return;
        }
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUserId() == userId) {
                members.remove(i);
                break;
            }
        }
        members.remove(addMemberItem);
        if (selfMember.getUserId() == getRcsGroup().creatorId) {
            members.remove(deleteMemberItem);
        }
        addAddButton();
        if (selfMember.getUserId() == getRcsGroup().creatorId && this.getMemberCount() > 1) {
            this.members.add(deleteMemberItem);
        }
        notifyDataSetChanged();
    }

    public void add(TContact item) {
        if (item == null) {
            return;
        }
        if (members != null) {
            // Inserts before the first placeholder; with no placeholder, before the last element.
            // If the list is empty, index -1 throws.
            int index = members.indexOf(addMemberItem);
            // Checking the add tile first means a new member lands before both tiles when both are
            // present.
            if (index < 0) {
                index = members.indexOf(deleteMemberItem);
            }
            if (index < 0) {
                index = members.size() - 1;
            }
            members.add(index, item);
            notifyDataSetChanged();
        }
    }

    /**
     * The tile ids always give false, even though the tile items carry them; any other id gives
     * true when some member has it.
     */
    public boolean exist(long userid) {
        for (TContact m : members) {
            if (userid != ADD_VIEW_ID && userid != DELETE_VIEW_ID) {
                if (userid == m.getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        if (members != null) {
            return members.size();
        }
        return 0;
    }

    /**
     * the method is used for calculating the count of the group member,because
     * the default contains current user,so the default count is already plus
     * one
     */
    public int getMemberCount() {
        // Returns 0 without a group, even in single-chat mode. For example, self, two members and
        // both tiles give a size of 5 and a count of 3.
        if (members != null && group != null) {
            int count = members.size();
            if (members.contains(addMemberItem)) {
                count--;
            }
            if (members.contains(deleteMemberItem)) {
                count--;
            }
            return count;
        }
        return 0;
    }

    @Override
    public TContact getItem(int position) {
        if (position >= 0 && position < members.size()) {
            return members.get(position);
        }
        return null;
    }

    /**
     * Returns the first entry with this user id, tiles included, or null when none matches.
     */
    public TContact getItem(long userid) {
        Iterator<TContact> iterator = members.iterator();
        TContact member = null;
        while (iterator.hasNext()) {
            member = iterator.next();
            if (member.getUserId() == userid) {
                return member;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GroupMemberAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new GroupMemberAdapter.ViewHolder(this);
            view = inflater.inflate(R.layout.row_grid_item, parent, false);
            holder.nameText = ((TextView) view
                    .findViewById(R.id.tv_grid_view_item));
            holder.avatarContainer = (RelativeLayout) view
                    .findViewById(R.id.iv_grid_view_item_container);
            holder.avatar = (ContactHeaderView) view
                    .findViewById(R.id.iv_grid_view_item);
            holder.subtitleText = (TextView) view
                    .findViewById(R.id.subtitletext);
            // The container's tag carries the avatar and subtitle views, and the container is what
            // CommonPortrait.setContactPortrait is given below.
            View[] views = new View[]{holder.avatar, holder.subtitleText};
            holder.avatarContainer.setTag(views);
            holder.deleteIcon = (ImageView) view
                    .findViewById(R.id.iv_grid_view_delete);
            holder.markIcon = (ImageView) view.findViewById(R.id.icon_role);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupMemberAdapter.ViewHolder) convertView.getTag();
        }
        TContact data = this.getItem(position);
        holder.avatar.setFocusable(false);
        holder.avatar.setOverlayDrawable(R.drawable.icon_change_grid_default);

        // Only the row whose id equals creatorId gets the avatar mark. The check that follows also
        // reads selfMember, so a group adapter needs setSelfMember before it draws.
        if (getRcsGroup()!=null && data.getUserId() == getRcsGroup().creatorId) {
            holder.avatar.setMarkEnable(true);
        } else {
            holder.avatar.setMarkEnable(false);
        }
        /**
         * 群主总是可以移除群成员
         */
        if (getRcsGroup()!=null && selfMember.getUserId() == getRcsGroup().creatorId) {
            if (data.getUserId() == DELETE_VIEW_ID) {
                holder.nameText.setVisibility(View.INVISIBLE);
                holder.avatar.setHasGrayscaleOverlay(false);
                CommonPortrait.setContactPortrait(holder.avatarContainer, data, R.drawable.avatar_remove_icon, true);
                holder.subtitleText.setVisibility(View.GONE);
                holder.markIcon.setVisibility(View.GONE);
            } else if (data.getUserId() == ADD_VIEW_ID) {
                holder.nameText.setVisibility(View.INVISIBLE);
                holder.avatar.setHasGrayscaleOverlay(false);
                CommonPortrait.setContactPortrait(holder.avatarContainer, data, R.drawable.icon_udb_add, true);
                holder.subtitleText.setVisibility(View.GONE);
                holder.markIcon.setVisibility(View.GONE);
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(data.getDisplayName());
                CommonPortrait.setContactPortrait(holder.avatarContainer, data, R.drawable.chat_default_portrait_icon);
                holder.markIcon.setVisibility(View.GONE);
            }
        } else if (data.getUserId() == ADD_VIEW_ID) {
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.avatar.setHasGrayscaleOverlay(false);
            CommonPortrait.setContactPortrait(holder.avatarContainer, data, R.drawable.icon_udb_add, true);
            holder.subtitleText.setVisibility(View.GONE);
            holder.markIcon.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(data.getDisplayName());
            CommonPortrait.setContactPortrait(holder.avatarContainer, data, R.drawable.chat_default_portrait_icon);
            holder.markIcon.setVisibility(View.GONE);
        }

        switch (mode) {
            case 0:
                holder.deleteIcon.setVisibility(View.GONE);
                break;
            case 1:
                // Edit mode puts a badge on every real member except the local user; the badge's
                // tag carries that member for DeleteMemberClickListener.
                if (data.getUserId() != ADD_VIEW_ID
                        && data.getUserId() != DELETE_VIEW_ID
                        && data.getUserId() != selfMember.getUserId()) {

                    holder.deleteIcon.setVisibility(View.VISIBLE);
                    holder.deleteIcon.setTag(data);
                    holder.deleteIcon.setOnClickListener(deleteClickListener);
                } else {
                    // Tiles and self also lose the click listener, so a recycled view cannot open
                    // the dialog for a member it no longer shows.
                    holder.deleteIcon.setVisibility(View.GONE);
                    holder.deleteIcon.setOnClickListener(null);
                }
                break;

        }

        return view;
    }

    public RCSGroup getRcsGroup() {
        return group;
    }

    public void setRcsGroup(RCSGroup group) {
        this.group = group;
    }

    public void setHideAddMember(boolean b) {
        this.hideAddMember = b;
    }

    private void addAddButton() {
        if (!hideAddMember) {
            members.add(addMemberItem);
        }
    }

    public void setDeleteMemberWarningMessageResID(int resId) {
        deleteWarningResId = resId;
    }

    /**
     * Orders contacts by ascending user id.
     */
    public static class ComparatorUserId implements Comparator<TContact> {

        final GroupMemberAdapter groupAdapter ;

        public ComparatorUserId(GroupMemberAdapter groupAdapter){
            this.groupAdapter=groupAdapter;
        }
        @Override
        public int compare(TContact first, TContact second) {
            if (first.getUserId() > second.getUserId()) {
                return 1;
            }
            return -1;
        }
    }

    public static interface GroupMemberAdapterListener {
        void onDelete(TContact item);
    }

    public static class ViewHolder
    {
        TextView nameText;
        ContactHeaderView avatar;
        ImageView deleteIcon;
        ImageView markIcon;
        RelativeLayout avatarContainer;
        TextView subtitleText;
        final GroupMemberAdapter adapter;

        public ViewHolder(GroupMemberAdapter adapter)
        {
            this.adapter = adapter;
        }

    }

    /** Delete badge: keeps the tapped member and asks before removing it. */
    static class DeleteMemberClickListener implements View.OnClickListener {
        final GroupMemberAdapter adapter;

        DeleteMemberClickListener(GroupMemberAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The tapped member is kept on the adapter because the dialog listener receives only a
            // dialog id.
            adapter.placeholderMember = (TContact) v.getTag();
            Context context = adapter.context;
            app.notify.DialogUtils.createWarningDialog(context, 0, null, context.getString(adapter.deleteWarningResId),
                    context.getString(R.string.common_yes), context.getString(R.string.common_no),
                    adapter.warningDialogListener, true).show();
        }
    }

    /** The delete warning's answer: on OK the kept member is handed to the adapter's listener. */
    static class DeleteWarningListener implements DialogFactory.WarningDialogListener {
        final GroupMemberAdapter adapter;

        DeleteWarningListener(GroupMemberAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onWarningDialogOK(int id) {
            // Without a listener the confirmation has no effect, and placeholderMember is not
            // cleared afterward.
            if (adapter.listener != null) {
                adapter.listener.onDelete(adapter.placeholderMember);
            }
        }

        @Override
        public void onWarningDialogMiddle(int id) {
        }

        @Override
        public void onWarningDialogCancel(int id) {
        }
    }
}

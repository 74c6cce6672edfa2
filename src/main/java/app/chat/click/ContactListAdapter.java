/*
 * List adapter for a group member grid that mixes real contacts with two pseudo tiles: an add tile
 * and a tile shown only to the group creator. setMembers sorts the incoming list with the
 * comparator for the current language mode. For an existing group it puts the current user first,
 * then appends the add tile while the group is below its size limit and, for the creator, the
 * creator tile. removeMember drops one member and rebuilds the trailing tiles. getView draws
 * pseudo tiles as icons without names and real members with name and avatar, and in mode 1 it adds
 * a remove icon on other members.
 */
package app.chat.click;

import com.dalnetix.util.CinHelper;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.group.actions.ActionClickListener;
import app.listener.MultiTypeListener;

import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import contact.sort.AvatarDisplayHelper;
import contact.sort.ContactSortHelper;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.normevex.jiochatapp.R;

public final class ContactListAdapter extends BaseAdapter {
    public final Context context;
    public final MultiTypeListener menuClickListener = new MultiTypeListener(this, 3);
    /**
     * Attached to each removable member's leading icon in mode 1; the icon's tag carries the
     * TContact that was clicked.
     */
    public final ActionClickListener removeClickListener = new ActionClickListener(this, 19);
    // Pseudo entry with user id -10000001: the "add member" tile
    public TContact addItem = null;
    // Pseudo entry with user id -10000002: the creator-only tile
    public TContact moreItem = null;
    /**
     * 0 hides every leading icon; 1 shows a remove icon on real members other than the current
     * user; any other value leaves icon visibility as the recycled row had it.
     */
    public int mode = 0;
    public boolean showCreator;
    /**
     * When true, addAddItem does nothing, so the add tile is never appended.
     */
    public boolean hasLoaded;
    /**
     * True while building a group that does not exist yet: setMembers then skips the current-user
     * row, the size limit and the creator tile.
     */
    public boolean isNewGroup = false;
    /**
     * Raw list of TContact; the pseudo tiles are stored in it as the addItem and moreItem objects
     * themselves, which contains and remove look for.
     */
    public List contacts = new ArrayList();
    public LayoutInflater inflater = null;
    /**
     * getView reads its id for every real member row, so it must be set before rows render.
     */
    public TContact currentUser = null;
    public RCSGroup group = null;
    public TContact placeholderItem = null;
    public ContactSelectListener listener = null;
    public int emptyTextRes = R.string.group_remove_member_peompt;

    /**
     * The two pseudo tiles are created once here and reused by every later setMembers and
     * removeMember call.
     */
    public ContactListAdapter(FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
        this.inflater = LayoutInflater.from(fragmentActivity);
        this.moreItem = new TContact();
        this.moreItem.setUserId(-10000002L);
        this.addItem = new TContact();
        this.addItem.setUserId(-10000001L);
    }

    /**
     * Does not check for an existing copy; removeMember takes the tile off first, so only one copy
     * stays in the list.
     */
    public final void addAddItem() {
        if (!this.hasLoaded) {
            this.contacts.add(this.addItem);
        }
    }

    @Override
    public final TContact getItem(int i) {
        // Out-of-range positions give null instead of throwing.
        return (i < 0 || i >= this.contacts.size()) ? null : (TContact) this.contacts.get(i);
    }

    @Override
    public final int getCount() {
        return this.contacts != null ? this.contacts.size() : 0;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Counts real members by subtracting one for each pseudo tile present; for example, 5 entries
     * holding both tiles give 3. Returns 0 whenever no group is set, even for a new-group list.
     */
    public final int getMemberCount() {
        if (this.contacts == null || this.group == null) {
            return 0;
        }
        int size = this.contacts.size();
        if (this.contacts.contains(this.addItem)) {
            size--;
        }
        return this.contacts.contains(this.moreItem) ? size - 1 : size;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ContactViewHolder contactViewHolder;
        // The first use inflates the row and caches its child views in a holder kept as the view's
        // tag; recycled rows read the holder back.
        if (view == null) {
            contactViewHolder = new ContactViewHolder();
            view = this.inflater.inflate(2131558779, viewGroup, false);
            contactViewHolder.nameView = (TextView) view.findViewById(R.id.contact_list_name_view);
            contactViewHolder.containerLayout = (RelativeLayout) view.findViewById(R.id.contact_list_container_layout);
            contactViewHolder.headerView = (ContactHeaderView) view.findViewById(R.id.contact_list_header_view);
            contactViewHolder.statusView = (TextView) view.findViewById(R.id.contact_list_status_view);
            contactViewHolder.containerLayout.setTag(new View[]{contactViewHolder.headerView, contactViewHolder.statusView});
            contactViewHolder.leadingIcon = (ImageView) view.findViewById(R.id.contact_list_leading_icon);
            contactViewHolder.trailingIcon = (ImageView) view.findViewById(R.id.contact_list_trailing_icon);
            view.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ContactViewHolder) view.getTag();
        }
        TContact item = getItem(i);
        contactViewHolder.headerView.setFocusable(false);
        contactViewHolder.headerView.setDefaultImage(2131232055);
        // The creator badge goes on the row whose user id equals the group's creator id; with no
        // group, no row gets it.
        if (this.group == null || item.getUserId() != this.group.creatorId) {
            contactViewHolder.headerView.showCreatorBadge = false;
        } else {
            contactViewHolder.headerView.showCreatorBadge = true;
        }
        // Viewers who are not the creator, or any viewer with no group, meet only the add tile
        // among pseudo rows, because moreItem is appended only for the creator; every other row
        // renders as a member.
        if (this.group == null || this.currentUser.getUserId() != this.group.creatorId) {
            if (item.getUserId() == -10000001) {
                contactViewHolder.nameView.setVisibility(View.INVISIBLE);
                contactViewHolder.headerView.reset();
                AvatarDisplayHelper.showAvatar(contactViewHolder.containerLayout, item, 2131230840, false);
                contactViewHolder.statusView.setVisibility(View.GONE);
                contactViewHolder.trailingIcon.setVisibility(View.GONE);
                contactViewHolder.containerLayout.setContentDescription(this.context.getResources().getString(R.string.mobilecontact_add));
            } else {
                contactViewHolder.nameView.setVisibility(View.VISIBLE);
                if (item.getUserId() == this.currentUser.getUserId()) {
                    // The current user's own row shows the name from its rcsUser instead of the
                    // contact display name.
                    contactViewHolder.nameView.setText(this.currentUser.rcsUser.getName());
                } else {
                    contactViewHolder.nameView.setText(item.getDisplayName());
                }
                // The remove icon's spoken description is the remove label followed by the name
                // just shown.
                contactViewHolder.leadingIcon.setContentDescription(this.context.getResources().getString(R.string.remove_or_clear_item_description) + " " + contactViewHolder.nameView.getText().toString());
                AvatarDisplayHelper.showAvatar(contactViewHolder.containerLayout, item, 2131231215, false);
                contactViewHolder.trailingIcon.setVisibility(View.GONE);
            }
        } else if (item.getUserId() == -10000002) {
            contactViewHolder.nameView.setVisibility(View.INVISIBLE);
            contactViewHolder.headerView.reset();
            AvatarDisplayHelper.showAvatar(contactViewHolder.containerLayout, item, 2131232280, false);
            contactViewHolder.statusView.setVisibility(View.GONE);
            contactViewHolder.trailingIcon.setVisibility(View.GONE);
            contactViewHolder.containerLayout.setContentDescription(this.context.getResources().getString(R.string.remove_or_clear_item_description));
        } else if (item.getUserId() == -10000001) {
            contactViewHolder.nameView.setVisibility(View.INVISIBLE);
            contactViewHolder.headerView.reset();
            AvatarDisplayHelper.showAvatar(contactViewHolder.containerLayout, item, 2131230840, false);
            contactViewHolder.statusView.setVisibility(View.GONE);
            contactViewHolder.trailingIcon.setVisibility(View.GONE);
            contactViewHolder.containerLayout.setContentDescription(this.context.getResources().getString(R.string.mobilecontact_add));
        } else {
            contactViewHolder.nameView.setVisibility(View.VISIBLE);
            if (item.getUserId() == this.currentUser.getUserId()) {
                contactViewHolder.nameView.setText(this.currentUser.rcsUser.getName());
            } else {
                contactViewHolder.nameView.setText(item.getDisplayName());
            }
            contactViewHolder.leadingIcon.setContentDescription(this.context.getResources().getString(R.string.remove_or_clear_item_description) + " " + contactViewHolder.nameView.getText().toString());
            AvatarDisplayHelper.showAvatar(contactViewHolder.containerLayout, item, 2131231215, false);
            contactViewHolder.trailingIcon.setVisibility(View.GONE);
        }
        switch (this.mode) {
            case 0:
                contactViewHolder.leadingIcon.setVisibility(View.GONE);
                break;
            case 1:
                // Pseudo tiles and the current user never get a remove icon; clearing the listener
                // stops a recycled row from still triggering a removal.
                if (item.getUserId() == -10000001 || item.getUserId() == -10000002 || item.getUserId() == this.currentUser.getUserId()) {
                    contactViewHolder.leadingIcon.setVisibility(View.GONE);
                    contactViewHolder.leadingIcon.setOnClickListener(null);
                    break;
                } else {
                    contactViewHolder.leadingIcon.setVisibility(View.VISIBLE);
                    // The tag lets removeClickListener find which contact's icon was tapped.
                    contactViewHolder.leadingIcon.setTag(item);
                    contactViewHolder.leadingIcon.setOnClickListener(this.removeClickListener);
                    break;
                }
        }
        return view;
    }

    /**
     * Removes the first entry with the given user id, then rebuilds the trailing tiles. Example:
     * the list [me, A, B, add, more] with B removed becomes [me, A], gets the add tile back, and
     * gets the creator tile back since 2 real members are more than 1. Does nothing without a
     * current user or a group.
     */
    public final void removeMember(long j) {
        if (this.currentUser != null && this.group != null) {
            int i = 0;
            while (i < this.contacts.size()) {
                if (((TContact) this.contacts.get(i)).getUserId() == j) {
                    this.contacts.remove(i);
                    break;
                }
                i++;
            }
            // Both tiles come off before being re-added, so they stay at the end in
            // add-then-creator order.
            this.contacts.remove(this.addItem);
            if (this.currentUser.getUserId() == this.group.creatorId) {
                this.contacts.remove(this.moreItem);
            }
            addAddItem();
            if (this.currentUser.getUserId() == this.group.creatorId && getMemberCount() > 1) {
                this.contacts.add(this.moreItem);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The given list is kept, sorted and appended to in place, so the caller's list changes too.
     * Nothing happens unless a group is set or isNewGroup is true.
     */
    public final void setMembers(List list) {
        if (this.isNewGroup || this.group != null) {
            this.contacts = list;
            // Language mode 1 sorts with pinyinComparator; every other mode uses nameComparator.
            Collections.sort(this.contacts, ContactSortHelper.getLanguageMode() == 1 ? ContactSortHelper.pinyinComparator : ContactSortHelper.nameComparator);
            if (!this.isNewGroup) {
                // Inserting after the sort keeps the current user at the head of an existing
                // group's list whatever their name.
                this.contacts.add(0, this.currentUser);
            }
            if (this.isNewGroup) {
                // A new group shows the add tile only when showCreator is set and the first sorted
                // contact is not an assistant by CinHelper.isAssistant; it never gets the creator
                // tile.
                if (this.showCreator && !CinHelper.isAssistant(((TContact) this.contacts.get(0)).getUserId())) {
                    addAddItem();
                    return;
                }
                return;
            }
            // The add tile appears only while real members, the current user included, number
            // fewer than groupMaxCount; with a limit of 50 and 50 members it is left out.
            if (getMemberCount() < this.group.groupMaxCount) {
                addAddItem();
            }
            // The creator tile is appended after any add tile and only when the current user is
            // the group creator.
            if (this.group != null && getMemberCount() > 0 && this.currentUser != null) {
                if (this.currentUser.getUserId() == this.group.creatorId) {
                    this.contacts.add(this.moreItem);
                }
            }
        }
    }
}

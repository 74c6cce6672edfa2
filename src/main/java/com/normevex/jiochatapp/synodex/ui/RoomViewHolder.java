/*
 * Holds the views of one room item in a RecyclerView: a title, an icon, an action button and up to
 * four member slots. Each member slot is a container, a portrait and a caption, kept in three
 * parallel arrays indexed by slot number. The constructor looks up only as many slots as asked for
 * and sizes the portraits and the whole item from the given pixel values. Adapters then fill the
 * views through the getters.
 */
package com.normevex.jiochatapp.synodex.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public class RoomViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;
    private ImageView icon;
    private ImageView actionItems;
    private View membersParent;

    /**
     * Parallel arrays: index i of members, contactHeaders and portraitTexts all belong to the same
     * member slot.
     */
    private RelativeLayout[] members;
    private ContactHeaderView[] contactHeaders;
    private TextView[] portraitTexts;

    /**
     * numberMembers must be between 0 and 4: only that many slots are looked up, and a larger
     * value overruns the arrays.
     */
    public RoomViewHolder(View itemView, int portraitWidth, int portraitHeight, int profilePicSize, int numberMembers) {
        super(itemView);
        members = new RelativeLayout[numberMembers];
        contactHeaders = new ContactHeaderView[numberMembers];
        portraitTexts = new TextView[numberMembers];

        textView = (TextView) itemView.findViewById(R.id.item_text1);
        actionItems = (ImageView) itemView.findViewById(R.id.action_button);
        icon = (ImageView) itemView.findViewById(R.id.portrait);
        membersParent = itemView.findViewById(R.id.members_layout);
        // Slot views are looked up only up to numberMembers, so layouts with fewer member slots
        // can use this holder without the lookups for the missing ids.
        if (numberMembers > 0) members[0] = (RelativeLayout) itemView.findViewById(R.id.member1);
        if (numberMembers > 1) members[1] = (RelativeLayout) itemView.findViewById(R.id.member2);
        if (numberMembers > 2) members[2] = (RelativeLayout) itemView.findViewById(R.id.member3);
        if (numberMembers > 3) members[3] = (RelativeLayout) itemView.findViewById(R.id.member4);
        if (numberMembers > 0) contactHeaders[0] = (ContactHeaderView) itemView.findViewById(R.id.portrait1);
        if (numberMembers > 1) contactHeaders[1] = (ContactHeaderView) itemView.findViewById(R.id.portrait2);
        if (numberMembers > 2) contactHeaders[2] = (ContactHeaderView) itemView.findViewById(R.id.portrait3);
        if (numberMembers > 3) contactHeaders[3] = (ContactHeaderView) itemView.findViewById(R.id.portrait4);
        if (numberMembers > 0) portraitTexts[0] = (TextView) itemView.findViewById(R.id.portrait_text1);
        if (numberMembers > 1) portraitTexts[1] = (TextView) itemView.findViewById(R.id.portrait_text2);
        if (numberMembers > 2) portraitTexts[2] = (TextView) itemView.findViewById(R.id.portrait_text3);
        if (numberMembers > 3) portraitTexts[3] = (TextView) itemView.findViewById(R.id.portrait_text4);

        for (int i = 0; i < numberMembers; i++) {
            // Each member container is tagged with its portrait and caption, so code that only
            // holds the container can still reach both. This expects every requested slot id to
            // exist in the layout, since members[i] is dereferenced.
            members[i].setTag(new View[]{contactHeaders[i], portraitTexts[i]});
            // Portraits are square, profilePicSize on each side.
            setSize(contactHeaders[i], profilePicSize, profilePicSize);
        }
        // The whole item gets the portrait width and height, not the member pictures.
        setSize(itemView, portraitWidth, portraitHeight);
    }

    /**
     * Changes the existing layout params in place; views without layout params, or null views, are
     * left unchanged.
     */
    private static void setSize(View view, int width, int height) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
            }
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getActionItems() {
        return actionItems;
    }

    public ImageView getIcon() {
        return icon;
    }

    public View getMembersParent() {
        return membersParent;
    }

    /**
     * Returns the array field itself, so callers share slot order and length with the holder.
     */
    public RelativeLayout[] getMembers() {
        return members;
    }

    public ContactHeaderView[] getContactHeaderView() {
        return contactHeaders;
    }

    public TextView[] getPortraitText() {
        return portraitTexts;
    }
}

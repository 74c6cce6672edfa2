package com.normevex.jiochatapp.ui.adapters.chat;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

/**
 * Caches a member cell's views; the avatarContainer's tag also holds an array of the avatar and
 * the subtitle view.
 */
public class GroupMemberAdapter$ViewHolder
{
    TextView nameText;
    ContactHeaderView avatar;
    ImageView deleteIcon;
    ImageView markIcon;
    RelativeLayout avatarContainer;
    TextView subtitleText;
    final GroupMemberAdapter adapter;

    public GroupMemberAdapter$ViewHolder(GroupMemberAdapter adapter)
    {
        this.adapter = adapter;
    }

}

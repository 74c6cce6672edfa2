package com.normevex.jiochatapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

/**
 * Plain holder of row views, filled by whichever adapter inflates the row. Any field may be null
 * if that layout lacks the view.
 */
public final class ContactRowHolder {
    public ImageView arrowIcon;
    public ContactHeaderView avatarView;
    public ImageView badgeIcon;
    public View badgeView;
    public Object tagObject;
    public TextView countText;
    public ContactHeaderView groupAvatarView;
    public LinearLayout leftPanel;
    public View dividerView;
    public TextView nameText;
    public ContactHeaderView secondAvatarView;
    public TextView statusText;
    public TextView summaryText;
    public TextView timeText;
    public TextView titleText;
    public RelativeLayout itemLayout;
    public RelativeLayout swipeLayout;
    public TextView labelText;
    public ImageView actionIcon;
    public RelativeLayout actionLayout;
    public ImageView thirdIcon;
    public RelativeLayout contentLayout;
    public View indicatorView;
    public LinearLayout rightPanel;
    public ImageView iconImage;
    public ImageView primaryIcon;
    public ImageView secondaryIcon;
    public RelativeLayout footerLayout;
    public View overlayView;
    public View spacerView;
    public ImageView fourthIcon;
    public View selectedView;
}

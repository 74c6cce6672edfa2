/*
 * A behaviour-free holder for the views of a list row. Every field starts null until the code that
 * inflates a row assigns it. The fields fall into session, contact and group sets, each with a
 * view, a portrait, a portrait layout, a name and primary and secondary buttons. Besides these
 * there are header, separator, status, unread, message and time views and an untyped tag object.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class ContactRowHolder {
    public ImageView unreadIcon;
    public ContactHeaderView contactPortrait;
    public ImageView statusIcon;
    public View headerView;
    /**
     * Typed as Object, so every read needs a cast to whatever the assigning code stored.
     */
    public Object tagObject;
    public TextView sessionName;
    public ContactHeaderView groupPortrait;
    public LinearLayout sessionButtons;
    public View separatorView;
    public TextView contactName;
    public ContactHeaderView sessionPortrait;
    public TextView messageView;
    public TextView contactNumber;
    public TextView timeView;
    public TextView headerText;
    public RelativeLayout contactPortraitLayout;
    public RelativeLayout sessionPortraitLayout;
    public TextView groupName;
    public ImageView sessionPrimaryButton;
    public RelativeLayout statusLayout;
    public ImageView sessionSecondaryButton;
    public RelativeLayout sessionNameLayout;
    public View sessionView;
    public LinearLayout contactButtons;
    public ImageView contactPrimaryButton;
    public ImageView contactSecondaryButton;
    public ImageView groupPrimaryButton;
    public RelativeLayout groupPortraitLayout;
    public View sessionBottomLine;
    public View groupView;
    public ImageView groupSecondaryButton;
    public View contactView;
}

package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

import app.listener.MultiDispatchListener;
import app.ui.contactcard.ActionClickListener;

/**
 * One row of the contact details (ContactDetailFragment): a title, a value and, for numbers and
 * e-mail addresses, the value's type tag and an action icon. A tap on the row or its icon goes to
 * ActionClickListener case 12 with the row's mode (1 phone number, 3074 e-mail ...) and its index
 * (1-based in a list, 0 for a single value).
 */
public final class ContactInfoRow {
    public final View rootView;
    public final TextView labelNameView;
    public final TextView itemNameView;
    /** The type tag; null on a row made without one. */
    public final TextView labelNumView;
    public final LinearLayout iconLayout;
    public int mode;
    public int index;
    public MultiDispatchListener listener;

    public ContactInfoRow(Context context, boolean withTypeTag) {
        rootView = LayoutInflater.from(context).inflate(withTypeTag
                ? R.layout.layout_contact_card_item_type : R.layout.layout_contact_card_detail_item_simple, null);
        labelNameView = rootView.findViewById(R.id.contact_info_row_label);
        itemNameView = rootView.findViewById(R.id.contact_info_row_value);
        labelNumView = withTypeTag ? (TextView) rootView.findViewById(R.id.contact_info_row_tag) : null;
        iconLayout = rootView.findViewById(R.id.contact_info_row_icons);
        rootView.setOnClickListener(new ActionClickListener(this, 12));
    }

    /** An action icon for the value (the value is its tag). */
    public void addIcon(int iconResId, String value) {
        ImageView icon = new ImageView(rootView.getContext());
        icon.setImageResource(iconResId);
        icon.setTag(value);
        icon.setOnClickListener(new ActionClickListener(this, 12));
        iconLayout.addView(icon);
    }
}

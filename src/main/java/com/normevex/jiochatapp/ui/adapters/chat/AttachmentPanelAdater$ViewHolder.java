package com.normevex.jiochatapp.ui.adapters.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

public class AttachmentPanelAdater$ViewHolder {
    public int actionId;
    TextView titleText;
    ImageView iconImage;
    ImageView badgeImage;

    View divider;
    final AttachmentPanelAdater adapter;

    public AttachmentPanelAdater$ViewHolder(AttachmentPanelAdater adapter) {
        this.adapter = adapter;
    }

    /**
     * Caches the row's child views and stores this holder as the layout's tag, which getView later
     * reads back through getTag when the row is recycled.
     */
    public void findIdsAndSetTags(int actionId, View layout) {

        this.actionId=actionId;
        this.titleText=layout.findViewById(R.id.title);
        this.iconImage=layout.findViewById(R.id.icon);
        this.badgeImage=layout.findViewById(R.id.badgeIcon);
        this.divider=layout.findViewById(R.id.divider);
        layout.setTag(this);
    }
}

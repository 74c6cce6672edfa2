package com.normevex.jiochatapp.ui.adapters.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

/**
 * Looks up the portrait views once per holder. The name view is reached only through the layout
 * tag.
 */
public class ContactHorizontalListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    private ContactHeaderView portraitView;
    private RelativeLayout portraitLayout;
    private TextView nameView;

    public RelativeLayout getPortraitViewLayout() {
        return portraitLayout;
    }

    public ContactHeaderView getPortraitView() {
        return portraitView;
    }

    public ContactHorizontalListAdapter$ViewHolder(View itemView) {
        super(itemView);
        portraitLayout = (RelativeLayout) itemView.findViewById(2131362280);
        portraitView = (ContactHeaderView) itemView.findViewById(2131362279);
        nameView = (TextView) itemView.findViewById(2131362281);
        View[] views = {portraitView, nameView};
        // Gives the portrait loader the header and name views through the layout tag.
        portraitLayout.setTag(views);
    }
}

/*
 * Turns a tap on the dislike icon into sendSelection(false) on the owning NRLikeViewIcons, which
 * records the choice and notifies its listener.
 */
package com.welrolix.convesationui.views;

import android.view.View;

class IconDislikeClickListener implements View.OnClickListener {

    final private NRLikeViewIcons icons;

    IconDislikeClickListener(NRLikeViewIcons icons) {
        this.icons = icons;
    }

    @Override
    public void onClick(View v) {

        icons.sendSelection(false);

    }
}

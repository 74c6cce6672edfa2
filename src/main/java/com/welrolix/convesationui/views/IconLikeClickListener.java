/*
 * Turns a tap on the like icon into sendSelection(true) on the owning NRLikeViewIcons, which
 * records the choice and notifies its listener.
 */
package com.welrolix.convesationui.views;

import android.view.View;

class IconLikeClickListener implements View.OnClickListener {

    final private NRLikeViewIcons icons;

    IconLikeClickListener(NRLikeViewIcons icons) {
        this.icons = icons;
    }

    @Override
    public void onClick(View v) {

        icons.sendSelection(true);

    }
}

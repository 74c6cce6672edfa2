/*
 * Turns a tap on the positive text button into sendSelection(true) on the owning NRLikeViewText,
 * which records the choice and notifies its listener.
 */
package com.welrolix.convesationui.views;

import android.view.View;

class TextLikeClickListener implements View.OnClickListener {
    final private NRLikeViewText text;

    TextLikeClickListener(NRLikeViewText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {

        text.sendSelection(true);

    }
}

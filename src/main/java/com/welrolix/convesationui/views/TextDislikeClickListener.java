/*
 * Turns a tap on the negative text button into sendSelection(false) on the owning NRLikeViewText,
 * which records the choice and notifies its listener.
 */
package com.welrolix.convesationui.views;

import android.view.View;

class TextDislikeClickListener implements View.OnClickListener {

    final private NRLikeViewText text;

    TextDislikeClickListener(NRLikeViewText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {

        text.sendSelection(false);

    }
}

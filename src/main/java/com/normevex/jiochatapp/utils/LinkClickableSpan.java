/*
 * Clickable text span that forwards clicks to an optional listener and always draws its text
 * underlined.
 */
package com.normevex.jiochatapp.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkClickableSpan extends ClickableSpan {
    /**
     * -1 means keep the paint's current colour; any other value replaces it in updateDrawState, so
     * opaque white (also -1 as an ARGB int) cannot be chosen.
     */
    public int color = -1;
    public final View.OnClickListener listener;

    public LinkClickableSpan(View.OnClickListener listener) {
        this.listener = listener;
    }


    @Override
    public final void onClick(View widget) {
        if (listener != null) listener.onClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
        if (this.color != -1) {
            ds.setColor(this.color);
        }
    }
}

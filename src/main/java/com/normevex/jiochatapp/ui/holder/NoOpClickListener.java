package com.normevex.jiochatapp.ui.holder;

import android.view.View;

/**
 * Listener that does nothing; setting it still makes the view clickable and keeps taps from
 * reaching the views beneath.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Do nothing - just consume the click event
    }
}

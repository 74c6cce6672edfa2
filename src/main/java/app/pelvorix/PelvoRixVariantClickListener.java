/*
 * Sends a click to slot 5's Play handler when variant is 0 and to slot 10's Play handler
 * otherwise, passing the activity and the clicked view.
 */
package app.pelvorix;

import android.view.View;

import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixActivity;

/**
 * Routes a click to one of two {@link PelvoRixActivity} handlers chosen by {@code variant}.
 */
public final class PelvoRixVariantClickListener
        implements View.OnClickListener {

    public final PelvoRixActivity activity;

    public final int variant;

    public PelvoRixVariantClickListener(
            PelvoRixActivity activity,
            int variant
    ) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(
            View v
    ) {

        // Any non-zero variant, including a negative one, is treated as slot 10.
        switch (variant) {

            case 0:
                PelvoRixActivity.onSlot5PlayClicked(activity, v);
                break;

            default:
                PelvoRixActivity.onSlot10PlayClicked(activity, v);
                break;
        }
    }
}

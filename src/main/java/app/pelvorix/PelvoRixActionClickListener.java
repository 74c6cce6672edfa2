/*
 * Maps each action value to one static handler on PelvoRixActivity, passing the activity and the
 * clicked view; the listener keeps no other state.
 */
package app.pelvorix;

import android.view.View;

import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixActivity;

/**
 * Routes a click to the {@link PelvoRixActivity} handler chosen by {@code action}.
 */
public final class PelvoRixActionClickListener
        implements View.OnClickListener {

    public final PelvoRixActivity activity;

    /**
     * Values 0 to 28 are matched explicitly, and anything else, including negatives, reaches
     * onSlot4PlayClicked.
     */
    public final int action;

    public PelvoRixActionClickListener(
            PelvoRixActivity activity,
            int action
    ) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(
            View v
    ) {

        // The numbering does not follow slot order. Play handlers sit at 1 to 9 (slots 11 to 14,
        // then 6 to 9, then 1) and at 27, 28 and default (slots 2, 3, 4). Alt handlers sit at 10
        // and 12 to 25, with 22 skipped. Play for slots 5 and 10 lives in
        // PelvoRixVariantClickListener.
        switch (action) {

            // The non-slot actions are spread through the range: 0 is back, 11 transaction
            // history, 22 redeem and 26 watch video.
            case 0:
                PelvoRixActivity.onBackClicked(activity, v);
                break;

            case 1:
                PelvoRixActivity.onSlot11PlayClicked(activity, v);
                break;

            case 2:
                PelvoRixActivity.onSlot12PlayClicked(activity, v);
                break;

            case 3:
                PelvoRixActivity.onSlot13PlayClicked(activity, v);
                break;

            case 4:
                PelvoRixActivity.onSlot14PlayClicked(activity, v);
                break;

            case 5:
                PelvoRixActivity.onSlot6PlayClicked(activity, v);
                break;

            case 6:
                PelvoRixActivity.onSlot7PlayClicked(activity, v);
                break;

            case 7:
                PelvoRixActivity.onSlot8PlayClicked(activity, v);
                break;

            case 8:
                PelvoRixActivity.onSlot9PlayClicked(activity, v);
                break;

            // Slot 1 comes last in both runs: action 9 reaches its Play handler and action 25 its
            // Alt handler.
            case 9:
                PelvoRixActivity.onSlot1PlayClicked(activity, v);
                break;

            case 10:
                PelvoRixActivity.onSlot2AltClicked(activity, v);
                break;

            case 11:
                PelvoRixActivity.onTransactionHistoryClicked(activity, v);
                break;

            case 12:
                PelvoRixActivity.onSlot3AltClicked(activity, v);
                break;

            case 13:
                PelvoRixActivity.onSlot4AltClicked(activity, v);
                break;

            case 14:
                PelvoRixActivity.onSlot5AltClicked(activity, v);
                break;

            case 15:
                PelvoRixActivity.onSlot10AltClicked(activity, v);
                break;

            case 16:
                PelvoRixActivity.onSlot11AltClicked(activity, v);
                break;

            case 17:
                PelvoRixActivity.onSlot12AltClicked(activity, v);
                break;

            case 18:
                PelvoRixActivity.onSlot13AltClicked(activity, v);
                break;

            case 19:
                PelvoRixActivity.onSlot14AltClicked(activity, v);
                break;

            case 20:
                PelvoRixActivity.onSlot6AltClicked(activity, v);
                break;

            case 21:
                PelvoRixActivity.onSlot7AltClicked(activity, v);
                break;

            case 22:
                PelvoRixActivity.onRedeemClicked(activity, v);
                break;

            case 23:
                PelvoRixActivity.onSlot8AltClicked(activity, v);
                break;

            case 24:
                PelvoRixActivity.onSlot9AltClicked(activity, v);
                break;

            case 25:
                PelvoRixActivity.onSlot1AltClicked(activity, v);
                break;

            case 26:
                PelvoRixActivity.onWatchVideoClicked(activity, v);
                break;

            case 27:
                PelvoRixActivity.onSlot2PlayClicked(activity, v);
                break;

            case 28:
                PelvoRixActivity.onSlot3PlayClicked(activity, v);
                break;

            // The default branch doubles as slot 4's Play action, so an out-of-range action starts
            // slot 4 instead of being ignored.
            default:
                PelvoRixActivity.onSlot4PlayClicked(activity, v);
                break;
        }
    }
}

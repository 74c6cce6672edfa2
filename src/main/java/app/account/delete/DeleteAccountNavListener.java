/*
 * Handles clicks for the intro screen's buttons and picks the action from the source id fixed at
 * construction. Id 0 logs exit point 1, opens MainActivity and finishes the activity. Id 1 swaps
 * in ConfirmMobNumFragment, and any other id logs the same exit point and calls onBackPressed.
 */
package app.account.delete;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.MainActivity;

public final class DeleteAccountNavListener implements View.OnClickListener {
    public final int source;
    public final DeleteAccountIntroFragment owner;

    public DeleteAccountNavListener(DeleteAccountIntroFragment fragment, int sourceId) {
        this.source = sourceId;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (source) {
            case 0:  // btn_cancel_acc
                AnalyticsTracker.get().logExit(1);
                Activity activity = owner.getActivity();
                Intent i = new Intent(activity, MainActivity.class);
                owner.startActivity(i);
                owner.getActivity().finish();
                return;
            case 1:  // btn_delete_acc
                FragmentManager fragmentManager =
                        owner.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft =
                        fragmentManager.beginTransaction();
                ConfirmMobNumFragment mobNumFragment = new ConfirmMobNumFragment();
                // The confirmation screen goes on the back stack under its tag, so pressing back
                // returns to the intro screen.
                ft.replace(2131363030, mobNumFragment, "ConfirmMobNumFragment");
                ft.addToBackStack("ConfirmMobNumFragment");
                ft.commit();
                return;
            default:  // back
                AnalyticsTracker.get().logExit(1);
                owner.getActivity().onBackPressed();
                return;
        }
    }
}

/*
 * Handles dismissal of the owner fragment's dialog: a dismissal flagged by dialogShown only clears
 * the flag, while an unflagged one inside MainActivity moves its ViewPager back to the selected
 * tab.
 */
package app.contacts;

import android.content.DialogInterface;

import androidx.viewpager.widget.ViewPager;

import com.normevex.jiochatapp.ui.activitys.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final JioGamesFragment owner;

    public DialogDismissListener(JioGamesFragment jioGamesFragment) {
        this.owner = jioGamesFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        JioGamesFragment jioGamesFragment = this.owner;
        // Outside MainActivity, or with dialogShown true, the flag is reset and no page change
        // happens.
        if (!(jioGamesFragment.getActivity() instanceof MainActivity) || jioGamesFragment.dialogShown) {
            jioGamesFragment.dialogShown = false;
        } else {
            MainActivity mainActivity = (MainActivity) jioGamesFragment.getActivity();
            ViewPager viewPager = mainActivity.viewPager;
            if (viewPager != null) {
                viewPager.setCurrentItem(mainActivity.selectedTab);
            }
        }
    }
}

package nav;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The nav bar's back button on the account deletion steps (kind 1 the last step, 2 the number
 * check, 3 the reason): it goes back one step, as the screen's back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public BackClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}

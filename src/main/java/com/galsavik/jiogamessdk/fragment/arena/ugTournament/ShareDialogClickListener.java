/*
 * Forwards a click to one of three static methods on UGTShareDialogFragment, passing the dialog
 * and the clicked view. The method is picked by the action code given at construction.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament;

import android.view.View;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final int action;
    public final UGTShareDialogFragment dialog;

    public ShareDialogClickListener(UGTShareDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        UGTShareDialogFragment dialog = this.dialog;
        // Action 0 calls lambda$1 and action 1 calls lambda$2; any other value, including 2, calls
        // lambda$0.
        switch (i) {
            case 0:
                UGTShareDialogFragment.setupClickListeners$lambda$1(dialog, view);
                return;
            case 1:
                UGTShareDialogFragment.setupClickListeners$lambda$2(dialog, view);
                return;
            default:
                UGTShareDialogFragment.setupClickListeners$lambda$0(dialog, view);
                return;
        }
    }
}

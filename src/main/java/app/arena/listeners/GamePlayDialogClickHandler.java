/*
 * Click listener for the buttons of an AlertDialog shown by GamePlayArenaActivity; the mode
 * decides whether the exit-confirmed or the continue handler receives the dialog and the clicked
 * view.
 */
package app.arena.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity;

public final class GamePlayDialogClickHandler implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final GamePlayArenaActivity activity;

    /**
     * The (dialog, activity) argument order builds a mode 0 listener, which confirms exit.
     */
    public GamePlayDialogClickHandler(AlertDialog alertDialog, GamePlayArenaActivity gamePlayArenaActivity) {
        this.mode = 0;
        this.dialog = alertDialog;
        this.activity = gamePlayArenaActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.onExitConfirmed(this.dialog, view);
                return;
            default:
                this.activity.onContinueClicked(this.dialog, view);
                return;
        }
    }

    /**
     * The reversed (activity, dialog) order builds a mode 1 listener, which continues, so swapping
     * the arguments at a call site changes the action.
     */
    public GamePlayDialogClickHandler(GamePlayArenaActivity gamePlayArenaActivity, AlertDialog alertDialog) {
        this.mode = 1;
        this.activity = gamePlayArenaActivity;
        this.dialog = alertDialog;
    }
}

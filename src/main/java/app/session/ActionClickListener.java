/*
 * Dismisses the dialog it is attached to; when built with a type other than 0, it first calls
 * openUrl on the owning DialogRunnable's receiver with that runnable's tag.
 */
package app.session;

import android.content.DialogInterface;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final DialogRunnable owner;

    public ActionClickListener(DialogRunnable dialogRunnable, int i10) {
        this.type = i10;
        this.owner = dialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i10) {
        // Type 0 only dismisses; every other value takes the default branch.
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                DialogRunnable dialogRunnable = this.owner;
                dialogRunnable.owner.openUrl(dialogRunnable.tag);
                dialogInterface.dismiss();
                return;
        }
    }
}

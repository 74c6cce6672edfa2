/*
 * Dialog cancel listener that stores only the index passed to its constructor; onCancel reads that
 * index and returns without further action.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class SelectionCancelListener implements DialogInterface.OnCancelListener
{
    
    public final int index;
    
    public SelectionCancelListener(final ItemSelectionListener listener, final int which, final CharSequence[] items, final int index) {
        this.index = index;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final int index = this.index;
    }
}

/*
 * Callback that reports chosen items as a CharSequence array plus an int.
 */
package app.ui.dialog;

public interface ItemSelectionListener
{
    void onItemsChosen(final CharSequence[] p0, final int p1);
}

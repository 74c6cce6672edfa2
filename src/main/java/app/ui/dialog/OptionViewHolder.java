/*
 * Caches the text view and divider of one recycled option row in OptionsAdapter.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

public final class OptionViewHolder
{
    public TextView textView;
    public View divider;
}

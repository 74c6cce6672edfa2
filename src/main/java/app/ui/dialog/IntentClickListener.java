/*
 * Click listener that starts a stored Intent from a stored Context when its view is clicked.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class IntentClickListener implements View.OnClickListener
{
    public final int type;
    public final Context context;
    public final Intent intent;
    
    public IntentClickListener(final Context context, final Intent intent, final int type) {
        this.type = type;
        this.context = context;
        this.intent = intent;
    }
    
    public final void onClick(final View view) {
        // Type 0 and every other value take the same path, so any type starts the intent the same
        // way.
        switch (type) {
            default: {
                this.context.startActivity(this.intent);
                return;
            }
            case 0: {
                this.context.startActivity(this.intent);
                return;
            }
        }
    }
}

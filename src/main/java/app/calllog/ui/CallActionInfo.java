/*
 * Immutable pair of a label and an intent. Click listeners read it back from a view's tag to
 * launch the intent.
 */
package app.calllog.ui;

import android.content.Intent;

public final class CallActionInfo {
    public final Intent intent;
    public final String label;

    public CallActionInfo(String label, Intent intent) {
        this.label = label;
        this.intent = intent;
    }
}

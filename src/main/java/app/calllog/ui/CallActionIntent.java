/*
 * Mutable label-and-intent holder that MultiCallsClickListener reads from a view tag.
 */
package app.calllog.ui;

import android.content.Intent;

public final class CallActionIntent {

    public String label = null;

    public Intent intent = null;
}

package widget;

import android.view.View;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.calllog.CallTypeIconsView;

/**
 * The call details views of a call log row (name, date, call type, its icons and the call count),
 * as CallLogAdapter finds them in the row and deser.std.g_2.bindCallLogItem fills them.
 */
public final class CallLogItemViews {
    public final TextView label;
    public final TextView time;
    public final View callTypeView;
    public final CallTypeIconsView icons;
    public final TextView badge;

    public CallLogItemViews(TextView label, TextView time, View callTypeView, CallTypeIconsView icons, TextView badge) {
        this.label = label;
        this.time = time;
        this.callTypeView = callTypeView;
        this.icons = icons;
        this.badge = badge;
    }
}

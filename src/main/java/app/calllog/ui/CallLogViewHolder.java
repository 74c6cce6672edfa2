/*
 * Holds the views of one call log row so getView can rebind without searching the tree again.
 * These are a primary layout for single contacts, a secondary layout for groups, the action view
 * and the item's text and icon views. The constructor finds each header inside its layout and tags
 * each layout with a two-view array holding that header and its name text view.
 */
package app.calllog.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import widget.CallLogItemViews;
import com.normevex.jiochatapp.R;

public final class CallLogViewHolder {
    public final View actionView;
    public final RelativeLayout primaryLayout;
    public final ContactHeaderView primaryHeader;
    public final RelativeLayout secondaryLayout;
    public final ContactHeaderView secondaryHeader;
    public final CallLogItemViews iconsView;

    public CallLogViewHolder(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, View view, CallLogItemViews callLogItemViews) {
        this.primaryLayout = relativeLayout;
        ContactHeaderView primaryHeader = this.primaryLayout.findViewById(R.id.call_log_primary_header);
        this.primaryHeader = primaryHeader;
        // Array order is header first, name second; any code reading the layout's tag depends on
        // it.
        relativeLayout.setTag(new View[]{primaryHeader, (TextView) this.primaryLayout.findViewById(R.id.call_log_primary_name)});
        this.secondaryLayout = relativeLayout2;
        ContactHeaderView secondaryHeader = this.secondaryLayout.findViewById(R.id.call_log_secondary_header);
        this.secondaryHeader = secondaryHeader;
        relativeLayout2.setTag(new View[]{secondaryHeader, (TextView) this.secondaryLayout.findViewById(R.id.call_log_secondary_name)});
        this.actionView = view;
        this.iconsView = callLogItemViews;
    }
}

/*
 * Handles a tap on one row of ContactListAdapter2, fixed at creation to an item and an action
 * code. Action 0 opens the account: a followed account opens its chat when the sync manager finds
 * it among followed accounts, and an unfollowed one opens its account card and is tracked. Any
 * other action sends a follow request, but only with a network: through the owner's listState
 * fragment when there is one, else through the context when it is a PublicAccountSearchActivity;
 * without a network a toast is shown instead. The analytics source is set to "Channels Tab" before
 * navigating or sending.
 */
package app.contacts.adapter;

import android.view.View;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.contacts.PublicAccountRecommendFragment;
import app.core.RcsAppContext;
import app.notify.PublicAccountHandler;
import app.socket.AnalyticsTracker;
import app.config2.NetworkStateMonitor;
import toast.ToastUtils;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 opens the account; any other value follows it.
     */
    public final int action;
    public final ContactItemViewModel item;
    public final ContactListAdapter2 owner;

    public ItemClickListener(ContactListAdapter2 owner, ContactItemViewModel item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int pos = this.action;
        ContactItemViewModel item = this.item;
        ContactListAdapter2 owner = this.owner;

        switch (pos) {
            case 0:
                AnalyticsTracker.getInstance().getClass();
                AnalyticsTracker.source = "Channels Tab";
                if (item.isFollow) {
                    long userId = item.id;
                    owner.getClass();
                    // A followed account that getFollowedAccount cannot find opens nothing.
                    if (RcsAppContext.instance.getContactSyncManager().getFollowedAccount(userId) != null) {
                        NavigationUtils.openChatWithBundle(owner.context, -1L, userId, 4, null, false, -1L, null);
                    }
                } else {
                    NavigationUtils.openPublicAccountCard(owner.context, item.id);
                    AnalyticsTracker.getInstance().trackChannelOpen(item.name, "Channel Logo/Name");
                }
            break;
            default:
                // Without a network neither branch runs and no request is sent.
                if (NetworkStateMonitor.isNetworkAvailable(this.owner.context)) {
                    PublicAccountRecommendFragment fragment = this.owner.listState;
                    // The fragment takes precedence; with neither a fragment nor the search
                    // activity, the tap does nothing.
                    if (fragment != null) {
                        long userId = item.id;
                        fragment.showProgressDialog(0, 0, true, true, null);
                        AnalyticsTracker.getInstance().getClass();
                        AnalyticsTracker.source = "Channels Tab";
                        RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildFollowRequest(fragment.serverTime, userId, true));
                        AnalyticsTracker.getInstance().trackChannelFollow(item.name, "Channel List");
                    } else if (this.owner.context instanceof PublicAccountSearchActivity) {
                        PublicAccountSearchActivity activity = (PublicAccountSearchActivity)this.owner.context;
                        long userId = item.id;
                        activity.getClass();
                        AnalyticsTracker.getInstance().getClass();
                        AnalyticsTracker.source = "Channels Tab";
                        activity.showProgressDialog(0, 0, true, true, null);
                        // The activity's selfUserId fills the argument slot that the fragment
                        // branch fills with serverTime.
                        RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildFollowRequest(activity.selfUserId, userId, true));
                        AnalyticsTracker.getInstance().trackChannelFollow(item.name, "Channel List");
                    }
                } else {
                    ToastUtils.show(R.string.network_none, this.owner.context);
                }
        }

    }
}

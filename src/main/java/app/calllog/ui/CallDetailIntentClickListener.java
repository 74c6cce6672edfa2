/*
 * On click, starts the stored intent from the call detail activity held as the task's target. When
 * that screen shows a stranger, it instead looks the phone number up in the session manager and
 * opens the contact card.
 */
package app.calllog.ui;

import android.content.Intent;
import android.view.View;

import app.background.tasks.TypedAsyncTask;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.calllog.CallDetailActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

final public class CallDetailIntentClickListener implements View.OnClickListener {
    public final Intent intent;
    public final TypedAsyncTask holder;

    public CallDetailIntentClickListener(TypedAsyncTask holder, Intent intent) {
        this.holder = holder;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // holder.target must be a CallDetailActivity, since each branch casts it.
        if (!((CallDetailActivity) holder.target).isStranger) {
            ((CallDetailActivity) holder.target).startActivity(intent);
        } else {
            // The lookup may return null; that result is passed straight to openContactCard.
            TContact contact = RcsAppContext.instance.getSessionManager().getContactByNumber(((CallDetailActivity) holder.target).phoneNumber);
            NavigationUtils.openContactCard((CallDetailActivity) holder.target, contact);
        }
    }
}

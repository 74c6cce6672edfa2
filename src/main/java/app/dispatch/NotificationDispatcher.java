package app.dispatch;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import app.imagecache.LoadCallback;
import app.core.RcsAppContext;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.session.BaseTask;
import app.session.CallbackDispatcher;

/***
 * Core service event dispatcher
 */
public final class NotificationDispatcher extends CallLogClickListener {

    /**
     * Routes core-service events. Transaction completions release waiting callers, and several
     * actions refresh local state. Every event except NOTIFY_GET_USER_AVATAR_THUMB is then
     * forwarded to the broadcast dispatcher.
     */
    @Override
    public final void onEvent(final String action, final int code, final Bundle bundle) {

	if (action.equals("NOTFIY_AIDL_TRANSACTION")) {

	    CallbackDispatcher dispatcher = RcsAppContext.instance
		    .getMainListener().dispatcher;
	    long userId = bundle.getLong("user_id");
	    bundle.getString("path");
	    // The entry is removed rather than read, so each waiting list is released at most once. A
	    // second notification for the same user finds nothing.
	    ArrayList list = (ArrayList) ((HashMap) dispatcher.target)
		    .remove(Long.valueOf(userId));
	    if (list != null) {
		// release every caller waiting on this user's transaction
		for (LoadCallback callback : (ArrayList<LoadCallback>) list) {
		    if (callback != null) {
			// A failure counting down one latch must not stop the remaining callers from being
			// released.
			try {
			    ((CountDownLatch) callback.source.target).countDown();
			} catch (Exception e) {
			}
		    }
		}
	    }

	    // This forward runs after the latches are released, so waiting callers are unblocked
	    // before broadcast listeners run.
	    RcsAppContext.instance.getBroadcast().sendBroadcast(action, code,
		    bundle);
	} else {

	    if (action.equals("NOTIFY_UPDATE_SELF_CARD")) {

		if (code == 1048579) {
		    RcsAppContext.instance.loadSelfCard();
		}

	    } else if (action.equals("NOTIFY_GET_CARD")) {

		if (code == 1048579) {
		    long userId = bundle.getLong("user_id");
		    // A userId of 0 or less never matches, so an unset id cannot trigger a self-card
		    // reload.
		    if (userId > 0
			    && userId == RcsAppContext.instance
				    .getSelfContact().getUserId()) {
			RcsAppContext.instance.loadSelfCard();
		    }
		    // A user's card was stored: the contact cache reads it before the screens hear of it,
		    // as the readable CoreAidlReceiver refreshes the user first (a stranger's row, inserted
		    // with the card, tells tcontact/<id>, which the cache's observer does not hear).
		    if (userId > 0) {
			((BaseTask) RcsAppContext.instance.getSessionManager().refreshScheduler).doInBackground();
		    }
		}

	    } else if ("NOTIFY_UPDATE_SELF_AVATAR".equals(action)) {

		if (code == 1048579) {
		    RcsAppContext.instance.loadSelfCard();
		}

	    } else if ("NOTIFY_GET_USER_AVATAR_THUMB".equals(action)) {

		if (code == 1048579) {
		    long userId = bundle.getLong("user_id");
		    if (userId > 0
			    && userId == RcsAppContext.instance
				    .getSelfContact().getUserId()) {
			RcsAppContext.instance.loadSelfCard();
		    }
		}
		// This action returns early and is never passed to the broadcast dispatcher.
		return;

	    } else if ("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)) {
		// Only this branch checks the bundle for null; the others read from it directly.
		if (code == 1048579 && bundle != null) {
		    String mKey = bundle.getString("KEY");
		    bundle.getString("phone_number");
		    boolean isChecked = false;
		    // Only type 1 marks the contact as a favorite; any other value clears it.
		    if (bundle.getInt("type") == 1) {
			isChecked = true;
		    }
		    RcsAppContext.instance.getSessionManager().setFavorite(
			    mKey, isChecked);
		}

	    } else if ("NOTIFY_SINGLE_GET_USER_ID".equals(action)) {
		if (code == 1048579) {
		    Intent intent = new Intent("com.normevex.jiochatapp.getUserId");
		    intent.putExtra("type", 1048579);
		    RcsAppContext.instance.getContext().sendBroadcast(intent);
		}else{
		    Intent intent = new Intent("com.normevex.jiochatapp.getUserId");
		    intent.putExtra("type", 1048580);
		    RcsAppContext.instance.getContext().sendBroadcast(intent);
		}

	    } else if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
		// The contact cache reads the changed rows before the screens hear of the change, as the
		// readable CoreAidlReceiver refreshes the contacts first on these codes (the cache's own
		// observer refresh comes later, up to 5 s after its last one).
		if (code == 1048579 || code == 1048576 || code == 1048578) {
		    ((BaseTask) RcsAppContext.instance.getSessionManager().refreshScheduler).doInBackground();
		}
	    } else if ("NOTIFY_ADD_USER_TO_DB".equals(action)) {
		// The same for a user just stored, as CoreAidlReceiver refreshes the user first: the
		// row's insert tells tcontact/<id>, which the cache's observer (on tcontact, without
		// descendants) does not hear.
		if (bundle != null) {
		    ((BaseTask) RcsAppContext.instance.getSessionManager().refreshScheduler).doInBackground();
		}
	    }else if ("NOTIFY_SYS_CONTACT_SYNC_DONE".equals(action)) {
		CinMessage builder = new CinMessage((byte) 0xffffff80);
		RcsAppContext.instance.getMainListener().send(builder);

	    } else if ("NOTIFY_NETWORK_CHANGED".equals(action)) {
		byte state = bundle.getByte("network_state");
		RcsAppContext.getUtils().setState(state, false);

	    } else if ("NOTIFY_VOLTE_TO_NORMEVEX".equals(action)) {
		Intent intent = new Intent("com.normevex.jiochatapp.volteToJio");
		intent.putExtra("TO_MOBILE_NUM",
			bundle.getString("TO_MOBILE_NUM"));
		intent.putExtra("from",
			bundle.getLong("from"));
		RcsAppContext.instance.getContext().sendBroadcast(intent);
	    }

	    // Reached by every remaining action, including ones not matched above.
	    RcsAppContext.instance.getBroadcast().sendBroadcast(action, code,
		    bundle);
	}

    }
}

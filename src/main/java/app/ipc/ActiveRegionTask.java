package app.ipc;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.background.systemalarm.SystemAlarmDispatcher;
import androidx.work.impl.foreground.SystemForegroundService;

import com.clevertap.android.sdk.inapp.IdamPresenter;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;

import app.core.RcsAppContext;
import app.idam.view.ServerRequest;
import callback.ErrorListener;
import app.rmc.RmcChannelManager;
import app.socket.AnalyticsTracker;
import codec.Base64Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One Runnable type serves many posted jobs. kind picks the branch in run() and fixes what target,
 * payload and intArg must hold.
 */
public final class ActiveRegionTask implements Runnable {

	public final Object target;
	public int kind;
	public final Object payload;
	public final int intArg;

	/**
	 * Kind 5. The list is copied, so later changes to the caller's list do not reach this run. The
	 * throwable goes into target.
	 */
	public ActiveRegionTask(final List<EmojiCompat.InitCallback> initCallbacks, final int initState, Throwable throwable) {
		kind = 5;
		AnalyticsTracker.checkNotNull(initCallbacks, "initCallbacks cannot be null");
		payload = new ArrayList<EmojiCompat.InitCallback>(initCallbacks);
		intArg = initState;
		this.target = throwable;
	}

	public ActiveRegionTask(final EmojiCompat.InitCallback initCallback, final int initState) {
		this(Arrays.asList(new EmojiCompat.InitCallback[]{(EmojiCompat.InitCallback) AnalyticsTracker.checkNotNull(initCallback, "initCallback cannot be null")}), initState, null);
	}

	public ActiveRegionTask(int intArg, ArrayList<EmojiCompat.InitCallback> callbacks) {
		this(callbacks, intArg, null);
	}

	/**
	 * Argument order is target, intArg, payload, kind.
	 */
	public ActiveRegionTask(Object obj, int i, Object obj2, int i2) {
		this.kind = i2;
		this.target = obj;
		this.intArg = i;
		this.payload = obj2;
	}

	/**
	 * Argument order is payload, target, intArg, kind.
	 */
	public ActiveRegionTask(Object obj, Object obj2, int i, int i2) {
		this.kind = i2;
		this.payload = obj;
		this.target = obj2;
		this.intArg = i;
	}

	/**
	 * The fifth argument is not stored. It only gives this overload its own signature.
	 */
	public ActiveRegionTask(Object obj, Object obj2, int i, int i2, int unusedFlag) {
		this.kind = i2;
		this.target = obj;
		this.payload = obj2;
		this.intArg = i;
	}

	/** Runs the task selected by {@code kind}; target and payload hold that task's objects. */
	public final void run() {
		int i = this.kind;
		// Shared loop index for cases 3, 5 and 6, starting at 0.
		int i2 = 0;
		switch (i) {
			case 0:
				((ResultReceiver) this.target).send(this.intArg, (Bundle) this.payload);
				return;
			case 1:
				// A request code with no key drops the result; the registry keeps a result that
				// comes before its launcher is registered.
				((ActivityResultRegistry) this.target).dispatchResult(this.intArg, ((ActivityResultContract.SynchronousResult) this.payload).getValue());
				return;
			case 2:
				IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) this.payload;
				((ActivityResultRegistry) this.target).dispatchResult(this.intArg, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));
				return;
			case 3:
				// Reports the current grant state without prompting. Results keep the payload's
				// order and length, each PERMISSION_GRANTED or PERMISSION_DENIED.
				int[] iArr = new int[((String[]) this.payload).length];
				Context context = (Activity) this.target;
				PackageManager packageManager = context.getPackageManager();
				String packageName = context.getPackageName();
				int length = ((String[]) this.payload).length;
				while (i2 < length) {
					iArr[i2] = packageManager.checkPermission(((String[]) this.payload)[i2], packageName);
					i2++;
				}
				((ActivityCompat.OnRequestPermissionsResultCallback) context).onRequestPermissionsResult(this.intArg, (String[]) this.payload, iArr);
				return;
			case 4:
				FontsContractCompat.FontRequestCallback fontRetrievalCallback = (FontsContractCompat.FontRequestCallback) this.payload;
				// A cleared callback means the failure is dropped.
				if (fontRetrievalCallback != null) {
					fontRetrievalCallback.onTypefaceRequestFailed(this.intArg);
					return;
				}
				return;
			case 5:
				// intArg 1 (loaded) calls onInitialized() on every callback, any other value
				// onFailed with the throwable. An empty list does nothing.
				if (this.intArg != 1) {
					int size = ((List) this.payload).size();
					while (i2 < size) {
						((EmojiCompat.InitCallback) ((List) this.payload).get(i2)).onFailed((Throwable) this.target);
						i2++;
					}
					return;
				}
				int size2 = ((List) this.payload).size();
				while (i2 < size2) {
					((EmojiCompat.InitCallback) ((List) this.payload).get(i2)).onInitialized();
					i2++;
				}
				return;
			case 6:
				// ItemTouchHelper's swipe hand-off through its public API: target is the helper's
				// Callback, payload the swiped row, intArg the swipe direction.
				RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.payload;
				RecyclerView recyclerView = (RecyclerView) viewHolder.itemView.getParent();
				// Stops if the RecyclerView has gone or is detached, or the row has position -1
				// (NO_POSITION).
				if (recyclerView != null && recyclerView.isAttachedToWindow() && viewHolder.getAbsoluteAdapterPosition() != -1) {
					RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
					// While the item animator runs, the task reposts itself and checks again later.
					if (itemAnimator != null && itemAnimator.isRunning()) {
						recyclerView.post(this);
						return;
					}
					// Nothing is still animating: hand the swipe to the callback.
					((ItemTouchHelper.Callback) this.target).onSwiped(viewHolder, this.intArg);
				}
				return;
			case 7:
				// WorkManager's alarm dispatcher takes the command intent with its start id.
				((SystemAlarmDispatcher) this.payload).add((Intent) this.target, this.intArg);
				return;
			case 8:
				((NotificationManager) ((SystemForegroundService) this.target).getSystemService("notification")).notify(this.intArg, (Notification) this.payload);
				return;
			case 9:
				// The fragment is weakly held and may already be collected: target is the inbox
				// row's reference to its list fragment.
				Fragment fragment = (Fragment) ((WeakReference) this.target).get();
				if (fragment != null) {
					Activity hostActivity = fragment.getActivity();
					if (hostActivity != null) {
						// Work moves to the UI thread only while the fragment still has an
						// Activity.
						hostActivity.runOnUiThread(new android.support.v4.media.g_2(19, this, fragment));
					}
				}
				return;
			case 10:
				androidx.appcompat.view.menu.AccountRequest request = new ServerRequest(3);
				IdamPresenter inApp = (IdamPresenter) this.target;
				request.listener = (ErrorListener) inApp.screen;
				String str2 = (String) this.payload;
				int i6 = this.intArg;
				String str3 = (String) inApp.secondCredential;
				Locale locale = Locale.ENGLISH;
				Base64Util.encode((str2).getBytes());
				Base64Util.encode((i6 + "").getBytes());
				Base64Util.encode((str3).getBytes());
				request.url = "";
				// If sendOverHttp() throws, the callback still hears back, with null.
				try {
					request.sendOverHttp();
					return;
				} catch (Exception unused) {
					((ErrorListener) inApp.screen).onError(null);
					return;
				}
			case 11:
				String token = ((Bundle) this.payload).getString("token");
				long key = ((Bundle) this.payload).getLong("KEY");
				com.fasterxml.jackson.databind.deser.std.g_2 holder = (com.fasterxml.jackson.databind.deser.std.g_2) this.target;
				String valueOf = String.valueOf(key);
				// The cache is keyed by the key as a string, then by token. On a miss it looks in
				// the "-1" bucket of emoticons loaded one at a time, then reads the database and
				// stores the hit under "-1".
				HashMap emoticonsByKey = (HashMap) ((HashMap) holder.payload).get(valueOf);
				DownloadState emoticon;
				if (emoticonsByKey != null && emoticonsByKey.containsKey(token)) {
					emoticon = (DownloadState) emoticonsByKey.get(token);
				} else {
					HashMap loose = (HashMap) ((HashMap) holder.payload).get("-1");
					emoticon = loose == null ? null : (DownloadState) loose.get(token);
				}
				if (emoticon == null) {
					emoticon = EmoticonDAO.getEmoticon(RcsAppContext.instance.getContext().getContentResolver(), token);
					if (emoticon != null) {
						HashMap hashMap = new HashMap();
						hashMap.put(token, emoticon);
						((HashMap) holder.payload).put("-1", hashMap);
					}
				}
				if (emoticon != null) {
					// intArg selects the update. Status is written only when it differs, and index
					// comes from the Bundle.
					if (this.intArg == 1048579) {
						if (emoticon.status != 2) {
							emoticon.status = 2;
						}
					} else if (this.intArg == 1048580) {
						if (emoticon.status != 3) {
							emoticon.status = 3;
						}
					} else if (this.intArg == 1048577) {
						emoticon.downloadedSize = ((Bundle) this.payload).getInt("index");
					}
					// The refresh is broadcast for every emoticon found, even if nothing changed.
					RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, null);
					return;
				}
				return;
			default:
				RcsAppContext appContext = RcsAppContext.instance;
				Activity foregroundActivity = appContext.foregroundActivity;
				// Removed videos are cleaned only when no live PlayVideoActivity is in front.
				if (foregroundActivity == null || foregroundActivity.isFinishing() || !(appContext.foregroundActivity instanceof PlayVideoActivity)) {
					((RmcChannelManager) this.target).cleanRemovedVideos();
				}
				RmcChannelManager manager = (RmcChannelManager) this.target;
				manager.channelProfiles = manager.loadChannelProfiles();
				RcsAppContext appContext1 = RcsAppContext.instance;
				Activity foregroundActivity1 = appContext1.foregroundActivity;
				// Profiles are always reloaded. During playback only loading is set. Otherwise
				// payload is broadcast as the action with intArg.
				if (foregroundActivity1 != null && !foregroundActivity1.isFinishing() && appContext1.foregroundActivity instanceof PlayVideoActivity) {
					manager.loading = true;
				} else {
					RcsAppContext.instance.getBroadcast().sendBroadcast((String) this.payload, this.intArg, null);
				}
		}
	}

}

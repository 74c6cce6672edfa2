package app.ipc;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import androidx.activity.g_2;
import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.app.x0_2;
import androidx.emoji2.text.j_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.v_2;
import androidx.recyclerview.widget.w0_2;
import androidx.recyclerview.widget.x;
import androidx.work.impl.foreground.SystemForegroundService;

import com.clevertap.android.sdk.inapp.k0_2;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;

import app.calls.CallLogClickListener;
import app.core.RcsAppContext;
import app.fonts.FontRetrievalCallback;
import app.idam.view.ServerRequest;
import app.permissions.PermissionResultCallback;
import app.request.RequestCallback;
import app.result.CallTask;
import app.rmc.RmcChannelManager;
import app.socket.AnalyticsTracker;
import app.ui.FragmentLoader;
import app.ui.LoaderFragment;
import codec.Base64Util;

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
	public ActiveRegionTask(final List<j_2> initCallbacks, final int initState, Throwable throwable) {
		kind = 5;
		AnalyticsTracker.checkNotNull(initCallbacks, "initCallbacks cannot be null");
		payload = new ArrayList<j_2>(initCallbacks);
		intArg = initState;
		this.target = throwable;
	}

	public ActiveRegionTask(final j_2 initCallback, final int initState) {
		this(Arrays.asList(new j_2[]{(j_2) AnalyticsTracker.checkNotNull(initCallback, "initCallback cannot be null")}), initState, null);
	}

	public ActiveRegionTask(int intArg, ArrayList<j_2> callbacks) {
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
				((ResultReceiver) this.target).a(this.intArg, (Bundle) this.payload);
				return;
			case 1:
				ActivityResultRegistry registry = (g_2) this.target;
				int i3 = this.intArg;
				Object obj = ((CallTask) this.payload).result;
				// A request code with no key drops the result.
				String str = (String) registry.a.get(i3);
				if (!(str == null || ((androidx.activity.result.d_2) registry.e.get(str)) == null || ((androidx.activity.result.d_2) registry.e.get(str)).a == null)) {
					// The result goes out only if the key is still in d. A repeat delivery finds
					// it removed and does nothing.
					if (registry.d.remove(str)) {
						((androidx.activity.result.d_2) registry.e.get(str)).a.a(obj);
					}
					return;
				} else if (str != null) {
					registry.g.remove(str);
					registry.f.put(str, obj);
					return;
				} else {
					return;
				}
			case 2:
				IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) this.payload;
				((g_2) this.target).a(this.intArg, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));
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
				((PermissionResultCallback) context).onRequestPermissionsResult(this.intArg, (String[]) this.payload, iArr);
				return;
			case 4:
				x0_2 fontHolder = (x0_2) this.payload;
				int i4 = this.intArg;
				FontRetrievalCallback fontRetrievalCallback = (FontRetrievalCallback) fontHolder.b;
				// A cleared callback means the failure is dropped.
				if (fontRetrievalCallback != null) {
					fontRetrievalCallback.onFontRetrievalFailed(i4);
					return;
				}
				return;
			case 5:
				// intArg 1 calls b() on every callback, any other value calls a(). An empty list
				// does nothing.
				if (this.intArg != 1) {
					int size = ((List) this.payload).size();
					while (i2 < size) {
						((j_2) ((List) this.payload).get(i2)).a();
						i2++;
					}
					return;
				}
				int size2 = ((List) this.payload).size();
				while (i2 < size2) {
					((j_2) ((List) this.payload).get(i2)).b();
					i2++;
				}
				return;
			case 6:
				ItemTouchHelper helper = (ItemTouchHelper) this.target;
				RecyclerView recyclerView = helper.r;
				// Stops if the RecyclerView has gone or is detached.
				if (recyclerView != null && recyclerView.isAttachedToWindow()) {
					v_2 animation = (v_2) this.payload;
					// An ended animation (k) or a holder with position -1 (NO_POSITION) stops the
					// retry.
					if (!animation.k && animation.e.getAbsoluteAdapterPosition() != -1) {
						w0_2 itemAnimator = helper.r.getItemAnimator();
						// While the item animator runs or any recover animation has l false, the
						// task reposts itself and checks again later.
						if (itemAnimator == null || !itemAnimator.f()) {
							ArrayList recoverAnimations = helper.p;
							int size3 = recoverAnimations.size();
							while (true) {
								if (i2 >= size3) {
									// Nothing is still animating: hand the swipe to the callback.
									x callback = helper.m;
									RecyclerView.ViewHolder viewHolder = ((v_2) this.payload).e;
									callback.getClass();
									return;
								}
								if (!((v_2) recoverAnimations.get(i2)).l) {
									break;
								}
								i2++;
							}
						}
						helper.r.post(this);
					}
				}
				return;
			case 7:
				((CallLogClickListener) this.payload).handleIntent(this.intArg, (Intent) this.target);
				return;
			case 8:
				((SystemForegroundService) this.target).e.notify(this.intArg, (Notification) this.payload);
				return;
			case 9:
				// The fragment is weakly held and may already be collected.
				Fragment fragment = (LoaderFragment) ((FragmentLoader) this.target).fragmentRef.get();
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
				androidx.appcompat.view.menu.d_2 ServerRequest = new ServerRequest(3);
				k0_2 inApp = (k0_2) this.target;
				ServerRequest.b = (RequestCallback) inApp.e;
				String str2 = (String) this.payload;
				int i6 = this.intArg;
				String str3 = (String) (Object) inApp.d;
				Locale locale = Locale.ENGLISH;
				Base64Util.encode((str2).getBytes());
				Base64Util.encode((i6 + "").getBytes());
				Base64Util.encode((str3).getBytes());
				ServerRequest.a = "";
				// If p() throws, the callback still hears back, with null.
				try {
					ServerRequest.p();
					return;
				} catch (Exception unused) {
					((RequestCallback) inApp.e).onResponse(null);
					return;
				}
			case 11:
				String token = ((Bundle) this.payload).getString("token");
				long key = ((Bundle) this.payload).getLong("KEY");
				com.fasterxml.jackson.databind.deser.std.g_2 holder = (com.fasterxml.jackson.databind.deser.std.g_2) this.target;
				String valueOf = String.valueOf(key);
				// The cache is keyed by the key as a string, then by token. On a miss it reads the
				// database and stores the hit under "-1".
				HashMap emoticonsByKey = (HashMap) ((HashMap) holder.payload).get(valueOf);
				DownloadState emoticon;
				if (emoticonsByKey != null && emoticonsByKey.containsKey(token)) {
					emoticon = (DownloadState) emoticonsByKey.get(token);
				} else {
					emoticon = null;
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
						emoticon.index = ((Bundle) this.payload).getInt("index");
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

/*
 * Binds call-log rows from the groups list: each row gets a portrait, call details and an action
 * intent picked by the call's type code. A new cursor pair goes to a background WorkThread task.
 * Contact details for dialable numbers are cached in a 100-entry expiring cache, and misses are
 * queued in pendingLookups for a low-priority ContactLookupThread. That thread is scheduled one
 * second after the first pre-draw of an inflated row, and stopRequestProcessing or invalidateCache
 * stops it. queryContactInfo caches a looked-up contact and writes changed name and number columns
 * back to the system call log.
 */
package com.normevex.jiochatapp.ui.calllog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.android.api.utils.business.PhoneNumberUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.common.WorkThread;
import app.session.ContactSearchCache;
import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.calllog.CallLogBean.ContactInfo;
import com.normevex.jiochatapp.model.calllog.GroupMetadata;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CallLogAdapter extends BaseAdapter implements ViewTreeObserver.OnPreDrawListener {
	static final String TAG = "CallLogAdapter";
	public int mLatestCallDuration;
	private ContactLookupThread lookupThread;

	/**
	 * Queue of numbers awaiting lookup; every access shown holds the list's own monitor, and
	 * enqueueLookup notifies waiters after adding.
	 */
	final LinkedList<LookupRequest> pendingLookups;
	/**
	 * One entry per list row; null makes getCount return 0.
	 */
	ArrayList<GroupMetadata> groups;
	ClearOneItemCallLogDialog clearOneDialog;

	public static final int REDRAW = 1;
	/**
	 * Sent delayed by onPreDraw and removed by stopRequestProcessing, so a stop cancels a start
	 * that has not fired yet.
	 */
	private static final int START_THREAD = 2;

	private final View.OnClickListener quickContactClickListener = new QuickContactClickListener(this);

	private final View.OnLongClickListener primaryActionLongClickListener = new PrimaryActionLongClickListener(this);

	private final View.OnClickListener primaryActionClickListener = new PrimaryActionClickListener(this);

	Handler mainHandler;

	/**
	 * While true, onPreDraw schedules no lookup thread; start() clears it.
	 */
	volatile boolean paused = false;
	final Activity activity;
	final ContactInfoHelper contactInfoHelper;
	/**
	 * Keyed by number and source; capacity 100 is set in the constructor.
	 */
	ExpirableCache<CacheKey, ContactInfo> contactInfoCache;
	private PhoneCallDetailsHelper phoneCallDetailsHelper;
	private PhoneNumberHelper phoneNumberHelper;

	FragmentManager fragmentManager;
	final ContactSearchCache contactManager;

	/**
	 * Interface used to initiate a refresh of the content.
	 */
	public interface CallFetcher {
		/** Requests fetching new calls for the list. */
		void fetchCalls();
	}

	/**
	 * Cursors are compared by identity, so passing the same pair again does nothing; otherwise
	 * both are stored before the task thread starts and receives them.
	 */
	public void changeCursor(Cursor primaryCursor, Cursor secondaryCursor) {
		if (primaryCursor == this.primaryCursor && secondaryCursor == this.secondaryCursor) {
			return;
		}
		this.primaryCursor = primaryCursor;
		this.secondaryCursor = secondaryCursor;
		new WorkThread<Cursor>(new CursorChangeTask(this), new Cursor[] { this.primaryCursor, this.secondaryCursor })
				.start();
	}

	private Cursor primaryCursor;
	private Cursor secondaryCursor;

	/**
	 * Read by isEmpty so the empty state stays hidden during a load.
	 */
	private boolean loading = false;

	public void setLoading(boolean flag) {
		loading = flag;
	}

	public boolean isLoading() {
		return loading;
	}

	@Override
	public boolean isEmpty() {
		if (loading) {
			// We don't want the empty state to show when loading.
			return false;
		} else {
			return super.isEmpty();
		}
	}

	@Override
	public boolean onPreDraw() {
		// The listener removes itself, so it fires once per registration; newGroupView registers
		// it again for a later inflated row.
		removePreDrawListener();

		if (lookupThread == null && !paused) {
			// Start the lookup thread after a short delay.
			mainHandler.sendEmptyMessageDelayed(START_THREAD, 1000);
		}
		// Returning true lets the pending frame draw.
		return true;
	}

	public CallLogAdapter(Activity activity, FragmentManager fragmentManager, CallFetcher callFetcher,
			ContactInfoHelper contactInfoHelper) {
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		this.contactInfoHelper = contactInfoHelper;
		// Bound to the main looper, so START_THREAD and other messages are handled on the UI
		// thread.
		this.mainHandler = new MainThreadHandler(this, Looper.getMainLooper());
		this.contactInfoCache = ExpirableCache.create(100);
		this.pendingLookups = new LinkedList<LookupRequest>();
		Resources resources = this.activity.getResources();
		CallTypeHelper callTypeHelper = new CallTypeHelper(resources);
		this.contactManager = RcsAppContext.instance.getSessionManager();
		this.phoneNumberHelper = new PhoneNumberHelper(resources);
		this.phoneCallDetailsHelper = new PhoneCallDetailsHelper(resources, callTypeHelper, phoneNumberHelper);

	}

	/**
	 * Synchronized with stopRequestProcessing so the lookupThread check and assignment cannot
	 * interleave with a stop; at most one thread runs, and none once shutdown is set.
	 */
	final synchronized void startLookupThread() {
		if (shutdown) {
			return;
		}
		if (lookupThread != null) {
			return;
		}
		lookupThread = new ContactLookupThread(this);
		lookupThread.setPriority(Thread.MIN_PRIORITY);
		lookupThread.start();
	}

	public synchronized void stopRequestProcessing() {
		// Dropping a queued START_THREAD first keeps the delayed start from reviving processing
		// after this stop.
		mainHandler.removeMessages(START_THREAD);
		if (lookupThread != null) {
			lookupThread.stopProcessing();
			// Interrupting after stopProcessing wakes the thread if it is blocked or sleeping;
			// nulling the field lets a later onPreDraw or immediate lookup start a fresh one.
			lookupThread.interrupt();
			lookupThread = null;
		}
	}

	private ViewTreeObserver preDrawObserver = null;

	private void removePreDrawListener() {
		// isAlive is checked because removing a listener from a dead ViewTreeObserver throws
		// IllegalStateException.
		if (preDrawObserver != null && preDrawObserver.isAlive()) {
			preDrawObserver.removeOnPreDrawListener(this);
		}
		preDrawObserver = null;
	}

	public void invalidateCache() {
		// This will force ContactInfoCache request new data from the provider
		// when UI next requests it.
		contactInfoCache.expireAll();

		// This will flush outstanding requests for missing data.
		stopRequestProcessing();

		// We don't need this listener until we draw a new view.
		removePreDrawListener();
	}

	boolean requestPending = false;
	private volatile boolean shutdown = false;

	/**
	 * Requests always use the source "normevex", the same source getView uses for its cache keys.
	 * Duplicates are skipped through LookupRequest's equals. Only immediate requests start the
	 * thread; others wait for a thread started elsewhere.
	 */
	private void enqueueLookup(String number, ContactInfo contactInfo, boolean immediate) {
		final LookupRequest lReq = new LookupRequest(number, "normevex", contactInfo);

		synchronized (pendingLookups) {
			if (!pendingLookups.contains(lReq)) {

				pendingLookups.add(lReq);

				// Wakes any thread waiting on the list's monitor so it sees the new request.
				pendingLookups.notifyAll();

			}

		}
		if (immediate) {
			startLookupThread();
		}
	}

	/**
	 * Allows contact lookups to be scheduled again.
	 */
	public void start() {
		paused = false;

	}

	/**
	 * Stores the holder as the row's tag so getView can reuse it on recycled rows. Only the first
	 * row inflated while no observer is held registers the pre-draw listener.
	 */
	protected View newGroupView(Context context, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.calllog_list_item, parent, false);

		CallLogListItemViews views = CallLogListItemViews.fromView(view);
		views.quickContactView.setOnClickListener(quickContactClickListener);
		views.multiAVPhoto.setOnClickListener(quickContactClickListener);
		views.primaryActionView.setOnClickListener(primaryActionClickListener);
		views.primaryActionView.setOnLongClickListener(primaryActionLongClickListener);

		view.setTag(views);

		if (preDrawObserver == null) {
			preDrawObserver = view.getViewTreeObserver();
			preDrawObserver.addOnPreDrawListener(this);
		}

		return view;
	}

	/**
	 * Hides the single portrait and shows the multi-party one, tagging the photo with the call
	 * bean for its click listener.
	 */
	private void bindMultiAVPhoto(final CallLogListItemViews views, CallLogBean up_callInfo) {
		views.quickContactView.setVisibility(View.GONE);
		views.multiAVPhotoLayout.setVisibility(View.VISIBLE);
		views.multiAVPhoto.setVisibility(View.VISIBLE);
		views.multiAVPhoto.setTag(R.id.tag_first, up_callInfo);

		ArrayList<TContact> contacts = new ArrayList<TContact>();
		// Each underscore-separated part of userId must parse as a long, or this throws
		// NumberFormatException.
		String[] userIds = up_callInfo.userId.split("_");
		for (String userid : userIds) {
			contacts.add(contactManager.getContactByUserId(Long.parseLong(userid)));
		}

		// The portrait comes from a new TContact carrying the call's own contact info.
		TContact contact = new TContact();
		contact.setContactInfo(up_callInfo.mContactInfo);
		CommonPortrait.setContactPortrait(views.multiAVPhotoLayout, contact);
	}

	@Override
	public int getCount() {
		if (groups == null) {
			return 0;
		}
		return groups.size();
	}

	@Override
	public GroupMetadata getItem(int position) {
		// Positions at or past the end give null, and getView then returns the row unbound.
		if (position < getCount()) {
			if (groups != null && groups.size() > 0) {
				return groups.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView != null) {
			view = convertView;
		} else {
			view = newGroupView(activity, parent);
		}
		GroupMetadata info = getItem(position);
		if (info == null) {
			return view;
		}

		// The tag is the CallLogListItemViews holder set in newGroupView.
		CallLogListItemViews views = (CallLogListItemViews) view.getTag();
		String number = info.callLogBean.number;
		int type = info.callLogBean.type;
		ContactInfo mContactInfo = info.callLogBean.mContactInfo;
		views.quickContactView.setTag(IntentProvider.getCallDetailIntentProvider(this, number, info));
		views.multiAVPhoto.setTag(IntentProvider.getMultiCallsDetailIntentProvider(number, info));

		views.primaryActionView.setTag(R.id.group_id, position);
		// Type picks the default action. Below 11 gives a phone call and above 30 gives a VoIP
		// call, except exactly 40. Types 11–30 and exactly 40 use the contact branch. For example,
		// type 35 gets a VoIP intent, while type 40 is in neither 11–20 nor 21–30 and keeps a null
		// tag.
		if (type < 11) {
			if (!TextUtils.isEmpty(number)) {
				FinLog.d(TAG, "--<11----number" + number);
				views.primaryActionView.setTag(IntentCommonBuilder.getCallIntent(number));
			} else {
				views.primaryActionView.setTag(null);
			}
		} else if (type > 30 && type < 40) {
			if (!TextUtils.isEmpty(number)) {
				FinLog.d(TAG, "-->30----" + number);
				views.primaryActionView.setTag(IntentCommonBuilder.getVoipCallIntent(activity, number));
			} else {
				views.primaryActionView.setTag(null);
			}
		} else if (type > 40) {
			if (!TextUtils.isEmpty(number)) {
				FinLog.d(TAG, "-->30----" + number);
				views.primaryActionView.setTag(IntentCommonBuilder.getVoipCallIntent(activity, number));
			} else {
				views.primaryActionView.setTag(null);
			}
		} else {
			// For types 11 to 30 the tag is set only when a contact matches the formatted number;
			// otherwise the tag is cleared so a recycled view keeps no earlier action.
			views.primaryActionView.setTag(null);
			TContact contact1 = contactManager.getContactByPhoneNumber(PhoneNumberUtil.format(number));
			if (contact1 != null) {
				if (type > 10 && type < 21) {
					// 音频
					views.primaryActionView
							.setTag(IntentCommonBuilder.getAudioCallIntent(activity, contact1.getUserId(), number));
				} else if (type > 20 && type < 31) {
					// 视频
					views.primaryActionView
							.setTag(IntentCommonBuilder.getVideoCallIntent(activity, contact1.getUserId(), number));
				}
			}
		}

		// baseCallType 0–2 binds a single contact and 4–5 binds a multi-party call. Any other
		// value, such as 3, binds only the call details below, leaving the portrait views as the
		// recycled row had them.
		if (info.callLogBean.isjiochat()) {
			if (info.callLogBean.baseCallType >= 0 && info.callLogBean.baseCallType < 3) {
				TContact contact = null;
				long id = 0;
				if (info.callLogBean.userId != null) {
					// userId must parse as a long here; a non-numeric value throws
					// NumberFormatException during getView.
					id = Long.parseLong(info.callLogBean.userId);
				}
				// An id of 0 or less skips the id lookup, and a miss falls back to matching by
				// number.
				if (id > 0) {
					contact = contactManager.getContactByUserId(id);
				}
				if (contact == null) {
					contact = contactManager.getContactByPhoneNumber(info.callLogBean.number);
				}
				if (contact != null) {
					// Writes the found contact's id back into the bean, so later binds of this
					// item look it up by id.
					if (info.callLogBean.userId == null) {
						id = contact.getUserId();
						info.callLogBean.userId = String.valueOf(id);
					}
					// Audio (11–20) and video (21–30) types replace the intent set above with one
					// addressed to the contact's user id.
					if (type > 10 && type < 21) {
						views.primaryActionView.setTag(
								IntentCommonBuilder.getAudioCallIntent(activity, contact.getUserId(), number));
					} else if (type > 20 && type < 31) {
						views.primaryActionView.setTag(
								IntentCommonBuilder.getVideoCallIntent(activity, contact.getUserId(), number));
					}
					ContactInfo info1 = null;
					CacheKey cacheKey = new CacheKey(number, "normevex");
					// Check the cache and enqueue if needed
					ExpirableCache.CachedValue<ContactInfo> contactInfo = contactInfoCache.getCachedValue(cacheKey);
					info1 = contactInfo == null ? null : contactInfo.getValue();

					// For a dialable number, the first sight caches an EMPTY placeholder and
					// starts an immediate lookup. Later binds then find the placeholder and do not
					// enqueue again. An expired entry is queued without starting the thread.
					if (!phoneNumberHelper.canPlaceCallsTo(number)) {
						// If this is a number that cannot be dialed, there is
						// no point in looking up a contact for it.
						info1 = ContactInfo.EMPTY;
					} else if (contactInfo == null) {
						contactInfoCache.put(cacheKey, ContactInfo.EMPTY);
						// Use the cache key to create a request.
						enqueueLookup(number, mContactInfo, true);
					} else {
						if (contactInfo.isExpired()) {
							// Refresh the expired entry in the background.
							enqueueLookup(number, mContactInfo, false);
						}
						info1 = ContactInfo.EMPTY;
					}
				}
				ContactHeaderView headerView = (ContactHeaderView) views.quickContactView
						.findViewById(R.id.contact_portrait);
				headerView.setMarkEnable(true);
				// Non-system contacts show their RCS name and system contacts their display name;
				// the name is written into the shared bean.
				if (contact != null) {
					CallLogBean callLogBean = info.callLogBean;
					if (!contact.isSysContact()) {
						callLogBean.name = contact.getRcsName();
					} else {
						callLogBean.name = contact.getDisplayName();
					}
					views.multiAVPhoto.setVisibility(View.GONE);
					views.multiAVPhotoLayout.setVisibility(View.GONE);
					views.quickContactView.setVisibility(View.VISIBLE);
					views.quickContactView.setContentDescription("Rcs");
					views.quickContactView.setTag(R.id.tag_first, callLogBean);
					CommonPortrait.setContactPortrait(views.quickContactViewLayout, contact, R.drawable.portrait);

				}
			} else if (info.callLogBean.baseCallType > 3 && info.callLogBean.baseCallType < 6) {
				// Mode 2 is the default, and 3 is used for types 21–30 and type 41. For example,
				// type 42 stays 2.
				int audioMode = 2;
				if (type > 10 && type < 21) {
					// 音频
					audioMode = 2;
				} else if (type > 20 && type < 31) {
					// 视频
					audioMode = 3;
				} else if (type > 40 && type < 50) {
					if (type == 41) {
						audioMode = 3;
					}
				}
				ArrayList<Long> userIds = new ArrayList<Long>();
				// userId holds ids joined by underscores, such as "12_34" giving [12, 34]; each
				// part must parse as a long.
				String[] userIds1 = info.callLogBean.userId.split("_");
				FinLog.d(TAG, "userIds----:" + info.callLogBean.number);
				for (String userid : userIds1) {
					userIds.add(Long.parseLong(userid));
				}
				views.primaryActionView
						.setTag(IntentCommonBuilder.getAVChatIntent(activity, userIds, null, audioMode, true));
				bindMultiAVPhoto(views, info.callLogBean);

			}
			// Every jiochat call, whatever baseCallType, gets its details bound with the group's
			// child count.
			CallLogBean callLogBean = info.callLogBean;
			int count = info.childCount;

			phoneCallDetailsHelper.setPhoneCallDetails(activity, views.phoneCallDetailsViews, callLogBean, count);
		} else {
			ContactInfo info1 = null;
			// Non-jiochat rows always dial the plain number.
			views.primaryActionView.setTag(IntentCommonBuilder.getCallIntent(number));

			CacheKey cacheKey = new CacheKey(number, "normevex");
			// Check the cache and enqueue if needed
			ExpirableCache.CachedValue<ContactInfo> contactInfo = contactInfoCache.getCachedValue(cacheKey);
			info1 = contactInfo == null ? null : contactInfo.getValue();

			// mContactInfo is the bean's own info and is replaced only by a cached real result;
			// the EMPTY placeholder leaves it as is.
			if (!phoneNumberHelper.canPlaceCallsTo(number)) {
				// If this is a number that cannot be dialed, there is no point
				// in looking up a contact for it.
				mContactInfo = ContactInfo.EMPTY;
			} else if (contactInfo == null) {
				contactInfoCache.put(cacheKey, ContactInfo.EMPTY);
				// Use the cache key to create a request.
				enqueueLookup(number, mContactInfo, true);
			} else {
				if (contactInfo.isExpired()) {
					// Make a request to update the data at the back end, but
					// use the old contact data for now.
					enqueueLookup(number, mContactInfo, false);
				}
				if (info1 != ContactInfo.EMPTY) {
					// Use the cached contact
					mContactInfo = info1;
				}
			}
			// Matches on the filtered number. With no match, a TContact built from the call-log
			// info stands in, so a portrait is always set.
			TContact contact = contactManager.getContactByPhoneNumber(PhoneNumberUtil.filterPhoneNumber(number));
			views.multiAVPhoto.setVisibility(View.GONE);
			views.multiAVPhotoLayout.setVisibility(View.GONE);
			views.quickContactView.setVisibility(View.VISIBLE);
			views.quickContactView.setContentDescription("Sys");
			// mContactInfo must be non-null here, since its number is read directly.
			views.quickContactView.setTag(R.id.tag_second, mContactInfo.number);
			if (contact == null) {
				contact = new TContact();
				contact.setContactInfo(mContactInfo);
			}
			CommonPortrait.setContactPortrait(views.quickContactViewLayout, contact, R.drawable.portrait);

			CallLogBean callLogBean = info.callLogBean;
			int count = info.childCount;
			phoneCallDetailsHelper.setPhoneCallDetails(activity, views.phoneCallDetailsViews, callLogBean, count);
		}
		return view;
	}

	public ClearOneItemCallLogDialog getClearOneDialog() {
		return clearOneDialog;
	}

	/**
	 * Looks up the number, caches the result and writes changed contact details
	 * back to the system call log. Returns whether the cached info changed.
	 */
	boolean queryContactInfo(String number, String source, ContactInfo callLogInfo) {
		// A null lookup returns false and leaves the cache and call log untouched.
		ContactInfo info = contactInfoHelper.lookupNumber(number);
		if (info == null) {
			return false;
		}
		CacheKey cacheKey = new CacheKey(number, source);
		ContactInfo existingInfo = contactInfoCache.getPossiblyExpired(cacheKey);
		// An EMPTY placeholder never counts as a change. For example, a first lookup replacing the
		// placeholder returns false, while a later result that differs from a cached real result
		// returns true. A missing entry (null) also counts as changed.
		boolean updated = existingInfo != ContactInfo.EMPTY && !info.equals(existingInfo);
		contactInfoCache.put(cacheKey, info);

		ContentValues values = new ContentValues();
		boolean needsUpdate;
		// With call-log info present, only columns that differ are written. Without it, all
		// columns are written. matched_number and formatted_number are written only when hasICS is
		// true.
		if (callLogInfo != null) {
			if (!TextUtils.equals(info.name, callLogInfo.name)) {
				values.put("name", info.name);
				needsUpdate = true;
			} else {
				needsUpdate = false;
			}
			if (SDKVersionUtil.hasICS()) {
				if (!TextUtils.equals(info.number, callLogInfo.number)) {
					values.put("matched_number", info.number);
					needsUpdate = true;
				}
				if (!TextUtils.equals(info.formattedNumber, callLogInfo.formattedNumber)) {
					values.put("formatted_number", info.formattedNumber);
					needsUpdate = true;
				}
			}
		} else {
			values.put("name", info.name);
			if (SDKVersionUtil.hasICS()) {
				values.put("matched_number", info.number);
				values.put("formatted_number", info.formattedNumber);
			}
			needsUpdate = true;
		}
		if (needsUpdate) {
			// The selection matches on the number column, so every call-log row with this number
			// is updated.
			activity.getContentResolver().update(CallLog.Calls.CONTENT_URI, values, "number = ?",
					new String[] { number });
		}
		return updated;
	}
}

package com.normevex.jiochatapp.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.text.TextUtils;

import app.core.RcsAppContext;

import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.CallLogDao;
import com.normevex.jiochatapp.database.table.CallLogTable;
import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.calllog.GroupMetadata;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Lazily created singleton that counts unread missed calls and groups system and app call logs by
 * normalised number.
 */
public class CallLogManager {
	private static CallLogManager instance;

	private ArrayList<GroupMetadata> groupMetadata;
	Context context;
	final Handler handler = new Handler(Looper.getMainLooper());

	private final ContentObserver contentObserver = new CallLogObserver(this);

	int unreadRcsCount;
	private int unreadSysCount;
	private String countryCode;


	public static CallLogManager getInstance() {
		// Not synchronized: concurrent first calls from different threads can build two instances
		// and register the observer twice.
		initialize(RcsAppContext.instance.getContext());
		return instance;
	}

	public static void initialize(final Context context) {
		if (instance == null) {
			instance = new CallLogManager(context);
		}
	}

	private CallLogManager(final Context context) {
		this.context = context;
		this.countryCode = RcsAppContext.instance.getSettingsManager().getSettings().getCountryCode();
		initObserver();
	}

	public void initObserver() {
		if (context.getContentResolver() != null) {
			context.getContentResolver().registerContentObserver(CallLog.CONTENT_URI,true, contentObserver);
			context.getContentResolver().registerContentObserver(CallLogTable.CONTENT_URI,true, contentObserver);
		}
	}

	public void fetchUnReadMissedCalls() {
		fetchUnReadSys();
		fetchUnReadRcs();
	}

	public void fetchUnReadSys() {
		// The IS_READ column is only queried on ICS and later; on older versions the system count
		// keeps its previous value.
		if (SDKVersionUtil.hasICS()) {
			Cursor cursor = null;
			try {
				String[] PROJECTION_ICS = {CallLog.Calls._ID};
				// Counts rows with IS_READ = 0 and TYPE = MISSED_TYPE.
				String selection = String.format("%s = ? AND %s = ?", CallLog.Calls.IS_READ, CallLog.Calls.TYPE);
				String[] selectionArgs = new String[]{
						String.valueOf(0),
						String.valueOf(CallLog.Calls.MISSED_TYPE)
				};
				cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION_ICS, selection,
						selectionArgs, android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);
				if (cursor != null) {
					unreadSysCount = cursor.getCount();
				}
			} catch (Exception e) {
				FinLog.logException(e);
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}

	public void fetchUnReadRcs() {
		unreadRcsCount = CallLogDao.queryUnReadMissedCalls(context.getContentResolver());
	}

	public ArrayList<GroupMetadata> getGroupMetadata() {
		return groupMetadata;
	}

	public int getUnreadAll() {
		return unreadSysCount + unreadRcsCount;
	}

	public int getUnreadRcs() {
		return unreadRcsCount;
	}

	public void resetUnreadCount() {
		unreadSysCount = 0;
		unreadRcsCount = 0;
	}

	public ArrayList<GroupMetadata> findGroups(Cursor sysCursor, Cursor jioCursor) {
		ArrayList<GroupMetadata> groupMetadata = new ArrayList<GroupMetadata>();
		// The check passes when only one cursor is non-null, yet both are dereferenced next, so
		// callers must supply both cursors.
		if (sysCursor != null || jioCursor != null) {
			if (sysCursor.getCount() == 0 && jioCursor.getCount() == 0) {
				return groupMetadata;
			}
			HashMap<String, GroupMetadata> groupMap = new HashMap<String, GroupMetadata>();
			collectSysCallLogs(sysCursor, groupMetadata, groupMap);
			collectRcsCallLogs(jioCursor, groupMetadata, groupMap);
			// System logs are collected first, so a number present in both sources keeps the
			// system entry's CallLogBean and only gains child count from app rows.
			Collections.sort(groupMetadata, new GroupMetadataComparator(this));
		}
		return groupMetadata;
	}

	private void collectSysCallLogs(Cursor sysCursor, ArrayList<GroupMetadata> groupMetadata, HashMap<String, GroupMetadata> groupMap) {
		if (sysCursor != null && !sysCursor.isClosed() && sysCursor.moveToFirst()) {
			do {
				// From ICS on, column 1 is assumed to hold the number, which depends on the
				// caller's projection.
				String number = SDKVersionUtil.hasICS() ? sysCursor.getString(1) : sysCursor.getString(sysCursor.getColumnIndex(CallLog.Calls.NUMBER));
				if (!TextUtils.isEmpty(number)) {
					number = number.replaceAll(" ", "");
					// Grouping key is the number normalised with the user's country code, so
					// formatting variants of one number share a group.
					String k = ChatTextFormatter.stripDialingPrefix(number, countryCode);
					GroupMetadata metadata = groupMap.get(k);
					if (metadata == null) {
						metadata = new GroupMetadata();
						metadata.mCallType = 0;
						metadata.callLogBean = new CallLogBean(sysCursor, false);
						// Looks up the raw number first and falls back to the normalised one.
						TContact t = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(number);
						if (t == null) {
							t = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(k);
						}
						if (t != null) {
							metadata.callLogBean.name = t.getDisplayName();
						}
						metadata.childCount = 1;
						groupMap.put(k, metadata);
						groupMetadata.add(metadata);
					} else {
						metadata.childCount = metadata.childCount + 1;
						groupMap.put(k, metadata);
					}
				}
			}
			while (sysCursor.moveToNext());
		}
	}

	private void collectRcsCallLogs(Cursor jioCursor, ArrayList<GroupMetadata> groupMetadata, HashMap<String, GroupMetadata> groupMap) {
		if (!jioCursor.isClosed() && jioCursor.moveToFirst()) {
			do {
				String jNumber = jioCursor.getString(1);
				TContact t = null;
				if (!TextUtils.isEmpty(jNumber)) {
					String k = ChatTextFormatter.stripDialingPrefix(jNumber, countryCode);
					int base_call_type = jioCursor.getInt(jioCursor.getColumnIndex("base_call_type"));
					// Contact lookup is skipped for base_call_type 3 and above; those rows fall
					// back to showing the number or a fixed label.
					if (base_call_type < 3) {
						String userId = jioCursor.getString(jioCursor.getColumnIndexOrThrow("user_id"));
						if (!TextUtils.isEmpty(userId)) {
							// Long.parseLong throws NumberFormatException on a non-numeric
							// user_id, which is not caught here.
							t = RcsAppContext.instance.getSessionManager().getContactByUserId(Long.parseLong(userId));
						}
						if (t == null) {
							t = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(jNumber);
						}
						if (t == null) {
							t = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(k);
						}
					}
					GroupMetadata metadata = groupMap.get(k);
					if (metadata == null) {
						metadata = new GroupMetadata();
						metadata.mCallType = jioCursor.getInt(jioCursor.getColumnIndex("base_call_type"));
						metadata.callLogBean = new CallLogBean(jioCursor, true);
						metadata.childCount = 1;
						groupMap.put(k, metadata);
						groupMetadata.add(metadata);
					} else {
						metadata.childCount = metadata.childCount + 1;
						// The group shows the newest call: later rows overwrite date, type and
						// number only when their timestamp is larger.
						if (metadata.callLogBean.date < jioCursor.getLong(CallLogManager.LOG_TIME_INDEX)) {
							metadata.callLogBean.date = jioCursor.getLong(CallLogManager.LOG_TIME_INDEX);
							metadata.callLogBean.type = jioCursor.getInt(CallLogManager.LOG_CALL_TYPE_INDEX);
							metadata.callLogBean.baseCallType = jioCursor.getInt(jioCursor.getColumnIndex("base_call_type"));
							metadata.callLogBean.isRcs = true;
							metadata.callLogBean.number = jNumber;
							// This puts the raw number as an extra key, so the same group can be
							// reachable under both the raw and the normalised key.
							groupMap.put(jNumber, metadata);
						}
					}
					if (TextUtils.isEmpty(metadata.callLogBean.name)) {
						if (t == null) {
							metadata.callLogBean.name = jNumber;
						} else {
							metadata.callLogBean.name = t.getDisplayName();
						}
					}
					// Video-call types 4 and 5 replace the name with a fixed label, overriding any
					// contact name set above.
					if (metadata.callLogBean.baseCallType == 4) {
						metadata.callLogBean.name = context.getString(R.string.calllog_miss_videocall);
					} else if (metadata.callLogBean.baseCallType == 5) {
						metadata.callLogBean.name = context.getString(R.string.calllog_reject_videocall);
					}
				}
			}
			while (jioCursor.moveToNext());
		}
	}

	/**
	 * Column positions in the app call-log cursor; they must match the projection used to build
	 * it.
	 */
	private final static int LOG_TIME_INDEX = 2;
	private final static int LOG_CALL_TYPE_INDEX = 4;
}

/*
 * A process-wide facade that host apps call for analytics. Most methods build a fresh DataGrinch,
 * forward the call inside a try block, and return quietly on any exception, so errors never reach
 * the caller. A fresh instance per call works because DataGrinch keeps its state in static fields
 * and stored preferences. DataGrinchBuilder gathers configuration, and its init() must run before
 * the session and logging calls, since that is where DataGrinch gets its application context.
 */
package com.cloud.datagrinchsdk.api;

import android.content.Context;

import com.cloud.datagrinchsdk.utils.DataGrinch;

import java.util.Map;
import java.util.TreeMap;

public class DataGrinchApi {

	/**
	 * The holder class is only initialised on first access, so the JVM creates the single instance
	 * once, lazily, without explicit locking.
	 */
	public static DataGrinchApi getInstance() {
		return InstanceHolder.instance;
	}

	public void startSession(Context context) {
		try {
			// DataGrinch.startSession does nothing if a session is already flagged as started, so
			// repeated calls are harmless.
			DataGrinch dgq = new DataGrinch();
			dgq.startSession();
		} catch (Exception e) {
			return;
		}
	}

	public void onStart(Context context) {
		try {
			DataGrinch dgq = new DataGrinch();
			dgq.onStart();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * This must be paired with onStart per screen: DataGrinch counts the open screens, and only
	 * the last onStop flushes data and starts the session-end timer.
	 */
	public void onStop() {
		try {
			DataGrinch dgq = new DataGrinch();
			dgq.onStop();
		} catch (Exception e) {
			return;
		}
	}

	public void endSession(Context context) {
		try {
			DataGrinch dgq = new DataGrinch();
			dgq.endSession();
		} catch (Exception e) {
			return;
		}
	}

	public void logData(Context context, String dataToLog) {
		try {
			DataGrinch dgq = new DataGrinch();
			dgq.logData(dataToLog);
		} catch (Exception e) {
			return;
		}
	}

	public void logEvents(Context context, String dataToLog) {

		try {
			DataGrinch dgq = new DataGrinch();
			dgq.logEvents(dataToLog);
		} catch (Exception e) {
			return;
		}
	}

	public void logScreenName(Context context, String dataToLog) {

		try {
			DataGrinch dgq = new DataGrinch();
			dgq.logScreenName(dataToLog);
		} catch (Exception e) {
			return;
		}
	}

	public void logException(Context context, String dataToLog) {

		try {
			DataGrinch dgq = new DataGrinch();
			dgq.logException(dataToLog);
		} catch (Exception e) {
			return;
		}

	}

	public void logException(Context context, Exception dataToLog) {

		try {
			DataGrinch dgq = new DataGrinch();
			dgq.logException(dataToLog);
		} catch (Exception e) {
			return;
		}

	}

	/**
	 * Seconds are stored as given. A negative value makes onStop fall back to a 10 second wait,
	 * and 0 ends the session almost at once.
	 */
	public void setSessionContinueSeconds(int seconds) {

		try {
			DataGrinch dgq = new DataGrinch();
			dgq.setSessionContinueSeconds(seconds);
		} catch (Exception e) {
			return;
		}

	}

	public void logCustomData(Context context, Map<String, String> dataToLog) {

		try {
			DataGrinch dgq = new DataGrinch();
			dgq.logCustomData(dataToLog);
		} catch (Exception e) {
			return;
		}

	}

	public void setDefaults(Map<String, String> defaultValues) {

		try {
			// only the first 10 entries are kept
			Map<String, String> temp = new TreeMap<String, String>();
			// A null map throws at size() and the catch drops the call. The 10 entries kept are
			// the first 10 in the caller's map iteration order. Putting them into a TreeMap then
			// orders them by key, so with 12 entries from a LinkedHashMap, the first 10 inserted
			// are forwarded in key order.
			if (defaultValues.size() > 10) {
				int count = 0;
				for (Map.Entry<String, String> entry : defaultValues.entrySet()) {
					if (count < 10) {
						temp.put(entry.getKey(), entry.getValue());
						count++;
					} else {
						break;
					}
				}
				DataGrinch dgq = new DataGrinch();
				dgq.setDefaults(temp);
			} else {
				DataGrinch dgq = new DataGrinch();
				dgq.setDefaults(defaultValues);

			}

		} catch (Exception e) {
			return;
		}

	}

	/**
	 * This has no try block here because DataGrinch.clearDefaults catches internally and reports
	 * failure as false.
	 */
	public boolean clearDefaults() {
		DataGrinch dgq = new DataGrinch();
		return dgq.clearDefaults();
	}

	/**
	 * Collects settings by chaining, then passes itself to DataGrinch.init, which reads them
	 * through the getters.
	 */
	public static class DataGrinchBuilder {
	    String appKey;
	    /**
	     * These defaults apply when a setter is not called: the production server, advertising ID
	     * and location tracking off, and a dispatch interval of 0, which init raises to 2 minutes.
	     */
	    String environment = "PROD";
	    boolean advertisingIdEnabled;
	    int dispatchInterval;
	    boolean trackLocation;
	    Context context;

	    public DataGrinchBuilder(final String appKey, final Context context) {
	        this.appKey = appKey;
	        this.context = context;
	    }

	    public DataGrinchBuilder enableTrackLocation(final boolean b) {
	        trackLocation = b;
	        return this;
	    }

	    public DataGrinchBuilder setAutoTrack(final boolean b) {
	        return this;
	    }

	    public DataGrinchBuilder enableAdvertisingId(final boolean advertisingId) {
	        advertisingIdEnabled = advertisingId;
	        return this;
	    }

	    public DataGrinchBuilder setDispatchInterval(final int dispatchInterval) {
	        this.dispatchInterval = dispatchInterval;
	        return this;
	    }

	    public DataGrinchBuilder setEnvironment(final String environment) {
	        this.environment = environment;
	        return this;
	    }

	    public String getEnvironment() {
	        return environment;
	    }

	    public boolean getEnableAdvertisingId() {
	        return advertisingIdEnabled;
	    }

	    public int getDispatchInterval() {
	        return dispatchInterval;
	    }

	    public boolean getEnableTrackLocation() {
	        return trackLocation;
	    }

	    public boolean getAutoTrack() {
	        return false;
	    }

	    /**
	     * Each call runs a full init again, which re-stores the settings and schedules another
	     * dispatch loop.
	     */
	    public void init() {
	        new DataGrinch().init(this.appKey, this.context, this);
	    }
	}

	private static class InstanceHolder {
		static final DataGrinchApi instance = new DataGrinchApi();
	}
}

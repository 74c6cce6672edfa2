package com.android.api.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcasts: an action with a code and a bundle, sent through the local
 * broadcast manager that the app context hands in (listener) and heard by DataBroadcasterListeners.
 */
public class DataBroadcast {

	private static final String EXTRA_CODE = "data_broadcast_code";
	private static final String EXTRA_DATA = "data_broadcast_data";

	public LocalBroadcastManager listener;

	public interface DataBroadcasterListener {
		void onReceive(String action, int code, Bundle data);
	}

	public BroadcastReceiver getReceiver(DataBroadcasterListener broadcasterListener) {
		return new DataReceiver(broadcasterListener);
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		listener.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		listener.unregisterReceiver(receiver);
	}

	public void sendBroadcast(String action, int code, Bundle data) {
		Intent intent = new Intent(action);
		intent.putExtra(EXTRA_CODE, code);
		// listeners read the data without a null check (SessionListFragment's list refresh): a
		// broadcast sent without data arrives with an empty bundle
		intent.putExtra(EXTRA_DATA, data != null ? data : new Bundle());
		listener.sendBroadcast(intent);
	}

	// The app's other names for the calls above.

	public BroadcastReceiver createReceiver(DataBroadcasterListener broadcasterListener) {
		return getReceiver(broadcasterListener);
	}

	public void register(BroadcastReceiver receiver, IntentFilter filter) {
		registerReceiver(receiver, filter);
	}

	public void unregister(BroadcastReceiver receiver) {
		unregisterReceiver(receiver);
	}

	public void send(String action, int code, Bundle data) {
		sendBroadcast(action, code, data);
	}

	public void sendBroadcast(String action, int code) {
		sendBroadcast(action, code, null);
	}

	public void sendNotify(String action, int code, Bundle data) {
		sendBroadcast(action, code, data);
	}

	public void sendEvent(String action, int code, Bundle data) {
		sendBroadcast(action, code, data);
	}

	/**
	 * Hands each broadcast it hears to its listener as action, code and bundle.
	 */
	public static class DataReceiver extends BroadcastReceiver {

		private final DataBroadcasterListener broadcasterListener;

		public DataReceiver(DataBroadcasterListener broadcasterListener) {
			this.broadcasterListener = broadcasterListener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			broadcasterListener.onReceive(intent.getAction(), intent.getIntExtra(EXTRA_CODE, 0),
					intent.getBundleExtra(EXTRA_DATA));
		}
	}
}

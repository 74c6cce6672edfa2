/*
 * Runs components named in start intents, each on its own background thread, and stops itself as
 * their starts are consumed. onStart loads the named class, reuses or creates a ServiceWorker for
 * it keyed by class name, and posts a copy of the intent with its start id to that worker's
 * handler. pendingStarts maps each posted start id to false until it is consumed.
 * stopConsumedStarts retires consumed ids in order, and onDestroy quits every worker's thread.
 */
package com.galsavik.mhood.services.framework.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.galsavik.services.jaa.core.ServiceComponent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SIService extends Service {

	PowerManager.WakeLock wakeLock;

	private boolean started = false;

	/**
	 * Start id to consumed flag; onStart, stopConsumedStarts and onDestroy all synchronize on the
	 * map itself before touching it.
	 */
	volatile HashMap pendingStarts = new HashMap();


	/**
	 * One worker per component class name, cleared in onDestroy.
	 */
	private volatile HashMap workers = new HashMap();

	// Stops the service for the consumed starts in start id order, up to the
	// first start that is still pending
	static void stopConsumedStarts(SIService service) {
		synchronized (service.pendingStarts) {
			// The TreeMap copy orders ids ascending: with {1: true, 2: false, 3: true} it stops
			// start 1, then breaks at 2, so 3 stays pending although consumed.
			Map map = new TreeMap();
			map.putAll(service.pendingStarts);
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if (!(Boolean) entry.getValue()) {
					break;
				}
				int startId = (Integer) entry.getKey();
				// stopSelfResult stops the service only when this id is the most recent start, so
				// earlier ids just retire.
				service.stopSelfResult(startId);
				iterator.remove();
				service.pendingStarts.remove(Integer.valueOf(startId));
			}
		}
	}

	@Override
	public void onCreate() {
		// The partial wake lock is tagged with the runtime class's simple name.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						getClass().getSimpleName());
		super.onCreate();
	}



	@Override
	public void onStart(final Intent intent, final int startId) {

		// Only intents whose int extra RV equals this value are handled; all others are ignored.
		if ((intent != null) && intent.hasExtra("RV")
				&& (intent.getIntExtra("RV", 0) == 1605260)) {
			String cisc = intent.getStringExtra("CSC");
			// An unloadable class, or an IllegalStateException from building the worker, drops the
			// start without recording it.
			try {
				// Passing false skips static initialisation, and the check below rejects
				// non-ServiceComponent classes before any instance is made.
				Class c = Class.forName(cisc, false, getClassLoader());
				if (!ServiceComponent.class.isAssignableFrom(c)) {
					return;
				}

				ServiceWorker worker = (ServiceWorker) workers.get(cisc);
				if (worker == null) {
					worker = new ServiceWorker(this, c);
					workers.put(cisc, worker);
				}

		          Intent toSend = new Intent();

		          // With flags 0, fillIn copies action, data, categories, package and extras into
		          // the empty intent, but not the component, which needs FILL_IN_COMPONENT.
		          toSend.fillIn( intent, 0 );

				// Null once onDestroy has cleared the reference; the start is then dropped and
				// never recorded.
				SIService service = (SIService) worker.serviceRef.get();

				if (service != null) {
					// obtainMessage leaves what at 0, which is what onDestroy's removeMessages(0)
					// matches.
					Message msg = worker.handler.obtainMessage();
					msg.arg1 = startId;
					msg.obj = toSend;
					// We keep track of the unconsumed service starts and
					// the one that we consume (under the lock, so the worker
					// cannot mark the start consumed before it is recorded)
					synchronized (service.pendingStarts) {
						// sendMessage returns false when the looper is quitting, and such a start
						// is not recorded.
						if (worker.handler.sendMessage(msg)) {
							service.pendingStarts.put(startId, false);
						}
					}
				}

			} catch (ClassNotFoundException | IllegalStateException e) {
			}
		}
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		onStart(intent, startId);
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service
		// unless starts are still waiting to be delivered.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding; the service is used only through starts.
		return null;
	}

	@Override
	public void onDestroy() {

		Collection<ServiceWorker> workers = this.workers.values();
		Iterator<ServiceWorker>outer=workers.iterator();
		while (outer.hasNext()) {
			ServiceWorker worker = outer.next();
			// Queued starts (what 0) are removed before the thread quits.
			if (worker.handler != null
					&& worker.handler.hasMessages(0))  {
				worker.handler.removeMessages(0);

			}
			if (worker.handlerThread != null) {
				worker.handlerThread.quit();
				worker.handlerThread = null;
			}


			worker.handler = null;
			// Clearing the weak reference makes onStart treat this worker's service as gone.
			worker.serviceRef.clear();

		}

		synchronized (this.pendingStarts) {
			this.pendingStarts.clear();
		}

		this.workers.clear();

		wakeLock = null;

		super.onDestroy();
	}
}

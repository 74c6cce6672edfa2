/*
 * Background thread that times out registered entries; the caller has to start it. put adds an
 * entry and wakes the loop. About every 10 seconds, run checks each entry, removing it and firing
 * OnTimerOut once it is older than 60 seconds. When the map becomes empty the wait drops to 0, and
 * Object.wait(0) sleeps until the next put or close sends a notify. After close ends the loop,
 * every remaining entry is removed and timed out.
 */
package com.normevex.jiochatapp.utils.rmc;

import com.dalnetix.util.CinHashMap;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLinkedNode;
import com.android.api.utils.FinLog;

public class TimeCountManager extends Thread {
    private CinHashMap<String, TimeOutInterface> entries;
    private boolean running = false;
    /**
     * Wait between sweeps in milliseconds: 10000 while entries exist, and 0 (wait with no limit)
     * once the map is empty.
     */
    private int timeoutMillis;
    private Object lock;

    public TimeCountManager() {
        super();
        setName("CinTransactionManager"); //$NON-NLS-1$
        entries = new CinHashMap<String, TimeOutInterface>();
        running = true;
        lock = new Object();
        timeoutMillis = 10000;

    }

    @Override
    public void run() {
        while (running) {
            try {
                // running is checked again under the lock, so a close() that has already notified
                // is not followed by a wait with no end.
                synchronized (lock) {
                    if (running)
                        lock.wait(timeoutMillis);
                }
            } catch (InterruptedException e) {
                FinLog.logException(e);
            }
            synchronized (this) {
                entries.linkedListMoveToHead();
                TimeOutInterface t = null;
                while ((t = entries.linkedListGet()) != null) {
                    // Expiry uses a fixed 60000 ms, separate from timeoutMillis. For example, an
                    // entry put at time 0 fires on the first sweep after 60000 ms.
                    if (t.isExpired(60000)) {
                        remove(t.getKey(), true);
                        t.OnTimerOut();
                    }
                }
            }
        }

        synchronized (this) {
            entries.linkedListMoveToHead();
            TimeOutInterface t = null;
            while ((t = entries.linkedListGet()) != null) {
                remove(t.getKey(), true);
                t.OnTimerOut();
            }
        }
    }

    public synchronized void remove(String key, boolean removeTime) {
        CinLinkedNode<TimeOutInterface> e = entries.remove(key);
        if (e != null && removeTime) {
            // With removeTime true, setDateTime(0) is called on the entry just removed.
            e.object().setDateTime(0);
        }
        if (entries.length() == 0)
            timeoutMillis = 0;
    }

    public synchronized String getKey() {
        return CinHelper.getHexUUID();
    }

    public synchronized void put(String key, TimeOutInterface value) {
        if (key == null)
            return;
        entries.add(key, value);
        timeoutMillis = 10000;
        synchronized (lock) {
            lock.notify();
        }

    }

    public void close() {
        if (!running)
            return;
        this.running = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Unlike the sweeps, this fires OnTimerOut before removing the entry, and it runs on the
     * caller's thread.
     */
    public synchronized void timeoutAll() {
        entries.linkedListMoveToHead();
        TimeOutInterface t = null;
        while ((t = entries.linkedListGet()) != null) {
            t.OnTimerOut();
            remove(t.getKey(), true);
        }
    }

}

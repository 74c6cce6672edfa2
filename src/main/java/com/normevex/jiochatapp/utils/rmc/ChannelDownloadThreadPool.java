/*
 * Lazily created singleton that starts at most one download thread per channel ID and lets callers
 * check on or interrupt those threads. Each addTask overload looks up the channel in a shared map
 * and starts a thread only when no entry exists. Each thread it starts is handed this pool.
 * Entries leave the map only through stopTask or stopAll, and only while their thread is still
 * alive.
 */
package com.normevex.jiochatapp.utils.rmc;

import android.content.Context;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.android.api.utils.FinLog;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelDownloadThreadPool {
    private static ChannelDownloadThreadPool instance;
    /**
     * Maps a channel ID to its thread. Every lookup-then-put is wrapped in a synchronized block on
     * this map, so the check and the insert happen as one step.
     */
    private ConcurrentHashMap<Long, Thread> threads = new ConcurrentHashMap<Long, Thread>();

    private ChannelDownloadThreadPool() {
    }

    public static synchronized ChannelDownloadThreadPool getInstance() {
        if (instance == null) {
            instance = new ChannelDownloadThreadPool();
        }
        return instance;
    }

    /**
     * Checking and inserting under one lock stops two concurrent calls for the same channel from
     * both starting threads. While a finished thread's entry stays in the map, new tasks for that
     * channel are still refused.
     */
    public void addTask(ChannelProfileInfo profile, Context context) {
        synchronized (threads) {
            Thread t = threads.get(profile.getChannelID());
            if (t != null){
                return;
            }
            FinLog.i("ChannelDownloadThreadPool", "VideoDownloadThread profile.ChannelID :" + profile.getChannelID());
            final VideoDownloadThread vt = new VideoDownloadThread(this, profile, context, 0);
            threads.put(profile.getChannelID(), vt);
            vt.start();
        }

    }

    /**
     * Same as the two-argument form, except that it passes the caller's videoType instead of 0.
     */
    public void addTask(ChannelProfileInfo profile, Context context, int videoType) {
        synchronized (threads) {
            Thread t = threads.get(profile.getChannelID());
            if (t != null)
                return;
            final VideoDownloadThread vt = new VideoDownloadThread(this, profile, context, videoType);
            threads.put(profile.getChannelID(), vt);
            vt.start();
        }
    }

    /**
     * Branch mapping: true starts a ProfileDownloadThread, and false starts a VideoDownloadThread
     * with type 0.
     */
    public void addTask(ChannelProfileInfo profile, Context context, boolean isVideo) {
        synchronized (threads) {
            Thread t = threads.get(profile.getChannelID());
            if (t != null)
                return;
            if (isVideo) {
                final ProfileDownloadThread pt = new ProfileDownloadThread(this, profile, context);
                threads.put(profile.getChannelID(), pt);
                pt.start();
            } else {
                final VideoDownloadThread vt = new VideoDownloadThread(this, profile, context, 0);
                threads.put(profile.getChannelID(), vt);
                vt.start();
            }

        }

    }

    /**
     * Returns true only when an entry exists and its thread is alive. A dead thread still in the
     * map reports false.
     */
    public boolean checkTaskRunable(long id) {
        synchronized (threads) {
            final Thread t = threads.get(id);
            if (t != null && t.isAlive()) {
                return true;
            }
            return false;
        }
    }

    /**
     * An entry whose thread is no longer alive is left in place, so addTask for that ID keeps
     * returning early.
     */
    public void stopTask(long id) {
        synchronized (threads) {
            final Thread t = threads.get(id);
            if (t != null && t.isAlive()) {
                t.interrupt();
                threads.remove(id);
            }
        }
    }

    public void stopAll() {
        // The ConcurrentHashMap key set can be iterated while entries are removed. Each key is
        // looked up again under the lock because another call may have removed it in the meantime.
        Iterator<Long> iterator = threads.keySet().iterator();
        while (iterator.hasNext()) {
            Long id = iterator.next();
            synchronized (threads) {
                final Thread t = threads.get(id);
                if (t != null && t.isAlive()) {
                    t.interrupt();
                    threads.remove(id);
                }
            }

        }
    }

}

/*
 * Background worker that takes search keys one at a time from the queue held by the shared
 * ContactSearchCache, filters contacts for each and reports results to the cache's context as a
 * ContactListListener. Delivery is throttled and superseded keys are dropped, so a burst of typing
 * yields one update for the newest key. It runs until interrupted.
 */
package com.normevex.jiochatapp.utils;

import android.text.TextUtils;

import search.ContactListListener;
import app.session.ContactSearchCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class SuggestionThread extends Thread {
    public final ContactSearchCache searchState;
    public final boolean useCache;


    public SuggestionThread(ContactSearchCache searchCache, boolean useCache) {
        super();
        this.searchState = searchCache;
        this.useCache = useCache;
    }

    @Override
    public final void run() {
        ContactSearchCache state = this.searchState;

        // Loops until the thread is interrupted during take or sleep. Any other exception is
        // swallowed and the loop continues.
        while (true) {
            while (true) {
                try {
                    String key = (String) ((LinkedBlockingQueue) state.contactsByKey).take();
                    // An empty key resets the cached view models and the current key, then reports
                    // an empty list with the empty flag false.
                    if (TextUtils.isEmpty(key)) {
                        ((HashMap) state.viewModels).clear();
                        state.refreshScheduler = "";
                        if (state.context != null)
                            ((ContactListListener) state.context).onSearchResult(key, new ArrayList(), false);
                    } else {
                        ContactSearchCache.applyFilter(this.searchState, key, this.useCache);
                        if (state.context != null) {
                            // Throttle result delivery to at most one update every 500 ms
                            if (System.currentTimeMillis() - state.lastRefreshTime < 500L) {
                                // For example, a last refresh at 1000 ms and now 1200 ms sleeps
                                // 300 ms; if newer keys arrived meanwhile, this key's result is
                                // not delivered and the next key is taken.
                                Thread.sleep(500L - (System.currentTimeMillis() - state.lastRefreshTime));
                                if (((LinkedBlockingQueue) state.contactsByKey).size() > 0) {
                                    continue;
                                }
                            }

                            // Results are read from viewModels under the key that applyFilter left
                            // in refreshScheduler; a missing entry becomes an empty list, reported
                            // with the empty flag true.
                            List tobeProcessingContacts = (List) ((HashMap) state.viewModels).get((String) state.refreshScheduler);
                            if (tobeProcessingContacts == null) tobeProcessingContacts = new ArrayList();
                            ((ContactListListener) state.context).onSearchResult(key, tobeProcessingContacts, tobeProcessingContacts.size() == 0);
                            state.lastRefreshTime = System.currentTimeMillis();
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                } catch (Exception e) {
                }
            }
        }
    }
}

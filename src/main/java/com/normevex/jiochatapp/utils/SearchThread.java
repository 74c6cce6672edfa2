package com.normevex.jiochatapp.utils;

import android.text.TextUtils;

import com.normevex.jiochatapp.model.ContactItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchSupport's worker (started by its search methods): takes the newest keyword from the
 * support's queue, runs the query and gives the listener the result list, as SuggestionThread
 * does for the newer ContactSearchCache: an empty keyword clears the cached results and reports
 * an empty list; results go out at most every 500 ms, and a newer keyword queued meanwhile wins.
 * The thread ends when it is interrupted; other failures are swallowed and the loop goes on.
 */
public final class SearchThread extends Thread {
    private final SearchSupport support;
    private final boolean isOnlyNormeVex;

    public SearchThread(SearchSupport support, boolean isOnlyNormeVex) {
        this.support = support;
        this.isOnlyNormeVex = isOnlyNormeVex;
    }

    @Override
    public void run() {
        while (true) {
            try {
                String key = support.queue.take();
                if (TextUtils.isEmpty(key)) {
                    support.reset();
                    if (support.listener != null) {
                        support.listener.onSearchResult(new ArrayList<ContactItemViewModel>(), false, key);
                    }
                    continue;
                }
                SearchSupport.doQuery(support, key, isOnlyNormeVex);
                if (support.listener == null) {
                    continue;
                }
                long sinceLast = System.currentTimeMillis() - support.lastTime;
                if (sinceLast < 500L) {
                    Thread.sleep(500L - sinceLast);
                    if (support.queue.size() > 0) {
                        continue;
                    }
                }
                List<ContactItemViewModel> results = support.resultMap.get(support.keyword);
                if (results == null) {
                    results = new ArrayList<ContactItemViewModel>();
                }
                support.listener.onSearchResult(results, results.isEmpty(), key);
                support.lastTime = System.currentTimeMillis();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
            }
        }
    }
}

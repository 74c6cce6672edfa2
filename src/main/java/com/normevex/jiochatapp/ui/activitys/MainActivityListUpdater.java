/*
 * Rebuilds MainActivity's search result list from three groups of matches, each added under a
 * header string and followed by a "Saperator" marker. It then shows the list, a no-results message
 * or nothing. The adapter gets the rebuilt list and the search text.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.normevex.jiochatapp.ui.adapters.ChatListAdapter;
import com.normevex.jiochatapp.R;
import android.view.View;

public final class MainActivityListUpdater implements Runnable {
    public final MainActivity activity;
    public final List firstItems; 
    public final String searchText;
    public final ArrayList recentItems; 
    public final List secondItems; 
    public final List favoriteItems; 

    /**
     * firstItems and secondItems must not be null, since their sizes are read directly, while
     * recentItems and favoriteItems may be null. searchText must not be null once any results were
     * added.
     */
    public MainActivityListUpdater(MainActivity mainActivity, String searchText, ArrayList recentItems, List firstItems, List secondItems, ArrayList favoriteItems) {
        this.activity = mainActivity;
        this.recentItems = recentItems;
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.favoriteItems = favoriteItems;
        this.searchText = searchText;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        // The search adapter is attached before the list is refilled.
        mainActivity.searchListView.setAdapter(mainActivity.searchAdapter);
        // Clearing first drops results from the previous search.
        mainActivity.searchItems.clear();
        
        List recent = this.recentItems;
        if (recent != null && recent.size() > 0) {
            mainActivity.searchItems.add(mainActivity.getResources().getString(R.string.chat_search_chats));
            mainActivity.searchItems.addAll(recent);
            // "Saperator" is a plain string entry that closes each group, placed after its items.
            mainActivity.searchItems.add("Saperator");
        }
        
        List first = this.firstItems;
        int size = first.size();
        List second = this.secondItems;
        // The two contact groups share one header, with secondItems added before firstItems; e.g.
        // 1 and 2 entries give the header, the second list's entry, the first list's two, and a
        // marker.
        if (second.size() + size > 0) {
            mainActivity.searchItems.add(mainActivity.getResources().getString(R.string.chat_search_othercontacts));
            
            if (second.size() > 0) {
                mainActivity.searchItems.addAll(second);
			}
            
            if (first.size() > 0) {
                mainActivity.searchItems.addAll(first);
			}
            
            mainActivity.searchItems.add("Saperator");
        }
        
        List favorites = this.favoriteItems;
        if (favorites != null && favorites.size() > 0) {
            mainActivity.searchItems.add(mainActivity.getResources().getString(R.string.chat_search_messages));
            mainActivity.searchItems.addAll(favorites);
            mainActivity.searchItems.add("Saperator");
        }
        
        ArrayList items = mainActivity.searchItems;
        String text = this.searchText;
        // Example: 2 recent matches, empty contact lists and no favorites give 4 entries (header,
        // two matches, marker), so text "ab" shows the list. Empty text hides everything even when
        // items exist.
        if (items == null || items.size() <= 0 || text.length() <= 0) {
            mainActivity.searchListView.setVisibility(View.GONE);

            if (TextUtils.isEmpty(text)) {
                mainActivity.emptyResultView.setVisibility(View.GONE);
                mainActivity.searchResultPanel.setVisibility(View.GONE);
            } else {
                mainActivity.searchResultPanel.setVisibility(View.VISIBLE);
                mainActivity.emptyResultView.setVisibility(View.VISIBLE);
                // The no-results string is a format pattern that receives the search text.
                mainActivity.emptyResultView.setText(String.format(mainActivity.getResources().getString(R.string.chat_search_noresults), text));
            }
        } else {
            mainActivity.searchListView.setVisibility(View.VISIBLE);
            mainActivity.emptyResultView.setVisibility(View.GONE);
            mainActivity.searchResultPanel.setVisibility(View.VISIBLE);
            ChatListAdapter adapter = mainActivity.searchAdapter;
            adapter.items = mainActivity.searchItems;
            adapter.searchKeyword = text;
            adapter.notifyDataSetChanged();
        }
        // The adapter is notified in every case, including when the list was hidden.
        mainActivity.searchAdapter.notifyDataSetChanged();
    }
}

package com.normevex.jiochatapp.ui.activitys;

/**
 * Posted work for ChatSelectorActivity: code 0 re-selects the first page, and any other code
 * runs the typed contact search (its results come back through onSearchResult).
 */
public final class ChatSelectorRunnable implements Runnable {
	public final int i;
	public final ChatSelectorActivity activity;
	
	public ChatSelectorRunnable(ChatSelectorActivity comp, int p) {
		this.i = p;
		this.activity = comp;
	}

	@Override
	public final void run() {
		switch (i) {
			case 0:
				activity.pageChangeCallback.onPageSelected(0);
				return;
			default:
				activity.contactSearchCache.queueSearch(activity.searchKeyword);
				return;
		}
	}
}

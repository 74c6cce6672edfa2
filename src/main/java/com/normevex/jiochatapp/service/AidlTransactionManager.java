package com.normevex.jiochatapp.service;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tracks pending avatar requests by user id.
 */
public class AidlTransactionManager {
	/**
	 * Callbacks waiting for an avatar, grouped by user id so one result answers them all.
	 */
	private HashMap<Long, ArrayList<AidlTransEvent>> pendingEvents = new HashMap<Long, ArrayList<AidlTransEvent>>();

	/**
	 * @param userId
	 * @return true if it already exists, otherwise return false
	 */
	public boolean add(long userId, AidlTransEvent event) {
		// Returns true when a request for this user is already pending, letting the caller avoid
		// sending a duplicate.
		if (pendingEvents.containsKey(userId)) {
			pendingEvents.get(userId).add(event);
			return true;
		}
		ArrayList<AidlTransEvent> list = new ArrayList<AidlTransEvent>();
		list.add(event);
		pendingEvents.put(userId, list);
		return false;
	}

	/**
	 * @param userId
	 */
	public void getAvatarResult(long userId, String path) {
		// Removing before dispatch means each event list fires at most once; a result for an
		// unknown user does nothing.
		ArrayList<AidlTransEvent> list = pendingEvents.remove(userId);
		if (list != null) {
			for (AidlTransEvent event : list) {
				if(event != null)
					event.onGetAvatarResult(path);
			}
		}
	}

	/**
	 * @param conversationId
	 */
	public void remove(String conversationId) {
		// The map keys are Long, so the String id is converted before removal; a non-numeric id
		// matches no entry.
		try {
			pendingEvents.remove(Long.valueOf(conversationId));
		} catch (NumberFormatException e) {
			// no matching entry
		}
	}

	public interface AidlTransEvent {

		/**
		 * Called with the avatar path once the request completes.
		 */
		void onGetAvatarResult(String path);
	}
}

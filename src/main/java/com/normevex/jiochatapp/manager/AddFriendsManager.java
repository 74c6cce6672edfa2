/*
 * Tracks contacts with a pending add-friend request in a map keyed by telnum + "#" + name. The
 * same number under two names is therefore two entries, and a null telnum or name becomes the text
 * "null" in the key.
 */
package com.normevex.jiochatapp.manager;

import com.normevex.jiochatapp.model.ContactItemViewModel;

import java.util.HashMap;

/**
 * Keeps track of contacts that are being added as friends.
 */

public class AddFriendsManager {
	public static final String KEY_SEPARATE = "#";
	private HashMap<String, ContactItemViewModel> addingContacts = new HashMap<String, ContactItemViewModel>();

	public void putAddingContact(ContactItemViewModel contact) {
		String key = contact.telnum + KEY_SEPARATE + contact.name;
		addingContacts.put(key, contact);
	}

	public void removeAddingContact(ContactItemViewModel contact) {
		String key = contact.telnum + KEY_SEPARATE + contact.name;
		addingContacts.remove(key);
	}

	/**
	 * The key must be built in the same telnum#name form that putAddingContact uses, or nothing is
	 * removed.
	 */
	public void removeAddingContact(String key) {
		addingContacts.remove(key);
	}

	public ContactItemViewModel getAddingContact(String key) {
		return addingContacts.get(key);
	}

	public boolean contains(ContactItemViewModel contact) {
		String key = contact.telnum + KEY_SEPARATE + contact.name;
		return addingContacts.containsKey(key);
	}

	public void clearAll() {
		addingContacts.clear();
	}
}

package com.dalnetix.util;

import java.util.HashMap;

/**
 * A map whose entries are also linked in the order they were added, with one cursor to walk
 * them: linkedListMoveToHead() puts the cursor on the first entry and each linkedListGet()
 * returns the entry under the cursor and moves on (null at the end). An entry may be removed
 * while it is being walked.
 */
public class CinHashMap<K, T> {

	private final HashMap<K, CinLinkedNode<T>> map = new HashMap<K, CinLinkedNode<T>>();
	private CinLinkedNode<T> head;
	private CinLinkedNode<T> tail;
	private CinLinkedNode<T> cursor;

	/**
	 * An entry under a key that is already there replaces it.
	 */
	public synchronized void add(K key, T object) {
		remove(key);
		CinLinkedNode<T> node = new CinLinkedNode<T>(object);
		node.previous = tail;
		if (tail != null) {
			tail.next = node;
		} else {
			head = node;
		}
		tail = node;
		map.put(key, node);
	}

	public synchronized T get(K key) {
		CinLinkedNode<T> node = map.get(key);
		return node == null ? null : node.object();
	}

	public synchronized CinLinkedNode<T> remove(K key) {
		CinLinkedNode<T> node = map.remove(key);
		if (node == null) {
			return null;
		}
		if (cursor == node) {
			cursor = node.next;
		}
		if (node.previous != null) {
			node.previous.next = node.next;
		} else {
			head = node.next;
		}
		if (node.next != null) {
			node.next.previous = node.previous;
		} else {
			tail = node.previous;
		}
		return node;
	}

	public synchronized int length() {
		return map.size();
	}

	public synchronized void linkedListMoveToHead() {
		cursor = head;
	}

	public synchronized T linkedListGet() {
		if (cursor == null) {
			return null;
		}
		T object = cursor.object();
		cursor = cursor.next;
		return object;
	}
}

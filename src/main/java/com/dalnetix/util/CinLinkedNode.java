package com.dalnetix.util;

/**
 * A node of a CinHashMap's list.
 */
public class CinLinkedNode<T> {

	private final T object;
	CinLinkedNode<T> previous;
	CinLinkedNode<T> next;

	CinLinkedNode(T object) {
		this.object = object;
	}

	public T object() {
		return object;
	}
}

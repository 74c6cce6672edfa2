/*
 * Holds a final, never-null list of untyped items beside a separate total count.
 */
package com.dalnetix.cinclient.entity;

import java.util.ArrayList;

public final class EntityList {
	public final ArrayList items = new ArrayList();
	public long total;
}

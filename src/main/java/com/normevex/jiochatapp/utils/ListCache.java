/*
 * Shared list holder; clear empties the list under the instance lock and ignores a null list.
 */
package com.normevex.jiochatapp.utils;

import java.util.LinkedList;

public final class ListCache {
    public LinkedList items;
    public static ListCache instance;

    public final synchronized void clear() {
        if (this.items != null && !this.items.isEmpty()) {
            this.items.clear();
        }

    }
}

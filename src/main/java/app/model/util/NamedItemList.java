/*
 * Pairs a fixed name with an ArrayList that starts empty and that callers fill.
 */
package app.model.util;

import java.util.ArrayList;

public final class NamedItemList {
    public final String name;
    public final ArrayList items;


    public NamedItemList(String name) {
        this.name = name;
        items = new ArrayList();
    }
}

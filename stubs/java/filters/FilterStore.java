// Stand-in (outside code): the tiles list of the photo-filter library (not served): the tiles to
// make (items) and the tiles made (results).
package filters;

import java.util.ArrayList;

public class FilterStore {
    public static ArrayList<FilterItem> items = new ArrayList<>();
    public static ArrayList<FilterItem> results = new ArrayList<>();

    public static void addItem(FilterItem item) {
        items.add(item);
    }
}

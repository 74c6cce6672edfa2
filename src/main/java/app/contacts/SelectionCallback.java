/*
 * Told of selection changes, with the count limit and whether one applies.
 */
package app.contacts;

import java.util.ArrayList;

public interface SelectionCallback {

  void onSelectionChanged(ArrayList checkedResults, int limit, boolean hasCountLimit);

}

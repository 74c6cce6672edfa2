/*
 * Adds no methods to ErrorListener; ServerRequest casts type-0 success listeners through it.
 */
package app.idam.view;

import callback.ErrorListener;

public interface  LinkNavigationView  extends ErrorListener {
}

/*
 * Adds no methods to ErrorListener; ServerRequest casts type-2 success listeners through it.
 */
package app.idam.view;

import callback.ErrorListener;

public interface LinkStatusView  extends ErrorListener {
}

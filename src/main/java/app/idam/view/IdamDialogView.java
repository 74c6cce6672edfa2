/*
 * Adds no methods to ErrorListener; ServerRequest casts type-3 success listeners through it.
 */
package app.idam.view;

import callback.ErrorListener;

public interface IdamDialogView  extends ErrorListener {
}

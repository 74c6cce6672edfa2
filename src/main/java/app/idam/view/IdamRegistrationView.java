/*
 * Adds no methods to ErrorListener; ServerRequest casts type-1 success listeners through it.
 */
package app.idam.view;

import callback.ErrorListener;

public interface IdamRegistrationView  extends ErrorListener {
}

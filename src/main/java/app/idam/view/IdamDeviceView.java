/*
 * Adds no methods to ErrorListener; ServerRequest casts type-4 listeners through it.
 */
package app.idam.view;

import callback.ErrorListener;

public interface IdamDeviceView extends ErrorListener {
}

/*
 * Declares no methods; CallLogQueryHandler holds one only by weak reference.
 */
package app.calllog.ui;

public interface CallLogQueryListener {
}

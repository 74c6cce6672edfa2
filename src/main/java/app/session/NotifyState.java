/*
 * Mutable holder pairing a count with an enabled flag.
 */
package app.session;

public final class NotifyState {

    public int count;

    public boolean enabled;
}

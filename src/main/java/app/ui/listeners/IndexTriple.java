/*
 * Mutable holder for three int values, with no behaviour of its own.
 */
package app.ui.listeners;

public final class IndexTriple {
    public int first;
    public int second;
    public int third;
}

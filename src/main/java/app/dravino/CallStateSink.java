/*
 * Empty marker interface with no methods for implementers to supply.
 */
package app.dravino;

public interface CallStateSink {}

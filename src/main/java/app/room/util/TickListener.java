/*
 * Single-method callback that is handed an int count of seconds.
 */
package app.room.util;

public interface TickListener { void onTick(int seconds); }

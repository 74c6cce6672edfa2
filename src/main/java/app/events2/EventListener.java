/*
 * Declares no members; implementing it only marks a type as an EventListener.
 */
package app.events2;

public interface EventListener {
}

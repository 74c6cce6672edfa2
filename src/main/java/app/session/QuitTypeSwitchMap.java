/*
 * An empty abstract class with no members, defining no behaviour.
 */
package app.session;

public abstract class QuitTypeSwitchMap {
}

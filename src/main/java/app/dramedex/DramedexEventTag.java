/*
 * An empty marker interface that declares no methods or constants.
 */
package app.dramedex;

public interface DramedexEventTag {
}

/*
 * Mutable holder of a name with an optional value and label, both starting as null.
 */
package app.config2;

public final class Endpoint {
    public String name;
    public String value = null;
    public String label = null;
}

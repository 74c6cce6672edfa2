/*
 * Exposes one shared ConstantsImpl instance, created when the class loads.
 */
package app.memory;

public final class Defaults {
    public static final ConstantsImpl
            constants = new ConstantsImpl();
}

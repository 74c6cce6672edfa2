/*
 * Empty abstract subclass that its base class's static initializer refers to.
 */
package app.serialization;

public abstract class JacksonRegistrar extends JacksonRegistrarBase {

}

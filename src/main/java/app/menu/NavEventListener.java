/*
 * Empty interface that declares no methods and serves only as a type.
 */
package app.menu;

public interface NavEventListener
{
}

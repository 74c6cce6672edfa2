/*
 * Declares a single shared int constant of zero.
 */
package app.memory;

public interface Constants2 {
    int DEFAULT_VALUE = 0;
}

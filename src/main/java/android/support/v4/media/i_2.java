/*
 * An empty interface that declares no methods or constants.
 */
package android.support.v4.media;

public interface i_2 {
}

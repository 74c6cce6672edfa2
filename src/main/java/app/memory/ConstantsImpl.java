/*
 * Implements that constant interface without adding any members.
 */
package app.memory;

public final class ConstantsImpl implements Constants2 {

}

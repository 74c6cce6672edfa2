/*
 * Empty final class with no fields, constructors or methods.
 */
package ads.mediation;

public final class MediationStubOne {
}

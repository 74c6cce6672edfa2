/*
 * Declares an empty final class with no fields or methods.
 */
package ads.mediation;

public final class PlaceholderB {}

/*
 * Empty marker interface; it declares no methods.
 */
package com.galsavik.jioads.adinterfaces;

public interface AdViewMarker {
}

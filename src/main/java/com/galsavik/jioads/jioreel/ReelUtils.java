/*
 * Declares an empty final class that has no fields or methods.
 */
package com.galsavik.jioads.jioreel;

public final class ReelUtils {}

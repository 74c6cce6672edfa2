package com.galsavik.jioads.instreamads.vastparser.model;

/**
 * The viewable-impression tracking of an inline ad.
 */
public final class ViewableImpression {
}

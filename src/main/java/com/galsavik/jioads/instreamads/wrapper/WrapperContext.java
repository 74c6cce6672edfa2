package com.galsavik.jioads.instreamads.wrapper;

/**
 * Where the resolution of a VAST wrapper chain stands when its outcome is reported.
 */
public final class WrapperContext {
}

package com.galsavik.jioads.videomodule;

/**
 * Empty class with no fields or methods.
 */
public final class AudioFocusCallback {}

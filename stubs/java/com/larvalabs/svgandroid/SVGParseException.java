/*
 * Stand-in for svg-android's com.larvalabs.svgandroid.SVGParseException (not served here): an SVG
 * that could not be read.
 */
package com.larvalabs.svgandroid;

public class SVGParseException extends RuntimeException {
    public SVGParseException(Throwable cause) {
        super(cause);
    }
}

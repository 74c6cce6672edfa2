/*
 * Single no-argument callback whose execute method runs an action with no input and no result.
 */
package com.galsavik.jioads.adinterfaces;

public interface ActionCallback {
    void execute();
}

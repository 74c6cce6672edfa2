/*
 * Touch phase callbacks: press with coordinates, pull movement, then release.
 */
package com.galsavik.jiogamessdk.utils.storyCallBacks;

public interface TouchCallbacks {
    void touchDown(float x, float y);

    void touchPull();

    void touchUp();
}

/*
 * Callback with one no-argument method, called when an image is ready.
 */
package com.welrolix.sdkcore.types;

public interface ImagesReadyListener {
    void onImageReady();
}

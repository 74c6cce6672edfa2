/*
 * Holds the ImageFetchTask it was given, in a final field.
 */
package app.imagecache;

import app.chat.notify.ImageFetchTask;

public final class LoadCallback {
    public final ImageFetchTask source;

    public LoadCallback(ImageFetchTask source) {
        this.source = source;
    }
}

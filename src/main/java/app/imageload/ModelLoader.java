package app.imageload;

import app.loading.LoadOptions;

/**
 * buildLoadData may return null when a loader cannot serve the requested size or options.
 */
public interface ModelLoader {
    LoadResult buildLoadData(Object model, int width, int height, LoadOptions options);

    boolean canHandle(Object model);
}

/*
 * Contract in which canHandle filters models and buildLoadData turns an accepted one into a
 * LoadResult for a target size.
 */
package app.imageload;

import com.bumptech.glide.load.Options;

public interface ModelLoader {
    LoadResult buildLoadData(Object model, int width, int height, Options options);

    boolean canHandle(Object model);
}

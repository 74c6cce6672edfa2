/*
 * Creates a ModelLoader from Glide's MultiModelLoaderFactory.
 */
package app.imageload;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface ModelLoaderFactory {
    ModelLoader build(MultiModelLoaderFactory factory);
}

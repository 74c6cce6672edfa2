/*
 * Holds one shared ViewHelper, built with 27, which GlideThreadFactory reads.
 */
package glide.executor;

import logging.ViewHelper;

public interface GlideDefaults {
    public static final ViewHelper DEFAULT_CONFIG = new ViewHelper(27);
}

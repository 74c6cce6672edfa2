/*
 * Glide converter that returns the same resource it receives and ignores the options; INSTANCE is
 * one shared object for all callers.
 */
package app.convert;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public final class IdentityConverter implements TypeConverter {

    public static final IdentityConverter INSTANCE = new IdentityConverter();

    @Override
    public final Resource transform(Resource src, Options dest) {
        return src;
    }
}

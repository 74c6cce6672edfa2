package app.convert;

import app.engine.LoadedResource;
import app.load.LoadOptions;

/**
 * Converter that returns its input unchanged, whatever the destination options.
 */
public final class IdentityConverter implements TypeConverter {

    /**
     * Shared instance; the class keeps no state, so one object serves every caller.
     */
    public static final IdentityConverter INSTANCE = new IdentityConverter();

    @Override
    public final LoadedResource transform(LoadedResource src, LoadOptions dest) {
        return src;
    }
}

package app.convert;

import app.engine.LoadedResource;
import app.load.LoadOptions;

/**
 * Converts a loaded resource into the form described by the destination load options.
 */
public interface TypeConverter {
    LoadedResource transform(LoadedResource src, LoadOptions dest);
}

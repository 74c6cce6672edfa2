/*
 * Contract for turning one Glide Resource into another, given the load's Options.
 */
package app.convert;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public interface TypeConverter {
    Resource transform(Resource src, Options dest);
}

/*
 * Encodes a data object under Glide load Options and reports success as a boolean.
 */
package image.encoding;

import com.bumptech.glide.load.Options;

public interface Encoder {
   boolean encode(Object data, Options options);
}

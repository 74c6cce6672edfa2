/*
 * Chooses an Encoder according to the DataSource that a Glide load came from.
 */
package image.encoding;

import com.bumptech.glide.load.DataSource;

public interface EncoderFactory {
   Encoder encoderFor(DataSource dataSource);
}

/*
 * Ignores the data source and always returns the shared NoOpEncoder instance.
 */
package image.encoding;

import com.bumptech.glide.load.DataSource;

public final class NoOpEncoderFactory implements EncoderFactory {
    @Override
    public final Encoder encoderFor(DataSource dataSource) {
        return NoOpEncoder.INSTANCE;
    }
}

/*
 * Chooses an image encoder by data source. Results from the memory cache get the shared no-op
 * encoder; every other source shares one CrossFadeEncoder, built on first need with this factory's
 * quality and lossless settings.
 */
package image.encoding;

import com.bumptech.glide.load.DataSource;

import media.CrossFadeEncoder;

public final class ImageCrossFade implements EncoderFactory {
    public final int quality;
    public CrossFadeEncoder encoder;
    public final boolean lossless;

    public ImageCrossFade(int quality, boolean lossless) {
        this.quality = quality;
        this.lossless = lossless;
    }

    @Override
    public final Encoder encoderFor(DataSource dataSource) {
        Encoder result;
        // Results served from the memory cache get the no-op encoder.
        if (dataSource == DataSource.MEMORY_CACHE) {
            result = NoOpEncoder.INSTANCE;
        } else {
            // Created once and reused, and both settings it copies are final, so every non-memory
            // source gets the same configured instance.
            if (encoder == null) {
                CrossFadeEncoder crossFade = new CrossFadeEncoder();
                crossFade.quality = quality;
                crossFade.lossless = lossless;
                encoder = crossFade;
            }

            result = encoder;
        }

        return result;
    }
}

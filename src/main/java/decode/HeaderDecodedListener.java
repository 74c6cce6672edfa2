package decode;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.ImageDecoderResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

/**
 * The header step of an ImageDecoder decode at a requested size with Glide's decode options
 * (format, downsampling, hardware bitmaps, colour space), as Glide's own ImageDecoder decoders
 * set it up. The served Glide has no public class for it, so it hands on to the listener that
 * Glide's public ImageDecoderResourceDecoder builds from the same three values (that decoder
 * reads only the options before handing the listener on).
 */
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    private final ImageDecoder.OnHeaderDecodedListener glideListener;

    public HeaderDecodedListener(int width, int height, Options options) {
        ImageDecoder.OnHeaderDecodedListener listener = null;
        try {
            listener = new ImageDecoderResourceDecoder<ImageDecoder.OnHeaderDecodedListener>() {
                @Override
                protected Resource<ImageDecoder.OnHeaderDecodedListener> decode(ImageDecoder.Source source,
                        int requestedWidth, int requestedHeight, ImageDecoder.OnHeaderDecodedListener built) {
                    return new SimpleResource<>(built);
                }
            }.decode(null, width, height, options).get();
        } catch (java.io.IOException e) {
            // Nothing is read here, so nothing can fail to read.
        }
        this.glideListener = listener;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        glideListener.onHeaderDecoded(decoder, info, source);
    }
}

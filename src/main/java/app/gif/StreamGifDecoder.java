/*
 * Decodes a GIF from an InputStream by reading the whole stream into memory and passing the
 * wrapped bytes to a ByteBufferGifDecoder. handles gates this: it refuses when the
 * DISABLE_ANIMATION option is set, and otherwise accepts only streams the header parsers type as
 * GIF.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;


public final class StreamGifDecoder implements ResourceDecoder {
    public final ResourceDecoder frameDecoder;
    public final List parsers;
    public final ArrayPool byteArrayPool;

    public StreamGifDecoder(List list, ByteBufferGifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = list;
        this.frameDecoder = gifDecoder;
        this.byteArrayPool = arrayPool;
    }

    @Override // loading.ResourceDecoder
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        // Stays null if reading fails, which makes decode return null instead of decoding partial
        // data.
        byte[] bytes = null;
        InputStream inputStream = (InputStream) source;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            // Reads 16 KiB at a time until read returns -1; an empty stream yields a zero-length
            // array that is still passed on.
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    bytes = byteArrayOutputStream.toByteArray();
                    break;
                }
            }
        } catch (IOException e) {
            // Level 5 is Log.WARN; the read error is logged only when that level is enabled for
            // this tag.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        if (bytes != null) {
            return this.frameDecoder.decode(ByteBuffer.wrap(bytes), width, height, options);
        }
        return null;
    }

    @Override // loading.ResourceDecoder
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // The option defaults to false, so animation stays enabled unless a request sets it.
        if (((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue()) {
            return false;
        }
        List list = this.parsers;
        ArrayPool arrayPool = this.byteArrayPool;
        // getType reads the stream's header using the pooled byte arrays; only a GIF result makes
        // this decoder handle the source.
        return ImageHeaderParserUtils.getType(list, inputStream, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }
}

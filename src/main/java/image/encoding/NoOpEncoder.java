/*
 * Encoder that writes nothing and always reports failure; it exposes a shared instance and a
 * factory that returns that instance.
 */
package image.encoding;

import com.bumptech.glide.load.Options;

public final class NoOpEncoder implements Encoder {
   public static final NoOpEncoder INSTANCE = new NoOpEncoder();
   public static final NoOpEncoderFactory FACTORY = new NoOpEncoderFactory();

   @Override
   public final boolean encode(Object data, Options options) {
      return false;
   }
}

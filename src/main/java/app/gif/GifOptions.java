package app.gif;

import com.bumptech.glide.load.DecodeFormat;

import loading.LoadOption;

/**
 * Load options read by the GIF decoders. Unless they are set, the decode format is the default and
 * animation stays enabled.
 */
public abstract class GifOptions {
    public static final LoadOption DECODE_FORMAT = LoadOption.create(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    public static final LoadOption DISABLE_ANIMATION = LoadOption.create(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}

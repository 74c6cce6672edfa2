package transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.android.api.utils.bitmap.BitmapBlurUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * The look of a received media message's thumbnail while its file is not downloaded yet
 * (MediaMessageAdapter): the thumbnail blurred.
 */
public final class ThumbnailTransformation extends BitmapTransformation {

    private static final byte[] ID = "transformations.ThumbnailTransformation".getBytes();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapBlurUtils.boxBlurFilter(toTransform);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThumbnailTransformation;
    }

    @Override
    public int hashCode() {
        return ThumbnailTransformation.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}

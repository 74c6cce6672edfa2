package resource;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

/**
 * An animated image decoded by ImageDecoder, held as a Glide resource (kind 2,
 * BundleNotificationTextHelper.decodeAnimatedDrawable): the served Glide 4.12 has no class for it.
 * Its size counts two ARGB_8888 frames; recycling stops the animation.
 */
public final class DrawableResource implements Resource<Drawable> {
    public final AnimatedImageDrawable drawable;
    public final int kind;

    public DrawableResource(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return this.drawable;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888) * 2;
    }

    @Override
    public void recycle() {
        this.drawable.stop();
        this.drawable.clearAnimationCallbacks();
    }
}

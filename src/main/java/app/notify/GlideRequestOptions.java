/*
 * Subclasses Glide's RequestOptions so that each setter returns GlideRequestOptions and option
 * chains keep this type. All setters forward to RequestOptions and cast the result, except
 * downsample, which goes through this class's set. applyOptions is how
 * GlideRequestManager.setRequestOptions wraps options of any other class before handing them to
 * Glide. Next to GlideRequestBuilder it adds centerInside and a varargs transform, and it has no
 * load, listener or transition methods.
 */
package app.notify;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options used by the application's image requests.
 */
public final class GlideRequestOptions extends RequestOptions {

    /**
     * Applies the given options on top of these ones.
     *
     * @param other The other {@code BaseRequestOptions}.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions other) {
        // Same result as apply(other). GlideRequestManager uses this to convert foreign options.
        return (GlideRequestOptions) super.apply(other);
    }


    /**
     * The casts hold because RequestOptions returns this object, or a clone when auto-cloning is
     * on, and clone keeps the runtime class.
     */
    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy option) {
        return (GlideRequestOptions) super.diskCacheStrategy(option);
    }

    /**
     * Options set in other overwrite the matching ones here; those other leaves unset keep their
     * current values.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions other) {
        return (GlideRequestOptions) super.apply(other);
    }

    /**
     * The copy is not locked, so it can be changed even when this instance is.
     */
    @Override
    public GlideRequestOptions clone() {
        // Returns super.clone() rather than going through Object.clone.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }



    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    /**
     * Later setters on a locked instance throw; call clone to get a changeable copy.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions lock() {
        // Sets the lock flag on this instance and returns it.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    /**
     * Scales the image down to fit inside the target size and leaves images that already fit at
     * their size.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions decode(Class cl) {
        return (GlideRequestOptions) super.decode(cl);
    }

    /**
     * The key is mixed into the cache key, so changing it stops earlier cached results for the
     * same model from being reused.
     */
    @Override
    public GlideRequestOptions signature(Key strategy) {
        return (GlideRequestOptions) super.signature(strategy);
    }

    @Override
    public GlideRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }


    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public GlideRequestOptions transform(Transformation transformation) {
        // A required transformation, as GlideRequestBuilder's does.
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Several transformations are combined and applied in the order given.
     */
    @Override
    public GlideRequestOptions transform(Transformation... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions format(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    /**
     * Does not call super.downsample; set returns GlideRequestOptions, so the cast holds.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        // Stores the strategy under DownsampleStrategy.OPTION through set.
        return (GlideRequestOptions) set(DownsampleStrategy.OPTION, downsampleStrategy);
    }

    /**
     * The value is in milliseconds.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions timeout(int timeout) {
        return (GlideRequestOptions) super.timeout(timeout);
    }

    /**
     * Optional, unlike centerCrop: resource types it cannot apply to are left untransformed
     * instead of failing the load.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * override(200) requests 200 by 200 pixels, the same as override(200, 200).
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

}

/*
 * Subclasses Glide's RequestBuilder so that every chainable option and load method returns
 * GlideRequestBuilder rather than the base type, letting a caller chain calls without casting.
 * Each override forwards to RequestBuilder and casts the result, except downsample, which goes
 * through this class's own set. All option state lives in the inherited fields; this class adds
 * none of its own.
 */
package app.notify;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * The request builder used by the application's image requests.
 */
@SuppressWarnings({"unused", "deprecation", "CheckResult"})
public final class GlideRequestBuilder extends RequestBuilder {
    // Passes everything to RequestBuilder unchanged. GlideRequestManager.as creates instances with
    // the manager as requestManager.
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Each cast in this class relies on Glide returning this same builder, or a copy from clone
    // when auto-cloning is on; clone keeps the runtime class, so the cast holds.
    @Override
    public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy option) {
        return (GlideRequestBuilder) super.diskCacheStrategy(option);
    }

    // Replaces any listeners already set; addListener below keeps them and appends.
    @Override
    public GlideRequestBuilder listener(RequestListener requestListener) {
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    @Override
    public GlideRequestBuilder addListener(RequestListener requestListener) {
        return (GlideRequestBuilder) super.addListener(requestListener);
    }

    // Values set in requestOptions overwrite the matching ones here; values it leaves unset stay
    // as they were.
    @Override
    public GlideRequestBuilder apply(BaseRequestOptions requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }


    // Use a copy to change a builder that lock has frozen without touching the original.
    @Override
    public GlideRequestBuilder clone() {
        return (GlideRequestBuilder) super.clone();
    }


    @Override
    public GlideRequestBuilder transition(TransitionOptions transition) {
        return (GlideRequestBuilder) super.transition(transition);
    }


    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }


    // After locking, Glide throws on further option changes to this builder, so derive variants
    // with clone.
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder lock() {
        return (GlideRequestBuilder) super.lock();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public GlideRequestBuilder dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    public GlideRequestBuilder decode(Class cl) {
        return (GlideRequestBuilder) super.decode(cl);
    }

    @Override
    public GlideRequestBuilder signature(Key strategy) {
        return (GlideRequestBuilder) super.signature(strategy);
    }

    // downsample below stores its value through this override.
    @Override
    public GlideRequestBuilder set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder transform(Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }


    // Crops to a circle; the area outside it is transparent.
    @Override
    public GlideRequestBuilder circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    @Override
    public GlideRequestBuilder theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }


    @Override
    public GlideRequestBuilder format(DecodeFormat decodeFormat) {
        return (GlideRequestBuilder) super.format(decodeFormat);
    }

    // Unlike the other overrides it does not call super.downsample; the cast holds because set
    // returns GlideRequestBuilder.
    @Override
    public GlideRequestBuilder downsample(DownsampleStrategy downsampleStrategy) {
        // Stores the strategy under DownsampleStrategy.OPTION through set.
        return (GlideRequestBuilder) set(DownsampleStrategy.OPTION, downsampleStrategy);
    }

    // The timeout is in milliseconds.
    @Override
    public GlideRequestBuilder timeout(int timeout) {
        return (GlideRequestBuilder) super.timeout(timeout);
    }

    // Unlike centerCrop, the transformation is optional: resource types it cannot be applied to
    // load untransformed instead of failing.
    @Override
    public GlideRequestBuilder optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }


    @Override
    public GlideRequestBuilder optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }


    // Square size: override(200) asks for the same 200 by 200 pixels as override(200, 200).
    @Override
    public GlideRequestBuilder override(int size) {
        return (GlideRequestBuilder) super.override(size);
    }

    @Override
    public GlideRequestBuilder override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    // Each load overload sets the model the request will fetch; a later load call replaces the
    // model set by an earlier one.
    @Override
    public GlideRequestBuilder load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }


    @Override
    public GlideRequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }


    @Override
    public GlideRequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder load(Bitmap option) {
        return (GlideRequestBuilder) super.load(option);
    }


    @Override
    public GlideRequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    // resourceId is an Android resource id, not a file path.
    @Override
    public GlideRequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }


    @Override
    public GlideRequestBuilder load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }



}

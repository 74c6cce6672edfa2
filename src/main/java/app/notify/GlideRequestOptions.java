package app.notify;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;

import downsample.DownsampleStrategy;
import downsample.ImageTransforms;
import engine.ImageTransformType;
import load.Key;
import load.Option;
import load.Transformation;
import request.BaseRequestOptions;
import request.RequestOptions;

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
        // Same result as a(other). GlideRequestManager.x calls this to convert foreign options.
        return (GlideRequestOptions) super.a(other);
    }


    /**
     * Each override narrows the return type so chained calls keep GlideRequestOptions. A cast
     * throws ClassCastException if the superclass ever returns an instance of another class.
     */
    @Override
    public GlideRequestOptions i(ImageTransformType option) {
        return (GlideRequestOptions) super.i(option);
    }

    @Override
    public GlideRequestOptions a(BaseRequestOptions other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public GlideRequestOptions e_3() {
        return (GlideRequestOptions) super.e_3();
    }

    @Override
    public Object clone() {
        // Returns super.e_3() rather than going through Object.clone, so clone and e_3 give the
        // same result.
        return (GlideRequestOptions) super.e_3();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }



    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions p() {
        // Sets the flag on this instance and returns it. super.p() is not called.
        this.t = true;
        return this;
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions K() {
        return (GlideRequestOptions) super.K();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public GlideRequestOptions f(Class cl) {
        return (GlideRequestOptions) super.f(cl);
    }

    @Override
    public GlideRequestOptions C(Key strategy) {
        return (GlideRequestOptions) super.C(strategy);
    }

    @Override
    public GlideRequestOptions B(Option option, Object value) {
        return (GlideRequestOptions) super.B(option, value);
    }


    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public GlideRequestOptions F(Transformation transformation) {
        // Goes through G with true instead of super.F; GlideRequestBuilder.F does the same.
        return (GlideRequestOptions) G(transformation, true);
    }

    @Override
    public GlideRequestOptions J(Transformation[] transformations) {
        throw null;
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions D() {
        return (GlideRequestOptions) super.D();
    }

    @Override
    public GlideRequestOptions E(Resources.Theme theme) {
        return (GlideRequestOptions) super.E(theme);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions m(DecodeFormat decodeFormat) {
        throw null;
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions k(DownsampleStrategy downsampleStrategy) {
        // Stores the strategy under DOWNSAMPLE_OPTION through B instead of calling super.k.
        return (GlideRequestOptions) B(ImageTransforms.DOWNSAMPLE_OPTION, downsampleStrategy);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions l(int timeout) {
        return (GlideRequestOptions) super.l(timeout);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions r() {
        return (GlideRequestOptions) super.r();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions w(Priority priority) {
        return (GlideRequestOptions) super.w(priority);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions v(int size) {
        return (GlideRequestOptions) super.v(size);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestOptions u(int width, int height) {
        return (GlideRequestOptions) super.u(width, height);
    }

}

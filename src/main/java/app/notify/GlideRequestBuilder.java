package app.notify;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;

import downsample.DownsampleStrategy;
import downsample.ImageTransforms;
import engine.ImageTransformType;
import load.Key;
import load.Option;
import load.Transformation;
import request.BaseRequestOptions;
import request.RequestListener;
import transition.ImageTransitionOptions;

import java.io.File;

/**
 * The request builder used by the application's image requests.
 */
@SuppressWarnings({"unused", "deprecation", "CheckResult"})
public final class GlideRequestBuilder extends RequestBuilder {
    // Passes everything to RequestBuilder unchanged. GlideRequestManager.i creates instances with
    // the manager as requestManager.
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Each override narrows the return type so chained calls keep GlideRequestBuilder. A cast
    // throws ClassCastException if the superclass returns a different class.
    @Override
    public GlideRequestBuilder i(ImageTransformType option) {
        return (GlideRequestBuilder) super.i(option);
    }

    @Override
    public GlideRequestBuilder L(RequestListener requestListener) {
        return (GlideRequestBuilder) super.L(requestListener);
    }

    @Override
    public GlideRequestBuilder S(RequestListener requestListener) {
        return (GlideRequestBuilder) super.S(requestListener);
    }

    @Override
    public GlideRequestBuilder M_2(BaseRequestOptions requestOptions) {
        return (GlideRequestBuilder) super.M_2(requestOptions);
    }

    @Override
    public GlideRequestBuilder a(BaseRequestOptions requestOptions) {
        // Delegates to super.M_2 rather than super.a, so a and M_2 give the same result.
        return (GlideRequestBuilder) super.M_2(requestOptions);
    }


    @Override
    public GlideRequestBuilder P_2() {
        return (GlideRequestBuilder) super.P_2();
    }

    @Override
    public GlideRequestBuilder e_3() {
        // e_3, clone and P_2 all return super.P_2(). Changing one alone makes them diverge.
        return (GlideRequestBuilder) super.P_2();
    }

    @Override
    public Object clone() {
        return (GlideRequestBuilder) super.P_2();
    }


    @Override
    public GlideRequestBuilder b0(ImageTransitionOptions transition) {
        return (GlideRequestBuilder) super.b0(transition);
    }


    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder j() {
        return (GlideRequestBuilder) super.j();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder s() {
        return (GlideRequestBuilder) super.s();
    }


    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder p() {
        // Sets the flag on this instance and returns it. super.p() is not called.
        this.t = true;
        return this;
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public GlideRequestBuilder K() {
        return (GlideRequestBuilder) super.K();
    }

    @Override
    public GlideRequestBuilder f(Class cl) {
        return (GlideRequestBuilder) super.f(cl);
    }

    @Override
    public GlideRequestBuilder C(Key strategy) {
        return (GlideRequestBuilder) super.C(strategy);
    }

    @Override
    public GlideRequestBuilder B(Option option, Object value) {
        return (GlideRequestBuilder) super.B(option, value);
    }

    @Override
    public GlideRequestBuilder F(Transformation transformation) {
        // Goes through G with true instead of super.F, matching GlideRequestOptions.F.
        return (GlideRequestBuilder) G(transformation, true);
    }


    @Override
    public GlideRequestBuilder D() {
        return (GlideRequestBuilder) super.D();
    }

    @Override
    public GlideRequestBuilder E(Resources.Theme theme) {
        return (GlideRequestBuilder) super.E(theme);
    }


    @Override
    public GlideRequestBuilder m(DecodeFormat decodeFormat) {
        return (GlideRequestBuilder) super.m(decodeFormat);
    }

    @Override
    public GlideRequestBuilder k(DownsampleStrategy downsampleStrategy) {
        // Stores the strategy under DOWNSAMPLE_OPTION through B instead of calling super.k.
        return (GlideRequestBuilder) B(ImageTransforms.DOWNSAMPLE_OPTION, downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder l(int timeout) {
        return (GlideRequestBuilder) super.l(timeout);
    }

    @Override
    public GlideRequestBuilder c() {
        return (GlideRequestBuilder) super.c();
    }


    @Override
    public GlideRequestBuilder r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public GlideRequestBuilder w(Priority priority) {
        return (GlideRequestBuilder) super.w(priority);
    }


    @Override
    public GlideRequestBuilder v(int size) {
        return (GlideRequestBuilder) super.v(size);
    }

    @Override
    public GlideRequestBuilder u(int width, int height) {
        return (GlideRequestBuilder) super.u(width, height);
    }

    @Override
    public GlideRequestBuilder Y(Object model) {
        // Routes through super.a0, not super.Y. W and Z also use a0, while V, U, T and X keep
        // their own superclass overloads, so a change to a0 affects only the first three.
        return (GlideRequestBuilder) super.a0(model);
    }


    @Override
    public GlideRequestBuilder V(Uri uri) {
        return (GlideRequestBuilder) super.V(uri);
    }


    @Override
    public GlideRequestBuilder U(PictureDrawable drawable) {
        return (GlideRequestBuilder) super.U(drawable);
    }

    @Override
    public GlideRequestBuilder T(Bitmap option) {
        return (GlideRequestBuilder) super.T(option);
    }


    @Override
    public GlideRequestBuilder W(File file) {
        return (GlideRequestBuilder) a0(file);
    }

    @Override
    public GlideRequestBuilder X(Integer resourceId) {
        return (GlideRequestBuilder) super.X(resourceId);
    }


    @Override
    public GlideRequestBuilder Z(String string) {
        return (GlideRequestBuilder) a0(string);
    }



}

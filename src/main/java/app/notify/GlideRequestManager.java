package app.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import imageload.ImageModel;
import request.RequestOptions;

import java.io.File;

/**
 * The request manager used by the application's image requests.
 */
@SuppressWarnings({"unused", "deprecation"})
public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode requestManagerTreeNode,
            Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // This is where this class creates builders. The casts below hold only when the superclass
    // versions build through i; otherwise they throw ClassCastException.
    @Override
    public RequestBuilder i(Class resourceClass) {
        return new GlideRequestBuilder(a, this, resourceClass, b);
    }

    @Override
    public RequestBuilder j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public RequestBuilder k() {
        // Calls i directly rather than super.k.
        return (GlideRequestBuilder) i(Drawable.class);
    }

    @Override
    public RequestBuilder l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public RequestBuilder o(Bitmap bitmap) {
        return (GlideRequestBuilder) super.o(bitmap);
    }

    @Override
    public RequestBuilder p(PictureDrawable drawable) {
        return (GlideRequestBuilder) super.p(drawable);
    }

    @Override
    public RequestBuilder q(Uri uri) {
        return (GlideRequestBuilder) super.q(uri);
    }

    @Override
    public RequestBuilder r(File file) {
        return (GlideRequestBuilder) super.r(file);
    }

    @Override
    public RequestBuilder s(Integer resourceId) {
        return (GlideRequestBuilder) super.s(resourceId);
    }

    @Override
    public RequestBuilder t(String string) {
        return (GlideRequestBuilder) super.t(string);
    }

    @Override
    public RequestBuilder u(ImageModel model) {
        return (GlideRequestBuilder) super.u(model);
    }

    @Override
    public void x(RequestOptions options) {
        // Options of another type are copied into a new GlideRequestOptions, so super.x always
        // receives this subtype. Options already of that type pass through as they are.
        if (options instanceof GlideRequestOptions) {
            super.x(options);
        } else {
            super.x(new GlideRequestOptions().applyOptions(options));
        }
    }

    /**
     * Equivalent to {@link #t(String)}
     *
     */
    public GlideRequestBuilder fromString(String string) {
        // Same call as t(String), but typed as GlideRequestBuilder so callers need no cast.
        return (GlideRequestBuilder) super.t(string);
    }


}

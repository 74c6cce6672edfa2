/*
 * Glide request listener that logs the outcome of each avatar load under the
 * ProfileAvatarAdapter.kt tag.
 */
package com.galsavik.jiogamessdk;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galsavik.jiogamessdk.utils.Utils;

public final class AvatarLoadListener implements RequestListener {
    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        Utils.Companion companion = Utils.Companion;
        StringBuilder sb = new StringBuilder("ImageLoading Glide Error : ");
        sb.append(glideException);
        companion.log(0, "ProfileAvatarAdapter.kt", sb.toString());
        // Returning false lets Glide carry on with its normal failure handling, so the request's
        // error drawable is still shown.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        Utils.Companion.log(1, "ProfileAvatarAdapter.kt", "ImageLoading successfully.");
        // Returning false lets Glide put the loaded drawable into the target itself.
        return false;
    }
}

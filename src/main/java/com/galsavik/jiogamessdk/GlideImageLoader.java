package com.galsavik.jiogamessdk;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

/**
 * Helper that builds an image request for a home item.
 */
public final class GlideImageLoader {
    public static RequestBuilder<Drawable> loadItemImage(MainResponseItem itemModel, RequestManager glideRequests) {
        // Loads the URL or path from getImage(); centerCrop() is applied to the request before it is
        // returned.
        return glideRequests.load(itemModel.getImage()).centerCrop();
    }
}

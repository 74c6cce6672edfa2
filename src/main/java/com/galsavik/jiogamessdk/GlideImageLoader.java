package com.galsavik.jiogamessdk;

import com.bumptech.glide.m_2;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

import imageload.ImageRequest;

/**
 * Helper that builds an image request for a home item.
 */
public final class GlideImageLoader {
    public static ImageRequest loadItemImage(MainResponseItem itemModel, m_2 glideRequests) {
        // Loads the URL or path from getImage(); c() is applied to the request before it is
        // returned.
        return glideRequests.t(itemModel.getImage()).c();
    }
}

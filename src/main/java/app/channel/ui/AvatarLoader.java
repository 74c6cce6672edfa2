/*
 * Fills one channel row's avatar. With a non-empty URL it asks the app-wide avatar cache to load
 * that URL into the ImageView, keyed by the profile's channel id and flagged state. Otherwise it
 * clears the image.
 */
package app.channel.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.normevex.jiochatapp.cache.image.AvatarImageCache;

import app.core.RcsAppContext;

public final class AvatarLoader implements Runnable {

    public final ChannelAdapter adapter;
    public final String url;

    public final ChannelProfileInfo profile;
    public final ImageView imageView;
    public final int red;
    public final int green;
    public final int blue;

    public AvatarLoader(ChannelAdapter adapter, String url, ChannelProfileInfo profile, ImageView imageView, int r, int g, int b) {
        this.adapter = adapter;
        this.url = url;
        this.profile = profile;
        this.imageView = imageView;
        this.red = r;
        this.green = g;
        this.blue = b;
    }

    @Override
    public final void run() {
        String currentUrl = this.url;
        if (currentUrl != null && currentUrl.length() > 0) {
            RcsAppContext ctx = RcsAppContext.instance;
            // If the app context or its avatar cache is not set yet, nothing happens and the view
            // keeps whatever it already showed.
            if (ctx != null) {
                AvatarImageCache avatarCache = ctx.imageCacheConfig;
                if (avatarCache != null) {
                    Context context = adapter.context;
                    ChannelProfileInfo profile = this.profile;
                    long id = profile.getChannelId();
                    Color.rgb(red, green, blue);
                    boolean isFlagged = profile.isFlagged();
                    ImageView imgView = imageView;

                    avatarCache.loadAvatar(context, id, this.url, imgView, isFlagged);
                }
            }
        } else {
            // An empty or null URL clears the drawable, so the row shows no image instead of the
            // view's previous contents.
            ImageView imageView = this.imageView;
            imageView.setImageDrawable(null);
        }
    }
}

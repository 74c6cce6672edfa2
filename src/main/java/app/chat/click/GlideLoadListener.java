/*
 * Glide request listener that hides a GIF cell's progress bar when its load ends, whether it
 * failed or succeeded.
 */
package app.chat.click;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GlideLoadListener implements RequestListener {
    public final GifViewHolder holder;

    public GlideLoadListener(GifViewHolder gifViewHolder) {
        this.holder = gifViewHolder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false leaves the request unhandled here, so Glide still applies its own result
        // to the target: the error placeholder on failure or the image on success.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}

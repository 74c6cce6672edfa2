/*
 * Glide model loader for content Uris whose behaviour depends on kind. buildLoadData and canHandle
 * cast the model to Uri and forward it to createLoadData and isUriHandled, and both of those
 * switch on the same kind. A null LoadResult means the loader declines the request, either because
 * the size is too large or because the required option is missing.
 */
package app.imageload;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.signature.ObjectKey;
import app.imaging.ImageUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public final class UriModelLoader implements ModelLoader {
    // 0: media store file, 1: image thumbnail, other: video thumbnail
    public final int kind;
    public final Context context;

    /**
     * Kinds 1 and 2 keep the application context; any other kind, including 0, keeps the context
     * exactly as it was passed in.
     */
    public UriModelLoader(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.context = context.getApplicationContext();
                break;
            case 2:
                this.context = context.getApplicationContext();
                break;
            default:
                this.context = context;
        }

    }

    @Override
    public LoadResult buildLoadData(Object model, int width, int height, Options options) {
        LoadResult result = null;
        switch (this.kind) {
            case 0:
                result = createLoadData((Uri) model, width, height, options);
                break;
            case 1:
                result = createLoadData((Uri) model, width, height, options);
                break;
            default:
                result = createLoadData((Uri) model, width, height, options);
        }
        return result;
    }

    public LoadResult createLoadData(Uri uri, int width, int height, Options options) {
        LoadResult result = null;

        switch (kind) {
            case 0:
                result = new LoadResult(new ObjectKey(uri), new MediaStoreFileFetcher(this.context, uri));
                break;
            case 1:
                // Thumbnails are offered only for explicit sizes up to 512x384. A request of
                // 256x256 qualifies, while 600x300, or either side at Integer.MIN_VALUE (Glide's
                // original-size marker), leaves the result null.
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    result = new LoadResult(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.context, uri));
                }
                break;
            default:
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    // The video fetcher is used only when VideoDecoder.TARGET_FRAME is set to
                    // exactly -1; if the option is missing or holds any other frame, the result
                    // stays null.
                    final Long frame = (Long) options.get(VideoDecoder.TARGET_FRAME);
                    if (frame != null && frame == -1L) {
                        result = new LoadResult(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.context, uri));
                    }
                }
        }

        return result;
    }

    @Override
    public boolean canHandle(Object model) {
        boolean result = false;
        switch (this.kind) {
            case 0:
                result = isUriHandled((Uri) model);
                break;
            case 1:
                result = isUriHandled((Uri) model);
                break;
            default:
                result = isUriHandled((Uri) model);
        }
        return result;
    }

    public boolean isUriHandled(Uri uri) {
        boolean result = false;
        switch (kind) {
            case 0:
                result = ImageUtils.isMediaUri(uri);
                break;
            case 1:
                // Media Uris, as judged by ImageUtils.isMediaUri, are split on whether any path
                // segment is exactly "video". For example, .../external/video/media/5 goes to the
                // video kind and .../external/images/media/5 to the image kind.
                result = ImageUtils.isMediaUri(uri) && !uri.getPathSegments().contains("video");
                break;
            default:
                result = ImageUtils.isMediaUri(uri) && uri.getPathSegments().contains("video");
                break;
        }
        return result;
    }
}

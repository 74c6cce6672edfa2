/*
 * Holds the URIs to load along with the thumbnail query, array pool and content resolver meant for
 * them. The constructor only stores these, and nothing here reads them.
 */
package media.thumbnail;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.List;

public final class ThumbnailLoader
{
    public final ThumbnailQuery query;
    public final ArrayPool decoder;
    public final ContentResolver resolver;
    public final List uris;

    public ThumbnailLoader(final List uris, final ThumbnailQuery query, final ArrayPool decoder, final ContentResolver resolver)
    {
        this.query = query;
        this.decoder = decoder;
        this.resolver = resolver;
        this.uris = uris;
    }
}

/*
 * Looks up a thumbnail cursor for a media URI; image and video versions implement it.
 */
package media.thumbnail;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailQuery
{
    Cursor queryThumbnail(final Uri source);
}

/*
 * Works like the image lookup but reads MediaStore's video thumbnail table. It matches the video
 * ID to the URI's last path segment and returns a cursor over the file path column.
 */
package media.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailQuery implements ThumbnailQuery
{
    public final ContentResolver resolver;

    public final static String[] projection = { MediaStore.Video.Thumbnails.DATA };

    public VideoThumbnailQuery(final ContentResolver resolver)
    {
        this.resolver = resolver;
    }

    @Override
    public Cursor queryThumbnail(final Uri source)
    {
        // The ID goes in as a selection argument, and the caller owns the returned cursor and must
        // close it.
        return resolver.query(
            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
            projection,
            "kind = " + MediaStore.Video.Thumbnails.MINI_KIND + " AND " + MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
            new String[] { source.getLastPathSegment() },
            null);
    }
}

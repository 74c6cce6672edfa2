/*
 * Finds the mini thumbnail MediaStore keeps for an image by matching the image ID to the last path
 * segment of the source URI. It returns a cursor over the thumbnail's file path column.
 */
package media.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ImageThumbnailQuery implements ThumbnailQuery
{
    public final ContentResolver resolver;

    public final static String[] projection = { MediaStore.Images.Thumbnails.DATA };

    public ImageThumbnailQuery(final ContentResolver resolver)
    {
        this.resolver = resolver;
    }

    @Override
    public Cursor queryThumbnail(final Uri source)
    {
        // The ID is passed as a selection argument, not joined into the SQL text, and the caller
        // owns the returned cursor and must close it.
        return resolver.query(
            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
            projection,
            "kind = " + MediaStore.Images.Thumbnails.MINI_KIND + " AND " + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
            new String[] { source.getLastPathSegment() },
            null);
    }
}

/*
 * Reads still frames and the duration from videos with MediaMetadataRetriever, and releases the
 * retriever on every path. Both frame methods try the frame closest to 11 microseconds first.
 * Failing that, they try the next sync frame from 2000 microseconds. getVideoFrame returns a
 * 144x144 centre-cropped thumbnail, and getVideoFirstFrame returns one at half the frame's size.
 * Both fall back to the caller's default bitmap.
 */
package org.welnorel.android;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.android.api.utils.FinLog;

import java.io.IOException;

public class MediaUtils
{

    /**
     * Get a square thumbnail of a video
     * 
     * @param videoPath
     *            full path to the video on disk
     * @param defaultBitmap
     *            the default (placeholder) bitmap
     * @return The video's thumbnail
     */
    public static Bitmap getVideoFrame(String videoPath, Bitmap defaultBitmap)
    {
        // Time in microseconds passed to getFrameAtTime.
        int microSecond = 11;
        Bitmap originalBitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            if (videoPath.startsWith("file://"))
            {
                videoPath = videoPath.replace("file://", "");
            }
            retriever.setDataSource(videoPath);
            originalBitmap = retriever.getFrameAtTime(microSecond, MediaMetadataRetriever.OPTION_CLOSEST);
            if (null == originalBitmap)
            {
                originalBitmap = retriever.getFrameAtTime(2000, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            }
            // When no frame was read, defaultBitmap itself goes through extractMiniThumb, which
            // recycles its input when it returns a new bitmap.
            if (null == originalBitmap)
            {
                originalBitmap = defaultBitmap;
            }
            // A null input here makes the result null.
            return BitmapUtils.extractMiniThumb(originalBitmap, 144, 144);
        }
        catch (IllegalArgumentException ex)
        {
            // An invalid path and a retriever failure both log and return defaultBitmap untouched.
            FinLog.e("MediaUtils", "error getting video frame", ex);
            return defaultBitmap;
        }
        catch (RuntimeException ex)
        {
            FinLog.e("MediaUtils", "error getting video frame", ex);
            return defaultBitmap;
        }
        finally
        {
            try
            {
                // The retriever is released on every path, and exceptions from release are
                // swallowed so they cannot replace the result.
                retriever.release();
            }
            catch (RuntimeException | java.io.IOException ex)
            {
            }
        }
    }

    public static Bitmap getVideoFirstFrame(String videoPath, Bitmap defaultBitmap) throws IOException
    {
        // Divisor for the thumbnail size; for example, a 1280x720 frame is scaled by 0.5 and gives
        // a 640x360 thumbnail.
        final int videoFrameScaleWidth = 2;
        int microSecond = 11;
        Bitmap originalBitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            if (videoPath.startsWith("file://"))
            {
                videoPath = videoPath.replace("file://", "");
            }
            retriever.setDataSource(videoPath);
            originalBitmap = retriever.getFrameAtTime(microSecond, MediaMetadataRetriever.OPTION_CLOSEST);
            if (null == originalBitmap)
            {
                originalBitmap = retriever.getFrameAtTime(2000, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            }
            // defaultBitmap is overwritten with the thumbnail, so the final return yields either
            // the thumbnail or the untouched default.
            if (originalBitmap != null)
            {
                defaultBitmap = BitmapUtils.extractMiniThumb(originalBitmap, originalBitmap.getWidth() / videoFrameScaleWidth,
                        originalBitmap.getHeight() / videoFrameScaleWidth);
            }
        }
        catch (IllegalArgumentException ex)
        {
            FinLog.e("MediaUtils", "error getting video frame", ex);
            return defaultBitmap;
        }
        catch (RuntimeException ex)
        {
            FinLog.e("MediaUtils", "error getting video frame", ex);
            return defaultBitmap;
        }
        finally
        {
            try
            {
                retriever.release();
            }
            catch (RuntimeException | java.io.IOException ex)
            {
            }
        }
        return defaultBitmap;
    }

    /**
     * Returns the duration metadata string, which the platform gives in milliseconds. Returns an
     * empty string if reading fails. extractMetadata itself returns null when the key is absent.
     */
    public static String getVideoDuration(String osFileUri)
    {
        String duration = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(osFileUri);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        }
        catch (IllegalArgumentException ex)
        {
            FinLog.e("MediaUtils", "error getting video frame", ex);
        }
        catch (RuntimeException ex)
        {
            FinLog.e("MediaUtils", "error getting video frame", ex);
        }
        finally
        {
            try
            {
                retriever.release();
            }
            catch (RuntimeException | java.io.IOException ex)
            {
            }
        }
        return duration;
    }
}

/*
 * Decodes an image URI into a bitmap on a background thread, then wires it into
 * ImageProcessorActivity on the main thread. The bitmap is shared through activity.bitmap. If it
 * is still null afterwards, the activity is closed. Otherwise the bitmap is rotated or shown, and
 * a zoom listener sized to it is attached.
 */
package app.image.zoom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import app.imaging.ImageUtils;

import com.normevex.jiochatapp.ui.activitys.image.ImageProcessorActivity;

/**
 * Background task that decodes a bitmap from a URI off the main thread.
 * Results are delivered to {@link ImageProcessorActivity}.
 */
public final class ImageLoadTask extends AsyncTask<Void, Void, Void> {

    public final ImageProcessorActivity activity;
    public final Context context;
    public final Uri uri;

    public ImageLoadTask(ImageProcessorActivity activity, Context context, Uri uri) {
        this.activity = activity;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Void doInBackground(Void... params) {
        try {
            // 921600 is passed to loadBytes unchanged; a null result leaves the bitmap unset.
            byte[] data = ImageUtils.loadBytes(context, uri, 921600);
            if (data != null) {
                activity.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (OutOfMemoryError e) {
            int debug = ImageProcessorActivity.initialFlag;
            e.getMessage();
        } catch (Throwable e) {
            throw e;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        // A null bitmap covers both a failed read and a failed decode; both end the activity.
        if (activity.bitmap == null) {
            activity.finish();
            return;
        }

        if (activity.orientation != 0) {
            activity.rotateBitmap(activity.orientation);
        } else {
            activity.imageView.setImageBitmap(activity.bitmap);
        }

        View imageView = activity.imageView;
        // The listener takes the dimensions of the bitmap as loaded, before any rotation.
        imageView.setOnTouchListener(new ImageTouchListener(
                activity.bitmap.getWidth(), activity.bitmap.getHeight()));
    }
}

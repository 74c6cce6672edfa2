/*
 * Fetches image bytes for a set of native ad image requests on a background thread, then on the UI
 * thread shows each one: GIFs in a new animated view placed in their container, still images as a
 * sized bitmap in their ImageView. Bytes already stored on a request are reused, file URLs are
 * read directly, and the rest are fetched with HTTP GET. The Boolean that doInBackground returns
 * to onPostExecute decides whether the listener hears onTaskDone or onTaskError. The listener must
 * be set before the task finishes to be told.
 */
package com.dorvero.android.ads.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.dorvero.android.ads.util.AdUtils;
import com.dorvero.android.ads.util.gifsupport.VmaxGifImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;

public class ImageLoader extends AsyncTask {

    /**
     * Shared with the caller: downloaded bytes are written back into these request objects, so a
     * later run finds them and skips the network.
     */
    private HashSet<NativeImageDownload> downloads;
    private NativeImageDownloadListener listener;
    /**
     * Set by a response other than 200, so downloadImages reports failure even though the loop
     * ends by break rather than by exception.
     */
    boolean hasError;
    private Context context;

    public ImageLoader(HashSet<NativeImageDownload> downloads,Context context) {
        this.downloads = downloads;
        this.context = context;
    }

    /** For still images only: a GIF download needs the context. */
    public ImageLoader(HashSet<NativeImageDownload> downloads) {
        this(downloads, null);
    }

    /** The listener's success and failure under the names the in-feed helper uses. */
    public abstract static class OnNativeImageDownloadListener implements NativeImageDownloadListener {
        public abstract void onSuccess();

        public abstract void onFailure(Exception e);

        @Override
        public void onTaskDone() {
            onSuccess();
        }

        @Override
        public void onTaskError() {
            onFailure(new Exception("Error in downloading native image"));
        }
    }

    protected Boolean downloadImages(Void... arg0) {
        try {
            // Iteration stops at the first non-200 response (break) or the first exception (return
            // false). HashSet order is unspecified, so which requests already hold bytes at that
            // point is not fixed.
            for (NativeImageDownload download : downloads) {
                try {
                    byte[] result = null;
                    if(download.getImageByteArray() != null) {
                        AdUtils.log("vmax", "Image already fetched during cache");
                        result =  download.getImageByteArray();
                    }else {
                        AdUtils.log("vmax", "Fetching Image asset from server");
                        URL url = new URL(download.imageUrl);
                        if (download.imageUrl.toLowerCase().contains("file:///")) {
                            InputStream inputStream = url.openConnection().getInputStream();
                            result = ImageDecoder.toByteArray(inputStream);
                        } else {
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                            conn.setRequestMethod("GET");
                            conn.setInstanceFollowRedirects(true);
                            conn.connect();

                            try {
                                // Only exactly 200 counts as success; for example a 204 or 304
                                // ends the loop with hasError set.
                                if (conn.getResponseCode() == 200) {
                                    InputStream inputStream = conn.getInputStream();
                                    result = ImageDecoder.toByteArray(inputStream);
                                } else {
                                    AdUtils.log("vmax", "Error downloading URL: " + download.imageUrl);
                                    hasError = true;
                                    break;
                                }
                            } finally {
                                // Runs on both the 200 path and the non-200 path, including after
                                // the break.
                                conn.disconnect();
                            }
                        }
                    }
                        // A null result leaves any bytes already on the request untouched.
                        if (result != null) {
                            download.setImageByteArray(result);
                        }

                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            }
        }catch (Exception e){
            AdUtils.log("vmax", "Error in downloading native image");
            return false;
        }
        if (hasError) return false;
        return true;
    }
    protected void handleResult(Boolean result)
    {
        super.onPostExecute(result);

        try{
            // Nothing is displayed unless every download succeeded; a single failure skips the
            // whole display loop.
            if (result) {
                for (NativeImageDownload download : downloads) {
                    byte[] data = download.getImageByteArray();
                    // Building the GIF view needs the context from the two-argument constructor.
                    if(download.isGif){
                        ViewGroup vgroup = download.gifContainer;
                        VmaxGifImageView gifView = new VmaxGifImageView(context);
                        gifView.setAdjustViewBounds(true);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Clearing the container first means a rerun replaces the earlier GIF view
                        // instead of adding a second one.
                        vgroup.removeAllViews();
                        vgroup.addView(gifView, params);
                        vgroup.setVisibility(View.VISIBLE);
                        gifView.setGifData(data);
                        gifView.play();

                    }else{
                        // A request with no bytes makes data null, so data.length throws and the
                        // catch below reports onTaskError.
                        Bitmap bitmap = ImageDecoder.decodeSampledBitmap(data, 0, data.length,download.reqWidth,download.reqHeight);
                        download.imageView.setImageBitmap(bitmap);
                    }
                }

                if (listener != null) listener.onTaskDone();
            }
            else {
                if (listener != null) listener.onTaskError();
            }
        }catch (Exception e)
        {
            // Any exception while displaying reports an error, even if some images were already
            // shown.
            if (listener != null) listener.onTaskError();}
    }

    /**
     * AsyncTask is used untyped, so these overrides hand on to the typed downloadImages and
     * handleResult (execute() passes an Object[], which downloadImages does not read).
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return downloadImages();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean) result);
    }

    public void setNativeImageDownloadListener(NativeImageDownloadListener listener) {
        this.listener = listener;
    }
}

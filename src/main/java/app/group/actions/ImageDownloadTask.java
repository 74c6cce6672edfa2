/*
 * Downloads a chosen search image into a file cache and opens the crop screen on it. onPreExecute
 * shows a blocking dialog, doInBackground finds or downloads the file and keeps its path in
 * imagePath, and onPostExecute dismisses the dialog, then either shows a failure toast or points
 * activity.imageUri at a new time-stamped file in the image directory and launches
 * CropImageActivity with the cached file as source.
 */
package app.group.actions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import androidx.core.content.FileProvider;

import app.imaging.ImageUtils;
import app.io.FileUtils;
import com.normevex.jiochatapp.cache.image.ImageCache;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.group.BingImageSearchActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class ImageDownloadTask extends AsyncTask<Void, Void, Boolean>
{
    public final BingImageSearchActivity activity;

    public String imagePath;

    public ProgressDialog progressDialog;

    /**
     * Holds the image URL that doInBackground downloads.
     */
    public final String query;

    public ImageDownloadTask(BingImageSearchActivity activity, String query)
    {
        super();

        this.activity = activity;

        this.query = query;
    }

    @Override
    public final Boolean doInBackground(Void[] params)
    {
         String  url = query;

         try
         {
             // The file name is the disk-cache hash of the URL plus .jpg, so the same URL always
             // maps to the same file and picking it again reuses it without downloading.
             File file = new File(PathUtils.getDirectoryPath(activity.getBaseContext(), Directory.DIR_BING) + ImageCache.hashKeyForDisk(url) + ".jpg");

             if(file.exists() == false)
             {
                 imagePath = file.getPath();

                 // Downloads the bitmap and saves it to that file; any exception makes the result
                 // FALSE.
                 ImageUtils.saveBitmap(file, FileUtils.downloadBitmap(file, url, null));
             }
             else
             {
                 imagePath = file.getPath();
             }
         }
         catch (Exception e)
         {
            return Boolean.FALSE;
         }

       return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);

        // The dialog from onPreExecute is dismissed before either outcome.
        progressDialog.dismiss();

        if(result.booleanValue() == false)
        {
            ToastUtils.showToast(R.string.scan_loadfail, activity);
        }
        else
        {
            // Both files go through the app's FileProvider authority, so they are passed as
            // content URIs.
            Uri bingResultUri = FileProvider.getUriForFile(activity, "com.normevex.jiochatapp.files", new File(imagePath));

            activity.imageUri = FileProvider.getUriForFile(activity, "com.normevex.jiochatapp.files", new File(PathUtils.getDirectoryPath(activity.getBaseContext(), Directory.DIR_IMAGE) + String.valueOf(System.currentTimeMillis()) + ".jpg"));

            CropImageOptions options = new CropImageOptions();
            options.m = 1;
            options.n = 1;
            options.l = true;
            options.P = false;
            options.U = activity.getString(R.string.general_create);
            options.a();

            // The source URI and options travel in one bundle under the crop library's extra keys.
            Intent intent = new Intent();
            intent.setClass(activity, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", bingResultUri);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

            // Started for result with request code 203.
            activity.launchActivityForResult(intent, 203);
        }
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();

        // The window feature is requested before show, and setContentView after show replaces the
        // default progress layout; the dialog cannot be cancelled by the user.
        progressDialog = new ProgressDialog(activity);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(2131558970);
    }

}

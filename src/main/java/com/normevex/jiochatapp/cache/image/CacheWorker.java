package com.normevex.jiochatapp.cache.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one image request's bitmap (from disk, the core or the web) on an ImageHandlerThread.
 */
public abstract class CacheWorker
{
    protected ImageData imageData;

    public void setImageData(ImageData imageData)
    {
        this.imageData = imageData;
    }

    public abstract Bitmap doWork();

    public Bitmap doWorkForCoverImage()
    {
        return doWork();
    }

    /** Fetches the address into the file; false when it could not be had. */
    public static boolean download(String url, File to)
    {
        if (url == null || to == null)
        {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists())
        {
            parent.mkdirs();
        }
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(to);
            try
            {
                byte[] buffer = new byte[ImageFetcher.IO_BUFFER_SIZE_BYTES];
                int n;
                while ((n = in.read(buffer)) > 0)
                {
                    out.write(buffer, 0, n);
                }
            }
            finally
            {
                out.close();
                in.close();
            }
            return true;
        }
        catch (Exception e)
        {
            to.delete();
            return false;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }
}

/*
 * Loads bitmaps into views through the ImageWorker pipeline and offers static helpers that decode
 * image files at reduced size. Each load method wraps its arguments in an ImageData subclass and
 * hands it to loadImage or loadHDImage. Sizing lives in one static AbsImageParamsConfig shared by
 * every instance, which the constructor or setParams sets and setImageSize changes. Both decode
 * helpers lock on the class, so only one of them decodes at a time across threads.
 */
package com.normevex.jiochatapp.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.android.api.utils.FinLog;

import java.io.File;
import com.normevex.jiochatapp.R;

public class ImageFetcher extends ImageWorker
{
    public static final int IO_BUFFER_SIZE_BYTES = 1024;
    /**
     * Because this field is static, the last constructor or setParams call decides the config that
     * every instance uses. It stays null until one of them runs.
     */
    static AbsImageParamsConfig paramsConfig;
    private static final String logTag = "ImageFetcher";

    public ImageFetcher(Context context, ImageCacheFactory imageCacheFactory, AbsImageParamsConfig absImageParamsConfig)
    {
        super(context, imageCacheFactory, absImageParamsConfig);
        paramsConfig = absImageParamsConfig;
        if (absImageParamsConfig == null)
            throw new NullPointerException("Need init mFetcherParams");
        setParams(paramsConfig);
        // Construction fails with NullPointerException unless the config names a cache root path.
        if (paramsConfig.getCacheRootPath() == null)
            throw new NullPointerException("cacheRootPath is null");
        else
            return;
    }

    /**
     * Starts from the rounded ratio of the shorter side to its requested size, then adds one until
     * the sampled pixel count is at most twice the requested area. For example, 2000x1000 with
     * 200x200 requested gives round(1000/200)=5, and 2,000,000/25=80,000 meets the cap of 80,000,
     * so the result is 5. An image within the requested size on both sides keeps 1.
     */
    public static int calculateInSampleSize(android.graphics.BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth)
        {
            if (width > height)
                inSampleSize = Math.round((float) height / reqHeight);
            else
                inSampleSize = Math.round((float) width / reqWidth);
            float totalPixels = width * height;
            float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // grow the sample size until the decoded pixel count fits twice the requested area
            do
            {
                if (totalPixels / (float)(inSampleSize * inSampleSize) <= totalReqPixelsCap)
                    break;
                inSampleSize++;
            } while (true);
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight)
    {
        // This shares the class lock with decodeThumbBitmap, so concurrent callers decode one file
        // at a time.
        synchronized (ImageFetcher.class)
        {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            // The first pass only reads the dimensions into options, so the sample size is chosen
            // before the second decode allocates any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            return bitmap;
        }
    }

    /**
     * Uses a sample factor of the longer side divided by 500, truncated and at least 1. A
     * 1800x1200 image gets 3, and a 400-pixel one gets 1. If decoding runs out of memory, it logs
     * and returns null.
     */
    public static Bitmap decodeThumbBitmap(File file)
    {
        synchronized (ImageFetcher.class)
        {
            android.graphics.BitmapFactory.Options options1 = new android.graphics.BitmapFactory.Options();
            options1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.toString(), options1);
            int originalWidth = options1.outWidth;
            int originalHeight = options1.outHeight;
            int be = 1;
            be = (int)((float)(be = originalHeight <= originalWidth ? originalWidth : originalHeight) / 500.0F);
            if (be <= 0)
                be = 1;
            android.graphics.BitmapFactory.Options options2 = new android.graphics.BitmapFactory.Options();
            options2.inSampleSize = be;
            options2.inJustDecodeBounds = false;
            Bitmap bm = null;
            try
            {
                bm = BitmapFactory.decodeFile(file.toString(), options2);
            }
            catch (OutOfMemoryError outofmemoryerror)
            {
                FinLog.e(logTag, "decodeThumbBitmap OutOfMemoryError");
            }
            return bm;
        }
    }

    public Bitmap getBitmapDataForChannelForwardCard(String imageName)
    {
        return returnChannelForwardCardBitmap(imageName);
    }

    @Override
    public ImageCache getImageCache()
    {
        return mImageCache;
    }

    public void getImageByCacheKey(String cacheKey, ImageFetcher.OnImageFetchedListener callback)
    {
    }

    public Bitmap getPortraitImageByUserId(long userId)
    {
        return BitmapFactory.decodeResource(mContext.getResources(), 0x7f0801d9);
    }

    /**
     * Wraps the arguments in ImageDataRCS and always sends them down the HD loading path.
     */
    public void loadHDRCSImage(long dataId, String dns[], String previewUrl, View view, int defaultDrawableId, 
            boolean isMessageImage, boolean isround, boolean isthumb)
    {
        loadHDImage(new ImageDataRCS(dataId, dns, previewUrl, view, defaultDrawableId, isMessageImage, isround));
    }

    public void loadHttpRequest(String url, ImageView imageView, int defaultResId)
    {
        ImageData imageData = new ImageDataHttpRequest(0L, url, imageView, defaultResId, false);
        // Cache type 12 sets these requests apart from the app-center variant, which uses 11.
        imageData.cacheType = 12;
        imageData.isround = false;
        imageData.defaultResId = defaultResId;
        // Shows the default drawable in the view before the request is handed to loadImage.
        imageView.setImageResource(defaultResId);
        loadImage(imageData);
    }

    public void loadRCSImage(long dataId, String dns[], String previewUrl, View view, int defaultDrawableId, 
            boolean isMessageImage)
    {
        // This overload defaults to a round image and action type 0, which goes to loadImage.
        loadRCSImage(dataId, dns, previewUrl, view, defaultDrawableId, isMessageImage, true, 0);
    }

    public void loadRCSImage(long dataId, String dns[], String previewUrl, View view, int defaultDrawableId, 
            boolean isMessageImage, boolean isround, int actiontype)
    {
        ImageDataRCS imagedatarcs = new ImageDataRCS(dataId, dns, previewUrl, view, defaultDrawableId, isMessageImage, isround);
        // Only action type 1 selects the HD path; every other value uses loadImage.
        if (actiontype == 1)
            loadHDImage(imagedatarcs);
        else
            loadImage(imagedatarcs);
    }

    public void loadRCSImageForCall(long dataId, String dns[], String previewUrl, View view, int defaultDrawableId, 
            boolean isMessageImage, boolean isround)
    {
        loadImage(new ImageDataRCS(dataId, dns, previewUrl, view, defaultDrawableId, isMessageImage, isround));
    }

    public void resetImageViewTag(ImageView imageView)
    {
        // This clears the same tag key that ImageDataAppCenterHttpRequest sets to its cache key.
        imageView.setTag(R.id.image_view2, null);
    }

    public void setImageSize(int width)
    {
        // Passes one value for both sides, so the configured size is square.
        setImageSize(width, width);
    }

    /**
     * Writes to the shared static config, so the new size applies to all fetchers. It throws
     * NullPointerException if no config has been set yet.
     */
    public static void setImageSize(int width, int height)
    {
        paramsConfig.setImageWidth(width);
        paramsConfig.setImageHeight(height);
    }

    public static void setParams(AbsImageParamsConfig params)
    {
        paramsConfig = params;
    }

    public interface OnImageFetchedListener
    {
        public abstract void onImageFetched(boolean flag, Bitmap value);
    }
}

package com.normevex.jiochatapp.cache.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.larvalabs.svgandroid.SVG;

/**
 * Delivers the ImageHandlerThreads' results to the views on the main thread.
 */
public class ImageHandler extends Handler
{
    private final ImageWorker worker;

    public ImageHandler(ImageWorker worker, Looper looper)
    {
        super(looper);
        this.worker = worker;
    }

    @Override
    public void handleMessage(Message msg)
    {
        ImageData imageData = (ImageData) msg.getData().getSerializable("image_data");
        if (msg.what == ImageWorker.ACTION_SET_IMAGE)
        {
            ImageWorker.showBitmap(worker, imageData, (Bitmap) msg.obj);
        }
        else if (msg.what == ImageWorker.ACTION_SET_SVG)
        {
            ImageWorker.showSvg(imageData, (SVG) msg.obj);
        }
    }
}

package com.normevex.jiochatapp.cache.image;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Takes the worker's misses off the calling (main) thread and hands them to the shared queue the
 * ImageHandlerThreads drain.
 */
public class ImageQueueThread extends Thread
{
    private final ImageWorker worker;

    private final LinkedBlockingQueue<ImageData> pending = new LinkedBlockingQueue<ImageData>();

    public ImageQueueThread(ImageWorker worker)
    {
        super("ImageQueueThread");
        this.worker = worker;
        setDaemon(true);
    }

    public void put(ImageData imageData)
    {
        pending.offer(imageData);
    }

    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                ImageWorker.addToQueue(worker, pending.take());
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}

/*
 * A worker thread whose run depends on the mode its constructor sets. Mode 0 takes queued
 * PendingMessages and gives each response to its transaction, mode 1 runs a given Runnable at
 * lower priority, and mode 2 dispatches items from a shared ListCache. The queue field holds a
 * different type in each mode and is cast wherever it is used.
 */
package app.socket;

import app.executor.TaskHolder;
import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cintransaction.CinTransaction;
import util.StringUtils;

import com.normevex.jiochatapp.utils.ListCache;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class DispatchThread extends Thread
{
    public int mode;
    public final Object queue;

    public DispatchThread()
    {
        super("CinSocketHandlerThread");
        mode = 0;
        queue = new LinkedBlockingQueue();
    }

    public DispatchThread(ListCache listcache)
    {
        super();
        mode = 2;
        queue = listcache;
    }

    public DispatchThread(ListCache listcache, int i)
    {
        this(listcache);
        mode = 2;
    }

    public DispatchThread(TaskHolder taskholder, Runnable runnable)
    {
        super(runnable);
        mode = 1;
        queue = taskholder;
    }

    /**
     * Works in mode 0, where queue is a LinkedBlockingQueue; that queue is unbounded, so put does
     * not wait for space.
     */
    public final void enqueue(PendingMessage pendingmessage)
    {
        try
        {
            ((BlockingQueue)queue).put(pendingmessage);
        }
        catch (InterruptedException interruptedexception) { }
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
        case 0:
            // Runs until CinClient reports that the main process has stopped; because take blocks,
            // the check happens only after each message.
            while (CinClient.isMainProcessRunning())
            {
                try
                {
                    PendingMessage pendingmessage = (PendingMessage)((BlockingQueue)queue).take();
                    if (pendingmessage != null)
                    {
                        CinTransaction incomingpacket = pendingmessage.transaction;
                        if (incomingpacket != null)
                        {
                            incomingpacket.receiveResponse(pendingmessage.response);
                        }
                    }
                }
                catch (Exception exception) { }
            }
            return;

        case 1:
            // Nice value 9 runs the Runnable below default priority.
            android.os.Process.setThreadPriority(9);
            super.run();
            return;

        default:
            // This loop never ends and never waits: each pass locks the list and dispatches at
            // most its head item.
            while (true)
            {
                LinkedList items = ((ListCache)queue).items;
                synchronized (items)
                {
                    if (!((ListCache)queue).items.isEmpty())
                    {
                        StringUtils.dispatch(((ListCache)queue).items.remove(0));
                    }
                }
            }
        }
    }
}

/*
 * One thread class with three modes, chosen by the constructor. Mode 0 takes queued transactions
 * and writes each request through its connection. Mode 1 is a daemon NIO loop that registers
 * queued channels, accepts connections and passes readable events to the attached reader. Mode 2
 * wakes every 300 ms, or when notified on its lock, to run queued handler items. pendingQueue and
 * selector are typed Object, hold a different type per mode and are cast at each use. running is
 * the shared stop flag. Modes 1 and 2 start themselves, while mode 0 is started by its owner.
 */
package app.socket;

import app.channel.ChannelReader;
import app.channel.ChannelState;
import app.channel.PendingRegistration;
import com.dalnetix.cintransaction.CinTransaction;
import util.StringUtils;

import com.dalnetix.http.message.parser.HttpRequestParser;
import com.dalnetix.http.thread.HandlerItem;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class SelectorThread extends Thread
{
    /**
     * 0 is the send thread, 1 the selector loop and 2 the handler thread; the mode is fixed for
     * each object.
     */
    public final int mode;
    /**
     * Each loop reads this flag only between iterations, so a mode-0 thread blocked in take also
     * needs an interrupt before it can stop.
     */
    public boolean running;
    /**
     * In mode 0 a LinkedBlockingQueue of CinTransaction, in mode 1 a ConcurrentLinkedQueue of
     * PendingRegistration, and in mode 2 only a lock object to wait on.
     */
    public final Object pendingQueue;
    /**
     * In mode 0 the owning connection, in mode 1 the NIO Selector, and in mode 2 a
     * ConcurrentLinkedQueue of HandlerItem.
     */
    public final Object selector;

    public SelectorThread() throws IOException
    {
        super("HttpSelector");
        mode = 1;
        // A daemon thread does not keep the JVM alive on its own.
        setDaemon(true);
        running = true;
        pendingQueue = new ConcurrentLinkedQueue();
        selector = Selector.open();
        // start is the last step, so run sees every field already set.
        start();
    }

    public SelectorThread(int i)
    {
        // Producers add HandlerItems to selector. A notify on pendingQueue wakes this thread
        // early; otherwise items wait up to 300 ms.
        super("HandlerThread - " + i);
        mode = 2;
        running = true;
        pendingQueue = new Object();
        selector = new ConcurrentLinkedQueue();
        start();
    }

    public SelectorThread(SocketConnection socketconnection)
    {
        super("CinSocketSendThread");
        mode = 0;
        pendingQueue = new LinkedBlockingQueue();
        running = true;
        // Not started here; SocketConnection starts it from run or from connect.
        selector = socketconnection;
    }

    /**
     * Accepts one client from a ready server key. It gives the client a ChannelState with a fresh
     * request parser and registers it for reads (OP_READ is 1) on this thread's selector.
     */
    public final void acceptConnection(SelectionKey selectionkey)
    {
        try
        {
            SocketChannel socketchannel = ((ServerSocketChannel)selectionkey.channel()).accept();
            // Non-blocking mode is required, because register throws IllegalBlockingModeException
            // for a blocking channel.
            socketchannel.configureBlocking(false);
            ChannelState channelstate = new ChannelState(socketchannel);
            SocketAddress localAddress = socketchannel.socket().getLocalSocketAddress();
            // a request parser at its start line with a 32768-byte buffer
            HttpRequestParser parser = new HttpRequestParser(localAddress);
            channelstate.parser = parser;
            channelstate.closed = false;
            // A server key that carries an attachment has it dispatched before the accepted
            // channel is registered.
            if (selectionkey.attachment() != null)
            {
                StringUtils.dispatch(selectionkey.attachment());
            }
            // This runs on the selector thread itself, so register is not held up by a select in
            // progress on another thread.
            socketchannel.register((Selector)selector, 1).attach(channelstate);
        }
        catch (Throwable throwable)
        {
            // Rethrows the original throwable unwrapped; in run, an Exception thrown here is
            // caught and ignored with the other per-key failures.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
        case 0:
            while (running)
            {
                try
                {
                    // Blocks until a transaction is queued. The interrupt from disconnect makes
                    // take throw; that exception is swallowed, and the loop then sees running
                    // false. Each request goes through the connection's synchronized send, so one
                    // is written at a time.
                    CinTransaction incomingpacket = (CinTransaction)((LinkedBlockingQueue)pendingQueue).take();
                    ((BaseConnection)selector).send(incomingpacket.request);
                }
                catch (Exception exception) { }
            }
            return;

        case 1:
            while (running)
            {
                while (true)
                {
                    PendingRegistration pendingregistration;
                    AbstractInterruptibleChannel channel;
                    try
                    {
                        // Pending registrations are handled one per pass before any select, so a
                        // channel queued from another thread is registered by this thread before
                        // it blocks again.
                        if (((ConcurrentLinkedQueue)pendingQueue).isEmpty())
                        {
                            // Waits up to 300 ms; when nothing is ready the inner loop ends and
                            // running is checked again.
                            if (((Selector)selector).select(300L) == 0)
                            {
                                break;
                            }
                            Iterator<SelectionKey> iterator = ((Selector)selector).selectedKeys().iterator();
                            while (iterator.hasNext())
                            {
                                SelectionKey selectionkey = iterator.next();
                                // The key must be removed: the selector never clears its selected
                                // set, so the key would come back on the next pass.
                                iterator.remove();
                                if (selectionkey.isValid())
                                {
                                    try
                                    {
                                        if (selectionkey.isAcceptable())
                                        {
                                            acceptConnection(selectionkey);
                                            continue;
                                        }
                                        if (selectionkey.isReadable())
                                        {
                                            ((ChannelReader)selectionkey.attachment()).read();
                                            continue;
                                        }
                                        // A key that is neither acceptable nor readable, on a
                                        // channel that is not connected, throws. The exception is
                                        // swallowed like any per-key failure, so one bad key does
                                        // not stop the loop.
                                        if (!((SocketChannel)selectionkey.channel()).isConnected())
                                        {
                                            throw new IOException();
                                        }
                                    }
                                    catch (Exception exception) { }
                                }
                            }
                            // After one batch of keys the inner loop ends, so running is checked
                            // between batches.
                            break;
                        }
                        pendingregistration = (PendingRegistration)((ConcurrentLinkedQueue)pendingQueue).poll();
                        channel = pendingregistration.channel;
                    }
                    catch (Exception exception)
                    {
                        // An exception while taking or reading the polled entry ends this pass;
                        // the queue is checked again on the next one.
                        break;
                    }
                    int ops = pendingregistration.ops;
                    try
                    {
                        if (channel.isOpen())
                        {
                            SelectionKey selectionkey = pendingregistration.channel.register((Selector)selector, ops);
                            // 16 is OP_ACCEPT. Server channels get the general attachment, and
                            // other channels get their ChannelReader, which the readable branch
                            // later casts and calls.
                            if (ops == 16)
                            {
                                Object attachment = pendingregistration.attachment;
                                if (attachment != null)
                                {
                                    selectionkey.attach(attachment);
                                }
                                continue;
                            }
                            ChannelReader channelreader = pendingregistration.reader;
                            if (channelreader != null)
                            {
                                selectionkey.attach(channelreader);
                            }
                        }
                        // Returns to the queue check; a channel that is already closed is skipped
                        // without being registered.
                        continue;
                    }
                    catch (Exception exception) { }
                    // A failed register, for example on a channel closed in the meantime, ends the
                    // inner loop.
                    break;
                }
            }
            return;

        default:
            while (running)
            {
                try
                {
                    synchronized (pendingQueue)
                    {
                        // wait must be called while holding pendingQueue's monitor, or it throws
                        // IllegalMonitorStateException.
                        pendingQueue.wait(300L);
                    }
                    // Drains the queue until poll returns null. An exception from one item leaves
                    // the remaining items queued for the next wake-up.
                    for (HandlerItem item = (HandlerItem)((ConcurrentLinkedQueue)selector).poll(); item != null; item = (HandlerItem)((ConcurrentLinkedQueue)selector).poll())
                    {
                        item.handle();
                    }
                }
                catch (Exception exception) { }
            }
            return;
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, so a checked Throwable passes
        // through unwrapped. The method never returns; the caller's throw only satisfies the
        // compiler.
        throw (T)thrown;
    }
}

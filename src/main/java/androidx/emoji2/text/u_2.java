package androidx.emoji2.text;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.CinRequestHandler;
import androidx.appcompat.view.ActionMode;

import app.cache.CacheEntry;
import app.cache.CacheWriter;
import app.core.AppContextHolder;
import app.notify.BackgroundTask;

import com.android.api.broadcast.DataBroadcast;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.RCSSession;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import queue.QueueState;

/**
 * A handler's request queue, which the program's shrinker moved into this package: the handler's
 * requests go out one at a time, each once the one before it has been answered (the handler
 * calls i() from its callbacks), in the order they were queued.
 *
 * <p>The shrinker merged a second class into this one: the toolbar action mode a list opens when
 * one of its rows is long-pressed (the session list, the channel list), built with
 * (activity, owner, item); its items are the owner's to carry out.
 */
public final class u_2 implements ActionMode.Callback, DataBroadcast.DataBroadcasterListener {

    /** A list whose long-pressed row opens the action mode. */
    public interface ActionModeOwner {
        /** One of the mode's items was chosen; the owner finishes the mode. */
        void onMenuItemSelected(MenuItem item);

        /** The mode ended: the row is no longer marked. */
        void clearSelection();

        /** The mode ended: the owner forgets it and puts the main toolbar back. */
        void onSearchClosed();
    }

    /** Whether the request answered last was answered OK. */
    public boolean a;
    /** The queue's state (a QueueState), worked through by its own writer thread. */
    public final Object b;
    /** The handler (a CinRequestHandler) whose requests these are. */
    public final Object d;
    /** Action mode: the activity the mode shows in. */
    public Object c;
    /** The latch the request in hand waits on for its answer (the readable TaskQueueEngine's latch). */
    private volatile CountDownLatch answer;

    public u_2(CinRequestHandler handler) {
        this.d = handler;
        QueueState state = new QueueState();
        state.callback = this;
        this.b = state;
        new CacheWriter(state).start();
        // the network's return lets a queue start() paused go on (the readable TaskQueue's receiver)
        DataBroadcast broadcast = AppContextHolder.instance.getBroadcast();
        broadcast.registerReceiver(broadcast.getReceiver(this), new IntentFilter("NOTIFY_NETWORK_CHANGED"));
    }

    /** The action mode of a long-pressed row: b = the row's item, d = the list (an ActionModeOwner). */
    public u_2(Activity activity, ActionModeOwner owner, Object item) {
        this.c = activity;
        this.d = owner;
        this.b = item;
    }

    /**
     * A session gets the items of the readable session list's long-press menu: a home screen
     * shortcut (not for broadcast or type-5 sessions), pin or unpin (not for type 5), and delete; a
     * channel gets its shortcut.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (b instanceof RCSSession) {
            RCSSession session = (RCSSession) b;
            int type = session.getType();
            if (type != 1 && type != 5) {
                menu.add(0, R.id.menu_shortcut, 0, R.string.menu_item_create_shortcut);
            }
            if (type != 5) {
                menu.add(0, R.id.menu_focus_session, 0, session.getSessionFlag() ? R.string.conversation_unpin : R.string.conversation_pin);
            }
            menu.add(0, R.id.menu_remove_session, 0, R.string.menu_item_delete_session);
        } else {
            menu.add(0, R.id.menu_create_shortcut, 0, R.string.menu_item_create_shortcut);
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ((ActionModeOwner) d).onMenuItemSelected(item);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ActionModeOwner owner = (ActionModeOwner) d;
        owner.clearSelection();
        owner.onSearchClosed();
    }

    /** Queues a request of the given kind. */
    public final void e(int kind, CinMessage request) {
        CacheEntry entry = new CacheEntry(kind, request.toBytes());
        entry.key = request.getKey();
        try {
            ((LinkedBlockingQueue) ((QueueState) b).queue).put(entry);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The writer's next entry: it is sent (task 12 of BackgroundTask) with its tag when it has one,
     * and the queue waits until it is answered, at most 90 s as the readable TaskQueueEngine.
     */
    public final void h(CacheEntry entry) {
        QueueState state = (QueueState) b;
        // taken while the queue was paused (the writer was already waiting in take()): it waits,
        // as the writer would have, until the queue goes on
        try {
            state.awaitResume();
        } catch (InterruptedException ignored) {
        }
        CountDownLatch latch = new CountDownLatch(1);
        answer = latch;
        new BackgroundTask(12, this, entry).run();
        try {
            latch.await(90, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * A session begins (the readable TaskQueueEngine.initQueue): the queue runs when the network is
     * up, and waits paused otherwise.
     */
    public final void start() {
        setPause(!AppContextHolder.getSessionStore().isNetworkConnected());
    }

    /**
     * The core's network state changed (NetworkChangeTask): state 2, connected, lets the queue go
     * on, any other pauses it (the readable TaskQueue's receiver).
     */
    @Override
    public void onReceive(String action, int code, Bundle data) {
        setPause(data.getByte("network_state") != 2);
    }

    /** The network pause (the readable TaskQueue.setPause): going on releases a waiting writer. */
    private void setPause(boolean pause) {
        QueueState state = (QueueState) b;
        state.paused = pause;
        Object latch = state.latch;
        if (!pause && latch != null) {
            ((CountDownLatch) latch).countDown();
        }
    }

    /** The session ends (the readable onDestory): the queue is paused and its entries dropped. */
    public final void stop() {
        QueueState state = (QueueState) b;
        state.paused = true;
        ((LinkedBlockingQueue) state.queue).clear();
    }

    /** The request in hand is answered: the next one may go. */
    public final void i() {
        CountDownLatch latch = answer;
        if (latch != null) {
            latch.countDown();
        }
    }
}

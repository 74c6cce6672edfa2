package handlers;

import android.view.View;

import app.async.ActionRunnable;
import app.chat.click.GifAdapter;
import app.chat.click.SessionListAdapter;

import java.util.ArrayList;

/**
 * The click on an item of a list: what it does depends on kind, on the item at position of the
 * list (target) that made it. 2 a GIF of the picker (saved to a file on a worker, then handed to
 * the chat's input), 3 a session's avatar (its profile dialog). The lists that make the other
 * kinds add their cases here.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int kind;

    public AdapterClickListener(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                // Glide's future blocks until the GIF is loaded: the save runs off the main thread,
                // with the GIF's address read here, on the main thread that refills the list.
                new Thread(new ActionRunnable(4, this, ((ArrayList) ((GifAdapter) target).data).get(position))).start();
                return;
            case 3:
                ((SessionListAdapter) target).showProfileDialog(this);
                return;
            default:
                return;
        }
    }
}

/*
 * Lets chat rows be swiped but not dragged, through an ItemTouchHelper callback bound to a chat
 * activity. getMovementFlags records the row being handled and gives call-log, multi-media and
 * quote-status rows no movement. onChildDraw lifts the active row above its siblings and moves it
 * by the given offsets; while in the swipe state it installs a touch listener on the list for that
 * row. When skipNextMove is true, the next direction conversion returns 0 and clears the flag.
 */
package app.chat;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.normevex.jiochatapp.ui.holder.CallLogViewHolder;
import com.normevex.jiochatapp.ui.holder.MultipleMediaHolder;
import com.normevex.jiochatapp.ui.holder.QuoteStatusItemHolder;

public final class SwipeCallback extends ItemTouchHelper.Callback {
    public final BaseChatActivity activity;
    /**
     * Item view of the row most recently asked for movement flags; it starts null and is
     * overwritten on every call.
     */
    public View currentView;
    public boolean skipNextMove;

    public SwipeCallback(BaseChatActivity baseChatActivity) {
        this.activity = baseChatActivity;
        this.skipNextMove = false;
        this.currentView = null;
    }

    // Turns relative direction flags into absolute ones; a pending skip swallows one call.
    @Override
    public final int convertToAbsoluteDirection(int i, int i2) {
        if (this.skipNextMove) {
            this.skipNextMove = false;
            return 0;
        }
        // Bits inside the mask are cleared from the flags and re-added shifted. When i2 is 0 they
        // are shifted right by 2. Otherwise they are shifted right by 1, bits that land outside
        // the mask are kept there, and those still inside are shifted a further 2. For example,
        // with i2 0, flags 0x100000 become 0x40000.
        int i3 = i & 0x303030;
        if (i3 != 0) {
            int i4 = i & ~i3;
            int i5;
            if (i2 == 0) {
                i5 = i3 >> 2;
            } else {
                int i6 = i3 >> 1;
                i4 |= ~0x303030 & i6;
                i5 = (i6 & 0x303030) >> 2;
            }
            i = i4 | i5;
        }
        return i;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder u1Var) {
        this.currentView = u1Var.itemView;
        // These holders return 0, so ItemTouchHelper never swipes or drags them.
        if ((u1Var instanceof CallLogViewHolder) || (u1Var instanceof MultipleMediaHolder) || (u1Var instanceof QuoteStatusItemHolder)) {
            return 0;
        }
        return 2056;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder u1Var, float f, float f2, int i, boolean z) {
        // A new touch listener replaces the list's previous one on every draw while the action
        // state is 1.
        if (i == 1) {
            recyclerView.setOnTouchListener(new SwipeTouchListener(this, u1Var));
        }
        View view = u1Var.itemView;
        // Elevation is raised only for the active row and only while no previous elevation is
        // tagged, so it happens once per interaction. The old value is saved under the library's
        // tag key, which the default clearView reads to restore it.
        if (z && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float elevation = ViewCompat.getElevation(view);
            int childCount = recyclerView.getChildCount();
            float maxElevation = 0.0f;
            for (int i3 = 0; i3 < childCount; i3++) {
                View childAt = recyclerView.getChildAt(i3);
                if (childAt != view) {
                    float childElevation = ViewCompat.getElevation(childAt);
                    if (childElevation > maxElevation) {
                        maxElevation = childElevation;
                    }
                }
            }
            // Sits one above the highest sibling elevation: siblings at 2 and 4 put this row at 5.
            ViewCompat.setElevation(view, maxElevation + 1.0f);
            view.setTag(R.id.item_touch_helper_previous_elevation, elevation);
        }
        // The row follows the offsets passed in by the helper without any clamping.
        view.setTranslationX(f);
        view.setTranslationY(f2);
    }

    /** Rows are not dragged: only swiped (to reply), so a move is never accepted. */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /** The swipe acts on release (SwipeTouchListener) and the row springs back; nothing is removed. */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

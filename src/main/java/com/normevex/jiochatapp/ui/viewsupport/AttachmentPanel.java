package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.dispatch2.UiHandler;

/**
 * The sliding panel under the chat input and the call screen (ChatAttachmentFragment,
 * AvChatAttachmentFragment): its content opens and closes, and its OnPanelListener hears when
 * that is done. An animated move runs on the panel's UiHandler (kind 13): message 2000 prepares
 * the move (prepare), 1000 takes one step of it (reload) until the content's height is reached.
 */
public class AttachmentPanel extends LinearLayout {

    /** Told when the panel has opened or closed. */
    public interface OnPanelListener {
        void onPanelClosed(AttachmentPanel panel);

        void onPanelOpened(AttachmentPanel panel);
    }

    /** The time between two steps of a move, in ms. */
    public static final int STEP_DELAY = 16;
    /** The steps a move takes. */
    public static final int STEP_COUNT = 12;

    public final UiHandler handler = new UiHandler(this);
    public OnPanelListener listener;
    public boolean open;
    /** The move in progress: the height it starts from, the height it goes to, the step it is at. */
    public int fromHeight;
    public int toHeight;
    public int step;

    public AttachmentPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AttachmentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPanelListener(OnPanelListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens or closes the content; with animate the height moves in steps, else at once. */
    public void setOpen(boolean open, boolean animate) {
        if (this.open == open) {
            return;
        }
        this.open = open;
        handler.removeMessages(1000);
        handler.removeMessages(2000);
        if (animate) {
            handler.sendEmptyMessage(2000);
        } else {
            setContentHeight(open ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
            finishMove(this);
        }
    }

    /** Sets up a move from the present height to the content's (open) or to none (closed). */
    public static void prepare(AttachmentPanel panel) {
        panel.fromHeight = panel.getHeight();
        if (panel.open) {
            panel.setVisibility(View.VISIBLE);
            panel.measure(MeasureSpec.makeMeasureSpec(((View) panel.getParent()).getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            panel.toHeight = panel.getMeasuredHeight();
        } else {
            panel.toHeight = 0;
        }
        panel.step = 0;
    }

    /** One step of the move; the last one ends it and tells the listener. */
    public static void reload(AttachmentPanel panel) {
        panel.step++;
        if (panel.step >= STEP_COUNT) {
            panel.setContentHeight(panel.open ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
            finishMove(panel);
            return;
        }
        panel.setContentHeight(panel.fromHeight + (panel.toHeight - panel.fromHeight) * panel.step / STEP_COUNT);
        panel.handler.sendEmptyMessageDelayed(1000, STEP_DELAY);
    }

    private static void finishMove(AttachmentPanel panel) {
        panel.setVisibility(panel.open ? View.VISIBLE : View.GONE);
        if (panel.listener != null) {
            if (panel.open) {
                panel.listener.onPanelOpened(panel);
            } else {
                panel.listener.onPanelClosed(panel);
            }
        }
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}

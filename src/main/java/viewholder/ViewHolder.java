package viewholder;

import android.view.View;

/**
 * The views of a voice row of the multiple-message list (MessageListAdapter) that its click
 * listener reads back from the row's tags: the play control and the duration text. kind is the
 * row's layout kind (14, the voice row).
 */
public final class ViewHolder {
    public final int kind;
    public View overlayView;
    public View durationText;

    public ViewHolder(int kind) {
        this.kind = kind;
    }
}

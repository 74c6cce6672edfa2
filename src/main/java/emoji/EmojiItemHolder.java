package emoji;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.click.GifAdapter;

/**
 * A cell of GifAdapter's emoji list (its mode 1): the cell is the text view that shows the emoji.
 */
public final class EmojiItemHolder extends RecyclerView.ViewHolder {
    public final GifAdapter adapter;
    public final TextView textView;

    public EmojiItemHolder(GifAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.textView = (TextView) view;
    }
}

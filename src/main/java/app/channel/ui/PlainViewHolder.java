/*
 * Wraps a row view without looking up or binding any children.
 */
package app.channel.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainViewHolder extends RecyclerView.ViewHolder {

    public PlainViewHolder(View plainView) {
        super(plainView);
    }
}

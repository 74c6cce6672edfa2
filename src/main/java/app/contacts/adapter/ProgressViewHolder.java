/*
 * Holds a loading row's progress bar; the constructor stores only the item view, so whoever
 * creates the holder assigns the bar.
 */
package app.contacts.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}

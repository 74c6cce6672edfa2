package app.chat.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one GIF cell; the spinner starts visible until the image load finishes.
 */
public final class GifViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ProgressBar progressBar;

    public GifViewHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(2131363108);
        this.progressBar = (ProgressBar) view.findViewById(2131364678);
        this.progressBar.setVisibility(0);
    }
}

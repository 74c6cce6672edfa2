/*
 * View holder for one GIF grid cell; it finds the thumbnail and progress views and starts with the
 * spinner visible, so every new cell shows loading until its image request ends.
 */
package app.chat.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import com.normevex.jiochatapp.R;

public final class GifViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ProgressBar progressBar;

    public GifViewHolder(View view) {
        super(view);
        this.thumbnail = view.findViewById(R.id.gif_thumbnail);
        this.progressBar = view.findViewById(R.id.gif_progress);
        this.progressBar.setVisibility(View.VISIBLE);
    }
}

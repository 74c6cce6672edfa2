package filters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.R;

/**
 * One tile of the photo editor's filter strip: the filtered thumbnail and the mark under the chosen
 * tile.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final View selectionMark;

    public FilterViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.filter_thumbnail);
        selectionMark = itemView.findViewById(R.id.filter_selection_mark);
    }
}

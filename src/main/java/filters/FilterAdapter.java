package filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.PublicMenuClickListener;
import app.photo.edit.PhotoEditorState;

import com.normevex.jiochatapp.R;

import java.util.ArrayList;

/**
 * The photo editor's filter strip (app.async.ActionRunnable kind 12 fills it with the filtered
 * thumbnails): a tap on a tile applies its filter to the page's photo and moves the mark
 * (app.chat.PublicMenuClickListener kind 1). The chosen position is shared by every strip.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    public static int selectedPosition;

    /** The editor whose photo a tap filters. */
    public PhotoEditorState listener;
    public PhotoEditorState panel;
    public ArrayList items;
    public FilterViewHolder selectedHolder;

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterItem item = (FilterItem) items.get(position);
        holder.thumbnail.setImageBitmap(item.bitmap);
        if (position == selectedPosition) {
            holder.selectionMark.setVisibility(View.VISIBLE);
            selectedHolder = holder;
        } else {
            holder.selectionMark.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new PublicMenuClickListener(this, position, item, holder));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

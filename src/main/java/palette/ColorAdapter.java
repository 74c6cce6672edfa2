package palette;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import colorpicker.ColorPickListener;

/**
 * A row of colour swatches, one a colour of the list in its order; a tap tells the listener the
 * colour.
 */
public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList colors;
    public ColorPickListener listener;

    public ColorAdapter(Context context, ArrayList colors) {
        this.context = context;
        this.colors = colors != null ? colors : new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        View swatch = new View(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 6, size / 6, size / 6, size / 6);
        swatch.setLayoutParams(params);
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int color = (Integer) colors.get(position);
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorPicked(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}

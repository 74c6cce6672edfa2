package com.normevex.jiochatapp.ui.adapters.chat;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.api.utils.FinLog;
import com.bumptech.glide.Glide;
import com.giphy.sdk.core.models.enums.LangType;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.normevex.jiochatapp.R;

import java.util.ArrayList;
import java.io.File;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * RecyclerView adapter showing GIF results from Giphy as a grid, with one URL per cell from
 * gifUrls.
 */
public class GridElementAdapter extends RecyclerView.Adapter<GridElementAdapter.SimpleViewHolder> {
    ArrayList<String> gifUrls = new ArrayList<>();
    GridElementAdapter.OnCardClickListner cardClickListener;
    Context context;
    GPHApi giphyApi = new GPHApiClient("YOUR_GIPHY_API_KEY");


    public GridElementAdapter(Context context) {
        this.context = context;

    }

    public void GifSearch(final String searchString) {
        FinLog.d("GridElementAdapter", "Giphy Search:: " + searchString);
        // An empty query falls back to trending GIFs instead of searching.
        if (searchString.isEmpty()) {
            TrendingGif();
        } else {
            // Results arrive asynchronously through the handler; the grid changes only when it
            // updates gifUrls.
            giphyApi.search(searchString, MediaType.gif,
                    null,
                    null,
                    null, LangType.hindi,
                    new ImageHandler(this));
        }
    }

    public void TrendingGif() {
        FinLog.d("GridElementAdapter", "Giphy Search:: Trending ");
        giphyApi.trending(MediaType.gif, null, null, null, new ImageQueueThread(this));
    }

    @Override
    public GridElementAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_grid_element, parent, false);
        return new GridElementAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GridElementAdapter.SimpleViewHolder holder, final int position) {
        // The spinner is shown again on every bind, because a recycled holder may have hidden it;
        // the load listener is expected to hide it.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).asGif().load(gifUrls.get(position))
                .addListener(new GifLoadListener(this, holder))
                .into(holder.gridItem);
        // The click listener captures the bind-time position, so items must be rebound after
        // gifUrls changes.
        holder.gridItem.setOnClickListener(new GifClickListener(this, position));
        holder.gridItem.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return this.gifUrls.size();
    }

    public void setOnCardClickListner(GridElementAdapter.OnCardClickListner cardClickListener) {
        this.cardClickListener = cardClickListener;
    }


    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Callbacks for a chosen GIF, passed as a File, and for a search that returned no results.
     */
    public interface OnCardClickListner {

            void OnCardClicked(View v, int position, File file);
        void OnNoResult(Boolean value);
        }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView gridItem;
        public final ProgressBar progressBar;
        public SimpleViewHolder(View view) {
            super(view);
            this.gridItem = view.findViewById(R.id.gridElement);
            this.progressBar = view.findViewById(R.id.progress_bar);
            // Starts visible so an empty cell shows progress until the first image finishes loading.
            progressBar.setVisibility(View.VISIBLE);

        }

    }
}

/*
 * Searches Giphy and shows the resulting GIF URLs in a RecyclerView, then saves a tapped GIF to
 * the device. GifSearch or TrendingGif sends a request whose answer arrives in ImageHandler, which
 * rewrites gifUrls, redraws the list and tells OnCardClickListner whether the list is empty. Each
 * bound cell shows a spinner until Glide has loaded its GIF or failed. A tap hands the cell's
 * position to GifClickListener, which writes the GIF bytes on a worker thread and posts the saved
 * file to the listener on the UI thread.
 */
package com.normevex.jiochatapp.ui.adapters.chat;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.api.utils.FinLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.LangType;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.R;

import java.util.ArrayList;
import java.io.File;
import java.nio.ByteBuffer;

import app.io.FileUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class GridElementAdapter extends RecyclerView.Adapter<GridElementAdapter.SimpleViewHolder> {
    /**
     * Written only by ImageHandler and read by binding and by taps; its size is the item count.
     */
    ArrayList<String> gifUrls = new ArrayList<>();
    GridElementAdapter.OnCardClickListner cardClickListener;
    Context context;
    GPHApi giphyApi = new GPHApiClient("YOUR_GIPHY_API_KEY");


    public GridElementAdapter(Context context) {
        this.context = context;

    }

    /**
     * An empty query falls back to the trending feed, and a null query throws at isEmpty. Searches
     * ask for GIFs with Hindi as the language and leave the other optional arguments null.
     */
    public void GifSearch(final String searchString) {
        FinLog.d("GridElementAdapter", "Giphy Search:: " + searchString);
        if (searchString.isEmpty()) {
            TrendingGif();
        } else {
            giphyApi.search(searchString, MediaType.gif,
                    null,
                    null,
                    null, LangType.hindi,
                    new ImageHandler(this));
        }
    }

    public void TrendingGif() {
        FinLog.d("GridElementAdapter", "Giphy Search:: Trending ");
        // Trending uses the same handler as search, so both requests replace gifUrls the same way.
        giphyApi.trending(MediaType.gif, null, null, null, new ImageHandler(this));
    }

    @Override
    public GridElementAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_grid_element, parent, false);
        return new GridElementAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GridElementAdapter.SimpleViewHolder holder, final int position) {
        // The spinner is turned on before each load because an earlier bind of a recycled holder
        // may have hidden it.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).asGif().load(gifUrls.get(position))
                .addListener(new GifLoadListener(this, holder))
                .into(holder.gridItem);
        // The listener keeps the bound position and looks it up in gifUrls only when tapped, so it
        // reads whatever list is current at that moment.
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
     * OnCardClicked receives the tapped view, its position and the saved GIF file; OnNoResult
     * receives true when gifUrls is empty after a Giphy response.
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
            // Starts visible so that a fresh cell shows loading until GifLoadListener hides the
            // spinner.
            progressBar.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Giphy's answer to a search or to the trending request: a non-null list replaces gifUrls with
     * each GIF's fixed-height downsampled URL; the listener then hears whether nothing was found.
     */
    static final class ImageHandler implements CompletionHandler<ListMediaResponse> {
        final GridElementAdapter adapter;

        ImageHandler(GridElementAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onComplete(ListMediaResponse result, Throwable error) {
            if (result != null && result.getData() != null) {
                adapter.gifUrls.clear();
                for (Media media : result.getData()) {
                    adapter.gifUrls.add(media.getImages().getFixedHeightDownsampled().getGifUrl());
                }
                adapter.notifyDataSetChanged();
            } else if (error != null) {
                FinLog.d("GridElementAdapter", "Giphy Search failed:: " + error);
                adapter.gifUrls.clear();
                adapter.notifyDataSetChanged();
            }
            // The listener hears after every response, including one with neither data nor error,
            // which leaves gifUrls unchanged.
            if (adapter.cardClickListener != null) {
                adapter.cardClickListener.OnNoResult(Boolean.valueOf(adapter.gifUrls.isEmpty()));
            }
        }
    }

    /**
     * Hides the cell's spinner when its GIF loaded or failed; returning false lets Glide still
     * update the view.
     */
    static final class GifLoadListener implements RequestListener<GifDrawable> {
        final GridElementAdapter adapter;
        final SimpleViewHolder holder;

        GifLoadListener(GridElementAdapter adapter, SimpleViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            holder.progressBar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            holder.progressBar.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * A tapped GIF is fetched through Glide off the main thread and saved into the image folder
     * under the current time; the listener then gets the saved file.
     */
    static final class GifClickListener implements View.OnClickListener {
        final GridElementAdapter adapter;
        final int position;

        GifClickListener(GridElementAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(final View v) {
            // The URL is read on the UI thread before the worker starts, so later changes to
            // gifUrls do not affect this save.
            final String gifUrl = adapter.gifUrls.get(position);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The file is named after the current time in milliseconds, so a tap
                        // writes a new file unless one with that exact name already exists.
                        String targetPath = PathUtils.getDirectoryPath(adapter.context, Directory.DIR_IMAGE) + System.currentTimeMillis() + ".gif";
                        // submit asks Glide for the GIF at 150 by 100, and future.get then blocks
                        // this worker thread until Glide delivers it or fails.
                        FutureTarget<GifDrawable> future = Glide.with(adapter.context).asGif().load(gifUrl).submit(150, 100);
                        final File file = new File(targetPath);
                        try {
                            GifDrawable gif = future.get();
                            if (!file.exists()) {
                                // A read-only view has its own position, so rewinding and reading
                                // it copies the bytes without moving the position of the
                                // drawable's own buffer.
                                ByteBuffer byteBuffer = gif.getBuffer().asReadOnlyBuffer();
                                byte[] bytes = new byte[byteBuffer.remaining()];
                                byteBuffer.rewind();
                                byteBuffer.get(bytes);
                                FileUtils.writeFileBytes(file, bytes);
                                FileUtils.scanMediaFile(adapter.context, file);
                            }
                        } finally {
                            // Clearing the future releases the Glide request whether get returned
                            // or threw.
                            Glide.with(adapter.context).clear(future);
                        }
                        // View.post runs the callback on the UI thread. If any step above throws,
                        // the exception is only logged and the listener is not called.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter.cardClickListener != null) {
                                    adapter.cardClickListener.OnCardClicked(v, position, file);
                                }
                            }
                        });
                    } catch (Exception e) {
                        FinLog.d("GridElementAdapter", "Giphy GIF save failed:: " + e);
                    }
                }
            }).start();
        }
    }
}

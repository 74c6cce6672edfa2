/*
 * Shows a list of MultiAnswer items as cards, each with a bold title, a subtitle, an image and a
 * nested vertical list of the answer's persistent options. setElements must run before the
 * RecyclerView first asks for the count or creates holders, because both read answers directly. An
 * image is loaded from a file in the image directory named after its URL when that file exists;
 * otherwise, if the network is available, ImageDownloadTask is started on its own thread with that
 * path. Each holder sizes its card once at creation: full width for a single answer, 82% of the
 * screen width otherwise.
 */
package com.normevex.jiochatapp.ui.adapters.chat;

import com.normevex.jiochatapp.config.Directory;
import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.api.upload.NetworkUtils;
import com.bumptech.glide.Glide;
import com.normevex.jiochatapp.JioCare.MultiAnswer;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;

import java.io.File;
import java.util.List;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

public class CarouselHolderAdapter extends RecyclerView.Adapter<CarouselHolderAdapter.SimpleViewHolder> {
    List<MultiAnswer> answers;
    public int position = 0;
    Context context;
    /**
     * Passed unchanged to every nested options adapter created in onBindViewHolder.
     */
    private int sortMode = 0;

    public CarouselHolderAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps the caller's list itself along with the mode, then redraws every card.
     */
    public void setElements(List<MultiAnswer> answer, int mode) {
        this.answers = null;
        this.answers = answer;
        sortMode = mode;
        notifyDataSetChanged();
    }


    @Override
    public CarouselHolderAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.views_card, parent, false);
        return new CarouselHolderAdapter.SimpleViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final CarouselHolderAdapter.SimpleViewHolder holder, int position) {
        String subtitle, title, imageUrl;
        // A new nested adapter is made on every bind, built with the application context rather
        // than this adapter's context.
        final JIoCareKnowMoreAdapter adapter = new JIoCareKnowMoreAdapter(RcsAppContext.instance.getContext());
        title = answers.get(position).getTitle();
        subtitle = answers.get(position).getSubtitle();
        imageUrl = answers.get(position).getImageUrl();
        // The regex strips an http or https scheme; the cache filename is whatever remains after
        // the slashes are removed.
        String uri = imageUrl.replaceAll("(https://)|(http://)", "");
        // For example, an address a/b/c.png after the scheme becomes abc.png, and the file is
        // looked up as abc.png.jpeg in the image directory.
        final String finalFilename = uri.replace("/", "");
        final String filename = DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_IMAGE) + finalFilename + ".jpeg";

        // A cached file is loaded directly. With no cache and no network, the image view is
        // cleared.
        if (new File(filename).exists()) {
            Glide.with(context).load(filename).into(holder.image);
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            // The task receives this adapter, the file path, the source URL and the holder; this
            // branch itself leaves the holder's image unchanged.
            new Thread(new ImageDownloadTask(this, filename, imageUrl, holder)).start();
        } else {
            holder.image.setImageDrawable(null);
        }

        // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
        // single-argument form; the strong tags render the title bold.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            holder.title.setText(Html.fromHtml("<strong>" + title + "</strong>", Html.FROM_HTML_MODE_LEGACY));
        }else{
            holder.title.setText(Html.fromHtml("<strong>" + title + "</strong>"));

        }


        holder.subtitle.setText(subtitle);
        // The nested adapter is attached only when options exist; otherwise the adapter is
        // removed.
        if (answers.get(position).getPersistentOptions() != null) {
            adapter.setElements(answers.get(position).getPersistentOptions(), sortMode);
            holder.knowMoreView.setAdapter(adapter);
        } else {
            holder.knowMoreView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        final CarouselHolderAdapter adapter;
        public final ImageView image;
        public final TextView title;
        public final TextView subtitle;
        public final RecyclerView knowMoreView;
        public final CardView cardView;


        public SimpleViewHolder(CarouselHolderAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            this.image = view.findViewById(R.id.image);
            this.title = view.findViewById(R.id.header);
            this.subtitle = view.findViewById(R.id.description);
            this.knowMoreView = view.findViewById(R.id.knowMoreView);
            this.cardView = view.findViewById(R.id.container);
            // The width is decided here once per holder from the list size at creation time;
            // binding never changes it, so a reused holder keeps its width after setElements
            // changes the count.
            if (adapter.answers.size() == 1) {
                DisplayMetrics metrics = new DisplayMetrics();
                RcsAppContext.instance.foregroundActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                ViewGroup.LayoutParams params = cardView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                cardView.setLayoutParams(params);
                cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.colour_greybg));
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                RcsAppContext.instance.foregroundActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // For example, a display 1080 pixels wide gives 885.6, which the cast truncates to
                // 885 pixels.
                double cardWidth = 0.82 * metrics.widthPixels;
                ViewGroup.LayoutParams params = cardView.getLayoutParams();
                params.width = (int)cardWidth;
                cardView.setLayoutParams(params);
                cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.colour_greybg));
            }
            // The nested list gets its vertical layout manager only here; onBindViewHolder just
            // swaps its adapter.
            knowMoreView.setLayoutManager(new LinearLayoutManager(RcsAppContext.instance.getContext(), LinearLayoutManager.VERTICAL, false));
        }

    }
}

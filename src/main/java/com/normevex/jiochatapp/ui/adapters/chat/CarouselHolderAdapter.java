package com.normevex.jiochatapp.ui.adapters.chat;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.api.upload.NetworkUtils;
import com.bumptech.glide.Glide;
import com.normevex.jiochatapp.JioCare.MultiAnswer;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;

import java.io.File;
import java.util.List;

/**
 * Carousel of MultiAnswer cards. setElements must be called before the list is shown, because
 * getItemCount and the holder constructor both read answers without a null check.
 */
public class CarouselHolderAdapter extends RecyclerView.Adapter<CarouselHolderAdapter$SimpleViewHolder> {
    List<MultiAnswer> answers;
    public int position = 0;
    Context context;
    private int sortMode = 0;

    public CarouselHolderAdapter(Context context) {
        this.context = context;

    }

    public void setElements(List<MultiAnswer> answer, int mode) {
        this.answers = null;
        this.answers = answer;
        sortMode = mode;
        notifyDataSetChanged();
    }


    @Override
    public CarouselHolderAdapter$SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.views_card, parent, false);
        return new CarouselHolderAdapter$SimpleViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final CarouselHolderAdapter$SimpleViewHolder holder, int position) {
        String subtitle, title, imageUrl;
        final JIoCareKnowMoreAdapter adapter = new JIoCareKnowMoreAdapter(RCSAppContext.getInstance().getContext());
        title = answers.get(position).getTitle();
        subtitle = answers.get(position).getSubtitle();
        imageUrl = answers.get(position).getImageUrl();
        // The regex contains an empty alternative, and its second branch requires a trailing
        // space, so it may not strip the scheme; the cache filename is whatever remains after the
        // slashes are removed.
        String uri = imageUrl.replaceAll("(https://)||(http://) ", "");
        final String finalFilename = uri.replace("/", "");
        // The URL is flattened into one file name under DIR_IMAGE, e.g. "a.com/x/y.png" becomes
        // "a.comxy.png.jpeg".
        final String filename = DirectoryBuilder.DIR_IMAGE + finalFilename + ".jpeg";

        // A cached file is loaded directly. With no cache and no network, the image view is left
        // as is, which may still show a recycled card's picture.
        if (new File(filename).exists()) {
            Glide.with(context).load(filename).into(holder.image);
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            new Thread(new ImageDownloadTask(this, filename, imageUrl, holder)).start();
        }

        // Html.fromHtml with flags exists only from API 24; older devices use the single-argument
        // form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            holder.title.setText(Html.fromHtml("<strong>" + title + "</strong>", Html.FROM_HTML_MODE_LEGACY));
        }else{
            holder.title.setText(Html.fromHtml("<strong>" + title + "</strong>"));

        }


        holder.subtitle.setText(subtitle);
        // The nested adapter is attached only when options exist, so a recycled card without
        // options keeps its previous adapter.
        if (answers.get(position).getPersistentOptions() != null) {
            adapter.setElements(answers.get(position).getPersistentOptions(), sortMode);
            holder.knowMoreView.setAdapter(adapter);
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
}

/*
 * RecyclerView adapter with two modes fixed by the constructor used. Mode 0 keeps GIF URLs in data
 * and fetches them from Giphy, as trending results for an empty query and search results
 * otherwise. It binds each URL into a grid cell with a progress bar and a click handler. Mode 1
 * keeps a LayoutInflater in data and a list of EmojiNode in sourceList, and binds each node's
 * label to a text row. The Object-typed fields change meaning with the mode, so every cast depends
 * on viewType.
 */
package app.chat.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.giphy.sdk.core.models.enums.LangType;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;

import app.emoji.EmojiNode;

import logging.ViewHelper;

import handlers.AdapterClickListener;

import emoji.EmojiItemHolder;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

public final class GifAdapter extends RecyclerView.Adapter {
    // 0: GIF results from Giphy, 1: emoji list
    public final int viewType;
    /**
     * Mode 0: ArrayList of GIF URL strings; mode 1: the LayoutInflater used to build emoji rows.
     */
    public final Object data;
    public final Context context;
    /**
     * Created on the first fetchGifs call from the giphy_key string resource and reused after
     * that.
     */
    public Object apiClient;
    /**
     * Mode 1: the list of EmojiNode. Mode 0: GifSearchCallback casts it to ViewCallbackHandler, so
     * it must hold one before results arrive.
     */
    public Object sourceList;

    public GifAdapter(Context context) {
        this.viewType = 0;
        this.data = new ArrayList();
        this.context = context;
    }

    public GifAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
        this.viewType = 1;
        this.context = fragmentActivity;
        this.data = LayoutInflater.from(fragmentActivity);
        this.sourceList = arrayList;
    }

    /**
     * Only valid in mode 0, because the callbacks write into data as an ArrayList. An empty query
     * asks for trending GIFs; any other query searches with the Hindi language setting.
     */
    public final void fetchGifs(String str) {
        if (this.apiClient == null) {
            this.apiClient = new GPHApiClient(context.getString(R.string.giphy_key));
        }
        if (str.isEmpty()) {
            ((GPHApi) this.apiClient).trending(MediaType.gif, null, null, null, new GifSearchCallback(this, 1));
            return;
        }
        ((GPHApi) this.apiClient).search(str, MediaType.gif, null, null, null, LangType.hindi, new GifSearchCallback(this, 0));
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return ((ArrayList) this.data).size();
            default:
                return ((List) this.sourceList).size();
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.viewType) {
            case 0:
                return (long) i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.viewType) {
            case 0:
                GifViewHolder gifViewHolder = (GifViewHolder) viewHolder;
                gifViewHolder.progressBar.setVisibility(View.VISIBLE);
                // Each cell's spinner stays visible until GlideLoadListener hides it, on success
                // or on failure.
                Glide.with(context).asGif().load((String) ((ArrayList) this.data).get(i)).listener(new GlideLoadListener(gifViewHolder)).into(gifViewHolder.thumbnail);
                ViewHelper.setAccessibilityText(gifViewHolder.thumbnail, context.getResources().getString(R.string.send_no_translation_description), "");
                gifViewHolder.thumbnail.setOnClickListener(new AdapterClickListener(this, i, 2));
                gifViewHolder.thumbnail.setVisibility(View.VISIBLE);
                return;
            default:
                ((EmojiItemHolder) viewHolder).textView.setText(((EmojiNode) ((List) this.sourceList).get(i)).label);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                View inflate = LayoutInflater.from(context).inflate(R.layout.grid_element, viewGroup, false);
                return new GifViewHolder(inflate);
            default:
                return new EmojiItemHolder(this, ((LayoutInflater) this.data).inflate(2131558749, viewGroup, false));
        }
    }
}

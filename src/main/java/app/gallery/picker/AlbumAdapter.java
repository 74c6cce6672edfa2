/*
 * Binds a list of albums, each a NamedItemList, into a RecyclerView of album tiles.
 * onCreateViewHolder inflates a tile and fills the holder's image, title and count views.
 * onBindViewHolder loads the album's first item as its cover through the shared Glide
 * RequestManager, then shows the album's name and item count. The albums list is a public field
 * assigned from outside, and until it is set the adapter reports zero items. Tapping a tile hands
 * the album's list to a click listener built with this adapter.
 */
package app.gallery.picker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.MultiDispatchListener;
import app.model.util.NamedItemList;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.model.camerafeature.Image;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.List;

import com.bumptech.glide.request.BaseRequestOptions;
import app.notify.GlideRequestOptions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class AlbumAdapter extends RecyclerView.Adapter
{
	public final Context context;
	public final MultiDispatchListener listener;
	public final LayoutInflater inflater;
	/**
	 * Read on every count and bind; null means no rows.
	 */
	public List albums;
	public final RequestManager requestManager;
	public final boolean useThumbnail;

	public AlbumAdapter(FragmentActivity activity, MultiDispatchListener callback, RequestManager requestManager, boolean useThumbnail)
	{
		this.context = activity;
		listener = callback;
		inflater = LayoutInflater.from(activity);
		this.requestManager = requestManager;
		this.useThumbnail = useThumbnail;
	}

	@Override
	public final int getItemCount()
	{
		return albums != null ? albums.size() : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
	{
		AlbumViewHolder holder = (AlbumViewHolder) vh;
		if (albums != null)
		{
			NamedItemList list = (NamedItemList) albums.get(position);
			// The first item serves as the cover, so each album must hold at least one item.
			Image thumbnail = (Image) list.items.get(0);
			BaseRequestOptions options = (GlideRequestOptions) new GlideRequestOptions().placeholder(2131231908);
			options.error(2131231447);
			Uri thumbnailUri = thumbnail.getUri(this.context, this.useThumbnail);
			RequestBuilder builder = this.requestManager.load(thumbnailUri).apply(options);
			DrawableTransitionOptions trans = new DrawableTransitionOptions();
			// The image fades in over 300 ms; with cross-fade off, the placeholder is not faded
			// out at the same time.
			trans.transition(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
			builder = builder.transition(trans);
			builder.into(holder.image);
			String albumName = ((NamedItemList) albums.get(position)).name;
			// The count shown is the album size, e.g. an album of 12 images shows "12".
			String albumCount = String.valueOf(((NamedItemList) albums.get(position)).items.size());
			holder.title.setText(albumName);
			holder.count.setText(albumCount);
			holder.itemView.setOnClickListener(new androidx.appcompat.widget.c_2(6, this, list));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
	{
		LayoutInflater inflater = this.inflater;
		View v = inflater.inflate(2131558707, viewGroup, false);
		AlbumViewHolder holder = new AlbumViewHolder(v);
		holder.image = v.findViewById(R.id.image);
		holder.title = v.findViewById(R.id.album_title);
		holder.count = v.findViewById(R.id.album_count);
		return holder;
	}
}

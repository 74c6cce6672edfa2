/*
 * Shows a grid of images and marks the ones already picked. Each bind loads the image's URI
 * through Glide with a placeholder and a 300 ms fade. It then searches selectedImages for an entry
 * with the same path: a match sets the mark view to half alpha and adds a foreground drawable, and
 * no match clears both. The context, images, selectedImages, inflater, listener and singleSelect
 * fields are public and set from outside. The listener is passed to every ImageViewHolder, which
 * edits selectedImages and asks this adapter to rebind rows.
 */
package app.gallery.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.normevex.jiochatapp.model.camerafeature.Image;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.request.BaseRequestOptions;
import app.notify.GlideRequestOptions;

import selection.ImageSelectionHost;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class ImageAdapter extends RecyclerView.Adapter
{
	public Context context;
	public ImageSelectionHost listener;
	public List images;
	public LayoutInflater inflater;
	public List selectedImages;
	public boolean singleSelect;

	@Override
	public final int getItemCount()
	{
		return images != null ? images.size() : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ImageViewHolder imgHolder = (ImageViewHolder) holder;
		Image image = (Image) images.get(position);
		Context context = this.context;
		RequestManager requestManager = Glide.with(context);
		BaseRequestOptions options = (GlideRequestOptions) new GlideRequestOptions().placeholder(2131231908);
		options.error(2131231908);
		// singleSelect is passed as getUri's second argument.
		Uri path = image.getUri(context, singleSelect);
		RequestBuilder builder = requestManager.load(path);
		DrawableTransitionOptions trans = new DrawableTransitionOptions();
		trans.transition(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
		builder = builder.transition(trans).apply(options);
		builder.into(imgHolder.thumbnail);
		boolean selected = false;
		// The search compares paths, not objects, so a different Image instance with the same path
		// still counts as selected; selectedImages must not be null here.
		Iterator iterator = selectedImages.iterator();

		while (true)
		{
			if (iterator.hasNext())
			{
				Image selectedImage = (Image) iterator.next();
				String selectedPath = selectedImage.path;
				String path2 = image.path;
				if (!selectedPath.equals(path2))
				{
					continue;
				}

				selected = true;
			}
			if (selected)
			{
				imgHolder.selectedMark.setAlpha(0.5F);
				FrameLayout view = (FrameLayout) imgHolder.itemView;
				Drawable drawable = ContextCompat.getDrawable(context, 2131231594);
				view.setForeground(drawable);
			}
			else
			{
				// Both marks are reset explicitly because a recycled holder may still show a
				// previous row's selection.
				imgHolder.selectedMark.setAlpha(0.0F);
				((FrameLayout) imgHolder.itemView).setForeground(null);
			}
			return;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
	{
		LayoutInflater inflater = this.inflater;
		View v = inflater.inflate(2131558788, viewGroup, false);
		return new ImageViewHolder(v, listener);
	}
}

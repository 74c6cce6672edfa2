/*
 * Holds one album tile's cover image, title and count views; AlbumAdapter fills these fields right
 * after constructing it.
 */
package app.gallery.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumViewHolder extends RecyclerView.ViewHolder
{
	public ImageView image;
	public TextView title;
	public TextView count;

	public AlbumViewHolder(View itemView)
	{
		super(itemView);
	}
}

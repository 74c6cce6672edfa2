/*
 * Handles taps on one image cell and toggles that image's selection. The click casts the listener
 * to ImageFolderFragment, reads the tapped image from it and looks for the image's path in the
 * fragment's preloadedFolders list. It then adds the image to, or removes it from, the image
 * adapter's selectedImages and rebinds the affected rows. Afterwards it asks the hosting
 * GalleryPickerActivity to refresh its selection and, when a static activity instance exists, to
 * update the shown folder.
 */
package app.gallery.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import camera.ImageFolderFragment;

import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;

import selection.ImageSelectionHost;
import com.normevex.jiochatapp.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public final ImageSelectionHost adapter;
	public final ImageView thumbnail;
	public final View selectedMark;

	public ImageViewHolder(View itemView, ImageSelectionHost listener)
	{
		super(itemView);
		thumbnail = itemView.findViewById(R.id.picker_image_thumbnail);
		selectedMark = itemView.findViewById(R.id.image_selected_mark);
		adapter = listener;
		itemView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view)
	{
		GalleryPickerActivity galleryPickerActivity;
		Image selected;
		view.setSelected(true);
		// The binding position indexes into preloadedImages, so the fragment's list must match
		// what the adapter shows.
		int adapterPosition = getBindingAdapterPosition();
		ImageFolderFragment imageFolderFragment = (ImageFolderFragment) adapter;
		Image image = (Image) imageFolderFragment.preloadedImages.get(adapterPosition);
		// This is a linear search by path: i stops at the first matching index, or reaches the
		// list size when nothing matches.
		int i = 0;
		while (i < imageFolderFragment.preloadedFolders.size())
		{
			if (((Image) imageFolderFragment.preloadedFolders.get(i)).path.equals(image.path))
			{
				break;
			}
			else
			{
				i++;
			}
		}
		// Not found among the selected images
		if (i >= imageFolderFragment.preloadedFolders.size())
		{
			i = -1;
		}
		// Mode 2 allows several picks up to the fragment's mode limit. For example, with a limit
		// of 9 and 9 already picked, a new tap only shows the limit toast.
		if (GalleryPickerActivity.selectionMode == 2)
		{
			if (i == -1)
			{
				if (imageFolderFragment.preloadedFolders.size() < imageFolderFragment.mode)
				{
					ImageAdapter imageAdapter = imageFolderFragment.imageAdapter;
					selected = (Image) imageFolderFragment.preloadedImages.get(adapterPosition);
					if (imageAdapter.selectedImages != null)
					{
						imageAdapter.selectedImages.add(selected);
					}
					// The row rebound is found with indexOf on the adapter's images list, so it is
					// wherever that same object sits there.
					imageAdapter.notifyItemChanged(imageAdapter.images.indexOf(selected));
				}
				else
				{
					Toast.makeText(imageFolderFragment.getActivity(), R.string.chat_sendpicture_limit, Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				ImageAdapter imageAdapter = imageFolderFragment.imageAdapter;
				if (imageAdapter.selectedImages != null)
				{
					// The element removed is the one at the index found in preloadedFolders.
					imageAdapter.selectedImages.remove(i);
				}
				imageAdapter.notifyItemChanged(adapterPosition);
			}
		}
		else if (i != -1)
		{
			ImageAdapter imageAdapter = imageFolderFragment.imageAdapter;
			if (imageAdapter.selectedImages != null)
			{
				imageAdapter.selectedImages.remove(i);
			}
			imageAdapter.notifyItemChanged(adapterPosition);
		}
		else
		{
			// Any other mode keeps a single pick. Tapping an unpicked image first clears every
			// earlier pick and rebinds all rows, then adds the new image.
			if (imageFolderFragment.preloadedFolders.size() > 0)
			{
				ImageAdapter previousAdapter = imageFolderFragment.imageAdapter;
				if (previousAdapter.selectedImages != null)
				{
					previousAdapter.selectedImages.clear();
				}
				previousAdapter.notifyDataSetChanged();
			}
			ImageAdapter imageAdapter = imageFolderFragment.imageAdapter;
			selected = (Image) imageFolderFragment.preloadedImages.get(adapterPosition);
			if (imageAdapter.selectedImages != null)
			{
				imageAdapter.selectedImages.add(selected);
			}
			imageAdapter.notifyItemChanged(imageAdapter.images.indexOf(selected));
		}
		((GalleryPickerActivity) imageFolderFragment.getActivity()).refreshSelection();
		String selectedFolder = imageFolderFragment.selectedFolder;
		galleryPickerActivity = GalleryPickerActivity.instance;
		if (galleryPickerActivity != null)
		{
			galleryPickerActivity.updateFolder(selectedFolder);
		}
	}
}

/*
 * Handles the Glide result for a story's share cover image. On failure it dismisses the progress
 * dialog and shows an invalid-share toast. On success it dismisses the dialog, writes the bitmap
 * to the given file so later shares can reuse it, and opens the channel picker for the parent
 * listener's fragment. Both callbacks return false, which lets Glide still pass the result on to
 * its target.
 */
package story;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.normevex.jiochatapp.R;

import toast.ToastUtils;
import app.imaging.ImageUtils;

import java.io.File;

/**
 * Saves the loaded cover image and opens the channel picker.
 */
public final class CoverImageLoadListener implements RequestListener<Drawable> {
    public final ActionClickListener parent;
    public final File file;
    public final ProgressDialog dialog;

    public CoverImageLoadListener(ActionClickListener parent, ProgressDialog dialog, File file) {
        this.parent = parent;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        dialog.dismiss();
        ToastUtils.showToast(R.string.msg_share_invalid, parent.fragment.getActivity());
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        try {
            dialog.dismiss();
            // A drawable that is not a BitmapDrawable fails this cast; the exception is caught
            // below and handled like a failed load.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ImageUtils.saveBitmap(new File(file.getAbsolutePath()), bitmap);
            StoryVideoFragment.launchChannelPicker(parent.fragment);
        } catch (Exception ex) {
            // Also reached when saving or opening the picker throws after the dialog was already
            // dismissed above.
            dialog.dismiss();
            ToastUtils.showToast(R.string.msg_share_invalid, parent.fragment.getActivity());
        }
        return false;
    }
}

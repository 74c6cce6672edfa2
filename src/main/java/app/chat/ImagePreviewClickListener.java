/*
 * Dispatches clicks on the image preview screen by action. Action 0 starts the original-image
 * download for the picture at the current pager position. Action 1 closes the screen. Any other
 * value toggles the top bar for the clicked view.
 */
package app.chat;

import android.view.View;

import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.ui.activitys.chat.ImageMessagePreviewActivity;

import app.chat.click.PhotoPagerAdapter;

/**
 * Click handler for {@link ImageMessagePreviewActivity} interactions.
 */
public final class ImagePreviewClickListener implements View.OnClickListener {

    public final ImageMessagePreviewActivity activity;

    public final int action;

    public ImagePreviewClickListener(ImageMessagePreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0:
                // getMessage can return null for the current position; then the click does
                // nothing.
                MediaFileInfo current = activity.pagerAdapter.getMessage(activity.currentPosition);

                if (current != null) {
                    PhotoPagerAdapter adapter = activity.pagerAdapter;
                    String key = current.key;
                    // The adapter's entry is updated from the item's index, length and key before
                    // the download is started for that item.
                    adapter.updateStatus(current.index, current.fileLength, key);
                    // Status value 3 is passed through unchanged to startOriginalDownload.
                    ImageMessagePreviewActivity.startOriginalDownload(activity, current, 3);
                }

                return;

            case 1:
                activity.finish();
                return;

            default:
                ImageMessagePreviewActivity.toggleTopBar(activity, view);
                return;
        }
    }
}

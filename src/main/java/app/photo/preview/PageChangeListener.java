/*
 * Dispatches ViewPager page selections to one of several screens chosen by kind, and kind also
 * fixes the runtime type the target is cast to. Each branch copies the new position into that
 * screen's own state and refreshes what depends on it. That means zoom and counters for the image
 * viewers, tag selection for the emoticon panels, editor tools for the photo/video preview,
 * checkboxes and size labels for the picture picker, and the story index for a channel pager.
 * Scroll callbacks do nothing, so only the settled selection has any effect.
 */
package app.photo.preview;

import android.view.View;
import android.widget.ImageView;

import app.core.RcsAppContext;
import app.photo.edit.PhotoEditorState;
import app.io.FileUtils;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import app.social.friends.EmoticonFragment2;
import story.ChannelPagerFragment;

import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteImagesPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.image.PreviewPictureActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialImagesActivity;
import com.normevex.jiochatapp.ui.fragments.EmoticonFragment;
import com.normevex.jiochatapp.ui.fragments.EmoticonTag;

import java.io.File;
import com.normevex.jiochatapp.R;

public final class PageChangeListener
        implements OnPageChangeListener {

    /**
     * Selects the branch in onPageSelected: 0 is the photo/video preview, 1 favorite images, 2
     * picture preview, 3 no action, 4 social images, 5 the emoticon fragment, 6 the channel pager,
     * and any other value the second emoticon fragment.
     */
    public final int kind;
    public final Object target;

    public PageChangeListener(final Object target, final int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 1:
                final FavoriteImagesPreviewActivity activity =
                        (FavoriteImagesPreviewActivity) target;
                // Zoom is reset on the page being left, so currentIndex must still hold the old
                // position here; updating it first would reset the new page instead.
                activity.imageAdapter.resetZoom(activity.currentIndex);
                activity.currentIndex = position;
                // When the bar is showing and autoPlay is off, the bar and progress view are
                // hidden. When autoPlay is set, the download button is refreshed for the new
                // message and the flag is cleared, so only the first selection after it was set
                // takes that path.
                if (activity.bottomBar.getVisibility() == View.VISIBLE &&
                        !activity.autoPlay) {
                    activity.bottomBar.setVisibility(View.GONE);
                    activity.progressView.setVisibility(View.GONE);
                }
                final MediaFileInfo message =
                        activity.imageAdapter.getMessage(activity.currentIndex);
                if (activity.autoPlay) {
                    activity.updateDownloadButton(message);
                    activity.autoPlay = false;
                }
                // The counter is one-based; for example, position 2 of 5 pages shows "3/5".
                activity.infoText.setText((activity.currentIndex + 1) + "/" +
                        activity.imageAdapter.getCount());
                // A page with a usable thumbnail or original file needs nothing more. Otherwise
                // thumbSize becomes 12, the adapter shows status 0 for the message key, and
                // contact action 2 is sent for the message index.
                if (message.isThumbnailFileValid() || message
                        .isOriginalFileValid()) {
                    break;
                }
                message.thumbSize = 12;
                String paramString = message.key;
                activity.imageAdapter.updateStatusView(message.index,
                        0, paramString);
                activity.messageManager.sendContactAction(2, message
                        .index, message.key);
                break;
            case 4:
                final SocialImagesActivity images =
                        (SocialImagesActivity) target;
                // As in the favorites branch, zoom is reset on the old position before the new one
                // is stored.
                images.pagerAdapter.resetZoom(images.position);
                images.position = position;
                if (images.infoPanel.getVisibility() == View.VISIBLE &&
                        !images.enabled) {
                    images.infoPanel.setVisibility(View.GONE);
                    images.downloadButton.setVisibility(View.GONE);
                }
                final MediaFileInfo fileInfo = images.pagerAdapter.getMessage(images.position);
                if (images.enabled) {
                    images.updateButtonVisibility(fileInfo);
                    images.enabled = false;
                }
                images.counterText.setText((images.position + 1) + "/" +
                        images.pagerAdapter.getCount());
                // An item without a valid original file is prepared unless its thumbSize is
                // already 14.
                if (!fileInfo.isOriginalFileValid() && fileInfo.thumbSize != 14) {
                    SocialImagesActivity.prepareItem(images,
                            fileInfo, images.position);
                }
                break;
            case 5:
                final EmoticonFragment fragment = (EmoticonFragment) target;
                // Only the child at the selected index ends up selected; the continue skips the
                // deselect for that one match, and every other child is deselected.
                for (int j = 0; j < fragment.tagsContainer.getChildCount(); j++) {
                    if (position == j) {
                        fragment.tagsContainer.getChildAt(j).setSelected(true);
                        fragment.selectedTab =
                                (EmoticonTag) fragment.tagsContainer.getChildAt(position).getTag();
                        // The "recent" tag makes currentImages refer to the fragment's recent
                        // list, while any other tag name is looked up in the emoji manager.
                        if (fragment.selectedTab.name.equals("recent")) {
                            fragment.currentImages = fragment.recentImages;
                        } else {
                            fragment.currentImages = RcsAppContext.instance.getEmojiManager()
                                    .getEmoji(fragment.selectedTab.name);
                        }

                        continue;
                    }
                    fragment.tagsContainer.getChildAt(j).setSelected(false);
                }
                break;
            case 3:
                // This page host needs no update on page changes.
                break;
            case 0:
                final PhotoVideoPreviewActivity previewActivity =
                        (PhotoVideoPreviewActivity) target;
                // When selection moves to another page, pageCount still holds the old index. The
                // editor of the page being left has its toolbar set to 8 (View.GONE) and scribble
                // mode turned off, and the activity's controls are shown again. Reselecting the
                // same position or having no fragments skips this.
                if (previewActivity.pageCount != position && previewActivity.pageFragments
                        .size() > 0) {
                    final PhotoEditorState fragment2 = (PhotoEditorState) previewActivity.pageFragments
                            .get(previewActivity.pageCount);
                    if (null != fragment2) {
                        fragment2.setToolbarVisibility(8);
                        fragment2.setScribbleMode(false);
                        previewActivity.handleControlsVisibility(View.VISIBLE);
                    }
                }
                previewActivity.pageCount = position;
                break;
            case 2:

                final PreviewPictureActivity previewPictureActivity = (PreviewPictureActivity) target;
                // Position is stored first because the page indicator text below reads it.
                previewPictureActivity.position = position;
                final PictureInfo info = (PictureInfo) previewPictureActivity.pictures
                        .get(position);
                previewPictureActivity.selectBox.setChecked(info.isSelected);
                previewPictureActivity.originalBox.setChecked(info.isOrigin);
                final File file = new File(info.path);
                // GIF pictures show their size instead of the original-picture option.
                if (info.path != null && info.path.toLowerCase().endsWith(".gif")) {
                    // The extension check ignores case, so "clip.GIF" counts too. The label shows
                    // the gif size text followed by the formatted file length in brackets.
                    previewPictureActivity.gifSizeLabel.setText(previewPictureActivity.getString(R.string.chat_gif_size)
                            + "("
                            + FileUtils
                            .formatFileSize(file.length())
                            + ")");
                    previewPictureActivity.originalBox.setVisibility(View.GONE);
                    previewPictureActivity.gifSizeLabel.setVisibility(View.VISIBLE);
                } else {
                    // if file is valid.Display the size of file
                    if (file.exists()) {
                        previewPictureActivity.originalBox
                                .setText(previewPictureActivity
                                        .getString(R.string.chat_picture_original)
                                        + "("
                                        + FileUtils
                                        .formatFileSize(file.length()
                                        )
                                        + ")");
                    } else {
                        // With no file on disk, the option shows its plain text without a size.
                        previewPictureActivity.originalBox
                                .setText(R.string.chat_picture_original);
                    }
                    previewPictureActivity.originalBox.setVisibility(View.VISIBLE);
                    previewPictureActivity.gifSizeLabel.setVisibility(View.GONE);
                }
                // The indicator shows the preview text, then a one-based count in brackets; for
                // example, position 0 of 4 pictures gives "(1/4)".
                previewPictureActivity.pageIndicator.setText((previewPictureActivity.getString(R.string.general_preview) + "(" +
                        String.valueOf(previewPictureActivity.position + 1) + "/" + String.valueOf(
                        previewPictureActivity
                                .pictures.size())) + ")");
                break;
            case 6:
                final ChannelPagerFragment channelPagerFragment = (ChannelPagerFragment) this.target;
                // Only the adapter's story index is updated; nothing is redrawn here.
                channelPagerFragment.pagerAdapter.storyIndex = position;
                break;
            default:
                // currentPage is set first because the loop compares each indicator dot's index
                // with it: the matching dot gets one background and every other dot gets the
                // other.
                final EmoticonFragment2 emoticonFragment2 = (EmoticonFragment2) this.target;
                emoticonFragment2.currentPage = position;
                for (int k = 0; k < emoticonFragment2.indicatorContainer.getChildCount(); k++) {
                    ImageView imageView = (ImageView) emoticonFragment2.indicatorContainer.getChildAt(k);
                    if (k == emoticonFragment2.currentPage) {
                        imageView.setBackgroundResource(2131231298);
                    } else {
                        imageView.setBackgroundResource(2131231297);
                    }
                }
                break;

        }
    }
}

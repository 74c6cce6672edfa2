/*
 * Reacts to page changes in the image preview pager. It resets zoom on the page being left,
 * records the new position, updates the bars and the position title, and starts a download when
 * the new item has neither file. The two scroll callbacks do nothing.
 */
package app.chat;

import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.ui.activitys.chat.ImageMessagePreviewActivity;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;

public final class ImagePagerListener implements OnPageChangeListener {
    public final ImageMessagePreviewActivity activity;

    public ImagePagerListener(ImageMessagePreviewActivity imageMessagePreviewActivity) {
        this.activity = imageMessagePreviewActivity;
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        ImageMessagePreviewActivity imageMessagePreviewActivity = this.activity;
        // Zoom is reset using currentPosition before it is overwritten, so the reset targets the
        // page being left.
        imageMessagePreviewActivity.pagerAdapter.resetZoom(imageMessagePreviewActivity.currentPosition);
        imageMessagePreviewActivity.currentPosition = position;
        // When autoHide is false, a visible top bar is hidden along with the download bar. When
        // autoHide is true, the download bar is refreshed instead and the flag is cleared, so only
        // one selection gets that refresh.
        if (imageMessagePreviewActivity.topBar.getVisibility() == View.VISIBLE && !imageMessagePreviewActivity.autoHide) {
            imageMessagePreviewActivity.topBar.setVisibility(View.GONE);
            imageMessagePreviewActivity.downloadBar.setVisibility(View.GONE);
        }
        MediaFileInfo item = imageMessagePreviewActivity.pagerAdapter.getMessage(imageMessagePreviewActivity.currentPosition);
        if (imageMessagePreviewActivity.autoHide) {
            imageMessagePreviewActivity.updateDownloadBar(item);
            imageMessagePreviewActivity.autoHide = false;
        }
        // The title is one-based: position 0 of 5 items shows "1/5".
        imageMessagePreviewActivity.titleText.setText((imageMessagePreviewActivity.currentPosition + 1) + "/" + imageMessagePreviewActivity.pagerAdapter.getCount());
        // An automatic download starts only when neither file is present and external storage is
        // mounted.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) && !item.isThumbnailFileValid() && !item.isOriginalFileValid()) {
            ImageMessagePreviewActivity.startOriginalDownload(imageMessagePreviewActivity, item, 2);
        }
    }
}

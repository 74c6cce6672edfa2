/*
 * ViewPager adapter with two modes fixed by the constructor used. Mode 0 shows MediaFileInfo
 * messages in ImagePreviewView pages wired to the selection listener, the click listener and the
 * DialogListener host. The update methods find a message by key and index, store a new size and
 * refresh its page if one is live. Mode 1 inflates plain photo pages with the LayoutInflater held
 * in host and starts a worker thread for each page. views maps page positions to live pages so
 * updates and zoom resets can reach them.
 */
package app.chat.click;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager2.widget.o_2;

import com.android.api.ui.imagebrowser.PhotoView;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.ui.viewsupport.DialogListener;
import com.normevex.jiochatapp.ui.viewsupport.ImagePreviewView;

import app.dispatch2.UiHandler;

import selection.SelectionListener;
import com.android.api.ui.imagebrowser.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;
import android.graphics.Color;

public final class PhotoPagerAdapter extends PagerAdapter {
    // 0: chat media preview pages, 1: plain photo pages loaded on a worker thread
    public final int viewType;
    /**
     * Position-to-page map of instantiated pages; destroyItem drops entries, so lookups for
     * destroyed pages give null.
     */
    public final SparseArray views;
    public SelectionListener imageListener;
    public List messages;
    /**
     * Mode 1 puts a UiHandler on the main looper here; mode 0 starts null, and instantiateItem
     * casts any value to View.OnClickListener for the overlay.
     */
    public Object clickListener;
    /**
     * Mode 0: the DialogListener given to each page; mode 1: the LayoutInflater for photo pages.
     */
    public final Object host;
    public final Context context;

    public PhotoPagerAdapter(Context context) {
        this.viewType = 1;
        this.messages = new ArrayList();
        this.views = new SparseArray();
        this.clickListener = new UiHandler(this, Looper.getMainLooper(), 11);
        this.context = context;
        this.host = LayoutInflater.from(context);
    }

    public PhotoPagerAdapter(Context context, DialogListener dialogListener) {
        this.viewType = 0;
        this.messages = new ArrayList();
        this.views = new SparseArray();
        this.context = context;
        this.host = dialogListener;
    }

    public final MediaFileInfo getMessage(int i) {
        return (i < 0 || i >= this.messages.size()) ? null : (MediaFileInfo) this.messages.get(i);
    }

    /**
     * Only valid for mode 0 pages, since it casts the stored view to ImagePreviewView; positions
     * not in views are ignored.
     */
    public final void resetZoom(int i) {
        ImagePreviewView imagePreviewView = (ImagePreviewView) this.views.get(i);
        if (imagePreviewView != null) {
            PhotoView photoView = imagePreviewView.photoView;
            PhotoViewAttacher zoomAttacher = photoView.attacher;
            View imageView = zoomAttacher.getImageView();
            if (imageView != null) {
                // Scale returns to 1 without animation, pivoting on half of the right and bottom
                // edges; a view ending at 1080 by 1920 pivots at 540, 960.
                zoomAttacher.setScale(1.0f, imageView.getRight() / 2, imageView.getBottom() / 2, false);
            }
        }
    }

    /**
     * Linear search for the first message whose key equals str and whose index equals i; gives -1
     * when none match. Every message's key must be non-null.
     */
    public final int findMessageIndex(int i, String str) {
        for (int i2 = 0; i2 < this.messages.size(); i2++) {
            MediaFileInfo mediaFileInfo = (MediaFileInfo) this.messages.get(i2);
            if (mediaFileInfo.key.equals(str) && i == mediaFileInfo.index) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * updateStatusView and updateProgress both store i2 as fileLength and differ only in which
     * refresh they call; updateStatus stores thumbSize. Pages not in views still get the value,
     * which instantiateItem shows when it calls refresh.
     */
    public final void updateStatusView(int i, int i2, String str) {
        int findMessageIndex = findMessageIndex(i, str);
        if (findMessageIndex >= 0) {
            getMessage(findMessageIndex).fileLength = i2;
            ImagePreviewView imagePreviewView = (ImagePreviewView) this.views.get(findMessageIndex);
            if (imagePreviewView != null) {
                imagePreviewView.refreshStatus();
            }
        }
    }

    public final void updateProgress(int i, int i2, String str) {
        int findMessageIndex = findMessageIndex(i, str);
        if (findMessageIndex >= 0) {
            getMessage(findMessageIndex).fileLength = i2;
            ImagePreviewView imagePreviewView = (ImagePreviewView) this.views.get(findMessageIndex);
            if (imagePreviewView != null) {
                imagePreviewView.refreshProgress();
            }
        }
    }

    public final void updateStatus(int i, int i2, String str) {
        int findMessageIndex = findMessageIndex(i, str);
        if (findMessageIndex >= 0) {
            getMessage(findMessageIndex).thumbSize = i2;
            ImagePreviewView imagePreviewView = (ImagePreviewView) this.views.get(findMessageIndex);
            if (imagePreviewView != null) {
                imagePreviewView.refresh();
            }
        }
    }

    /**
     * Both modes take the page out of the container and drop its views entry; only the order
     * differs.
     */
    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        switch (this.viewType) {
            case 0:
                viewGroup.removeView((ImagePreviewView) obj);
                this.views.remove(i);
                return;
            default:
                this.views.remove(i);
                viewGroup.removeView((View) obj);
                return;
        }
    }

    @Override
    public final int getCount() {
        switch (this.viewType) {
            case 0:
                return this.messages.size();
            default:
                // Mode 1 casts messages to ArrayList; the constructor assigns one, but any list
                // assigned later must also be an ArrayList.
                return ((ArrayList) this.messages).size();
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate;
        switch (this.viewType) {
            case 0:
                // The selection listener is wired twice: the page keeps it, and the zoom attacher
                // reports to the page's own callback handler.
                ImagePreviewView imagePreviewView = (ImagePreviewView) View.inflate(this.context, R.layout.list_item_image_preview, null);
                imagePreviewView.setBackgroundColor(Color.BLACK);
                if (this.imageListener != null) {
                    imagePreviewView.selectionListener = this.imageListener;
                    imagePreviewView.photoView.attacher.selectionListener = imagePreviewView.callbackHandler;
                }
                if (this.clickListener != null) {
                    imagePreviewView.overlay.setOnClickListener((View.OnClickListener) this.clickListener);
                }
                imagePreviewView.dialogListener = (DialogListener) this.host;
                MediaFileInfo message = getMessage(i);
                imagePreviewView.message = message;
                // Every part of the page is tagged with the same message, so a handler given any
                // of these views can read the message from its tag.
                imagePreviewView.caption.setTag(message);
                imagePreviewView.photoView.setTag(imagePreviewView.message);
                imagePreviewView.footer.setTag(message);
                imagePreviewView.overlay.setTag(message);
                // refresh runs before the page is added and registered; later size updates reach
                // it through views.
                imagePreviewView.refresh();
                viewGroup.addView(imagePreviewView);
                this.views.put(i, imagePreviewView);
                return imagePreviewView;
            default:
                inflate = ((LayoutInflater) this.host).inflate(2131559086, viewGroup, false);
                PhotoView photoView = inflate.findViewById(R.id.photo_pager_photo_view);
                if (this.imageListener != null) {
                    photoView.attacher.selectionListener = this.imageListener;
                }
                // Registers the view only when the position has no entry yet.
                if (this.views.indexOfKey(i) < 0) {
                    this.views.put(i, inflate);
                }
                // A new thread is started for every instantiated page, including pages built again
                // after being destroyed.
                new Thread(new o_2(this, i, 5)).start();
                // -1 and -1 are MATCH_PARENT width and height.
                viewGroup.addView(inflate, -1, -1);
                return inflate;
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Both modes compare by identity, because instantiateItem returns the page view itself as
        // the key object.
        switch (this.viewType) {
            case 0:
                return view == obj;
            default:
                return view == obj;
        }
    }
}

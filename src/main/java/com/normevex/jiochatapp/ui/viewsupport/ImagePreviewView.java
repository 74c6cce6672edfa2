package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.api.ui.imagebrowser.PhotoView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;

import app.async.ActionRunnable;
import app.listener.ViewCallbackHandler;
import selection.SelectionListener;

/**
 * One page of the chat's picture viewer (PhotoPagerAdapter, layout list_item_image_preview): the
 * picture of its message, zoomable, or its GIF. The largest complete file of the message is shown
 * (the full-size picture, else the picture); it is decoded on a worker (ActionRunnable 18, then
 * 17 on the view), with the loading mark while it comes and the error mark when it can't be
 * decoded. The footer offers the full-size picture while it isn't here.
 */
public class ImagePreviewView extends FrameLayout {
    public PhotoView photoView;
    public ImageView gifView;
    public View loadingView;
    public View errorView;
    public View overlay;
    public View caption;
    public View footer;
    public MediaFileInfo message;
    public DialogListener dialogListener;
    /** Told of a tap on the picture (the viewer shows or hides its bars). */
    public SelectionListener selectionListener;
    /** The picture's tap handler: hands the tap on to selectionListener. */
    public final ViewCallbackHandler callbackHandler = new ViewCallbackHandler(this, 12);

    public ImagePreviewView(Context context) {
        super(context);
    }

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photoView = findViewById(R.id.preview_photo);
        gifView = findViewById(R.id.preview_gif);
        loadingView = findViewById(R.id.preview_loading);
        errorView = findViewById(R.id.preview_error);
        overlay = findViewById(R.id.preview_overlay);
        caption = findViewById(R.id.preview_caption);
        footer = findViewById(R.id.preview_footer);
    }

    /** Shows the message's picture: the full-size one when complete, else the picture, else waits. */
    public void refresh() {
        MediaFileInfo info = this.message;
        if (info == null) {
            return;
        }
        String path = info.isThumbnailFileValid() ? info.thumbName
                : info.isOriginalFileValid() ? info.thumbPath : null;
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (path != null) {
            new Thread(new ActionRunnable(18, this, path)).start();
        }
        refreshStatus();
    }

    /** The footer offers the full-size picture while the message has one that isn't here. */
    public void refreshStatus() {
        MediaFileInfo info = this.message;
        footer.setVisibility(info != null && info.hasOriginId && !info.isThumbnailFileValid() ? View.VISIBLE : View.GONE);
    }

    /** A download moved on: once the file is complete, it is shown. */
    public void refreshProgress() {
        MediaFileInfo info = this.message;
        if (info != null && (info.isThumbnailFileValid() || info.isOriginalFileValid())) {
            refresh();
        }
    }

    /** The picture turned upright as its EXIF orientation says (6: 90°, 3: 180°, 8: 270°). */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        int degrees = orientation == 6 ? 90 : orientation == 3 ? 180 : orientation == 8 ? 270 : 0;
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

/*
 * Handles the image preview's action menu, save request and tap. It builds a forward/share menu,
 * acts on the chosen entry for the image currently in the pager, and routes save and tap to static
 * helpers on the preview activity. Each menu action reads the current item from the pager adapter
 * at currentPosition and stores it in messageItem, which the share path then reads back.
 */
package app.chat;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import android.view.View;

import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.ui.activitys.chat.ImageMessagePreviewActivity;
import com.normevex.jiochatapp.ui.viewsupport.DialogListener;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.callsignal.MenuBuilder;
import app.io.FileUtils;
import app.imaging.ImageUtils;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import selection.SelectionListener;
import toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import com.normevex.jiochatapp.R;

public final class ImagePreviewMenuHandler implements DialogListener, NavBarCallback, SelectionListener {
    public final ImageMessagePreviewActivity activity;

    public ImagePreviewMenuHandler(ImageMessagePreviewActivity imageMessagePreviewActivity) {
        this.activity = imageMessagePreviewActivity;
    }

    @Override // app.menu.NavBarCallback
    public final MenuBuilder getMenuAdapter() {
        // Builds the two-entry menu; the item ids added here must match the ids tested in
        // onItemAction or a tap does nothing.
        MenuBuilder contextMenuAdapter = new MenuBuilder(17);
        contextMenuAdapter.add(R.id.fwd_item_image, 0, R.string.general_forward, 0, false);
        contextMenuAdapter.add(2131364245, 0, R.string.general_share, 0, false);
        return contextMenuAdapter;
    }

    @Override // app.menu.NavBarCallback
    public final void setMenuAdapter(MenuBuilder contextMenuAdapter) {
    }

    @Override // app.menu.NavBarCallback
    public final boolean onItemAction(NavItem contextMenu) {
        int i = contextMenu.itemId;
        ImageMessagePreviewActivity imageMessagePreviewActivity = this.activity;
        MediaFileInfo item = imageMessagePreviewActivity.pagerAdapter.getMessage(imageMessagePreviewActivity.currentPosition);
        // messageItem is assigned before the null checks, so it mirrors the adapter's result even
        // when that result is null.
        imageMessagePreviewActivity.messageItem = item;
        // Forwarding needs a valid thumbnail file to open the contact picker; otherwise a
        // share-failed toast is shown.
        if (i == R.id.fwd_item_image && item != null) {
            if (item.isThumbnailFileValid()) {
                NavigationUtils.openContactPicker(imageMessagePreviewActivity);
            } else {
                ToastUtils.showMessage(R.string.general_sharefailed, imageMessagePreviewActivity);
            }
        } else if (i == 2131364245 && item != null) {
            // Without a valid original file, the thumbnail is fetched and written to thumbPath
            // before opening; an IOException shows a toast and nothing is opened.
            if (!item.isOriginalFileValid()) {
                if (imageMessagePreviewActivity.messageItem.isThumbnailFileValid()) {
                    try {
                        byte[] downloadBytes = ImageUtils.readScaledImage(imageMessagePreviewActivity, 300000, imageMessagePreviewActivity.messageItem.thumbName);
                        FileUtils.writeFileBytes(new File(imageMessagePreviewActivity.messageItem.thumbPath), downloadBytes);
                    } catch (IOException unused) {
                        ToastUtils.showMessage(R.string.general_sharefailed, imageMessagePreviewActivity);
                        return false;
                    }
                } else {
                    ToastUtils.showMessage(R.string.general_sharefailed, imageMessagePreviewActivity);
                    return false;
                }
            }
            // A type-2 message is built only to carry the original path as file id, the thumbnail
            // path as file path, and the original size into openMessageFile.
            MessageMultiple multiple = (MessageMultiple) MessageFactory.createMessage(2);
            multiple.setFileId(imageMessagePreviewActivity.messageItem.originalPath);
            multiple.setFilePath(imageMessagePreviewActivity.messageItem.thumbPath);
            multiple.setFileSize(imageMessagePreviewActivity.messageItem.originalSize);
            PermissionUtils.openMessageFile(imageMessagePreviewActivity, multiple, imageMessagePreviewActivity.messageId);
        }
        // Returns false for every item, including ones that did act.
        return false;
    }

    @Override // com.normevex.jiochatapp.ui.viewsupport.DialogListener
    public final void onSaveImage(MediaFileInfo mediaFileInfo) {
        // Saving reuses the same download start as page selection, with the same argument 2.
        ImageMessagePreviewActivity.startOriginalDownload(this.activity, mediaFileInfo, 2);
    }

    @Override // selection.SelectionListener
    public final void onClick(View view) {
        // A tap toggles the top bar through the activity's static helper.
        ImageMessagePreviewActivity.toggleTopBar(this.activity, view);
    }
}

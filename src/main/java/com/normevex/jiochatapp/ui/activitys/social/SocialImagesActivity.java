/*
 * Shows one message's social topic images in a swipeable gallery, with a menu to forward, save,
 * copy or download the current image. findViewById reads the message id and start position from
 * the intent and fetches the core service connection. initData binds a PhotoPagerAdapter to the
 * pager and starts loadRunnable on a new thread. File-progress broadcasts for the same message id
 * update the adapter's status views and can show or hide the download button. When a contact list
 * comes back as a result, the current image is built into a MessageMultiple and forwarded to a
 * single chat or a group.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import app.imaging.ImageUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.GalleryViewPager;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;

import app.listener.ViewCallbackHandler;

import app.chat.click.PhotoPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import app.photo.preview.PageChangeListener;

import app.core.RcsAppContext;



import app.dispatch.CoreServiceConnection;

import app.group.actions.SwitchRunnable;

import app.io.FileUtils;


import toast.ToastUtils;

import com.normevex.jiochatapp.utils.NavigationUtils;

public class SocialImagesActivity extends BaseActivity implements View.OnClickListener {


    public View anchorView;

    public GalleryViewPager viewPager;
    public PhotoPagerAdapter pagerAdapter;

    public TextView counterText;

    public View infoPanel;
    public View downloadButton;

    public String messageId;

    public boolean enabled = true;

    public final Handler handler = new Handler();
    
    public final PageChangeListener pageChangeListener =new PageChangeListener(this, 4);
    public final ViewCallbackHandler mediaListener = new ViewCallbackHandler(this, 1);
    
    public final ActionHandler itemListener = new ActionHandler(this, 29);
    public final SwitchRunnable loadRunnable = new SwitchRunnable(this,16);

    public static final int START_POSITION = 0;

    /**
     * Index of the image that the menu and the forward act on; it starts from the "POSITION" extra
     * and defaults to 0.
     */
    public int position;
    public CoreServiceConnection coreConnection;

    /**
     * Sets thumbSize to 12, resets the item's status view to 0 and sends its sizes and paths with
     * messageId through coreConnection. coreConnection must already be set, and findViewById sets
     * it only when an intent exists.
     */
    public static void prepareItem(final SocialImagesActivity activity, final MediaFileInfo info, final int itemPosition) {
        info.thumbSize = 12;
        activity.pagerAdapter.updateStatusView(info.index, 0, info.key);
        activity.coreConnection.sendProfileUpdate(itemPosition, info.originalSize, activity.messageId, info.originalPath, info.thumbPath);
    }

    @Override
    public final void findViewById() {
        final Intent intent = getIntent();
        // Without an intent, messageId stays null and position stays 0.
        if (intent != null) {
            coreConnection = RcsAppContext.instance.getMainListener();
            messageId = intent.getStringExtra("message_id");
            position = intent.getIntExtra("POSITION", START_POSITION);
        }

        anchorView = findViewById(R.id.content_layout);
        final View backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        final View more = findViewById(R.id.moreIcon);
        more.setOnClickListener(this);
        infoPanel = findViewById(R.id.infoPanel);
        downloadButton = findViewById(R.id.downloadButton);
        viewPager = findViewById(R.id.gallery);
        counterText = findViewById(R.id.titleView);
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void initData(final Bundle savedInstanceState) {
        downloadButton.setVisibility(View.GONE);
        pagerAdapter = new PhotoPagerAdapter(this, itemListener);
        pagerAdapter.imageListener = (mediaListener);
        viewPager.setAdapter(pagerAdapter);
        // The pager keeps up to five pages built on each side of the current one, so nearby images
        // keep their views while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(pageChangeListener);
        (new Thread(loadRunnable)).start();
    }

    @Override
    public final void initTitle(final NavBarLayout navBarLayout) {
        navBarLayout.hide();
    }

    @Override
    public final void onRegisterActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any request and result code is accepted; only a non-empty "data" list matters, and only
        // its first contact is used.
        if (data != null) {
            final ArrayList toList = (ArrayList) data.getSerializableExtra("data");
            if (toList != null && toList.size() > 0) {
                final ContactItemViewModel toContact = (ContactItemViewModel) toList.get(0);
                // finish is called before the forward is built, and the rest of this method still
                // runs.
                finish();
                final long to = toContact.id;
                final boolean single;
                // modelType 1 is sent as a single-chat forward; any other type as a group
                // forward.
                if (toContact.modelType == 1L) {
                    single = true;
                } else {
                    single = false;
                }
                final MediaFileInfo info = pagerAdapter.getMessage(position);
                final MessageMultiple message = (MessageMultiple) MessageFactory.createMessage(2, this);
                // When the original file is not valid, the thumbnail must be: it is rescaled and
                // written to thumbPath, and a failed write is ignored so the forward still goes
                // ahead. If neither file is valid, a toast is shown and nothing is forwarded.
                if (!info.isOriginalFileValid()) {
                    if (!info.isThumbnailFileValid()) {
                        finish();
                        ToastUtils.showToast(R.string.album_error, this);
                        return;
                    }
                    byte[] data3 = ImageUtils.readScaledImage(this, 300000, info.thumbName);
                    try {
                        FileUtils.writeFileBytes(new File(info.thumbPath), data3);
                    } catch (IOException e) {
                        // nothing
                    }
                }
                // Fields are mapped as the code stands: originalPath goes to the file id,
                // thumbPath to the file path and description to the thumb path.
                message.setFileId(info.originalPath);
                message.setFilePath(info.thumbPath);
                message.setFileSize(info.originalSize);
                message.setThumbPath(info.description);
                NavigationUtils.forwardSingleMessage(this, single, to, message);
            }
        }
    }

    @Override
    public final void onPermissionRequestResult(final Map results, final int requestCode) {

    }

    @Override
    public final void setBroadcaseFilter(final IntentFilter intentFilter) {
        intentFilter.addAction("NOTIFY_SOCIAL_TOPIC_FILE_PROCESS");
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.backButton:
                this.finish();
                break;
            case R.id.moreIcon:
                final ShareMenuPopup popup = new ShareMenuPopup(this, true);
                popup.anchorView = anchorView;
                // Items 1, 5 and 2 are always offered; item 3 (download) is added only when the
                // current image's index is negative.
                popup.addTextItem(1, getString(R.string.forward), false);
                popup.addTextItem(5, getString(R.string.save_to_file_browser), false);
                popup.addTextItem(2, getString(R.string.copy), false);
                final MediaFileInfo info = (MediaFileInfo) pagerAdapter.getMessage(position);
                final int index = info.index;
                if (index < 0) {
                    popup.addTextItem(3, getString(R.string.download), false);
                }
                popup.listener = (new app.device.ActionHandler(this, 28));
                popup.show();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_social_images;
    }

    @Override
    public final void onReceive(final String action, final int type, final Bundle data) {
        super.onReceive(action, type, data);
        final String key = data.getString("message_id");
        // Broadcasts for any other message are ignored, so only this gallery's message id gets
        // past this point.
        if (!key.equals(this.messageId)) {
            return;
        }
        // Type 1048580 carries a status for one position; any other type carries a progress count
        // against a total.
        if (type == 1048580) {
            final int status = data.getInt("status");
            pagerAdapter.updateProgress(data.getInt("POSITION"), status, key);
        } else {
            final int updateCount = data.getInt("index");
            final int totalCount = data.getInt("total_count");
            final int updatePosition = data.getInt("POSITION");
            // A count equal to the total marks completion with status 13. For example, index 3 of
            // total_count 3 calls updateProgress(position, 13, key), while 2 of 3 updates the
            // status view with 2.
            if (updateCount == totalCount) {
                pagerAdapter.updateProgress(updatePosition, 13, key);
            } else {
                pagerAdapter.updateStatusView(updatePosition, updateCount, key);
            }
            final MediaFileInfo info = (MediaFileInfo) pagerAdapter.getMessage(position);
            // the index check only applies while the transfer is still in progress
            if ((updateCount == totalCount || info.index >= 0) && (info.key.equals(key)) && (updatePosition == info.index) && (this.infoPanel.getVisibility() == View.VISIBLE)) {
                // The button is recomputed only when the update is for the image at position, the
                // keys match and infoPanel is visible.
                updateButtonVisibility(info);
            }
        }
    }

    /**
     * The download button shows only when the thumbnail file is invalid, the item has an origin
     * id, the original file is valid and the item is not verified; any other combination hides it.
     */
    public final void updateButtonVisibility(final MediaFileInfo messageInfo) {
        if (!messageInfo.isThumbnailFileValid() && messageInfo.hasOriginId && messageInfo.isOriginalFileValid() && !messageInfo.verified) {
            downloadButton.setVisibility(View.VISIBLE);
            return;
        }
        downloadButton.setVisibility(View.GONE);
    }
}

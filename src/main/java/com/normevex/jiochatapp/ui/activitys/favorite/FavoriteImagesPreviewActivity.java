/*
 * Shows favorite images in a full-screen pager with the nav bar hidden, plus a close control, a
 * more menu and a bar for fetching the original image. initData hides that bar, wires the photo
 * pager adapter and its callbacks, then starts loadTask on a new thread. Three file-progress
 * broadcasts are each handed to the adapter first. When a broadcast concerns the page at
 * currentIndex, the download bar is updated through updateDownloadButton. onRegisterActivityResult
 * takes a picked group or contact, closes the screen and forwards the favorite stored under the
 * current page's key.
 */
package com.normevex.jiochatapp.ui.activitys.favorite;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.c_2;

import app.io.FileUtils;

import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.GalleryViewPager;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.chat.click.PhotoPagerAdapter;

import app.core.RcsAppContext;

import app.config2.MessageItemInfo;

import app.dispatch.CoreServiceConnection;

import app.device.ActionHandler;

import app.photo.preview.PageChangeListener;

import app.session.CallbackDispatcher;

import app.session.TaskRunnable;

import util.StringUtils;

import java.util.ArrayList;
import java.util.Map;
import com.normevex.jiochatapp.R;

/**
 * 最爱历史图片预览
 */
public class FavoriteImagesPreviewActivity extends BaseActivity implements View.OnClickListener {

    public static final int INITIAL_PAGE = 0;
    public PhotoPagerAdapter imageAdapter;
    public GalleryViewPager pager;
    /**
     * Taken from the "message_id" extra and set only when an intent is present.
     */
    public String messageId;
    /**
     * Page the user is on. The menu, the broadcast handling and forwarding all use it to look up
     * the current MediaFileInfo through imageAdapter.getMessage.
     */
    public int currentIndex;
    public boolean autoPlay = true;
    public CoreServiceConnection messageManager;
    public final Handler handler = new Handler();
    public Button downloadButton;
    /**
     * bottomBar holds the view with id top_bar and progressView the one with id download_bar.
     * Progress broadcasts refresh the download bar only while bottomBar is visible.
     */
    public View progressView, bottomBar, menuAnchor;
    public TextView infoText;
    /**
     * These helpers are built from this activity and a selector number at field initialisation, so
     * they exist before findViewById and initData run.
     */
    public final PageChangeListener pageChangeListener = new PageChangeListener(this, 1);
    public final ActionHandler pageCallback = new ActionHandler(this, 10);
    public final TaskRunnable loadTask = new TaskRunnable(this, 27);
    public final c_2 moreMenuListener = new c_2(this, 27);
    public final CallbackDispatcher pagerCallback = new CallbackDispatcher(this, 14);

    @Override
    public final void findViewById() {
        Intent intent = getIntent();
        if (intent != null) {
            // The main listener is captured only when an intent exists; without one messageManager
            // stays null.
            messageManager = RcsAppContext.instance.getMainListener();
            messageId = intent.getStringExtra("message_id");
        }
        menuAnchor = findViewById(R.id.content_layout);
        // This literal id is the one onClick answers with finish().
        findViewById(2131363550).setOnClickListener(this);
        findViewById(R.id.anchor).setOnClickListener(this);
        bottomBar = findViewById(R.id.top_bar);
        progressView = findViewById(R.id.download_bar);
        pager = findViewById(R.id.gallery_view_pager);
        downloadButton = findViewById(R.id.download_button);
        infoText = findViewById(R.id.title_text);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        progressView.setVisibility(View.GONE);
        imageAdapter = new PhotoPagerAdapter(this, pagerCallback);
        imageAdapter.imageListener = pageCallback;
        pager.setAdapter(imageAdapter);
        pager.setOffscreenLimit(5);
        pager.addPageChangeListener(pageChangeListener);
        // loadTask runs on a plain new thread, so initData returns without waiting for it to
        // finish.
        new Thread(loadTask).start();
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.hide();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131363550:
                finish();
                break;
            case R.id.anchor:
                ShareMenuPopup menuPopup = new ShareMenuPopup(this, true);
                menuPopup.anchorView = menuAnchor;
                menuPopup.addTextItem(1, getString(R.string.general_forward), false);
                menuPopup.addTextItem(2, getString(R.string.general_savelocal), false);
                // Forward (1) and save (2) are always offered. Item 3 is added only when the
                // current page's index is negative. Menu choices go to the ActionHandler with
                // selector 9.
                MediaFileInfo info = imageAdapter.getMessage(currentIndex);
                if (info.index < 0) {
                    menuPopup.addTextItem(3, getString(R.string.remove_or_clear_item_description), false);
                }
                menuPopup.listener = new com.normevex.jiochatapp.ui.activitys.ActionHandler(this, 9);
                menuPopup.show();
                break;
        }
    }

    @Override
    public final void onPermissionRequestResult(Map map, int requestCode) {
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        super.onReceive(action, code, bundle);
        if ("NOTIFY_FAVORITE_MSG_FILE_PROCESS".equals(action)) {
            String msgId = bundle.getString("message_id");
            // In this branch "index" is read into position and "POSITION" into thumbPos, and
            // thumbPos is what is matched against info.index. If the current page has index 2, a
            // broadcast with POSITION 2 and that page's key refreshes the button.
            int position = bundle.getInt("index");
            int thumbPos = bundle.getInt("POSITION");
            imageAdapter.updateStatusView(thumbPos, position, msgId);
            MediaFileInfo info = imageAdapter.getMessage(currentIndex);
            // The page must have a non-negative index, the same key and the same position, and
            // bottomBar must be visible; otherwise only the adapter was updated.
            if (info.index >= 0 && info.key.equals(msgId) && thumbPos == info.index) {
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    updateDownloadButton(info);
                }
            }
        } else if ("NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS".equals(action)) {
            String msgId = bundle.getString("message_id");
            int thumbPos = bundle.getInt("index");
            int position = bundle.getInt("POSITION");
            // Here the bundle keys feed the opposite names: "POSITION" goes to position and
            // "index" to thumbPos. With info.index 1 and originalSize 5000, a broadcast with
            // POSITION 1 and index 5000 for the same key hides the bar.
            imageAdapter.updateStatus(position, thumbPos, msgId);
            MediaFileInfo info = imageAdapter.getMessage(currentIndex);
            if (info.key.equals(msgId)) {
                if (position == info.index && thumbPos == info.originalSize) {
                    progressView.setVisibility(View.GONE);
                }
            }
        } else if ("NOTIFY_FAVORITE_MSG_FILE_OK".equals(action)) {
            String msgId = bundle.getString("message_id");
            int status = bundle.getInt("status");
            int position = bundle.getInt("POSITION");
            imageAdapter.updateProgress(position, status, msgId);
            MediaFileInfo info = imageAdapter.getMessage(currentIndex);
            // Only status 13 for the current page's key and index can refresh the button; every
            // other status just updates the adapter.
            if (info.key.equals(msgId) && position == info.index && status == 13) {
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    updateDownloadButton(info);
                }
            }
        }
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Any request or result code with data is handled the same way. Only the first picked
            // entry is used, and a missing or empty list does nothing.
            ArrayList sels = (ArrayList) data.getSerializableExtra("data");
            if (sels != null && sels.size() > 0) {
                ContactItemViewModel model = (ContactItemViewModel) sels.get(0);
                // finish() only schedules closing, so the lookup and forward below still run.
                finish();
                long uid;
                boolean isGroup;
                // modelType 1 takes model.id and sets the group flag. Any other type resolves the
                // contact to its user id, falling back to 0 when no contact is found.
                if (model.modelType == 1L) {
                    uid = model.id;
                    isGroup = true;
                } else {
                    TContact contact = RcsAppContext.instance.getSessionManager().getContactByContactId(model.contactId);
                    uid = contact != null ? contact.getUserId() : 0L;
                    isGroup = false;
                }

                MediaFileInfo info = imageAdapter.getMessage(currentIndex);
                // The favorite is reloaded by the current page's key for the active user, and its
                // stored message is forwarded rather than the pager's MediaFileInfo.
                MessageItemInfo messageItem = FavoriteMsgDAO.get(getBaseContext(), info.key, RcsAppContext.instance.activeUser.userId);
                NavigationUtils.forwardSingleMessage(this, isGroup, uid, messageItem.message);
            }

        }
    }

    /**
     * The bar shows "view original (size)" only when the thumbnail file is invalid, hasOriginId is
     * set, the original file is valid and verified is false; every other combination hides it.
     * With originalSize 2048 the label ends in formatFileSize(2048) in parentheses.
     */
    public final void updateDownloadButton(MediaFileInfo mediaFile) {
        if (!mediaFile.isThumbnailFileValid() && mediaFile.hasOriginId) {
            if (mediaFile.isOriginalFileValid() && !mediaFile.verified) {
                downloadButton.setText(getString(R.string.chat_picture_vieworiginal) + " (" + FileUtils.formatFileSize(mediaFile.originalSize) + ")");
                progressView.setVisibility(View.VISIBLE);
                return;
            }
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter broadcaseFilter) {
        // These are the three actions that onReceive branches on.
        StringUtils.addActions(broadcaseFilter, "NOTIFY_FAVORITE_MSG_FILE_PROCESS", "NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS", "NOTIFY_FAVORITE_MSG_FILE_OK");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_image_message_preview;
    }

}

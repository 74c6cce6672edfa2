/*
 * Displays a contact's avatar full screen, loading it from a local file when one exists and
 * otherwise asking the main listener to download it. initData reads the user id and avatar key
 * from the launching intent and passes them to showPortrait; with no key the default stranger
 * image is shown. A missing file starts a download with a visible progress bar. The
 * TYPE_DOWNLOAD_AVATAR_HD broadcast later hides the bar and calls showPortrait again.
 * Long-pressing the photo opens an action sheet, and the back button finishes the activity.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.api.ui.imagebrowser.PhotoView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ActionSheet;

import util.StringUtils;

import app.core.RcsAppContext;

import app.ui.listeners.ContactPortraitLoader;

import app.session.CallbackDispatcher;

import toast.ToastUtils;

import java.io.File;
import java.util.Map;

public class ContactPortraitActivity extends BaseActivity implements OnLongClickListener, OnClickListener {

    public final static int DEFAULT_VALUE = 0;
    public ContactPortraitActivity self;
    public View topBarView;
    /**
     * -1 remains when the intent carries no user_id extra.
     */
    public long userId = -1;
    public String avatarKey;
    public PhotoView photoView;
    public ProgressBar progressBar;
    public Bitmap bitmap;
    public final Handler handler = new Handler();
    /**
     * Installed as the photo attacher's selection listener in findViewById.
     */
    public final ActionHandler photoListener = new ActionHandler(this, 6);

    @Override
    public final int getLayoutId() {
        return R.layout.user_photo_activity;
    }

    @Override
    public final void findViewById() {
        findViewById(R.id.pop_ib_back).setOnClickListener(this);
        topBarView = findViewById(R.id.top_bar);
        // Under the pattern theme the top bar grows to cover the status bar as well as its own
        // 50dp, and the title view is padded down by the same status bar height.
        if (RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
            RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) topBarView.getLayoutParams();
            int result = 0;
            // Looks up the platform's status_bar_height dimension by name; if it is not found the
            // id is 0 and nothing is added.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            // Example: a 63px status bar plus 50dp at density 3 (150px) gives a 213px bar.
            rel_btn.height = result + ChatTextFormatter.dpToPx(50);
            topBarView.setLayoutParams(rel_btn);
            topBarView.setFitsSystemWindows(true);

            View v_blocking = findViewById(R.id.alert_footer_bluetooth);
            int resourceId1 = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int blockResult = 0;
            if (resourceId1 > 0) {
                blockResult = getResources().getDimensionPixelSize(resourceId1);
            }
            // This is the same view that receives the title text below, so the top padding pushes
            // that text below the status bar area.
            v_blocking.setPadding(0, blockResult, 0, 0);
        }
        photoView = findViewById(R.id.user_photo);
        // Looked up through mContentLayout; stays hidden until showPortrait starts a download.
        progressBar = mContentLayout.findViewById(R.id.aty_pre_loader_pb);
        progressBar.setVisibility(View.GONE);
        // Long presses on the photo are routed to onLongClick.
        photoView.attacher.onLongClickListener = this;
        TextView titleTV = findViewById(R.id.alert_footer_bluetooth);
        titleTV.setText(R.string.photo);
        photoView.attacher.selectionListener = photoListener;
    }

    @Override
    public final void initTitle(NavBarLayout navigationBarLayout) {
        navigationBarLayout.setVisibility(View.GONE);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        self = this;
        Intent intent = getIntent();
        userId = intent.getLongExtra("user_id", -1);
        avatarKey = intent.getStringExtra("KEY");
        // A missing or empty KEY means there is nothing to fetch, so the default image is shown
        // instead.
        if (!TextUtils.isEmpty(avatarKey)) {
            showPortrait(userId, avatarKey, false, false);
        } else {
            photoView.setImageResource(R.drawable.stranger_default_140);
        }
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        // Receives the result of the download that showPortrait requests.
        intentFilter.addAction("TYPE_DOWNLOAD_AVATAR_HD");
    }

    @Override
    public final void onReceive(String action, int errCode, Bundle bundle) {
        if ("TYPE_DOWNLOAD_AVATAR_HD".equals(action)) {
            progressBar.setVisibility(View.GONE);
            // Only error code 1048579 leads to showing the image; isShowDefault=true makes
            // showPortrait fall back to the default image, rather than start another download, if
            // the file is still missing.
            if (1048579 == errCode) {
                showPortrait(userId, avatarKey, false, true);
            } else {
                ToastUtils.showToastLong(R.string.general_toast_downloadfailed, ContactPortraitActivity.this);
            }
        }

    }

    // Shows the local avatar file if present, otherwise requests a download.
    public final void showPortrait(final long userId, final String avatarKey, final boolean loadIfExistsOnly, final boolean isShowDefault) {
        // The path depends on loadIfExistsOnly as well as the key and user id, so the nested call
        // made through loadPortrait may check a different file.
        String existedFile = PathUtils.getAvatarPath(this, avatarKey, userId, loadIfExistsOnly);
        File file = new File(existedFile);
        if (file.exists()) {
            // Decoding runs on a new thread through ContactPortraitLoader, so this method returns
            // before loading finishes and file work stays off the UI thread.
            final String name = PathUtils.getAvatarPath(this, avatarKey, userId, loadIfExistsOnly);
            new Thread(new ContactPortraitLoader(this, name, loadIfExistsOnly, isShowDefault, userId, avatarKey)).start();
        } else {
            // Either flag forbids starting a download, so the default image is shown.
            if (loadIfExistsOnly || isShowDefault) {
                photoView.setImageResource(R.drawable.stranger_default_140);
            } else {
                // loadPortrait first shows whatever the loadIfExistsOnly path holds, or the
                // default image; the progress bar is then shown and the download requested, with
                // the reply arriving as TYPE_DOWNLOAD_AVATAR_HD.
                loadPortrait(userId, avatarKey);
                progressBar.setVisibility(View.VISIBLE);
                RcsAppContext.instance.getMainListener().downloadAvatar(userId, avatarKey, 0);
            }
        }
        // Applied on every path, so the image is stretched to the view's bounds regardless of
        // aspect ratio.
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public final void loadPortrait(final long userId, final String avatarKey) {
        // With loadIfExistsOnly=true the nested showPortrait cannot reach the download branch, so
        // this recursion goes only one level deep.
        showPortrait(userId, avatarKey, true, false);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The bitmap is released only if it was set and not already recycled; nulling it keeps a
        // later pass from touching it again.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // The sheet is anchored to the content layout and offers one item with id 1; its clicks go
        // to a CallbackDispatcher.
        ActionSheet actionSefment = new ActionSheet(this, true);
        actionSefment.anchorView = mContentLayout;
        actionSefment.showMessage(getString(R.string.photo));
        actionSefment.addTextItem(1, getString(R.string.tag_image), false);
        actionSefment.itemClickListener = new CallbackDispatcher(this, 11);
        actionSefment.show();
        // Returning false leaves the long press unconsumed under the OnLongClickListener contract.
        return false;
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void onPermissionRequestResult(Map permissions, int requestCode) {

    }
}

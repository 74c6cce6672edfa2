/*
 * Shows a session's images full screen in a swipeable pager, with a top bar, a download bar for
 * fetching originals and a forward action. findViewById reads the message id, index and session id
 * from the intent and resolves the session. initData then attaches the pager adapter and its
 * listeners and starts refreshTask on its own thread. onReceive passes transfer progress, status
 * and origin-file events to the adapter. It refreshes the download bar only for the page at
 * currentPosition and only while the top bar is visible. A contact picked with request code 1
 * makes onRegisterActivityResult forward the current image and close the screen.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import app.imaging.ImageUtils;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callsignal.MenuBuilder;
import app.chat.ImagePagerListener;
import app.chat.ImagePreviewClickListener;
import app.chat.ImagePreviewMenuHandler;
import app.chat.ImagePreviewRefreshTask;
import app.chat.click.PhotoPagerAdapter;
import app.dispatch.CoreServiceConnection;
import app.io.FileUtils;
import app.menu.NavBarCallback;
import app.menu.PopupMenuHelper;
import app.ui.dialog.OptionsAdapter;
import app.core.RcsAppContext;
import toast.ToastUtils;
import util.StringUtils;


import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.GalleryViewPager;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class ImageMessagePreviewActivity extends BaseActivity implements View.OnClickListener
{
  public static final int DEFAULT_VALUE = 0;
  public RCSSession session;
  public String messageId;
  /**
   * Set to -1 when the intent carries no index.
   */
  public int index;
  public String sessionId;
  public boolean autoHide = true;
  public TextView titleText;
  public CoreServiceConnection chatManager;
  public Button downloadButton;
  public View topBar;
  public View downloadBar;
  /**
   * The pager position whose MediaFileInfo, fetched through pagerAdapter.getMessage, drives the
   * download bar and the forward action.
   */
  public int currentPosition;
  public PhotoPagerAdapter pagerAdapter;
  public GalleryViewPager galleryViewPager;
  /**
   * Used to post the delayed refresh once an origin file's progress matches the page's size.
   */
  public final Handler handler = new Handler();
  public NavBarLayout navBar;
  public final ImagePagerListener pageChangeListener = new ImagePagerListener(this);

  public final ImagePreviewMenuHandler imageListener = new ImagePreviewMenuHandler(this);

  public final ImagePreviewClickListener clickListener = new ImagePreviewClickListener(this, 2);

  public MediaFileInfo messageItem;

  public final ImagePreviewRefreshTask refreshTask = new ImagePreviewRefreshTask(this, 1);

  public final ImagePreviewClickListener closeClickListener = new ImagePreviewClickListener(this, 0);

  public final ImagePreviewMenuHandler pagerMenuHandler = new ImagePreviewMenuHandler(this);

  // Shows the download bar only while the original file can still be fetched.
  public final void updateDownloadBar(MediaFileInfo mediaFileInfo)
  {
    // The bar is hidden when there is no info, when the thumbnail file is already valid, when
    // there is no origin id, when the original file is not valid, or when the file is verified. In
    // every other case it shows the label.
    if ((mediaFileInfo == null) || (mediaFileInfo.isThumbnailFileValid()) || (!mediaFileInfo.hasOriginId) || (!mediaFileInfo.isOriginalFileValid()) || (mediaFileInfo.verified))
    {
      this.downloadBar.setVisibility(View.GONE);
    }
    else
    {
      // The label is the view-original text followed by thumbSizeAlt formatted as a file size in
      // parentheses.
      this.downloadButton.setText(getString(R.string.chat_picture_vieworiginal) + " (" + FileUtils.formatFileSize(mediaFileInfo.thumbSizeAlt) + ")");

      this.downloadBar.setVisibility(View.VISIBLE);
    }
  }

  public final void findViewById()
  {
    Intent intent = this.getIntent();
    this.chatManager = RcsAppContext.instance.getMainListener();
    if (intent != null) {
      this.messageId = intent.getStringExtra("message_id");
      // -1 marks a missing index.
      this.index = intent.getIntExtra("index", -1);
      this.sessionId = intent.getStringExtra("session_id");
      if (RcsAppContext.instance.getGroupMessageManager() != null) {
        this.session = RcsAppContext.instance.getGroupMessageManager().currentSession;
      }
    }

    // Falls back to looking the session up by the id passed in the intent when the message manager
    // holds none. This is skipped when getGroupMessageManager() is null, as above.
    if ((this.session == null) && (this.sessionId != null) && (RcsAppContext.instance.getGroupMessageManager() != null)) {
      this.session = RcsAppContext.instance.getGroupMessageManager().findSession(this.sessionId);

    }
    // Taps on this numeric-id view and on the anchor both go to onClick, where the numeric id
    // closes the screen.
    this.findViewById(2131363550).setOnClickListener(this);
    this.findViewById(R.id.anchor).setOnClickListener(this);
    this.topBar = this.findViewById(R.id.top_bar);
    // With the pattern theme the top bar's height becomes dpToPx(50) plus the status-bar height,
    // and the text container is padded down by the same amount. For example, a 63 px status bar
    // gives dpToPx(50) + 63.
    if (RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
      RelativeLayout.LayoutParams localERelativeLayoutParams = (RelativeLayout.LayoutParams)this.topBar.getLayoutParams();
      int nStatusHeight = 0;
      int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
      // getIdentifier returns 0 when the platform resource is missing, and the extra height then
      // stays 0.
      if (resourceId > 0) {
        nStatusHeight = this.getResources().getDimensionPixelSize(resourceId);
      }

      localERelativeLayoutParams.height = ChatTextFormatter.dpToPx(50) + nStatusHeight;
      this.topBar.setLayoutParams(localERelativeLayoutParams);
      this.topBar.setFitsSystemWindows(true);
      View tempview = findViewById(R.id.full_image__txt_container);
      int padding = 0;
      resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0) {
        padding = this.getResources().getDimensionPixelSize(resourceId);
      }
      tempview.setPadding(0, padding, 0, 0);
    }
    this.downloadBar = this.findViewById(R.id.download_bar);
    this.galleryViewPager = this.findViewById(R.id.gallery_view_pager);
    this.downloadButton = this.findViewById(R.id.download_button);
    this.titleText = this.findViewById(R.id.title_text);
  }

  public final void initData(Bundle paramBundle)
  {
    // The bar starts hidden until a page's file info decides it.
    this.downloadBar.setVisibility(View.GONE);
    // The adapter gets pagerMenuHandler at construction, and separate handler and click listener
    // instances are set on its fields afterwards.
    this.pagerAdapter = new PhotoPagerAdapter(this, this.pagerMenuHandler);
    this.pagerAdapter.imageListener = this.imageListener;
    this.pagerAdapter.clickListener = this.clickListener;
    this.galleryViewPager.setAdapter(this.pagerAdapter);
    this.galleryViewPager.setOffscreenPageLimit(5);
    this.galleryViewPager.addOnPageChangeListener(this.pageChangeListener);
    (new Thread(this.refreshTask)).start();
  }

  public final void initTitle(NavBarLayout navBar)
  {
    this.navBar = navBar;

    // The shared nav bar is hidden, leaving this layout's own top bar as the visible header.
    navBar.hide();

    this.navBar.setBackButtonListener(new ImagePreviewClickListener(this, 1));
    this.navBar.bindNavCallback(new ImagePreviewMenuHandler(this));
  }

  public final void setBroadcaseFilter(IntentFilter broadcaseFilter)
  {
    // Unlike GroupChatActivity this does not call super, so only these four actions are added to
    // the filter.
    StringUtils.addActions(broadcaseFilter, new String[] { "message_trans_process", "message_status_changed", "NOTIFY_ORIGIN_FILE_PROCESS", "NOTIFY_CHAT_IMAGE_VIDEO_MESSAGE_DELETE_REFRESH" });
  }

  public final void onReceive(String sAction, int nResult, Bundle nBundle)
  {
    super.onReceive(sAction, nResult, nBundle);
    if ("message_trans_process".equals(sAction)) {
      String localObject = nBundle.getString("message_id");
      int someAction = nBundle.getInt("index");
      int xPostion = nBundle.getInt("POSITION");

      // Every progress event updates the adapter. The bar is refreshed only when the current
      // page's key matches, its index is at least 0 and equals POSITION, and the top bar is shown.
      this.pagerAdapter.updateStatusView(xPostion, someAction, localObject);
      int count = this.pagerAdapter.getCount();
      MediaFileInfo someInfo = this.pagerAdapter.getMessage(this.currentPosition);
      if ((someInfo != null) && (someInfo.index >= 0) && (someInfo.key.equals(localObject)) && (xPostion == someInfo.index) && (this.topBar.getVisibility() == View.VISIBLE)) {
        this.updateDownloadBar(someInfo);
      }
    } else if ("message_status_changed".equals(sAction)) {
      String localObject = nBundle.getString("message_id");
      int someAction = nBundle.getInt("status");

      // Status events use position -1, and they affect the bar only for a page whose index is -1
      // and whose key matches.
      this.pagerAdapter.updateProgress(-1, someAction, localObject);
      MediaFileInfo someInfo = this.pagerAdapter.getMessage(this.currentPosition);
      if ((someInfo == null) || (!someInfo.key.equals(localObject)) || (-1 != someInfo.index)) {
        return;
      }

      // Status 13 refreshes the bar and the pages while the top bar is shown; status 11 shows a
      // download-failed toast; any other status does nothing more.
      if (someAction == 13) {
        if (this.topBar.getVisibility() == View.VISIBLE) {
          this.updateDownloadBar(someInfo);
          this.pagerAdapter.notifyDataSetChanged();
        }
      }
      else if (someAction == 11) {
        ToastUtils.showErrorToast(R.string.general_toast_downloadfailed, RcsAppContext.instance.getContext());
        return;
      } else {
        return;
      }
    } else if ("NOTIFY_ORIGIN_FILE_PROCESS".equals(sAction)) {
      String localObject = nBundle.getString("session_id");
      // Progress for other sessions is ignored, as is all progress when findViewById found no
      // session.
      if ((this.session != null) && this.session.getSessionId().equals(localObject)) {
        localObject = nBundle.getString("message_id");
        int someAction = nBundle.getInt("index");
        int xPostion = nBundle.getInt("POSITION");
        this.pagerAdapter.updateStatus(xPostion, someAction, localObject);
        MediaFileInfo someInfo = this.pagerAdapter.getMessage(this.currentPosition);
        // Completion is detected when the reported value equals the page's thumbSizeAlt. For
        // example, 20480 against 20480 hides the bar and posts a refresh 500 ms later, while 10240
        // returns early.
        if ((someInfo == null) || (!someInfo.key.equals(localObject)) || (xPostion != someInfo.index) || (someAction != someInfo.thumbSizeAlt)) {
          return;
        }
        this.downloadBar.setVisibility(View.GONE);
        this.handler.postDelayed(new ImagePreviewRefreshTask(this, 0), 500L);
      }
    } else if ("NOTIFY_CHAT_IMAGE_VIDEO_MESSAGE_DELETE_REFRESH".equals(sAction)) {
      String userId = nBundle.getString("message_id");
      // Closes the preview when the deleted message is the one it was opened for.
      if ((userId != null) && (this.messageId != null) && (userId.equals(this.messageId))) {
        this.finish();
      }
    }

  }

  public final void onClick(View view)
  {
    int vid = view.getId();
    if (vid == R.id.anchor) {
      NavBarLayout navBarLayout = this.navBarLayout;
      // The dropdown is anchored to the tapped anchor view.
      View anchor = this.findViewById(R.id.anchor);
      if (navBarLayout.popupMenu != null) {
        // The popup opens only when a popup helper exists and the menu has at least one item; it
        // is anchored to the tapped button (refreshDropdown checks the menu, refreshes the list
        // and the callback's menu, and shows it).
        navBarLayout.popupMenu.anchorView = anchor;
        navBarLayout.refreshDropdown();
      }
    } else if (vid == 2131363550) {
      this.finish();
    }
  }

  public final void onRegisterActivityResult(int nRequestCode, int nResultCode, Intent nIntent)
  {
    // -1 is Activity.RESULT_OK. Only request code 1 with a non-empty "data" list is handled, and
    // only the first contact in it is used.
    if (nResultCode == -1) {
      if (nRequestCode == 1) {
        if (nIntent == null) {
          return;
        }
        ArrayList<ContactItemViewModel> list = (ArrayList)nIntent.getSerializableExtra("data");
        if ((list != null) && (list.size() > 0)) {
          MediaFileInfo mediaFileInfo = this.pagerAdapter.getMessage(this.currentPosition);
          ContactItemViewModel rcscontact = (ContactItemViewModel)list.get(0);
          // Builds a type-2 message whose file is the current page's thumbPath.
          MessageMultiple mediaMessage = (MessageMultiple)MessageFactory.createMessage(this, 2, null);
          mediaMessage.setFilePath(mediaFileInfo.thumbPath);
          MessageBase chatMessage = RcsAppContext.instance.getChatMessageManager().findMessageById(mediaFileInfo.key);
          // The stored message's id is reused unless that message's status is 1.
          if ((chatMessage != null) && (chatMessage.getStatus() != 1)) {
            mediaMessage.setMessageId(chatMessage.getMessageId());
          }
          // When the original file is not valid, a valid thumbnail is read with the limit 300000
          // and written to thumbPath. If neither file is valid, or if that write fails, a
          // forward-failed toast ends the forward.
          if (!mediaFileInfo.isOriginalFileValid()) {
            if (!mediaFileInfo.isThumbnailFileValid()) {
              ToastUtils.showErrorToast(R.string.general_forwardfailed, this);
              return;
            }

            byte[] file = ImageUtils.readImageBytes(this, 300000, mediaFileInfo.thumbName);

            try {
              FileUtils.writeFileBytes(new File(mediaFileInfo.thumbPath), file);
            } catch (IOException ex) {
              ToastUtils.showErrorToast(R.string.general_forwardfailed, this);
              return;
            }

          }

          // The file at thumbPath is compressed with the arguments 75, 300, 300 and written into
          // the image directory under a generated name ending in "_Thumb.jpg".
          byte[] data = ImageUtils.compressImage(this, Uri.parse(mediaFileInfo.thumbPath), 75, 300, 300);
          String randomName = PermissionUtils.generateFileName();

          String thumbPath = PathUtils.getDirectory(this, Directory.DIR_IMAGE) + randomName + "_Thumb.jpg";
          try {
            FileUtils.writeFileBytes(new File(thumbPath), data);
          } catch (IOException ex) {
          }

          mediaMessage.setThumbPath(thumbPath);
          // The preview finishes before forwarding. The boolean passed on is whether the picked
          // contact's modelType is 1.
          finish();
          NavigationUtils.forwardSingleMessage(this, rcscontact.modelType == 1L, rcscontact.id, mediaMessage);
        }
      }
    }
  }

  public final int getLayoutId() {
    return R.layout.full_image__activity;
  }

  public final boolean registerReceiver()
  {
    return true;
  }

  public final void onPermissionRequestResult(Map permissions, int requestCode) {
  }

  // Toggles the top bar; the tapped view carries its file info as tag.
  public static void toggleTopBar(ImageMessagePreviewActivity activity, View view)
  {
      // Hiding the top bar also hides the download bar; showing it first sets the download bar
      // from the tapped page's info.
      if (activity.topBar.getVisibility() == View.VISIBLE) {
          activity.topBar.setVisibility(View.GONE);
          activity.downloadBar.setVisibility(View.GONE);
      } else {
          // A view without a MediaFileInfo tag gives null, and updateDownloadBar then keeps the
          // download bar hidden.
          MediaFileInfo imageFileItem = (MediaFileInfo)view.getTag();
          activity.updateDownloadBar(imageFileItem);
          activity.topBar.setVisibility(View.VISIBLE);
      }
  }

  public static void startOriginalDownload(ImageMessagePreviewActivity activity,
	MediaFileInfo fileInfo, int position)
  {
      if (fileInfo != null) {

          // The file's thumbSize is set to 12, and its page's status view is reset to 0 even when
          // no request can be sent.
          fileInfo.thumbSize = 12;

          if (activity.pagerAdapter != null) {
              activity.pagerAdapter.updateStatusView(fileInfo.index, 0, fileInfo.key);
          }

          // The timestamp is recorded and the request sent only when both the service connection
          // and the session exist; without them only the adapter's view changes.
          if (activity.chatManager != null && activity.session != null) {
              AnalyticsTracker.getTracker().recordTimestamp(fileInfo.key, System.currentTimeMillis());
              activity.chatManager.sendGroupAction(position, fileInfo.index, activity.session.getSessionId(), fileInfo.key);
          }
      }
  }

}

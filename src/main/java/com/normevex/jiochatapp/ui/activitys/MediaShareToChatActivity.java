/*
 * Receives media or text shared into the app through send, send-multiple or view intents, copies
 * each shared item into app storage with a thumbnail, and then sends the user to a photo preview
 * screen or a chat picker before forwarding the content. onCreate, onNewIntent, the
 * launcher-finish broadcast and the contacts-permission result all lead into handleIntent.
 * handleIntent sorts the share by MIME type into mediaType, applies count and size limits and
 * calls prepareMedia once per URI. prepareMedia leaves its result in the shared fields filePath,
 * thumbPath, rotation and fileName, which handleIntent appends to four parallel lists indexed like
 * uriList. When a chat is chosen, onRegisterActivityResult walks those lists again, re-encodes
 * images through processImage and passes the paths to NavigationUtils.forwardMessages or a
 * ShareRequestTask.
 */
package com.normevex.jiochatapp.ui.activitys;

import org.welnorel.android.MediaUtils;
import app.imaging.ImageUtils;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MediaItemInfo;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;
import app.chat.message.MessageUtils;
import app.core.RcsAppContext;
import app.group.actions.BackgroundLoadTask;
import app.listener.ViewCallbackHandler;
import app.photo.preview.ShareRequest;
import app.photo.preview.ShareRequestTask;
import app.session.CallbackDispatcher;
import app.socket.AnalyticsTracker;
import app.io.FileUtils;
import logging.ViewHelper;
import toast.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows only an empty layout; its work happens in lifecycle and result callbacks. It finishes
 * itself on most paths once it has launched the next screen.
 */
public class MediaShareToChatActivity extends BaseActivity {

  public static final int DEFAULT_MODE = 0;
  /**
   * Kind of content being shared, set in handleIntent from the MIME type: 2 for image types, 5 for
   * video, 4 for audio or any other non-text type, and 0 for text. It keeps its previous value,
   * initially -1, when the intent carries no type.
   */
  public int mediaType = -1;
  /**
   * The URI currently being worked on; for multi-item shares it is reassigned to each element of
   * uriList before prepareMedia or processImage reads it.
   */
  public Uri currentUri;

  /**
   * Read from the intent's EXTRA_ASSIST_UID with a default of 0, and passed on only to
   * ShareRequestTask.
   */
  public long assistUid;
  /**
   * Text from EXTRA_PROCESS_TEXT, forwarded unchanged with every send.
   */
  public String processText;


  /**
   * Text that goes with or makes up the share: read from EXTRA_PROCESS_TEXT_READONLY, replaced by
   * the first clip item for text/plain sends, with EXTRA_TEXT as a fallback for text types.
   */
  public String sharedText;

  /**
   * fileName, filePath, thumbPath and rotation describe the current item only; prepareMedia writes
   * them, and handleIntent copies them into the parallel lists below.
   */
  public String fileName;
  public String filePath;
  public String thumbPath;
  /**
   * Rotation read from the image's EXIF data in prepareMedia; the thumbnail code and processImage
   * rotate the bitmap by it when it is non-zero.
   */
  public int rotation;
  /**
   * Set from the PhotoVideoRedirect extra in onCreate. When true, handleIntent ignores isGif when
   * choosing the preview screen, and prepareMedia builds video thumbnails from frames of the
   * copied file.
   */
  public Boolean photoVideoRedirect = false;
  /**
   * From the Fromcamera extra; it makes a single-chat send from the picker also run a media scan
   * of the first copied file.
   */
  public Boolean fromCamera = false;
  /**
   * Items of a send-multiple share, at most ten. It is null for single shares, so each per-item
   * loop runs once on currentUri.
   */
  public List uriList = null;
  /**
   * Parallel lists: entry i of rotations, fileNames, filePaths and thumbPaths all belong to
   * uriList element i, because handleIntent appends to all four together and
   * onRegisterActivityResult reads them by the same index.
   */
  public final ArrayList rotations = new ArrayList();
  public final ArrayList fileNames = new ArrayList();
  public final ArrayList filePaths = new ArrayList();
  /**
   * Paths of the re-encoded images written by processImage; image shares send these instead of the
   * copied originals.
   */
  public final ArrayList selectedPaths = new ArrayList();
  public final ArrayList thumbPaths = new ArrayList();
  /**
   * From IS_FROM_PHOTO_VIDEO_PREVIEW. When set, GIF detection is skipped and images go straight to
   * the chat picker instead of back to the preview screen.
   */
  public boolean fromPhotoVideoPreview = false;
  /**
   * Set when any item is detected as a GIF and never cleared. Outside redirect mode, one GIF sends
   * the whole share to the chat picker without a preview.
   */
  public boolean isGif = false;
  /**
   * Optional message_id extra from single sends, passed through to the preview screen.
   */
  public String messageId = null;

  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final boolean checkUserInfo() {
    return true;
  }

  @Override
  public final int getLayoutId() {
    return 0;
  }

  @Override
  public final void findViewById() {
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentFilter) {
    // Listens for the launcher finishing, which onReceive answers by running handleIntent again
    // once contacts permission is held.
    intentFilter.addAction("NOTIFY_LAUNCHER_FINISH");
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.setTitleText("");
    navBar.setBackButton(this);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_empty);
    RcsAppContext appContext = RcsAppContext.instance;
    // The active user is looked up from the database while the app context does not exist yet.
    // With no user, or before the core has started, nothing is processed here; onReceive and
    // onNewIntent can take up the share later.
    if ((appContext == null ? UserAccountDAO.getActiveUser(getContentResolver()) : appContext.getActiveUser()) == null) {
      return;
    }
    if (RcsAppContext.instance == null || !RcsAppContext.instance.coreStarted) {
      return;
    }
    // Without contacts permission the request is made and the share waits;
    // onPermissionRequestResult for request code 7 runs handleIntent when the answer comes.
    if (!PermissionUtils.hasContactsPermission(this)) {
      PermissionUtils.requestContactsPermission(this);
      return;
    }
    // The flags are read before handleIntent because it, prepareMedia and the result handler
    // consult them.
    if (getIntent().getExtras() != null) {
      photoVideoRedirect = getIntent().getExtras().getBoolean("PhotoVideoRedirect",
              false);
      fromCamera = getIntent().getExtras().getBoolean("Fromcamera",
              false);
    }
    handleIntent();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new share with no active user restarts the app at the launcher in a fresh task and closes
    // this screen.
    if (RcsAppContext.instance.activeUser == null) {
      Intent intent1 = new Intent(this, LauncherActivity.class);
      intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent1);
      finish();
      return;
    }

    // setIntent is needed because handleIntent reads getIntent(), not the argument passed here.
    setIntent(intent);
    handleIntent();
  }

  @Override
  public final void onPermissionRequestResult(Map permissionsList, int requestCode) {
    // For request code 7, the result of checkContactPermission decides whether the settings are
    // marked granted and a CinMessage built with -120 is sent to the main listener. The share is
    // then handled if a user is signed in.
    if (requestCode == 7) {
      boolean isPermissionDenied = RcsAppContext.instance.getSettingsManager().getSettings().checkContactPermission(this);
      if (isPermissionDenied) {
        if (RcsAppContext.instance.getSettingsManager().getSettings() != null) {
          RcsAppContext.instance.getSettingsManager().getSettings().markContactPermissionGranted();
          CinMessage setting = new CinMessage((byte) -120);
          RcsAppContext.instance.getMainListener().send(setting);
        }
      }
      if (RcsAppContext.instance.getActiveUser() != null) {
        handleIntent();
      }
    }
  }

  @Override
  public final void onReceive(String intentAction, int resultCode, Bundle extras) {
    super.onReceive(intentAction, resultCode, extras);
    // Re-checks contacts permission first, since the share cannot continue to the chat picker
    // without it.
    if ("NOTIFY_LAUNCHER_FINISH".equals(intentAction)) {
      if (!PermissionUtils.hasContactsPermission(this)) {
        PermissionUtils.requestContactsPermission(this);
        return;
      }
      handleIntent();
    }
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // A result other than RESULT_OK, and every branch that does not return early, ends in the
    // finish() call at the bottom.
    if (resultCode == Activity.RESULT_OK) {
      boolean isGroupChat = false;
      long userId = 0;
      // Request code 0 carries a contact list in the data extra; request code 1 is the chat picker
      // started by launchContactPicker.
      if (requestCode == 0) {
        ArrayList contacts = new ArrayList();
        if (data == null) {
          finish();
          return;
        }

        ArrayList<ContactItemViewModel> contactsModels = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
        if (contactsModels != null && contactsModels.size() > 0) {
          boolean isOneToOne = false;
          // With exactly one contact, the loop sends and returns during its first pass. With
          // several, it only gathers ids, and processes images, before the batch share below.
          if (contactsModels.size() == 1) {
            isOneToOne = true;
          }
          for (ContactItemViewModel item : contactsModels) {
            contacts.add(item.id);
            // An entry whose modelType is 1 sets isGroupChat, which is passed to forwardMessages.
            isGroupChat = item.modelType == 1;

            // For images, each item is restored from the parallel lists by index and re-encoded;
            // when uriList is null, the single current fields left by handleIntent are used. For
            // example, three shared photos give indices 0 to 2, three processImage calls and three
            // selectedPaths entries for each contact processed.
            if (mediaType == 2) {
              int preSize = 1;
              if (uriList != null) {
                preSize = uriList.size();
              }
              for (int i = 0; i < preSize; i++) {
                if (uriList != null) {
                  currentUri = (Uri) uriList.get(i);
                  filePath = (String) filePaths.get(i);
                  fileName = (String) fileNames.get(i);
                  rotation = (int) rotations.get(i);
                }
                processImage();
                selectedPaths.add(filePath);
              }
            }
            if (isOneToOne) {
              // The first copied file is handed to the media scanner so the system media index
              // picks it up; MediaScanListener receives the callback.
              String tempPath = (String) filePaths.get(0);
              if (tempPath != null) {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{new File(tempPath).getAbsolutePath()}, null, new MediaScanListener(this, 0));
              }

              // Images send the re-encoded copies in selectedPaths; every other type sends the
              // copied files in filePaths.
              if (mediaType == 2) {
                NavigationUtils.forwardMessages(this, processText, isGroupChat, item.id, mediaType, sharedText, selectedPaths, thumbPaths);
              } else {
                NavigationUtils.forwardMessages(this, processText, isGroupChat, item.id, mediaType, sharedText, filePaths, thumbPaths);
              }
              finish();
              return;
            }
          }

          // Several recipients: the main screen opens on tab 0, and a ShareRequestTask with no
          // callback sends the files to all collected ids in the background. This path returns
          // without calling finish().
          if (!isOneToOne && contacts.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            int selectedTab = 0;
            intent.putExtra("com.normevex.extra.main.activity.fragment", selectedTab);
            startActivity(intent);
            ShareRequest shareRequest = new ShareRequest();
            shareRequest.callback = null;
            shareRequest.messageType = mediaType;
            contacts.size();
            shareRequest.pendingIds = contacts;
            new ShareRequestTask(shareRequest, filePaths, thumbPaths, contacts, processText, assistUid, sharedText, MediaShareToChatActivity.this).execute();
            return;
          }
        }
      } else if (requestCode == 1 && data != null) {
        // Only the first chat in the returned list is used.
        ArrayList<ContactItemViewModel> contactItemViewModels = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
        if (contactItemViewModels != null && contactItemViewModels.size() > 0) {
          ContactItemViewModel model = contactItemViewModels.get(0);
          userId = model.id;
          isGroupChat = model.modelType == 1;
          boolean hasMissingFile = false;
          int preSize = 1;
          if (mediaType == 2) {
            if (uriList != null) {
              preSize = uriList.size();
            }
            // Images that are missing on disk are reported with a toast and skipped, so
            // selectedPaths holds only items that still exist; hasMissingFile then triggers
            // pruning of the thumbnails.
            for (int i = 0; i < preSize; i++) {
              if (uriList != null) {
                currentUri = (Uri) uriList.get(i);
                filePath = (String) filePaths.get(i);
                fileName = (String) fileNames.get(i);
                rotation = (int) rotations.get(i);

              }
              File file = new File(filePath);
              if (!file.exists()) {
                ToastUtils.showLongToast(R.string.jc_root_sdcard_file_error_photo_loss, this);
                hasMissingFile = true;
                continue;
              }
              processImage();
              selectedPaths.add(filePath);
            }
          }
          if (fromCamera && contactItemViewModels.size() == 1) {
            String tempPath = (String) filePaths.get(0);
            if (tempPath != null) {
              MediaScannerConnection.scanFile(getApplicationContext(), new String[]{new File(tempPath).getAbsolutePath()}, null, new MediaScanListener(this, 0));
            }
          }
          if (hasMissingFile) {
            // Removing while iterating needs i-- so the element shifted into slot i is checked
            // too. With thumbs [a, missing, missing, d], i=1 removes one entry, steps back and
            // checks the next missing one at index 1 again.
            for (int i = 0; i < thumbPaths.size(); i++) {
              File thumb = new File((String) thumbPaths.get(i));
              if (!thumb.exists()) {
                thumbPaths.remove(i);
                i--;
              }
            }
          }
          // Copied source files that vanished are dropped the same way, each with its own toast.
          // The local File named filePath shadows the field, so the field is left unchanged.
          for (int i = 0; i < filePaths.size(); i++) {
            File filePath = new File((String) filePaths.get(i));
            if (!filePath.exists()) {
              ToastUtils.showLongToast(R.string.jc_root_sdcard_file_error_photo_loss, this);
              filePaths.remove(i);
              i--;
            }
          }
          // After processing, image shares delete the first entry of filePaths; the copies that
          // are sent live in selectedPaths.
          if (mediaType == 2) {

            if (filePaths.size() > 0) {
              FileUtils.deleteFile((String) filePaths.get(0));
            }

            // Images are forwarded only when some processed path or thumbnail remains. For other
            // types both remaining branches make the same call, so those shares are forwarded even
            // with empty lists.
            if ((selectedPaths != null)
                && (selectedPaths.size() > 0 || thumbPaths != null && thumbPaths.size() > 0)) {
              NavigationUtils.forwardMessages(this, processText, isGroupChat, model.id, mediaType, sharedText, selectedPaths, thumbPaths);
            }
          } else if (filePaths.size() > 0 || (thumbPaths != null && thumbPaths.size() > 0)) {
            NavigationUtils.forwardMessages(this, processText, isGroupChat, model.id, mediaType, sharedText, filePaths, thumbPaths);
          } else {
            NavigationUtils.forwardMessages(this, processText, isGroupChat, model.id, mediaType, sharedText, filePaths, thumbPaths);
          }
        }
      }
    }
    finish();
  }

  /**
   * Writes the current item into the image directory under fileName and points filePath at that
   * new file. GIFs are copied byte for byte, which keeps their animation. Other images are decoded
   * from filePath, or from currentUri when filePath is empty, rotated when rotation is non-zero,
   * and recompressed at quality 75 as .jpg. Nothing happens when currentUri is null. Read and
   * write exceptions are caught without action, and filePath is updated to the target either way.
   */
  public final void processImage() {
    if (currentUri != null) {
      byte[] resultdata = null;
      Bitmap resultBitmap = null;
      if (filePath != null && filePath.toLowerCase().endsWith(".gif")) {
        File file = new File(filePath);
        // The buffer is sized from file.length(); a missing file has length 0 and gives an empty
        // array.
        byte[] data = new byte[(int) file.length()];
        FileInputStream fileInputStream = null;
        try {
          fileInputStream = new FileInputStream(file);
          fileInputStream.read(data);
        } catch (Exception e) {

        } finally {
          if (fileInputStream != null) {
            try {
              fileInputStream.close();
            } catch (IOException e) {
            }
          }
        }
        resultdata = data;
        // Example: a fileName of X becomes the image directory path followed by X.gif; the non-GIF
        // branch does the same with .jpg.
        filePath = PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE)
                + fileName + ".gif";
      } else {
        if (!TextUtils.isEmpty(filePath)) {

          resultBitmap = ImageUtils.bytesToBitmap(ImageUtils.readImageBytesFromPath(
                  RcsAppContext.instance.getContext(),
                  0, filePath));
        } else {

          resultBitmap = ImageUtils.bytesToBitmap(ImageUtils.readImageBytesFromUri(RcsAppContext.instance.getContext(), currentUri, 0));
        }
        Bitmap rotatedBitmap = null;
        if (rotation != 0) {
          rotatedBitmap = ImageUtils.rotateBitmap(resultBitmap, rotation);
        } else {
          rotatedBitmap = resultBitmap;
        }

        resultdata = ImageUtils.compressBitmap(rotatedBitmap, 75);
        filePath = PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE)
                + fileName + ".jpg";
      }
      try {
        File file = new File(filePath);
        FileUtils.writeFileBytes(file, resultdata);
      } catch (Exception e) {

      }
    }
  }

  /**
   * Copies the content behind currentUri into the file directory under its display name and, for
   * images and videos, writes a JPEG thumbnail to thumbPath. On success filePath holds the copy.
   * When the media info, stream or name cannot be used, or the copy fails, it sets filePath to
   * null and finishes the activity, which makes handleIntent stop.
   */
  public final void prepareMedia() throws FileNotFoundException {
    if (currentUri != null) {
      // A fresh name for each item keeps the thumbnails and processed images of a multi-item share
      // from overwriting each other.
      fileName = PermissionUtils.generateUniqueName();
      thumbPath = PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE)
              + fileName + "_Thumb" + ".jpg";
      MediaItemInfo mediaItemInfo = ViewHelper.queryMediaItemInfo(this, currentUri.toString());
      if (mediaItemInfo != null) {

        InputStream inputStream = ViewHelper.openMediaStream(this, mediaItemInfo);
        // Taking only the final name segment and refusing . and .. keeps the copy's path a direct
        // child of the file directory.
        String localName = inputStream != null
                ? new File(mediaItemInfo.displayName).getName() : null;
        if (inputStream != null && !TextUtils.isEmpty(localName)
                && !".".equals(localName) && !"..".equals(localName)) {
          File fileDirectory = new File(PathUtils.getDirectoryPath(this, Directory.DIR_FILE),
                  localName);
          filePath = fileDirectory.getPath();
          // Any earlier file with the same name is deleted before the stream is written.
          fileDirectory.delete();

          if (FileUtils.writeStreamToFile(inputStream, filePath)) {
            File thumbFile = null;
            // For images, a scaled copy loaded from currentUri becomes the thumbnail. When EXIF
            // gives a non-zero rotation, that copy is decoded, rotated and recompressed at quality
            // 75 first.
            if (2 == mediaType) {
              // Get Orientation
              if (!TextUtils.isEmpty(filePath))
                rotation = ImageUtils.getExifRotation(filePath);
              byte[] thumb = null;
              if (rotation == 0) {
                thumb = ImageUtils.loadScaledImageBytes(this,
                        currentUri,
                        75, 300, 300);
              } else {
                byte[] bitmap = null;
                bitmap = ImageUtils.loadScaledImageBytes(this,
                        currentUri,
                        75, 300, 300);
                Bitmap tempBitmap = ImageUtils.bytesToBitmap(bitmap);
                Bitmap resultBitmap = ImageUtils.rotateBitmap(tempBitmap,
                        rotation);
                thumb = ImageUtils.compressBitmap(resultBitmap, 75);
              }
              // A missing thumbnail or a failed write is shown as a low-storage toast and finishes
              // the activity. filePath still holds the copy, so handleIntent still records the
              // item.
              if (thumb != null) {
                try {
                  thumbFile = new File(thumbPath);
                  thumbFile.createNewFile();
                  FileUtils.writeFileBytes(thumbFile, thumb);
                } catch (IOException e) {
                  ToastUtils.showShortToast(R.string.jc_root_sdcard_2lowfree_prompt, this);
                  finish();
                }
              } else {
                ToastUtils.showShortToast(R.string.jc_root_sdcard_2lowfree_prompt, this);
                finish();
              }
            } else if (5 == mediaType) {
              // Videos start from a blank placeholder drawable. In redirect mode, a 144 by 144
              // frame thumbnail is written and then replaced at the same path by the result of
              // MediaUtils.getVideoFrame. Otherwise a thumbnail is looked up by the copy's file
              // name, falling back to getVideoFrame with the placeholder; the fallback is also
              // used directly when the copy is not on disk.
              Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                      R.drawable.jc_blank_video_thumb);
              Bitmap resultBitmap = null;
              try {
                if (photoVideoRedirect) {
                  Bitmap videoThumbNail = ThumbnailUtils.createVideoThumbnail(filePath,
                          MediaStore.Images.Thumbnails.MINI_KIND);
                  thumbFile = new File(PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE));
                  thumbFile = new File(thumbPath);
                  if (!thumbFile.exists()) {
                    thumbFile.createNewFile();
                  }
                  FileOutputStream outputStream = new FileOutputStream(thumbFile);
                  ThumbnailUtils.extractThumbnail(videoThumbNail, 144, 144)
                          .compress(Bitmap.CompressFormat.JPEG, 100,
                                  outputStream);
                  videoThumbNail = MediaUtils.getVideoFrame(filePath, videoThumbNail);
                  FileUtils.saveBitmapJpeg(videoThumbNail, thumbPath);

                } else {
                  thumbFile = new File(filePath);
                  if (!thumbFile.exists()) {
                    resultBitmap = MediaUtils.getVideoFrame(filePath, bitmap);
                    FileUtils.saveBitmapJpeg(resultBitmap, thumbPath);
                    return;
                  }
                  try {
                    Bitmap videoThumbNail = ImageUtils.loadVideoThumbnail(
                            this, thumbFile.getName());
                    FileUtils.saveBitmapJpeg(videoThumbNail, thumbPath);
                  } catch (Exception e) {
                    try {
                      resultBitmap = MediaUtils.getVideoFrame(filePath, bitmap);
                      FileUtils.saveBitmapJpeg(resultBitmap, thumbPath);
                    } catch (Exception e2) {

                    }
                  }
                }
              } catch (Exception e) {
                // Any failure here clears thumbPath, so handleIntent records a null thumbnail for
                // this item.
                thumbPath = null;
                ToastUtils.showShortToast(R.string.jc_root_sdcard_2lowfree_prompt, this);
                finish();
              }
            }
            return;
          }
        }
      }
      // The shared content could not be copied locally
      filePath = null;
      // Also reached when no media info was found for currentUri; a null filePath is what makes
      // handleIntent stop.
      finish();
    }

  }

  /**
   * Packs the prepared items for PhotoVideoPreviewActivity as an image selection, not video and
   * not started from an attachment. CEPH_PATH gets thumbPath, which holds the thumbnail of the
   * last item prepared, and message_id gets messageId.
   */
  public final Bundle buildPreviewBundle(ArrayList imagesList) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("isvideo", false);
    bundle.putParcelableArrayList("selectedImages",
            imagesList);
    bundle.putBoolean("isfromvideo", false);
    bundle.putBoolean("IS_CALLED_FROM_ATTACHMENT", false);
    bundle.putString("CEPH_PATH", thumbPath);
    bundle.putString("message_id", messageId);
    return bundle;
  }

  /**
   * Opens ChatSelectorActivity in share mode. Its answer arrives in onRegisterActivityResult with
   * request code 1, where only the first chosen chat is used.
   */
  public final void launchContactPicker() {
    Intent intent = new Intent();
    intent.setClass(this, ChatSelectorActivity.class);
    intent.putExtra("DISPLAY_MODE", "SHARE_CONTACTS");
    intent.putExtra("picker_selection_type", 0);
    intent.putExtra("picker_contact_type", 0);
    intent.putExtra("picker_hide_group", false);
    launchActivityForResult(intent, 1);
  }

  /**
   * Works in three stages: read extras and classify the action and type, enforce the ten-item and
   * 100 MB limits, then prepare each item and choose between the preview screen and the chat
   * picker.
   */
  public final void handleIntent() {
    Intent src = getIntent();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      fromPhotoVideoPreview = getIntent().getExtras().getBoolean(
              "IS_FROM_PHOTO_VIDEO_PREVIEW", false);
    }
    ArrayList imagesList = new ArrayList();
    BaseActivity.shareIntent = getIntent();
    if (src != null) {
      processText = src.getStringExtra(Intent.EXTRA_PROCESS_TEXT);
      assistUid = src.getLongExtra(Intent.EXTRA_ASSIST_UID, 0);
    }
    if (src.getAction().endsWith(Intent.ACTION_SEND)) {
      sharedText = src.getStringExtra(
              Intent.EXTRA_PROCESS_TEXT_READONLY);
      // For text/plain sends, the first clip item, when present, replaces the read-only process
      // text; an item with no text gives an empty string.
      if (src.getType().equalsIgnoreCase("text/plain")) {
        if (src.getClipData() != null && src.getClipData().getItemCount() > 0) {
          sharedText = src.getClipData().getItemAt(0).getText() != null ? src.getClipData().getItemAt(0).getText().toString() : "";
        }
      }
      // An internal uriList extra takes precedence over EXTRA_STREAM and supplies currentUri from
      // its first element.
      ArrayList multipleUri = src.getParcelableArrayListExtra("uriList");
      messageId = src.getStringExtra("message_id");
      if (multipleUri != null) {
        currentUri = (Uri) multipleUri.get(0);
        Uri uri2 = (Uri) multipleUri.get(1);
      } else {
        currentUri = (Uri) src
                .getParcelableExtra(Intent.EXTRA_STREAM);
      }
    } else if (src.getAction().endsWith(Intent.ACTION_SEND_MULTIPLE)) {
      uriList = src.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    } else if (src.getAction().endsWith(Intent.ACTION_VIEW)) {
      // View intents use the data URI and fall back to EXTRA_STREAM in the extras.
      currentUri = src.getData();
      if (currentUri == null) {
        Bundle curBundle = src.getExtras();
        if (curBundle != null) currentUri = (Uri) curBundle.get(Intent.EXTRA_STREAM);

      }
    }
    String type = src.getType();

    if (!TextUtils.isEmpty(type)) {
      if ((type.indexOf("img") >= 0) || (type.indexOf("image") >= 0)) {
        mediaType = 2;
        if (!TextUtils.isEmpty(sharedText) && currentUri == null) {
          mediaType = 0;
        }
      } else if (type.indexOf("video") >= 0) {
        mediaType = 5;
      } else if (type.indexOf("audio") >= 0) {
        mediaType = 4;
      } else if (type.contains("text")) {
        // Text shares fall back to EXTRA_TEXT. When the text holds a URL and AnalyticsTracker
        // reports availability, the first URL goes to a BackgroundLoadTask on the thread pool,
        // with results routed through a CallbackDispatcher built with this activity and 8.
        if (sharedText == null) sharedText = src.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
          mediaType = 0;
          ArrayList<String> urls = MessageUtils.extractUrls(sharedText.trim());
          if (urls.size() > 0 && AnalyticsTracker.isAvailable(this)) {
            ViewCallbackHandler handler = new ViewCallbackHandler(24);
            String channelLink = urls.get(0);
            CallbackDispatcher callBackHandler = new CallbackDispatcher(MediaShareToChatActivity.this, 8);
            handler.target = callBackHandler;
            BackgroundLoadTask getChannelDetailsTask = new BackgroundLoadTask(handler, channelLink, false);
            getChannelDetailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
          }
        }
      } else {
        // Any other non-empty type is handled like audio.
        mediaType = 4;
      }
    }

    int preMaxSize = 1;
    if (uriList != null) {
      preMaxSize = uriList.size();
      // More than ten items ends the share with a toast and also closes MainActivity if it is
      // open; the list is cut to ten, but no item is processed.
      if (preMaxSize > 10) {
        uriList = uriList.subList(0, 10);
        ToastUtils.showLongToast(R.string.normevex_media_share_exceeded_10,
                this);
        finish();

        if (MainActivity.instance != null) {
          MainActivity.instance.finish();
        }
        return;
      }
    }

    // Reject shares whose files add up to more than 100 MB
    long totalSize = 0;
    // Sizes are summed from each URI's path component read as a local file, and a path with no
    // file on disk counts as 0. For example, three 40 MB files total 120 MB, more than 104,857,600
    // bytes, so the share is refused. Single shares skip the sum and always pass.
    for (int i = 0; i < preMaxSize; i++) {
      if (uriList != null) {
        currentUri = (Uri) uriList.get(i);
        File file = null;
        if (currentUri != null) {
          String path = currentUri.getPath();
          if (path != null)
            file = new File(path);
        }
        totalSize = totalSize + file.length();
      }
    }
    if (totalSize > 100L * 1024 * 1024) {
      ToastUtils.showLongToast(
              R.string.normevex_media_share_exceeded_100,
              this);
      finish();
      return;
    }
    // For each item: detect a GIF from the encoded image%2Fgif suffix or from the resolved MIME
    // type, copy it with prepareMedia, then record the result.
    for (int i = 0; i < preMaxSize; i++) {
      if (uriList != null) {
        currentUri = (Uri) uriList.get(i);
      }
      if (!fromPhotoVideoPreview) {
        if (currentUri != null) {
          if (currentUri.toString()
                  .endsWith("image%2Fgif")) {
            isGif = true;
          } else {
            String processedFilePath = ChatTextFormatter
                    .getMimeType(
                            MediaShareToChatActivity.this,
                            currentUri);
            if (processedFilePath != null) {
              if (processedFilePath
                      .contains("image/gif")) {
                isGif = true;
              }
            }
          }
        }
      }
      try {
        prepareMedia();
      } catch (Exception e) {
      }
      // Text shares record nothing. For other types, a null filePath stops handling altogether;
      // prepareMedia has already finished the activity when it cleared filePath. Otherwise each of
      // the four parallel lists gains one entry and an Image is added for the preview.
      if (0 != mediaType) {
        if (filePath == null) {
          return;
        }
        filePaths.add(filePath);
        thumbPaths.add(thumbPath);
        rotations.add(rotation);
        fileNames.add(fileName);
        Image image = new Image(0, "Image",
                filePath, false);
        imagesList.add(image);
      }
    }
    // Redirect mode previews any image share not coming from the preview screen, GIFs included;
    // outside it, GIFs skip the preview.
    if (photoVideoRedirect) {
      if (mediaType == 2
              && !fromPhotoVideoPreview) {
        Bundle previewBundle = buildPreviewBundle(imagesList);
        Intent intent = new Intent(
                MediaShareToChatActivity.this,
                PhotoVideoPreviewActivity.class);
        intent.putExtras(previewBundle);
        startActivity(intent);
        finish();
      } else {
        launchContactPicker();
      }
      return;
    }
    if (!isGif && mediaType == 2
            && !fromPhotoVideoPreview) {
      Bundle previewBundle = buildPreviewBundle(imagesList);
      Intent intent = new Intent(
              MediaShareToChatActivity.this,
              PhotoVideoPreviewActivity.class);
      intent.putExtras(previewBundle);
      startActivity(intent);
      finish();
    } else {
      // Non-image types, GIFs and shares coming back from the preview screen all go to the chat
      // picker.
      launchContactPicker();
    }
  }

}

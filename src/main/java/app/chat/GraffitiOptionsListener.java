/*
 * Drives the graffiti screen's menu and its image-source chooser. The menu from getMenuAdapter
 * holds one save item. Choosing it writes the canvas to a JPEG and returns that file's path as the
 * activity result. onItemsChosen handles the chooser: position 0 blanks the canvas to white,
 * position 1 launches the camera, and any other position launches an image picker with crop
 * extras. Each launch first stores its target Uri on the activity. Confirming the warning dialog
 * closes the activity without setting a result.
 */
package app.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bumptech.glide.f_2;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.chat.GraffitiActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.ui.dialog.ItemSelectionListener;
import app.ui.dialog.WarningDialogListener;
import app.callsignal.MenuBuilder;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.io.FileUtils;
import toast.ToastUtils;

import java.io.File;
import java.io.IOException;

public final class GraffitiOptionsListener implements NavBarCallback, WarningDialogListener, ItemSelectionListener
{
  public final GraffitiActivity activity;

  public GraffitiOptionsListener(GraffitiActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void setMenuAdapter(MenuBuilder menuAdapter)
  {
  }

  @Override
  public final boolean onItemAction(NavItem item)
  {
    if (item.itemId == R.id.menu_save) {
      GraffitiActivity activity = this.activity;
      // When the storage permission check returns false, nothing is saved and the screen stays
      // open.
      if (f_2.ensureStoragePermission(activity)) {
        String imagePath = saveImage();
        // saveImage returns null after an IOException, so a failed save leaves the screen open
        // behind its failure toast.
        if (!TextUtils.isEmpty(imagePath)) {
          Intent data = new Intent();
          data.putExtra("path", imagePath);
          // -1 is Activity.RESULT_OK, and the caller finds the saved file under the "path" extra.
          activity.setResult(-1, data);
          activity.finish();
        }
      }
    }
    // Returns false in every case, whether or not the save item was handled.
    return false;
  }

  @Override
  public final void onItemsChosen(CharSequence[] aItems, int aPosition) {
    GraffitiActivity activity = this.activity;
    if (aPosition == 0) {
      // clear the canvas to an all-white bitmap
      int pixelCount = activity.canvasWidth * activity.canvasHeight;
      int[] pixels = new int[pixelCount];
      for (int i = 0; i < pixelCount; i++) {
        // -1 is 0xFFFFFFFF, opaque white in ARGB.
        pixels[i] = -1;
      }
      // A 400 by 300 canvas gives 120000 pixels. ARGB_4444 stores each one in 16 bits.
      Bitmap bitmap = Bitmap.createBitmap(pixels, activity.canvasWidth, activity.canvasHeight, Bitmap.Config.ARGB_4444);
      activity.graffitiView.loadBitmap(bitmap, true);
      activity.graffitiView.invalidate();
    } else if (aPosition == 1) {
      // The camera branch runs only when requestCameraPermissionIfNeeded returns false.
      if (!PermissionUtils.requestCameraPermissionIfNeeded(activity)) {
        // "mounted" is Environment.MEDIA_MOUNTED. Without mounted external storage, only a warning
        // toast is shown.
        if (!Environment.getExternalStorageState().equals("mounted")) {
          ToastUtils.showWarningToast(R.string.general_sdcard_not_exist, activity);
        } else {
          Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
          // The result is discarded. The call is kept only for whatever side effect getDirectory has.
          PathUtils.getDirectory(activity, Directory.DIR_IMAGE);
          String dirPath = PathUtils.getDirectory(activity, Directory.DIR_AVATAR_THUMB);
          String fileName = System.currentTimeMillis() + ".jpg";
          File dir = new File(dirPath);
          if (!dir.exists()) {
            dir.mkdirs();
          }
          // The capture target is <millis>.jpg in the avatar-thumb directory, exposed as a content
          // Uri through the app's FileProvider authority and kept in cropSourceUri.
          activity.cropSourceUri = FileProvider.getUriForFile(activity, "com.normevex.jiochatapp.files", new File(dirPath, fileName));
          ChatTextFormatter.grantUriPermission(activity, activity.cropSourceUri, intent);
          intent.putExtra("output", activity.cropSourceUri);
          intent.putExtra("android.intent.extra.videoQuality", 1);
          // Request code 2 marks a camera capture. The picker below uses 1.
          activity.launchActivityForResult(intent, 2);
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.setType("image/*");
      intent.putExtra("crop", "true");
      intent.putExtra("scale", "true");
      intent.putExtra("scaleUpIfNeeded", true);
      // The crop aspect is 10 to aspectY, and the output size is the canvas size.
      intent.putExtra("aspectX", 10);
      intent.putExtra("aspectY", activity.aspectY);
      intent.putExtra("outputX", activity.canvasWidth);
      intent.putExtra("outputY", activity.canvasHeight);
      // The file name is imagePathPrefix followed by the current milliseconds and ".jpg". It is
      // kept in imageFileName, and its Uri in cameraImageUri.
      activity.imageFileName = activity.imagePathPrefix + System.currentTimeMillis() + ".jpg";
      activity.cameraImageUri = FileProvider.getUriForFile(activity, "com.normevex.jiochatapp.files", new File(activity.imageFileName));
      intent.putExtra("output", activity.cameraImageUri);
      ChatTextFormatter.grantUriPermission(activity, activity.cameraImageUri, intent);
      activity.launchActivityForResult(intent, 1);
    }
  }

  private String saveImage() {
    GraffitiActivity activity = this.activity;
    // The path is the image directory string with graffity_<millis>.jpg appended directly, with no
    // separator added.
    String fileName = "graffity_" + System.currentTimeMillis() + ".jpg";
    String filePath = PathUtils.getDirectory(activity, Directory.DIR_IMAGE) + fileName;
    try {
      Bitmap resultBitmap = activity.graffitiView.getResultBitmap();
      FileUtils.saveBitmapJpeg(resultBitmap, filePath);
      FileUtils.scanMediaFile(activity, new File(filePath));
    } catch (IOException e) {
      // Null tells onItemAction that the save failed, so no result is set.
      filePath = null;
      ToastUtils.showToast(R.string.save_fail, activity);
    }
    return filePath;
  }

  @Override
  public final MenuBuilder getMenuAdapter()
  {
    // The builder holds only the save item, built with R.id.menu_save so that onItemAction can
    // recognize it.
    MenuBuilder menuBuilder = new MenuBuilder(17);
    NavItem item = menuBuilder.addItem(R.id.menu_save, R.drawable.ic_menu_check, R.string.done, 0, true);
    item.checked = true;
    item.state = 4;
    return menuBuilder;
  }

  @Override
  public final void onWarningDialogCancel(int requestCode)
  {
  }

  @Override
  public final void onWarningDialogOK(int requestCode)
  {
    // Confirming closes the screen without setResult, unlike the save path.
    activity.finish();
  }
}

/*
 * Runs a doodle screen. initData sizes a canvas to the screen width and to the screen height less
 * 100 dp, builds a white bitmap of that size and hands it to a GraffitiView that it configures
 * field by field. Button clicks switch the view between pen (drawMode 0) and eraser (drawMode 1),
 * wipe the stroke layer, or compose the picture and save it as a JPEG in the image directory.
 * Picked or cropped images return through onRegisterActivityResult and are decoded and loaded
 * under the strokes. The back key leads to a confirm dialog when strokes exist, and onDestroy
 * frees the view's bitmaps.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import com.theartofdev.edmodo.cropper.CropImage;

import app.imaging.ImageUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import com.bumptech.glide.f_2;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.colorpicker.ColorPickerLinearLayout;
import com.normevex.jiochatapp.ui.colorpicker.OnColorChangedListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.core.RcsAppContext;
import app.notify.DialogUtils;
import com.android.api.utils.android.DipPixUtil.DisplayRect;
import toast.ToastUtils;
import app.chat.GraffitiCallback;
import app.chat.GraffitiClickListener;
import app.chat.GraffitiDismissListener;
import app.chat.GraffitiOptionsListener;
import app.chat.GraffitiSeekBarListener;
import phonetype.ScreenUtils;
import app.io.FileUtils;
import com.normevex.jiochatapp.R;

public class GraffitiActivity extends BaseActivity
    implements View.OnClickListener, OnColorChangedListener, GraffitiCallback {
  /**
   * What each button triggers is set in onClick by id: size_button opens the options dialog,
   * save_button wipes the stroke layer, and clear_button writes the picture to a file.
   */
  public View sizeButton = null;
  public View colorButton = null;
  public View eraserButton = null;
  public View clearButton = null;
  public View saveButton = null;
  /**
   * Holds the color picker; onClick shows it for both pen and eraser, and GraffitiView hides it
   * with GONE on every touch-down.
   */
  public View colorPanel = null;
  public LinearLayout canvasContainer = null;
  public GraffitiView graffitiView = null;
  /**
   * Canvas size in pixels from initData: the screen width by the screen height minus 100 dp. It is
   * also the view's size and the size that larger images are stretched to.
   */
  public int canvasWidth = 0;
  public int canvasHeight = 0;
  /**
   * Canvas height divided by canvas width, not a display density; a 1080 x 2040 canvas gives about
   * 1.89.
   */
  public float density = 0.0F;
  public int aspectY = 0;
  public int strokeColor = Color.BLACK;
  public final int defaultStrokeWidth = 16;
  /**
   * Starting width for both the pen stroke and the eraser stroke of the view.
   */
  public int strokeWidth = 10;
  public SeekBar strokeSeekBar = null;
  public ColorPickerLinearLayout colorPicker;
  /**
   * 1 while the pen is selected and 2 for the eraser, set in onClick next to the view's drawMode.
   */
  public int tool = 1;
  public Uri cropSourceUri = null;
  /**
   * Set when request 2 returns, to a FileProvider URI for a new timestamped JPEG; request 1 falls
   * back to it when its result intent carries no data.
   */
  public Uri cameraImageUri = null;
  public String imagePathPrefix = null;
  public String imageFileName = null;
  /**
   * Theme background color, used as the background of whichever tool button is selected.
   */
  public int currentColor;
  /**
   * Passed as the mode argument of both dialogs shown here.
   */
  public static final int DEFAULT_MODE = 0;
  public final GraffitiSeekBarListener strokeSeekListener = new GraffitiSeekBarListener(this);

  @Override
  public final void initData(Bundle savedInstanceState) {
    // The prefix is built only when there is a launch intent; it is the image directory path
    // followed by a fixed file-name start.
    if (getIntent() != null) {
      this.imagePathPrefix =
          PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE)
              + ("graffity_");
    }

    DisplayRect screenSize = ScreenUtils.getScreenSize(this);
    this.canvasWidth = screenSize.width;
    // 100 dp are kept for the toolbar, so a 1080 x 2340 screen at density 3 leaves a 1080 x 2040
    // canvas.
    int toolBarHeight = ScreenUtils.dpToPx(this, 100.0F);
    this.canvasHeight = (screenSize.height - toolBarHeight);
    this.density = ((float) this.canvasHeight / this.canvasWidth);
    // The crop aspect's height to a width of 10 (GraffitiOptionsListener's gallery crop): with the
    // ratio of 1.89 this gives round(18.9) = 19.
    this.aspectY = Math.round(this.density * 10.0F);

    Float.valueOf(this.density).intValue();
    // One int per canvas pixel, all white, so drawing starts on a blank white sheet; a 1080 x 2040
    // canvas needs 2,203,200 entries.
    int[] colors = new int[this.canvasWidth * this.canvasHeight];
    for (int i = 0; i < colors.length; i++) {
      colors[i] = Color.WHITE;
    }

    Bitmap initBitmap =
        Bitmap.createBitmap(
            colors,
            this.canvasWidth,
            this.canvasHeight,
            Bitmap.Config.ARGB_4444);
    if (initBitmap != null) {
      // Size, context and bitmap must be set before initPaint, which creates the path and drawing
      // canvas. Because initialized is still false at that point, loadBitmap only creates the
      // transparent stroke layer of viewWidth x viewHeight.
      this.graffitiView = new GraffitiView(this);
      this.graffitiView.drawBitmap = null;
      this.graffitiView.resultBitmap = null;
      this.graffitiView.paint = null;
      this.graffitiView.drawMode = -1;
      this.graffitiView.paintStrokeWidth = 4;
      this.graffitiView.hasImage = false;
      this.graffitiView.eraserWidth = 10;
      this.graffitiView.initialized = false;
      this.graffitiView.hasDrawn = false;
      this.graffitiView.isDrawing = false;
      this.graffitiView.viewWidth = this.canvasWidth;
      this.graffitiView.viewHeight = this.canvasHeight;
      this.graffitiView.context = this;
      this.graffitiView.bitmap = initBitmap;
      this.graffitiView.initPaint();
      // From here on, loadBitmap scales any image passed to it. The pen color, the shared pen and
      // eraser width, and pen mode follow.
      this.graffitiView.initialized = true;
      this.graffitiView.paintColor = this.strokeColor;
      this.graffitiView.eraserWidth = this.graffitiView.paintStrokeWidth = this.strokeWidth;
      this.graffitiView.drawMode = 0;
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.canvasWidth, this.canvasHeight);
      lp.gravity = Gravity.CENTER;
      this.graffitiView.setLayoutParams(lp);
      this.graffitiView.callback = this;
      // canvasContainer must already be set by findViewById; any earlier child is replaced by the
      // new view.
      this.canvasContainer.removeAllViews();
      this.canvasContainer.addView(this.graffitiView);
    }
  }

  @Override
  public final void initTitle(NavBarLayout navbar) {
    navbar.setButtonIcon( 2131231858, new GraffitiClickListener(this,1));
    navbar.setTitleRes(R.string.general_doodle);
    navbar.bindNavCallback(new GraffitiOptionsListener(this));
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_graffiti;
  }

  @Override
  public final boolean registerReceiver() {
    // No broadcast receiver is registered, so setBroadcaseFilter is left empty.
    return false;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentfilter) {}

  @Override
  public final void findViewById() {
    this.sizeButton = findViewById(R.id.size_button);
    this.colorButton = findViewById(R.id.color_button);
    this.eraserButton = findViewById(R.id.eraser_button);
    this.clearButton = findViewById(R.id.clear_button);
    this.saveButton = findViewById(R.id.save_button);
    this.colorPanel = findViewById(R.id.color_panel);
    this.canvasContainer = ((LinearLayout) findViewById(2131363100));
    this.sizeButton.setOnClickListener(this);
    this.colorButton.setOnClickListener(this);
    this.eraserButton.setOnClickListener(this);
    this.clearButton.setOnClickListener(this);
    this.saveButton.setOnClickListener(this);
    this.currentColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();

    // Each button gets its own drawable from createPressedDrawable, so the state of one button
    // does not affect the other.
    this.clearButton.setBackgroundDrawable(createPressedDrawable());
    this.saveButton.setBackgroundDrawable(createPressedDrawable());
    // The color button starts highlighted, to match the pen mode set in initData.
    this.colorButton.setBackgroundDrawable(new ColorDrawable(this.currentColor));

    this.strokeSeekBar = ((SeekBar)findViewById(2131363811));
    this.strokeSeekBar.setProgress(4);
    this.strokeSeekBar.setOnSeekBarChangeListener(this.strokeSeekListener);
    this.colorPicker = ((ColorPickerLinearLayout)findViewById(2131363810));
    this.colorPicker.pickerMode = 1;
    this.colorPicker.setOnClickListener(new GraffitiClickListener(this, 0));
    this.colorPicker.colorChangedListener = this;
  }

  /**
   * Builds a drawable that shows the theme background color only in the single listed state; in
   * any other state it draws nothing. A new instance is made on every call.
   */
  public static StateListDrawable createPressedDrawable() {
    StateListDrawable drawable = new StateListDrawable();
    drawable.addState(
        new int[] {16842919}, new ColorDrawable(RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor()));
    return drawable;
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a result code of -1 is handled; any other result leaves the canvas unchanged.
    if (resultCode == -1) {
      switch (requestCode) {
        // Request 1 returns a picked image. The intent's data URI wins; otherwise cameraImageUri
        // from an earlier request 2 is used.
        case 1:
          if ((data != null) || (this.cameraImageUri != null)) {
            Uri uri = null;
            if ((data != null) && (data.getData() != null)) {
              uri = data.getData();
            } else if (this.cameraImageUri != null) {
              uri = this.cameraImageUri;
            }
            if ((uri != null) && (!TextUtils.isEmpty(uri.toString()))) {
              Bitmap bitmap = null;
              // A content URI is first turned into a file path, because decodeFile reads only
              // paths; any other URI uses its path part directly.
              if (uri.toString().startsWith("content://")) {
                String path = ChatTextFormatter.getPathFromUri(this, uri);
                bitmap = BitmapFactory.decodeFile(path, ImageUtils.getDecodeOptions());
              } else {
                bitmap = BitmapFactory.decodeFile(uri.getPath(), ImageUtils.getDecodeOptions());
              }
              // A failed decode (null bitmap) shows the not-supported toast and keeps the current
              // picture.
              if (bitmap != null) {
                int graffitiWidth;
                int graffitiHeight;

                this.graffitiView.bitmap = bitmap;
                this.graffitiView.rotation = 0;
                // An image larger than the canvas in either dimension is stretched to the full
                // canvas, without keeping its aspect ratio. On a 1080 x 2040 canvas, a 3000 x 4000
                // photo becomes 1080 x 2040, while an 800 x 600 image keeps its size.
                if ((bitmap.getWidth() > this.canvasWidth)
                    || (bitmap.getHeight() > this.canvasHeight)) {
                  graffitiWidth = this.canvasWidth;
                  graffitiHeight= this.canvasHeight ;
                } else {
                  graffitiWidth = bitmap.getWidth();
                  graffitiHeight = bitmap.getHeight();
                }
                this.graffitiView.scaledWidth = graffitiWidth;
                this.graffitiView.scaledHeight = graffitiHeight;

                // With hasImage true and rotation 0, loadBitmap scales the image to scaledWidth x
                // scaledHeight. Passing true keeps the existing stroke layer, so earlier strokes
                // stay on top of the new image.
                this.graffitiView.hasImage = true;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.canvasWidth, this.canvasHeight);
                lp.gravity = Gravity.CENTER;
                this.graffitiView.setLayoutParams(lp);
                this.graffitiView.loadBitmap(bitmap, true);
                this.graffitiView.invalidate();
              } else {
                ToastUtils.showToast(
                    this, getResources().getString(R.string.not_supported));
              }
            }
          }
          break;
        // Request 2 prepares a timestamped JPEG URI in the image directory, then starts the crop
        // screen on cropSourceUri; the crop comes back as request 203.
        case 2:
          try {
            String imageDir = PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE);
            String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            File pictureFile = new File(imageDir + fileName);
            this.cameraImageUri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", pictureFile);
            CropImageOptions options = null;
            Uri source = this.cropSourceUri;
            options = new CropImageOptions();
            options.m = 1;
            options.n = 1;
            options.l = true;
            options.P = false;
            options.U = getString(R.string.general_create);
            options.a();
            Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            launchActivityForResult(intent, 203);
          } catch (ActivityNotFoundException e) {
            // no activity available to crop the image
          }
          break;
        // Request 203 carries the crop result. Its URI is decoded and loaded exactly as in request
        // 1, so any change to one loading path must be made to the other as well.
        case 203:
          // Without a result intent, nothing is loaded.
          if (data != null) {
            CropImage.ActivityResult result = ScreenUtils.getCropResult(data);
            Uri imageUri = null;
            if (resultCode == -1) {
              imageUri = result.uri;
            } else if (resultCode == 204) {
              result.getClass();
            }
            if ((imageUri != null) && (!TextUtils.isEmpty(imageUri.toString()))) {
              Bitmap bitmap = null;
              if (imageUri.toString().startsWith("content://")) {
                String path = ChatTextFormatter.getPathFromUri(this, imageUri);
                bitmap = BitmapFactory.decodeFile(path, ImageUtils.getDecodeOptions());
              } else {
                bitmap = BitmapFactory.decodeFile(imageUri.getPath(), ImageUtils.getDecodeOptions());
              }
              if (bitmap != null) {
                this.graffitiView.bitmap = bitmap;
                this.graffitiView.rotation = 0;
                int graffitiWidth = 0;
                int graffitiHeight = 0;
                if ((bitmap.getWidth() > this.canvasWidth)
                    || (bitmap.getHeight() > this.canvasHeight)) {
                  graffitiWidth = this.canvasWidth;
                  graffitiHeight= this.canvasHeight ;
                } else {
                  graffitiWidth = bitmap.getWidth();
                  graffitiHeight = bitmap.getHeight();
                }
                this.graffitiView.scaledWidth = graffitiWidth;
                this.graffitiView.scaledHeight = graffitiHeight;

                this.graffitiView.hasImage = true;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.canvasWidth, this.canvasHeight);
                lp.gravity = Gravity.CENTER;
                this.graffitiView.setLayoutParams(lp);
                this.graffitiView.loadBitmap(bitmap, true);
                this.graffitiView.invalidate();
              } else {
                ToastUtils.showToast(
                    this, getResources().getString(R.string.not_supported));
              }
            }
            break;
          }
          break;
      }
    }
  }

  @Override
  public final void onDestroy() {
    // recycleBitmaps checks for null and isRecycled first. So if removeAllViews below detaches a
    // still-attached view, the second call from onDetachedFromWindow only finds null fields.
    super.onDestroy();
    if (this.graffitiView != null) {
      this.graffitiView.recycleBitmaps();
      this.graffitiView = null;
    }
    if (this.canvasContainer != null) {
      this.canvasContainer.removeAllViews();
      this.canvasContainer = null;
    }
  }

  @Override
  public final void onClick(View view) {
    // While a stroke is in progress, from touch-down to touch-up, every button click is ignored.
    if (this.graffitiView.isDrawing) {
      return;
    }
    Bitmap resultBitmap;
    switch (view.getId()) {
      case R.id.size_button:
        // Without permission, the request is made and this click ends. For request code 0 with the
        // camera permission granted, onPermissionRequestResult then repeats the highlight and the
        // dialog.
        if (!PermissionUtils.checkPermission(this)) {
          PermissionUtils.requestPermission(this);
          return;
        }
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1024L, 3001011024L, 0, 1L);
        // The clicked tool button gets the theme color and the other two get the plain background
        // resource; the color and eraser branches follow the same pattern.
        this.sizeButton.setBackgroundDrawable(new ColorDrawable(this.currentColor));
        this.colorButton.setBackgroundResource(2131231470);
        this.eraserButton.setBackgroundResource(2131231470);
        showOptionsDialog();
        break;
      case R.id.save_button:
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1029L, 3001011029L, 0, 1L);
        // Clears the drawn flag, returns to pen mode and calls initPaint. Its loadBitmap(bitmap,
        // false) swaps in a new empty stroke layer, wiping all strokes, while the image is only
        // copied or rescaled, not removed. performClick then runs the color branch to restyle the
        // buttons and show the picker.
        this.graffitiView.hasDrawn = false;
        this.graffitiView.drawMode = 0;
        this.graffitiView.initPaint();
        this.colorButton.performClick();
        break;
      case R.id.color_button:
        this.tool = 1;
        // Pen mode: strokes are painted in the view's paintColor.
        this.graffitiView.drawMode = 0;
        this.colorButton.setBackgroundDrawable(new ColorDrawable(this.currentColor));
        this.eraserButton.setBackgroundResource(2131231470);
        this.sizeButton.setBackgroundResource(2131231470);
        this.colorPicker.setVisibility(View.VISIBLE);
        this.colorPanel.setVisibility(View.VISIBLE);
        break;
      case R.id.eraser_button:
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1025L, 3001011025L, 0, 1L);
        this.tool = 2;
        // Eraser mode: strokes clear pixels of the stroke layer only, and the image below stays
        // untouched.
        this.graffitiView.drawMode = 1;
        this.eraserButton.setBackgroundDrawable(new ColorDrawable(this.currentColor));
        this.colorButton.setBackgroundResource(2131231470);
        this.sizeButton.setBackgroundResource(2131231470);
        // The eraser hides the color picker but keeps its space, while the panel itself stays
        // visible.
        this.colorPicker.setVisibility(View.INVISIBLE);
        this.colorPanel.setVisibility(View.VISIBLE);
        break;
      case R.id.clear_button:
        // Saving goes ahead only when this check returns true.
        if (f_2.ensureStoragePermission(this)) {
          BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1028L, 3001011028L, 0, 1L);
          // The composed picture is written as a timestamped JPEG in the image directory and then
          // passed to the media scanner. If the write fails, an error toast appears instead of the
          // saved path.
          resultBitmap = this.graffitiView.getResultBitmap();
          String fileName = "graffity_" + System.currentTimeMillis() + ".jpg";
          File file = new File(PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE) + fileName);
          try {
            ImageUtils.saveBitmap(file, resultBitmap);
            FileUtils.scanMediaFile(this, file);
            ToastUtils.showToast(this, getString(R.string.save_ok) + file.getAbsolutePath());
          } catch (IOException e) {
            ToastUtils.showErrorToast(R.string.general_filedownloadfailure, this);
          }
        }
        break;
       default:
    }
  }

  /**
   * Lists R.array.graffiti_types under a select title. The choice goes to a new
   * GraffitiOptionsListener, and closing the dialog runs a GraffitiDismissListener.
   */
  public final void showOptionsDialog() {
    String[] items = getResources().getStringArray(R.array.graffiti_types);
    Dialog showDialog =
        DialogUtils.showListDialog(
            this,
            DEFAULT_MODE,
            getString(R.string.general_select),
            items,
            0,
            new GraffitiOptionsListener(this));
    showDialog.setOnDismissListener(new GraffitiDismissListener(this));
    showDialog.show();
  }

  public final void confirmExit() {
    // hasDrawn turns true on any touch-up and false after the wipe in onClick, so after a wipe the
    // screen closes at once. Otherwise a confirm dialog is shown, and its buttons go to a
    // GraffitiOptionsListener.
    if (this.graffitiView.hasDrawn) {
      DialogUtils.showConfirmDialog(
          this,
          DEFAULT_MODE,
          getString(R.string.general_tips),
          getString(R.string.chat_doodle_popup),
          getString(R.string.general_ok),
          getString(R.string.general_cancel),
          0,
          new GraffitiOptionsListener(this));
    } else {
      finish();
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back always goes through confirmExit and is consumed, so the system back key never closes
    // the activity directly.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      confirmExit();
      return true;
    }
    // Other key events still go to the superclass for the default handling.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onPermissionRequestResult(Map permissionResults, int requestCode) {
    // Only request code 0 is handled, and only a granted CAMERA entry counts; a missing or denied
    // entry shows the permission tip.
    if (requestCode == 0) {
      if ((permissionResults.containsKey("android.permission.CAMERA"))
          && (((Boolean) permissionResults.get("android.permission.CAMERA")).booleanValue())) {
        // Once permission is granted, path setup runs and then the same steps as the size_button
        // branch of onClick.
        PathUtils.initialize(this);
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1024L, 3001011024L, 0, 1L);
        this.sizeButton.setBackground(new ColorDrawable(this.currentColor));
        this.colorButton.setBackgroundResource(2131231470);
        this.eraserButton.setBackgroundResource(2131231470);
        showOptionsDialog();
      } else { // show the permission justification dialog
        PermissionUtils.showPermissionTip(this, 2131232169, getResources().getString(R.string.ncompatibility_camera));
      }
    }
  }
}

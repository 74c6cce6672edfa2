/*
 * Shows one image full-screen with rotate, cancel and confirm controls. initData reads the image
 * location, save path and source type from the Intent. It resolves a file path and a starting
 * orientation, from the media store for content URIs or from EXIF tags otherwise. It then starts
 * an ImageLoadTask on the thread pool, handing it this activity. The rotate buttons rebuild the
 * bitmap field by ±90 degrees and show it with a matrix scale type. Confirm disables all four
 * buttons and starts a TypedAsyncTask, while cancel finishes with RESULT_CANCELED.
 */
package com.normevex.jiochatapp.ui.activitys.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.background.tasks.TypedAsyncTask;

import java.io.IOException;
import java.util.Map;

import app.image.zoom.ImageLoadTask;

public class ImageProcessorActivity extends BaseActivity implements View.OnClickListener {

  public static final int initialFlag = 0;
  public LinearLayout cancelButton;
  public RelativeLayout confirmButton;
  /**
   * The image being shown. rotateBitmap replaces it and returns without change while it is null.
   */
  public Bitmap bitmap;
  public ImageView imageView;
  /**
   * Degrees: 0, 90, 180 or 270 from EXIF, or the media-store value for content URIs. rotateBitmap
   * does not change it.
   */
  public int orientation;
  public String filePath;
  public String typeFrom;
  public RelativeLayout rotateLeftButton;
  public RelativeLayout rotateRightButton;
  public String savePath;
  public String entirePath = null;
  public Dialog progressDialog;

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {

  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {
  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.hide();
  }

  @Override
  public final void findViewById() {
    imageView = findViewById(R.id.image_view);
    //取消
    cancelButton = findViewById(R.id.cancel_btn);
    confirmButton = findViewById(R.id.share_btn);
    //rotator
    rotateLeftButton = findViewById(R.id.btn_rotate_left);
    rotateRightButton = findViewById(R.id.btn_rotate_right);
    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    rotateLeftButton.setOnClickListener(this);
    rotateRightButton.setOnClickListener(this);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    entirePath = intent.getStringExtra("entirePath");
    typeFrom = intent.getStringExtra("type_from");
    savePath = intent.getStringExtra("savePath");
    // entirePath must be non-null, since Uri.parse throws on null.
    Uri mImageCaptureUri = Uri.parse(entirePath);
    filePath = mImageCaptureUri.getPath();
    String scheme = mImageCaptureUri.getScheme();
    // For a content URI, getPath gives the URI path rather than a file location, so the real path
    // and the orientation come from the DATA and ORIENTATION columns.
    if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      Cursor cursor =
          getContentResolver().query(mImageCaptureUri, null, null, null, null);
      try {
        if (cursor != null) {
          // Only the first row is read. Any failure, such as an empty cursor, is swallowed,
          // leaving filePath as the URI path and orientation at 0.
          cursor.moveToFirst();
          int orientation_ColumnIndex = cursor
              .getColumnIndex(ImageColumns.ORIENTATION);
          orientation = cursor.getInt(orientation_ColumnIndex);
          int index_DATA = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
          filePath = cursor.getString(index_DATA);
        }
      } catch (Exception e) {
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } else {
      try {
        ExifInterface exif = new ExifInterface(filePath);
        int ori =
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
          orientation = 90;
        } else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
          orientation = 180;
        } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
          orientation = 270;
        }
      } catch (IOException e) {
      }

    }
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
      try {

              // The load runs on the shared thread pool, so it may run alongside other pool tasks;
              // a failure to start is swallowed.
              new ImageLoadTask(this, this, mImageCaptureUri).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

      } catch (Exception e) {
      }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.image_processor;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.cancel_btn) {
      setResult(Activity.RESULT_CANCELED);
      finish();
      return;
    } else if (v.getId() == R.id.share_btn) {
      // All four buttons are disabled first, so further taps cannot cancel, rotate or start
      // another task while this one runs.
      cancelButton.setEnabled(false);
      confirmButton.setEnabled(false);
      rotateLeftButton.setEnabled(false);
      rotateRightButton.setEnabled(false);
        try {
            new TypedAsyncTask(this).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {
        }
        return;
    } else if (v.getId() == R.id.btn_rotate_left) {
      // A negative angle turns the image the opposite way to the right-hand button.
      rotateBitmap(-90);
      return;
    } else if (v.getId() == R.id.btn_rotate_right) {
      rotateBitmap(90);
      return;
    }
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // FLAG_FULLSCREEN hides the status bar for this window. It is set before super.onCreate runs.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
  }

  public final void rotateBitmap(int deg) {
    Matrix m = new Matrix();
    if (bitmap == null) {
      return;
    }
    // rotation centre uses integer halves of the bitmap size
    float x = bitmap.getWidth() / 2;
    float y = bitmap.getHeight() / 2;
    // For a 101×60 bitmap the centre is (50, 30), because the halves are computed as ints before
    // being widened to float.
    m.setRotate(deg, x, y);
    try {
      // createBitmap sizes the output to the rotated bounds, so a 100×60 image becomes 60×100
      // after a ±90 turn, with filtering on. On OutOfMemoryError the old bitmap stays and is shown
      // again.
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
          bitmap.getHeight(), m, true);
    } catch (OutOfMemoryError e) {
    }
    if (imageView != null) {
      // MATRIX makes the view draw the bitmap through its image matrix instead of scaling it to
      // fit the view.
      imageView.setScaleType(ImageView.ScaleType.MATRIX);
      imageView.setImageBitmap(bitmap);
    }
  }

}

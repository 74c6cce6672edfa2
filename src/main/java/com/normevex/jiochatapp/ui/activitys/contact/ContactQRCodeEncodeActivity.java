/*
 * Renders a QR code for text passed in the launching intent, optionally combined with a logo
 * bitmap, and lets the user save it as a JPEG. initData reads the text, the logo and the caption
 * shown with the code. onResume encodes the bitmap to fit the screen each time the activity
 * resumes. onClick writes that bitmap into the image directory, and onDestroy detaches the view
 * and recycles both bitmaps.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import app.imaging.ImageUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.QRCodeEncoder;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.device.ActionHandler;

import common.BitmapSaver;


import util.StringUtils;

import toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class ContactQRCodeEncodeActivity extends BaseActivity implements OnClickListener {

    /**
     * Holds the ENCODE_DATA text; its last '/'-separated segment becomes the saved file's name.
     */
    public CharSequence imagePath;
    public QRCodeEncoder encoder;
    public ImageView imageView;
    public TextView textView;
    /**
     * Produced in onResume; when encoding fails it is never assigned and the image view keeps no
     * code.
     */
    public Bitmap qrBitmap;
    /**
     * Taken from the RES_ID extra and recycled in onDestroy together with the QR bitmap.
     */
    public Bitmap logo;
    public boolean statusFlag;




    @Override
    public final int getLayoutId() {
        return R.layout.qr_encode_activity;
    }


    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {

    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void findViewById() {
        View saveButton = findViewById(R.id.save_qr_code_button);
        saveButton.setOnClickListener(this);
        textView = findViewById(R.id.ecode_name_text_view);
    }

    @Override
    public final void initTitle(NavBarLayout navigationBarLayout) {
        navigationBarLayout.setTitleRes(R.string.bubble_item_share);
        navigationBarLayout.setBackButton(this);
        navigationBarLayout.bindNavCallback(new ActionHandler(this, 8));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        imagePath = intent.getCharSequenceExtra("ENCODE_DATA");
        // Cast from the parcelable RES_ID extra; stays null when that extra is absent.
        logo = (Bitmap) intent.getParcelableExtra("RES_ID");
        statusFlag = intent.getBooleanExtra("status", false);
        String name = getIntent().getStringExtra("CONTENT");
        textView.setText(name);
    }

    @SuppressWarnings("static-access")
    @Override
    public final void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // The code is a square 7/8 of the shorter screen side. For example, 1080x2340 gives
        // 1080*7/8 = 945 px, and multiplying before the integer divide avoids losing precision.
        int size = w < h ? w : h;
        size = size * 7 / 8;
        Intent intent = getIntent();
        // The launching intent itself is given the encode action, type and flags and handed to the
        // ZXing QRCodeEncoder as its input. These changes stay on getIntent() across later
        // resumes.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction("com.google.normevex.client.android.ENCODE");
        intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            encoder = new QRCodeEncoder(ContactQRCodeEncodeActivity.this, intent, size, false);
            // The logo variant is chosen by whether the RES_ID extra is present, not by whether
            // logo ended up non-null.
            if (intent.hasExtra("RES_ID")) {
                qrBitmap = encoder.encodeAsBitmapWithLogo(logo);
            } else {
                qrBitmap = encoder.encodeAsBitmap();
            }
            // A null bitmap, like a WriterException, clears encoder and leaves the image view
            // untouched.
            if (qrBitmap == null) {
                encoder = null;
                return;
            }
            imageView = findViewById(R.id.code_image_view);
            imageView.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            encoder = null;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_qr_code_button:
                // The image directory is created first so the file can be written into it.
                BitmapSaver.makeDirs(PathUtils.getDirectoryPath(getBaseContext(), Directory.DIR_IMAGE));
                // For example, text a/b/card gives card.jpg. Because split drops trailing empty
                // segments, a/b/ gives b.jpg.
                String[] nameArray = imagePath.toString().split("/");
                String imageName = nameArray[nameArray.length - 1];
                File imageFile = new File(StringUtils.concat(new StringBuilder().append(PathUtils.getDirectoryPath(getBaseContext(), Directory.DIR_IMAGE)), imageName, ".jpg"));
                try {
                    // An existing file with that name is never overwritten; the user is told it is
                    // already saved.
                    if (!imageFile.exists()) {
                        if (ImageUtils.saveBitmap(imageFile, qrBitmap)) {
                            ToastUtils.showText(ContactQRCodeEncodeActivity.this, getString(R.string.successfully_saved_to) + " " + imageFile.getPath());
                        } else {
                            ToastUtils.showText(ContactQRCodeEncodeActivity.this, "Operation Failed");
                        }
                    } else {
                        ToastUtils.showText(ContactQRCodeEncodeActivity.this, getString(R.string.image_already_saved));
                    }
                } catch (IOException e) {
                    // An IOException from saveBitmap shows the generic save-failed toast instead
                    // of the success or failure text.
                    ToastUtils.showToast(R.string.str_fail_image_save, ContactQRCodeEncodeActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The view is detached from qrBitmap before the bitmap is recycled, so it cannot try to
        // draw recycled memory.
        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView = null;
        }
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if (logo != null && !logo.isRecycled()) {
            logo.recycle();
            logo = null;
        }
    }

    @Override
    public final void onPermissionRequestResult(Map permissions, int requestCode) {

    }
}

/*
 * Stand-in for the image cropper library's crop screen (com.theartofdev.edmodo.cropper, not
 * served by the registry), written from the app's callers. It shows the picture given under
 * CROP_IMAGE_EXTRA_SOURCE (in CROP_IMAGE_EXTRA_BUNDLE) with the title of its options; "Crop"
 * cuts the largest centred part of the options' aspect ratio (m:n, when l fixes it; the whole
 * picture otherwise), writes it to the options' output (a cache file when none is given) and
 * returns RESULT_OK with the CropImage.ActivityResult under CROP_IMAGE_EXTRA_RESULT; a picture
 * that can't be read or written returns 204 with the error. There is no handle to move the crop:
 * the app only needs the cut picture back.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Uri source;
    private CropImageOptions options;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        if (bundle != null) {
            source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        }
        if (options == null) {
            options = new CropImageOptions();
        }
        if (options.U != null && options.U.length() > 0) {
            setTitle(options.U);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CropImageView imageView = new CropImageView(this);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        root.addView(crop);
        root.addView(imageView);
        setContentView(root);
        try {
            picture = read(source);
            imageView.setImageBitmap(picture);
        } catch (Exception e) {
            fail(e);
        }
    }

    private Bitmap read(Uri uri) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalArgumentException("Failed to load sampled bitmap: " + uri);
            }
            return bitmap;
        }
    }

    /** The largest rectangle of the aspect ratio centred in the picture. */
    static Rect cropRect(int width, int height, CropImageOptions options) {
        if (!options.l) {
            return new Rect(0, 0, width, height);
        }
        int cropWidth = width;
        int cropHeight = (int) ((long) width * options.n / options.m);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * options.m / options.n);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    private void crop() {
        if (picture == null) {
            return;
        }
        try {
            Rect rect = cropRect(picture.getWidth(), picture.getHeight(), options);
            Bitmap cropped = Bitmap.createBitmap(picture, rect.left, rect.top, rect.width(), rect.height());
            Uri output = options.F;
            if (output == null) {
                String suffix = options.G == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
                output = Uri.fromFile(File.createTempFile("cropped", suffix, getCacheDir()));
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(options.G, options.H, out);
            }
            float[] points = {rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
            CropImage.ActivityResult result = new CropImage.ActivityResult(source, output, null, points, rect,
                    new Rect(0, 0, picture.getWidth(), picture.getHeight()), 0, 1);
            Intent data = new Intent();
            data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(source, null, error, null, null, null, 0, 1));
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}

/*
 * Lets the user pick images and lists their file paths. onCreate binds the result text view and
 * the button's click handler. onRegisterActivityResult fills selectedImages from a successful
 * result for request code 2000.
 */
package com.normevex.jiochatapp.ui.activitys.camerafeature;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.c_2;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.BaseLauncherActivity;

import java.util.ArrayList;
import java.util.Map;

public class CustomImageGalleryActivity extends BaseLauncherActivity {
  /**
   * Bound in onCreate, and it must be set before a picker result arrives because the result
   * handler writes into it.
   */
  public TextView resultText;
  public ArrayList<Image> selectedImages = new ArrayList<>();
  public final int REQUEST_CODE = 2000;

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {
  }
  // Shows the paths of the images picked in the gallery
  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
      // The list is replaced rather than added to, so the text shows only the images from the
      // latest result.
      selectedImages = data.getParcelableArrayListExtra("selectedImages");

      final StringBuilder builder = new StringBuilder();
      int size = selectedImages.size();

      for (int i = 0; i < size; i++) {
        // Each path is followed by a newline, so paths a and b give the text "a\nb\n".
        builder.append(selectedImages.get(i).path + "\n");
      }

      resultText.setText(builder.toString());
    }
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sample_multi_image_picker);

    resultText = findViewById(R.id.textView);

    ((Button) findViewById(R.id.button))
        .setOnClickListener(
            new c_2(this, 17));
  }
}

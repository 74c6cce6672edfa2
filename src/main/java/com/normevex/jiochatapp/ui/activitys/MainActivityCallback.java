/*
 * Callbacks for MainActivity. A successful FCM token fetch stores the token in settings. Both
 * buttons of the auto-registration warning dialog request contacts read and write permission with
 * request code 15 when it is missing, and mark the activity as having asked. Cancel also opens
 * MoreActivity and sends a My_Profile analytics event, while OK turns the dialog off for later
 * launches.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import app.ui.dialog.WarningDialogListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.HashMap;

public final class MainActivityCallback
    implements OnCompleteListener<String>, OnFailureListener, WarningDialogListener {
  public final MainActivity activity;

  public MainActivityCallback(final MainActivity activity) {
    this.activity = activity;
  }

  public MainActivityCallback(final MainActivity activity, final boolean flag) {
    this.activity = activity;
  }

  @Override
  public void onComplete(@NonNull Task<String> task) {
    // A failed task is ignored, so the stored token keeps its previous value.
    if (!task.isSuccessful()) {
      final Exception err = task.getException();
      return;
    }
    final String token = task.getResult();
    // An empty token never overwrites the stored one.
    if (!TextUtils.isEmpty(token)) {
      PermissionUtils.getSettings(activity).setString("fcm_token", token);
    }
  }

  @Override
  public void onFailure(@NonNull Exception e) {}

  @Override
  public void onWarningDialogCancel(final int id) {
    activity.startActivity(new Intent(activity, MoreActivity.class));
    final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
    final HashMap<String, Object> params = tracker.getEventParams("My_Profile");
    params.put("Initiation_Point", "Auto Registration");
    tracker.sendEvent("My_Profile", params);

    if (!PermissionUtils.hasPermissions(activity)) {
      // Runtime permission requests exist only from Android 6.0 (API 23); on older versions
      // permissionRequested is still set.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        activity.requestPermissionLauncher(
            new String[] {
              android.Manifest.permission.READ_CONTACTS,
              android.Manifest.permission.WRITE_CONTACTS
            },
            15);
      }
      activity.permissionRequested = true;
    }
  }

  @Override
  public void onWarningDialogOK(final int id) {
    // Stops the auto-registration dialog from showing again; cancel leaves this setting unchanged.
    RcsAppContext.instance.getSettingsManager().getSettings().setBoolean(
        "SHOW_AUTOREGISTER_DIALOG", false);
    if (!PermissionUtils.hasPermissions(activity)) {
      if (activity instanceof BaseActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          activity.requestPermissionLauncher(
              new String[] {
                android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS
              },
              15);
        }
      }
      activity.permissionRequested = true;
    }
  }
}

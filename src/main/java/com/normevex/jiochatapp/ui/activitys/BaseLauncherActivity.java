/*
 * Base activity that registers two AndroidX result launchers in onCreate and tags each launch with
 * a caller-chosen request code. requestPermissionLauncher and launchActivityForResult store their
 * code in a field and then launch. The permission callback reads permissionRequestCode back and
 * passes it with the grant map to onPermissionRequestResult, while activity results go to an
 * ActionHandler built with this activity. Both launchers exist only after onCreate, and each kind
 * has one shared field, so overlapping launches keep only the latest code.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import app.session.FavoriteTypeRegistry;

public abstract class BaseLauncherActivity extends AppCompatActivity {
    private ActivityResultLauncher requestPermissionLauncher;
    public ActivityResultLauncher activityResultLaunch = null;
    /**
     * Stays -1 until the first permission request is made.
     */
    public int permissionRequestCode = -1;
    public int requestCodeTemp = -1;

    @Override
    public void attachBaseContext(Context newBase) {
        FavoriteTypeRegistry.getInstance().getClass();
        super.attachBaseContext(FavoriteTypeRegistry.wrapContext(newBase));
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        requestCodeTemp = requestCode;
        activityResultLaunch.launch(intent);
    }

    public abstract void onPermissionRequestResult(Map map, int requestCode);

    public abstract void onRegisterActivityResult(int requestCode, int resultCode, Intent intent);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityResultLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionHandler(this, 1));

        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                results -> onPermissionRequestResult(results, permissionRequestCode));

    }

    public void requestPermissionLauncher(String[] permissions, int requestCode) {
        permissionRequestCode = requestCode;
        requestPermissionLauncher.launch(permissions);
    }
}

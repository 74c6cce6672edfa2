/*
 * Shows the same upgrade progress screen and, half a second after creation, runs one of two posted
 * tasks. The keyed task runs when the launching intent carries a KEY extra, the other one
 * otherwise. onDestroy removes both pending posts and cancels any running task, and
 * openMainActivity is the way out to the main screen.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

import app.session.FavoriteTypeRegistry;

public class UpgradeContactActivity extends Activity {
    public ContactUpgradeTask task = null;
    public TextView progressText;
    public ProgressBar progressBar;
    public ContentResolver contentResolver;
    public final Handler handler = new Handler();
    /**
     * Arguments 0 and 1 select the two start variants; onDestroy removes both, whichever one was
     * posted.
     */
    public final ContactUpgradeRunnable normalStartRunnable = new ContactUpgradeRunnable(this, 0);
    public final ContactUpgradeRunnable keyedStartRunnable = new ContactUpgradeRunnable(this, 1);


    public static void openMainActivity(UpgradeContactActivity activity) {
        activity.getClass();
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        // Uses the same hold animation for enter and exit, then finishes, so this screen does not
        // stay on the back stack.
        activity.overridePendingTransition(R.anim.hold, R.anim.hold);
        activity.finish();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        FavoriteTypeRegistry.getInstance();
        super.attachBaseContext(FavoriteTypeRegistry.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        progressText = findViewById(R.id.upgrade_text);
        progressBar = findViewById(R.id.pb);
        progressText.setText("0%");
        progressBar.setProgress(0);

        // Only the presence of the key matters; its value is never read.
        boolean isFirstTime = !getIntent().hasExtra("KEY");
        if (isFirstTime) {
            handler.postDelayed(normalStartRunnable, 500L);
        } else {
            handler.postDelayed(keyedStartRunnable, 500L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(normalStartRunnable);
        handler.removeCallbacks(keyedStartRunnable);
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the background instead of closing this screen while the upgrade
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

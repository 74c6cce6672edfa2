package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.background.tasks.TypedAsyncTask;

/**
 * The file browser screen, written from the casts of its tasks alone (TypedAsyncTask 5,
 * TaskRunnable 23): nothing starts it, so it holds only the members those lines read.
 */
public class FileMainActivity extends AppCompatActivity {
    public final Intent resultIntent = new Intent();
    public TypedAsyncTask pendingTask;
    public View progressView;

    public void onClosed() {
    }
}

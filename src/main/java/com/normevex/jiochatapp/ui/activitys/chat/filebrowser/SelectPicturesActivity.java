package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashSet;

/**
 * The picture picker screen, written from the casts and static reads of its listeners alone
 * (SpinnerSelectionListener 0, PictureAdapter, PictureHandler, TypedAsyncTask 7, TaskRunnable 24,
 * MenuBuilder, BackgroundTask): nothing starts it, so it holds only the members those lines read.
 */
public class SelectPicturesActivity extends AppCompatActivity {
    public static PictureAdapter pictureAdapter;
    public static ImageQueryThread queryThread;
    public static Uri pendingUri;
    public static int thumbnailSize;
    public static Bitmap defaultThumbnail;

    public final LinkedHashSet<String> bucketNames = new LinkedHashSet<>();
    public PictureHandler pictureHandler;
    public boolean skipSelection;
    public ListView listView;
    public Bitmap bitmap;
    public Dialog loadingDialog;

    public void showLoading(int kind) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void showPreview(int index) {
    }
}

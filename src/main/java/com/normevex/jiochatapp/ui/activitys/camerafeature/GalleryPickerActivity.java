package com.normevex.jiochatapp.ui.activitys.camerafeature;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The gallery picker screen, written from the casts and static reads of its listeners alone
 * (ImageFolderFragment, ImageViewHolder, GalleryTabListener, TabFragmentAdapter, MediaScanListener,
 * DispatchTask). The gallery builder (app.photo.preview.ClickListener.buildIntent) starts it and the
 * manifest declares it; it holds only the members those lines read.
 */
public class GalleryPickerActivity extends AppCompatActivity {
    public static GalleryPickerActivity instance;
    public static boolean D0;
    public static boolean foldersEnabled;
    public static int selectionMode;
    public static int sendButtonState;
    public static MenuItem actionMenuItem;

    public final ArrayList<String> tabTitles = new ArrayList<>();
    public int selectedTab;
    public boolean isFirstTab;
    public boolean customEmptyText;

    public void setTitleText(String text) {
        setTitle(text);
    }

    public void updateFolder(String folder) {
        setTitleText(folder);
    }

    public void refreshSelection() {
        invalidateOptionsMenu();
    }
}

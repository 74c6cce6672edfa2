package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.deser.std.g_2;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.background.tasks.TypedAsyncTask;
import app.notify.DialogUtils;

/**
 * The chat's file picker (ChatAttachClickListener starts it with "filter" and a "title" string):
 * TypedAsyncTask 6 reads the device's audio files into audioFiles, the search field filters them
 * by name (FileSearchRunnable 0, half a second after typing), and a tapped file is confirmed
 * (g_2 kind 8), then returned as "file" and its content address "uri".
 */
public class FileSearchActivity extends BaseActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable searchRunnable = new FileSearchRunnable(this, 0);
    public final Runnable refreshRunnable = new FileSearchRunnable(this, 1);
    /** The files found, each with its media store entry. */
    public final HashMap<File, Image> audioFiles = new HashMap<>();
    /** The media store collection the files were read from. */
    public Uri contentUri;
    /** Set once the scan has ended. */
    public boolean loaded;
    public EditText searchInput;
    public ListView listView;
    public MixedListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_search;
    }

    @Override
    public void initTitle(NavBarLayout navBar) {
        navBar.setTitleRes(getIntent().getIntExtra("title", R.string.general_file_search));
        navBar.setBackButton(this);
    }

    @Override
    public void findViewById() {
        searchInput = findViewById(R.id.file_search_input);
        listView = findViewById(R.id.file_search_list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FileFilterType filter = (FileFilterType) getIntent().getSerializableExtra("filter");
        adapter = new MixedListAdapter(this, filter == null ? FileFilterType.audio : filter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = (File) adapter.getItem(position);
            if (file != null) {
                DialogUtils.showWarningDialog(this, getString(R.string.general_file_search), file.getName(),
                        getString(android.R.string.ok), getString(android.R.string.cancel),
                        new g_2(this, 8, audioFiles.get(file), file));
            }
        });
        // Searching waits for the scan (TypedAsyncTask 6 enables the field when it ends). Its
        // doInBackground hands the arguments on as a Void[], so they are given as one.
        searchInput.setEnabled(false);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
        new TypedAsyncTask(this, 6).execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(searchRunnable);
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public boolean registerReceiver() {
        return false;
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> grantResult, int localRequestCode) {
    }
}

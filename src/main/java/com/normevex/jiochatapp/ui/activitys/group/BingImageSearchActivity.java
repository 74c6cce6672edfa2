/*
 * Runs an image search for a keyword and returns a picked or cropped image to the caller as the
 * activity result. findViewById sizes three grid columns and wires the grid, its empty view and a
 * load-more footer. initTitle takes over the nav bar's search view. initData then uses that view
 * to attach the search button, footer and keyboard listeners, and starts a background search for
 * the intent's keyword, so initTitle must run before initData. The running task is cancelled on
 * destroy.
 */
package com.normevex.jiochatapp.ui.activitys.group;

import com.theartofdev.edmodo.cropper.CropImage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.GroupMemberGridView;

import app.menu.NavBarClickListener;

import java.util.ArrayList;
import java.util.Map;

import app.ui.listeners.EditorActionListener;

import app.group.actions.BingSearchClickListener;
import app.group.actions.BackgroundLoadTask;

import app.config2.NetworkStateMonitor;

import app.core.RcsAppContext;

import app.ui.ListItemAdapter;

import phonetype.ScreenUtils;

import toast.ToastUtils;

public class BingImageSearchActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public BackgroundLoadTask searchTask;
    public String searchKeyword;
    public int pageIndex = 0;
    public final int pageSize = 50;
    public GroupMemberGridView imageGrid;
    public TextView emptyText;
    public CustomSearchView searchView;
    public ListItemAdapter imageAdapter;
    public TextView footerText;
    public ProgressBar progressBar;
    public View footerView;
    public ArrayList items;
    public boolean loading = false;
    /**
     * For request 17, this is the fallback URI when the returned intent has none. For request 203,
     * it is set from the crop result.
     */
    public Uri imageUri;

    /**
     * Both a network connection and the utility state byte equal to 2 are required; if either
     * fails, no search starts.
     */
    public final boolean isSearchAvailable() {
        byte state = RcsAppContext.getUtils().state;
        return NetworkStateMonitor.isNetworkAvailable(this) && state == 2;
    }

    @Override
    public final void findViewById() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int spacePadding = ScreenUtils.dpToPx(this, 10f);
        int spaceHorizontal = ScreenUtils.dpToPx(this, 10f);
        int spaceVeritical = ScreenUtils.dpToPx(this, 10f);
        // Cell width fits three columns: the screen width minus padding on both sides and two
        // gaps, divided by 3. For example, 1080px at 3x density (10dp = 30px) gives (1080 - 60 -
        // 60) / 3 = 320.
        int width = (dm.widthPixels - 2 * spacePadding - spaceHorizontal * 2) / 3;
        imageGrid = findViewById(R.id.contacts_group_list);
        emptyText = findViewById(R.id.empty_list_view);

        footerView = getLayoutInflater().inflate(R.layout.pull_to_refresh_footer, null);
        footerText = footerView.findViewById(R.id.pull_to_refresh_footer_label);
        progressBar = footerView.findViewById(R.id.pull_to_refresh_progress);

        // The initial keyword may be null, and initData checks for that before searching.
        searchKeyword = getIntent().getStringExtra("name");

        emptyText.setGravity(Gravity.CENTER);
        imageGrid.setEmptyView(emptyText);
        imageGrid.setHorizontalSpacing(spaceHorizontal);
        imageGrid.setVerticalSpacing(spaceVeritical);
        imageGrid.setPadding(spacePadding, spacePadding, spacePadding, spacePadding);
        // The footer is added as not selectable, so the grid's item listener does not fire for it;
        // its label has its own click listener.
        imageGrid.addFooterView(footerView, false);
        imageAdapter = new ListItemAdapter(this,width);

        footerText.setText(getString(R.string.IDS_COM_JIO_SYNC_ACTION_LOAD_MORE_VIEW));
        footerText.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        imageGrid.setAdapter(imageAdapter);

    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        items = new ArrayList();

        imageGrid.setOnItemClickListener(new ItemClickDispatcher(this, 5));

        // searchView is assigned in initTitle, so without that call first this line throws on a
        // null field.
        searchView.searchButton.setOnClickListener(new BingSearchClickListener(this, 0));
        footerText.setOnClickListener(new BingSearchClickListener(this, 1));

        searchView.editText.setOnEditorActionListener(new EditorActionListener(this, 2));

        searchView.editText.setText(searchKeyword);
        // The cursor moves to the end of the prefilled keyword. A null keyword leaves an empty
        // field, so the selection is 0.
        searchView.editText.setSelection(searchView.editText.getText().length());
        // A search starts at once only with a non-empty keyword and an available connection. With
        // no connection, a toast is shown and, if a keyword was given, the empty view names it. An
        // empty keyword with a connection starts nothing.
        if (searchKeyword != null && searchKeyword.length() > 0 && isSearchAvailable()) {
            searchTask = new BackgroundLoadTask(this, searchKeyword);
            try {
                // The task runs on the shared thread pool rather than the default serial executor.
                searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } catch (Exception e) {
                // the search is simply not started
            }

        } else if (!isSearchAvailable()) {
            ToastUtils.show(R.string.IDS_COM_JIO_SYNC_ACTION_NWKPRB_TEXT, BingImageSearchActivity.this);
            if (searchKeyword != null && searchKeyword.length() > 0){
                emptyText.setText(String.format(getResources().getString(R.string.IDS_COM_JIO_SYNC_ACTION_NO_BING_IMG), searchKeyword));
            }
        }
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        // The search views are created on demand before being expanded.
        if (navBar.searchView == null) {
            navBar.bindSearchViews();
        }
        navBar.searchView.expand();
        ((RelativeLayout) navBar.rootView.findViewById(com.galsavik.jioads.R.id.title_layout)).setVisibility(View.GONE);
        navBar.searchLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) navBar.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(navBar.searchView.findFocus(), 0);
        }

        ((ImageView) navBar.searchView.cancelView).setOnClickListener(new NavBarClickListener(navBar, 0));
        navBar.searchView.clearFocus();

        // Kept as a field so initData can attach its listeners to the same view.
        searchView = navBar.searchView;
        searchView.expand();
        searchView.editText.setTextColor(getResources().getColor(R.color.white_color));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bing_image_search;
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // A request 17 result without an intent gets a new one, and a missing data URI falls back
        // to imageUri before being passed to the caller.
        if (resultCode == RESULT_OK && requestCode == 17) {
            if (data == null) {
                data = new Intent();
            }
            if (data.getData() == null) {
                data.setData(imageUri);
            }
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 203) {
            // The crop result is parsed for any result code, but the URI is stored and the crop
            // intent returned unchanged only on success.
            final CropImage.ActivityResult result = ScreenUtils.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                imageUri = result.uri;
                setResult(RESULT_OK, data);
                finish();
            }
        }

    }

    @Override
    public final void onPermissionRequestResult(Map results, int requestCode) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption stops a search still running when the screen closes.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }
}

/*
 * Shows the pictures of the app-wide pending list in a grid, lets the user pick them, and either
 * returns the picks directly or opens PreviewPictureActivity over them and merges what it returns.
 * findViewById wires the two buttons and reads the extras; initData then builds the
 * PictureSelectState adapter around that same list, so each pick lives in the PictureInfo's
 * isSelected flag. updateSelectedCount redraws the buttons from a count, and the preview's
 * returned list is matched to grid items by file path.
 */
package com.normevex.jiochatapp.ui.activitys.image;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.device.ActionHandler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import app.album.PictureSelectState;

import app.group.actions.ActionClickListener;

import app.core.RcsAppContext;

public class SelectPictureActivity extends BaseActivity implements View.OnClickListener {
	public static final int initialPosition = 0;
	/**
	 * Grid adapter state; its items field is the same list as pictures, so flags changed through
	 * it show up in the shared pending list.
	 */
	public PictureSelectState pictureAdapter;
	public ArrayList pictures;
	public GridView gridView;
	public Button confirmButton;
	public Button previewButton;
	public String title;
	public int selectedCount;
	/**
	 * From the total_count extra; it becomes the adapter's maxCount and is passed to the preview
	 * as index, so it is not the current number of picks.
	 */
	public int totalCount;
	public boolean fromSocial;
	public boolean hideSelectBox;

    // Handlers for View actions and callbacks
    public final ActionHandler adapterCallback = new ActionHandler(this, 16);
    public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(this, 7);

    /**
     * Back-out path: clears isSelected on every non-null picture of the shared pending list so
     * other readers of it see no picks, recycles each cached thumbnail whose soft reference still
     * holds an unrecycled bitmap, and detaches the adapter and item listener from the grid before
     * finishing.
     */
    public final void cleanupAndFinish() {
        if (pictures != null) {
            for (Object obj : pictures) {
                if (obj != null) {
                    ((PictureInfo) obj).isSelected = false;
                }
            }
        }
        if (pictureAdapter != null) {
            if (pictureAdapter.bitmapCache != null) {
                for (Object o : pictureAdapter.bitmapCache.values()) {
                    SoftReference softReference = (SoftReference) o;
                    Bitmap bitmap = (Bitmap) softReference.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            pictureAdapter.items = null;
            pictureAdapter = null;
        }
        if (gridView != null) {
            gridView.setAdapter(null);
            gridView.setOnItemClickListener(null);
            gridView = null;
        }
        finish();
    }

    /**
     * Stores count and redraws both buttons: zero disables confirm and preview with the bare
     * label, any other value enables both and appends the count, e.g. 2 gives the send text
     * followed by (2).
     */
    public final void updateSelectedCount(int count) {
        selectedCount = count;
        if (count == 0) {
            if (fromSocial) {
                confirmButton.setText(R.string.card_sendto_card_title);
            } else {
                confirmButton.setText(R.string.im_send);
            }
            confirmButton.setEnabled(false);
            previewButton.setEnabled(false);
        } else {
            if (fromSocial) {
                confirmButton.setText(getString(R.string.card_sendto_card_title) + "(" + String.valueOf(count) + ")");
            } else {
                confirmButton.setText(getString(R.string.im_send) + "(" + String.valueOf(count) + ")");
            }
            confirmButton.setEnabled(true);
            previewButton.setEnabled(true);
        }
    }

	@Override
    public final int getLayoutId() {
	    return R.layout.photo_select_activity;
	}

	@Override
	public final boolean registerReceiver() {
		return false;
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter intentFilter) {
	}

	@Override
	public final void findViewById() {
		confirmButton = findViewById(R.id.title_gallery_right_btn);
        previewButton = findViewById(R.id.title_gallery_left_btn);
		gridView = findViewById(R.id.gallery_gv);
		confirmButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		// Both buttons stay disabled until updateSelectedCount receives a count above zero.
		previewButton.setEnabled(false);
		confirmButton.setEnabled(false);
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("name");
			// Pictures come from the app-wide pending list, which the launching screen must fill
			// first.
			pictures = RcsAppContext.instance.pendingList;
			fromSocial = intent.getBooleanExtra("FROM_SOCIAL", false);
			hideSelectBox = intent.getBooleanExtra("KEY", false);
			totalCount = intent.getIntExtra("total_count", 0);
		}
		if (fromSocial)
			confirmButton.setText(getString(R.string.card_sendto_card_title));
	}

	@Override
    public final void initData(Bundle bundle) {
		// The total_count extra serves as the adapter's selection limit.
		int maxSelectCount = totalCount;
        pictureAdapter = new PictureSelectState();
		pictureAdapter.items = new ArrayList();
        pictureAdapter.pendingPaths = new LinkedList();
        pictureAdapter.bitmapCache = new HashMap();
        pictureAdapter.clickListener = new ActionClickListener(pictureAdapter, 22);
        pictureAdapter.context = this;
        pictureAdapter.callback = adapterCallback;
        pictureAdapter.maxCount = maxSelectCount;
		// This replaces the empty list made above, so the adapter works directly on the shared
		// pictures list; if pictures is null, items is null too.
		pictureAdapter.items = pictures;
		gridView.setAdapter(pictureAdapter);
        gridView.setOnItemClickListener(itemClickListener);
	}

	@Override
    public final void initTitle(NavBarLayout navBar) {
        navBar.setTitleText(title);
        navBar.setBackButtonListener(new ActionClickListener(this, 3));
	}

    @Override
    public final void onBackPressed() {
        // The base handling runs first, then the picks are cleared and the cached bitmaps
        // released.
        super.onBackPressed();
        cleanupAndFinish();
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.title_gallery_left_btn:
                Intent previewIntent = new Intent();
                previewIntent.setClass(this, PreviewPictureActivity.class);
                // Passes the index of the first selected item, or 0 if none; because FROM_PREVIEW
                // is set, the preview resets to 0, which is the first selected picture of its
                // filtered list.
                int selectedIndex = 0;
                for (int i = 0; i < pictureAdapter.items.size(); i++) {
                    if (((PictureInfo) pictureAdapter.items.get(i)).isSelected) {
                        selectedIndex = i;
                        break;
                    }
                }
                previewIntent.putExtra("POSITION", selectedIndex);
                previewIntent.putExtra("total_count", selectedCount);
                previewIntent.putExtra("total_gif_size", pictureAdapter.totalGifSize);
                previewIntent.putExtra("KEY", hideSelectBox);
                previewIntent.putExtra("FROM_SOCIAL", fromSocial);
                previewIntent.putExtra("FROM_PREVIEW", true);
                previewIntent.putExtra("index", totalCount);
                // Request number 0 is the case onRegisterActivityResult handles.
                launchActivityForResult(previewIntent, 0);
                break;
            case R.id.title_gallery_right_btn:
                // Confirm returns the selected grid items with send set to true and no total_count
                // extra.
                Intent resultIntent = new Intent();
                PictureSelectState adapter = pictureAdapter;
                ArrayList selectedList = new ArrayList();
                for (int i = 0; i < adapter.items.size(); i++) {
                    PictureInfo item = (PictureInfo) adapter.items.get(i);
                    if (item.isSelected) {
                        selectedList.add(item);
                    }
                }
                resultIntent.putExtra("list", selectedList);
                resultIntent.putExtra("send", true);
                setResult(-1, resultIntent);
                finish();
                break;
            default:
                break;
        }
    }

	@Override
    public final void onPermissionRequestResult(Map grantedPermissions, int requestCode) {
	}

	@Override
    public final void onRegisterActivityResult(int resultCode, int resultData, Intent intent) {
        // Only a result carrying RESULT_OK is handled.
        if (resultData == RESULT_OK) {
            switch (resultCode) {
                case 0:
                    // When the preview sent, its intent is forwarded unchanged as this activity's
                    // result and the picker closes as well.
                    if (intent.getBooleanExtra("send", false)) {
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Otherwise the preview's counts are adopted and the grid flags rebuilt
                        // from its list, matched by path because the entries are read back from
                        // the intent's serialized list.
                        int count = intent.getIntExtra("total_count", 0);
                        int gifSize = intent.getIntExtra("total_gif_size", 0);
                        pictureAdapter.totalGifSize = gifSize;
                        ArrayList selectedPictures = (ArrayList) intent.getSerializableExtra("list");
                        updateSelectedCount(count);
                        PictureSelectState adapter = pictureAdapter;
                        // Example: items a, b and c are selected and the preview returns only a; a
                        // stays selected, while b and c, absent from the map, are cleared. With
                        // duplicate paths the last returned entry wins.
                        HashMap selectedMap = new HashMap();
                        for (Object obj : selectedPictures) {
                            PictureInfo info = (PictureInfo) obj;
                            selectedMap.put(info.path, info);
                        }
                        for (int i = 0; i < adapter.items.size(); i++) {
                            PictureInfo info = (PictureInfo) adapter.items.get(i);
                            if (selectedMap.containsKey(info.path)) {
                                if (((PictureInfo) selectedMap.get(info.path)).isSelected) {
                                    info.isSelected = true;
                                } else {
                                    info.isSelected = false;
                                }
                            } else {
                                info.isSelected = false;
                            }
                        }
                        // The adapter's count is the returned list's size, which equals the
                        // flagged items only while every returned entry is selected, as
                        // finishWithResult ensures for the lists it builds.
                        adapter.selectedCount = selectedPictures.size();
                        adapter.notifyDataSetChanged();
                        break;
                    }
            }
        }
    }
}

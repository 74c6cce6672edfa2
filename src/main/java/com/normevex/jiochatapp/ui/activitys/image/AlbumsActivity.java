/*
 * Lists on-device image folders as album tiles in a grid. initData queries the media store once
 * and groups rows by folder name into a map of picture lists. It then turns each non-empty list
 * into an AlbumItem holding a count, a name and a cover path, and refreshes the adapter. Intent
 * extras set two flags and lower remainingCount by what the caller already chose. A child result
 * carrying the send flag is passed straight back to the caller. onDestroy recycles cached bitmaps,
 * detaches the grid and clears the shared pendingList.
 */
package com.normevex.jiochatapp.ui.activitys.image;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import app.album.AlbumAdapter;
import app.album.AlbumItem;
import app.core.RcsAppContext;

public class AlbumsActivity extends BaseActivity {

  public GridView gridView;
  public AlbumAdapter adapter;
  public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(this, 6);

  /**
   * Starts at 9 and is lowered by the caller's total_count; for example, a total_count of 4 leaves
   * 5.
   */
  public int remainingCount = 9;
  /**
   * Maps each folder name to an ArrayList of PictureInfo, with the latest cursor row first.
   */
  public HashMap albumsByFolder;
  public boolean fromSocial;
  public boolean keyFlag;

  @Override
  public final int getLayoutId() {
    return R.layout.album_list;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {

  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.setTitleRes(R.string.settings_avatar);
    navBar.setBackButton(this);
  }

  @Override
  public final void findViewById() {
    gridView = findViewById(R.id.album_grid);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    // The adapter's lists, cache, context and inflater are all set before setAdapter, so the grid
    // never sees an adapter with null collections.
    AlbumAdapter s = this.adapter = new AlbumAdapter();
    s.pendingPaths = new LinkedList();
    s.bitmapCache = new HashMap();
    s.albumList = new ArrayList();
    s.context = this;
    s.inflater = LayoutInflater.from(this);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(itemClickListener);
    Cursor cursor = null;
    HashMap map = new HashMap();
    // Any exception ends the scan silently, including a NumberFormatException from
    // buildPictureInfo. Folders read so far are kept, and the cursor is still closed in finally.
    try {
      cursor = getContentResolver()
          .query(PathUtils.getImageContentUri(), null, null, null, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          PictureInfo pictureInfo = buildPictureInfo(cursor);
          // Rows with a size of 0 or less are dropped. The first row of a folder still creates
          // that folder's entry, so a folder can map to an empty list; such lists are filtered out
          // below.
          if (map.containsKey(pictureInfo.folder)) {
            if (pictureInfo.size > 0) {
              ((ArrayList) map.get(pictureInfo.folder))
                  .add(0, pictureInfo);
            }
          } else {
            ArrayList temp = new ArrayList();
            if (pictureInfo.size > 0) {
              // Inserting at index 0 reverses cursor order. Rows A then B in folder X give [B, A],
              // so B becomes the cover and the count is 2.
              temp.add(0, pictureInfo);
            }
            map.put(pictureInfo.folder, temp);
          }
        }
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    this.albumsByFolder = map;
    AlbumAdapter s1 = adapter;
    ArrayList items = s.albumList;
    items.clear();
    // HashMap iteration order is unspecified, so album order on screen does not follow cursor
    // order.
    for (Map.Entry entry : (Set<Map.Entry>) albumsByFolder.entrySet()) {
      // Skips the empty lists left by folders whose pictures all had size 0.
      if (entry != null && entry.getValue() != null && ((ArrayList) entry.getValue()).size() != 0) {
        int i = ((ArrayList) entry.getValue()).size();
        String key = (String) entry.getKey();
        Object imageZoomData = ((PictureInfo) ((ArrayList) entry.getValue())
            .get(0)).path;
        AlbumItem item = new AlbumItem();
        item.count = i;
        item.name = key;
        item.coverPath = (String) imageZoomData;
        items.add(item);
      }
    }
    s1.notifyDataSetChanged();
    Intent intent;
    // The extras are read after the grid is filled. Without total_count, remainingCount stays at
    // 9.
    if ((intent = getIntent()) != null) {
      fromSocial = intent.getBooleanExtra("FROM_SOCIAL", false);
      keyFlag = intent.getBooleanExtra("KEY", false);
      int totalCount = intent.getIntExtra("total_count", 0);
      this.remainingCount -= totalCount;
    }
  }

  /**
   * Copies one cursor row into a PictureInfo by media-store column names. degree is set only when
   * orientation is a non-empty string. A non-numeric value makes parseInt throw
   * NumberFormatException.
   */
  public static PictureInfo buildPictureInfo(Cursor cursor) {
    PictureInfo pictureInfo = new PictureInfo();
    pictureInfo.size = cursor.getInt(cursor.getColumnIndex("_size"));
    pictureInfo.path = cursor.getString(cursor.getColumnIndex("_data"));
    pictureInfo.name = cursor.getString(cursor.getColumnIndex("_display_name"));
    pictureInfo.folder = cursor

        .getString(cursor.getColumnIndex("bucket_display_name"));
    pictureInfo.mimeType = cursor
        .getString(cursor.getColumnIndex("mime_type"));
    String deg = cursor.getString(cursor.getColumnIndex("orientation"));
    if (deg != null && !"".equals(deg)) {
      pictureInfo.degree = Integer.parseInt(deg);
    }
    return pictureInfo;
  }

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {

  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // Only request code 0 with send set to true forwards the child's Intent as this activity's
    // result and closes the screen. Any other outcome keeps the album list open.
    if (requestCode == 0) {
      if (data.getBooleanExtra("send", false)) {
        setResult(Activity.RESULT_OK, data);
        finish();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (this.adapter != null) {
      AlbumAdapter s = this.adapter;
      if (s.bitmapCache != null) {
        // Cache values are SoftReferences. A cleared reference yields null and is skipped, and so
        // is a bitmap that is already recycled.
        Iterator localIterator = s.bitmapCache.values().iterator();
        while (localIterator.hasNext()) {
          Bitmap localBitmap = (Bitmap) ((SoftReference) localIterator.next()).get();
          if ((localBitmap != null) && (!localBitmap.isRecycled())) {
            localBitmap.recycle();
          }
        }
      }
    }
    if (this.gridView != null) {
      this.gridView.setAdapter(null);
      this.gridView.setOnItemClickListener(null);
    }
    // Clears the shared pending list held on the app context each time this screen is destroyed.
    RcsAppContext.instance.pendingList = null;
  }

}

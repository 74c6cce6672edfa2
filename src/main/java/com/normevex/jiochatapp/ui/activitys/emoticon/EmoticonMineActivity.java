/*
 * Lists the emoticon packages returned by getMyEmoticons(true) in a ListView with a tips header
 * and an empty-state view. Every action in the broadcast filter leads onReceive to reload the
 * whole list from the package manager, unless the activity is finishing. initData also logs a
 * My_Stickers analytics event with the adapter's item count. onDestroy detaches the adapter and
 * listeners and nulls the fields.
 */
package com.normevex.jiochatapp.ui.activitys.emoticon;

import app.socket.AnalyticsTracker;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.c_2;

import app.config2.EmoticonItem;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StringUtils;


public class EmoticonMineActivity extends BaseActivity {
  public ListView listView = null;
  public static final int INITIAL_STATE = 0;
  /**
   * A field initializer, so it already exists when initData passes it to the adapter as
   * clickListener.
   */
  public final c_2 refreshRunnable = new c_2(this, 25);

  public EmoticonAdapter mineAdapter;
  public ItemClickDispatcher itemClickListener;
  /**
   * The item click listener is built at construction, before initData attaches it to the list.
   */
  public EmoticonMineActivity() {
    itemClickListener = new ItemClickDispatcher(this, 2);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.emoticon_mine_activity;
  }

  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {
    // All five actions, including the one added on the next line, get the same handling in
    // onReceive.
    StringUtils.addActions(filter, "NOTIFY_EMOTICON_INSTALL_UI_CHANGE",
            "NOTIFY_EMOTICON_INSTALL_UI_COMPLETE", "NOTIFY_EMOTICON_SHOP_LIST_CHANGE",
            "NOTIFY_EMOTICON_GET_THUMB");
    filter.addAction("NOTIFY_EMOTICON_MY_LIST_CHANGE");
  }

  @Override
  public final void findViewById() {
    listView = findViewById(R.id.list);
    View headerVIew = View.inflate(this, R.layout.activity_emoticon_mine_tips, null);
    View emptyView = findViewById(2131364426);
    // isSelectable is false, so the tips header cannot be selected like a package row.
    listView.addHeaderView(headerVIew, null, false);
    listView.setEmptyView(emptyView);
  }

  @Override
  public final void initTitle(NavBarLayout titlebar) {
    NavBarLayout navBarLayout = titlebar;
    navBarLayout.setTitleRes(R.string.chat_sticker_mine);
    navBarLayout.setBackButton(this);
  }

  @Override
  public final void initData(Bundle bundle) {
    // The adapter starts with no items; the list from the package manager is then assigned
    // straight to its items field.
    mineAdapter = new EmoticonAdapter(this, null, 0);
    mineAdapter.clickListener = refreshRunnable;

    List<EmoticonItem> emoticons =
            RcsAppContext.instance.getEmoticonPackageManager().getMyEmoticons(true);
    mineAdapter.items = emoticons;

    listView.setAdapter(mineAdapter);
    listView.setOnItemClickListener(itemClickListener);
    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
    // This is the adapter's own count, so the header view added to the ListView is not part of the
    // logged Downloaded_Stickers value.
    int count = mineAdapter.getCount();
    HashMap<String, Object> params = tracker.getEventParams("My_Stickers");
    params.put("Downloaded_Stickers", count);
    tracker.logEvent("My_Stickers", params);
  }

  @Override
  public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
  }

  @Override
  public final void onReceive(String action, int resultCode, Bundle extra) {
    // A broadcast can arrive while the activity is finishing; returning early leaves alone the
    // list and adapter that onDestroy nulls.
    if (isFinishing()) {
      return;
    }
    List<EmoticonItem> emoticons =
            RcsAppContext.instance.getEmoticonPackageManager().getMyEmoticons(true);
    // The items reference is replaced as a whole and the full list is redrawn, whichever action
    // arrived.
    mineAdapter.items = emoticons;
    mineAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // do nothing
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Each release is guarded, so fields that were never set up or were already cleared are
    // skipped.
    if (listView != null) {
      listView.setAdapter(null);
      listView.setOnItemClickListener(null);
      listView.setOnItemLongClickListener(null);
      listView = null;
    }
    if (mineAdapter != null) {
      mineAdapter.items = null;
      mineAdapter = null;
    }
    if (itemClickListener != null) {
      itemClickListener = null;
    }
  }
}

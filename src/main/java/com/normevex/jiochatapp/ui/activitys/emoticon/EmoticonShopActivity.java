/*
 * Runs the sticker shop screen: a ListView of shop packages under a header that hosts a
 * recommendation fragment and an optional banner ad. The header is shown only while sticker
 * banners exist. The shopLoaded flag steers refreshShopList between sending a shop-list request
 * and redrawing from the local shop list. Broadcasts either reload the whole list or redraw one
 * package's visible row through refreshItemAt. onDestroy releases the list, the adapter, both
 * CacheModule caches and the ad views.
 */
package com.normevex.jiochatapp.ui.activitys.emoticon;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import app.config2.EmoticonItem;
import app.emoticon.ads.StickerBannerAdListener;
import app.session.CallbackDispatcher;
import app.session.NotifyState;
import app.ui.emoticon.AutoScrollTask;
import app.ui.emoticon.EmoticonAdHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.c_2;

import app.core.RcsAppContext;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.utils.Constants;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonAdapter;
import com.normevex.jiochatapp.ui.adapters.emoticon.GridViewHolder;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.CacheModule;


import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import settings.AppSettings;

import util.StringUtils;


import app.chat.notify.PushNotifyHandler;

public class EmoticonShopActivity extends BaseActivity {
  public ListView listView;
  public View emptyView;
  public EmoticonAdapter shopAdapter;
  public JioAdView adView;
  public AutoScrollTask recommendFragment;
  public View headerView;
  public View loadingView;
  /**
   * When true, the next refreshShopList sends a network request; handlers set it false to force a
   * redraw from local data first.
   */
  public boolean shopLoaded = false;
  /**
   * Header height in pixels, worked out in initData and used as negative top padding when the
   * header is hidden.
   */
  public int headerHeight = 0;
  /**
   * Reset to false each time the recommend list changes and the banner ad is rebuilt.
   */
  public boolean adLoaded = false;
  public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(this, 3);

  /**
   * Builds a new ad view only when the sticker banner setting is on (default off), asks for the
   * single 300x250 dynamic display size and caches the ad. Any exception during setup is
   * swallowed, so ad setup cannot stop the shop from loading. When the setting is off, adView
   * keeps its previous value.
   */
  public final void loadBannerAd() {
    AppSettings settings = RcsAppContext.instance.getSettingsManager().getSettings();
    final boolean isIvasChatEnabled = settings.getBoolean(
            "IS_ADS_ENABLED_FOR_STICKER_BANNER",
            false
    );
    if (isIvasChatEnabled) {
      try {
        adView = new JioAdView(
                this, "YOUR_AD_SPOT_ID",
                JioAdView.AD_TYPE.DYNAMIC_DISPLAY
        );
        adView.setAdListener(new StickerBannerAdListener(this, settings));

        List<Constants.DynamicDisplaySize> adSizes =
                new ArrayList<Constants.DynamicDisplaySize>();
        adSizes.add(Constants.DynamicDisplaySize.SIZE_300x250);
        adView.setDisplayAdSize(adSizes);
        adView.cacheAd();
      } catch (Exception ignore) {
        // do nothing
      }
    }
  }

  /**
   * Example: initData sets shopLoaded to true before calling this, so that first call sends a
   * request carrying the stored EMOTICON_LIST_VERSION. After NOTIFY_EMOTICON_SHOP_LIST_CHANGE sets
   * it false, the call redraws from getShopEmoticons(true) and sets the flag back to true. If
   * shopAdapter is null in that case, nothing happens and the flag stays false.
   */
  public final void refreshShopList() {
    if (shopLoaded) {
      AppSettings settings = RcsAppContext.instance.getSettingsManager().getSettings();
      long version = settings.getLong(0, "EMOTICON_LIST_VERSION");
      CinMessage packet = PushNotifyHandler.buildShopListRequest(version);
      RcsAppContext.instance.getMainListener().send(packet);
    } else if (shopAdapter != null) {
      List<EmoticonItem> list =
              RcsAppContext.instance.getEmoticonPackageManager().getShopEmoticons(true);
      shopAdapter.items = list;
      shopAdapter.notifyDataSetChanged();
      shopLoaded = true;
    }
  }

  /**
   * Hiding uses both GONE and a negative top padding equal to headerHeight; showing resets the
   * padding to zero. Nothing happens until both headerView and listView exist.
   */
  public final void updateHeaderVisibility(boolean hide) {
    if (headerView != null && listView != null) {
      if (hide) {
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerView.setVisibility(View.GONE);
      } else {
        headerView.setPadding(0, 0, 0, 0);
        headerView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.emoticon_shop_activity;
  }

  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {
    StringUtils.addActions(filter, "NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI",
            "NOTIFY_EMOTICON_RECOMMEND_SHOP_LIST_CHANGE", "NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI",
            "NOTIFY_EMOTICON_INSTALL_REFRESH_UI");
    StringUtils.addActions(filter, "NOTIFY_EMOTICON_INSTALL_UI_CHANGE", "NOTIFY_EMOTICON_SHOP_LIST_CHANGE",
            "NOTIFY_EMOTICON_CANCEL_DOWNLOAD", "NOTIFY_EMOTICON_GET_THUMB");
    filter.addAction("NOTIFY_NETWORK_CHANGED");
  }

  @Override
  public final void findViewById() {
    listView = findViewById(2131365531);
    emptyView = findViewById(R.id.empty);
  }

  @Override
  public final void initTitle(NavBarLayout titlebar) {
    NavBarLayout navBarLayout = titlebar;
    navBarLayout.setTitleRes(R.string.chat_stickerstore_title);
    navBarLayout.setBackButton(this);
    navBarLayout.bindNavCallback(new CallbackDispatcher(this, 13));
  }

  @Override
  public final void initData(Bundle bundle) {
    Context previousContext = AutoScrollTask.context;

    int w = getResources().getDisplayMetrics().widthPixels;
    // Scales a header 418 pixels tall on a 1080-pixel-wide screen to this width. For example, 720
    // wide gives 720/1080*418 = 278.67, cut to 278.
    headerHeight = (int) ((w * 1.0 / 1080) * (418));

    // refreshRunnable is declared further down, but as a field initializer it is already set when
    // the constructor finishes, so the adapter never receives null here.
    shopAdapter = new EmoticonAdapter(this, refreshRunnable, 1);
    List<EmoticonItem> list = RcsAppContext.instance.getEmoticonPackageManager().getShopEmoticons(false);
    shopAdapter.items = list;

    // Set before refreshShopList below, so that call sends the network request instead of
    // redrawing the local list again.
    shopLoaded = true;

    RcsAppContext.instance.getEmoticonPackageManager().refresh();

    headerView = View.inflate(this, R.layout.sticker_details_header, null);

    listView.setEmptyView(emptyView);
    // The static context is set before the fragment is created; onDestroy clears it only while it
    // still points at this activity.
    AutoScrollTask.context = this;
    recommendFragment = new AutoScrollTask();
    loadBannerAd();
    addFragment(2131365528, recommendFragment);
    // The header is added before setAdapter, so it sits at list position 0 and every package row
    // is shifted by one.
    listView.addHeaderView(headerView);

    // An empty sticker banner list hides the header.
    boolean hide = RcsAppContext.instance.getEmoticonPackageManager().loadStickerBanners(false).isEmpty();
    updateHeaderVisibility(hide);

    listView.setAdapter(shopAdapter);
    listView.setOnItemClickListener(itemClickListener);

    refreshShopList();
    // Opening the shop clears EMOTICON_NEW_NOTIFY and then sends NOTIFY_EMOTICON_NEW.
    RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("EMOTICON_NEW_NOTIFY", false);
    RcsAppContext.instance.getBroadcast().sendBroadcast(
            "NOTIFY_EMOTICON_NEW", 1048581, null);
  }

  @Override
  public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
  }

  public final c_2 refreshRunnable = new c_2(this, 26);

  @Override
  public final void onReceive(String action, int resultCode, Bundle extra) {
    if (isFinishing()) {
      return;
    }
    NotifyState emoticonInfo = null;
    // A changed shop list forces a redraw from local data first; refreshShopList leaves shopLoaded
    // true for later calls.
    if (action.equals("NOTIFY_EMOTICON_SHOP_LIST_CHANGE")) {
      shopLoaded = false;
      refreshShopList();
      RcsAppContext.instance.getEmoticonPackageManager().refresh();
    } else if (action.equals("NOTIFY_EMOTICON_GET_THUMB")) {
      int index;
      long packageID = extra.getLong("KEY");
      EmoticonItem checkItem =
              RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(packageID);
      if (null != checkItem) {
        emoticonInfo =
                RcsAppContext.instance.getEmoticonPackageManager().getEmoticonInfo(checkItem.packageName);
        if (null != emoticonInfo) {
          // emoticonInfo.count serves as the package's adapter index.
          index = emoticonInfo.count;
          int firstItem = listView.getFirstVisiblePosition() - 1;
          int lastItem = listView.getLastVisiblePosition() - 1;
          if (index >= firstItem && index <= lastItem) {
            // Example: first visible 3, index 5 gives child 5 - 3 + 1 = 3, the +1 covering the
            // header.
            View view = listView.getChildAt(index - listView.getFirstVisiblePosition() + 1);
            if (view.getTag() instanceof GridViewHolder) {
              GridViewHolder holder = (GridViewHolder) view.getTag();
              if (shopAdapter != null) {
                shopAdapter.loadItemIcon(holder, checkItem);
              }
            }
          }
        }
      }
    } else if (action.equals("NOTIFY_EMOTICON_INSTALL_UI_CHANGE")) {
      // One result code reloads the whole list and another redraws a single package row; other
      // codes are ignored.
      if (resultCode == 1048578) {
        shopLoaded = false;
        refreshShopList();
      } else if (resultCode == 1048576) {
        long packageID = extra.getLong("KEY");
        EmoticonItem checkItem =
                RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(packageID);
        if (null != checkItem) {
          emoticonInfo =
                  RcsAppContext.instance.getEmoticonPackageManager().getEmoticonInfo(checkItem.packageName);
          if (null != emoticonInfo) {
            // The package's version is set to a state number before its row is redrawn with it.
            checkItem.version = 2;
            refreshItemAt(emoticonInfo.count, checkItem);
          }
        }
      }
    } else if (action.equals("NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI")) {
      EmoticonItem checkItem;
      String packageName = extra.getString("token");
      long packageID = extra.getLong("KEY");
      checkItem = RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(packageID);
      if (null == checkItem) {
        return;
      }
      emoticonInfo = RcsAppContext.instance.getEmoticonPackageManager().getEmoticonInfo(packageName);
      if (null != emoticonInfo) {
        // On this result code the shop packages are reloaded and the item is fetched again, so the
        // row is drawn from the reloaded data.
        if (resultCode == 1048580) {
          RcsAppContext.instance.getEmoticonPackageManager().loadShopPackages(true);
          checkItem = RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(packageID);
          checkItem.version = 5;
        } else {
          checkItem.version = 2;
        }
        int index = emoticonInfo.count;
        refreshItemAt(index, checkItem);
      }
    } else if (action.equals("NOTIFY_EMOTICON_CANCEL_DOWNLOAD")) {
      EmoticonItem checkItem;
      String packageName = extra.getString("token");
      long packageID = extra.getLong("KEY");
      checkItem = RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(packageID);
      if (null == checkItem) {
        return;
      }
      AnalyticsTracker tracker = AnalyticsTracker.getTracker();
      // md5 is reported as the name and expireTime as the size: 250000 becomes 250000 / 1000.0F,
      // giving "250.0 KB".
      String stickerName = checkItem.md5;
      long fileSize = checkItem.expireTime;
      HashMap<String, Object> params = tracker.getEventParams("Cancel_Sticker_Download");
      params.put("Sticker_Name", stickerName);
      params.put("File_Size", fileSize / 1000.0F + " KB");
      tracker.logEvent("Cancel_Sticker_Download", params);
      emoticonInfo = RcsAppContext.instance.getEmoticonPackageManager().getEmoticonInfo(packageName);
      if (null != emoticonInfo) {
        // The version is reset to 0 before the cancelled package's row is redrawn.
        checkItem.version = 0;
        int index = emoticonInfo.count;
        refreshItemAt(index, checkItem);
      }
    } else if (action.equals("NOTIFY_NETWORK_CHANGED")) {
      byte netType = extra.getByte("network_state");
      // Only network type 2 triggers a refresh. shopLoaded is forced true first, so
      // refreshShopList sends the request.
      if (netType == 2) {
        shopLoaded = true;
        refreshShopList();
      }
    } else if (action.equals("NOTIFY_EMOTICON_RECOMMEND_SHOP_LIST_CHANGE")) {
      List<EmoticonItem> list = RcsAppContext.instance
              .getEmoticonPackageManager()
              .loadStickerBanners(true);
      if (recommendFragment != null) {
        // loadBannerAd runs before binding, so the fragment gets a newly built ad view, or the
        // previous one when banner ads are off.
        loadBannerAd();
        adLoaded = false;
        recommendFragment.bindData(list, adView);
      }
      // The header follows the new banner list even when recommendFragment is null.
      updateHeaderVisibility(list.isEmpty());
    } else if (action.equals("NOTIFY_EMOTICON_INSTALL_REFRESH_UI")
        || action.equals("NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI")) {
      // Both actions force a redraw from the local shop list.
      shopLoaded = false;
      refreshShopList();
    }
  }

  /**
   * Redraws one package row only when its adapter index is on screen; rows off screen are left to
   * the adapter's normal binding. Example: visible positions 4 to 10 give the range 3 to 9, and
   * index 5 maps to child 5 - 3 = 2.
   */
  public final void refreshItemAt(int index, EmoticonItem checkItem) {
    // list positions are shifted by one for the header view
    int firstItem = listView.getFirstVisiblePosition() - 1;
    int lastItem = listView.getLastVisiblePosition() - 1;
    if (index < firstItem || index > lastItem) {
      return;
    }
    View view = listView.getChildAt(index - firstItem);
    // Only rows whose tag is a GridViewHolder are updated.
    if (view.getTag() instanceof GridViewHolder) {
      GridViewHolder holder = (GridViewHolder) view.getTag();
      if (shopAdapter != null) {
        shopAdapter.updateGridItem(holder, checkItem);
      }
    }
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // do nothing
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clears the shared static context only if no newer shop screen has taken it over.
    if (AutoScrollTask.context == this) {
      AutoScrollTask.context = null;
    }
    if (listView != null) {
      listView.setAdapter(null);
      listView = null;
    }
    if (shopAdapter != null) {
      shopAdapter.items = null;
      shopAdapter = null;
    }
    // Both CacheModule caches are emptied when the shop closes: the instance map and the static
    // concurrent map.
    HashMap cache = CacheModule.getInstance().cache;
    if (cache != null) {
      cache.clear();
    }
    ConcurrentHashMap sharedCache = CacheModule.sharedCache;
    if (sharedCache != null) {
      sharedCache.clear();
    }
    if (adView != null) {
      adView.onDestroy();
    }
    // The ad view held statically by EmoticonAdHolder is destroyed as well as this activity's own.
    JioAdView heldAdView = EmoticonAdHolder.adView;
    if (heldAdView != null) {
      heldAdView.onDestroy();
    }
  }
}

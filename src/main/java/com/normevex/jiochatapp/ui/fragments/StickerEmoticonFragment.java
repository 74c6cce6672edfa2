/*
 * Builds a tabbed sticker picker: a recent tab, one tab per built-in pack, one per installed pack,
 * and a shop tab last. refreshTabs rebuilds the parallel lists tabItems and tabIcons and chooses
 * selectedItem. showSelectedPanel then turns every entry of tabItems into one ViewPager page,
 * either a grid of stickers or the shop grid, and dresses the matching TabLayout tabs with
 * tabIcons. setupContent uses the views stored by bindViews, so bindViews has to run first.
 * Broadcast actions about installs, downloads and thumbnails either rebuild tabs and pages or
 * redraw a single shop row in place, and onDestroy detaches adapters and recycles cached bitmaps.
 */
package com.normevex.jiochatapp.ui.fragments;

import app.chat.helper.BundleNotificationTextHelper;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.EmoticonRecentDAO;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonAdapter;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonGridAdapter;
import com.normevex.jiochatapp.ui.adapters.ExpressionPagerAdapter;
import com.normevex.jiochatapp.ui.adapters.emoticon.ItemViewHolder;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonRecentAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.GroupMemberAdapter;
import com.normevex.jiochatapp.ui.viewsupport.HeaderContainerView;
import com.normevex.jiochatapp.ui.viewsupport.GridHeaderItem;
import com.normevex.jiochatapp.ui.viewsupport.GroupMemberGridView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import app.contacts.BaseFragment;
import base.ShopAdapterCallback;
import base.TabIcon;
import base.TouchListener;

import app.chat.ChatActionHandler;

import app.core.RcsAppContext;

import app.listener.TaggedLongClickListener;

import app.config2.EmoticonItem;

import app.chat.notify.PushNotifyHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import com.dalnetix.cintransaction.cinmessage.CinRequest;

import app.session.EmoticonManager;
import app.session.NotifyState;
import app.session.StickerEmoticonData;

import util.StringUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phonetype.ScreenUtils;

/**
 * ValidFragment is suppressed because the class also declares a constructor with an argument.
 * InflateParams is suppressed because tab views and grids are inflated with a null root.
 */
@SuppressLint({"ValidFragment", "InflateParams"})
public class StickerEmoticonFragment extends BaseFragment {

  // Installed packages returned by the package manager. They are reloaded on every refreshTabs
  // call, and each one becomes a gif tab.
  public ArrayList downloadedStickers;
  // Tab whose content is loaded in showSelectedPanel. It stays null until refreshTabs picks a
  // default, and the 1048578 install state resets it to null.
  public EmoticonTag2 selectedItem;
  public ChatActionHandler stickerCallback;
  public View shopTab;
  public GroupMemberGridView shopGrid;
  public TabLayout tabLayout;
  // Display width in pixels, taken in setupContent. showSelectedPanel uses it to decide where the
  // fixed shop tab sits.
  public int screenWidth;
  public MotionEvent lastTouchEvent;
  public AdapterView longPressAdapterView;
  public View loadingView;
  public ViewGroup emoticonContainer;
  public LinearLayout bottomContainer;
  public ViewPager viewPager;
  public ExpressionPagerAdapter pagerAdapter;
  public EmoticonGridAdapter gridAdapter;
  public EmoticonRecentAdapter recentAdapter;
  public EmoticonAdapter shopAdapter;
  public LayoutInflater layoutInflater;
  public List defaultGifList;
  public boolean versionRequested;
  // Pager page that the thumbnail broadcast refreshes. It starts at 0.
  public int currentPage;
  public List recentEmoticons;
  // Tab descriptors in display order. After refreshTabs, index i here, index i of tabIcons and
  // page i of the pager all refer to the same tab.
  public ArrayList tabItems;
  // Icon for each tab, parallel to tabItems. A TabIcon carries either a decoded bitmap or a
  // drawable resource id.
  public ArrayList tabIcons;
  public ShopAdapterCallback shopCallback;
  public StickerPageChangeListener pageChangeListener;
  public StickerShopClickListener tabClickListener;
  public ItemClickDispatcher itemClickListener;
  public boolean longPressing;
  public int longPressPosition;
  public AdapterView itemAdapterView;
  public TaggedLongClickListener itemLongClickListener;
  public TouchListener gridTouchListener;
  public TouchListener viewPagerTouchListener;

  // All listeners are created once per fragment. Every grid built in showSelectedPanel shares
  // them, so rebuilding pages never creates new listener objects.
  public StickerEmoticonFragment() {
    versionRequested = false;
    currentPage = 0;
    recentEmoticons = new ArrayList<>();
    tabItems = new ArrayList<>();
    tabIcons = new ArrayList<>();
    shopCallback = new ShopAdapterCallback(this, 1);
    pageChangeListener = new StickerPageChangeListener(this);
    tabClickListener = new StickerShopClickListener(this);
    itemClickListener = new ItemClickDispatcher(this, 17);
    longPressing = false;
    longPressPosition = -1;
    itemLongClickListener = new TaggedLongClickListener(this, 2);
    gridTouchListener = new TouchListener(this, 0);
    viewPagerTouchListener = new TouchListener(this, 1);
  }

  // Picks up to three shop packages for the shop page. Packages whose version is not 8 keep their
  // order and come first, and version 8 packages follow. For example, versions [0,8,2,8,0] give
  // order p0,p2,p4,p1,p3, cut to p0,p2,p4. The result is also handed to setPendingPackages.
  public static ArrayList getTopEmoticons() {

    ArrayList result = new ArrayList();
    List list = RcsAppContext.instance.getEmoticonPackageManager().loadShopPackages(false);
    RcsAppContext.instance.getEmoticonPackageManager().loadStickerBanners(false);
    ArrayList list1 = new ArrayList();
    ArrayList list2 = new ArrayList();
    for (int i = 0; i < list.size(); i++) {
      EmoticonItem item = (EmoticonItem) list.get(i);
      if (!result.contains(item)) {
        if (item.version == 8) {
          list2.add(item);
          continue;
        }
        list1.add(item);
      }
    }

    result.addAll(list1);
    result.addAll(list2);

    if (result.size() > 3) {
      // subList is copied into a new ArrayList so the returned list does not depend on the larger
      // one.
      result = new ArrayList(result.subList(0, 3));
      RcsAppContext.instance.getEmoticonPackageManager().setPendingPackages(result);
      return result;
    } else {
      RcsAppContext.instance.getEmoticonPackageManager().setPendingPackages(result);
    }

    return result;
  }

  // Returns the sticker list for a pack tab. Default packs are looked up in
  // StickerEmoticonData.stickersByCategory under the package id as a string, and a missing key
  // gives null. Gif packs come from the misc helper. Recent and shop tags get an empty list.
  public static List getEmoticonsFor(EmoticonTag2 tag) {
    List list = new ArrayList<>();
    if (tag.type == EmoticonType.defaultgif) {
      RcsAppContext.instance.getEmoticonStore();
      String key = String.valueOf(tag.packageId);
      HashMap stickersByCategory = StickerEmoticonData.stickersByCategory;
      if (!stickersByCategory.containsKey(key) || (list = (List) stickersByCategory.get(key)) == null) {
        list = null;
      }
    } else if (tag.type == EmoticonType.gif) {
      list = RcsAppContext.instance.getMiscHelper().getEmoticonsByPackage(tag.packageId);
    }

    return list;
  }

  // Shows the is_new marker on the shop tab only while the EMOTICON_NEW_NOTIFY setting is true.
  // The default of false hides it.
  public static void updateNewBadge(View tab) {
    ImageView img = tab.findViewById(R.id.is_new);
    if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("EMOTICON_NEW_NOTIFY", false)) {
      img.setVisibility(View.VISIBLE);
    } else {
      img.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onDataReceived(Map parameters, int tag) {}

  @Override
  public final void handleActivityResult(int requestCode, int resultCode, Intent data) {}

  @Override
  public final boolean isBroadcastEnabled() {
    return true;
  }

  // Registers the eight actions that onReceive handles. Adding an action here without a branch in
  // onReceive has no effect.
  @Override
  public final void configureFilter(IntentFilter filter) {
    StringUtils.addActions(
        filter,
        "NOTIFY_EMOTICON_INSTALL_UI_COMPLETE",
        "NOTIFY_EMOTICON_INSTALL_UI_CHANGE",
        "NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI",
        "NOTIFY_EMOTICON_INSTALL_REFRESH_UI");
    StringUtils.addMoreActions(
        filter,
        "NOTIFY_EMOTICON_CANCEL_DOWNLOAD",
        "NOTIFY_EMOTICON_PANEL_THUMB",
        "NOTIFY_EMOTICON_NEW",
        "NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI");
  }

  // Rebuilds every pager page and tab view from tabItems and tabIcons, so refreshTabs must have
  // filled both first. Only the selected tab's data is reloaded up front: the default pack list,
  // the recent list read from EmoticonRecentDAO, or the gif pack. Every page is then rebuilt, and
  // each tab's icon and the shop tab's position are set afterwards.
  public final void showSelectedPanel() {
    emoticonContainer.removeAllViews();
    if (selectedItem.type == EmoticonType.defaultgif) {
      RcsAppContext.instance.getEmoticonStore();
      String key = String.valueOf(selectedItem.packageId);
      HashMap stickersByCategory = StickerEmoticonData.stickersByCategory;
      List list;
      if (!stickersByCategory.containsKey(key) || (list = (List) stickersByCategory.get(key)) == null) {
        list = null;
      }
      defaultGifList = list;
      if (list != null) {
        list.size();
      }
    } else if (selectedItem.type == EmoticonType.recent) {
      BundleNotificationTextHelper recentManager = RcsAppContext.instance.getStatusManager();
      recentManager.payload =
          EmoticonRecentDAO.getAllRecentUseEmoticon((ContentResolver) recentManager.helper, true);
      // recentEmoticons is replaced only when the recent tab is selected. Otherwise the recent
      // page below keeps the list loaded earlier, or the empty list from the constructor.
      recentEmoticons = (List) recentManager.payload;
      recentEmoticons.size();
    } else if (selectedItem.type == EmoticonType.gif) {
      RcsAppContext.instance.getMiscHelper().getEmoticonsByPackage(selectedItem.packageId).size();
    }
    viewPager.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.VISIBLE);
    bottomContainer.setVisibility(View.GONE);
    bottomContainer.removeAllViews();
    viewPager.setOnTouchListener(viewPagerTouchListener);

    ArrayList views = new ArrayList();
    EmoticonTag2 tag;

    // A fresh pager adapter is created, so getItem below finds no page to reuse, and each grid
    // is inflated again with its click listeners.
    pagerAdapter = new ExpressionPagerAdapter();

    // Each of the four tab types adds exactly one view to views. That keeps page i aligned with
    // tabItems i and tabIcons i.
    for (int i = 0; tabItems != null && i < tabItems.size(); ++i) {
      tag = (EmoticonTag2) tabItems.get(i);
      GridView grid = (GridView) pagerAdapter.getItem(i);
      if (grid == null) {
        grid = (GridView) layoutInflater.inflate(R.layout.items, null);
        grid.setOnItemClickListener(itemClickListener);
        grid.setOnItemLongClickListener(itemLongClickListener);
      }

      grid.setNumColumns(4);

      // A grid that already has an adapter gets it updated in place rather than replaced.
      EmoticonGridAdapter adapter = (EmoticonGridAdapter) grid.getAdapter();
      if (adapter != null) {
        gridAdapter = adapter;
      }

      if (tag.type == EmoticonType.gif || tag.type == EmoticonType.defaultgif) {
        if (adapter != null) {
          List emoticons = getEmoticonsFor(tag);
          adapter.loaded = true;
          adapter.items = emoticons;
          Context context = adapter.context;
          // Sticker cells are 56dp squares, converted to pixels with the adapter's own context.
          adapter.layoutParams =
              new AbsListView.LayoutParams(
                  ScreenUtils.dpToPx(context, 56.0F), ScreenUtils.dpToPx(context, 56.0F));
        } else {
          Context activity = getActivity();
          List emoticons = getEmoticonsFor(tag);
          // The new adapter's fields are assigned directly instead of through a constructor.
          // imageCache maps keys to SoftReferences of BitmapDrawables, which onDestroy walks.
          EmoticonGridAdapter newAdapter = new EmoticonGridAdapter();
          newAdapter.layoutParams = null;
          newAdapter.imageCache = null;
          newAdapter.items = null;
          newAdapter.loaded = false;
          newAdapter.context = null;
          newAdapter.inflater = null;
          newAdapter.imageCache = new HashMap<>();
          newAdapter.context = activity;
          newAdapter.inflater = LayoutInflater.from(activity);
          newAdapter.loaded = true;
          newAdapter.items = emoticons;
          Context context = newAdapter.context;
          newAdapter.layoutParams =
              new AbsListView.LayoutParams(
                  ScreenUtils.dpToPx(context, 56.0F), ScreenUtils.dpToPx(context, 56.0F));
          // gridAdapter ends up holding the adapter of the last gif or default page built, and
          // that adapter is the one onDestroy releases.
          gridAdapter = newAdapter;
        }
        grid.setAdapter(gridAdapter);
        views.add(grid);
      } else if (tag.type == EmoticonType.recent) {
        // A new recent adapter is made on each rebuild and bound to whatever recentEmoticons
        // currently holds.
        recentAdapter = new EmoticonRecentAdapter(getActivity(), false);
        recentAdapter.recentItems = recentEmoticons;
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L,
                101L, 1002L, 3001011002L, 0, 1L);
        grid.setAdapter(recentAdapter);
        views.add(grid);
      } else if (tag.type == EmoticonType.shop) {
        // Download states are rebuilt before the shop rows are created, and the rows then come
        // from getTopEmoticons, so the page shows at most three packages.
        RcsAppContext.instance.getEmoticonPackageManager().rebuildDownloadStates();
        GroupMemberGridView shopGridView = new GroupMemberGridView(getActivity());
        shopGridView.originalAdapter = null;
        shopGridView.numColumns = -1;
        shopGridView.footerViewInfos = new ArrayList<>();
        shopGridView.headerViewInfos = new ArrayList<>();
        shopGrid = shopGridView;
        shopGrid.setBackgroundColor(Color.WHITE);
        shopGrid.setLayoutParams(
            new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shopGrid.setNumColumns(3);
        shopGrid.setVerticalScrollBarEnabled(false);
        shopGrid.setHorizontalSpacing(ScreenUtils.dpToPx(getActivity(), 1.0F));
        shopGrid.setPadding(ScreenUtils.dpToPx(getActivity(), 2.0F), 0, ScreenUtils.dpToPx(getActivity(), 2.0F), 0);

        // shopCallback receives events from the shop rows. The header below gets its own
        // ShopAdapterCallback instance.
        shopAdapter = new EmoticonAdapter(getActivity(), shopCallback, 0);
        shopAdapter.items = getTopEmoticons();

        // The header is a full-width row of height x80. It holds a bordered, centered box with the
        // all-emoticons label, and the whole box takes the click.
        final ViewGroup emoticonSoreSwitch_header = new RelativeLayout(getContext());
        int header_height = (int) getResources().getDimension(R.dimen.x80);
        LinearLayout.LayoutParams header_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, header_height);
        header_params.gravity = Gravity.CENTER;
        emoticonSoreSwitch_header.setLayoutParams(header_params);

        LinearLayout middleLayout = new LinearLayout(getContext());
        TextView emoticonSoreSwitch_button = new TextView(getActivity());
        emoticonSoreSwitch_button.setGravity(Gravity.CENTER);
        emoticonSoreSwitch_button.setPadding(30, 10, 30, 10);
        emoticonSoreSwitch_button.setTextColor(ChatTextFormatter.resolveThemeColor(R.attr.app_info_color, getContext()));
        emoticonSoreSwitch_button.setTextSize(15);

        RelativeLayout.LayoutParams middle_layout_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        middle_layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_params.gravity = Gravity.CENTER;
        middleLayout.setOnClickListener(new ShopAdapterCallback(this, 0));

        emoticonSoreSwitch_button.setLayoutParams(tv_params);
        middleLayout.setBackgroundResource(R.drawable.emoticon_sore_switch_border);
        middleLayout.setLayoutParams(middle_layout_params);
        middleLayout.addView(emoticonSoreSwitch_button);

        emoticonSoreSwitch_header.addView(middleLayout);
        emoticonSoreSwitch_button.setText(getResources().getString(R.string.emoticon_title_all_emoticon));

        // Register the header as a full-width fixed view of the shop grid
        GroupMemberGridView headerGrid = shopGrid;
        ListAdapter currentAdapter = headerGrid.getAdapter();
        // The header can only be registered while the grid has no adapter or already has its
        // wrapping GroupMemberAdapter. That is why setAdapter on shopGrid is called last.
        if (currentAdapter != null && !(currentAdapter instanceof GroupMemberAdapter)) {
          throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        // The header's size is copied into FrameLayout params for the header itself and
        // AbsListView params for its container, so the wrapper keeps full width and x80 height
        // inside the grid.
        ViewGroup.LayoutParams headerLayoutParams = emoticonSoreSwitch_header.getLayoutParams();
        GridHeaderItem headerInfo = new GridHeaderItem();
        HeaderContainerView headerContainer = new HeaderContainerView(headerGrid, headerGrid.getContext(), 1);
        if (headerLayoutParams != null) {
          emoticonSoreSwitch_header.setLayoutParams(
              new FrameLayout.LayoutParams(headerLayoutParams.width, headerLayoutParams.height));
          headerContainer.setLayoutParams(
              new AbsListView.LayoutParams(headerLayoutParams.width, headerLayoutParams.height));
        }
        headerContainer.addView(emoticonSoreSwitch_header);
        headerInfo.view = headerContainer;
        headerInfo.data = null;
        headerInfo.isSelectable = true;
        headerGrid.headerViewInfos.add(headerInfo);
        if (currentAdapter != null) {
          ((GroupMemberAdapter) currentAdapter).dataSetObservable.notifyChanged();
        }

        shopGrid.setAdapter(shopAdapter);
        views.add(shopGrid);
      }
    }
    // The new page list replaces the previous one wholesale before the adapter is attached.
    pagerAdapter.pages = views;
    viewPager.setAdapter(pagerAdapter);
    pagerAdapter.notifyDataSetChanged();

    // setupWithViewPager replaces any existing tabs with one tab per pager page, so getTabAt below
    // indexes the pages just built.
    tabLayout.setupWithViewPager(viewPager);

    for (int i = 0; tabIcons != null && i < tabIcons.size(); i++) {
      FrameLayout icon =
          (FrameLayout)
              LayoutInflater.from(getActivity()).inflate(R.layout.sticker_tab_view, null);
      ImageView img = icon.findViewById(R.id.sticker_tab_icon);
      TabIcon tabIcon = (TabIcon) tabIcons.get(i);
      // A decoded pack preview takes priority, and otherwise the stored drawable resource id is
      // used.
      if (tabIcon.bitmap != null) {
        img.setBackground(new BitmapDrawable(getResources(), tabIcon.bitmap));
      } else {
        img.setBackgroundResource(tabIcon.resId);
      }
      tabLayout.getTabAt(i).setCustomView(img);
    }

    // Places the fixed shop tab, which is 72dp wide. If 72dp converts to 144px on a 1080px screen,
    // 1080/144+1 = 8. With 8 or more tabs the shop tab is pinned to the right edge. With 5 tabs it
    // gets a left margin of (5-1)*144 = 576px, which puts it in the last tab slot.
    if ((screenWidth / ScreenUtils.dpToPx(getActivity(), 72.0F)) + 1 <= tabLayout.getTabCount()) {
      RelativeLayout.LayoutParams shop_param =
          new RelativeLayout.LayoutParams(
              ScreenUtils.dpToPx(getActivity(), 72.0F), ScreenUtils.dpToPx(getActivity(), 48.0F));
      shop_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      shopTab.setLayoutParams(shop_param);
    } else {
      RelativeLayout.LayoutParams shop_param =
          new RelativeLayout.LayoutParams(
              ScreenUtils.dpToPx(getActivity(), 72.0F), ScreenUtils.dpToPx(getActivity(), 48.0F));
      shop_param.setMargins((tabLayout.getTabCount() - 1) * ScreenUtils.dpToPx(getActivity(), 72.0F), 0, 0, 0);
      shopTab.setLayoutParams(shop_param);
    }
  }

  // Rebuilds tabItems and tabIcons in a fixed order: recent, built-in packs, installed packs,
  // shop. When nothing is selected, it selects recent if any recent emoticon is stored and the
  // first built-in pack otherwise. The panel is then built only when sumSelectedPackageId is
  // false, because setupContent passes true and calls showSelectedPanel itself.
  public final void refreshTabs(boolean sumSelectedPackageId) {
    tabItems.clear();
    tabIcons.clear();

    View recentView = layoutInflater.inflate(R.layout.sticker_tab_view, null);
    ((ImageView) recentView.findViewById(R.id.sticker_tab_icon)).setImageResource(R.drawable.plus_icon);
    EmoticonTag2 tag = new EmoticonTag2(EmoticonType.recent);
    recentView.setTag(tag);
    recentView.setOnClickListener(tabClickListener);
    tabItems.add(tag);
    tabIcons.add(new TabIcon(null, R.drawable.plus_icon));

    RcsAppContext.instance.getEmoticonStore();
    ArrayList defaultPacks = StickerEmoticonData.defaultStickerPacks;
    View firstDefaultView = null;
    if (defaultPacks != null) {
      BitmapFactory.Options defaultOption = new BitmapFactory.Options();
      defaultOption.inPreferredConfig = Bitmap.Config.ARGB_4444;
      int size = defaultPacks.size();
      for (int i = 0; i < size; i++) {
        View view = layoutInflater.inflate(R.layout.sticker_tab_view, null);
        EmoticonItem item = (EmoticonItem) defaultPacks.get(i);
        // For built-in packs the preview field holds a drawable resource id
        if (!TextUtils.isEmpty(item.previewUrl)) {
          // The preview value must be a decimal integer string. Anything else makes parseInt throw
          // NumberFormatException.
          tabIcons.add(new TabIcon(null, Integer.parseInt(item.previewUrl)));
        } else {
          tabIcons.add(new TabIcon(null, R.drawable.logo_sticker));
        }
        EmoticonTag2 defaultTag = new EmoticonTag2(item.emoticonId, EmoticonType.defaultgif);
        view.setTag(defaultTag);
        view.setOnClickListener(tabClickListener);
        tabItems.add(defaultTag);
        // The first built-in pack's view is kept as the fallback selection and as the view marked
        // selected for any default pack.
        if (i == 0) {
          firstDefaultView = view;
        }
      }
    }

    EmoticonManager emoticonManager = RcsAppContext.instance.getEmoticonPackageManager();
    if (emoticonManager != null) {
      downloadedStickers = emoticonManager.getInstalledPackages(false);
      BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
      bitmapOption.inPreferredConfig = Bitmap.Config.ARGB_4444;
      if (downloadedStickers != null) {
        for (EmoticonItem item : (ArrayList<EmoticonItem>) downloadedStickers) {
          View view = layoutInflater.inflate(R.layout.sticker_tab_view, null);
          if (!TextUtils.isEmpty(item.previewUrl)) {
            File file = new File(item.previewUrl);
            // A preview path that is missing on disk, or empty, falls back to the default sticker
            // logo, so every installed pack still adds exactly one icon.
            if (file.exists()) {
              // The icon is decoded in ARGB_4444 to halve memory per pixel. If decoding fails, the
              // bitmap is null and the tab falls back to the default sticker logo.
              Bitmap bitmap = BitmapFactory.decodeFile(item.previewUrl, bitmapOption);
              tabIcons.add(bitmap != null ? new TabIcon(bitmap, -1) : new TabIcon(null, R.drawable.logo_sticker));
            } else {
              tabIcons.add(new TabIcon(null, R.drawable.logo_sticker));
            }
          } else {
            tabIcons.add(new TabIcon(null, R.drawable.logo_sticker));
          }
          EmoticonTag2 gifTag = new EmoticonTag2(item.emoticonId, EmoticonType.gif);
          view.setTag(gifTag);
          view.setOnClickListener(tabClickListener);
          tabItems.add(gifTag);
        }
      }
    }

    // The shop tag is always the last entry, so the shop page is always the last pager page.
    tag = new EmoticonTag2(EmoticonType.shop);
    shopTab.setTag(tag);
    tabItems.add(tag);
    tabIcons.add(new TabIcon(null, R.drawable.shop_pakage));

    if (selectedItem == null) {
      // The count is read with the same status manager helper that showSelectedPanel uses to load
      // the recent list.
      if (EmoticonRecentDAO.getRecentEmojCount(
              (ContentResolver) RcsAppContext.instance.getStatusManager().helper, true) > 0) {
        selectedItem = (EmoticonTag2) recentView.getTag();
        recentView.setSelected(true);
      } else {
        selectedItem = (EmoticonTag2) firstDefaultView.getTag();
        firstDefaultView.setSelected(true);
      }
      if (!sumSelectedPackageId) {
        showSelectedPanel();
      }
    } else if (selectedItem.type == EmoticonType.defaultgif) {
      firstDefaultView.setSelected(true);
    } else if (selectedItem.type == EmoticonType.recent) {
      recentView.setSelected(true);
    } else {
      // For gif or shop selections, tabLayout's direct children from index 1 up to the second-last
      // are scanned. Any child whose tag has the same packageId is marked selected.
      for (int i = 1; i < tabLayout.getChildCount() - 1; i++) {
        View child = tabLayout.getChildAt(i);
        if (child != null) {
          EmoticonTag2 tag2 = (EmoticonTag2) child.getTag();
          if (tag2 != null && tag2.packageId == selectedItem.packageId) {
            child.setSelected(true);
          }
        }
      }
    }

  }

  // index is a child position in shopGrid, taken from NotifyState.count. If that child is not
  // present or its tag is not an ItemViewHolder, nothing is redrawn. Otherwise only that row is
  // updated, without notifying the whole adapter.
  public final void updateItemState(int index, EmoticonItem item) {
    View view = shopGrid.getChildAt(index);
    if (view != null && view.getTag() instanceof ItemViewHolder && shopAdapter != null) {
      final ItemViewHolder holder = (ItemViewHolder) view.getTag();
      shopAdapter.updateListItem(holder, item);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // shopGrid is only set once the shop page has been built.
    if (shopGrid != null) {
      // Detaching the adapters first stops the grid and pager from drawing from them while their
      // bitmaps are recycled below.
      shopGrid.setAdapter(null);
    }
    if (viewPager != null) {
      viewPager.setAdapter(null);
      viewPager.removeOnPageChangeListener(pageChangeListener);
      viewPager = null;
    }

    if (gridAdapter != null) {
      HashMap imageCache = gridAdapter.imageCache;
      if (imageCache != null) {
        // A SoftReference may already have been cleared, so get() can return null, and those
        // entries are skipped.
        for (SoftReference softReference : (Collection<SoftReference>) imageCache.values()) {
          BitmapDrawable bitmapDrawable = (BitmapDrawable) softReference.get();
          if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
              bitmap.recycle();
            }
          }
        }
        imageCache.clear();
      }
      gridAdapter.resourceIds = null;
      List items = gridAdapter.items;
      if (items != null) {
        items.clear();
      }
      gridAdapter.loaded = false;
      gridAdapter.resourceIds = null;
      Context context = gridAdapter.context;
      gridAdapter.layoutParams =
          new AbsListView.LayoutParams(
              ScreenUtils.dpToPx(context, 32.0F),
              ScreenUtils.dpToPx(context, 32.0F));
      gridAdapter = null;
    }

    if (pagerAdapter != null) {
      // Clearing the pages before notifying leaves the pager holding no page views.
      pagerAdapter.pages.clear();
      pagerAdapter.notifyDataSetChanged();
      pagerAdapter = null;
    }

    if (recentAdapter != null) {
      // The recent adapter's cache is emptied the same way as the grid adapter's: live bitmaps are
      // recycled, then the map is cleared.
      List items = recentAdapter.recentItems;
      if (items != null) {
        items.clear();
      }
      HashMap imageCache = recentAdapter.drawableCache;
      if (imageCache != null) {
        for (SoftReference softReference : (Collection<SoftReference>) imageCache.values()) {
          BitmapDrawable bitmapDrawable = (BitmapDrawable) softReference.get();
          if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
              bitmap.recycle();
            }
          }
        }
        imageCache.clear();
      }
      recentAdapter.recentItems = null;
      recentAdapter = null;
    }

    // Each view container is emptied before its field is nulled, so child views are released along
    // with it.
    if (tabLayout != null) {
      tabLayout.removeAllViews();
      tabLayout = null;
    }
    if (emoticonContainer != null) {
      emoticonContainer.removeAllViews();
      emoticonContainer = null;
    }
    if (bottomContainer != null) {
      bottomContainer.removeAllViews();
      bottomContainer = null;
    }
    if (shopAdapter != null) {
      shopAdapter.items = null;
      shopAdapter = null;
    }

  }

  @Override
  public final void onReceive(String action, int state, Bundle data) {
    // layoutInflater is only set in bindViews. Broadcasts that arrive before bindViews has run are
    // ignored because no views exist yet.
    if (layoutInflater == null) {
      return;
    }
    if ("NOTIFY_EMOTICON_INSTALL_UI_COMPLETE".equals(action)) {
      // A completed install rebuilds tabs and pages, then moves the pager to page 2.
      refreshTabs(false);
      showSelectedPanel();
      viewPager.setCurrentItem(2);
    } else if ("NOTIFY_EMOTICON_INSTALL_UI_CHANGE".equals(action)) {
      data.getLong("KEY");

      boolean reload = data.getBoolean("reload");
      // State 1048578 drops the selection, so the next refreshTabs picks the default again. With
      // reload false that happens only on a later rebuild.
      if (state == 1048578) {
        selectedItem = null;
      } else if (state == 1048576) {
        long groupSid = data.getLong("KEY");
        EmoticonItem item =
            RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(groupSid);
        if (item != null) {
          // Here the download state is keyed by the package name, while the cancel and status
          // branches key it by the broadcast's token.
          NotifyState notifyState =
              (NotifyState) RcsAppContext.instance.getEmoticonPackageManager().downloadStates.get(item.packageName);
          if (notifyState != null) {
            // Setting version changes how the row is drawn and also how getTopEmoticons orders the
            // item, where version 8 sorts last.
            item.version = 2;
            updateItemState(notifyState.count, item);
          }
        }
      }
      if (reload) {
        refreshTabs(false);
      }
    } else if ("NOTIFY_EMOTICON_PANEL_THUMB".equals(action)) {
      long groupSid = data.getLong("KEY");
      // With no selection, the page refresh is skipped and refreshTabs below picks a default.
      if (selectedItem != null && selectedItem.type == EmoticonType.gif && groupSid == selectedItem.packageId) {
        GridView tempView = (GridView) pagerAdapter.getItem(currentPage);
        if (tempView != null) {
          EmoticonGridAdapter adapter = (EmoticonGridAdapter) tempView.getAdapter();
          gridAdapter = adapter;
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
        }
      }
      refreshTabs(false);

      showSelectedPanel();
    } else if (action.equals("NOTIFY_EMOTICON_CANCEL_DOWNLOAD")) {
      // A cancelled download resets the package's version to 0 and redraws its row, provided both
      // the package and its download state are known.
      String token = data.getString("token");
      long groupSid = data.getLong("KEY");
      EmoticonItem item =
          RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(groupSid);
      if (item != null) {
        NotifyState notifyState =
            RcsAppContext.instance.getEmoticonPackageManager().getDownloadState(token);
        if (notifyState != null) {
          item.version = 0;
          updateItemState(notifyState.count, item);
        }
      }
    } else if ("NOTIFY_EMOTICON_NEW".equals(action)) {
      // shopTab is set in bindViews, so the badge is only updated once the views exist.
      if (shopTab != null) {
        updateNewBadge(shopTab);
      }
    } else if ("NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI".equals(action)) {
      String token = data.getString("token");
      long groupSid = data.getLong("KEY");
      EmoticonItem item =
          RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(groupSid);
      // A status update for a package the manager does not know is dropped before any state
      // lookup.
      if (item == null) {
        return;
      }
      NotifyState notifyState =
          (NotifyState) RcsAppContext.instance.getEmoticonPackageManager().downloadStates.get(token);
      if (notifyState != null) {
        // State 1048580 reloads the installed packages and fetches the package again before
        // setting version 5. Any other state sets version 2.
        if (state == 1048580) {
          RcsAppContext.instance.getEmoticonPackageManager().reloadMyPackages();
          item =
              RcsAppContext.instance.getEmoticonPackageManager().getShopPackageById(groupSid);
          item.version = 5;
        } else {
          item.version = 2;
        }
        updateItemState(notifyState.count, item);
      }
    } else if (action.equals("NOTIFY_EMOTICON_INSTALL_REFRESH_UI")
        || action.equals("NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI")) {
      if (shopAdapter != null) {
        shopAdapter.items = getTopEmoticons();
        shopAdapter.notifyDataSetChanged();
      }
    }
  }

  // Stores the inflater and the views that the other methods use. The shop tab is a fixed view
  // outside the TabLayout. Its tag is added to tabItems here, but refreshTabs clears that list
  // before rebuilding it.
  @Override
  public final void bindViews(
      LayoutInflater inflater,
      ViewGroup container,
      View rootView,
      Bundle savedInstanceState) {
    layoutInflater = inflater;
    viewPager = rootView.findViewById(R.id.sticker_viewpager);
    loadingView = rootView.findViewById(R.id.loading);
    tabLayout = rootView.findViewById(R.id.sticker_tabs);
    emoticonContainer = rootView.findViewById(R.id.emoticon_container);
    bottomContainer = rootView.findViewById(R.id.bottom_container);

    shopTab = rootView.findViewById(R.id.emoticon_shop_tab);
    shopTab.setVisibility(View.VISIBLE);
    ((ImageView) shopTab.findViewById(R.id.icon)).setImageResource(R.drawable.shop_pakage);
    shopTab.setContentDescription(getResources().getString(R.string.emoticon_shop));
    EmoticonTag2 tag = new EmoticonTag2(EmoticonType.shop);
    shopTab.setTag(tag);
    shopTab.setOnClickListener(tabClickListener);

    tabItems.add(tag);
    updateNewBadge(shopTab);

    hasNavBar = false;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_sticker_emoticon;
  }

  // Reads the screen width, picks the selection through refreshTabs(true), and attaches an empty
  // pager adapter. showSelectedPanel then replaces that adapter with the real pages. Nothing is
  // built while the status manager is null.
  @Override
  public final void setupContent() {
    this.screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
    if (RcsAppContext.instance.getStatusManager() != null) {
      refreshTabs(true);
      pagerAdapter = new ExpressionPagerAdapter();
      // Keeps up to three pages on each side of the current one alive, so switching between nearby
      // tabs does not recreate their grids.
      viewPager.setOffscreenPageLimit(3);
      viewPager.addOnPageChangeListener(pageChangeListener);
      viewPager.setAdapter(pagerAdapter);
      // On the first call the shop list is loaded through the package manager and versionRequested
      // is set, but only if shopAdapter already exists. Otherwise a shop list request carrying the
      // stored EMOTICON_LIST_VERSION value is sent through the main listener.
      if (!versionRequested) {
        if (shopAdapter != null) {
          shopAdapter.items = RcsAppContext.instance.getEmoticonPackageManager().loadShopPackages(true);
          shopAdapter.notifyDataSetChanged();
          versionRequested = true;
        }
      } else {
        CinMessage packet =
            PushNotifyHandler.buildShopListRequest(
                RcsAppContext.instance.getSettingsManager().getSettings().getLong(0L, "EMOTICON_LIST_VERSION"));
        RcsAppContext.instance.getMainListener().send(packet);
      }
      showSelectedPanel();
    }
  }

  @Override
  public final void setupNavBar(NavBarLayout layout) {}

  public StickerEmoticonFragment(int i) {}

  // The four tab kinds. showSelectedPanel builds one page per tab of each kind, and only
  // defaultgif and gif tags are created with a package id.
  public enum EmoticonType {
    recent,
    defaultgif,
    gif,
    shop
  }

}

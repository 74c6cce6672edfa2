/*
 * Lets the user choose a chat background for the id passed in the user_id extra. initData builds
 * nine built-in themes, a default plus eight numbered drawables, in a grid sized for three
 * columns, and marks the theme already stored for that id. A gallery image returned to
 * onRegisterActivityResult is scaled, saved as a custom theme and handed to a new thread. When the
 * user goes back with selectedTheme set, that theme is returned as the chat_theme extra. onDestroy
 * detaches the adapter, listeners and pending handler messages.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import app.imaging.ImageUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.view.menu.g_2;

import util.StringUtils;
import app.socket.AnalyticsTracker;
import app.core.RcsAppContext;
import logging.ViewHelper;
import app.dispatch2.UiHandler;
import phonetype.ScreenUtils;
import com.android.api.utils.android.DipPixUtil.DisplayRect;
import setting.dialog.ActionClickListener;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.SessionThemeAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import android.graphics.Color;

public class SessionThemeSettingActivity extends BaseActivity {
   public static final int DEFAULT_INDEX = 0;
   public GridView themeGrid;
   public View previewContainer;
   public ImageView previewImage;
   public final UiHandler handler;
   public SessionThemeAdapter themeAdapter;
   public long userId;
   public final ActionClickListener previewClickListener;
   public final ItemClickDispatcher themeItemClickListener;
   public String themeFilePath;
   public SessionTheme selectedTheme;
   /**
    * scale is the ratio of usable height to width, and scaleStep is ten times that ratio, rounded.
    * Both are set in initData.
    */
   public float scale = 0.0F;
   public int scaleStep = 0;
   public int screenWidth;
   public int screenHeight;

   public SessionThemeSettingActivity() {
      // The handler runs on the main looper so its messages can touch views; onDestroy clears its
      // queue.
      this.handler = new UiHandler(this, Looper.getMainLooper(), 9);
      this.previewClickListener = new ActionClickListener(this, 1);
      this.themeItemClickListener = new ItemClickDispatcher(this, 10);
   }

   @Override
   public final boolean registerReceiver() {
      return false;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      SessionThemeAdapter adapter = this.themeAdapter;
      if (adapter != null) {
         adapter.selectedTheme = null;
         this.themeAdapter = null;
      }

      View preview = this.previewImage;
      if (preview != null) {
         // Clearing the background releases the drawable loaded from a custom theme's icon file.
         preview.setBackgroundDrawable(null);
         this.previewContainer.setOnClickListener(null);
         this.previewImage = null;
      }

      GridView grid = this.themeGrid;
      if (grid != null) {
         grid.setAdapter(null);
         this.themeGrid.setOnItemClickListener(null);
         this.themeGrid = null;
      }

      Handler uiHandler = this.handler;
      if (uiHandler != null) {
         // Passing null removes every pending callback and message, so none of them runs against
         // the destroyed activity.
         uiHandler.removeCallbacksAndMessages(null);
      }

   }

   @Override
   public final void findViewById() {
      this.previewContainer = this.findViewById(R.id.chat_preview_background);
      this.previewImage = this.findViewById(R.id.chat_preview_image);
      this.themeGrid = this.findViewById(R.id.chat_background_gridview);
      this.previewContainer.setOnClickListener(this.previewClickListener);
      this.themeGrid.setOnItemClickListener(this.themeItemClickListener);
      ViewHelper.disableOverScroll(this.themeGrid);
   }

   @Override
   public final void onBackPressed() {
      // -1 is Activity.RESULT_OK. With no selection, no result is set and the caller gets the
      // default cancelled result.
      if (this.selectedTheme != null) {
         Intent intent = new Intent();
         intent.putExtra("chat_theme", selectedTheme);
         this.setResult(-1, intent);
      }

      this.finish();
   }

   @Override
   public final void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
      // Only a successful result for request code 0 that carries a data Uri is handled; anything
      // else is ignored.
      if (resultCode == -1 && requestCode == 0 && intent != null && intent.getData() != null) {
         Uri data = intent.getData();
         StringBuilder builder = new StringBuilder();
         Context baseContext = this.getBaseContext();
         Directory directory = Directory.DIR_THEME;
         // The thumbnail path is the theme directory plus the user id and _thumb.png. For example,
         // user 42 gives <dir>42_thumb.png, while the full image below goes to <dir>42.png.
         String thumbPath = StringUtils.appendToString(builder.append(PathUtils.getDirectoryPath(baseContext, directory)), this.userId, "_thumb.png");
         SessionTheme theme = new SessionTheme();
         // theme_id -1 and isInnerResource false set this user image apart from the nine built-in
         // entries, whose theme_id is 0.
         theme.theme_id = -1L;
         theme.userId = this.userId;
         theme.name = "user_defined";
         // The token joins the user id with the current time in milliseconds, so each picked image
         // gets its own token.
         theme.token = this.userId + "_defined_" + System.currentTimeMillis();
         theme.isInnerResource = false;
         theme.iconPath = thumbPath;
         String picturePath = "";
         Bitmap bitmap = null;

         try {
            // The chat background fits the screen's larger side.
            bitmap = ImageUtils.scaleBitmap(ImageUtils.loadBitmap(this, data), Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
            picturePath = PathUtils.getDirectoryPath(this.getBaseContext(), directory) + this.userId + ".png";
            ImageUtils.saveBitmap(new File(picturePath), bitmap);
         } catch (Exception e) {
            // If loading, scaling or saving fails, the method returns without a theme, and the
            // finally block still recycles the bitmap.
            return;
         } finally {
            // The bitmap is recycled once it is saved, since the theme keeps only the file path.
            if (bitmap != null && !bitmap.isRecycled()) {
               bitmap.recycle();
            }
         }

         theme.themePath = picturePath;
         // status -1 differs from the 0 given to every built-in theme.
         theme.status = -1;
         // A new thread is started with the Uri, the thumbnail path and the theme, unless the
         // activity is already finishing.
         if (!this.isFinishing()) {
            new Thread(new g_2(this, data, thumbPath, theme, 10)).start();
         }
      }

   }

   @Override
   public final void initTitle(NavBarLayout layout) {
      layout.setBackButtonListener(new ActionClickListener(this, 0));
      layout.setTitleRes(R.string.chat_theme_title);
   }

   @Override
   public final void setBroadcaseFilter(IntentFilter filter) {
   }

   @Override
   public final void onPermissionRequestResult(Map map, int requestCode) {
   }

   @Override
   public final int getLayoutId() {
      return R.layout.session_theme_setting_layout;
   }

   @Override
   public final void initData(Bundle bundle) {
      // 0 is used when the caller passes no user_id. The theme file path is the theme directory
      // plus the id and .png, the same path a picked image is saved to.
      this.userId = this.getIntent().getLongExtra("user_id", 0L);
      this.themeFilePath = StringUtils.appendToString(new StringBuilder()
              .append(PathUtils.getDirectoryPath(this.getBaseContext(), Directory.DIR_THEME)), this.userId, ".png");
      DisplayRect screenSize = ScreenUtils.getScreenSize(this);
      this.screenWidth = screenSize.width;
      // 100 pixels are taken off the height before the ratio is computed. On a 1080 x 2340 screen
      // that gives 2240 / 1080 ≈ 2.07, so scaleStep is round(20.7) = 21.
      this.screenHeight = screenSize.height - 100;
      float ratio = (float)this.screenHeight / (float)this.screenWidth;
      this.scale = ratio;
      this.scaleStep = Math.round(10.0F * ratio);
      Float.valueOf(this.scale).intValue();
      SessionThemeAdapter adapter = new SessionThemeAdapter();
      adapter.themes = null;
      adapter.context = this;
      DisplayRect gridSize = ScreenUtils.getScreenSize(this);
      int padding = ChatTextFormatter.dpToPx(64);
      // Three columns share the width left after 64dp. If 64dp converts to 168 px, a 1080 px
      // screen gives (1080 - 168) / 3 = 304 px per item.
      adapter.itemWidth = (gridSize.width - padding) / 3;
      adapter.themes = new ArrayList<>();
      // Entry 0 uses the default drawable name and entries 1 to 8 use theme_inner_1 to
      // theme_inner_8. name and token hold the resource name as text, and both paths hold the
      // index as a string.
      for (int index = 0; index < 9; index++) {
         SessionTheme theme = new SessionTheme();
         theme.theme_id = 0L;
         theme.userId = 0L;
         theme.isInnerResource = true;
         if (index == 0) {
            theme.name = "R.drawable.theme_default";
            theme.token = "R.drawable.theme_default";
            theme.iconPath = index + "";
            theme.themePath = index + "";
            theme.status = 0;
         } else {
            theme.name = StringUtils.concat("R.drawable.theme_inner_", String.valueOf(index));
            theme.token = StringUtils.concat("R.drawable.theme_inner_", String.valueOf(index));
            theme.iconPath = index + "";
            theme.themePath = index + "";
            theme.status = 0;
         }
         adapter.themes.add(theme);
      }
      this.themeAdapter = adapter;
      // A stored theme is marked selected in the adapter. Built-in themes leave the preview
      // transparent, while custom ones show their thumbnail file. The analytics screen name is set
      // to match in both cases.
      SessionTheme currentTheme = RcsAppContext.instance.getUserContactManager().getSessionTheme(this.userId);
      if (currentTheme != null) {
         this.themeAdapter.selectedTheme = currentTheme;
         if (currentTheme.isInnerResource) {
            this.previewImage.setBackgroundColor(Color.TRANSPARENT);
            AnalyticsTracker.getInstance().screenName = currentTheme.name;
         } else {
            this.previewImage.setBackgroundDrawable(Drawable.createFromPath(currentTheme.iconPath));
            AnalyticsTracker.getInstance().screenName = "Custom image";
         }
      }

      // The adapter is attached only after its selectedTheme is set, so the first draw already
      // shows the selection.
      this.themeGrid.setAdapter(this.themeAdapter);
   }
}

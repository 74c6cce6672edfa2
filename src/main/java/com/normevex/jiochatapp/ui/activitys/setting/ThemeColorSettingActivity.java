/*
 * Lets the user pick one of twenty theme colors, marking the current one and restyling the title
 * bar when a new one is chosen. initData fills optionIds and shows the check mark whose option
 * color equals the stored background color. onClick relies on optionIds, so a click before
 * initData would fail on a null list. Each click stores the pattern flag, the option's color and
 * the resolved theme name in the shared settings, redraws the title bar, and broadcasts
 * NOTIFY_THEME_BACKGROUND_COLOR. Text-color broadcasts recolor the title and keep the analytics
 * color names in step.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import androidx.core.content.res.ResourcesCompat;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.socket.AnalyticsTracker;
import app.core.RcsAppContext;
import phonetype.ScreenUtils;
import com.normevex.jiochatapp.R;
import android.view.WindowManager;

public class ThemeColorSettingActivity extends BaseActivity
  implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
  /**
   * Check-mark image ids, filled by initData; onClick hides every entry before showing the chosen
   * one.
   */
  public ArrayList optionIds;

  /**
   * Maps a check-mark image id, not a clicked option id, to its localized display name; any id
   * without a case, including unknown ones, yields the settings_blue string.
   */
  public static String getColorName(int viewId) {
    String colorName = RCSApplication.getAppContext().getString(R.string.settings_blue);
    switch (viewId) {
      case 2131365363:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_autumnlove);
        break;
      case 2131365365:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_freshpink);
        break;
      case 2131365367:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_brickwall);
        break;
      case 2131365369:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_charcoalgray);
        break;
      case 2131365371:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_allurared);
        break;
      case 2131365373:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_brown);
        break;
      case 2131365377:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_cupidplay);
        break;
      case 2131365379:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_darkmarble);
        break;
      case 2131365381:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_deep_purple);
        break;
      case 2131365383:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_blue);
        break;
      case 2131365385:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_festivefun);
        break;
      case 2131365387:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_fruitpunch);
        break;
      case 2131365389:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_grassland);
        break;
      case 2131365391:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_hotsummer);
        break;
      case 2131365393:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_machinehead);
        break;
      case 2131365395:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_mistyrain);
        break;
      case 2131365397:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_understatedgray);
        break;
      case 2131365399:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_timbercut);
        break;
      case 2131365404:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_bluelake);
        break;
      case 2131365406:
        colorName = RCSApplication.getAppContext().getString(R.string.settings_theme_winterchill);
        break;
      default:
        return colorName;
    }
    return colorName;
  }

  /**
   * Looks up the platform dimension "status_bar_height" by name; getIdentifier returns 0 when it
   * is absent, so the result is then 0 pixels.
   */
  public final int getStatusBarHeight() {
    int statusBarHeight = 0;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }
    return statusBarHeight;
  }

  @Override
  public final void onClick(View view) {
    // img stays null for a view with no case below, so the analytics, check mark, style and
    // broadcast steps are all skipped for it.
    ImageView img = null;
    boolean isPattern = false;
    // Every check mark is hidden first so that only the chosen option's mark ends up visible.
    for (Iterator iterator = this.optionIds.iterator(); iterator.hasNext();) {
      int viewId = (Integer) iterator.next();
      findViewById(viewId).setVisibility(View.GONE);
    }
    // Each case records a buried point, takes the check-mark image whose id is the clicked id plus
    // one (2131365362 gives 2131365363), and flags whether the theme draws a header pattern.
    switch (view.getId()) {
      case 2131365362:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365363);
        isPattern = true;
        break;
      case 2131365364:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1005L, 7001021005L, 0, 1L);
        img = findViewById(2131365365);
        isPattern = false;
        break;
      case 2131365366:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365367);
        isPattern = true;
        break;
      case 2131365368:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1008L, 7001021008L, 0, 1L);
        img = findViewById(2131365369);
        isPattern = false;
        break;
      case 2131365370:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1006L, 7001021006L, 0, 1L);
        img = findViewById(2131365371);
        isPattern = false;
        break;
      case 2131365372:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365373);
        isPattern = false;
        break;
      case 2131365376:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365377);
        isPattern = true;
        break;
      case 2131365378:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365379);
        isPattern = true;
        break;
      case 2131365380:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1009L, 7001021009L, 0, 1L);
        img = findViewById(2131365381);
        isPattern = false;
        break;
      case 2131365382:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1003L, 7001021003L, 0, 1L);
        img = findViewById(2131365383);
        isPattern = false;
        break;
      case 2131365384:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365385);
        isPattern = true;
        break;
      case 2131365386:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365387);
        isPattern = true;
        break;
      case 2131365388:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365389);
        isPattern = true;
        break;
      case 2131365390:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1011L, 7001021010L, 0, 1L);
        img = findViewById(2131365391);
        isPattern = true;
        break;
      case 2131365392:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365393);
        isPattern = true;
        break;
      case 2131365394:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365395);
        isPattern = true;
        break;
      case 2131365396:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1007L, 7001021007L, 0, 1L);
        img = findViewById(2131365397);
        isPattern = false;
        break;
      case 2131365398:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1010L, 7001021010L, 0, 1L);
        img = findViewById(2131365399);
        isPattern = true;
        break;
      case 2131365403:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1004L, 7001021004L, 0, 1L);
        img = findViewById(2131365404);
        isPattern = false;
        break;
      case 2131365405:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1012L, 7001021010L, 0, 1L);
        img = findViewById(2131365406);
        isPattern = true;
        break;
      default:
        img = null;
        isPattern = false;
        break;
    }
    // Theme-change analytics fire only when a check mark was found and the clicked id is not one
    // of the two listed ids.
    if ((view.getId() != 2131365374) && (view.getId() != 2131365375) && (img != null)) {
      AnalyticsTracker.getInstance().trackThemeChange(null, getColorName(img.getId()));
      AnalyticsTracker.getInstance().themeColorName = getColorName(img.getId());
    }
    // The pattern flag is written even when img is null, in which case it is stored as false.
    RcsAppContext.instance.getSettingsManager().getSettings().putBoolean("IS_PATTERN_THEME", isPattern);
    // The color comes from the string tag on the clicked view's parent, in a form Color.parseColor
    // accepts such as "#RRGGBB"; a tag it cannot parse makes it throw IllegalArgumentException
    // before anything is stored.
    int color = Color.parseColor((String) ((View) view.getParent()).getTag());
    // In this settings API the value comes before the key.
    RcsAppContext.instance.getSettingsManager().getSettings().putInt(color, "THEME_BACKGROUND_COLOR");
    if (img != null) {
      img.setVisibility(View.VISIBLE);
      int styleId = 0;
      // Resolves the chat style from the check-mark id; ids with no case here, such as 2131365383,
      // fall to ChatTheme_DefaultBlue.
      switch (img.getId()) {
        case 2131365363:
          styleId = R.style.ChatTheme_AutumnLove;
          break;
        case 2131365365:
          styleId = R.style.ChatTheme_BabyPink;
          break;
        case 2131365367:
          styleId = R.style.ChatTheme_BrickWall;
          break;
        case 2131365369:
          styleId = R.style.ChatTheme_CharcoalGrey;
          break;
        case 2131365371:
          styleId = R.style.ChatTheme_ClassicRed;
          break;
        case 2131365373:
          styleId = R.style.ChatTheme_CoffeeBrown;
          break;
        case 2131365377:
          styleId = R.style.ChatTheme_CupidPlay;
          break;
        case 2131365379:
          styleId = R.style.ChatTheme_DarkMarble;
          break;
        case 2131365381:
          styleId = R.style.ChatTheme_DeepPurple;
          break;
        case 2131365385:
          styleId = R.style.ChatTheme_FestiveFun;
          break;
        case 2131365387:
          styleId = R.style.ChatTheme_FruitPunch;
          break;
        case 2131365389:
          styleId = R.style.ChatTheme_GrassLand;
          break;
        case 2131365391:
          styleId = R.style.ChatTheme_HotSummer;
          break;
        case 2131365393:
          styleId = R.style.ChatTheme_MachineHead;
          break;
        case 2131365395:
          styleId = R.style.ChatTheme_MistyRain;
          break;
        case 2131365397:
          styleId = R.style.ChatTheme_SmokeGrey;
          break;
        case 2131365399:
          styleId = R.style.ChatTheme_TimberCut;
          break;
        case 2131365404:
          styleId = R.style.ChatTheme_WaterBlue;
          break;
        case 2131365406:
          styleId = R.style.ChatTheme_WinterChill;
          break;
        default:
          styleId = R.style.ChatTheme_DefaultBlue;
      }
      // Builds a fresh Theme and applies the style with force set to true, so the style's values
      // replace any already present.
      Resources.Theme theme = getResources().newTheme();
      theme.applyStyle(styleId, true);
      // The name ScreenUtils derives from the style id is stored under CURRENT_THEME_NAME.
      String returnThemeIndex = ScreenUtils.getThemeName(styleId);
      RcsAppContext.instance.getSettingsManager().getSettings().putString("CURRENT_THEME_NAME", returnThemeIndex);
      if (isPattern) {
        // Pattern themes draw the title bar under a translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The header pattern is read from the theme resource the settings report as current, not
        // from the Theme built just above; if the attribute is missing, getResourceId returns the
        // default of 0.
        int patternAttr = R.attr.m_header_pattern_main;
        int patternId = 0;
        TypedArray typedArray =
            getTheme()
                .obtainStyledAttributes(
                    RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId(),
                    new int[] {patternAttr});
        patternId = typedArray.getResourceId(0, patternId);
        if (Build.VERSION.SDK_INT < 31) {
          typedArray.recycle();
        }
        if (Build.VERSION.SDK_INT >= 31) {
          typedArray.recycle();
        }
        ThreadLocal threadLocal = res.ResourceCache.threadLocal;
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), patternId, null);
        // The pattern is turned into a cropped bitmap; when that yields null, the title bar keeps
        // its previous background.
        Bitmap patternBitmap = ChatTextFormatter.drawableToBitmapCropped(drawable, 74, -1);
        if (patternBitmap != null) {
          Drawable patternDrawable = new BitmapDrawable(getResources(), patternBitmap);
          navBarLayout.setBackground(patternDrawable);
        }
        RelativeLayout.LayoutParams lp =
            (RelativeLayout.LayoutParams) navBarLayout.getLayoutParams();
        int statusBarHeight = getStatusBarHeight();
        // The bar grows by the status bar height and the same amount is padded on top, so its 50dp
        // content sits below the translucent status bar. For example, a 63-pixel status bar gives
        // 63 plus the pixel value of 50dp.
        lp.height = (statusBarHeight + ChatTextFormatter.dpToPx(50));
        navBarLayout.setLayoutParams(lp);
        navBarLayout.setPadding(0, getStatusBarHeight(), 0, 0);
      } else {
        // Plain colors undo the pattern layout: opaque status bar colored from m_statusbar_color,
        // a solid bar in the stored background color, height back to 50dp and no padding.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ChatTextFormatter.resolveThemeColor(R.attr.m_statusbar_color, this));
        int themeColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();
        navBarLayout.setBackgroundColor(themeColor);
        RelativeLayout.LayoutParams lp =
            (RelativeLayout.LayoutParams) navBarLayout.getLayoutParams();
        lp.height = ChatTextFormatter.dpToPx(50);
        navBarLayout.setLayoutParams(lp);
        navBarLayout.setPadding(0, 0, 0, 0);
      }
      // Tells other listeners to reload the theme; this activity also filters for this action in
      // setBroadcaseFilter.
      RcsAppContext.instance
          .getBroadcast()
          .sendBroadcast("NOTIFY_THEME_BACKGROUND_COLOR", 1048577, null);
    }
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {}

  @Override
  public final int getLayoutId() {
    return R.layout.activity_setting_theme_color;
  }

  @Override
  public final void findViewById() {
    findViewById(2131365382).setOnClickListener(this);
    findViewById(2131365403).setOnClickListener(this);
    findViewById(2131365364).setOnClickListener(this);
    findViewById(2131365370).setOnClickListener(this);
    findViewById(2131365396).setOnClickListener(this);
    findViewById(2131365368).setOnClickListener(this);
    findViewById(2131365380).setOnClickListener(this);
    findViewById(2131365372).setOnClickListener(this);
    findViewById(2131365390).setOnClickListener(this);
    findViewById(2131365405).setOnClickListener(this);
    findViewById(2131365362).setOnClickListener(this);
    findViewById(2131365394).setOnClickListener(this);
    findViewById(2131365398).setOnClickListener(this);
    findViewById(2131365378).setOnClickListener(this);
    findViewById(2131365388).setOnClickListener(this);
    findViewById(2131365366).setOnClickListener(this);
    findViewById(2131365376).setOnClickListener(this);
    findViewById(2131365386).setOnClickListener(this);
    findViewById(2131365384).setOnClickListener(this);
    findViewById(2131365392).setOnClickListener(this);
    int textThemeColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeTextColor();
    int widthColor = getResources().getColor(R.color.theme_title_withe_color);
    int drakColor = getResources().getColor(R.color.theme_title_black_color);
    // Only exact matches with the white or black title color set a name; any other stored color
    // leaves textColorName as it was.
    if (textThemeColor == widthColor) {
      AnalyticsTracker.getInstance().textColorName = "White";
    } else if (textThemeColor == drakColor) {
      AnalyticsTracker.getInstance().textColorName = "Black";
    }
  }

  @Override
  public final void initTitle(NavBarLayout navBarLayout) {
    navBarLayout.setTitleRes(R.string.general_themecolor);
    navBarLayout.setBackButton(this);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList.
    List rids =
        Arrays.asList(
            new Integer[] {
              Integer.valueOf(2131365383),
              Integer.valueOf(2131365404),
              Integer.valueOf(2131365365),
              Integer.valueOf(2131365371),
              Integer.valueOf(2131365397),
              Integer.valueOf(2131365369),
              Integer.valueOf(2131365381),
              Integer.valueOf(2131365373),
              Integer.valueOf(2131365391),
              Integer.valueOf(2131365395),
              Integer.valueOf(2131365406),
              Integer.valueOf(2131365363),
              Integer.valueOf(2131365399),
              Integer.valueOf(2131365389),
              Integer.valueOf(2131365367),
              Integer.valueOf(2131365379),
              Integer.valueOf(2131365377),
              Integer.valueOf(2131365387),
              Integer.valueOf(2131365385),
              Integer.valueOf(2131365393)
            });
    this.optionIds = new ArrayList(rids);
    int currentRColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();
    // themeColorName is reset to "Custom image" before each comparison, so it keeps that value
    // when no option's tag color equals the stored background color.
    for (Iterator iterator = this.optionIds.iterator(); iterator.hasNext();) {
      int viewId = (Integer) iterator.next();
      ImageView img = findViewById(viewId);
      String colorStr = (String) ((View) img.getParent()).getTag();
      AnalyticsTracker.getInstance().themeColorName = "Custom image";
      int color = Color.parseColor(colorStr);
      // The first option whose color matches gets its check mark shown and its name recorded, and
      // the loop stops there.
      if (color != currentRColor) continue;
      img.setVisibility(View.VISIBLE);
      AnalyticsTracker.getInstance().themeColorName = getColorName(viewId);
      break;
    }
  }

  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final void onReceive(String action, int error, Bundle data) {
    super.onReceive(action, error, data);
    if ("NOTIFY_THEME_TEXT_COLOR".equals(action)) {
      int textColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeTextColor();
      navBarLayout.setTitleColor(textColor);
      int widthColor = getResources().getColor(R.color.theme_title_withe_color);
      int drakColor = getResources().getColor(R.color.theme_title_black_color);
      if (textColor == widthColor) {
        AnalyticsTracker.getInstance().trackThemeChange("White", null);
        AnalyticsTracker.getInstance().textColorName = "White";
      } else if (textColor == drakColor) {
        AnalyticsTracker.getInstance().trackThemeChange("Black", null);
        AnalyticsTracker.getInstance().textColorName = "Black";
      }
    }
  }

  @Override
  public final void onPermissionRequestResult(Map grantResult, int error) {}

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {}

  @Override
  public final void setBroadcaseFilter(IntentFilter intentFilter) {
    intentFilter.addAction("NOTIFY_THEME_BACKGROUND_COLOR");
    intentFilter.addAction("NOTIFY_THEME_TEXT_COLOR");
  }
}

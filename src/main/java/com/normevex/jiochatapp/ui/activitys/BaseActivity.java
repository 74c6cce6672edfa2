/*
 * Serves as the base class for the app's screens. onCreate applies the stored theme and builds a
 * shared shell, a navigation bar above a content frame, and inflates the subclass layout into that
 * frame. It then calls the subclass hooks findViewById, initTitle and initData, in that order, and
 * can register a broadcast receiver for the actions the subclass adds. Activity results and
 * permission results come back through launchers registered in onCreate and are routed to the
 * abstract callbacks, using request codes stored in fields just before each launch. onResume and
 * onStop share application-wide state (foreground flags, an idle timer and task pair, the
 * analytics idle start time) with the application object. Fragment helpers commit with state loss
 * allowed, and menu providers added at runtime build the options menu.
 */
package com.normevex.jiochatapp.ui.activitys;

import androidx.core.content.res.ResourcesCompat;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import badge.UnreadCountDispatcher;
import com.android.api.broadcast.DataBroadcast;
import app.core.DispatchTask;
import app.core.RcsAppContext;
import app.ui.dialog.MessageProgressDialog;
import app.chat.helper.ActivityUtils;
import app.menu.NavItem;
import app.menu.PopupMenuHelper;
import app.notify.DialogUtils;
import phonetype.ScreenUtils;
import app.session.FavoriteTypeRegistry;
import app.session.SessionThemeCache;
import settings.SettingsBase;
import app.socket.AnalyticsTracker;
import util.StringUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.ui.activitys.register.LogOffErrorMsgDialogActivity;
import com.normevex.jiochatapp.ui.activitys.register.UpGradeDialogActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.BitmapUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import android.view.Menu;
import android.view.MenuItem;
import androidx.core.view.MenuProvider;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.RejectedExecutionException;

/**
 * Receives the app's internal broadcasts through onReceive once onCreate has registered the
 * receiver.
 */
public abstract class BaseActivity extends AppCompatActivity
  implements DataBroadcast.DataBroadcasterListener
{
  public static boolean mPC_upload_contact;
  public static Intent resumeIntent;
  public static String thirdPartyUriString;
  /**
   * Read once in onCreate when no user is active; its text, stream and type are copied into the
   * launcher intent, and then it is set to null.
   */
  public static Intent shareIntent;
  public NavBarLayout navBarLayout;
  /**
   * Read from settings in both onCreate and onResume; used as the nav bar background when the
   * pattern theme is off.
   */
  public int mThemeBackgroundColor;
  /**
   * Set in onCreate and refreshed in onReceive; used as the title, subtitle and icon tint colour.
   */
  public int mThemeTextColor;
  public long startTime = 0L;
  /**
   * The frame R.id.content_layout holds the inflated subclass layout and is also the container
   * that initPopupFragment and replaceContentFragment replace into.
   */
  protected FrameLayout mContentLayout;
  /**
   * While true, menuKeyAction posts nothing.
   */
  protected boolean mInSearchUi;
  /**
   * Holds the dialog from the latest showProgressDialog call; dismiss and message updates act only
   * on this reference.
   */
  protected MessageProgressDialog mProgressDialog = null;
  /**
   * True from onResume until onPause or onStop. The upgrade and log-off dialogs in onResume are
   * only started while it is true.
   */
  public boolean mIsForeground = false;
  public boolean isVideoPlayerInBackground = false;
  /**
   * Registered in onCreate and set to null in onDestroy, so launchActivityForResult works only
   * between those two calls.
   */
  public ActivityResultLauncher activityResultLaunch = null;
  /**
   * There is a single slot for the pending request code. If a second launch happens before the
   * first result arrives, the slot is overwritten, and the first result is reported with the
   * second code.
   */
  public int requestCodeTemp = -1;
  /**
   * When true, the next onStop does not start the idle timer. onResume clears it again.
   */
  private boolean ignoreActivityTransitionTimer = false;
  /**
   * The filter and the receiver are created only when registerReceiver() returns true, and each is
   * created at most once per instance.
   */
  private IntentFilter mIntentFilter;
  private BroadcastReceiver mReceiver;
  private ActivityResultLauncher requestPermissionLauncher;
  /**
   * Set by requestPermissionLauncher before the launch and read by dispatchPermissionResult when
   * the result arrives.
   */
  private int permissionRequestCode = -1;
  /**
   * Posted by menuKeyAction on the shared app handler.
   */
  private Runnable showMenuBarRunnable = new ActivityTask(this, 0);

  /**
   * Cancelled on the unread-count dispatcher in onStop.
   */
  Runnable mUpdateUnreadCount = new ActivityTask(this, 1);

  /**
   * Bridges the launcher registered in onCreate to the subclass. It reads permissionRequestCode
   * when the result arrives, not when the launcher was registered, so each launch reports its own
   * code.
   */
  public static void dispatchPermissionResult(BaseActivity activity, Map results) {
    activity.onPermissionRequestResult(results, activity.permissionRequestCode);
  }

  /**
   * Does nothing while the activity is finishing. A custom animation is set only when both enter
   * and exit are non-zero; for example, enter set with exit 0 gives no animation.
   * commitAllowingStateLoss lets a commit after the state is saved go through, but that change can
   * be lost on restore. Any IllegalStateException is swallowed.
   */
  public void addFragment(int id, Fragment fragment, boolean addBackStack, String tag, int enter, int exit)
  {
    if (isFinishing()) {
      return;
    }
    try {
      FragmentManager fm = getSupportFragmentManager();

      FragmentTransaction transaction = fm.beginTransaction();

      if ((enter != 0) && (exit != 0))
        transaction.setCustomAnimations(enter, exit);
      if (tag == null) {
        transaction.add(id, fragment, null);
      } else {
        transaction.add(id, fragment, tag);
      }

      transaction.commitAllowingStateLoss();
    } catch (IllegalStateException localIllegalStateException) {
    }
  }

  /**
   * Called with the stored requestCodeTemp, the result code and the returned data intent.
   */
  public abstract void onRegisterActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

  /**
   * Receives a map from permission name to whether it was granted, plus the code stored for that
   * request.
   */
  public abstract void onPermissionRequestResult(Map<String, Boolean> values, int requestCode);

  /**
   * Makes the next onStop skip the idle timer. The next onResume clears this again.
   */
  public void ignoreActivityTransitionTimer() {
    this.ignoreActivityTransitionTimer = true;
  }

  /**
   * getInstance runs before wrapContext, so the registry singleton exists when the base context is
   * wrapped.
   */
  @Override
  public void attachBaseContext(Context context) {
    FavoriteTypeRegistry.getInstance();
    super.attachBaseContext(FavoriteTypeRegistry.wrapContext(context));
  }

  /**
   * Acts only on a dialog that is showing; any exception from dismiss is swallowed.
   */
  public void dismissProgressDialog()
  {
    try {
      if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing()))
        this.mProgressDialog.dismiss();
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Looks up the fragment that sits in container id; returns null when none is there.
   */
  public Fragment findFaragment(int id) {
    FragmentManager fm = getSupportFragmentManager();
    return fm.findFragmentById(id);
  }

  /**
   * The default null makes initPopupFragment a no-op; a subclass returns a fragment to place in
   * the content frame.
   */
  public Fragment getPopupFragment() {
    return null;
  }

  /**
   * Returns 0 until the nav bar has been laid out.
   */
  public int getNavBarLayoutHeight() {
    return this.navBarLayout.getHeight();
  }

  public abstract int getLayoutId();

  /**
   * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException at
   * the call site.
   */
  public <T extends View> T getViewById(int id) {
    return findViewById(id);
  }

  public void hideFragment(Fragment fragment) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();

    transaction.hide(fragment);
    transaction.commitAllowingStateLoss();
  }

  /**
   * replace removes the fragments already in content_layout. The layout inflated in onCreate is a
   * plain view, not a fragment, so it stays, and the new fragment's view is added after it.
   */
  public void initPopupFragment(Fragment fragment) {
    if (fragment != null) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();

      transaction.replace(R.id.content_layout, fragment, null);
      transaction.commitAllowingStateLoss();
    }
  }

  /**
   * The code is stored before the launch so that the callback registered in onCreate can pass it
   * on. This must be called between onCreate and onDestroy, while the launcher is non-null.
   */
  public void launchActivityForResult(Intent intent, int requestCode) {
    this.requestCodeTemp = requestCode;
    this.activityResultLaunch.launch(intent);
  }

  /**
   * Removing the callbacks first means repeated presses collapse into one run, 249 ms after the
   * last press.
   */
  public void menuKeyAction() {
    if (!(this.mInSearchUi)) {
      RcsAppContext.instance.mHandler.removeCallbacks(this.showMenuBarRunnable);
      RcsAppContext.instance.mHandler.postDelayed(this.showMenuBarRunnable, 249L);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * A subclass must not touch views before this runs. The launchers are registered here, before
   * the activity is started, as registerForActivityResult requires.
   */
  @Override
  @SuppressLint("InlinedApi")
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without the app context nothing below can run, so the activity closes before any setup.
    if (RcsAppContext.instance == null) {
      finish();
      return;
    }
    // The lambda reads requestCodeTemp when the result arrives, so it gets the code of the latest
    // launch.
    this.activityResultLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> onRegisterActivityResult(this.requestCodeTemp, result.getResultCode(), result.getData()));

    // The style is applied before setContentView, so views inflated afterwards pick up the theme's
    // attributes.
    super.getTheme().applyStyle(RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId(), true);

    // Keep one live instance per activity class
    RCSApplication app = RCSApplication.instance;
    // The map is keyed by simple class name, so a newer instance of a class replaces the older
    // one's entry.
    if (app.activityMap != null) {
      String simpleName = getClass().getSimpleName();
      if (app.activityMap.containsKey(simpleName)) {
        app.activityMap.remove(simpleName);
      }
      app.activityMap.put(simpleName, this);
    }
    this.startTime = System.currentTimeMillis();

    // Stream 3 is AudioManager.STREAM_MUSIC, so the volume keys adjust media volume on these
    // screens.
    setVolumeControlStream(3);
    setContentView(R.layout.activity_base);
    this.navBarLayout = ((NavBarLayout)findViewById(R.id.nav_bar_layout));
    this.navBarLayout.setVisibility(View.VISIBLE);
    findViewById(R.id.base_top_divider).setVisibility(View.GONE);
    this.mContentLayout = ((FrameLayout)findViewById(R.id.content_layout));
    // With no active user, the session is reset and the launcher is started with
    // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK. A pending share's
    // text, stream and type are copied across and then cleared, so the share is handed over only
    // once.
    if ((checkUserInfo()) && (RcsAppContext.instance.getActiveUser() == null)) {
      RCSApplication.instance.resetSession();

      Intent intent = new Intent(this, LauncherActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      if (shareIntent != null) {
        String text = shareIntent.getStringExtra("android.intent.extra.TEXT");
        Uri uri = (Uri)shareIntent.getParcelableExtra("android.intent.extra.STREAM");
        String type = shareIntent.getType();
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType(type);
        shareIntent = null;
      }
      startActivity(intent);
      finish();
      return;
    }

    // The new match_parent params carry no layout rules. The content then fills the whole parent,
    // and the nav bar sits over it.
    if (setNavBarOverlay()) {
      RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(-1, -1);

      this.mContentLayout.setLayoutParams(lparams);
    }

    this.requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
        results -> dispatchPermissionResult(this, results));

    // A layoutId of 0 means the subclass supplies no layout. Inflating with a null parent drops
    // the root's XML layout params, so frame defaults apply.
    int layoutId = getLayoutId();
    if (layoutId != 0) {
      this.mContentLayout.addView(LayoutInflater.from(this).inflate(layoutId, null));
    }

    if (RcsAppContext.instance.getSettingsManager() != null) {
      int oldColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();

      // A stored background equal to this colour is swapped for the theme_bg_color resource and
      // written back, so later reads no longer match. For an opaque colour, toHexString gives
      // eight digits, which parseColor reads as #AARRGGBB.
      if (oldColor == Color.parseColor("#085e54")) {
        oldColor = Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.theme_bg_color)));

        RcsAppContext.instance.getSettingsManager().getSettings().setInt(oldColor, "THEME_BACKGROUND_COLOR");
      }
      oldColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();
      this.mThemeBackgroundColor = oldColor;

      // In the pattern theme, the header pattern drawable from the theme style is cropped into a
      // bitmap for the nav bar. If no bitmap comes back, the bar keeps its current background.
      if (RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
        int[] icons = { R.attr.m_header_pattern_main };

        TypedArray a = getTheme().obtainStyledAttributes(RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId(), icons );

        int resourceId = a.getResourceId(0, 0);

        if (Build.VERSION.SDK_INT < 31) {
          a.recycle();
        }

        if (Build.VERSION.SDK_INT >= 31) {
          a.recycle();
        }

        Resources res = getResources();
        Drawable d = ResourcesCompat.getDrawable(res, resourceId, null);
        int bmWidth = 74;
        int bmHeight = -1;

        Bitmap bitmap = ChatTextFormatter.drawableToBitmapCropped(d, bmWidth, bmHeight);

        if (bitmap != null) {
          Resources resources = getResources();
          BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);

          this.navBarLayout.setBackground(bitmapDrawable);
        }
      } else {
        this.navBarLayout.setBackgroundColor(this.mThemeBackgroundColor);
      }

      // One text colour drives the title, the subtitle and the tint later used by onReceive.
      int color = RcsAppContext.instance.getSettingsManager().getSettings().getThemeTextColor();
      this.mThemeTextColor = color;
      this.navBarLayout.setTitleColor(color);
      this.navBarLayout.setSubtitleColor(this.mThemeTextColor);
      this.navBarLayout.tintColor = this.mThemeTextColor;
    }

    // The status bar height comes from the platform dimen and falls back to 0 when that is
    // missing. For example, a 24 px status bar at density 3 gives a height of 24 + 150 = 174 px,
    // with 24 px of top padding keeping the bar's contents below the status bar.
    if (RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
      // Extend the nav bar under the status bar
      NavBarLayout navBarLayout = this.navBarLayout;

      int j = getResources().getIdentifier("status_bar_height", "dimen", "android");
      int i = 0;
      if (j > 0) {
        i = getResources().getDimensionPixelSize(j);
      }
      navBarLayout.setPadding(0, i, 0, 0);
      navBarLayout = this.navBarLayout;

      j = getResources().getIdentifier("status_bar_height", "dimen", "android");
      i = 0;
      if (j > 0) {
        i = getResources().getDimensionPixelSize(j);
      }
      i += ChatTextFormatter.dpToPx(50);
      navBarLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, i));
    }

    // findViewById runs before initTitle and initData, so both can use the views it found. The
    // popup fragment is placed last.
    findViewById();
    initTitle(this.navBarLayout);
    initData(savedInstanceState);
    initPopupFragment(getPopupFragment());

    if (registerReceiver()) {
      if (this.mReceiver == null) {
        this.mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
      }

      if (this.mIntentFilter == null) {
        this.mIntentFilter = new IntentFilter();
      }

      // The subclass adds its actions to the filter; onReceive is then called for each matching
      // broadcast.
      setBroadcaseFilter(this.mIntentFilter);

      RcsAppContext.instance.getBroadcast().registerReceiver(this.mReceiver, this.mIntentFilter);
    }
  }

  /**
   * Mirrors the registration in onCreate.
   */
  @Override
  public void onDestroy() {
    RCSApplication app = RCSApplication.instance;
    if (app.activityMap != null) {
      String simpleName = getClass().getSimpleName();
      // The entry is removed only if it still points to this instance. For example, if A1 is
      // created, then A2 replaces it, and then A1 is destroyed, the entry for A2 stays.
      if (app.activityMap.get(simpleName) == this) {
        app.activityMap.remove(simpleName);
      }
    }
    // Cleared whenever the app context exists, even if another activity has since become top.
    if (RcsAppContext.instance != null) {
      RcsAppContext.instance.topActivity = null;
    }

    // After this, launchActivityForResult on this instance would fail on the null launcher.
    this.activityResultLaunch = null;
    this.requestCodeTemp = -1;

    // registerReceiver() must return the same value here as it did in onCreate, or the receiver
    // state and the unregister call will not match.
    if ((RcsAppContext.instance != null) && registerReceiver()) {
      RcsAppContext.instance.getBroadcast().unregisterReceiver(this.mReceiver);
    }

    this.requestPermissionLauncher = null;
    this.permissionRequestCode = -1;
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 82 is the menu key
    if (keyCode == 82) {
      // The key is consumed, so the default menu handling does not run.
      menuKeyAction();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();
    this.mIsForeground = false;
  }

  /**
   * Handles only NOTIFY_THEME_TEXT_COLOR and re-tints the nav bar with the new text colour. action
   * must be non-null.
   */
  @Override
  public void onReceive(String action, int errorCode, Bundle data) {
    if (action.equals("NOTIFY_THEME_TEXT_COLOR")) {
      int color = RcsAppContext.instance.getSettingsManager().getSettings().getThemeTextColor();
      this.mThemeTextColor = color;
      NavBarLayout navbar = this.navBarLayout;

      navbar.tintColor = color;

      // The left icon's tag holds its drawable resource id; when that id is present and non-zero,
      // the icon is reloaded from that vector resource.
      ImageView iconLeft = navbar.rootView.findViewById(R.id.nav_bar_left_icon);

      if (iconLeft != null) {
        Integer resId = (Integer)iconLeft.getTag();
        if ((resId != null) && (resId.intValue() != 0)) {
          Resources res = navbar.getResources();

          Drawable draw = VectorDrawableCompat.create(res, resId, null);

          iconLeft.setImageDrawable(draw);
        }
      }
      // Every child of this layout must contain both views, with a NavItem as the image tag. The
      // icon is re-tinted, or hidden when iconResId is 0, and the label comes from the string
      // resource in item.group, or is cleared when that is 0.
      LinearLayout ll = navbar.rootView.findViewById(R.id.contact_response_layout);
      int size = ll.getChildCount();
      for (int i = 0; i < size; ++i) {
        View view = ll.getChildAt(i);

        if (view != null) {
          ImageView iconRight1 = view.findViewById(R.id.story_title_tv);
          TextView tv = view.findViewById(R.id.story_view);

          NavItem item = (NavItem)iconRight1.getTag();

          if (item.iconResId != 0) {
            iconRight1.setImageBitmap(BitmapUtils.tintedBitmap(navbar.getContext(), item.iconResId, navbar.tintColor, navbar.getResources().getColor(R.color.theme_title_transparent_color)));

            iconRight1.setVisibility(View.VISIBLE);
          }
          else {
            iconRight1.setVisibility(View.GONE);
          }
          if (item.group != 0) {
            String str = navbar.getContext().getResources().getString(item.group);

            tv.setText(str);
          } else {
            tv.setText(null);
          }

        }

      }

      ImageView iconRight1 = navbar.rootView.findViewById(R.id.nav_bar_layout_icon);

      // This icon is re-tinted only when it is visible, using a fixed drawable resource.
      if (iconRight1.getVisibility() == View.VISIBLE) {
        iconRight1.setImageBitmap(BitmapUtils.tintedBitmap(navbar.getContext(), 2131231855, navbar.tintColor, navbar.getResources().getColor(R.color.theme_title_transparent_color)));
      }
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
  }

  /**
   * Cancels the idle timer that onStop started, reports the idle time, and re-applies theme
   * colours that may have changed on another screen.
   */
  @Override
  public void onResume() {
    // Any exception from super.onResume is swallowed, so the steps below still run.
    try {
      super.onResume();
    }
    catch (Exception localException) {
    }

    this.ignoreActivityTransitionTimer = false;
    PermissionUtils.currentActivity = this;

    Context context = getApplicationContext();

    if (RCSApplication.isAppInForeground(context)) {
      if (RCSApplication.instance.idleTimeEnabled) {
        AnalyticsTracker analyticsSession = AnalyticsTracker.getInstance();
        long timeNow = System.currentTimeMillis();

        Long idleStartTime = analyticsSession.idleStartTime;
        // The idle time is reported once: idleStartTime goes back to 0, so the next resume sends
        // no event until a new start time is recorded.
        if ((idleStartTime != null) && (idleStartTime.longValue() != 0L)) {
          Map param = analyticsSession.createEventParams("Open_Idle_App");

          param.put("Idle_Time", ActivityUtils.formatSeconds(timeNow - analyticsSession.idleStartTime) + " Seconds");

          analyticsSession.idleStartTime = 0L;
          analyticsSession.sendEvent("Open_Idle_App", param);
        }
        ChatTextFormatter.postBusEvent(null, "com.normevex.jiochatapp.PUSH_CONNECT_IF_NOT_CONNECTED");

        // Cancelling both the task and the timer stops the 5000 ms task scheduled by onStop if the
        // app returns before it fires.
        if (RCSApplication.instance.idleTask != null) {
          RCSApplication.instance.idleTask.cancel();

          RCSApplication.instance.idleTask = null;
        }
        if (RCSApplication.instance.idleTimer != null) {
          RCSApplication.instance.idleTimer.cancel();

          RCSApplication.instance.idleTimer = null;
        }
      }
    }
    // This static is set only on the first resume of any activity. The background start time is
    // reset on every resume.
    if (ScreenUtils.firstResumeTime == 0L) {
      ScreenUtils.firstResumeTime = System.currentTimeMillis();
    }
    ScreenUtils.backgroundStartTime = 0L;
    RCSApplication.resumeCount += 1;

    this.mIsForeground = true;
    RcsAppContext.instance.foregroundActivity = this;

    if (RcsAppContext.instance.getSettingsManager() != null) {
      int oldColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();

      this.mThemeBackgroundColor = oldColor;

      super.getTheme().applyStyle(RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId(), true);

      // Here the attribute is read from the current theme, which the applyStyle call above has
      // just updated.
      if (RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
        int[] icons = {R.attr.m_header_pattern_main};
        TypedArray a = getTheme().obtainStyledAttributes(icons);

        int resourceId = a.getResourceId(0, 0);

        if (Build.VERSION.SDK_INT < 31) {
          a.recycle();
        }
        if (Build.VERSION.SDK_INT >= 31) {
          a.recycle();
        }

        Drawable d = ResourcesCompat.getDrawable(getResources(), resourceId, null);

        int bmWidth = 74;
        int bmHeight = -1;

        Bitmap bitmap = ChatTextFormatter.drawableToBitmapCropped(d, bmWidth, bmHeight);

        if (bitmap != null) {
          BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);

          this.navBarLayout.setBackground(bitmapDrawable);
        }
      } else {
        this.navBarLayout.setBackgroundColor(this.mThemeBackgroundColor);
      }
    }
    // Any failure of the sync request is swallowed.
    try {
      if (RcsAppContext.instance.getMainListener() != null) {
        RcsAppContext.instance.getMainListener().sendSync(true);
      }
    } catch (Exception localException1) {
    }

    if (RcsAppContext.instance.getSettingsManager() != null) {
      SettingsBase base = RcsAppContext.instance.getSettingsManager().getSettings();

      if (base != null) {
        // The flag is not cleared here, so the upgrade dialog opens on every foreground resume
        // while the setting stays true.
        boolean forseUpgrade = base.getBoolean("IS_SHOW_FORCE_UPGRADE_ERROR_MSG", false);

        if ((forseUpgrade) && (this.mIsForeground)) {
          String upgradeUrl = base.getString("FORCE_UPGRADE_DOWNLOAD_URL", null);
          String content = base.getString("FORCE_UPGRADE_ERROR_MSG", null);

          Intent intent = new Intent(this, UpGradeDialogActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("address", upgradeUrl);
          intent.putExtra("content", content);
          startActivity(intent);
        }
      }
    }
    if (RcsAppContext.instance.getSettingsManager() != null) {
      SettingsBase base = RcsAppContext.instance.getSettingsManager().getSettings();

      // Launched on a foreground resume once the user is loaded and a message is stored. The
      // stored message is reset to "" first, so it is shown only once.
      if ((base != null) && (RcsAppContext.instance.userLoaded) && (this.mIsForeground)) {
        String errorMsg = base.getString("LOG_OFF_ERROR_MSG", null);
        if ((errorMsg == null) || (errorMsg.length() == 0)) {
          // This is the last step of onResume, so returning early skips nothing else.
          return;
        }
        Intent intent = new Intent(this, LogOffErrorMsgDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content", errorMsg);
        base.setString("LOG_OFF_ERROR_MSG", "");
        startActivity(intent);
      }
    }
  }

	/**
	 * Everything runs inside one try block. An exception at any step ends onStop silently, and the
	 * later steps do not run.
	 */
	@Override
	public void onStop() {
		try {
			super.onStop();
			// This static is set by a stop of any subclass, not just MainActivity.
			MainActivity.activityStopped = true;

			// Only when the whole app has left the foreground does this start a new Timer, which
			// runs the DispatchTask 5000 ms later on the timer's thread unless onResume cancels it
			// first.
			if (!this.ignoreActivityTransitionTimer) {
				Context context = getApplicationContext();

				if (!RCSApplication.isAppInForeground(context)) {
					// Start the idle timer once the app goes to background
					RCSApplication.inBackgroundTransition = true;
					RCSApplication.instance.idleTimer = new Timer();

					RCSApplication.instance.idleTask = new DispatchTask(RCSApplication.instance, 0);

					RCSApplication.instance.idleTimer.schedule(RCSApplication.instance.idleTask, 5000L);
				}

			}

			RCSApplication.onAppStopped();
			this.mIsForeground = false;
			try {
				// A RejectedExecutionException from the dispatcher is swallowed so the popup check
				// still runs.
				UnreadCountDispatcher.getInstance().cancel(this.mUpdateUnreadCount);
			}
			catch (RejectedExecutionException localRejectedExecutionException) {
			}
			// The popup menu is dismissed so that it is not left showing over a stopped activity.
			if (this.navBarLayout != null) {
				PopupMenuHelper popupMenu = this.navBarLayout.popupMenu;
				if (popupMenu != null) {
					if (popupMenu.isShowing())
						this.navBarLayout.popupMenu.dismiss();

				}

			}

		} catch (Exception localException) {
			return;
		}
	}

	public void removeFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.remove(fragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * A null fragment is ignored. Otherwise this replaces whatever fragments are in the content
	 * frame.
	 */
	public void replaceContentFragment(Fragment fragment) {
		if (fragment == null) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();

		transaction.replace(R.id.content_layout, fragment, null);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * The launcher from onCreate reads the stored code when the result arrives. The fallback
	 * registers a new launcher and captures requestCode, so later calls through it report that
	 * first code. Registering after the activity has started throws IllegalStateException.
	 */
	public void requestPermissionLauncher(String[] permissions, int requestCode) {
		this.permissionRequestCode = requestCode;

		if (this.requestPermissionLauncher == null) {
			this.requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
					results -> onPermissionRequestResult(results, requestCode));
		}

		this.requestPermissionLauncher.launch(permissions);
	}

	/**
	 * Called once from onCreate, after the subclass layout has been inflated into the content
	 * frame.
	 */
	public abstract void findViewById();

	public abstract void initData(Bundle paramBundle);

	/**
	 * Receives the shell's nav bar after theming, so titles and icons set here use the theme
	 * colours.
	 */
	public abstract void initTitle(NavBarLayout paramNavBarLayout);

	/**
	 * Consulted in both onCreate and onDestroy.
	 */
	public abstract boolean registerReceiver();

	public abstract void setBroadcaseFilter(IntentFilter paramIntFilter);

	/**
	 * Only AVActivity and its subclasses get a nav bar that overlays the content.
	 */
	public boolean setNavBarOverlay() {
		return this instanceof AVActivity;
	}

	/**
	 * Only builds the intent for the contact picker in share mode; the caller must start it.
	 */
	public Intent selectContact(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ChatSelectorActivity.class);

		intent.putExtra("DISPLAY_MODE", "SHARE_CONTACTS");
		intent.putExtra("DISPLAY_GROUP_CONTACTS", true);
		intent.putExtra("IS_FORWARD_MESSAGE", true);
		intent.putExtra("IS_CALLED_FROM_ATTACHMENT", false);
		intent.putExtra("picker_selection_type", 0);
		intent.putExtra("picker_contact_type", 0);
		intent.putExtra("picker_hide_normevexAssistant", true);
		intent.putExtra("picker_show_send_dialog", false);

		return intent;
	}

	/**
	 * Returning false skips the no-active-user redirect in onCreate.
	 */
	public boolean checkUserInfo() {
		return true;
	}

	/**
	 * A null theme, or an inner theme with index 0, shows a solid bitmap in the theme's chat
	 * window colour. An inner theme with index n uses secondaryIconIds[n]. themePath must parse as
	 * an int within that array's range. External themes load the file at iconPath, and a null
	 * result clears the image.
	 */
	public void setSessionTheme(SessionTheme theme, ImageView imageView) {
		if (theme != null) {
			if (theme.isInnerResource) {
				int index = Integer.parseInt(theme.themePath);
				if (index == 0) {
					imageView.setImageBitmap(ChatTextFormatter.createColorBitmap(ChatTextFormatter.resolveThemeColor(R.attr.m_chat_window_bg, this)));
				}
				else {
					imageView.setImageResource(SessionThemeCache.secondaryIconIds[Integer.parseInt(theme.themePath)]);
				}
			} else {
				Drawable d = Drawable.createFromPath(theme.iconPath);
				imageView.setImageDrawable(d);
			}
		} else {
			imageView.setImageBitmap(ChatTextFormatter.createColorBitmap(ChatTextFormatter.resolveThemeColor(R.attr.m_chat_window_bg, this)));
		}
	}

	public void showFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.show(fragment);

		transaction.commitAllowingStateLoss();
	}

	/**
	 * Shows the default "please wait" text, with no cancel option and no listener.
	 */
	public void showProgressDialog() {
		showProgressDialog(0, 0, true, false, null);
	}

	/**
	 * Updates both the dialog's stored message and its visible text, but only while that dialog is
	 * showing.
	 */
	public void updateProgressDialogMessage(String message) {
		if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing())) {
			MessageProgressDialog dialog = this.mProgressDialog;
			dialog.message = message;
			TextView messageView = dialog.messageView;
			if (messageView != null) {
				messageView.setText(message);
				dialog.messageView.invalidate();
			}
		}
	}

	/**
	 * A message of 0 falls back to general_pleasewait. Each call replaces mProgressDialog, and any
	 * exception while creating or showing the dialog is swallowed.
	 */
	public void showProgressDialog(int title, int message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		try {
			if (title != 0)
				getString(title);

			this.mProgressDialog = DialogUtils.createProgressDialog(this
					, message == 0 ? getString(R.string.general_pleasewait) : getString(message)
					, cancelable
					, cancelListener);

			this.mProgressDialog.show();
		} catch (Exception localException) {
		}
	}

	/**
	 * The shorter overloads all lead to the six-argument version with defaults: animations 0, tag
	 * null and addBackStack false.
	 */
	public void addFragment(int id, Fragment fragment, boolean addBackStack, String tag) {
		addFragment(id, fragment, addBackStack, tag, 0, 0);
	}

	public void addFragment(int id, Fragment fragment, int enter, int exit) {
		addFragment(id, fragment, false, null, enter, exit);
	}

	public void addFragment(int id, Fragment fragment, boolean addBackStack) {
		addFragment(id, fragment, addBackStack, null);
	}

	public void addFragment(int id, Fragment fragment, String tag) {
		addFragment(id, fragment, false, tag);
	}

	public void addFragment(int id, Fragment fragment) {
		addFragment(id, fragment, false);
	}

    // ---- menu providers (androidx MenuHost's part, which the core 1.6 here lacks): the screens'
    // fragments add theirs (MainActivity's tabs, ContactDetailFragment), the options menu asks them

    public final ArrayList<MenuProvider> menuProviders = new ArrayList<>();

    /**
     * invalidateOptionsMenu makes the menu rebuild through onCreateOptionsMenu. Adding the same
     * provider twice adds its items twice.
     */
    public void addMenuProvider(MenuProvider provider) {
        this.menuProviders.add(provider);
        invalidateOptionsMenu();
    }

    /**
     * Removes the first matching entry and rebuilds the menu.
     */
    public void removeMenuProvider(MenuProvider provider) {
        this.menuProviders.remove(provider);
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Providers add their items in the order they were registered.
        for (MenuProvider provider : this.menuProviders) {
            provider.onCreateMenu(menu, getMenuInflater());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The first provider that handles the item wins, and later providers are not asked.
        for (MenuProvider provider : this.menuProviders) {
            if (provider.onMenuItemSelected(item)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

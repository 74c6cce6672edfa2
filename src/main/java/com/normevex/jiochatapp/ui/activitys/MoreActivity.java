/*
 * Hosts a MoreFragment in more_container and reacts to three app broadcasts. A language change
 * recreates the screen, a log-out closes it, and a theme change restyles the status bar and
 * navigation bar. initData adds the fragment only when the container does not already hold one,
 * and permission results are later passed to that fragment. A static activeInstance points at the
 * live screen between onCreate and onDestroy. Speech recognition results returning here are handed
 * to MainActivity, after which this screen finishes.
 */
package com.normevex.jiochatapp.ui.activitys;

import androidx.core.content.res.ResourcesCompat;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.contacts.MoreFragment;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;


import util.StringUtils;

import java.util.ArrayList;
import java.util.Map;
import android.view.View;
import android.view.WindowManager;

public class MoreActivity extends BaseActivity {
    /**
     * onDestroy clears this only while it still points at this object, so when a recreated screen
     * has already set it, the old screen's destroy leaves the new value in place.
     */
    public static MoreActivity activeInstance;
    public MoreFragment moreFragment;
    public androidx.fragment.app.FragmentTransaction transaction;

    @Override
    public final void initData(Bundle paramBundle) {
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("click_on_payments"))) {
            getIntent().getExtras().getBoolean("click_on_payments");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment on its own. Reusing it
        // avoids stacking a second MoreFragment in the same container.
        androidx.fragment.app.Fragment existing = fragmentManager.findFragmentById(R.id.more_container);
        if (existing instanceof MoreFragment) {
            this.moreFragment = (MoreFragment) existing;
            return;
        }
        this.moreFragment = new MoreFragment();
        this.transaction = fragmentManager.beginTransaction();
        this.transaction.add(R.id.more_container, this.moreFragment, null);
        this.transaction.commit();
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        StringUtils.registerActions(intentFilter, "NOTIFY_LANGUAGE_CHANGE",
                        "NOTIFY_LOG_OUT", "NOTIFY_THEME_BACKGROUND_COLOR");
    }

    @Override
    public final void onReceive(String str, int i, Bundle bundle) {
        if (str.equals("NOTIFY_LANGUAGE_CHANGE")) {
            // A screen already being finished is not recreated.
            if (!isFinishing()) {
                recreate();
            }
        } else if (str.equals("NOTIFY_LOG_OUT")) {
            finish();
        } else if (str.equals("NOTIFY_THEME_BACKGROUND_COLOR")) {
            if (!RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
                // Plain theme: the status bar stops being translucent and takes the theme color.
                // The bar is 50 dp high with no padding, because nothing is drawn under the status
                // bar.
                Window mWindow = getWindow();
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mWindow.setStatusBarColor(ChatTextFormatter.resolveThemeColor(R.attr.m_statusbar_color, this));
                mThemeBackgroundColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();
                navBarLayout.setBackgroundColor(mThemeBackgroundColor);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navBarLayout.getLayoutParams();
                params.height = ChatTextFormatter.dpToPx(50);
                navBarLayout.setLayoutParams(params);
                navBarLayout.setPadding(0, 0, 0, 0);
            } else {
                // Pattern theme: the status bar turns translucent so the header image runs under
                // it. The bar's height is 50 dp plus the status bar height, and its top padding
                // equals the status bar height so its contents stay below it. With dpToPx(50) =
                // 150 and a 63 px status bar, height is 213 and top padding 63.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int[] attrs = new int[]{R.attr.m_header_pattern_main};
                // The attribute is read from the theme chosen in settings, not from the activity's
                // own theme.
                TypedArray styledAttributes = getTheme().obtainStyledAttributes(RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId(), attrs);
                int resourceId = styledAttributes.getResourceId(0, 0);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    styledAttributes.recycle();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    styledAttributes.recycle();
                }
                Resources resources = getResources();
                Drawable drawable = ResourcesCompat.getDrawable(resources, resourceId, null);
                Bitmap bitmapCropped = ChatTextFormatter.drawableToBitmapCropped(drawable, 74, -1);
                // If the cropped bitmap is null, the bar keeps its previous background.
                if (bitmapCropped != null) {
                    drawable = new BitmapDrawable(getResources(), bitmapCropped);
                    navBarLayout.setBackground(drawable);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navBarLayout.getLayoutParams();
                int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                // getIdentifier returns 0 when the system has no such dimen, and the status bar
                // height is then taken as 0.
                if (identifier > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(identifier);
                }
                params.height = ChatTextFormatter.dpToPx(50) + statusBarHeight;
                navBarLayout.setLayoutParams(params);
                int identifier2 = getResources().getIdentifier("status_bar_height", "dimen", "android");
                navBarLayout.setPadding(0, identifier2 > 0 ? getResources().getDimensionPixelSize(identifier2) : 0, 0, 0);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    public final void findViewById() {
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setVisibility(View.VISIBLE);
        navBarLayout.setBackButton(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoreActivity.activeInstance = this;
    }

    @Override
    public final void onDestroy() {
        if (MoreActivity.activeInstance == this) {
            MoreActivity.activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> map, int i) {
        // moreFragment is set in initData, which must have run before any permission result
        // arrives.
        this.moreFragment.onDataReceived(map, i);
    }

    @Override
    public final void onRegisterActivityResult(int i, int i2, Intent data) {
        // Only request code 1 with result code -1 and a data Intent is handled. The checks run in
        // order. With no recognizer a toast is shown, and a null result list does nothing. Missing
        // speech permission triggers a request without using the results. Only with permission and
        // a live MainActivity are the results handed over and this screen closed.
        if (i == 1 && i2 == -1 && data != null) {
            ArrayList<String> stringArrayList = data.getStringArrayListExtra("android.speech.extra.RESULTS");

            if (android.speech.SpeechRecognizer.isRecognitionAvailable(this)) {
                if (stringArrayList == null) {
                    return;
                }
                stringArrayList.toString();
                if (!PermissionUtils.checkSpeechPermission(this)) {
                    PermissionUtils.requestSpeechPermission(this);
                } else if (MainActivity.instance != null) {
                    MainActivity.instance.handleVoiceResults(stringArrayList);
                    finish();
                }
            } else {
                Toast.makeText(this, R.string.main_voice_reco_not_support, Toast.LENGTH_SHORT).show();
            }
        }
    }

}

/*
 * Activity hosting the watch screens. It picks a dark or light theme, initializes the analytics
 * tracker and, on a fresh start, shows WatchHomeFragment in parent_layout. The theme flag starts
 * from Utils, is saved in onSaveInstanceState and is read back on recreation. Every back press
 * finishes the activity.
 */
package com.galsavik.jiogamessdk;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.galsavik.jiogamessdk.fragment.watch.WatchHomeFragment;
import com.galsavik.jiogamessdk.utils.Utils;

public final class WatchActivity extends AppCompatActivity {
    public final String tag = "ia";
    public boolean isDarkTheme = Utils.Companion.isDarkTheme();

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A saved flag overrides the global default, so a recreated activity keeps the theme
            // it had; the default still applies if the key is absent.
            isDarkTheme = savedInstanceState.getBoolean("isDarkTheme", isDarkTheme);
        }
        // Setting the app theme
        if (isDarkTheme) {
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.statusbarDark));
            // setTheme runs before setContentView so that the inflated layout picks up this
            // theme's attributes.
            setTheme(R.style.NoActionBarDarkTheme);
        } else {
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.statusbar));
            setTheme(R.style.NoActionBarLightTheme);
        }

        // Called only for its side effect; the returned instance is not kept.
        AnalyticsTracker.AppTrackerSingleton.getInstance(this);

        setContentView(R.layout.activity_watch);

        // Finish on back press
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // This enabled callback handles every back press, finishing the activity instead of
            // popping the fragment added to the back stack below.
            @Override
            public void handleOnBackPressed() {
                Utils.Companion utils = Utils.Companion;
                String tag = WatchActivity.this.tag;
                utils.log(1, tag, "onBackPressed ");
                WatchActivity.this.finish();
            }
        });

        // Show the watch home fragment
        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the existing fragment, so adding
            // another here would stack a duplicate.
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.parent_layout, new WatchHomeFragment(), null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Utils.Companion utils = Utils.Companion;

        String jg_cookie_key = utils.getJG_COOKIE_KEY(); // getting the cookie key
        // Restores the session id from the stored cookie, falling back to an empty string when
        // nothing is saved.
        Object dataFromSP = utils.getDataFromSP(this, jg_cookie_key, Utils.SPTYPE.STRING);
        if (dataFromSP == null) {
            dataFromSP = "";
        }
        utils.setSessionId(dataFromSP.toString()); // set session
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme");
    }

    // Persist the theme flag
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDarkTheme", this.isDarkTheme);
    }
}

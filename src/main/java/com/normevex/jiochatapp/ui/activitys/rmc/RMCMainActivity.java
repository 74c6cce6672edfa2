/*
 * Shows the channel list by inflating the main layout and placing a ChannelListFragment in its
 * detail container when the activity is created.
 */
package com.normevex.jiochatapp.ui.activitys.rmc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.GestureDetector;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.fragments.rmc.ChannelListFragment;

@SuppressLint("NewApi")
public class RMCMainActivity extends FragmentActivity {
    protected GestureDetector gestureDetector;
    private ChannelListFragment channelListFragment;
    private FragmentTransaction fragmentTransaction;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rmc_main_activity);
        // The add runs only on a first launch; after recreation savedInstanceState is non-null and
        // the fragment manager restores the earlier fragment instead.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.singlecast_detail_container, new ChannelListFragment()).commit();
        }
        // A new fragment replaces the container's contents on every creation, including after
        // recreation, so the container holds a single list fragment.
        channelListFragment = new ChannelListFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.singlecast_detail_container, channelListFragment);
        fragmentTransaction.commit();
    }

}

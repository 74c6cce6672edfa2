/*
 * Plays a channel's story. initData reads the content and channel id from the launching intent,
 * asks the channel manager to cache that content's story videos, then fills the directional view
 * pager with a StoryPagerAdapter and routes its touches to a StoryTouchListener. Back navigation
 * does not just pop the stack: returnToMain opens the main activity with its default fragment,
 * finishes this screen and plays the given transition.
 */
package com.normevex.jiochatapp.ui.activitys.rmc;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.android.api.ui.viewpager.CustomDirectionalViewPager;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

import app.core.RcsAppContext;
import app.rmc.RmcChannelManager;
import app.ui.story.StoryPagerAdapter;
import app.ui.story.StoryTouchListener;
import com.normevex.jiochatapp.R;

public class PlayStoryActivity extends BaseActivity {
    public ContentInfo content;
    public long channelId;
    public CustomDirectionalViewPager viewPager;
    public Fragment currentFragment;
    /**
     * Starts the main activity on its default fragment and finishes this one. The animations are
     * applied after both startActivity and finish so that they govern this switch.
     */
    public final void returnToMain(int enterAnim, int exitAnim) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // An existing main activity is brought forward and everything above it is closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.defaultFragment);
        startActivity(intent);
        finish();
        overridePendingTransition(enterAnim, exitAnim);
    }
    @Override
    public final int getLayoutId() {
        return R.layout.activity_play_rmc_story;
    }
    @Override
    public final void findViewById() {
        this.viewPager = findViewById(2131363242);
    }
    @Override
    public final void initData(Bundle savedInstanceState) {
        // Both extras are read before caching because cacheStoryVideos needs them; a missing
        // CHANNEL_ID gives 0.
        this.content = (ContentInfo)this.getIntent().getSerializableExtra("RMC_CONTENT_INFO");
        this.channelId = this.getIntent().getLongExtra("CHANNEL_ID",0);
        RmcChannelManager manager = RcsAppContext.instance.getChannelManager();
        manager.cacheStoryVideos(this.content,this.channelId);
        StoryPagerAdapter adapter = new StoryPagerAdapter(this,this.getSupportFragmentManager(),0);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setOnTouchListener(new StoryTouchListener(this));
    }
    @Override
    public final void initTitle(NavBarLayout titleBar) {
        // The story plays without a title bar; a null bar is skipped.
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }
    @Override
    public final void onBackPressed() {
        // Back always leaves through returnToMain, with the left-in and right-out animation pair.
        returnToMain(R.anim.activity_left_in, R.anim.activity_right_out);
    }
    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }
    @Override
    public final boolean registerReceiver() {
        return false;
    }
    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }
    @Override
    public final void onPermissionRequestResult(Map grantResults, int requestCode) {
    }
}

/*
 * Shows a channel's video stories over a pulsing cover in the channel's color. initData reads the
 * channel and story position from the intent and marks the channel read. It shows the
 * StoryFragment at once if the story's video is cached or the channel is subscribed. On a shortcut
 * launch for an unsubscribed channel, it subscribes and starts loading content instead. When a
 * download broadcast for this channel arrives, onReceive refreshes the fragment's list and shows
 * the fragment once the awaited story's video is in. The loadState, channelId and storyId fields
 * set in initData steer returnToMain, onReceive and onBackPressed. storyFragment is shared by the
 * touch, result and broadcast handlers.
 */
package com.normevex.jiochatapp.ui.activitys.rmc;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ListCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import app.channel.loader.ChannelContentLoader;
import app.core.RcsAppContext;
import gesture.ContainerHandler;
import app.socket.AnalyticsTracker;
import app.socket.DispatchThread;
import app.background.tasks.TypedAsyncTask;
import com.normevex.jiochatapp.manager.rmc.RMCDownloadManager;
import logging.ViewHelper;
import story.StoryActionRunnable;
import story.StoryFragment;
import com.normevex.jiochatapp.R;

@SuppressLint({"NewApi"})
public class PlayVideoActivity
        extends BaseActivity {
    public long channelId;
    public StoryFragment storyFragment;
    public GestureDetectorCompat gestureHelper;
    // Only loadState 2 reopens the main activity, with the stack above it cleared, before
    // finishing; 1 or any other value just finishes and reveals whatever lies below. The
    // transition is overridden only when at least one animation id is non-zero, so onBackPressed's
    // (0, 0) leaves the default animation.
    public final void returnToMain(int enterAnim, int exitAnim) {
        if (loadState != 1) {
            if (loadState == 2) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("com.normevex.extra.main.activity.fragment",
                        MainActivity.defaultFragment);
                startActivity(intent);
            }
        }
        finish();
        if (enterAnim != 0 || exitAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }
    public View container;
    public ImageView coverImage;
    public ChannelProfileInfo channelInfo;
    public int coverPosition;
    public AlphaAnimation fadeAnimation;
    public int loadState;
    public long storyId = -1;
    public boolean shortcutCall = false;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_play_rmc_video;
    }
    @Override
    public final void findViewById() {
        this.container = findViewById(com.galsavik.jiogamessdk.R.id.container);
        this.coverImage = findViewById(R.id.cover_image);
        this.gestureHelper = new GestureDetectorCompat(this,new ContainerHandler(this,2));
    }
    @Override
    public final void initData(Bundle savedInstanceState) {
        this.getWindow().setFlags(1024,1024);
        // The load state defaults to 1, which returnToMain treats as a plain finish.
        this.loadState = this.getIntent().getIntExtra("RMC_CHANNELMEDIA_LOAD_STATE",1);
        if (this.loadState == 2) {
            this.getIntent().getLongExtra("RMC_CHANNELMEDIA_TARGET_STORY",0);
        }
        this.channelInfo = (ChannelProfileInfo)this.getIntent().getSerializableExtra("RMC_CHANNEL_INFO");
        this.coverPosition = this.getIntent().getIntExtra("RMC_STORY_COVER_POS",0);
        this.shortcutCall = this.getIntent().getBooleanExtra("RMC_STORY_SHORTCUT_CALL",false);
        // Any exception in this block, including one from a missing channel profile, skips the
        // read mark, background color and logo, but the rest of setup still runs.
        try {
            ContentResolver contentResolver = RcsAppContext.instance.getContext().getContentResolver();
            RMCChannelsDAO.updateChannelRead(contentResolver,this.channelInfo.getChannelId(),0);
            this.container.setBackgroundColor(Color.rgb((int)this.channelInfo.getRed(),(int)this.channelInfo.getGreen(),
                    (int)this.channelInfo.getBlue()));
            RcsAppContext.instance.getChannelImageCache().loadChannelLogo(this.channelInfo.getChannelId(),this.channelInfo.getLogoUrl(), this.coverImage, false);
        }
        catch (Exception e2) {
        }
        // After a one-second delay the cover fades from 0.2 to full alpha over one second, then
        // reverses and repeats indefinitely, so it pulses.
        this.fadeAnimation = new AlphaAnimation(0.2f,1.0f);
        this.fadeAnimation.setDuration(1000);
        this.fadeAnimation.setStartOffset(1000);
        this.fadeAnimation.setRepeatMode(Animation.REVERSE);
        this.fadeAnimation.setRepeatCount(Animation.INFINITE);
        this.fadeAnimation.setFillAfter(true);
        this.coverImage.startAnimation(this.fadeAnimation);
        // A missing CHANNEL_ID gives -1. This id selects the content list here and filters
        // download broadcasts in onReceive.
        this.channelId = this.getIntent().getLongExtra("CHANNEL_ID",-1);
        ArrayList<ContentInfo> contentList = RcsAppContext.instance.getChannelManager().getChannelContents(RCSApplication.instance.getContentResolver(),this.channelId);
        if (contentList != null) {
            if (contentList.size() > 0) {
                // An out-of-range cover position is clamped to the last story: with 3 stories and
                // position 5, index 2 is used. That story's id becomes storyId, the video this
                // screen waits for.
                if (this.coverPosition >= contentList.size()) {
                    this.coverPosition = contentList.size() - 1;
                }
                ContentInfo content = contentList.get(this.coverPosition);
                this.storyId = content.getId();
                for (int i2 = 0; i2 < content.getPages().size(); ++i2) {
                    PageInfo page = (PageInfo) content.getPages().get(i2);
                }
            }
        }
        RMCDownloadManager viewHelper = RcsAppContext.instance.getTracker();
        // storyId stays -1 when no content was found, so the cache check is skipped. A cached
        // video shows the fragment at once, clears the new-content flag, notifies listeners and
        // returns early, bypassing the subscription branch.
        if (this.storyId > 0) {
            if (ViewHelper.isVideoCached(this.storyId,this.channelId,false)) {
                this.showStoryFragment();
                RcsAppContext.instance.getSettingsManager().getServiceSettings().putBoolean("RMC_NEW_NOTIFY_CONTENT",false);
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_RMC_NEW",1048581,null);
                return;
            }
        }
        // With no cached video, a subscribed channel still gets the fragment. On a shortcut
        // launch, an unsubscribed channel is marked subscribed locally and its content load starts
        // with this activity passed to the loader. In the remaining cases no fragment is shown
        // here; onReceive shows it when the download for storyId is announced.
        if (this.channelInfo != null && this.channelInfo.isSubscribed()) {
            this.showStoryFragment();
        }
        else if (this.shortcutCall && this.channelInfo != null) {
            this.channelInfo.setSubscribed(true);
            ChannelContentLoader.getInstance().startLoad(this.channelInfo,this);
        }
        // The non-returning paths end like the cached path: the new-content flag is cleared and
        // NOTIFY_RMC_NEW is broadcast.
        RcsAppContext.instance.getSettingsManager().getServiceSettings().putBoolean("RMC_NEW_NOTIFY_CONTENT",false);
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_RMC_NEW",1048581,null);
    }
    @Override
    public final void initTitle(NavBarLayout titleBar) {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }
    @Override
    public final void onBackPressed() {
        // Logs a back-press event naming the story at the fragment's current position when that
        // name is non-empty, then leaves without a custom transition. returnToMain runs only if
        // everything before it completes without throwing.
        try {
            ArrayList<ContentInfo> contentList = RcsAppContext.instance.getChannelManager().getChannelContents(RCSApplication.instance.getContentResolver(),this.channelId);
            if (contentList != null) {
                if (this.storyFragment != null) {
                    if (this.storyFragment.getCurrentPosition() != -1) {
                        if (contentList.get(this.storyFragment.getCurrentPosition()) != null) {
                            String storyName = contentList.get(this.storyFragment.getCurrentPosition()).getName();
                            if (!TextUtils.isEmpty(storyName)) {
                                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                                HashMap eventParams = tracker.createEventParams("Press_Back_On_Story");
                                // Channel_Name is taken from the tracker's own channelName field,
                                // not from this activity's channel profile.
                                eventParams.put("Channel_Name", tracker.channelName);
                                eventParams.put("Story_Name", storyName);
                                tracker.logEvent("Press_Back_On_Story", eventParams);
                            }
                        }
                    }
                }
            }
            this.returnToMain(0,0);
        }
        catch (Exception e) {}
    }
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public final void onDestroy() {
        RcsAppContext.instance.getBroadcast().unregisterReceiver(null);
        ListCache cache;
        // lazily creates the shared cache together with its worker thread
        synchronized (ListCache.class) {
            if (ListCache.instance == null) {
                ListCache newCache = new ListCache();
                newCache.items = new LinkedList<>();
                new DispatchThread(newCache, 0).start();
                ListCache.instance = newCache;
            }
            cache = ListCache.instance;
        }
        // The clear acts on the process-wide ListCache instance, which the synchronized block
        // creates first if nothing has yet.
        cache.clear();
        // Dropping the reference makes the touch and broadcast handlers, which check for null,
        // skip the fragment from here on.
        this.storyFragment = null;
        RCSApplication application = RCSApplication.instance;
        if (application.activityMap != null) {
            String simpleName = this.getClass().getSimpleName();
            // Removes this activity's entry by simple class name, only while it is this instance:
            // a newer instance of the class keeps its entry.
            if (application.activityMap.get(simpleName) == this) {
                application.activityMap.remove(simpleName);
            }
        }
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Pause and resume are broadcast under distinct actions that share one result code.
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_VIDEO_ACTIVITY_PAUSED",1048579,null);
    }
    @Override
    public final void onResume() {
        super.onResume();
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_VIDEO_ACTIVITY_RESUMED",1048579,null);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the gesture detector first. On finger lift with a fragment present,
        // the selection-ignore flag is reset and NOTIFY_RMC_STORY_RESUME is broadcast with the
        // current position in the result slot. The superclass result is what gets returned.
        this.gestureHelper.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.storyFragment != null) {
                StoryFragment.ignoreSelection = false;
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_RMC_STORY_RESUME",this.storyFragment.getCurrentPosition(),null);
            }
        }
        return super.onTouchEvent(event);
    }
    @Override
    public final void onReceive(String action, int result, Bundle data) {
        // An incoming AV session invitation closes the story screen.
        if ("NOTIFY_AV_SESSION_INVITED".equals(action)) {
            this.finish();
        }
        // Download broadcasts count only with this result code, while the activity is not
        // finishing, and only for this activity's channelId.
        if ("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(action) && result == 1048579 && !this.isFinishing()) {
            if (this.channelId == data.getLong("CHANNEL_ID")) {
                // refresh the story list unless the user is dragging the pager
                if (this.storyFragment != null && (this.storyFragment.viewPager == null ||
                                    this.storyFragment.scrollState != 1)) {
                    // The refresh runs on the shared thread pool; if the pool rejects the task,
                    // the refresh is skipped for this broadcast.
                    AsyncTask task = new TypedAsyncTask(this.storyFragment, 19);
                    try {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } catch (RejectedExecutionException e) {}
                }
                // When the downloaded video is the story chosen in initData, a fresh fragment
                // replaces the current one, so each matching broadcast rebuilds it.
                if (data.getLong("RMC_DOWNLOAD_VIDE_ID") == this.storyId) {
                    this.showStoryFragment();
                }
            }
        }
    }
    // Creates a new StoryFragment with the intent extras as its arguments and puts it in the
    // container under the tag "horizontal", sliding it right-in and left-out.
    // commitAllowingStateLoss lets the commit go through even after state has been saved.
    // executePendingTransactions applies it at once, so the fragment is attached when this method
    // returns.
    public final void showStoryFragment() {
        this.storyFragment = new StoryFragment();
        this.storyFragment.setArguments(this.getIntent().getExtras());
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_right_in,R.anim.activity_left_out);
        transaction.replace(com.galsavik.jiogamessdk.R.id.container,
                this.storyFragment,"horizontal");
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        // These are the two actions onReceive handles; an action added here without a branch there
        // is ignored.
        filter.addAction("NOTIFY_AV_SESSION_INVITED");
        filter.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
    }
    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request 19 needs storyFragment to be set. It makes the
        // fragment's cover visible and, one second later, runs a story action through a Handler on
        // the current thread's looper.
        if (resultCode == RESULT_OK) {
            if (requestCode == 19) {
                this.storyFragment.coverImage.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new StoryActionRunnable(this.storyFragment,1),1000);
            }
        }
    }
    @Override
    public final void onPermissionRequestResult(Map grantResults, int requestCode) {
    }
    @Override
    public final boolean registerReceiver() {
        return true;
    }
}

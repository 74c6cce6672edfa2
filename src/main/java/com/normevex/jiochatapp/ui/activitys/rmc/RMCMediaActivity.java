/*
 * Builds a horizontally paged media player for one channel. onCreate reads the channel and the
 * start and end video ids from the intent and loads the channel's stored contents. It creates one
 * FragmentHost per page: a start page, one page per content, then an end page. MediaPagerAdapter
 * is given this activity, whose fragments list holds those pages in order, and a
 * PageChangeListener follows page changes. A background task runs once at creation and again on
 * each download broadcast, while an AV session invitation finishes the activity. The receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.normevex.jiochatapp.ui.activitys.rmc;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.android.api.ui.viewpager.ChannelHorizontalViewPager;
import com.android.api.ui.viewpager.CustomDirectionalViewPager;

import java.util.ArrayList;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.R;
import app.player.listener.FragmentHost;
import app.photo.preview.PageChangeListener;
import app.ui.story.MediaPagerAdapter;
import app.background.tasks.TypedAsyncTask;

public class RMCMediaActivity extends FragmentActivity implements DataBroadcast.DataBroadcasterListener {
    public ChannelProfileInfo channelInfo;
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public long channelId;
    public long startVideoId;
    public long endVideoId;
    public ArrayList<ContentInfo> contents;
    public CustomDirectionalViewPager viewPager;
    public MediaPagerAdapter adapter;
    public View nextButton;
    public View prevButton;
    /**
     * The tap-to-navigate hint, shown once after the first video (RmcVideoFragment) until its
     * button is pressed (ActionClickListener 8).
     */
    public View navigationHintView;
    public View navigationHintButton;
    public BroadcastReceiver broadcastReceiver;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rmc_media_container);
        channelId = getIntent().getLongExtra("CHANNEL_ID", -1);
        // These ids are read through getExtras(), so the intent must carry extras; a missing key
        // gives 0.
        startVideoId = getIntent().getExtras().getLong("START_VIDEO_ID");
        endVideoId = getIntent().getExtras().getLong("END_VIDEO_ID");
        channelInfo = (ChannelProfileInfo) getIntent().getExtras().getSerializable("RMC_CHANNEL_INFO");
        contents = RcsAppContext.instance.getChannelManager().getChannelContents(
                this.getContentResolver(),channelId);
        // A null content list becomes empty, which leaves just the start and end pages.
        if (contents==null) {
            contents = new ArrayList<ContentInfo>();
        }
        // For n contents, index 0 is the start page (content_type 1, horizontal 0), indices 1 to n
        // are the contents (type 2, horizontal i + 1), and n + 1 is the end page (type 3). With 3
        // contents the pager has 5 pages and the end page's horizontal is 4.
        Bundle bundle = new Bundle();
        bundle.putSerializable("chnannel_profile", channelInfo);
        bundle.putInt("content_type", 1);
        // The start and end pages get a synthetic ContentInfo with a fixed id and a single page
        // that carries only the video id.
        ContentInfo firstContentInfo = new ContentInfo();
        PageInfo firstPageInfo = new PageInfo();
        firstContentInfo.setId(10001L);
        firstPageInfo.setVideoId(startVideoId);
        firstContentInfo.getPages().add(firstPageInfo);
        bundle.putSerializable("content_info", firstContentInfo);
        bundle.putInt("horizontal", 0);
        // Pages are created by class name through the fragment manager's FragmentFactory, the same
        // path the framework uses when it recreates fragments.
        FragmentHost fragment =
                (FragmentHost)this.getSupportFragmentManager().getFragmentFactory().
                        instantiate(getClassLoader(), FragmentHost.class.getName());
        fragment.setArguments(bundle);
        fragments.add(fragment);
        for (int i=0; i<contents.size(); i++) {
            ContentInfo content = contents.get(i);
            bundle = new Bundle();
            bundle.putSerializable("chnannel_profile", channelInfo);
            bundle.putSerializable("content_info", content);
            bundle.putInt("horizontal", i + 1);
            bundle.putInt("content_type", 2);
            fragment =
                    (FragmentHost)this.getSupportFragmentManager().getFragmentFactory().
                            instantiate(getClassLoader(), FragmentHost.class.getName());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        bundle = new Bundle();
        bundle.putSerializable("chnannel_profile", channelInfo);
        bundle.putInt("content_type", 3);
        ContentInfo lastContentInfo = new ContentInfo();
        lastContentInfo.setId(10002L);
        PageInfo lastPageInfo = new PageInfo();
        lastPageInfo.setVideoId(endVideoId);
        lastContentInfo.getPages().add(lastPageInfo);
        bundle.putSerializable("content_info", lastContentInfo);
        bundle.putInt("horizontal", contents.size() + 1);
        fragment =
                (FragmentHost)this.getSupportFragmentManager().getFragmentFactory().
                        instantiate(getClassLoader(), FragmentHost.class.getName());
        fragment.setArguments(bundle);
        fragments.add(fragment);
        this.viewPager = findViewById(2131364949);
        this.prevButton = findViewById(R.id.prev_button);
        this.nextButton = findViewById(R.id.next_button);
        this.navigationHintView = findViewById(R.id.rmc_navigation_hint);
        this.navigationHintButton = findViewById(R.id.rmc_navigation_hint_button);
        ChannelHorizontalViewPager pager = this.viewPager;
        // keep four pages on each side alive
        pager.setOffscreenPageLimit(4);
        this.adapter = new MediaPagerAdapter(this,this.getSupportFragmentManager());
        this.viewPager.setAdapter(adapter);
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this, 3));
        // The first load task starts only after the adapter and page listener are in place; if
        // starting it throws, no first load happens.
        AsyncTask task = new TypedAsyncTask(this, 10);
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {}
        // The receiver is built from this listener and registered for the two actions onReceive
        // handles; onDestroy unregisters this same receiver object.
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
        filter.addAction("NOTIFY_AV_SESSION_INVITED");
        DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
        broadcastReceiver = broadcast.getReceiver(this);
        RcsAppContext.instance.getBroadcast().registerReceiver(broadcastReceiver, filter);
    }
    @Override
    public final void onDestroy() {
        RcsAppContext.instance.getBroadcast().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
    @Override
    public final void onReceive(String action, int result, Bundle data) {
        if ("NOTIFY_AV_SESSION_INVITED".equals(action)) {
            this.finish();
        }else if ("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(action)) {
            AsyncTask task = new TypedAsyncTask(this, 10);
            try {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } catch (Exception e) {}
        }
    }
}

package com.normevex.jiochatapp.ui.activitys.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import app.chat.PreviewVideoDialogHandler;
import app.chat.VideoCompletionListener;
import app.chat.VideoErrorListener;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.File;
import java.util.Map;

/**
 * A recorded video before it is sent: the video (videoFile, set by the screen that starts this one)
 * plays once per tap on the play button; the nav bar's item shows the file's details, whose OK
 * returns the path to the starting screen with RESULT_OK and whose cancel closes this screen
 * (PreviewVideoDialogHandler, MultiCallbackListener kind 6). Playback's end or error shows the
 * nav bar and the play button again (VideoCompletionListener, VideoErrorListener).
 */
public class PreviewVideoActivity extends BaseActivity implements View.OnClickListener {
    public static File videoFile;
    public VideoView videoView;
    public View playContainer;
    public ImageView playIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    @Override
    public void initTitle(NavBarLayout navBar) {
        navBar.setBackButton(this);
        navBar.bindNavCallback(new PreviewVideoDialogHandler(this));
    }

    @Override
    public void findViewById() {
        videoView = findViewById(R.id.preview_video_view);
        playContainer = findViewById(R.id.preview_video_play);
        playIcon = findViewById(R.id.preview_video_play_icon);
        playIcon.setImageResource(R.drawable.video_play_icon);
        playContainer.setOnClickListener(this);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        if (videoFile == null) {
            return;
        }
        navBarLayout.setVisibility(View.GONE);
        playContainer.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoFile.getPath());
        videoView.start();
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public boolean registerReceiver() {
        return false;
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> grantResult, int requestCode) {
    }
}

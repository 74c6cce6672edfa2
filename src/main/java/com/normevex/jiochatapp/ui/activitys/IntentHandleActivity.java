/*
 * Launcher variant that runs a TaskRunnable with code 12 on a new thread once the app core has
 * started. It runs straight away in onCreate if the core is already up, and otherwise waits for
 * the NOTIFY_LAUNCHER_FINISH broadcast. openVideoPlayer builds PlayVideoActivity extras from a
 * channel and closes this screen.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.core.RcsAppContext;
import app.session.TaskRunnable;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;

/**
 * Launcher variant that handles incoming intents.
 */
public class IntentHandleActivity extends LauncherActivity {
    public String pendingAction;

    /**
     * 启动后台线程
     */
    @Override public final void startBackgroundTask() {
        // Runs the task off the UI thread, starting a fresh thread on each call.
        new Thread(new TaskRunnable(this, 12)).start();
    }

    /**
     * 接收到框架返回数据的处理方法
     *
     * @param action action
     * @param bundle bundle
     */
    @Override public final void onReceive(String action, int callBackCode, Bundle bundle) {
        // The callback code and bundle are ignored; only the action matters.
        if (action.equals("NOTIFY_LAUNCHER_FINISH")) {
            startBackgroundTask();
        }
    }

    @Override public final void findViewById() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_intent);

        RcsAppContext context = RcsAppContext.instance;
        // The instance can be null or the core not yet started, in which case the broadcast
        // triggers the task later.
        if (context != null && context.coreStarted) {
            startBackgroundTask();
        }
    }

    /**
     * Does nothing for a null channel. Otherwise it passes the channel's ids and info with the
     * story flags set, then finishes.
     */
    public final void openVideoPlayer(ChannelProfileInfo channelInfo) {
        if (channelInfo != null) {
            Bundle data = new Bundle();
            data.putLong("CHANNEL_ID", channelInfo.getChannelId());
            data.putLong("START_VIDEO_ID", channelInfo.getStartVideoId());
            data.putLong("TRANS_VIDEO_ID", channelInfo.getTransVideoId());
            data.putLong("END_VIDEO_ID", channelInfo.getEndVideoId());
            data.putSerializable("RMC_CHANNEL_INFO", channelInfo);
            data.putBoolean("RMC_STORY_LOAD_FROM_SURPRISE", true);
            data.putBoolean("RMC_STORY_SHORTCUT_CALL", true);
            // Each component is masked to 8 bits and written as two uppercase hex digits. Red 255,
            // green 128 and blue 0 give "#FF8000".
            long color = channelInfo.getRed() & 0xff;
            String colorCode = "#" + String.format("%02X", color);
            color = channelInfo.getGreen() & 0xff;
            colorCode += String.format("%02X", color);
            color = channelInfo.getBlue() & 0xff;
            colorCode += String.format("%02X", color);
            data.putString("rmc_color_code", colorCode);
            Intent intent = new Intent(this, PlayVideoActivity.class);
            intent.putExtras(data);
            this.startActivity(intent);
            // Uses the same animation for both the enter and exit transitions.
            overridePendingTransition(R.anim.push_left_in_enter_anim, R.anim.push_left_in_enter_anim);
            this.finish();
        }
    }

}

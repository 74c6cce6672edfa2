/*
 * Fetches a channel's profile from the app context's channel manager and hands it to the screen
 * that queued this task, picked by type. Types 0 and 1 open the video player on an
 * IntentHandleActivity or a LauncherActivity. Any other type goes to MainActivity: a found profile
 * is opened directly, and a null one marks an open as pending, asks the activity's channel loader
 * for that id and records an analytics event.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;

import androidx.appcompat.app.AppCompatActivity;
import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;

public final class ChannelProfileTask
implements Runnable
{
    // selects the activity the loaded profile is handed to
    public final int type;
    /**
     * Must be an instance of the class that type selects (0 IntentHandleActivity, 1
     * LauncherActivity, any other value MainActivity), or the cast in run throws
     * ClassCastException.
     */
    public final AppCompatActivity target;
    public final long channelId;

    public ChannelProfileTask(AppCompatActivity target, long channelId, int type)
    {
        this.type = type;
        this.target = target;
        this.channelId = channelId;
    }

    @Override
    public void run()
    {
        ChannelProfileInfo profile;
        AppCompatActivity host;
        long channelId;

        host = target;
        channelId = this.channelId;
        switch (type)
        {
            case 0:
            {
                profile = RcsAppContext.instance.getChannelManager().getChannelProfile(channelId);
                int defaultFlag = IntentHandleActivity.DEFAULT_TYPE;
                ((IntentHandleActivity) host).openVideoPlayer(profile);
                break;
            }
            case 1:
            {
                profile = RcsAppContext.instance.getChannelManager().getChannelProfile(channelId);
                int launcherFlag = LauncherActivity.DEFAULT_TYPE;
                ((LauncherActivity) host).openVideoPlayer(profile);
                break;
            }
            default:
            {
                profile = RcsAppContext.instance.getChannelManager().getChannelProfile(channelId);

                MainActivity host2 = (MainActivity) host;
                // Only the MainActivity branch checks for null; types 0 and 1 pass the profile on
                // as it is.
                if (profile != null)
                {
                    int mainFlag = MainActivity.TABHOST_SESSION;
                    ((MainActivity) host).openChannelProfile(profile);
                    break;
                }

                // No profile yet: the pending flag is set before the loader is asked for the
                // channel by id.
                host2.pendingChannelOpen = true;
                host2.channelLoader.load(channelId);
                AnalyticsTracker.getInstance().track(channelId, "Gola");
                break;
            }
        }
    }
}

package story;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.galsavik.jioads.R;

import java.io.File;

/**
 * Starts looping playback of a local media file if it exists.
 */
public final class PlaybackStarter implements Runnable {
    public final StoryVideoFragment fragment;
    public final String url;

    public PlaybackStarter(StoryVideoFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    /**
     * Does nothing when no file exists at the path, so the player stays unprepared for a missing
     * file.
     */
    @Override
    public void run() {
        DefaultHttpDataSource.Factory httpDataSourceFactory;
        MediaSource videoSource;
        File file = new File(url);
        if (file.exists()) {
            httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(fragment.getContext(), fragment.getString(R.string.app_name)));
            // The default data source reads the local path as a file; the HTTP factory only
            // serves URLs with an http(s) scheme.
            videoSource = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(fragment.getContext(), httpDataSourceFactory), fragment.extractorCallback).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
            fragment.exoPlayer.setMediaSource(videoSource);
            // Repeat-all makes the single clip loop until playback is stopped.
            fragment.exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            fragment.exoPlayer.prepare();
        }
    }
}

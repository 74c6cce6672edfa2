package story;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.galsavik.jioads.R;

/**
 * Runnable posted to the UI thread by VideoStoryFragment2.loadVideo, because the ExoPlayer it
 * configures has to be used on the thread it was created on.
 */
public final class PrepareMediaTask implements Runnable {

    /** Fields */
    public final VideoStoryFragment2 fragment;
    public final String url;

    public PrepareMediaTask(VideoStoryFragment2 fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.extractor.ExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
        // The user agent is built from the app name resource, so the fragment must still be
        // attached when this runs.
        // The default data source reads a local path as a file and hands http(s) URLs to the
        // HTTP factory.
        DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this.fragment.getContext(), new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(this.fragment.getContext(), this.fragment.getString(R.string.app_name))));
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(this.url));
        ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
        fragment.player.setMediaSource(progressiveMediaSource);
        // Repeat mode 1 is Player.REPEAT_MODE_ONE, so the story video loops until it is paused.
        fragment.player.setRepeatMode(1);
        // prepare() replaces any earlier source. Calling this again with the same URL restarts
        // loading from scratch.
        fragment.player.prepare();
    }
}

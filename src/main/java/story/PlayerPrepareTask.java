package story;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.galsavik.jioads.R;

/**
 * Builds a new ExoPlayer for one progressive video URL and stores it in the fragment's player
 * field. Run on the UI thread from prepareMedia.
 */
public final class PlayerPrepareTask implements Runnable {
    public final VideoStoryFragment fragment;
    public final String videoUrl;

    public PlayerPrepareTask(VideoStoryFragment videoStoryFragment, String string) {
        this.fragment = videoStoryFragment;
        this.videoUrl = string;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.extractor.ExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        // The default data source reads a local path as a file and hands http(s) URLs to the
        // HTTP factory.
        DataSource.Factory defaultDataSourceFactory = new DefaultDataSource.Factory(fragment.requireContext(), factory.setUserAgent(
                Util.getUserAgent(fragment.requireContext(), fragment.getString(R.string.app_name))
        ));
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(this.videoUrl));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                defaultDataSourceFactory, extractorsFactory)
                .createMediaSource(mediaItem);
        // Replaces fragment.player with a new instance after releasing the old one. The
        // listener and PlayerView stay attached to the old one.
        if (this.fragment.player != null) {
            this.fragment.player.release();
        }
        this.fragment.player = new ExoPlayer.Builder(this.fragment.requireContext()).build();
        this.fragment.player.setMediaSource(mediaSource);
        this.fragment.player.prepare();
        // 1 is Player.REPEAT_MODE_ONE, so the single video loops.
        this.fragment.player.setRepeatMode(1);
    }
}

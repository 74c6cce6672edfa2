/*
 * Plays the story video as a DASH stream on the fragment's stream player, using a URL rebuilt with
 * the stored access token. The token comes from the "CEPH_STORIES_ACCESS_TOKEN" setting. When the
 * video URL does not split into exactly eight parts, the fragment's file player is set up and
 * toggled instead.
 */
package story;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.galsavik.jioads.R;

import app.core.RcsAppContext;

/**
 * Runnable for DASH playback via ExoPlayer
 */
public final class DashPlaybackRunnable implements Runnable {
    public final StoryVideoFragment fragment;

    public DashPlaybackRunnable(StoryVideoFragment vf) {
        fragment = vf;
    }

    @Override
    public void run() {
        String url = null;
        String dashUrl = fragment.pageInfo.getVideoUrl();
        // The default null is appended by StringBuilder as the text "null".
        String token = RcsAppContext.instance.getSettingsManager().getSettings().getString("CEPH_STORIES_ACCESS_TOKEN", null);
        String[] strBuff = dashUrl.split("/");
        boolean complete = strBuff.length == 8;
        if (complete) {
            // Rebuild the URL with the access token inserted after the sixth part
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(strBuff[0]).append("//");
            urlBuilder.append(strBuff[2]).append("/"); // [1] is ""
            urlBuilder.append(strBuff[3]).append("/");
            urlBuilder.append(strBuff[4]).append("/");
            urlBuilder.append(strBuff[5]).append("/");
            urlBuilder.append(token).append("/"); // Token
            urlBuilder.append(strBuff[6]).append("/");
            urlBuilder.append(strBuff[7]);
            url = urlBuilder.toString();
        }
        if (url != null) {
            MediaSource mediaSource;
            Uri uriDash = Uri.parse(url);
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(fragment.getContext(), fragment.getString(R.string.app_name)));
            DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(httpDataSourceFactory);
            MediaItem mediaItem = new MediaItem.Builder().setUri(uriDash).setMimeType(MimeTypes.APPLICATION_MPD).build();
            mediaSource = dashFactory.createMediaSource(mediaItem);
            // Passing true resets the player to the default start position of the new source.
            fragment.storyPlayer.setMediaSource(mediaSource, true);
            fragment.storyPlayer.prepare();
        } else {
            // The same fallback PlayerEventListener uses when the stream player fails.
            fragment.initPlayer();
            StoryVideoFragment.togglePlayback(fragment);
        }
    }
}

/*
 * Plays one story page inside a channel pager hosted by PlayVideoActivity. It uses storyPlayer
 * when the page has a non-empty getCephDashUrl value, and exoPlayer with the downloaded file
 * otherwise. onCreateView builds the views and one player, sets the first play or pause state
 * through updatePlayback, and registers for broadcasts. onReceive then drives playback from story
 * pause and resume, download results, call state, pager changes and activity pause or resume.
 * Playback starts only while this page is the activity's current, visible story. The static
 * finishRequested and storyPaused are shared by every instance, and onDestroyView resets both.
 */
package story;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.cache.image.AvatarImageCache;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.RmcShareChannelPikerActivity;
import com.normevex.jiochatapp.utils.BitmapUtils;

import app.socket.AnalyticsTracker;
import audiovolume.VolumeListener;
import audiovolume.VolumeObserver;
import android.content.BroadcastReceiver;

import com.android.api.broadcast.DataBroadcast;
import app.channel.ui.StoryPagerAdapter;
import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import com.dalnetix.https.ThreadPoolWrap;
import res.ResourceCache;
import util.StringUtils;
import timer.ControlsHideTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;

@SuppressLint("NewApi")
public class StoryVideoFragment extends Fragment implements DataBroadcast.DataBroadcasterListener, VolumeListener {
    /**
     * Static, so it is shared by every instance. While true, updatePlayback and activity resume
     * keep the player paused, and onResume clears it and finishes the activity. onDestroyView
     * resets it to false.
     */
    public static boolean finishRequested = false;
    /**
     * Static. It is set by NOTIFY_RMC_STORY_PAUSED for this position, and by activity pause when
     * storyPlayer is in use. It is cleared in onPause and onDestroyView. On activity resume a true
     * value makes storyPlayer continue where it stopped instead of seeking back to the default
     * position.
     */
    public static boolean storyPaused = false;
    /**
     * Set when a call starts or the activity pauses. At call end, playback resumes only if this is
     * true and pausedByUser is false. After a download it blocks auto-start.
     */
    public boolean wasPlayingBeforePause = false;
    /**
     * True after this page was paused because it was not the current visible story, or after a
     * pager change. It is cleared each time updatePlayback finds the page current, and while true
     * it blocks resume at call end and activity resume.
     */
    public boolean pausedByUser = false;
    public PlayVideoActivity playVideoActivity;
    public boolean inCall = false;
    public boolean isDownloaded = false;
    public String filePath;
    public RelativeLayout overlayLayout;
    public View coverView;
    public Button retryButton;
    public long contentId;
    /**
     * The host activity's channelId. Together with contentId it keys the tracker's download path
     * and download status.
     */
    public long activityKey;
    /**
     * Set in onStop and cleared in onResume. While true, NOTIFY_RMC_STORY_RESUME is ignored.
     */
    public boolean stopped = false;
    public boolean onlyVideo = false;
    public boolean hasMedia = false;
    public TextView sourceView = null;
    public TextView titleView = null;
    public ImageView thumbnailView;
    public ImageView muteButton = null;
    public PlayerView playerView;
    /**
     * Created only when hasMedia is true. Otherwise initPlayer creates exoPlayer, so onCreateView
     * builds only one of the two.
     */
    public ExoPlayer storyPlayer;
    public AlphaAnimation fadeAnimation;
    public PageInfo pageInfo;
    public ChannelProfileInfo channelInfo;
    public VolumeObserver volumeObserver = null;
    public AudioManager audioManager = null;
    public ExoPlayer exoPlayer;
    public ProgressBar bufferingBar;
    public View rootView;
    public ProgressBar progressBar;
    public final PlayerEventListener playerListener;
    public View loadingView;
    public CountDownTimer hideTimer;
    /**
     * Countdown length handed to each ControlsHideTimer that story resume or activity resume
     * creates.
     */
    public long remainingMillis;
    public BitmapDrawable backgroundDrawable;
    public Bitmap bitmap;
    public BroadcastReceiver broadcastReceiver;
    public final com.google.android.exoplayer2.extractor.ExtractorsFactory extractorCallback;

    public StoryVideoFragment() {
        new Handler();
        extractorCallback = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
        bitmap = null;
        // The same listener, tied to this fragment, is added to whichever player onCreateView
        // builds.
        playerListener = new PlayerEventListener(this);
    }

    /**
     * Passes the content info argument and channelInfo to the share picker, with request code 19.
     * The host activity must be a BaseActivity.
     */
    public static void launchChannelPicker(StoryVideoFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), RmcShareChannelPikerActivity.class);
        intent.putExtra("RMC_CONTENT_INFO", fragment.getArguments().getSerializable("RMC_CONTENT_INFO"));
        intent.putExtra("RMC_CHANNEL_INFO", fragment.channelInfo);

        ((BaseActivity) fragment.getActivity()).launchActivityForResult(intent, 19);
    }

    /**
     * Static form of updatePlayback's exoPlayer branch, using the fragment's fields. It does
     * nothing when only storyPlayer exists.
     */
    public static void togglePlayback(StoryVideoFragment fragment) {
        if (fragment.exoPlayer != null) {
            // Plays only when this page is the current story, is visible, and no finish is
            // pending. For example, with current index 2 and this page at position 3, the else
            // branch pauses and sets pausedByUser.
            if (fragment.getCurrentStoryIndex() == fragment.getStoryPosition() && fragment.isStoryVisible() && !finishRequested) {
                fragment.inCall = RcsAppContext.instance.isInCall();
                if (fragment.inCall) {
                    fragment.wasPlayingBeforePause = true;
                }
                fragment.pausedByUser = false;

                // For a downloaded file, playback restarts from the default position unless a call
                // is active or an ad is shown, and the overlay is hidden in every case. Otherwise
                // the loading overlay is shown, and preloadPrevious and cacheVideo run only while
                // the tracker still reports the video as not downloaded.
                if (fragment.isDownloaded) {
                    if (!fragment.inCall && !StoryFragment.adShown) {
                        fragment.exoPlayer.seekToDefaultPosition();
                        fragment.exoPlayer.setPlayWhenReady(true);
                    }
                    fragment.hideOverlay();
                    ThreadPoolWrap.getThreadPool().executeTask(new ActionRunnable(fragment, 0));
                } else {
                    fragment.showOverlay();

                    PlayVideoActivity activity = (PlayVideoActivity) fragment.getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (!RcsAppContext.instance.getTracker().checkVideoDownload(fragment.contentId, fragment.activityKey, false)) {
                            RcsAppContext.instance.getChannelManager().preloadPrevious(fragment.activityKey, fragment.pageInfo);
                            RcsAppContext.instance.getChannelManager().cacheVideo(fragment.activityKey, fragment.pageInfo);
                        }
                    }
                }
            } else {
                fragment.pausedByUser = true;
                fragment.exoPlayer.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Looks up the fragment at this story's position in the activity's story adapter. Returns true
     * only if it is a ChannelPagerFragment with a pager adapter that gives page type 1 for its
     * current storyIndex. Returns false when the activity is null or finishing.
     */
    public final boolean isStoryVisible() {
        PlayVideoActivity playVideoActivity = (PlayVideoActivity) getActivity();
        if (playVideoActivity == null || playVideoActivity.isFinishing()) {
            return false;
        } else {
            Fragment item = playVideoActivity.storyFragment.adapter.getItem(getStoryPosition());
            return item != null && (item instanceof ChannelPagerFragment) && ((ChannelPagerFragment) item).pagerAdapter != null && ((ChannelPagerFragment) item).pagerAdapter.getPageType(((ChannelPagerFragment) item).pagerAdapter.storyIndex) == 1;
        }
    }

    /**
     * Checks exoPlayer first. The storyPlayer branch runs only when exoPlayer is null, and when
     * neither player exists nothing happens.
     */
    public final void updatePlayback() {
        if (exoPlayer != null) {
            if (getCurrentStoryIndex() == getStoryPosition() && isStoryVisible() && !finishRequested) {
                inCall = RcsAppContext.instance.isInCall();
                if (inCall) {
                    wasPlayingBeforePause = true;
                }
                pausedByUser = false;
                if (isDownloaded) {
                    if (!inCall && !StoryFragment.adShown) {
                        exoPlayer.seekToDefaultPosition();
                        exoPlayer.setPlayWhenReady(true);
                    }

                    hideOverlay();

                    // A rejected task is ignored, so the play state and overlay already set above
                    // stay as they are.
                    try {
                        ThreadPoolWrap.getThreadPool().executeTask(new ActionRunnable(this, 1));
                    } catch (RejectedExecutionException ignored) {
                    }
                } else {
                    showOverlay();
                    PlayVideoActivity activity = (PlayVideoActivity) getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (!RcsAppContext.instance.getTracker().checkVideoDownload(contentId, activityKey, false)) {
                            RcsAppContext.instance.getChannelManager().preloadPrevious(activityKey, pageInfo);
                            RcsAppContext.instance.getChannelManager().cacheVideo(activityKey, pageInfo);
                        }
                    }
                }
            } else {
                pausedByUser = true;
                exoPlayer.setPlayWhenReady(false);
            }
        } else if (storyPlayer != null) {
            if (getCurrentStoryIndex() == getStoryPosition() && isStoryVisible() && !finishRequested) {
                inCall = RcsAppContext.instance.isInCall();
                if (inCall) {
                    wasPlayingBeforePause = true;
                }
                pausedByUser = false;

                // The stream is started before the seek to the default position. Starting is
                // skipped while in a call or while an ad is shown, but the overlay is still
                // hidden. In a call the stream is still prepared, so the call's end can start it.
                if (!inCall && !StoryFragment.adShown) {
                    storyPlayer.setPlayWhenReady(true);
                    storyPlayer.seekToDefaultPosition();

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new DashPlaybackRunnable(this));
                    }
                } else if (inCall && getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new DashPlaybackRunnable(this));
                }
                hideOverlay();
            } else {
                // Besides pausing, the hide timer is cancelled and dropped, so the next resume
                // builds a fresh one from remainingMillis.
                pausedByUser = true;
                storyPlayer.setPlayWhenReady(false);
                if (hideTimer != null) {
                    hideTimer.cancel();
                    hideTimer = null;
                }
            }
        }
    }

    /**
     * Posts a PlaybackStarter for the path to the UI thread. It is skipped when the activity is
     * null or finishing, and any exception is swallowed, which leaves the player unchanged.
     */
    public final void showVideo(String path) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new PlaybackStarter(this, path));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Works only for a downloaded file while the fragment is attached. The file is decoded into
     * bitmap at most once, again only if that bitmap was recycled, and it is wrapped into
     * backgroundDrawable only if no drawable exists yet. isAdded is checked again after the
     * decode.
     */
    public final void loadBlurredBackground() {
        if (!isDownloaded || !isAdded()) {
            return;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtils.decodeFile(filePath);
        }

        if (!isAdded() || backgroundDrawable != null) {
            return;
        }

        Bitmap b = bitmap;
        if (b != null && !b.isRecycled()) {
            backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
        }
    }

    /**
     * Despite the name, this toggles loadingView, not coverView. Visibility changes only when
     * isShown differs from the requested state.
     */
    public final void setCoverVisible(boolean isVisible) {
        if (loadingView != null) {
            if (isVisible) {
                if (!loadingView.isShown()) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else if (loadingView.isShown()) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the icon, then sends the Stories_tap_to_mute event with Mute_Status "Off" when muting
     * and "On" when unmuting. Finally it mutes or unmutes the music stream through AudioManager.
     * muteButton and audioManager must already be set, as onCreateView does.
     */
    public final void setMuted(boolean isMuted) {
        if (isMuted) {
            muteButton.setImageResource(R.drawable.story_muted);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> params = tracker.getEventParams("Stories_tap_to_mute");
            params.put("Mute_Status", "Off");
            tracker.sendEvent("Stories_tap_to_mute", params);
        } else {
            muteButton.setImageResource(R.drawable.story_unmuted);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> params = tracker.getEventParams("Stories_tap_to_mute");
            params.put("Mute_Status", "On");
            tracker.sendEvent("Stories_tap_to_mute", params);
        }
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMuted);
    }

    /**
     * Shows the overlay with the pulsing thumbnail and hides the cover. Without a network the
     * overlay is hidden again at once and loadingView is shown instead.
     */
    public final void showOverlay() {
        overlayLayout.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.GONE);
        thumbnailView.startAnimation(fadeAnimation);

        if (!NetworkStateMonitor.isNetworkAvailable(RCSApplication.instance.getBaseContext())) {
            hideOverlay();
            setCoverVisible(true);
        }
    }

    /**
     * clearAnimation stops the endlessly repeating fade that showOverlay started. Nothing happens
     * when the overlay is not visible.
     */
    public final void hideOverlay() {
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            thumbnailView.clearAnimation();
            overlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here. The arguments must be read before contentId, filePath and
        // isDownloaded are derived. fadeAnimation must exist before showOverlay starts it, and a
        // player must exist before updatePlayback runs.
        playVideoActivity = (PlayVideoActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_play_rmc_video, container, false);
        progressBar = rootView.findViewById(R.id.prefetch);
        bufferingBar = rootView.findViewById(com.galsavik.jiogamessdk.R.id.exo_buffering);
        androidx.appcompat.view.ContextThemeWrapper context = new androidx.appcompat.view.ContextThemeWrapper(getContext(), RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId());
        bufferingBar.setIndeterminateDrawable(ResourceCache.load(getResources(), 2131231367, context.getTheme()));

        thumbnailView = rootView.findViewById(R.id.expanding_view);
        coverView = rootView.findViewById(R.id.def_error_image);
        overlayLayout = rootView.findViewById(R.id.expanding_layout);
        loadingView = rootView.findViewById(R.id.progress_bar);
        playerView = new PlayerView(getContext());
        playerView = rootView.findViewById(R.id.player_view);
        retryButton = rootView.findViewById(R.id.retry_button);
        sourceView = rootView.findViewById(R.id.source);
        titleView = rootView.findViewById(R.id.title);
        pageInfo = (PageInfo) getArguments().getSerializable("RMC_PAGE_INFO");
        channelInfo = (ChannelProfileInfo) getArguments().getSerializable("RMC_CHANNEL_INFO");
        onlyVideo = getArguments().getBoolean("RMC_PAGE_ONLY_VIDEO");
        contentId = pageInfo.getVideoID();
        // The host must be PlayVideoActivity. Its channelId keys the tracker lookups on the next
        // two lines.
        activityKey = ((PlayVideoActivity) getActivity()).channelId;
        filePath = RcsAppContext.instance.getTracker().getVideoPath(activityKey, contentId, false);
        isDownloaded = RcsAppContext.instance.getTracker().checkVideoDownload(contentId, activityKey, false);
        // A non-empty dash URL selects storyPlayer further down, and its absence selects
        // initPlayer.
        hasMedia = pageInfo.getCephDashUrl() != null && !pageInfo.getCephDashUrl().isEmpty();
        long id = ((PlayVideoActivity) getActivity()).channelId;
        RcsAppContext appContext = RcsAppContext.instance;
        if (appContext != null) {
            AvatarImageCache cache = appContext.imageCacheConfig;
            if (cache != null) {
                cache.loadAvatar(getContext(), id, channelInfo.getAvatarUrl(), thumbnailView, false);
            }
        }
        // Channel RGB components are cast to int for Color.rgb, so each must fit 0 to 255.
        overlayLayout.setBackgroundColor(Color.rgb((int) channelInfo.getRed(), (int) channelInfo.getGreen(), (int) channelInfo.getBlue()));
        // Fades alpha from 0.2 to 1 over 1000 ms after a 1000 ms offset, reversing endlessly until
        // hideOverlay clears it.
        fadeAnimation = new AlphaAnimation(0.2F, 1.0F);
        fadeAnimation.setDuration(1000L);
        fadeAnimation.setStartOffset(1000L);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setFillAfter(true);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        inCall = RcsAppContext.instance.isInCall();

        // A playable page marks the parent ChannelPagerFragment's adapter as having multiple pages
        // and refreshes it, and the cover shows only for onlyVideo pages. A page with neither a
        // file nor a stream shows the loading overlay instead.
        if (isDownloaded || hasMedia) {
            StoryPagerAdapter adapter = ((ChannelPagerFragment) this.getParentFragment()).pagerAdapter;
            adapter.hasMultiplePages = true;
            adapter.notifyDataSetChanged();

            if (onlyVideo) {
                coverView.setVisibility(View.VISIBLE);
            } else {
                coverView.setVisibility(View.GONE);
            }
        } else {
            coverView.setVisibility(View.GONE);
            showOverlay();
        }

        if (hasMedia) {
            storyPlayer = new ExoPlayer.Builder(getContext()).build();
            playerView.setUseController(false);
            playerView.setPlayer(storyPlayer);
            storyPlayer.addListener(playerListener);
        } else {
            initPlayer();
        }

        // Decides right away whether this page plays or stays paused, based on whether it is the
        // current visible story.
        updatePlayback();

        retryButton.setOnClickListener(new ActionClickListener(this, 0));

        muteButton = rootView.findViewById(R.id.mute_button);
        ImageView share = rootView.findViewById(R.id.share_button);
        // The share listener is attached only when the channel allows sharing, and otherwise the
        // share button is hidden.
        if (channelInfo.canShare()) {
            share.setOnClickListener(new ActionClickListener(this, 1));
        } else {
            share.setVisibility(View.GONE);
        }

        Button readMore = rootView.findViewById(R.id.read_more_btn);
        // The read-more button shows only for a non-empty URL, and its listener receives the
        // channel id.
        if (pageInfo.getReadMoreUrl() == null || pageInfo.getReadMoreUrl().isEmpty()) {
            readMore.setVisibility(View.GONE);
        } else {
            readMore.setVisibility(View.VISIBLE);

            readMore.setOnClickListener(new ReadMoreClickListener(this, id));
        }
        muteButton.setOnClickListener(new ActionClickListener(this, 2));

        // Every action onReceive handles is registered here. The receiver comes from DataBroadcast
        // for this listener and is unregistered in onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
        filter.addAction("NOTIFY_NETWORK_CHANGED");
        StringUtils.addActions(filter, "NOTIFY_PHONE_NEW_OUTGOING_CALL", "NOTIFY_PHONE_INCOMING_RINGING", "NOTIFY_PHONE_OFFHOOK",
                "NOTIFY_PHONE_IDLE");
        StringUtils.addActions(filter, "NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE", "NOTIFY_VIDEO_ACTIVITY_PAUSED",
                "NOTIFY_VIDEO_ACTIVITY_RESUMED", "NOTIFY_RMC_STORY_PAUSED");
        filter.addAction("NOTIFY_RMC_STORY_RESUME");
        DataBroadcast manager = RcsAppContext.instance.getBroadcast();
        broadcastReceiver = manager.getReceiver(this);
        RcsAppContext.instance.getBroadcast().register(broadcastReceiver, filter);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets both shared static flags, recycles the decoded bitmap, and stops and releases
     * whichever player exists before the view goes away.
     */
    @Override
    public final void onDestroyView() {
        finishRequested = false;
        storyPaused = false;
        RcsAppContext.instance.getBroadcast().unregister(broadcastReceiver);
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        backgroundDrawable = null;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.release();
        }

        if (storyPlayer != null) {
            storyPlayer.setPlayWhenReady(false);
            storyPlayer.release();
        }

        super.onDestroyView();
    }

    /**
     * Unregisters the volume observer that onResume registers, and clears storyPaused. The hide
     * timer is cancelled and dropped so a later resume starts a new one.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (volumeObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
        storyPaused = false;

        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Ignored while the fragment is removing or detached. The story pause and resume checks apply
     * only when position equals this page's story position, and the remaining actions form one
     * else-if chain checked after them.
     */
    @Override
    public final void onReceive(String action, int position, Bundle bundle) {
        if (!isRemoving() && isAdded()) {
            if ("NOTIFY_RMC_STORY_PAUSED".equals(action) && getStoryPosition() == position) {
                storyPaused = true;
                // Pauses whichever player exists. The resume branch below resumes it the same way.
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                } else if (storyPlayer != null) {
                    storyPlayer.setPlayWhenReady(false);
                }
                if (hideTimer != null) {
                    hideTimer.cancel();
                }
            }

            // Skipped while stopped. A story view is tracked for the content at this position, and
            // the catch also covers a position past the end of the list. Playback then restarts
            // with a new hide timer of remainingMillis, 1000 ms ticks and mode 3.
            if ("NOTIFY_RMC_STORY_RESUME".equals(action) && getStoryPosition() == position) {
                if (!stopped) {
                    ArrayList<ContentInfo> channelContents =
                            RcsAppContext.instance.getChannelManager().getChannelContents(RcsAppContext.instance.getContext().getContentResolver(), channelInfo.getChannelId());
                    try {
                        if (channelInfo != null && channelContents != null) {
                            if (channelContents.get(getStoryPosition()) != null) {
                                AnalyticsTracker.getInstance().trackStoryView(channelInfo.getChannelKey(), String.valueOf(channelContents.get(getStoryPosition()).getContentId()));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(true);
                    } else if (storyPlayer != null) {
                        storyPlayer.setPlayWhenReady(true);
                    }
                    if (hideTimer != null) {
                        hideTimer.cancel();
                    }
                    hideTimer = new ControlsHideTimer(this, remainingMillis, 1000L, 3).start();
                }
            }

            // Here position carries the download result code, and the content id check limits the
            // reaction to this page's video. On success the new path is stored, both overlays are
            // hidden, and playback auto-starts unless a call or an earlier pause blocks it. The
            // parent adapter is refreshed and the background is loaded.
            if ("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(action)) {
                // download completed
                if (1048579 == position) {
                    if (bundle != null && bundle.getLong("RMC_DOWNLOAD_VIDE_ID") == contentId) {
                        String downloadedVideoPath = bundle.getString("rmc_download_vide_name");
                        isDownloaded = true;
                        File videoFile = new File(downloadedVideoPath);

                        // The file is loaded into exoPlayer only if it exists and exoPlayer was
                        // built.
                        if (videoFile.exists() && exoPlayer != null) {
                            showVideo(downloadedVideoPath);
                        } else {
                            videoFile.getAbsolutePath();
                        }
                        filePath = downloadedVideoPath;
                        hideOverlay();
                        setCoverVisible(false);
                        if (!inCall && !wasPlayingBeforePause && exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(true);
                        }
                        ((ChannelPagerFragment) this.getParentFragment()).pagerAdapter.hasMultiplePages = true;
                        ((ChannelPagerFragment) this.getParentFragment()).pagerAdapter.notifyDataSetChanged();
                        loadBlurredBackground();
                        coverView.setVisibility(View.VISIBLE);

                        ThreadPoolWrap.getThreadPool().executeTask(new ActionRunnable(this, 2));
                    }
                // download failed
                } else if (1048580 == position) {
                    if (bundle != null && bundle.getLong("RMC_DOWNLOAD_VIDE_ID") == contentId) {
                        hideOverlay();
                        setCoverVisible(true);
                    }
                }
            } else if (action.equals("NOTIFY_NETWORK_CHANGED")) {
                bundle.getByte("network_state");
            } else if ("NOTIFY_PHONE_NEW_OUTGOING_CALL".equals(action) || "NOTIFY_PHONE_INCOMING_RINGING".equals(action) || "NOTIFY_PHONE_OFFHOOK".equals(action)) {
                // Pauses whichever player exists and records that playback may resume when the
                // call ends.
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                } else if (storyPlayer != null) {
                    storyPlayer.setPlayWhenReady(false);
                }
                wasPlayingBeforePause = true;
                inCall = true;
            } else if ("NOTIFY_PHONE_IDLE".equals(action)) {
                // Resumes only when the pause came from the call and not from the user or a page
                // change.
                inCall = false;
                if (!pausedByUser && wasPlayingBeforePause) {
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(true);
                    } else if (storyPlayer != null) {
                        storyPlayer.setPlayWhenReady(true);
                    }
                }
            } else if (action.equals("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE")) {
                PlayVideoActivity playVideoActivity = (PlayVideoActivity) getActivity();
                if (playVideoActivity != null && !playVideoActivity.isFinishing()) {
                    // If this is the page the pager left, it is paused and marked pausedByUser.
                    // updatePlayback then runs on every page, so the current visible page starts
                    // and the others pause.
                    if (position == getStoryPosition()) {
                        pausedByUser = true;
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                        if (storyPlayer != null) {
                            storyPlayer.setPlayWhenReady(false);
                        }
                    }
                }
                updatePlayback();
            } else if (action.equals("NOTIFY_VIDEO_ACTIVITY_PAUSED")) {
                // Only the storyPlayer path sets storyPaused and cancels the hide timer. That lets
                // activity resume continue storyPlayer from where it stopped.
                wasPlayingBeforePause = true;
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                } else if (storyPlayer != null) {
                    storyPaused = true;
                    if (hideTimer != null) {
                        hideTimer.cancel();
                    }
                    storyPlayer.setPlayWhenReady(false);
                }
            } else if (action.equals("NOTIFY_VIDEO_ACTIVITY_RESUMED")) {
                // Restarts only when the user did not pause, no call is active, and this is the
                // current visible story. A paused storyPlayer continues with a new hide timer.
                // Otherwise, unless a finish is pending, the player restarts from the default
                // position, and exoPlayer first reloads filePath.
                wasPlayingBeforePause = false;
                if ((!pausedByUser && !inCall) && getCurrentStoryIndex() == getStoryPosition() && isStoryVisible()) {
                    if (storyPaused && storyPlayer != null) {
                        storyPlayer.setPlayWhenReady(true);
                        hideTimer = new ControlsHideTimer(this, remainingMillis, 1000L, 3).start();
                    } else {
                        if (!finishRequested) {
                            if (exoPlayer != null) {
                                showVideo(filePath);
                                exoPlayer.seekToDefaultPosition();
                                exoPlayer.setPlayWhenReady(true);
                            } else if (storyPlayer != null) {
                                storyPlayer.setPlayWhenReady(true);
                                storyPlayer.seekToDefaultPosition();

                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    getActivity().runOnUiThread(new DashPlaybackRunnable(this));
                                }
                            }
                        }
                    }
                }
                // Runs on every activity resume, even when playback was not restarted.
                loadBlurredBackground();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        stopped = false;
        // Watches Settings.System and its descendants for volume changes until onPause unregisters
        // the observer.
        Handler handler = new Handler();
        volumeObserver = new VolumeObserver(handler, audioManager, this);
        getContext().getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true,
                volumeObserver);

        // A finish requested earlier is consumed here: the flag is cleared and the activity is
        // finished.
        if (finishRequested) {
            finishRequested = false;
            getActivity().finish();
        }

        // Applies the global MainActivity mute state on each resume. Through setMuted this also
        // sends the mute analytics event.
        if (MainActivity.isMuted) {
            setMuted(true);
            muteButton.setImageResource(R.drawable.story_muted);
        } else {
            setMuted(false);
            muteButton.setImageResource(R.drawable.story_unmuted);
        }

        if (this.pageInfo != null) {
            if (this.pageInfo.getPageContentClassification() == null || this.pageInfo.getPageContentClassification().isEmpty())
                titleView.setText("");
            else
                titleView.setText(this.pageInfo.getPageContentClassification());

            if (this.pageInfo.getPageDisplaySource() != null) {
                // The source line stays blank when the display source contains "cover", in any
                // case. Otherwise it reads "From " plus the content source, or stays blank when
                // that is empty.
                boolean cover = this.pageInfo.getPageDisplaySource().toLowerCase(Locale.ROOT).contains("cover");
                if (cover)
                    sourceView.setText("");
                else
                    sourceView.setText(this.pageInfo.getPageContentSource().isEmpty() ? "" : "From " + this.pageInfo.getPageContentSource());
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Returns the story fragment's current position, or -1 when the activity is null or finishing.
     */
    public final int getCurrentStoryIndex() {
        PlayVideoActivity playVideoActivity = (PlayVideoActivity) getActivity();
        if (playVideoActivity != null && !playVideoActivity.isFinishing()) {
            return playVideoActivity.storyFragment.getCurrentPosition();
        }

        return -1;
    }

    /**
     * Bundle.getInt gives 0 when the channele_story_position argument is missing.
     */
    public final int getStoryPosition() {
        return getArguments().getInt("channele_story_position");
    }

    /**
     * Builds exoPlayer without on-screen controls and attaches the shared listener. A file is
     * loaded only when already downloaded, and otherwise the download broadcast loads it later
     * through showVideo.
     */
    public final void initPlayer() {
        exoPlayer = new ExoPlayer.Builder(getContext()).build();
        playerView.setUseController(false);
        playerView.setPlayer(exoPlayer);
        exoPlayer.addListener(playerListener);
        if (isDownloaded) {
            showVideo(filePath);
        }
    }
}

/*
 * Plays one downloaded story video in a player view. It shows a spinner, or a placeholder when
 * offline, while the file is missing. On view creation it asks the tracker for the local path and
 * whether the download is done, builds an ExoPlayer and registers for broadcast actions. loadVideo
 * feeds that player through PrepareMediaTask. Focus changes, lock, call and download broadcasts,
 * onPause and onResume all start or stop playback through the shared flags videoReady, hasFocus,
 * focusLost, locked, paused and playerReleased. onPause releases the player, and onResume must
 * build a new one before it is used again.
 */
package story;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ui.contactcard.ActionClickListener;
import android.content.BroadcastReceiver;

import com.android.api.broadcast.DataBroadcast;
import app.player.listener.VideoController;
import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import app.session.SessionWorkerThread;
import app.contacts.DispatchTask;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galsavik.jioads.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayStoryActivity;
import com.normevex.jiochatapp.utils.BitmapUtils;

import java.util.HashMap;
import java.util.Random;

@SuppressLint({"NewApi"})
public class VideoStoryFragment2 extends Fragment implements DataBroadcast.DataBroadcasterListener, View.OnFocusChangeListener, com.clevertap.android.sdk.inapp.LoadingAnimationListener.SpinnerOwner {
    public static final int DEFAULT_STATE = 0;
    public ImageView posterView;
    // True once the tracker or a matching download broadcast reports the file; it gates
    // preparation, playback on focus and thumbnail creation.
    public boolean videoReady = false;
    public ImageView overlayView;
    public View placeholderView;
    public boolean hasFocus = false;
    // Set by onPause, a lock and the call actions; together with hasFocus it lets onResume, unlock
    // and call end restart playback.
    public boolean paused = false;
    // Set on focus loss and cleared only when focus returns while unlocked; while set, onResume,
    // unlock and call end start nothing.
    public boolean focusLost = false;
    // Changed only by the lock broadcast; while set, gaining focus starts nothing.
    public boolean locked = false;
    public boolean onlyVideo = false;
    // Tracker path at first, replaced by the broadcast path when the download arrives;
    // PlayerListener retries with this value.
    public String videoUrl;
    public PageInfo pageInfo;
    public BitmapDrawable thumbnailDrawable;
    public Bitmap thumbnail = null;
    // Filled from the host activity's channelId, not from the page info.
    public long pageId;
    public long contentId;
    public ExoPlayer player;
    public PlayerView playerView;
    public Button actionButton;
    public SessionWorkerThread loaderThread = null;
    public View spinnerContainer;
    public ImageView spinnerImage;
    public float spinAngle;
    public ContentInfo contentInfo;
    public BroadcastReceiver receiver;
    // Set by onPause so onResume knows the player must be rebuilt.
    public boolean playerReleased = false;

    // Both listeners are made once per fragment, so buildPlayer adds the same PlayerListener, with
    // its retry state, to each player.
    public VideoStoryFragment2() {
        new Handler();
        animationListener = new com.clevertap.android.sdk.inapp.LoadingAnimationListener(this, 5);
        playerListener = new PlayerListener(this);
    }

    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_external_page, container, false);
        this.posterView = rootView.findViewById(R.id.video_thumb);
        this.overlayView = rootView.findViewById(R.id.video_only_thumb);
        placeholderView = rootView.findViewById(R.id.loading_container);
        spinnerContainer = rootView.findViewById(R.id.dot_progress_bar_loader_image_layout);
        playerView = new PlayerView(getContext());
        playerView = rootView.findViewById(R.id.player_view);
        actionButton = rootView.findViewById(R.id.back_button);
        pageInfo = (PageInfo) getArguments().getSerializable("RMC_PAGE_INFO");
        contentInfo = (ContentInfo) getArguments().getSerializable("RMC_CONTENT_INFO");
        onlyVideo = getArguments().getBoolean("RMC_PAGE_ONLY_VIDEO");
        contentId = pageInfo.getVideoID();
        // The host must be a PlayStoryActivity, or this cast throws ClassCastException.
        pageId = ((PlayStoryActivity) getActivity()).channelId;
        videoUrl = RcsAppContext.instance.getTracker().getVideoPath(pageId, contentId, false);
        videoReady = RcsAppContext.instance.getTracker().checkVideoDownload(contentId, pageId, false);
        // When downloaded, the overlay shows only for video-only pages; otherwise the overlay
        // hides and the spinner shows, and it switches at once to the placeholder if there is no
        // network.
        if (this.videoReady) {
            if (this.onlyVideo) {
                this.overlayView.setVisibility(View.VISIBLE);
            } else {
                this.overlayView.setVisibility(View.GONE);
            }
        } else {
            this.overlayView.setVisibility(View.GONE);
            this.showSpinner();
        }
        new VideoController(this, this.getActivity(), 2);
        playerView.setUseController(false);
        playerView.setOnFocusChangeListener(this);
        // Needs playerView and videoReady set above; the source is prepared now only if the file
        // exists, otherwise the download broadcast calls loadVideo later.
        buildPlayer();
        rootView.requestFocus();
        actionButton.setOnClickListener(new ActionClickListener(this, 7));
        {
            ImageView back = rootView.findViewById(R.id.top_share_btn);
            back.setVisibility(View.GONE);
        }

        // Only actions added here reach onReceive.
        IntentFilter intent = new IntentFilter();
        intent.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
        intent.addAction("NOTIFY_NETWORK_CHANGED");
        intent.addAction("NOTIFY_LOCK_NOTIFY");
        intent.addAction("NOTIFY_PHONE_NEW_OUTGOING_CALL");
        intent.addAction("NOTIFY_PHONE_INCOMING_RINGING");
        intent.addAction("NOTIFY_PHONE_OFFHOOK");
        intent.addAction("NOTIFY_PHONE_IDLE");
        intent.addAction("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE");

        DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
        // Kept in a field because onDestroyView must unregister this same object.
        this.receiver = broadcast.getReceiver(this);
        RcsAppContext.instance.getBroadcast().register(this.receiver, intent);
        return rootView;
    }

    public final void onDestroyView() {
        RcsAppContext.instance.getBroadcast().unregister(this.receiver);
        stopLoader();
        // Recycled only if not recycled already, then dropped with its drawable so loadThumbnail
        // makes new ones.
        if (this.thumbnail != null) {
            if (!this.thumbnail.isRecycled()) {
                this.thumbnail.recycle();
            }
            this.thumbnail = null;
        }
        this.thumbnailDrawable = null;
        player.setPlayWhenReady(false);
        super.onDestroyView();
    }

    public final void onFocusChange(final View v, final boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // While locked, hasFocus is still updated but focusLost is left as is and nothing
            // starts.
            if (locked) {
                return;
            }
            focusLost = false;
            if (videoReady) {
                player.setPlayWhenReady(true);
                this.hideSpinner();
            } else {
                this.showSpinner();
                final Activity targetActivity = (PlayStoryActivity) this.getActivity();
                if (targetActivity != null && !targetActivity.isFinishing()) {
                    // entries are keyed by "pageId_contentId"
                    HashMap downloadStates = RcsAppContext.instance.getChannelManager().downloadFlags;
                    String key = this.pageId + "_" + this.contentId;
                    // Only a key present with value false restarts caching; for pageId 12 and
                    // contentId 345 the key is "12_345". An absent key does nothing.
                    if (downloadStates.containsKey(key) && !(Boolean) downloadStates.get(this.pageId + "_" + this.contentId)) {
                        RcsAppContext.instance.getChannelManager().cacheStoryVideos(this.contentInfo, this.pageId);
                    }
                }
            }
        } else {
            focusLost = true;
            player.setPlayWhenReady(false);

        }
    }

    @Override
    public final void onPause() {
        paused = true;
        player.setPlayWhenReady(false);
        try {
            // Exceptions from release are swallowed. onResume builds a new player before playing.
            player.release();
        } catch (Exception e) {
        }
        // Set whether or not release threw, so onResume always builds a new player after a pause.
        playerReleased = true;
        super.onPause();
    }

    public final void onReceive(final String action, final int resultCode, final Bundle result) {
        if ("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(action)) {
            // Result code 1048579 with a matching ID marks the file ready, prepares the broadcast
            // path, hides spinner and placeholder and plays if focused.
            if (1048579 == resultCode) {
                if (result != null) {
                    final long videoID = result.getLong("RMC_DOWNLOAD_VIDE_ID");
                    if (videoID == contentId) {
                        String path = result.getString("rmc_download_vide_name");
                        videoReady = true;
                        // The task takes the path directly, but videoUrl must be updated before
                        // loadThumbnail, which reads it.
                        loadVideo(path);
                        videoUrl = path;
                        hideSpinner();
                        setPlaceholderVisible(false);
                        // This check looks only at hasFocus, not at locked or focusLost.
                        if (hasFocus) {
                            player.setPlayWhenReady(true);
                        }
                        loadThumbnail();
                        if (this.onlyVideo) {
                            this.overlayView.setVisibility(View.VISIBLE);
                        } else {
                            this.overlayView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (1048580 == resultCode) {
                if (result != null) {
                    final long videoID = result.getLong("RMC_DOWNLOAD_VIDE_ID");
                    if (videoID == contentId) {
                        hideSpinner();
                        setPlaceholderVisible(true);
                    }
                }
            }
        } else if (action.equals("NOTIFY_NETWORK_CHANGED")) {
            Bundle bundle = result;
            byte networkState = bundle.getByte("network_state");
            // A state of -1 affects only a video whose file is still missing.
            if (networkState == -1 && !videoReady) {
                hideSpinner();
                setPlaceholderVisible(true);
            }
        } else {
            if ("NOTIFY_LOCK_NOTIFY".equals(action)) {
                // Result code 1048579 locks and stops playback; any other code unlocks.
                if (1048579 == resultCode) {
                    locked = true;
                    paused = true;
                    player.setPlayWhenReady(false);
                } else {
                    locked = false;
                    // Unlock restarts from the beginning, re-preparing and seeking to 0, only if
                    // focus was not lost and the view is paused and focused.
                    if (!focusLost && paused && hasFocus) {
                        this.loadVideo(videoUrl);
                        player.seekTo(0);
                        player.setPlayWhenReady(true);
                    }
                }
            } else if ("NOTIFY_PHONE_NEW_OUTGOING_CALL".equals(action) || "NOTIFY_PHONE_INCOMING_RINGING".equals(action) || "NOTIFY_PHONE_OFFHOOK".equals(action)) {
                // All three call actions stop playback the same way and start the loader thread
                // when focused.
                player.setPlayWhenReady(false);
                paused = true;
                if (hasFocus) {
                    this.startLoader();
                }
            } else if ("NOTIFY_PHONE_IDLE".equals(action)) {
                // Call end resumes from the current position without re-preparing, and only when
                // unlocked, not focus-lost, paused and focused.
                if (!(locked || focusLost)) {
                    if (paused && hasFocus) {
                        player.setPlayWhenReady(true);
                        this.stopLoader();
                    }
                }
            } else {
                action.equals("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE");
            }
        }
    }

    /**
     * A new player is built on each view creation. onPause releases it, and onResume builds it
     * again.
     */
    private void buildPlayer() {
        player = new ExoPlayer.Builder(getContext()).build();
        playerView.setPlayer(player);
        // Each new player gets the listener; a released player is never reused.
        player.addListener(playerListener);
        // With no file yet, the new player stays idle until a download broadcast calls loadVideo.
        if (this.videoReady)
            this.loadVideo(this.videoUrl);
    }

    public final void onResume() {
        // The player released in onPause is built again before any playback resumes.
        if (playerReleased) {
            buildPlayer();
            playerReleased = false;
        }
        if (!locked) {
            if (!focusLost) {
                // After a pause, an unlocked and focused view re-prepares the source and restarts
                // from position 0.
                if (paused && hasFocus) {
                    this.loadVideo(this.videoUrl);
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                }
            }
        }
        this.loadThumbnail();
        super.onResume();
    }

    public final boolean isSpinnerShown() {
        return spinnerContainer != null && spinnerContainer.getVisibility() == View.VISIBLE;
    }

    public final void startSpinAnimation() {
        if (null != spinnerImage) {
            Random random = new Random();
            float fromAngle = spinAngle;
            float toAngle;

            // A coin flip picks the direction, and the turn is 60 to 119 degrees; with spinAngle
            // 0, a flip of 1 and nextInt(60) of 15, toAngle is 75.
            if (random.nextInt(2) == 1) {
                toAngle = spinAngle + random.nextInt(60) + 60;
            } else {
                toAngle = spinAngle - random.nextInt(60) - 60;
            }

            final RotateAnimation rotateAnimation = new RotateAnimation(fromAngle, toAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            // Lasts 500 to 1499 ms.
            rotateAnimation.setDuration(random.nextInt(1000) + 500);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Fill-after holds the end angle, and spinAngle is saved below, so the next turn
            // starts where this one stopped.
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatCount(0);

            rotateAnimation.setAnimationListener(animationListener);
            spinnerImage.startAnimation(rotateAnimation);
            spinAngle = toAngle;
        }
    }

    public final void hideSpinner() {
        // Reset because clearAnimation drops the held angle, so the next spin must start from 0.
        spinAngle = 0f;
        if (null != spinnerContainer) {
            // spinnerImage is looked up only in showSpinner, so it can still be null here.
            if (null != spinnerImage) {
                spinnerImage.clearAnimation();
            }
            spinnerContainer.setVisibility(View.GONE);
        }
    }

    public final void loadVideo(final String url) {
        try {
            // runOnUiThread runs the task at once on the UI thread and posts it otherwise; a
            // missing or finishing activity skips preparation, and any exception is ignored.
            if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                this.getActivity().runOnUiThread(new PrepareMediaTask(this, url));
            }
        } catch (Exception ignored) {
        }
    }


    public final void startLoader() {
        Thread thread = new Thread(new DispatchTask(this, 10));
        thread.start();
    }

    public final void stopLoader() {
        Thread thread = loaderThread;
        // Only a set, still running loaderThread is touched; otherwise nothing happens.
        if (thread != null && thread.isAlive()) {
            loaderThread.pauseBriefly();
        }
    }

    public final void loadThumbnail() {
        // The bitmap is made from videoUrl at most once until recycled, and it is wrapped in a
        // drawable once until onDestroyView clears it.
        if (this.videoReady && isAdded()) {
            if (this.thumbnail == null || this.thumbnail.isRecycled()) {
                this.thumbnail = BitmapUtils.getVideoThumbnail(this.videoUrl);
            }

            if (isAdded() && this.thumbnailDrawable == null) {
                if (this.thumbnail != null && !this.thumbnail.isRecycled())
                    this.thumbnailDrawable = new BitmapDrawable(getResources(), this.thumbnail);
            }
        }
    }

    public final void setPlaceholderVisible(boolean visible) {
        if (null != this.placeholderView) {
            if (visible) {
                // isShown is true only if the view and all its ancestors are visible, so a view
                // hidden by a parent is set VISIBLE here again and is not set to GONE when hiding.
                if (!this.placeholderView.isShown()) {
                    this.placeholderView.setVisibility(View.VISIBLE);
                }

            } else {
                if (this.placeholderView.isShown()) {
                    this.placeholderView.setVisibility(View.GONE);
                }
            }

        }
    }

    public final void showSpinner() {
        if (null != this.spinnerContainer) {
            this.spinnerContainer.setVisibility(View.VISIBLE);
            this.spinnerImage = spinnerContainer.findViewById(R.id.loading_bar_spinner);
            // The spinner starts even when offline, then gives way to the placeholder at once if
            // no network is reported.
            this.startSpinAnimation();
            if (!AnalyticsTracker.isNetworkAvailable(RCSApplication.instance.getBaseContext())) {
                this.hideSpinner();
                this.setPlaceholderVisible(true);
            }
        }
    }

    public final com.clevertap.android.sdk.inapp.LoadingAnimationListener animationListener;
    /** Fields */
    public final PlayerListener playerListener;
}

/*
 * Plays a channel intro video as one story page. onCreateView resolves the video path through the
 * tracker, builds an ExoPlayer for the PlayerView, registers for RNC_CHANNEL_INTRO_DOWNLOAD and
 * prepares the media through PlayerPrepareTask, which swaps in a new player. Focus drives
 * playback: the video plays when this page has focus, is the pager's current item and is
 * downloaded; otherwise a channel load starts and the info layer shows. Download broadcasts,
 * onPause and onResume then start or stop the player.
 */
package story;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;
import app.channel.loader.ChannelContentLoader;
import app.core.RcsAppContext;
import app.player.listener.VideoController;
import app.socket.AnalyticsTracker;
import app.ui.contactcard.ActionClickListener;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galsavik.jioads.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.utils.BitmapUtils;

@SuppressLint({"NewApi"})
public class VideoStoryFragment extends Fragment implements View.OnFocusChangeListener, DataBroadcast.DataBroadcasterListener {
    public static final int DEFAULT_FLAG = 0;

    public PlayerView playerView;
    public ImageView thumbnail;
    public View loadingView;
    public View overlayView;
    public RelativeLayout infoLayer;
    public AlphaAnimation fadeAnimation;
    // Holds the last hasFocus value. Download broadcasts and onResume act only while it is true,
    // and onDestroyView pauses only if it is set.
    public boolean focused = false;
    // Set by onPause and never cleared in this class, so after the first pause every qualifying
    // onResume resumes play.
    public boolean resumedFromPause = false;

    public BroadcastReceiver receiver;

    public long channelId;
    public ChannelProfileInfo channelInfo;

    public View rootView;
    public ExoPlayer player;
    public String videoUrl;
    public final VideoPlayerListener playerListener = new VideoPlayerListener(this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.video_story_fragment, viewGroup, false);
        playerView = new PlayerView(this.getContext());
        playerView = rootView.findViewById(R.id.player_view);

        loadingView = rootView.findViewById(R.id.video_loading_view);

        infoLayer = rootView.findViewById(R.id.info_layer);

        getArguments().getString("video_type");
        ContentInfo channelModel = (ContentInfo) getArguments().getSerializable("channele_list_model");
        if (channelModel != null) {
            // channelId holds the video ID of page DEFAULT_FLAG (0) and stays 0 when the model is
            // absent. It is not the activity's channelId used beside it.
            this.channelId = ((PageInfo) channelModel.getPages().get(DEFAULT_FLAG)).getVideoID();
        }
        // The path is resolved once here and reused by every later prepareMedia call and by
        // onResume.
        videoUrl = RcsAppContext.instance.getTracker().getVideoPath(((PlayVideoActivity) getActivity()).channelId, channelId, true);
        channelInfo = (ChannelProfileInfo) getArguments().getSerializable("RMC_CHANNEL_INFO");
        infoLayer.setBackgroundColor(Color.rgb((int) channelInfo.getRed(), (int) channelInfo.getGreen(), (int) channelInfo.getBlue()));

        thumbnail = rootView.findViewById(R.id.thumbnail_iv);

        overlayView = rootView.findViewById(R.id.video_player_overlay);
        Button button = rootView.findViewById(R.id.story_close_btn);
        button.setOnClickListener(new ActionClickListener(this, 5));


        IntentFilter filter = new IntentFilter();
        filter.addAction("RNC_CHANNEL_INTRO_DOWNLOAD");
        receiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        RcsAppContext.instance.getBroadcast().registerReceiver(receiver, filter);

        new VideoController(this, getActivity(), 1);

        player = new ExoPlayer.Builder(this.getContext()).build();
        playerView.setUseController(false);
        playerView.setOnFocusChangeListener(this);
        playerView.setPlayer(player);
        player.addListener(playerListener);
        // This runs on the UI thread, so runOnUiThread runs PlayerPrepareTask at once. The player
        // built above is released, and player points to a new prepared instance when this returns.
        prepareMedia(videoUrl);

        fadeAnimation = new AlphaAnimation(0.2f, 1);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setStartOffset(1000);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setFillAfter(true);



        rootView.requestFocus();

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        if (playerView != null && this.focused) {
            this.player.setPlayWhenReady(false);
        }
        this.player.release();
        super.onDestroyView();
    }



    // The view argument is unused. Focus gained on the current page starts play or a load.
    // Otherwise the player pauses when the old or new state was focused: true to false pauses,
    // false to true on another page pauses, and false to false does nothing.
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        toString();
        boolean wasFocused = this.focused;
        this.focused = hasFocus;
        int position = getArguments().getInt("channele_story_position");
        PlayVideoActivity playVideoActivity = (PlayVideoActivity) getActivity();
        if (hasFocus && playVideoActivity.storyFragment.viewPager.getCurrentItem() == position) {

            // A downloaded video plays at once with the info layer and overlay hidden. Otherwise
            // ChannelContentLoader starts fetching and showVideo shows the pulsing info layer.
            if (RcsAppContext.instance.getTracker().checkVideoDownload(channelId, ((PlayVideoActivity) getActivity()).channelId, true)) {
                hideVideo();
                this.player.setPlayWhenReady(true);
                setOverlayVisible(false);
            } else {

                ChannelContentLoader.getInstance().startLoad(channelInfo, getActivity());
                showVideo();
                setOverlayVisible(false);
            }

        }else if(wasFocused || this.focused){
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onPause() {
        this.player.setPlayWhenReady(false);
        resumedFromPause = true;
        super.onPause();
    }

    // Acts only while focused and when the broadcast's CHANNEL_ID equals the activity's channelId.
    // The status comes in the int argument, and values other than the two below are ignored.
    @Override
    public final void onReceive(String s, int recivedChannelStatus, Bundle bundle) {
        if ("RNC_CHANNEL_INTRO_DOWNLOAD".equals(s) && focused &&
                bundle.getLong("CHANNEL_ID") == ((PlayVideoActivity) getActivity()).channelId) {
            if(recivedChannelStatus == 1048579){
                // The first status re-prepares the video before playing. The second hides the info
                // layer and shows the overlay instead.
                prepareMedia(videoUrl);
                this.player.setPlayWhenReady(true);
                setOverlayVisible(false);
                hideVideo();

            }else if(recivedChannelStatus == 1048580){
                hideVideo();
                setOverlayVisible(true);
            }
        }
    }

    @Override
    public final void onResume() {
        Bitmap thumbnailPlaceholder = BitmapUtils.createVideoThumbnail(videoUrl);
        if (isAdded()) {
            BitmapDrawable backround = new BitmapDrawable(getResources(), thumbnailPlaceholder);
        }
        PlayVideoActivity playVideoActivity = (PlayVideoActivity) getActivity();
        int position = getArguments().getInt("channele_story_position");
        // All must hold to resume: the activity exists and is not finishing, this page is current,
        // a pause happened before, and focus remains.
        if(
                playVideoActivity !=null &&
                !playVideoActivity.isFinishing()
                && playVideoActivity.storyFragment.viewPager.getCurrentItem() == position
                && resumedFromPause
                && focused){
            this.player.setPlayWhenReady(true);
        }
        super.onResume();
    }


    // Does nothing when the activity is null or finishing. Exceptions from posting, or from the
    // task when it runs inline on the UI thread, are caught and dropped.
    public final void prepareMedia(String str) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new PlayerPrepareTask(this, str));
            }
        } catch (Exception e) {
        }
    }


    public final void setOverlayVisible(boolean visible) {
        if (this.overlayView != null) {
            if (visible) {
                if (!this.overlayView.isShown()) {
                    this.overlayView.setVisibility(View.VISIBLE);
                }
            } else if (this.overlayView.isShown()) {
                this.overlayView.setVisibility(View.GONE);
            }

        }
    }

    public final void showVideo() {
        infoLayer.setVisibility(View.VISIBLE);
        thumbnail.startAnimation(fadeAnimation);
        // With no network connection the info layer is hidden again right away and the overlay
        // shown.
        if(!AnalyticsTracker.isConnected(RCSApplication.instance.getApplicationContext())){
            hideVideo();
            setOverlayVisible(true);
        }
    }

    public final void hideVideo() {
        // Only a visible info layer is touched, so a second call does nothing.
        if(infoLayer.getVisibility() == View.VISIBLE ){
            thumbnail.clearAnimation();
            infoLayer.setVisibility(View.GONE);
        }
    }

}

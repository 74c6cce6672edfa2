/*
 * Shows one web-page story inside PlayVideoActivity. onCreateView reads the page and channel from
 * the arguments and builds a WebView in code over a channel-coloured cover with a pulsing avatar.
 * It then loads the page's resource URI and registers for pause, resume and horizontal-pager
 * broadcasts. A ControlsHideTimer kept in timer runs beside a progress bar with maximum 45000, and
 * the flags paused and stalled decide when onResume, onReceive and startProgressTimer start a new
 * timer. onDestroyView unregisters the receiver and destroys the WebView, so it relies on the
 * fields onCreateView set.
 */
package story;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;
import app.core.RcsAppContext;
import app.player.listener.WebPageClient;
import timer.ControlsHideTimer;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.galsavik.jioads.R;
import com.normevex.jiochatapp.cache.image.AvatarImageCache;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;

@SuppressLint({"SetJavaScriptEnabled"})
public class StoryWebFragment extends Fragment implements View.OnFocusChangeListener, DataBroadcast.DataBroadcasterListener {

    public WebView webView = null;

    public View contentView;
    public ImageView coverImage;
    public AlphaAnimation fadeAnimation;
    public FrameLayout webContainer;
    public long channelId;
    public PlayVideoActivity storyActivity;
    public ChannelProfileInfo channelInfo;
    // Set true whenever a timer starts or is cancelled for a pause, and cleared only by the
    // horizontal-pager broadcast and onDestroyView. While adShown is set, startProgressTimer
    // starts a timer only if this is false.
    public boolean stalled = false;
    // Set by onPause, by the pause broadcast and by onFocusChange during an ad. onResume restarts
    // the timer only while it is true.
    public boolean paused = false;
    public Button actionButton;
    public View overlayView;
    public PageInfo storyModel;
    // Length passed to ControlsHideTimer on the resume paths; startProgressTimer uses the same
    // 45100 as a literal, 100 more than the bar's maximum of 45000.
    public long TIMER_INTERVAL_DURATION = 45100;
    public CountDownTimer timer;
    public ProgressBar progressBar;
    public Dialog dialog;

    public String url;

    public BroadcastReceiver receiver;

    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    public boolean loaded = false;

    public View closeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // This flag is cleared each time the view is created, so onResume shows the share prompt
        // only if something sets it true after this point.
        RcsAppContext.instance.getSettingsManager().getSettings().putBoolean("IS_RESUMED_FROM_SHARE", false);
        storyActivity = (PlayVideoActivity) getActivity();
        final View contentView = layoutInflater.inflate(R.layout.layout_story_web_view, viewGroup, false);

        progressBar = contentView.findViewById(R.id.video_story_progress_bar);

        // A missing RMC_PAGE_INFO here or RMC_CHANNEL_INFO below throws NullPointerException when
        // the code reads it. The resource URI is both the loaded page and the shared link.
        storyModel = (PageInfo) getArguments().getSerializable("RMC_PAGE_INFO");
        url = storyModel.getResourceURI();

        channelId = ((PlayVideoActivity) getActivity()).channelId;
        webContainer = contentView.findViewById(R.id.web_view_container);

        channelInfo = (ChannelProfileInfo) getArguments().getSerializable("RMC_CHANNEL_INFO");

        // Cover pulse: alpha runs from 0.2 to 1 over 1000 ms after a 1000 ms offset, then
        // reverses, repeating until hideCover clears it.
        fadeAnimation = new AlphaAnimation(0.2f, 1);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setStartOffset(1000);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setFillAfter(true);

        // The WebView is built from the application context and added by hand, so onDestroyView
        // has to remove and destroy it itself.
        webView = new WebView(RcsAppContext.instance.getContext());
        webContainer.addView(webView);
        webView.setOnFocusChangeListener(this);

        webView.requestFocus();
        // Unlike the local of the same name, this field holds the video_player_overlay view that
        // setCoverVisible toggles.
        this.contentView = contentView.findViewById(R.id.video_player_overlay);
        overlayView = contentView.findViewById(R.id.cover_overlay);
        coverImage = contentView.findViewById(R.id.img_cover);
        closeButton = contentView.findViewById(R.id.story_close_btn);
        AvatarImageCache avatarImageCache = RcsAppContext.instance.imageCacheConfig;
        if(avatarImageCache != null) {
            avatarImageCache.loadAvatar(getContext(), channelId,
                    channelInfo.getAvatar(), coverImage, false);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PlayVideoActivity) getActivity()).returnToMain(0, 0);
            }
        });
        showCover();

        webView.setWebViewClient(new WebPageClient(1, this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.LOW);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);

        // Any scroll in the WebView's tree calls onFocusChange. That method ignores its arguments
        // and acts only during an ad, so scrolling then stops the timer.
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                onFocusChange(viewGroup, true);
            }
        };
        webView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        ImageView imageView = contentView.findViewById(R.id.story_share);
        if(channelInfo.isShareable()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    android.content.Context applicationContext = ((PlayVideoActivity)getActivity()).getApplicationContext();

                    // The parts are joined with newline, space, newline: a URL U, name N and
                    // description D give "U\n \nN\n \nD", passed with an empty string before it.
                    String videoLink = url + "\n \n" + channelInfo.getName() + "\n \n" + channelInfo.getDescription();
                    ShareUtils.shareText(applicationContext, "", videoLink);
                }
            });
        }else{
            contentView.findViewById(R.id.story_share).setVisibility(View.GONE);
        }

        actionButton = contentView.findViewById(R.id.action_button);



        // A non-empty action URL makes the button open it. A null or empty one leaves the WebView
        // filling the container and the button gone.
        if(storyModel.getActionUrl() != null && !storyModel.getActionUrl().isEmpty()){
            actionButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    android.content.Context applicationContext = ((PlayVideoActivity)getActivity()).getApplicationContext();
                    try {
                        assert storyModel.getActionUrl() != null;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storyModel.getActionUrl()));
                        // The application context is not an Activity, so starting from it needs
                        // FLAG_ACTIVITY_NEW_TASK. Any exception, such as no app handling the URI,
                        // ends in the centred toast.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(intent);
                    } catch (Exception ex) {
                        Toast toast = Toast.makeText(applicationContext, "Invalid URL", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        }else{
            // -1 is MATCH_PARENT for both sizes; the zero margins match hideCover's branch for no
            // action URL.
            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(-1, -1);
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;

            webContainer.setLayoutParams((RelativeLayout.LayoutParams)params);

            actionButton.setVisibility(View.GONE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_RMC_STORY_PAUSED");
        filter.addAction("NOTIFY_RMC_STORY_RESUME");
        filter.addAction("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE");


        receiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        RcsAppContext.instance.getBroadcast().registerReceiver(receiver, filter);
        return contentView;
    }

    @Override
    public final void onDestroyView() {

        RcsAppContext.instance.getBroadcast().unregisterReceiver(receiver);
        // The view is already out of the window here, so the scroll listener is removed from the
        // window's observer, where it was merged on attach.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);

        webView.removeAllViews();
        webContainer.removeAllViews();
        webView.destroy();

        // Flags are reset, so a recreated view starts unpaused and onResume does not restart the
        // timer until a pause happens.
        loaded = false;
        paused = false;
        stalled = false;

        super.onDestroyView();
    }

    // Both arguments are ignored. Only while StoryFragment.adShown is true does it drop the timer,
    // zero the bar and mark the story paused and stalled; otherwise nothing happens.
    @Override
    public final void onFocusChange(View view, boolean hasFocus){
        if(StoryFragment.adShown){
            if(timer != null){
                timer.cancel();
                timer = null;
            }
            progressBar.setProgress(0);

            stalled = true;
            if(timer!= null){
                timer.cancel();
            }
            paused = true;
            return;
        }
    }

    @Override
    public final void onPause() {
        // The timer is cancelled but kept. onResume then replaces it with a fresh full-length one
        // because paused is now true.
        paused = true;
        stalled = true;
        if(timer != null) {
            timer.cancel();
        }
        super.onPause();
    }


    @Override
    public final void onReceive(String s, int position, Bundle bundle) {
        // Pause and resume apply only where the channele_story_position argument equals the
        // broadcast's position. The horizontal-pager change applies to every story.
        if("NOTIFY_RMC_STORY_PAUSED".equals(s)&& getArguments().getInt("channele_story_position") == position){
            paused = true;
            stalled = true;
            if(timer != null) {
                timer.cancel();
            }
        }
        if("NOTIFY_RMC_STORY_RESUME".equals(s)){
            if(getArguments().getInt("channele_story_position") == position ){
                if(!StoryFragment.adShown){
                    paused = false;
                    stalled = true;
                    if(timer != null) {
                        timer.cancel();
                    }
                    timer = new ControlsHideTimer(this, TIMER_INTERVAL_DURATION, 100, 4).start();
                }
            }
        } else if(s.equals("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE")){
            if(!StoryFragment.adShown){
                paused = false;
                stalled = false;
                if(timer != null){
                    timer.cancel();
                    timer = null;
                }
                progressBar.setProgress(0);
                startProgressTimer();
            }
        }
    }

    @Override
    public final void onResume() {
        // paused is not cleared here, so each later resume also restarts the timer until a resume
        // or horizontal-pager broadcast clears it.
        if(paused) {
            stalled = true;
            timer = new ControlsHideTimer(this, TIMER_INTERVAL_DURATION, 100, 4).start();
        }
        super.onResume();
        if(RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("IS_RESUMED_FROM_SHARE", false)){
            if(PermissionUtils.isPromptEnabled()){
                PermissionUtils.showPrompt(getActivity(),"Story Shared");
            }
        }
    }

    public final void startProgressTimer() {
        progressBar.setVisibility(View.VISIBLE);
        if(timer!= null){
            timer.cancel();
            timer = null;
        }
        progressBar.setProgress(0);
        progressBar.setMax(45000);
        // Worked cases: with adShown false a timer starts whatever stalled is. With adShown true
        // one starts only if stalled is false; otherwise no timer runs and the bar stays at 0.
        if (!stalled|| !StoryFragment.adShown) {
            stalled = true;
            timer = new ControlsHideTimer(this, 45100L, 100, 4).start();
        }
    }


    public final void showCover() {

        overlayView.setBackgroundColor(Color.rgb((int) channelInfo.getRed(), (int) channelInfo.getGreen(), (int) channelInfo.getBlue()));
        overlayView.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        coverImage.startAnimation(fadeAnimation);
    }

    public final void hideCover() {
        coverImage.clearAnimation();
        // With an action URL the container keeps a 40 dp bottom margin for the button; at density
        // 2.0 that is 80 px.
        if(storyModel.getActionUrl() != null && !storyModel.getActionUrl().isEmpty()){
            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(-1, -1);
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

            webContainer.setLayoutParams((RelativeLayout.LayoutParams)params);
            actionButton.setVisibility(View.VISIBLE);
        }else{
            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(-1, -1);
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;

            webContainer.setLayoutParams((RelativeLayout.LayoutParams)params);

            actionButton.setVisibility(View.GONE);
        }
        coverImage.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
    }

    // Static helper that does nothing before onCreateView sets contentView. true hides the cover
    // and shows the overlay, and false hides only the overlay. isShown checks ancestors too, so
    // VISIBLE is set when the overlay or any parent is hidden.
    public static void setCoverVisible(StoryWebFragment storyWebFragment, boolean visible) {
        if (storyWebFragment.contentView != null) {
            if (visible) {
                storyWebFragment.hideCover();
                if (!storyWebFragment.contentView.isShown()) {
                    storyWebFragment.contentView.setVisibility(View.VISIBLE);
                }
                return;
            }

            if (storyWebFragment.contentView.isShown()) {
                storyWebFragment.contentView.setVisibility(View.GONE);
            }
        }
    }
}

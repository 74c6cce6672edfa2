/*
 * Plays one YouTube video. initData takes the youtube_url extra, removes a leading youtube.com or
 * youtu.be address and tries urlPatterns in order to get the video id. It then reads an API key
 * from the app's manifest meta-data and starts the player fragment, which it finds only if
 * findViewById has already run. onInitializationSuccess keeps the player and loads the id, and
 * onConfigurationChanged then switches full screen as the orientation changes.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NRMediaContentActivity extends BaseActivity implements YouTubePlayer.OnInitializedListener {
    public YouTubePlayerFragment playerFragment;
    public String youtubeUrl;
    public String videoId;
    /**
     * The patterns are tried in order, and the first match's group 1 wins. After the prefix is
     * removed, "watch?v=abc&t=5" matches the first pattern, giving "abc", and "embed/abc?x=1"
     * matches the third, giving "abc". The last pattern matches any string at its start, so a bare
     * id like "abc" is taken whole, while text starting with another character gives an empty id.
     */
    public final String[] urlPatterns = { "\\?vi?=([^&]*)", "watch\\?.*v=([^&]*)", "(?:embed|vi?)/([^/?]*)", "^([A-Za-z0-9\\-]*)" };
    public YouTubePlayer youTubePlayer;
    public NavBarLayout navBar;

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter paramIntentFilter) {

    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        this.navBar = navBarLayout;
        navBarLayout.setVisibility(View.GONE);
        this.navBar.setTitleText(" ");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_multimedia_youtube_content;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        final Intent player = getIntent();
        youtubeUrl = player.getStringExtra("youtube_url");
        RCSSession rcsSession = (RCSSession)player.getSerializableExtra("session");
        String regex = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/";
        Pattern compiledPattern = Pattern.compile(regex);
        String videoId = youtubeUrl;
        Matcher matcher = compiledPattern.matcher(videoId);
        if (matcher.find()) {
            videoId = videoId.replace(matcher.group(), "");
        }
        String foundId = null;
        for (String pattern : urlPatterns) {
            Pattern compiledPattern2 = Pattern.compile(pattern);
            Matcher matcher2 = compiledPattern2.matcher(videoId);
            if (matcher2.find()) {
                foundId = matcher2.group(1);
                break;
            }
        }
        this.videoId = foundId;
        if (youTubePlayer != null) {
            youTubePlayer.setFullscreen(false);
        }
        String s = "";
        try {
            final PackageManager manager = getPackageManager();
            final String packageName = getPackageName();
            // A missing meta-data bundle throws NullPointerException, which is caught below. A
            // missing key leaves s null. Either way the player is not started.
            final ApplicationInfo info = manager.getApplicationInfo(packageName, 128);
            s = info.metaData.getString("com.google.android.geo.API_KEY");
        }
        catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
        catch (NullPointerException ex2) {
            ex2.getMessage();
        }
        if (playerFragment != null && !TextUtils.isEmpty(s)) {
            playerFragment.initialize(s, (YouTubePlayer.OnInitializedListener)this);
        }
    }

    @Override
    public final void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;
        // A restored player resumes its own video, so the id is loaded only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public final void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

    }

    @Override
    public final void findViewById() {
        playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtubeplayerfragment);
        YouTubePlayerView youtubeView = findViewById(R.id.youtubeplayerfragment);

    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> permissionMap, int requestCode) {

    }

    @Override
    public final void onRegisterActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation value 2 turns full screen on and 1 turns it off; other values, or no player
        // yet, change nothing.
        if (newConfig.orientation == 2) {
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(true);
            }
        } else if (newConfig.orientation == 1 && youTubePlayer != null) {
            youTubePlayer.setFullscreen(false);
        }
    }

}

/*
 * Plays an Ogg voice clip with ExoPlayer, holds audio focus while it plays, and reports pause and
 * stop to an IVoiceChatPlayerEventListener. startPlayback requests transient focus, marks the
 * status as playing and launches an ExoPlaybackTask. The static helpers startPlayer, markPrepared
 * and sleep have package access and act on the instance passed in. The instance is registered as
 * the ExoPlayer's listener. onCompletion and stopAndReleasePlayback both release the player, give
 * up focus, and notify the listener before clearing it.
 */
package org.almenex.voice;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.android.api.utils.FinLog;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.utils.AudioSupport;

public class ExoAudioPlayer extends VoicePlayerEventListener implements IVoicePlayer
{
    /**
     * Built lazily by startPlayer and set back to null on release, so the next start after a
     * release builds a fresh one.
     */
    SimpleExoPlayer player;
    
    IVoiceChatPlayerEventListener listener;
    
    private ExoPlaybackTask playTask;
    
    private int playStatus = PlayStatusStop;
    
    /**
     * Set only through markPrepared; nothing in this class clears it.
     */
    boolean prepared = false;
    
    /**
     * The same listener instance is passed to both the request and the abandon calls, and
     * AudioManager uses it to match them.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new ExoFocusListener(this);
    
    AudioManager audioManager;
    
    Context context = RcsAppContext.instance.getContext();
    
    String uri;
    
    PlayWith playWith;

    // Marks the player as prepared
    static boolean markPrepared(ExoAudioPlayer audioPlayer){
        audioPlayer.prepared = true;
        return true;
    }

    public ExoAudioPlayer(String path){
        uri = path;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The handset setting is read once here, so later changes to it do not affect an existing
        // player.
        if (RcsAppContext.instance.getSettingsManager().getServiceSettings().isUseHandset()){
            playWith = PlayWith.PlayWithPhoneReceiver;
        }else{
            playWith = PlayWith.PlayWithSpeaker;
        }
    }
    
    @Override
    public void setEventListener(IVoiceChatPlayerEventListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void startPlayback()
    {
        // Transient focus on the music stream is requested on every start, including a resume.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        playStatus = PlayStatusPlaying;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // On API 11 and above the thread pool executor lets this task run in parallel with
            // other AsyncTasks.
            playTask = (ExoPlaybackTask) new ExoPlaybackTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            playTask = (ExoPlaybackTask) new ExoPlaybackTask(this).execute();
        }
    }

    @Override
    public void pausePlayback()
    {
        abandonAudioFocus();

        // Pausing needs both a started task and a built player; the player is kept, not released.
        if (playTask != null && player != null){
            player.setPlayWhenReady(false);            
            playStatus = PlayStatusPause;
            FinLog.d("onPlaybackPaused");
            
            if (listener != null){
                AudioSupport.finishSpeaker();
                listener.onPlaybackPaused();
            }
        }else if (listener != null){
            AudioSupport.finishSpeaker();
            listener.onPlaybackStopped();
        }
        
    }

    @Override
    public void resumePlayback()
    {
        startPlayback();
    }

    @Override
    public void stopAndReleasePlayback(boolean force)
    {
        // force is not consulted; forced and normal stops take the same release path.
        releasePlayback();
    }

    /**
     * A repeat call only resets the status, because player and listener are already null by then.
     */
    private void releasePlayback(){
        playStatus = PlayStatusStop;
        if (player != null){
            player.release();
            player = null;
        }
        
        // Focus is abandoned only when a listener is set, and the listener is cleared afterwards,
        // so each stop is reported once.
        if (listener != null){
            abandonAudioFocus();
            AudioSupport.finishSpeaker();
            listener.onPlaybackStopped();
            listener = null;
        }        
    }
    
    @Override
    public int getPlayStatus()
    {
        return playStatus;
    }

    
    @Override
    public void onCompletion()
    {
        releasePlayback();
    }
    
    private void abandonAudioFocus(){
        audioManager.abandonAudioFocus(focusListener);
    }

    // Creates the ExoPlayer for the Ogg source on first use, then starts playing
    static void startPlayer(ExoAudioPlayer audioPlayer){
        // An existing player is reused, so in that case this only sets playWhenReady again.
        if (audioPlayer.player == null){
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            Context context = audioPlayer.context;
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "mediaPlayerSample"), bandwidthMeter);
            // Only the Ogg extractor is supplied, so this media source can parse only Ogg streams.
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .setExtractorsFactory(OggExtractor.FACTORY).createMediaSource(Uri.parse(audioPlayer.uri));
            audioPlayer.player = ExoPlayerFactory.newSimpleInstance(audioPlayer.context, trackSelector);
            audioPlayer.player.prepare(mediaSource);
            // This object receives the player's events.
            audioPlayer.player.addListener(audioPlayer);
        }
        audioPlayer.player.setPlayWhenReady(true);
    }

    /**
     * An interruption only ends the sleep early and is logged.
     */
    static void sleep(long millis){
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            FinLog.logException(e);
        }
    }
}

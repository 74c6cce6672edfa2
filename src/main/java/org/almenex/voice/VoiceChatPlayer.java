/*
 * Plays a voice message through a PlaybackTask started on a background executor. The task gets a
 * PlayConfig built at construction, which holds the stream type and whether to play through the
 * receiver or the speaker, as chosen by the handset setting. Start requests transient audio focus,
 * marks the status as playing, launches the task and passes it the path. Pause and stop are
 * forwarded to the task. Only a forced stop drops the task reference. When there is no task, pause
 * reports a stop to the listener.
 */
package org.almenex.voice;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.utils.AudioSupport;

public class VoiceChatPlayer implements IVoicePlayer
{
	static final String TAG = "VoiceChatPlayer";
	
	AudioManager audioManager;
	
	Context context;
	
    private PlayConfig playConfig = null;
    
    IVoiceChatPlayerEventListener listener;
    
    PlaybackTask playTask;
    
    int streamType;
    
    private String path;
    
    int playStatus = PlayStatusStop;
    
    AudioManager.OnAudioFocusChangeListener focusListener = new VoiceFocusListener(this);
    
    /**
     * Clears the player's task reference; the returned value is always null.
     */
    static PlaybackTask clearPlayTask(VoiceChatPlayer player){
    	player.playTask = null;
    	return null;
    }
    
    public VoiceChatPlayer(String path, int streamType){
    	this.path = path;
    	this.streamType = 0;    	
    	this.context = RcsAppContext.instance.getContext();
    	audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	
        if (RcsAppContext.instance.getSettingsManager().getServiceSettings().isUseHandset()){
            setPlayConfig(streamType, PlayWith.PlayWithPhoneReceiver);
        }else{        
            setPlayConfig(streamType, PlayWith.PlayWithSpeaker);
        }
    }
    
    @Override
    public void setEventListener(IVoiceChatPlayerEventListener listener)
    {
    	this.listener = listener;
    }
    
    private void setPlayConfig(int streamType, PlayWith playWith){
    	playConfig = new PlayConfig(this);
    	playConfig.streamType = streamType;
    	playConfig.playWith = playWith;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startPlayback()
    {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        playStatus = PlayStatusPlaying;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	// On API 11 and above the thread pool executor is used. playConfig goes both to the
        	// constructor and in as the execute parameter.
        	playTask = (PlaybackTask) new PlaybackTask(this, playConfig).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playConfig);
        }else{
        	playTask = (PlaybackTask) new PlaybackTask(this, playConfig).execute(playConfig);
        }
        // The path is handed over only when it is non-empty, and only after the task has been
        // started.
        if(!TextUtils.isEmpty(path)){
        	String localPath = path;
        	if(playTask != null){
        		playTask.setPath(localPath);
        	}
        }        
        stopAndReleasePlayback(false);
    }

    public void pausePlayback()
    {
        abandonAudioFocus();
        
        if (playTask != null){
        	playTask.pause();
        }else if (listener != null){
            AudioSupport.finishSpeaker();
            listener.onPlaybackStopped();
        }
    }

    public void resumePlayback()
    {
       startPlayback();
    }

    public void stopAndReleasePlayback(boolean forceStop)
    {
    	FinLog.d("stopAndReleasePlayback:" + (forceStop ? "true":"false"));
    	 // A local copy keeps the null check and the call on the same task even if the field
    	 // changes.
    	 PlaybackTask task = playTask;

         // Only a forced stop clears playTask; after a normal stop the reference stays, so a later
         // pause still reaches the task.
         if (forceStop){
             if (task != null){
                 task.forceStopPlayback();
             }
             playTask = null;
         }else{
             if (task != null){
                 task.stopPlayback();
             }
         }
    }
    
    @Override
    public int getPlayStatus()
    {
        return playStatus;
    }

    final void abandonAudioFocus(){
    	audioManager.abandonAudioFocus(focusListener);
    }
}

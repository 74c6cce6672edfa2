/*
 * Reacts to content change notifications by reading the volume of stream 3. Only when that volume
 * differs from the last value seen does it update the shared MainActivity.isMuted flag and the
 * story fragment's mute button icon. The constructor seeds lastVolume, so the first notification
 * is compared against the volume at construction time.
 */
package audiovolume;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import story.StoryVideoFragment;

import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.R;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    /**
     * Last volume observed for the stream; it is updated only on an actual change, so repeated
     * notifications at the same level do nothing.
     */
    public int lastVolume;
    public final VolumeListener listener;
    public final int streamType;

    @Override
    public final boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    public VolumeObserver(Handler handler, AudioManager audioManager, VolumeListener volumeListener) {
        super(handler);
        this.streamType = 3;
        this.audioManager = audioManager;
        this.listener = volumeListener;
        this.lastVolume = audioManager.getStreamVolume(3);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            VolumeListener volumeListener = this.listener;
            if (volumeListener != null) {
                int i = this.streamType;
                audioManager.getStreamMaxVolume(i);
                int streamVolume = audioManager.getStreamVolume(i);
                if (streamVolume != this.lastVolume) {
                    this.lastVolume = streamVolume;
                    // The listener must be a StoryVideoFragment, because it is cast here without a
                    // check.
                    StoryVideoFragment fragment = (StoryVideoFragment) volumeListener;
                    // A volume of zero counts as muted
                    if (streamVolume == 0) {
                        MainActivity.isMuted = true;
                        fragment.muteButton.setImageResource(R.drawable.story_muted);
                        return;
                    }
                    MainActivity.isMuted = false;
                    fragment.muteButton.setImageResource(R.drawable.story_unmuted);
                }
            }
        }
    }
}

/*
 * Supplies the renderers for the ExoPlayer built in ExoAudioPlayer.prepareSource. It returns a
 * single MediaCodec audio renderer created with the owning player's context, so the player decodes
 * only audio tracks.
 */
package voice.player;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

// Creates only an audio renderer, voice playback needs nothing else.
public final class AudioRenderersFactory implements RenderersFactory {
    public final ExoAudioPlayer player;

    public AudioRenderersFactory(ExoAudioPlayer exoAudioPlayer) {
        this.player = exoAudioPlayer;
    }

    @Override
    public final Renderer[] createRenderers(Handler handler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textOutput, MetadataOutput metadataOutput) {
        // The handler and event listeners passed in are not used, so renderer events aren't
        // reported anywhere.
        return new Renderer[]{new MediaCodecAudioRenderer(this.player.context, MediaCodecSelector.DEFAULT)};
    }
}

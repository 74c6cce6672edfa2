package org.almenex.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A voice message recorded: the microphone's sound comes out as an AMR file's bytes. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatRecorderTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void recordsTheMicrophoneAsAmrFramesUntilStopped() throws Exception {
        // the microphone hears a sound at half of full scale
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) 16384);
                return size;
            }
        });
        // the device's AMR-NB encoder: one 12.2 kbit/s frame (header byte 0x3C) for each input
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AMR_NB, new ShadowMediaCodec.CodecConfig(320, 32,
                (in, out) -> {
                    in.position(in.limit());
                    byte[] frame = new byte[32];
                    frame[0] = 0x3C;
                    out.put(frame);
                }));

        final ByteArrayOutputStream amr = new ByteArrayOutputStream();
        final List<String> events = new ArrayList<>();
        final List<Integer> levels = new ArrayList<>();
        final CountDownLatch framesCame = new CountDownLatch(1);
        final CountDownLatch stopped = new CountDownLatch(1);
        VoiceChatRecorder recorder = new VoiceChatRecorder();
        recorder.setEventListener(new IVoiceChatRecorderEventListener() {
            public void onRecordingStarted() { events.add("started"); }
            public void onRecordingFailed() { events.add("failed"); stopped.countDown(); }
            public void onRecordingStopped() { events.add("stopped"); stopped.countDown(); }
            public synchronized void onAmrBufferOutput(byte[] buffer, int offset, int length) {
                amr.write(buffer, offset, length);
                if (amr.size() > 6 + 32 * 3) {
                    framesCame.countDown();
                }
            }
            public synchronized void onVoiceLevelNotify(int level) { levels.add(level); }
        });

        recorder.startRecording();
        assertTrue(framesCame.await(10, TimeUnit.SECONDS));
        recorder.stopRecording();
        assertTrue(stopped.await(10, TimeUnit.SECONDS));

        assertEquals(Arrays.asList("started", "stopped"), events);
        byte[] bytes = amr.toByteArray();
        assertArrayEquals("#!AMR\n".getBytes("US-ASCII"), Arrays.copyOf(bytes, 6));
        assertEquals(0, (bytes.length - 6) % 32);
        assertEquals(0x3C, bytes[6]);
        assertEquals(50, (int) levels.get(0));
    }
}

package org.almenex.voice;

import com.android.api.utils.FinLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The voice window's recorder events: the AMR output is appended to the window's file, and the
 * end (or failure) of the recording goes to the window's handler.
 */
final class RecorderListener implements IVoiceChatRecorderEventListener {
    private final VoiceWindow window;

    RecorderListener(VoiceWindow window) {
        this.window = window;
    }

    @Override
    public void onRecordingStarted() {
    }

    @Override
    public void onRecordingFailed() {
        window.handler.sendEmptyMessage(HandlerCallback.FAILED);
    }

    @Override
    public void onRecordingStopped() {
        window.handler.sendEmptyMessage(HandlerCallback.STOPPED);
    }

    @Override
    public void onAmrBufferOutput(byte[] buffer, int offset, int length) {
        try (FileOutputStream out = new FileOutputStream(window.filePath, true)) {
            out.write(buffer, offset, length);
        } catch (IOException e) {
            FinLog.logException(e);
        }
    }

    @Override
    public void onVoiceLevelNotify(int level) {
    }
}

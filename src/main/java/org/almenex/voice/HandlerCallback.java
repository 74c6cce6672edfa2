package org.almenex.voice;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.util.Locale;

/**
 * The voice window's main-thread messages: a tick of the recording timer shows the time elapsed;
 * the recorder's end hands the file to the window's listener, unless the finger was released
 * outside the button (release to cancel), the recording failed or the file is too short.
 */
final class HandlerCallback implements Handler.Callback {
    static final int TICK = 0;
    static final int STOPPED = 1;
    static final int FAILED = 2;

    private final VoiceWindow window;

    HandlerCallback(VoiceWindow window) {
        this.window = window;
    }

    @Override
    public boolean handleMessage(Message msg) {
        VoiceWindow w = window;
        switch (msg.what) {
            case TICK:
                w.timeText.setText(String.format(Locale.US, "%02d:%02d", w.elapsed / 60, w.elapsed % 60));
                w.elapsed++;
                return true;
            case STOPPED:
            case FAILED:
                w.handler.removeCallbacks(w.timerTask);
                w.timeText.setVisibility(View.GONE);
                File file = w.filePath == null ? null : new File(w.filePath);
                if (file == null) {
                    return true;
                }
                if (msg.what == STOPPED && !w.outsideButton && file.length() >= VoiceWindow.MIN_FILESIZE_RECORDING
                        && w.stopRecordListener != null) {
                    w.stopRecordListener.onStop(w.filePath);
                } else {
                    file.delete();
                }
                return true;
            default:
                return false;
        }
    }
}

package org.almenex.voice;

/**
 * The voice window's recording timer. Its first run, on the thread startRecord starts, begins the
 * recording into the window's file; each run then shows the elapsed time (a tick on the window's
 * handler) and comes back a second later, until stopRecording removes it.
 */
final class TimerRunnable implements Runnable {
    private final VoiceWindow window;
    private VoiceChatRecorder started;

    TimerRunnable(VoiceWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        VoiceChatRecorder recorder = window.recorder;
        if (recorder == null) {
            return;
        }
        if (started != recorder) {
            started = recorder;
            window.elapsed = 0;
            recorder.setRecorderConfig(8000, false, window.filePath);
            recorder.startRecording();
        }
        window.handler.sendEmptyMessage(HandlerCallback.TICK);
        window.handler.postDelayed(this, 1000L);
    }
}

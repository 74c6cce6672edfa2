/*
 * Drives the screen state of a hold-to-record voice message. The constructor binds the recording
 * panel views and sets the mic icon pulsing. startRecord builds a timestamped .amr path, creates a
 * VoiceChatRecorder wired to a listener and starts the timer runnable on a new thread.
 * stopRecording undoes this. fingerMove is fed touch coordinates, and each time the finger crosses
 * the button's circular edge, updateRecordingState swaps the hint, background and icon and
 * notifies the static FingerMoved listener.
 */
package org.almenex.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;

public class VoiceWindow {
  public static final int MIN_FILESIZE_RECORDING = 500;
  /**
   * Static, so one listener is shared by every VoiceWindow, and the last one set wins.
   */
  private static FingerMoved fingerMovedListener;
  int elapsed;
  private View recordContainer;
  private TextView hintText;
  TextView timeText;
  private ImageView micIcon;
  Context context;
  VoiceChatRecorder recorder = null;
  private View rootView = null;
  String filePath = null;
  boolean outsideButton = false;
  Handler handler = new Handler(new HandlerCallback(this));
  Runnable timerTask = new TimerRunnable(this);
  private IVoiceChatRecorderEventListener recorderListener = new RecorderListener(this);
  StopRecordListener stopRecordListener;

  public VoiceWindow(Activity context, View v, StopRecordListener listener) {
    this.context = context;
    stopRecordListener = listener;
    if (rootView == null) {
      rootView = v;
    }
    recordContainer = context.findViewById(R.id.micbutton_recording_ll);
    hintText = context.findViewById(R.id.recording_hint_tv);
    timeText = context.findViewById(R.id.recording_timer_tv);
    micIcon = context.findViewById(R.id.chat_mic_image);
    // Fades from 0.3 to full opacity over 500 ms after a 100 ms offset, then reverses; a repeat
    // count of -1 (Animation.INFINITE) keeps the icon pulsing until it is cleared.
    Animation anim = new AlphaAnimation(0.3F,
        1.0F);
    anim.setDuration(500L);

    anim.setStartOffset(100L);

    anim.setRepeatMode(
        Animation.REVERSE);
    anim.setRepeatCount(
        -1);

    micIcon.startAnimation(anim);
  }

  public void startRecord() {
    // The file name is the current millisecond timestamp, so recordings started in different
    // milliseconds get distinct files.
    filePath = DirectoryBuilder.getDirectoryPath(context, Directory.DIR_VOICE) + String.valueOf(System.currentTimeMillis()) + ".amr";

    timeText.setVisibility(View.VISIBLE);
    timeText.setText("00:00");
    recorder = new VoiceChatRecorder();
    recorder.setEventListener(recorderListener);
    new Thread(timerTask).start();
  }

  public void stopRecording() {
    // Pending timerTask posts are removed first; the null check on recorder lets this run before
    // startRecord or twice in a row.
    handler.removeCallbacks(timerTask);
    if (recorder != null) {
      recorder.stopRecording();
    }
    timeText.setVisibility(View.GONE);
    recorder = null;
  }

  public int[] getRect() {
    // Filled as {screen x, screen y, width, height}; if recordContainer is null, all four stay 0.
    int[] location = new int[4];
    if (recordContainer != null) {
      int[] loc = new int[2];
      recordContainer.getLocationOnScreen(loc);
      location[0] = loc[0];
      location[1] = loc[1];
      location[2] = recordContainer.getWidth();
      location[3] = recordContainer.getHeight();
    }
    return location;
  }

  public void fingerMove(float x, float y, ImageButton voiceImageButton) {
    int[] location = new int[2];
    voiceImageButton.getLocationOnScreen(location);
    // Uses width for the x offset and height for the y offset to find the button's center.
    int centerX = location[0] + voiceImageButton.getWidth() / 2;
    int centerY = location[1] + voiceImageButton.getHeight() / 2;
    // Radius is half the button's height; with a zero height every touch off the center counts as
    // outside.
    int radius = Math.abs(centerY - location[1]);

    // The finger counts as outside once it leaves the circle around the button's center
    boolean outside = Math.pow(Math.abs(centerY - (int) y), 2.0D) + Math
        .pow(Math.abs(centerX - (int) x), 2.0D) > Math.pow(radius, 2.0D);
    // Only a change of side triggers work, so moves that stay on one side redo no view updates and
    // log nothing.
    if (outsideButton != outside) {
      outsideButton = outside;

      updateRecordingState(outsideButton);
    }
  }

  @SuppressLint("ResourceAsColor")
  final void updateRecordingState(boolean outside) {
    // If no listener was ever set through setOnFingerMovedListener, this throws a
    // NullPointerException.
    fingerMovedListener.moveOnImageButton(outside);
    if (outside) {
      // Logs one usage record each time the finger slides out of the button.
      BuriedPointDAO.updateBuriedPoint(
          RcsAppContext.instance.getContext().getContentResolver(), null,
          300L, 101L, 1009L,
          3001011009L, 0, 1L);

      timeText.setVisibility(View.VISIBLE);
      hintText.setText(R.string.release_to_cancel);
      recordContainer.setBackgroundResource(R.drawable.input_panel_mic_cancel_bg);
      micIcon.setImageResource(R.drawable.chat_vn_cancel);
    } else {
      timeText.setVisibility(View.VISIBLE);
      hintText.setText(R.string.slide_to_cancel);
      recordContainer.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
      micIcon.setImageResource(R.drawable.voice_msg);
    }
  }

  /**
   * Replaces the listener for all instances, including those already created.
   */
  public static void setOnFingerMovedListener(FingerMoved listener) {
    fingerMovedListener = listener;
  }

  public interface FingerMoved {
    void moveOnImageButton(boolean outside);
  }

  public interface StopRecordListener {
    void onStop(String filePath);
  }
}

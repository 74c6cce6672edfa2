/*
 * Records a short video clip from the device camera, lets the user play it back, then either
 * retake it or return its path and a JPEG thumbnail to the calling activity. One static
 * FunFilmRecorder holds the camera, MediaRecorder, output path and orientation state for every
 * instance of this screen. Clicks and lifecycle callbacks move the screen between a live-preview
 * state and a stopped state through applyStatus. initData must register this screen's callback on
 * the shared recorder and build the dialogs before any click, and onStop releases the recorder and
 * camera.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import org.welnorel.android.MediaUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bumptech.glide.f_2;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.chat.FunFilmRecorder;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import toast.ToastUtils;

import app.notify.DialogUtils;

import app.io.FileUtils;

import app.chat.FunFilmDialogListener;
import app.chat.FunFilmRunnable;

import app.dispatch2.UiHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import android.view.WindowManager;

public class FunFilmRecordActivity extends BaseActivity
  implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
  /**
   * Built once in the static block and shared by every instance, so a new screen sees the previous
   * screen's outputPath and cameraId.
   */
  public static final FunFilmRecorder sharedSession;
  public FunFilmRecordActivity activityRef;
  public Bitmap defaultThumbBitmap;
  public View controlPanel;
  public View previewPanel;
  public View optionBar;
  public Button sendButton;
  public Button retakeButton;
  public ImageView imgClose;
  public ImageView imgSwitchCamera;
  public ImageView imgPlay;
  public ImageView imgPlayBg;
  public ImageView imgStartRecord;
  public SurfaceView previewSurface;
  public ProgressBar progressBar;
  /**
   * Created in initData; handleExit and onClick call isShowing on these without a null check, so
   * initData must run first.
   */
  public AlertDialog exitDialog = null;
  public AlertDialog retakeDialog = null;
  /**
   * True while idle; cleared when recording starts and set again only by STATUS_NORMAL or
   * resetRecording, so exit, stop and broadcast paths use it to detect an active recording.
   */
  public boolean readyToRecord = true;
  public boolean isPlaying = false;
  /**
   * Set on the first STATUS_STOP so later stop requests from exit, onStop or the invite broadcast
   * do not stop and save the clip a second time.
   */
  public boolean saveRequested = false;
  public VideoView videoView = null;
  /**
   * Runs on the main looper; the playback ticker and the delayed runnable posted after a recording
   * starts both go through it.
   */
  public final UiHandler handler = new UiHandler(this, Looper.getMainLooper(), 7);
  public final RecordActivityCallback cameraCallback = new RecordActivityCallback(this);
  public final StopRecordRunnable mediaCallback = new StopRecordRunnable(this);
  public final FunFilmRunnable playbackTicker = new FunFilmRunnable(this, 0);
  /**
   * Started on a new thread by STATUS_STOP, after the VideoView has been given the stopped file's
   * path.
   */
  public final FunFilmRunnable saveRunnable = new FunFilmRunnable(this, 1);
  /**
   * Cleared when a recording starts; while false, a second tap on the record button does nothing.
   */
  public boolean canStopRecording = true;

  /**
   * Starts the recorder with camera 0 and pendingCount -1, which keeps the orientation hint at 0
   * until pendingCount changes. The recorder's handler uses the looper of a dedicated "Camera
   * Handler Thread", so messages posted to it run off the main thread.
   */
  static
  {
    FunFilmRecorder localFunFilmRecorder = new FunFilmRecorder();
    localFunFilmRecorder.cameraId = 0;
    localFunFilmRecorder.pendingCount = -1;
    localFunFilmRecorder.elapsedTime = 0L;
    localFunFilmRecorder.recording = false;
    localFunFilmRecorder.camera = null;
    localFunFilmRecorder.outputDir = null;
    localFunFilmRecorder.orientationListener = null;
    localFunFilmRecorder.listener = null;
    HandlerThread localHandlerThread = new HandlerThread("Camera Handler Thread");
    localHandlerThread.start();
    localFunFilmRecorder.recordHandler = new UiHandler(localFunFilmRecorder, localHandlerThread.getLooper(), 5);
    sharedSession = localFunFilmRecorder;
  }

  /**
   * STATUS_NORMAL restores the live preview and clears progress. STATUS_STOP stops the shared
   * recorder, loads the returned file into the VideoView and hands saving to saveRunnable on a
   * background thread.
   */
  public final void applyStatus(RecordStatus paramRecordStatus)
  {
    switch (paramRecordStatus)
    {
    case STATUS_NORMAL:
      this.readyToRecord = true;
      this.videoView.setVisibility(View.GONE);
      this.previewSurface.setVisibility(View.VISIBLE);
      this.optionBar.setVisibility(View.VISIBLE);
      this.previewPanel.findViewById(R.id.tv_videotips).setVisibility(View.GONE);
      this.progressBar.setProgress(0);
      // The screen closes only when storage is both removable and reported as "unmounted";
      // non-removable storage is never checked here.
      if ((Environment.isExternalStorageRemovable()) && (Environment.getExternalStorageState().equals("unmounted")))
      {
        ToastUtils.showToast(R.string.str_sdcard_not_found, this.activityRef);
        finish();
      }
      break;
    case STATUS_STOP:
      if (!this.saveRequested)
      {
        this.saveRequested = true;
        showProgressDialog(0, 0, true, false, null);
        // stopRecording returns the output path. The VideoView gets it before the empty check, so
        // scanning is the only step that is skipped for an empty path.
        String str = sharedSession.stopRecording();
        this.videoView.setVideoPath(str);
        new Thread(this.saveRunnable).start();
        if (!TextUtils.isEmpty(str))
        {
          File localFile = new File(str);
          if (localFile.exists())
            FileUtils.scanMediaFile(this, localFile);
        }
      }
      break;
    default:
      break;
    }
  }

  /**
   * Stops an active recording first so its file is finished before the existence check. With a
   * null or empty outputPath, localFile stays null and the screen finishes without asking.
   */
  public final void handleExit()
  {
    if (!this.readyToRecord)
      applyStatus(RecordStatus.STATUS_STOP);
    FunFilmRecorder localFunFilmRecorder = sharedSession;
    File localFile;
    if (!TextUtils.isEmpty(localFunFilmRecorder.outputPath))
      localFile = new File(localFunFilmRecorder.outputPath);
    else
      localFile = null;
    if ((localFile != null) && (localFile.exists()))
    {
      // The isShowing check keeps repeated back presses from stacking the same dialog.
      if (!this.exitDialog.isShowing())
        this.exitDialog.show();
    }
    else
    {
      finish();
    }
  }

  /**
   * The switch button appears only with a camera feature, a front camera and at least two cameras.
   * It returns early before views are bound because it is called from both findViewById and
   * resetRecording.
   */
  public final void updateSwitchCameraVisibility()
  {
    if (this.imgSwitchCamera == null)
      return;
    if ((getPackageManager().hasSystemFeature("android.hardware.camera")) && (getPackageManager().hasSystemFeature("android.hardware.camera.front")) && (Camera.getNumberOfCameras() >= 2))
    {
      this.imgSwitchCamera.setVisibility(View.VISIBLE);
      this.imgSwitchCamera.setOnClickListener(this);
    }
    else
    {
      this.imgSwitchCamera.setVisibility(View.GONE);
    }
  }

  /**
   * Stops any playback, puts the screen back to the preview state and re-checks the switch button.
   * The remaining work runs in FunFilmRunnable mode 4 on a new thread.
   */
  public final void resetRecording()
  {
    showProgressDialog(0, 0, true, false, null);
    if (this.videoView.isPlaying())
      this.videoView.stopPlayback();
    this.readyToRecord = true;
    applyStatus(RecordStatus.STATUS_NORMAL);
    updateSwitchCameraVisibility();
    this.videoView.setVisibility(View.GONE);
    this.previewSurface.setVisibility(View.VISIBLE);
    new Thread(new FunFilmRunnable(this, 4)).start();
  }

  @Override
  public final void findViewById()
  {
    this.controlPanel = findViewById(R.id.control_panel);
    this.previewSurface = ((SurfaceView)findViewById(R.id.svPreview));
    this.progressBar = ((ProgressBar)findViewById(R.id.pbCountTime));
    this.sendButton = ((Button)findViewById(R.id.btnSendVideo));
    this.retakeButton = ((Button)findViewById(R.id.retake_button));
    this.imgClose = ((ImageView)findViewById(R.id.imgClose));
    this.imgSwitchCamera = ((ImageView)findViewById(R.id.img_camera_turn));
    this.optionBar = findViewById(R.id.option_bar);
    this.previewPanel = findViewById(R.id.preview_panel);
    this.imgStartRecord = ((ImageView)findViewById(R.id.img_start_record));
    this.imgPlay = ((ImageView)findViewById(R.id.img_on_play));
    this.imgPlayBg = ((ImageView)findViewById(R.id.img_play_bg));
    this.videoView = ((VideoView)findViewById(R.id.video_view));
    this.sendButton.setOnClickListener(this);
    this.retakeButton.setOnClickListener(this);
    this.imgClose.setOnClickListener(this);
    this.videoView.setOnErrorListener(this);
    this.videoView.setOnCompletionListener(this);
    this.imgStartRecord.setOnClickListener(this);
    this.imgPlay.setOnClickListener(this);
    this.imgPlay.setImageResource(R.drawable.fun_film_on_playing_btn);
    updateSwitchCameraVisibility();
    this.progressBar.setProgress(0);
  }

  /**
   * Registers cameraCallback as the shared recorder's listener and builds the exit and retake
   * dialogs, whose buttons use FunFilmDialogListener modes 0 to 3. It ends with applyStatus, which
   * uses the bound views, so findViewById must already have run.
   */
  @Override
  public final void initData(Bundle paramBundle)
  {
    sharedSession.listener = this.cameraCallback;
    DialogUtils.showProgressDialog(this, getString(R.string.str_wait_moment), false, null).setCancelable(false);
    AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
    exitBuilder.setTitle(getString(R.string.app_name));
    exitBuilder.setCancelable(true);
    exitBuilder.setPositiveButton(R.string.button_ok, new FunFilmDialogListener(this, 0));
    exitBuilder.setNegativeButton(R.string.str_cancel, new FunFilmDialogListener(this, 1));
    this.exitDialog = exitBuilder.create();
    this.exitDialog.setCanceledOnTouchOutside(true);
    AlertDialog.Builder retakeBuilder = new AlertDialog.Builder(this);
    retakeBuilder.setTitle(getString(R.string.app_name));
    retakeBuilder.setCancelable(true);
    retakeBuilder.setPositiveButton(R.string.button_ok, new FunFilmDialogListener(this, 2));
    retakeBuilder.setNegativeButton(R.string.str_cancel, new FunFilmDialogListener(this, 3));
    this.retakeDialog = retakeBuilder.create();
    this.retakeDialog.setCanceledOnTouchOutside(true);
    // Assigned before applyStatus below, because STATUS_NORMAL passes activityRef to the toast
    // when storage is missing.
    this.activityRef = this;
    // Passed to getVideoFrame as the fallback bitmap when the send button builds the thumbnail.
    this.defaultThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.defalut_beside);
    applyStatus(RecordStatus.STATUS_NORMAL);
  }

  @Override
  public final void initTitle(NavBarLayout paramNavBarLayout)
  {
    paramNavBarLayout.hide();
  }

  @Override
  public final void onBackPressed()
  {
    handleExit();
  }

  @Override
  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    FunFilmRecorder session = sharedSession;
    if (i == R.id.retake_button)
    {
      // An existing file asks for confirmation through retakeDialog first; with no file on disk
      // the screen resets straight away.
      if (new File(session.outputPath).exists())
      {
        if (!this.retakeDialog.isShowing())
          this.retakeDialog.show();
      }
      else
      {
        resetRecording();
      }
    }
    else if (i == R.id.btnSendVideo)
    {
      Intent localIntent = new Intent();
      String str = session.outputPath;
      localIntent.putExtra("com.normevex.jiochatapp.beside.videopath", str);
      // Thumbnail name is the image directory plus the current millis plus "_Thumb.jpg", for
      // example millis 123456 gives ".../123456_Thumb.jpg".
      String thumbPath = PathUtils.getDirectoryPath(this, Directory.DIR_IMAGE) + String.valueOf(System.currentTimeMillis() + "_Thumb.jpg");
      try
      {
        // An IOException is swallowed, and the thumbnail path extra is put on the intent whether
        // or not the write succeeded.
        FileUtils.saveBitmapJpeg(MediaUtils.getVideoFrame(str, this.defaultThumbBitmap), thumbPath);
      }
      catch (IOException localIOException)
      {
      }
      localIntent.putExtra("com.normevex.jiochatapp.beside.video_thumb_path", thumbPath);
      // -1 is Activity.RESULT_OK, so the caller reads both path extras from this intent.
      setResult(-1, localIntent);
      finish();
    }
    else if (i != 2131366185)
    {
      if (i == R.id.imgClose)
      {
        handleExit();
      }
      else if (i == R.id.img_camera_turn)
      {
        // Toggles the camera id: 0 becomes 1, and any other value becomes 0. The recorder and
        // camera are released before prepare so the other camera can be opened.
        session.cameraId = session.cameraId != 0 ? 0 : 1;
        session.releaseRecorder();
        session.releaseCamera();
        session.prepare(this.previewSurface, this, this.progressBar);
        session.startPreview();
      }
      else if (i == R.id.img_start_record)
      {
        if (this.readyToRecord)
        {
          // Recording starts only when this check returns true; otherwise the tap leaves every
          // flag unchanged.
          if (f_2.ensureStoragePermission(this))
          {
            this.canStopRecording = false;
            this.readyToRecord = false;
            this.imgStartRecord.setBackgroundResource(R.drawable.fun_film_on_recording_btn);
            this.imgSwitchCamera.setEnabled(false);
            this.imgSwitchCamera.setImageResource(R.drawable.fun_film_off_camera_btn);
            session.recording = true;
            session.mediaRecorder = new MediaRecorder();
            if (Build.MODEL.equals("SM-N900"))
              session.camera.stopPreview();
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can take
            // it over; the catch block below locks it again.
            session.camera.unlock();
            session.mediaRecorder.setCamera(session.camera);
            session.mediaRecorder.setAudioSource(0);
            session.mediaRecorder.setVideoSource(1);
            // H.264 video, AAC audio in an MPEG-4 container
            CamcorderProfile profile = session.camcorderProfile;
            profile.videoCodec = 2;
            profile.audioCodec = 3;
            profile.fileFormat = 2;
            // 1500000 bits per second; with the 10000 ms cap below, a clip is at most 10 seconds
            // long.
            profile.videoBitRate = 1500000;
            session.mediaRecorder.setProfile(profile);
            session.mediaRecorder.setMaxDuration(10000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
              // The preview size is used for recording only if it appears in the supported list.
              // For example, a 1280x720 preview that is listed records at 1280x720; otherwise the
              // profile's size stays.
              List<Camera.Size> supportedVideoSizes = session.cameraParameters.getSupportedVideoSizes();
              if (supportedVideoSizes != null)
              {
                for (Camera.Size size : supportedVideoSizes)
                {
                  if ((size.width == session.previewWidth) && (size.height == session.previewHeight))
                  {
                    session.mediaRecorder.setVideoSize(session.previewWidth, session.previewHeight);
                    break;
                  }
                }
              }
            }
            // The path is outputDir + "/" + millis + ".mp4", for example "/dir/123456.mp4". It is
            // stored in the session so retake, send and exit all check the same file.
            String path = session.outputPath = session.outputDir.getAbsolutePath() + "/" + String.valueOf(System.currentTimeMillis()) + ".mp4";
            session.mediaRecorder.setOutputFile(path);
            // The preview is stopped, pointed at the surface, rotated and restarted. Failures in
            // these steps are ignored so the recording can still be attempted.
            session.camera.stopPreview();
            try
            {
              session.camera.setPreviewDisplay(session.surfaceView.getHolder());
            }
            catch (IOException localIOException)
            {
            }
            int displayOrientation = ChatTextFormatter.getCameraDisplayOrientation(session.displayRotation, session.cameraId);
            try
            {
              session.camera.setDisplayOrientation(displayOrientation);
              session.camera.startPreview();
            }
            catch (RuntimeException localRuntimeException)
            {
            }
            session.mediaRecorder.setPreviewDisplay(session.surfaceView.getHolder().getSurface());
            // Info is fetched for every camera, but only the entry at session.cameraId is read
            // below.
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo[] infos = new Camera.CameraInfo[numberOfCameras];
            for (int j = 0; j < numberOfCameras; j++)
            {
              infos[j] = new Camera.CameraInfo();
              Camera.getCameraInfo(j, infos[j]);
            }
            // Rotate the recording to match how the device is held
            int orientationHint = 0;
            int deviceOrientation = session.pendingCount;
            if (deviceOrientation != -1)
            {
              Camera.CameraInfo info = infos[session.cameraId];
              // For a front camera, orientation 270 with device orientation 90 gives
              // (270-90+360)%360 = 180. For a back camera, orientation 90 with device orientation
              // 270 gives (90+270)%360 = 0.
              orientationHint = info.facing == 1 ? (info.orientation - deviceOrientation + 360) % 360 : (info.orientation + deviceOrientation) % 360;
            }
            session.mediaRecorder.setOrientationHint(orientationHint);
            if (session.mediaRecorder != null)
            {
              try
              {
                // Ask any music player to pause before recording starts
                Intent pauseIntent = new Intent("com.android.music.musicservicecommand");
                pauseIntent.putExtra("command", "pause");
                session.activity.sendBroadcast(pauseIntent);
                // Clearing and re-adding the keep-screen-on flag holds the screen awake
                // while recording.
                session.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                session.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                session.mediaRecorder.prepare();
                session.mediaRecorder.start();
                session.startTime = System.currentTimeMillis();
                session.updateProgress();
              }
              catch (Exception localException)
              {
                session.releaseRecorder();
                session.camera.lock();
                session.recording = false;
                this.imgStartRecord.setBackgroundResource(2131232601);
                resetRecording();
              }
            }
            // Posted whenever the storage check passed, even if starting the recorder failed
            // above.
            this.handler.postDelayed(new FunFilmRunnable(this, 3), 1000L);
          }
        }
        else if (this.canStopRecording)
        {
          applyStatus(RecordStatus.STATUS_STOP);
        }
      }
      else if (i == R.id.img_on_play)
      {
        // Stopping playback shows the panels again and hides the video. Starting it posts the
        // ticker 800 ms later.
        if (this.isPlaying)
        {
          this.isPlaying = false;
          this.imgPlay.setImageResource(R.drawable.fun_film_on_playing_btn);
          this.imgPlayBg.setVisibility(View.VISIBLE);
          this.previewPanel.setVisibility(View.VISIBLE);
          this.controlPanel.setVisibility(View.VISIBLE);
          this.videoView.stopPlayback();
          this.videoView.setVisibility(View.GONE);
        }
        else
        {
          this.isPlaying = true;
          this.imgPlay.setImageResource(R.drawable.fun_film_on_stoped_btn);
          this.videoView.start();
          this.handler.postDelayed(this.playbackTicker, 800L);
        }
      }
    }
  }

  /**
   * Restores the play button and panels after the clip ends; isPlaying is not changed here.
   */
  @Override
  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    this.videoView.setVisibility(View.GONE);
    this.imgPlayBg.setVisibility(View.VISIBLE);
    this.previewPanel.setVisibility(View.VISIBLE);
    this.controlPanel.setVisibility(View.VISIBLE);
    this.imgPlay.setImageResource(R.drawable.fun_film_on_playing_btn);
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Window features are requested before super.onCreate, since requestWindowFeature must come
    // before any content view is set.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    super.onCreate(paramBundle);
  }

  /**
   * Clears the listener only if it is still this instance's callback, so a newer screen's listener
   * on the shared recorder is kept.
   */
  @Override
  public final void onDestroy()
  {
    if (sharedSession.listener == this.cameraCallback)
      sharedSession.listener = null;
    super.onDestroy();
  }

  /**
   * Hides the video and restores the play controls, then returns false rather than reporting the
   * error as handled.
   */
  @Override
  public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
  {
    this.videoView.setVisibility(View.GONE);
    this.imgPlayBg.setVisibility(View.VISIBLE);
    this.imgPlay.setImageResource(R.drawable.fun_film_on_playing_btn);
    return false;
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    if (this.videoView.isPlaying())
      this.videoView.stopPlayback();
  }

  @Override
  public final void onReceive(String paramString, int paramInt, Bundle paramBundle)
  {
    // On an AV session invite, an active recording goes through STATUS_STOP and is saved;
    // otherwise stopRecording is called on the shared recorder directly.
    if ("NOTIFY_AV_SESSION_INVITED".equals(paramString))
    {
      if (!this.readyToRecord)
      {
        applyStatus(RecordStatus.STATUS_STOP);
        return;
      }
      sharedSession.stopRecording();
    }
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // Posts FunFilmRunnable mode 2 after 200 ms, and only while the video tips view is hidden.
    if (this.previewPanel.findViewById(R.id.tv_videotips).getVisibility() == View.GONE)
      new Handler().postDelayed(new FunFilmRunnable(this, 2), 200L);
  }

  /**
   * Finishes any active recording, then frees the recorder and camera held by the shared session
   * every time the screen stops.
   */
  @Override
  public final void onStop()
  {
    super.onStop();
    if (!this.readyToRecord)
      applyStatus(RecordStatus.STATUS_STOP);
    FunFilmRecorder localFunFilmRecorder = sharedSession;
    localFunFilmRecorder.releaseRecorder();
    localFunFilmRecorder.releaseCamera();
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter paramIntentFilter)
  {
    // Adds the only action that onReceive acts on; registerReceiver returning true turns this
    // registration on.
    paramIntentFilter.addAction("NOTIFY_AV_SESSION_INVITED");
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.activity_funfilm_record;
  }

  @Override
  public final void onPermissionRequestResult(Map paramMap, int paramInt)
  {
  }

  @Override
  public final void onRegisterActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
  }

  @Override
  public final boolean registerReceiver()
  {
    return true;
  }

  /**
   * The two states applyStatus switches between: live preview and stopped.
   */
  public enum RecordStatus
  {
    STATUS_NORMAL, STATUS_STOP;

    RecordStatus()
    {
    }
  }
}

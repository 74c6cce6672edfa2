/*
 * Records a short video from the camera preview and returns the video path and a saved thumbnail
 * path to the caller. Holding a finger on the preview surface starts the shared VideoRecorder, and
 * lifting or cancelling the touch stops it; the start/stop button finishes the clip into a file.
 * setStatus maps each RecordStatus to the visible panels, surface and player, and touchEnabled
 * gates touches while a result is shown. The camera is opened in onResume and released in onStop;
 * startRecording repeats that reset on a worker thread and dismisses its progress dialog through
 * the handler. Two confirmation dialogs guard discarding on exit and on retake.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import java.util.Map;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.welnorel.android.MediaUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.cache.image.ImageCacheConstants;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.model.chat.VideoRecorder;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import com.android.api.ui.DialogFactory;

import toast.ToastUtils;

import app.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class VideoRecordActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Shown on exit when a video file or recorded length exists. OK deletes the video file in a
     * DeleteFileTask, which then finishes the activity.
     */
    AlertDialog exitDialog = null;
    private TextView hintView;
    private SurfaceView surfaceView;
    /**
     * Owns the camera, the recording directory, the video path and the recorded length used
     * throughout this class.
     */
    private VideoRecorder recorder = new VideoRecorder();
    private ProgressBar progressBar;
    private Button stopButton;
    private View recordingPanel;
    private View resultPanel;
    private Button playButton;
    private VideoView videoView = null;
    private ImageView switchCameraView;
    /**
     * Decoded once in initData and handed to MediaUtils.getVideoFrame when the thumbnail is saved
     * on done.
     */
    private Bitmap thumbnail;
    private ProgressDialog progressDialog;
    /**
     * Last value given to setStatus. onPause reads it to stop playback only after a successful
     * stop.
     */
    private RecordStatus status = RecordStatus.STATUS_NORMAL;
    // Message 1 is sent once the camera has been restarted for a retake
    Handler handler = new Handler(new Handler.Callback() {
        public final boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    VideoRecordActivity.this.dismissProgressDialog();
                    break;
            }
            return true;
        }
    });
    /**
     * Shown on retake when a video file exists. OK restarts through startRecording.
     */
    AlertDialog retakeDialog = null;
    /**
     * Cleared by both stopped states so that onTouch swallows every touch; set again by
     * startRecording and STATUS_NORMAL.
     */
    private boolean touchEnabled = true;
    /**
     * Set to this activity in initData and used as the toast context, so toasts before
     * initData would get a null context.
     */
    private VideoRecordActivity hostActivity;

    public VideoRecordActivity() {
    }

    /**
     * The UI is reset right away on the calling thread while the camera work runs on a worker. The
     * progress dialog stays up until message 1 reaches the handler.
     */
    private void startRecording() {
        showProgressDialog(R.string.video_recording, 0, true, false, null);
        setStatus(RecordStatus.STATUS_NORMAL);
        switchCameraView.setVisibility(View.VISIBLE);
        this.touchEnabled = true;
        // Resets the recorder and reopens the camera off the UI thread
        new Thread(new Runnable() {
            public final void run() {
                VideoRecordActivity.this.recorder.resetRecording();
                VideoRecordActivity.this.recorder.deleteTempFiles();
                // The preview is stopped and the camera released before openCamera, the same order
                // the camera switch in onClick uses.
                VideoRecordActivity.this.recorder.stopPreview();
                VideoRecordActivity.this.recorder.releaseCamera();
                VideoRecordActivity.this.recorder.openCamera(VideoRecordActivity.this.surfaceView, VideoRecordActivity.this, VideoRecordActivity.this.progressBar);
                VideoRecordActivity.this.recorder.startPreview();
                VideoRecordActivity.this.progressBar.setProgress(0);
                Message message = new Message();
                message.what = 1;
                VideoRecordActivity.this.handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Not cancelable. It is shown in STATUS_STOPPING and dismissed by both stopped states.
        this.progressDialog = DialogFactory.createProgressDialog(this, "", getString(R.string.common_hint_please_wait), true, false, null);
        this.progressDialog.setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.group_remove_hint));
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // Any exception from starting the task is swallowed, in which case the
                    // activity stays open.
                    new DeleteFileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{VideoRecordActivity.this.recorder.getVideoPath()});
                } catch (Exception ex) {
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                VideoRecordActivity.this.exitDialog.cancel();
            }
        });
        this.exitDialog = builder.create();
        this.exitDialog.setCanceledOnTouchOutside(true);
        builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.group_remove_hint));
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                VideoRecordActivity.this.startRecording();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                VideoRecordActivity.this.retakeDialog.cancel();
            }
        });
        this.retakeDialog = builder.create();
        this.retakeDialog.setCanceledOnTouchOutside(true);
        // initData calls setStatus, which touches views, so findViewById must already have run
        // before this method.
        this.hostActivity = this;
        // Must be loaded before the user can press done, since onClick passes it to getVideoFrame.
        this.thumbnail = BitmapFactory.decodeResource(this.getResources(), R.drawable.video_thumb);
        // The STATUS_NORMAL branch may also finish the activity at once if removable storage is
        // unmounted.
        setStatus(RecordStatus.STATUS_NORMAL);
    }

    /**
     * Stores the status, then adjusts the views for it. Only STATUS_CANSTOP posts its work with
     * runOnUiThread; every other branch touches views directly and so must be called on the UI
     * thread.
     */
    public final void setStatus(RecordStatus newStatus) {
        this.status = newStatus;
        switch (newStatus) {
            // After a failed stop the live surface stays visible and retake is offered. The done
            // button is hidden and nothing is played.
            case STATUS_HASSTOPPED_FAIL:
                this.surfaceView.setVisibility(View.VISIBLE);
                this.touchEnabled = false;
                this.progressDialog.dismiss();
                this.recordingPanel.setVisibility(View.GONE);
                this.resultPanel.setVisibility(View.VISIBLE);
                this.resultPanel.findViewById(R.id.retake_layout).setVisibility(View.VISIBLE);
                this.playButton.setVisibility(View.GONE);
                break;
            // After a successful stop the preview surface is swapped for the video view, and the
            // clip plays in a loop through onCompletion. Camera switching is hidden.
            case STATUS_HASSTOPPED_SUCCESS:
                this.surfaceView.setVisibility(View.GONE);
                this.videoView.setVisibility(View.VISIBLE);
                this.touchEnabled = false;
                this.progressDialog.dismiss();
                this.recordingPanel.setVisibility(View.GONE);
                this.resultPanel.setVisibility(View.VISIBLE);
                this.resultPanel.findViewById(R.id.retake_layout).setVisibility(View.VISIBLE);
                this.playButton.setVisibility(View.VISIBLE);
                this.videoView.setVideoPath(this.recorder.getVideoPath());
                this.videoView.start();
                this.switchCameraView.setVisibility(View.GONE);
                break;
            // The recording panel and result panel are shown while the retake row stays hidden, so
            // no retake is offered mid-recording.
            case STATUS_CANSTOP:
                this.runOnUiThread(new Runnable() {
                    public final void run() {
                        VideoRecordActivity.this.recordingPanel.setVisibility(View.VISIBLE);
                        VideoRecordActivity.this.resultPanel.setVisibility(View.VISIBLE);
                        VideoRecordActivity.this.resultPanel.findViewById(R.id.retake_layout).setVisibility(View.GONE);
                    }
                });
                break;
            // The dialog stays up until a stopped state dismisses it.
            case STATUS_STOPPING:
                this.progressDialog.show();
                break;
            case STATUS_NORMAL:
                this.touchEnabled = true;
                this.videoView.setVisibility(View.GONE);
                this.surfaceView.setVisibility(View.VISIBLE);
                this.recordingPanel.setVisibility(View.GONE);
                this.resultPanel.setVisibility(View.GONE);
                // Progress is cleared only when nothing has been recorded, so partial progress
                // stays visible.
                if (this.recorder.getRecordedLength() <= 0) {
                    this.progressBar.setProgress(0);
                }
                int storageMode = ImageCacheConstants.storageMode;
                // The check applies only to removable storage reported as "unmounted". Built-in
                // storage gives false at the first test and never triggers the toast.
                if (Environment.isExternalStorageRemovable() && Environment.getExternalStorageState().equals("unmounted")) {
                    ToastUtils.showToast(R.string.toast_str_sdcard_invalid, this.hostActivity);
                    this.finish();
                }
                break;
        }
    }

    @Override
    public final void onReceive(String action, int flag, Bundle data) {
        // An incoming AV session invite stops any running recording. The action matched here is
        // the one added in setBroadcaseFilter.
        if ("NOTIFY_AV_SESSION_INVITED".equals(action)) {
            this.recorder.stopRecord();
        }
    }

    public final void onBackPressed() {
        // Finishes directly only when neither a video file nor any recorded length exists. For
        // example, a recorded length of 3 with no file yet still shows the dialog, and isShowing
        // keeps it from opening twice.
        if (!new File(this.recorder.getVideoPath()).exists() && !(this.recorder.getRecordedLength() > 0)) {
            this.finish();
        } else {
            if (!this.exitDialog.isShowing()) {
                this.exitDialog.show();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Same exit rule as onBackPressed.
                if (!new File(this.recorder.getVideoPath()).exists() && !(this.recorder.getRecordedLength() > 0)) {
                    this.finish();
                } else {
                    if (!this.exitDialog.isShowing()) {
                        this.exitDialog.show();
                    }
                }
                break;
            case R.id.bt_retake:
                // Confirmation is asked only when a video file already exists; otherwise recording
                // restarts without a prompt.
                if (new File(this.recorder.getVideoPath()).exists()) {
                    if (!this.retakeDialog.isShowing()) {
                        this.retakeDialog.show();
                    }
                } else {
                    this.startRecording();
                }
                break;
            case R.id.bt_done:
                Intent intent = new Intent();
                String videoPath = this.recorder.getVideoPath();
                intent.putExtra("com.normevex.jiochatapp.beside.videopath", videoPath);
                // The file name is the current millisecond time plus "_Thumb.jpg", appended
                // directly to the image directory path. For example, a time of 12345 gives that
                // path followed by "12345_Thumb.jpg".
                String videoThumbPath = DirectoryBuilder.getDirectoryPath(this, Directory.DIR_IMAGE) + String.valueOf(System.currentTimeMillis() + "_Thumb.jpg");
                try {
                    FileUtils.saveBitmapJpeg(MediaUtils.getVideoFrame(videoPath, this.thumbnail), videoThumbPath);
                } catch (IOException e) {
                }
                // The thumbnail path is returned even when saving threw IOException.
                intent.putExtra("com.normevex.jiochatapp.beside.video_thumb_path", videoThumbPath);
                // -1 is Activity.RESULT_OK.
                this.setResult(-1, intent);
                this.finish();
                break;
            case R.id.recording_hint:
                this.hintView.setVisibility(View.GONE);
                break;
            case R.id.video_preview_btn_switch_camera:
                // switchCamera runs before the release and reopen, so openCamera runs after the
                // switch.
                this.recorder.switchCamera();
                this.recorder.stopPreview();
                this.recorder.releaseCamera();
                this.recorder.openCamera(this.surfaceView, this, this.progressBar);
                this.recorder.startPreview();
                break;
            case R.id.bt_start_stop:
                File cameraConnect = this.recorder.recordDir;
                boolean filePath = false;
                // Finishing is attempted only when the record directory exists and lists at least
                // one entry. For example, a directory with two entries moves to STATUS_STOPPING
                // and calls finishRecord with the current time as text.
                if (cameraConnect != null && ((File) cameraConnect).list().length != 0) {
                    filePath = true;
                }
                if (filePath) {
                    this.setStatus(RecordStatus.STATUS_STOPPING);
                    this.recorder.finishRecord(String.valueOf(System.currentTimeMillis()));
                }
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.recording;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so both calls come before
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback runs only after a successful stop, so only that state needs stopping.
        if (this.status == RecordStatus.STATUS_HASSTOPPED_SUCCESS) {
            this.videoView.stopPlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The camera is opened on every resume and released in onStop. A RuntimeException
            // here, as Camera throws when it cannot connect, shows an error toast and closes the
            // activity.
            this.recorder.openCamera(this.surfaceView, this, this.progressBar);
            this.recorder.startPreview();
        } catch (RuntimeException e) {
            ToastUtils.showErrorToast(R.string.alert_str_cannot_access_video_camera, this);
            this.finish();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.recorder.stopPreview();
        this.recorder.releaseCamera();
    }

    /**
     * Always returns true, so touches are consumed. While touchEnabled is false they are ignored
     * entirely.
     */
    public final boolean onTouch(View v, MotionEvent event) {
        int viewID = v.getId();
        if (!this.touchEnabled) {
            return true;
        }
        if (viewID == R.id.recording_hint) {
            this.hintView.setVisibility(View.GONE);
        }
        switch (event.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN. Recording starts on press unless removable storage is
            // unmounted, in which case only a toast is shown.
            case 0:
                int storageMode = ImageCacheConstants.storageMode;
                if (Environment.isExternalStorageRemovable() && Environment.getExternalStorageState().equals("unmounted")) {
                    ToastUtils.showToast(R.string.toast_str_sdcard_invalid, this.hostActivity);
                    break;
                }
                this.hintView.setVisibility(View.GONE);
                this.recorder.startRecord();
                break;
            // 1 and 3 are ACTION_UP and ACTION_CANCEL, so recording lasts only as long as the
            // finger stays down.
            case 1:
            case 3:
                this.recorder.stopRecord();
                break;
        }
        return true;
    }

    @Override
    public final void findViewById() {
        this.surfaceView = this.findViewById(R.id.recording_surface);
        this.surfaceView.setOnTouchListener(this);
        this.hintView = this.findViewById(R.id.recording_hint);
        this.progressBar = this.findViewById(R.id.recording_progressbar_top);
        // The done button is stored in playButton; both stopped states toggle its visibility.
        this.playButton = this.findViewById(R.id.bt_done);
        this.playButton.setOnClickListener(this);
        ((Button) this.findViewById(R.id.bt_retake)).setOnClickListener(this);
        ((ImageView) this.findViewById(R.id.bt_back)).setOnClickListener(this);
        this.switchCameraView = this.findViewById(R.id.video_preview_btn_switch_camera);
        this.recordingPanel = this.findViewById(R.id.recording_middle);
        this.resultPanel = this.findViewById(R.id.recording_left);
        this.stopButton = this.findViewById(R.id.bt_start_stop);
        this.videoView = this.findViewById(R.id.videoview);
        // These listeners make playback loop on completion and leave errors to the view's default
        // handling.
        this.videoView.setOnErrorListener(this);
        this.videoView.setOnCompletionListener(this);
        this.stopButton.setOnClickListener(this);
        // Camera switching needs a front camera and at least two cameras
        boolean flag = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        if (!flag || Camera.getNumberOfCameras() < 2) {
            flag = false;
        }
        if (flag) {
            this.switchCameraView.setVisibility(View.VISIBLE);
            this.switchCameraView.setOnClickListener(this);
        } else {
            this.switchCameraView.setVisibility(View.GONE);
        }
        // The hint also listens for touches, so pressing it both hides it and starts recording.
        this.hintView.setOnTouchListener(this);
        this.progressBar.setProgress(0);
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        // The title bar is hidden to match the full-screen window set in onCreate.
        navBar.hide();
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        intentFilter.addAction("NOTIFY_AV_SESSION_INVITED");
    }

    /**
     * Restarting on completion makes the recorded clip loop while it is shown.
     */
    public final void onCompletion(MediaPlayer mp) {
        this.videoView.start();
    }

    /**
     * Returning false reports the error as unhandled, so VideoView applies its own error handling.
     */
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * STATUS_NORMAL is the idle preview, STATUS_CANSTOP is mid-recording, STATUS_STOPPING covers
     * finishing, and the two HASSTOPPED values are the outcomes.
     */
    public enum RecordStatus {
        STATUS_NORMAL,
        STATUS_CANSTOP,
        STATUS_STOPPING,
        STATUS_HASSTOPPED_SUCCESS,
        STATUS_HASSTOPPED_FAIL;

        RecordStatus() {
        }
    }

    /**
     * Deletes one file off the UI thread. The activity finishes whatever the result.
     */
    final class DeleteFileTask extends AsyncTask<String, Void, Boolean> {
        DeleteFileTask() {
        }

        protected final Boolean doInBackground(String... args) {
            boolean success = false;
            // A null or empty path, or a missing file, gives false without touching the disk.
            if (!TextUtils.isEmpty(args[0])) {
                File file = new File(args[0]);
                if (file.exists()) {
                    success = file.delete();
                }
            }
            return success;
        }

        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread after the delete, and closes the activity even when the delete
            // failed.
            finish();
        }
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}

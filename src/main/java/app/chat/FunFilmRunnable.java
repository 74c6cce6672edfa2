/*
 * Runs one step of fun-film recording for the recording activity, chosen by the action value. The
 * steps switch the screen to the video view, check a finished clip and build its thumbnail, start
 * the camera preview, allow stopping, or discard the clip and restart the preview. Results reach
 * the activity as handler messages with what codes 1, 2 and 3, which the activity interprets. Each
 * recorder step reads the recorder from the activity's static shared session, so all steps act on
 * the same recorder.
 */
package app.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.io.FileUtils;
import toast.ToastUtils;
import com.normevex.jiochatapp.utils.BitmapUtils;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.chat.FunFilmRecorder;
import com.normevex.jiochatapp.ui.activitys.chat.FunFilmRecordActivity;

import java.io.File;
import java.io.IOException;
import com.normevex.jiochatapp.R;
import android.view.View;

public final class FunFilmRunnable implements Runnable {
    public final int action;
    public final FunFilmRecordActivity activity;

    public FunFilmRunnable(FunFilmRecordActivity funFilmRecordActivity, int i) {
        this.action = i;
        this.activity = funFilmRecordActivity;
    }

    @Override
    public final void run() {
        FunFilmRecordActivity funFilmRecordActivity = this.activity;
        File videoFile;
        Message message;
        FunFilmRecorder recorder;
        switch (this.action) {
            case 0:
                funFilmRecordActivity.videoView.setVisibility(View.VISIBLE);
                funFilmRecordActivity.imgPlayBg.setVisibility(View.GONE);
                funFilmRecordActivity.previewPanel.setVisibility(View.INVISIBLE);
                funFilmRecordActivity.controlPanel.setVisibility(View.INVISIBLE);
                return;
            case 1:
                String videoPath = FunFilmRecordActivity.sharedSession.outputPath;
                message = new Message();
                videoFile = new File(videoPath);
                // A clip under 500 bytes counts as unusable: it is deleted and code 3 is sent. A
                // 320-byte file takes this branch and a 600-byte file goes on to the thumbnail. A
                // missing file reports length 0 and is handled the same way.
                if (videoFile.length() < 500L) {
                    videoFile.delete();
                    message.what = 3;
                    funFilmRecordActivity.handler.sendMessage(message);
                } else {
                    Context baseContext = funFilmRecordActivity.getBaseContext();
                    Handler handler = funFilmRecordActivity.handler;
                    // The thumbnail is named with the current time in milliseconds plus _Thumb.jpg
                    // inside the image directory, so clips saved in different milliseconds get
                    // distinct files.
                    String thumbPath = PathUtils.getPath(baseContext, Directory.DIR_IMAGE)
                            + String.valueOf(System.currentTimeMillis() + "_Thumb.jpg");
                    try {
                        FileUtils.saveBitmapJpeg(BitmapUtils.createVideoThumbnail(videoPath), thumbPath);
                    } catch (IOException e) {
                        videoFile.delete();
                        message.what = 3;
                        handler.sendMessage(message);
                        return;
                    }
                    message.what = 2;
                    // Code 2 carries the thumbnail path in obj for the activity's handler to read.
                    message.obj = thumbPath;
                    handler.sendMessage(message);
                }
                return;
            case 2:
                try {
                    recorder = FunFilmRecordActivity.sharedSession;
                    recorder.prepare(funFilmRecordActivity.previewSurface, funFilmRecordActivity, funFilmRecordActivity.progressBar);
                    recorder.startPreview();
                } catch (RuntimeException e2) {
                    ToastUtils.showError(R.string.chat_camera_toast, funFilmRecordActivity);
                    funFilmRecordActivity.finish();
                }
                return;
            case 3:
                funFilmRecordActivity.canStopRecording = true;
                return;
            default:
                // The partial clip is deleted, recording stopped and the camera released before
                // prepare is called again, so the preview restarts from a freshly opened camera.
                // Code 1 then tells the activity the restart is done.
                recorder = FunFilmRecordActivity.sharedSession;
                videoFile = new File(recorder.outputPath);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                recorder.stopRecording();
                recorder.releaseCamera();
                recorder.prepare(funFilmRecordActivity.previewSurface, funFilmRecordActivity, funFilmRecordActivity.progressBar);
                recorder.startPreview();
                message = new Message();
                message.what = 1;
                funFilmRecordActivity.handler.sendMessage(message);
                return;
        }
    }
}

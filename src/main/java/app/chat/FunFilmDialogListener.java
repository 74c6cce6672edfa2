/*
 * Handles button presses in the fun-film recording screen's dialogs, with the action fixed at
 * construction. Action 0 starts a background task on the shared recorder's output path, action 1
 * cancels the exit dialog, action 2 resets the recording, and any other action cancels the retake
 * dialog.
 */
package app.chat;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.background.tasks.TypedAsyncTask;
import com.normevex.jiochatapp.model.chat.FunFilmRecorder;
import com.normevex.jiochatapp.ui.activitys.chat.FunFilmRecordActivity;

public final class FunFilmDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FunFilmRecordActivity activity;

    public FunFilmDialogListener(FunFilmRecordActivity funFilmRecordActivity, int i) {
        this.action = i;
        this.activity = funFilmRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                try {
                    FunFilmRecordActivity funFilmRecordActivity = this.activity;
                    String[] strArr = new String[1];
                    strArr[0] = FunFilmRecordActivity.sharedSession.outputPath;
                    // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks
                    // instead of queuing on the serial default. Any exception while starting it is
                    // swallowed, and the click then does nothing.
                    new TypedAsyncTask(funFilmRecordActivity, 4).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strArr);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                this.activity.exitDialog.cancel();
                return;
            case 2:
                FunFilmRecordActivity funFilmRecordActivity2 = this.activity;
                FunFilmRecorder recorder = FunFilmRecordActivity.sharedSession;
                funFilmRecordActivity2.resetRecording();
                return;
            default:
                this.activity.retakeDialog.cancel();
                return;
        }
    }
}

/*
 * Handler with two behaviours, chosen by the constructor that built it. Kind 0 uses the default
 * looper and, on a message with what 0, shows loading and starts a TypedAsyncTask on the pool for
 * SelectPicturesActivity.pendingUri. Kind 1 uses the given looper and reposts every message as a
 * BackgroundTask runnable to the activity's pictureHandler.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.background.tasks.TypedAsyncTask;
import app.notify.BackgroundTask;

public final class PictureHandler extends Handler {
    public final int kind;
    public final SelectPicturesActivity activity;

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper.
     */
    public PictureHandler(SelectPicturesActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public PictureHandler(SelectPicturesActivity activity, Looper looper) {
        super(looper);
        this.kind = 1;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 0:
                super.handleMessage(msg);
                // Messages with any other what are ignored.
                if (msg.what == 0) {
                    this.activity.showLoading(1);
                    Uri[] uriArr = new Uri[1];
                    uriArr[0] = SelectPicturesActivity.pendingUri;
                    new TypedAsyncTask(this.activity, 7).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uriArr);
                }
                return;
            default:
                super.handleMessage(msg);
                // The message is wrapped with this handler and posted, so it runs later on
                // pictureHandler's thread.
                this.activity.pictureHandler.post(new BackgroundTask(21, this, msg));
        }
    }
}

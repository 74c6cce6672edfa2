/*
 * Legacy AsyncTask that runs the first ConnectionHandler's blocking openConnection off the main
 * thread and passes the Response to an OnResponse listener on the main thread.
 */
package com.welrolix.sdkcore.utils.network;

import android.os.AsyncTask;
import androidx.annotation.NonNull;

@Deprecated
public class GetHttpTask extends AsyncTask<ConnectionHandler, Void, Response<byte[]>> {

    private OnResponse responseListener;

    public GetHttpTask(OnResponse responseListener){
        this.responseListener = responseListener;
    }

    @Override
    protected Response<byte[]> doInBackground(ConnectionHandler... requestHandler) {
        return requestHandler[0].openConnection();
    }

    @Override
    protected void onPostExecute(@NonNull Response<byte[]> response) {
        if (responseListener != null) {
            // The second argument is always null here.
            responseListener.onComplete(response, null);
        }
    }
}

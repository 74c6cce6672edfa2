package app.chat.favorite;

import android.os.Bundle;

import com.normevex.jiochatapp.service.CoreService;

import app.core.AppContextHolder;

/**
 * params must be set before any callback. Each dispatch gets its own clone of it.
 */
public final class AvatarHdDownloadTask extends PendingDownload {

    public Bundle params;

    @Override
    public final void onFinish(String id, boolean isSuccess) {
        super.onFinish(id, isSuccess);
        if (!isSuccess) {
            CoreService.dispatch("TYPE_DOWNLOAD_AVATAR_HD", 1048580,
                    (Bundle) this.params.clone());
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        CoreService.dispatch("TYPE_DOWNLOAD_AVATAR_HD", 1048579,
                (Bundle) this.params.clone());
    }

    @Override
    public final void onError(String id) {
        // An error only takes the file off the downloads. Nothing is dispatched and the stream is not closed here.
        AppContextHolder.instance.coreListener.getTransferManager().onDownloadEnded(this);
    }

}

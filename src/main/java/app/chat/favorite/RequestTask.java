/*
 * Downloads one emoticon resource chosen by type: 1 is a thumbnail, 2 a package zip, 4 a detail
 * image, 5 a single emoticon, and 6 uses only a path passed in. Each outcome is dispatched through
 * CoreService with the params bundle, which carries the group id as token and the package id as
 * KEY. Only type 2 listens for network changes, records the package status in the database, and on
 * completion starts EmoticonPkgInstallThread on the downloaded zip. Type 5 records its status on
 * the emoticon row keyed by file name.
 */
package app.chat.favorite;

import android.content.BroadcastReceiver;
import com.android.api.broadcast.DataBroadcast;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.service.CoreService;

import com.normevex.jiochatapp.core.EmoticonPkgInstallThread;
import app.config2.EmoticonItem;
import app.core.AppContextHolder;

public final class RequestTask extends PendingDownload implements DataBroadcast.DataBroadcasterListener {

    public final long packageId;
    public final int type;
    /**
     * receiver and broadcast are set only for type 2, and only the type 2 branches use them.
     */
    public BroadcastReceiver receiver;
    public DataBroadcast broadcast;

    /**
     * Some dispatches send this bundle itself, and others send a clone so that an added index does
     * not stay in it.
     */
    public final Bundle params;

    public RequestTask(int type, String groupId, int fileSize, long packageId, String directory) {
        // Only package downloads stop on network loss, so only they register the receiver.
        if (type == 2) {
            this.broadcast = AppContextHolder.instance.getBroadcast();
            this.receiver = this.broadcast.getReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_NETWORK_CHANGED");
            this.broadcast.register(this.receiver, filter);
        }
        // The group id is both the file name sent in requests and the token in params.
        this.fileName = groupId;
        this.fileSize = fileSize;
        this.type = type;
        // A given directory is taken as the whole path. With none, the path is built from the
        // type; for example, type 2 with group id g1 becomes the emoticon directory plus g1.zip.
        // Types 3 and 6 then leave the path unset.
        if (directory != null) {
            this.filePath = directory;
        } else {
            if (type == 1)
                this.filePath = EmoticonItem.buildThumbPath(AppContextHolder.instance.getContext(), groupId);
            else if (type == 2)
                this.filePath = PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(),
                        Directory.DIR_EMOTICON) + groupId + ".zip";
            else if (type == 4)
                this.filePath = PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(),
                        Directory.DIR_EMOTICON_DETAIL) + groupId + ".jpg";
            else if (type == 5)
                this.filePath = PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(),
                        Directory.DIR_EMOTICON_SINGLE) + groupId;
        }
        this.packageId = packageId;
        this.params = new Bundle();
        this.params.putString("token", groupId);
        this.params.putLong("KEY", packageId);
    }

    @Override
    public final void onFinish(String id, boolean isSuccess) {
        super.onFinish(id, isSuccess);
        // A successful finish sends progress only for types 2 and 5, and only once bytes have been
        // written. The index goes into a clone, so params stays unchanged.
        if (isSuccess) {
            if (this.index > 0) {
                if (this.type == 2) {
                    Bundle dispatchData = (Bundle) this.params.clone();
                    dispatchData.putInt("index", this.index);
                    CoreService.dispatch("NOTIFY_EMOTICON_DOWNLOAD_STATUS", 1048577,
                            dispatchData);
                } else if (this.type == 5) {
                    Bundle dispatchData = (Bundle) this.params.clone();
                    dispatchData.putInt("index", this.index);
                    CoreService.dispatch("NOTIFY_SINGLE_EMOTICON_DOWNLOAD", 1048577,
                            dispatchData);
                }
            }
        } else if (this.type == 2) {
            // A failed package download unregisters its receiver and sets the package status to 5
            // before dispatching the failure.
            this.broadcast.unregister(this.receiver);
            EmoticonPackageDAO.updateStatusMy(AppContextHolder.instance.getContext().getContentResolver(),
                    this.packageId, 5);
            CoreService.dispatch("NOTIFY_EMOTICON_DOWNLOAD_STATUS", 1048580, this.params);
        } else if (this.type == 4) {
            CoreService.dispatch("NOTIFY_EMOTICON_GET_IMAGE", 1048580, this.params);
        } else if (this.type == 5) {
            // A failed single emoticon sets its row's status to 3 before the dispatch. Types 1 and
            // 6 get only the base class's cleanup.
            EmoticonDAO.updateStatus(AppContextHolder.instance.getContext().getContentResolver(),
                    this.fileName, 3);
            Bundle dispatchData = (Bundle) this.params.clone();
            CoreService.dispatch("NOTIFY_SINGLE_EMOTICON_DOWNLOAD", 1048580, dispatchData);
        }
    }

    @Override
    public final void onStop() {
        // super.onStop has already closed the stream and ended the download, so the zip is
        // complete before the install thread reads it.
        super.onStop();
        if (this.type == 4)
            CoreService.dispatch("NOTIFY_EMOTICON_GET_IMAGE", 1048579, this.params);
        else if (this.type == 2) {
            this.broadcast.unregister(this.receiver);
            CoreService.dispatch("NOTIFY_EMOTICON_DOWNLOAD_STATUS", 1048579, this.params);
            ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
            long packageId = this.packageId;
            // The package status is set to 4 before installation starts on a separate thread.
            EmoticonPackageDAO.updateStatusMy(contentResolver,
                    packageId, 4);
            String filePath = this.filePath;
            new EmoticonPkgInstallThread(packageId, filePath).start();
        } else if (this.type == 1)
            CoreService.dispatch("NOTIFY_EMOTICON_GET_THUMB", 1048579, this.params);
        else if (this.type == 5) {
            // A completed single emoticon sets its row's status to 2.
            EmoticonDAO.updateStatus(AppContextHolder.instance.getContext().getContentResolver(),
                    this.fileName, 2);
            Bundle dispatchData = (Bundle) this.params.clone();
            CoreService.dispatch("NOTIFY_SINGLE_EMOTICON_DOWNLOAD", 1048579, dispatchData);
        } else if (this.type == 6)
            CoreService.dispatch("NOTIFY_EMOTICON_PANEL_THUMB", 1048579, this.params);
    }

    @Override
    public final void onError(String id) {
        // An error is handled the same way as a failed finish.
        onFinish(id, false);
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle bundle) {
        if (action.equals("NOTIFY_NETWORK_CHANGED")) {
            byte networkStatus = bundle.getByte("network_state");
            // Only network state -1 stops a package download. super.onStop is called directly, so
            // RequestTask.onStop's status update, dispatch and install are skipped.
            if (networkStatus == -1 && this.type == 2) {
                super.onStop();
                this.broadcast.unregister(this.receiver);
            }
        }
    }
}

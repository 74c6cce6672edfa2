/*
 * Downloads emoticon data through the broker and reports the outcome according to a data type
 * fixed at construction. Types 1, 2, 4 and 5 each pick a default path, type 2 being a .zip in the
 * emoticon directory, and type 6 appears only on completion. Type 2 also watches network
 * broadcasts, records package status in EmoticonPackageDAO and installs the archive with
 * EmoticonPkgInstallThread when complete, while type 5 records emoticon status in EmoticonDAO.
 * Outcomes are posted to the main side through CoreService with the token and package id in a
 * bundle.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.api.broadcast.DataBroadcast;
import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.core.EmoticonPkgInstallThread;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.model.EmoticonPackageBean;
import com.normevex.jiochatapp.service.CoreService;

public class DownloadEmticonEntity extends DownloadBaseEntity implements DataBroadcasterListener {
    private DataBroadcast mBroadcast;
    private BroadcastReceiver mReceiver;
    private Bundle mBundle;
    private long mPackageId;
    private int mDataType;

    public DownloadEmticonEntity(int dataType, long packageId, String index, int expectedSize, String path) {
        // Only package downloads watch network changes. The receiver is unregistered when the
        // download finishes, fails, or the network is lost.
        if (dataType == 2) {
            mBroadcast = CoreContext.getInstance().getBroadcast();
            mReceiver = mBroadcast.getReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_NETWORK_CHANGED");
            mBroadcast.registerReceiver(mReceiver, filter);
        }
        this.mFileId = index;
        this.mFileSize = expectedSize;
        this.mDataType = dataType;
        // A caller-supplied path wins; otherwise the type picks one, and a type with no branch
        // here, such as 6, needs a path from the caller.
        if (path != null)
            this.mFilePath = path;
        else {
            if (dataType == 1) {
                this.mFilePath = EmoticonPackageBean.getThumbPath(index);
            } else if (dataType == 2) {
                this.mFilePath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON) + index + ".zip";
            } else if (dataType == 4) {
                this.mFilePath = EmoticonPackageBean.getDescImgPath(index);
            } else if (dataType == 5)
                this.mFilePath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_SINGLE) + index;
        }
        this.mPackageId = packageId;
        mBundle = new Bundle();
        mBundle.putString("token", index);
        // Shared by every notification; progress messages add the byte count under "index" on a
        // clone, so this bundle keeps only token and KEY.
        mBundle.putLong("KEY", packageId);
    }

    @Override
    public void onConfirmResult(boolean success, String index) {
        // The base call removes the task on failure before the type-specific reporting below.
        super.onConfirmResult(success, index);
        if (success) {
            // Progress goes out only for types 2 and 5, and only once bytes exist, e.g. from
            // onStartOK on a resumed download.
            if (mReceiveSize > 0) {
                if (mDataType == 2) {
                    Bundle bundle = (Bundle) mBundle.clone();
                    bundle.putInt("index", mReceiveSize);
                    CoreService.sendToMain("NOTIFY_EMOTICON_DOWNLOAD_STATUS", 1048577, bundle);
                } else if (mDataType == 5) {
                    Bundle bundle = (Bundle) mBundle.clone();
                    bundle.putInt("index", mReceiveSize);
                    CoreService.sendToMain("NOTIFY_SINGLE_EMOTICON_DOWNLOAD", 1048577, bundle);
                }
            }
        } else {
            if (mDataType == 2) {
                // Marks the package with status 5, the same value the network-loss path writes.
                EmoticonPackageDAO.updateStatusMy(CoreContext.getInstance().getContext().getContentResolver(), mPackageId, 5);
                CoreService.sendToMain("NOTIFY_EMOTICON_DOWNLOAD_STATUS", 1048580, mBundle);
                unregisterNetworkReceiver();
            } else if (mDataType == 4) {
                CoreService.sendToMain("NOTIFY_EMOTICON_GET_IMAGE", 1048580, mBundle);
            } else if (mDataType == 5) {
                // Single emoticons get status 3 here and status 2 on completion.
                EmoticonDAO.updateStatus(CoreContext.getInstance().getContext().getContentResolver(), mFileId, 3);
                CoreService.sendToMain("NOTIFY_SINGLE_EMOTICON_DOWNLOAD", 1048580, (Bundle) mBundle.clone());
            }
        }
    }

    @Override
    public void onFileDownloadOk() {
        // The base call closes the stream and removes the task before any message is sent.
        super.onFileDownloadOk();
        if (mDataType == 4) {
            CoreService.sendToMain("NOTIFY_EMOTICON_GET_IMAGE", 1048579, mBundle);
        } else if (mDataType == 2) {
            CoreService.sendToMain("NOTIFY_EMOTICON_DOWNLOAD_STATUS", 1048579, mBundle);
            EmoticonPackageDAO.updateStatusMy(CoreContext.getInstance().getContext().getContentResolver(), mPackageId, 4);
            // Installation runs on its own thread from the archive written to mFilePath.
            new EmoticonPkgInstallThread(mPackageId, mFilePath).start();
            unregisterNetworkReceiver();
        } else if (mDataType == 1) {
            CoreService.sendToMain("NOTIFY_EMOTICON_GET_THUMB", 1048579, mBundle);
        } else if (mDataType == 5) {
            EmoticonDAO.updateStatus(CoreContext.getInstance().getContext().getContentResolver(), mFileId, 2);
            CoreService.sendToMain("NOTIFY_SINGLE_EMOTICON_DOWNLOAD", 1048579, (Bundle) mBundle.clone());
        } else if (mDataType == 6) {
            CoreService.sendToMain("NOTIFY_EMOTICON_PANEL_THUMB", 1048579, mBundle);
        }
    }

    @Override
    public void onServerNotExist(String index) {
        // A missing file on the server is handled exactly like a failed confirm.
        onConfirmResult(false, index);
    }

    @Override
    public void onReceive(String action, int type, Bundle bundle) {
        // Only a package download reacts, and only when the bundle's network_state byte is -1.
        if (action.equals("NOTIFY_NETWORK_CHANGED")
                && bundle.getByte("network_state") == -1
                && mDataType == 2) {
            // Calls the base completion directly to close the stream and remove the task without
            // this class's completion work, so no install starts.
            super.onFileDownloadOk();
            EmoticonPackageDAO.updateStatusMy(CoreContext.getInstance().getContext().getContentResolver(), mPackageId, 5);
            CoreService.sendToMain("NOTIFY_EMOTICON_DOWNLOAD_STATUS", 1048580, mBundle);
            unregisterNetworkReceiver();
        }
    }

    private void unregisterNetworkReceiver() {
        // Setting the field to null makes repeat calls do nothing, and types that never registered
        // skip the unregister entirely.
        if (mReceiver != null) {
            mBroadcast.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

}

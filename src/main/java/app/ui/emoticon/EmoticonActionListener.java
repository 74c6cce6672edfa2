/*
 * Handles the two buttons on the sticker detail screen, with the behavior set by the mode fixed at
 * construction. Mode 0 removes the shown package from the device. Mode 1, or any other value,
 * starts or repeats its order and install. Both paths first check for a network connection and
 * mounted external storage, and if either is missing they show a toast and do nothing else. The
 * listener reads and writes the fragment's emoticon field, and after removal it calls the
 * fragment's resetProgress so the download button shows again.
 */
package app.ui.emoticon;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import app.config2.EmoticonItem;
import app.config2.NetworkStateMonitor;
import app.session.EmoticonManager;
import app.session.NotifyState;
import app.socket.AnalyticsTracker;
import app.chat.notify.PushNotifyHandler;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import com.dalnetix.cintransaction.cinmessage.CinRequest;

import java.util.Iterator;
import java.util.List;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class EmoticonActionListener implements View.OnClickListener {
    public final EmoticonDetailFragment fragment;
    public final int mode;

    /**
     * The fragment itself is kept, so each click sees whatever item the fragment holds at that
     * moment.
     */
    public EmoticonActionListener(EmoticonDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (!NetworkStateMonitor.isNetworkAvailable(fragment.getActivity())) {
                    ToastUtils.showToast(R.string.network_hint_no, fragment.getActivity());
                    return;
                } else if (!Environment.getExternalStorageState().equals("mounted")) {
                    ToastUtils.showWarningToast(R.string.general_sdcard_not_exist, fragment.getActivity());
                    return;
                } else {
                    EmoticonItem item = fragment.emoticon;
                    // A null item means the fragment has nothing to act on yet, so the click is
                    // silently ignored.
                    if (item != null) {
                        EmoticonManager emoticonPackageManager = RcsAppContext.instance
                                .getEmoticonPackageManager();
                        // The receipt is sent before anything is removed locally, using the
                        // package name, id and expireTime of the item as it still stands.
                        RcsAppContext.instance.getMainListener().sendReadReceipt(
                                true,
                                item.packageName,
                                item.emoticonId,
                                item.expireTime
                        );
                        // Removal runs in a fixed order: drop the owned entry, delete the zip
                        // named after the package in the emoticon directory, then reload the owned
                        // list so later lookups no longer find it.
                        emoticonPackageManager.removeMyPackage(item.emoticonId);
                        EmoticonManager.deleteFile(PathUtils.getDirectory(RcsAppContext.instance.getContext(), Directory.DIR_EMOTICON) + item
                                .packageName + ".zip");
                        emoticonPackageManager.reloadMyPackages();
                        NotifyState installNotifyState = emoticonPackageManager.getDownloadState(
                                item.packageName
                        );
                        // Both state entries are looked up by package name and may be absent; only
                        // the ones found are set enabled again.
                        if (installNotifyState != null) {
                            installNotifyState.enabled = true;
                        }
                        NotifyState downloadNotifyState = (NotifyState) emoticonPackageManager.installStates
                                .get(item.packageName);
                        if (downloadNotifyState != null) {
                            downloadNotifyState.enabled = true;
                        }
                        // Version 0 is set on this item and on every matching shop entry,
                        // replacing the values 2 and 8 that the detail screen reads to show
                        // progress or a disabled download.
                        item.version = 0;
                        // The bundle carries the package name under "token" and the id under
                        // "KEY", the same keys the fragment's receivers read.
                        Bundle data = new Bundle();
                        data.putString("token", item.packageName);
                        data.putLong("KEY", item.emoticonId);
                        if (emoticonPackageManager.emoticonPackages != null) {
                            List packages = emoticonPackageManager.emoticonPackages;
                            Iterator iterator = packages.iterator();
                            while (iterator.hasNext()) {
                                EmoticonItem item2 = (EmoticonItem) iterator.next();
                                // Entries are matched by package name, not id; null entries are
                                // skipped.
                                if (item2 != null && item2.packageName.equals(item.packageName)) {
                                    item2.version = 0;
                                }
                            }
                        }
                        // The broadcast uses result code 1048581, the value the detail fragment's
                        // install-refresh handler checks for.
                        RcsAppContext.instance.getBroadcast().sendBroadcast(
                                "NOTIFY_EMOTICON_CANCEL_DOWNLOAD",
                                1048581,
                                data
                        );
                        fragment.resetProgress();
                        return;
                    }
                    return;
                }
            default:
                int i = EmoticonDetailFragment.TYPE_DETAIL;
                if (!NetworkStateMonitor.isNetworkAvailable(fragment.getActivity())) {
                    ToastUtils.showToast(R.string.network_hint_no, fragment.getActivity());
                    return;
                } else if (!Environment.getExternalStorageState().equals("mounted")) {
                    ToastUtils.showWarningToast(R.string.general_sdcard_not_exist, fragment.getActivity());
                    return;
                } else if (fragment.emoticon != null) {
                    // An empty localPath or "0" is the case the detail screen labels free. Only
                    // then is the view tracked, both order requests sent and the install started.
                    if (TextUtils.isEmpty(fragment.emoticon.localPath) || fragment
                            .emoticon.localPath.equals("0")) {
                        AnalyticsTracker.getInstance().trackEvent(0, "Stickers_Details", fragment.emoticon.md5);
                        CinMessage f = PushNotifyHandler.buildOrderCompleteRequest(fragment.emoticon.emoticonId);
                        CinMessage f2 = PushNotifyHandler.buildCheckOrderCompleteRequest(fragment.emoticon.emoticonId);
                        // The two requests go out in order, completion first and then the check,
                        // before the install is queued.
                        RcsAppContext.instance.getMainListener().send(f);
                        RcsAppContext.instance.getMainListener().send(f2);
                        RcsAppContext.instance.getEmoticonPackageManager().installPackage(
                                fragment.emoticon
                        );
                        return;
                    } else if (fragment.emoticon != null) {

                        // For any other localPath only the order-complete request is sent; no
                        // install is started here.
                        CinMessage f = PushNotifyHandler.buildOrderCompleteRequest(fragment.emoticon.emoticonId);
                        RcsAppContext.instance.getMainListener().send(f);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}

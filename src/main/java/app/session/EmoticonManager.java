/*
 * Caches the shop emoticon list, the user's own packages and the sticker banners loaded through
 * the DAOs, and reacts to emoticon, order, network and logout broadcasts as a DataBroadcast
 * listener. Each lookup fills its cached list from the content resolver on demand and scans it in
 * order, skipping null entries. downloadStates and installStates map a package name to a
 * NotifyState. An install result sets that state's enabled flag, and a successful order check
 * clears it; while the flag is set, download-status broadcasts for that package are dropped. Work
 * that a broadcast triggers runs on a single-thread executor created on first need, which logout
 * shuts down and discards.
 */
package app.session;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.socket.AnalyticsTracker;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.h_2;

import app.chat.notify.PushNotifyHandler;
import app.config2.EmoticonItem;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.notify.ChannelUpdateTask;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.database.dao.StickerRecommendDao;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EmoticonManager implements DataBroadcast.DataBroadcasterListener {

    /**
     * Used by the DAO reads that fill the shop, own-package and banner caches.
     */
    public ContentResolver resolver;

    public BroadcastReceiver receiver;

    /**
     * Created on first need in onReceive and set back to null after shutdown on logout, so the
     * next queued task after logout gets a fresh executor.
     */
    public ExecutorService executor;

    /**
     * Keyed by package name; each value's count holds that package's index in emoticonPackages at
     * the last rebuild.
     */
    public HashMap downloadStates;

    /**
     * Keyed by package name like downloadStates, but built from pendingPackages.
     */
    public HashMap installStates;

    /**
     * Shop list; null means it has not been loaded yet.
     */
    public List emoticonPackages;

    public List stickerBanners;

    /**
     * The user's own packages; reloadMyPackages replaces the whole list.
     */
    public List myPackages;

    public List pendingPackages;

    public Context context;

    /**
     * Null or empty paths and missing files are ignored, and the boolean result of File.delete is
     * discarded.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file;
            if ((file = new File(path)).exists()) {
                file.delete();
            }

        }
    }

    /**
     * Removes the first cached package whose emoticonId matches, then deletes that id's row
     * through the app-wide content resolver.
     */
    public final void removeMyPackage(long id) {
        Iterator iterator = this.myPackages.iterator();

        EmoticonItem item;
        while(true) {
            if (iterator.hasNext()) {
                if ((item = (EmoticonItem)iterator.next()) == null || item.emoticonId != id) {
                    continue;
                }
            } else {
                item = null;
            }

            this.myPackages.remove(item);
            EmoticonPackageDAO.deleteMy(RcsAppContext.instance.getContext().getContentResolver(), id);
            return;
        }
    }

    /**
     * The shop cache is refilled only when it is null, so an empty loaded list is kept as is;
     * returns the first matching package, or null when none matches.
     */
    public final EmoticonItem getShopPackageById(long id) {
        if (this.emoticonPackages == null) {
            this.emoticonPackages = EmoticonPackageDAO.getEmoticonPackagesShop(this.resolver);
        }

        Iterator iterator = this.emoticonPackages.iterator();

        EmoticonItem item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
        } while ((item = (EmoticonItem)iterator.next()) == null || item.emoticonId != id);

        return item;
    }

    public final EmoticonItem getShopPackageByCode(String code) {
        // Unlike the id lookup, an empty cached list also triggers a reload here.
        if (this.emoticonPackages == null || this.emoticonPackages.size() == 0) {
            this.emoticonPackages = EmoticonPackageDAO.getEmoticonPackagesShop(this.resolver);
        }

        Iterator iterator = this.emoticonPackages.iterator();

        EmoticonItem item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
        } while ((item = (EmoticonItem)iterator.next()) == null || !item.packageName.equals(code));

        return item;
    }

    /**
     * Loads the own list on first use through reloadMyPackages, which strips the first entry with
     * id -100000 before any search.
     */
    public final EmoticonItem getMyPackageById(long id) {
        if (this.myPackages == null) {
            this.reloadMyPackages();
        }

        Iterator iterator = this.myPackages.iterator();

        EmoticonItem item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
        } while ((item = (EmoticonItem)iterator.next()) == null || item.emoticonId != id);

        return item;
    }

    public final EmoticonItem getMyPackageByCode(String code) {
        if (this.myPackages == null) {
            this.reloadMyPackages();
        }

        Iterator iterator = this.myPackages.iterator();

        EmoticonItem item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
        } while ((item = (EmoticonItem)iterator.next()) == null || !item.packageName.equals(code));

        return item;
    }

    public final NotifyState getDownloadState(String code) {
        return (NotifyState)this.downloadStates.get(code);
    }

    /**
     * Returns a new list holding only the own packages whose version is 8, the value a successful
     * install result sets. With cached versions 2, 8 and 9, one item comes back. Passing true
     * forces a fresh read first.
     */
    public final ArrayList getInstalledPackages(boolean reload) {
        if (this.myPackages == null || reload) {
            this.reloadMyPackages();
        }

        ArrayList installed = new ArrayList();
        Iterator iterator = this.myPackages.iterator();

        while(iterator.hasNext()) {
            EmoticonItem item;
            if ((item = (EmoticonItem)iterator.next()) != null && item.version == 8) {
                installed.add(item);
            }
        }

        return installed;
    }

    /**
     * Refreshes the shop list when asked or when it is not loaded yet. Each shop item whose id
     * matches an own package from the app-wide emoticon package manager takes that package's
     * version, and the others keep their loaded version. The cached list itself is returned.
     */
    public final List loadShopPackages(boolean reload) {
        if (this.emoticonPackages == null || reload) {
            this.emoticonPackages = EmoticonPackageDAO.getEmoticonPackagesShop(this.resolver);
        }

        Iterator iterator = this.emoticonPackages.iterator();

        while(iterator.hasNext()) {
            EmoticonItem item;
            EmoticonItem myItem;
            if ((myItem = RcsAppContext.instance.getEmoticonPackageManager().getMyPackageById((item = (EmoticonItem) iterator.next()).emoticonId)) != null) {
                item.version = myItem.version;
            }

            // the built-in package is always reported as installed
            if ("9fd687f8fe46480d8c89c30b5_hi".equals(item.packageName)) {
                item.version = 8;
            }
        }

        return this.emoticonPackages;
    }

    /**
     * Banners are read once and kept until a call asks for a reload.
     */
    public final List loadStickerBanners(boolean reload) {
        if (this.stickerBanners == null || reload) {
            this.stickerBanners = StickerRecommendDao.getStickerBannerDetails(this.resolver);
        }

        return this.stickerBanners;
    }

    /**
     * Replaces the own list from the database, then removes only the first entry whose id is
     * -100000 and returns at once, so the loop never continues over shifted indexes.
     */
    public final void reloadMyPackages() {
        this.myPackages = EmoticonPackageDAO.getEmoticonPackagesMy(this.resolver);

        for(int index = 0; index < this.myPackages.size(); ++index) {
            EmoticonItem item;
            if ((item = (EmoticonItem)this.myPackages.get(index)) != null && item.emoticonId == -100000L) {
                this.myPackages.remove(index);
                return;
            }
        }

    }

    /**
     * Does nothing while the shop list is unloaded. Otherwise it clears the map, which drops any
     * enabled flags, and gives each package a disabled state whose count is its index. For
     * example, packages A, B and C get 0, 1 and 2, and a repeated name keeps its last index.
     */
    public final void rebuildDownloadStates() {
        if (this.emoticonPackages != null) {
            HashMap states;
            (states = this.downloadStates).clear();
            int size = this.emoticonPackages.size();

            for(int index = 0; index < size; ++index) {
                NotifyState state = new NotifyState();
                state.enabled = false;
                state.count = index;
                states.put(((EmoticonItem)this.emoticonPackages.get(index)).packageName, state);
            }

        }
    }

    /**
     * Keeps the given list and rebuilds installStates the same way, so every install state enabled
     * before is reset to disabled.
     */
    public final void setPendingPackages(ArrayList packages) {
        this.pendingPackages = packages;
        HashMap states;
        (states = this.installStates).clear();
        int size = this.pendingPackages.size();

        for(int index = 0; index < size; ++index) {
            NotifyState state = new NotifyState();
            state.enabled = false;
            state.count = index;
            states.put(((EmoticonItem)this.pendingPackages.get(index)).packageName, state);
        }

    }

    /**
     * A null item is ignored. The item gets version 2 and is written to the database. The cache is
     * reloaded before the broadcast, so listeners that call getMyPackageById see the stored row,
     * and the DAO's boolean result goes out as "reload".
     */
    public final void installPackage(EmoticonItem item) {
        if (item != null) {
            item.version = 2;
            boolean reload = EmoticonPackageDAO.insertOrUpdateMy(this.context, item);
            this.reloadMyPackages();
            Bundle extras;
            (extras = new Bundle()).putLong("KEY", item.emoticonId);
            extras.putBoolean("reload", reload);
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_INSTALL_UI_CHANGE", 1048576, extras);
        }
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        // The token is a package name. Broadcasts for a package with no download state, or one
        // whose state an install result has enabled, are dropped before anything is forwarded.
        if ("NOTIFY_EMOTICON_DOWNLOAD_STATUS".equals(action)) {
            String token = bundle.getString("token");
            NotifyState downloadState = this.getDownloadState(token);
            if (downloadState == null || downloadState.enabled) {
                return;
            }

            // For code 1048577 the int "index" becomes the retryCount of the own package found by
            // name. For 1048580 the long "index" is used as an emoticon id, and that package gets
            // version 5. Other codes are only forwarded.
            if (code != 1048577) {
                if (code == 1048580) {
                    long index = bundle.getLong("index");
                    EmoticonItem item;
                    if ((item = this.getMyPackageById(index)) != null) {
                        item.version = 5;
                    }
                }
            } else {
                int progress = bundle.getInt("index");
                EmoticonItem item;
                if ((item = this.getMyPackageByCode(token)) != null) {
                    item.retryCount = progress;
                }
            }

            // Forwards a clone of the received bundle under the refresh action, keeping the
            // original code.
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI", code, (Bundle)bundle.clone());
        } else if (action.equals("NOTIFY_EMOTICON_INSTALL")) {
            EmoticonItem item;
            // Enabling both states makes later download-status broadcasts for this package be
            // ignored.
            if ((item = this.getMyPackageById(bundle.getLong("KEY"))) != null) {
                NotifyState installState;
                NotifyState downloadState;
                if ((downloadState = this.getDownloadState(item.packageName)) != null) {
                    downloadState.enabled = true;
                }

                String packageName = item.packageName;
                if ((installState = (NotifyState)this.installStates.get(packageName)) != null) {
                    installState.enabled = true;
                }

                // Code 1048579 is the success path: the tab icon path becomes previewUrl and
                // version becomes 8, so getInstalledPackages now counts the package. Any other
                // code sets version 9 and deletes the package's zip from the emoticon directory,
                // named directory + packageName + ".zip".
                if (code == 1048579) {
                    long id = item.emoticonId;
                    item.previewUrl = PathUtils.formatPath(EmoticonPackageDAO.getEmoticonPackageTabIconPath(this.resolver, id));
                    item.version = 8;
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_INSTALL_UI_COMPLETE", 1048581, null);
                    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                    HashMap downloadParams = tracker.getEventParams("Sticker_Download");
                    HashMap downloadedParams = tracker.getEventParams("StickerDownloaded");
                    tracker.logEvent("Sticker_Download", downloadParams);
                    tracker.logEvent("StickerDownloaded", downloadedParams);
                    PermissionUtils.recordUsage(RcsAppContext.instance.getContext(), 2, 0);
                } else {
                    item.version = 9;
                    String directory = PathUtils.getDirectoryPath(this.context, Directory.DIR_EMOTICON);
                    deleteFile(directory + item.packageName + ".zip");
                }
            }

            // This refresh broadcast is sent even when no own package matches the id.
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_EMOTICON_INSTALL_REFRESH_UI", code, (Bundle)bundle.clone());
        } else if (action.equals("NOTIFY_EMOTICON_ORDER_COMPLETE_OK")) {
            EmoticonItem item;
            // The order check is sent only for a known shop package whose localPath is neither
            // empty nor "0".
            if ((item = this.getShopPackageById(bundle.getLong("KEY"))) != null && !TextUtils.isEmpty(item.localPath) && !item.localPath.equals("0")) {
                CinMessage request = PushNotifyHandler.buildCheckOrderCompleteRequest(item.emoticonId);
                RcsAppContext.instance.getMainListener().send(request);
            }

        } else if (action.equals("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK")) {
            EmoticonItem item;
            // Clears the enabled flag in both maps so download-status broadcasts for this package
            // are handled again, then sends a read receipt with the package name, id and expire
            // time.
            if ((item = this.getShopPackageById(bundle.getLong("KEY"))) != null) {
                NotifyState state;
                if ((state = this.getDownloadState(item.packageName)) != null) {
                    state.enabled = false;
                }

                String packageName = item.packageName;
                if ((state = (NotifyState)this.installStates.get(packageName)) != null) {
                    state.enabled = false;
                }

                if ((state = this.getDownloadState(item.packageName)) != null) {
                    state.enabled = false;
                }

                packageName = item.packageName;
                if ((state = (NotifyState)this.installStates.get(packageName)) != null) {
                    state.enabled = false;
                }

                CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
                long id = item.emoticonId;
                listener.sendReadReceipt(false, item.packageName, id, item.expireTime);
            }
        } else if (!"NOTIFY_PRE_LOG_OUT".equals(action) && !"NOTIFY_LOG_OUT".equals(action)) {
            if ("NOTIFY_NETWORK_CHANGED".equals(action)) {
                // Only a network_state byte of -1 queues the task; other values do nothing.
                if (bundle.getByte("network_state") == -1) {
                    h_2 task = new h_2(this, 29);
                    if (this.executor == null) {
                        this.executor = Executors.newSingleThreadExecutor();
                    }

                    // The isShutdown check keeps a task from being handed to an executor that has
                    // already been stopped.
                    if (this.executor != null && !this.executor.isShutdown()) {
                        this.executor.execute(task);
                    }
                }

            } else if ("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED".equals(action) || "NOTIFY_EMOTICON_ORDER_COMPLETE_FAILED".equals(action)) {
                // Both order-failure actions queue a ChannelUpdateTask with the id and a clone of
                // the bundle.
                long id = bundle.getLong("KEY");
                Bundle extras = (Bundle)bundle.clone();
                ChannelUpdateTask task = new ChannelUpdateTask(this, id, extras, 2);
                if (this.executor == null) {
                    this.executor = Executors.newSingleThreadExecutor();
                }

                if (this.executor != null && !this.executor.isShutdown()) {
                    this.executor.execute(task);
                }

            }
        } else {
            if (this.receiver != null) {
                RcsAppContext.instance.getBroadcast().unregisterReceiver(this.receiver);
            }

            // Once the executor is set to null, a later network or order-failure event creates a
            // new one.
            if (this.executor != null) {
                this.executor.shutdown();
                this.executor = null;
            }

        }
    }

    // The emoticon screens' names (EmoticonShopActivity, EmoticonMineActivity).

    /** loadShopPackages. */
    public final List getShopEmoticons(boolean reload) {
        // Same reload rules as loadShopPackages, and it returns the same cached list.
        return loadShopPackages(reload);
    }

    /** getInstalledPackages. */
    public final ArrayList getMyEmoticons(boolean reload) {
        // Returns a new list of version-8 own packages, as getInstalledPackages does.
        return getInstalledPackages(reload);
    }

    /** getDownloadState. */
    public final NotifyState getEmoticonInfo(String code) {
        return getDownloadState(code);
    }

    /** rebuildDownloadStates. */
    public final void refresh() {
        // Has no effect while the shop list has not been loaded.
        rebuildDownloadStates();
    }
}

/*
 * Shows one sticker package's details and runs its download and install. setEmoticonPackage is
 * expected to be called before the view is built. It swaps in the user's own copy of the package
 * when one exists and caches the formatted size. createView binds the views. init then fills in
 * the text, loads or requests the thumbnail, attaches the button listeners and restores an
 * installed or downloading state. downloadHelper checks the network and external storage and then
 * sends order requests. Progress and install results come back as broadcasts, and onReceive
 * handles them by switching between the not-downloaded, downloading and installed view states and
 * passing install results to an optional EmoticonPackageStatusListener.
 */
package com.normevex.jiochatapp.ui.fragments.emoticon;

import com.normevex.jiochatapp.config.Directory;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.brokers.EmoticonShopBroker;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import toast.ToastUtils;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.model.EmoticonPackageBean;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;

@SuppressLint("NewApi")
public class EmoticonDetailFragment extends BaseFragment {

    private ImageView mEmoticonThumb;

    private TextView mEmoticonName;

    private TextView mEmoticonDeveloper;

    private TextView mEmoticonFileSize;

    private Button mDownloadBtn;

    private RelativeLayout mDownloadLayout;

    private Button mDownloadControlBtn;

    private TextView mDownloadControlInfo;

    private TextView mEmoticonPurchase;

    private ProgressBar mEmoticonProgressbar;

    private TextView mEmoticonDownloadProgress;

    /**
     * Starts empty so that the size labels still format when no package has been set. It is filled
     * in by setEmoticonPackage.
     */
    private String mFileSizeStr = "";

    /**
     * Optional, and it stays null unless a caller sets it. When set, it is told about every
     * install result this fragment receives.
     */
    private EmoticonPackageStatusListener mStatusListener = null;

    /**
     * Can stay null when the fragment opens before the shop list is loaded. In that case it is
     * resolved later from the fragment arguments, on a shop-list-change broadcast.
     */
    EmoticonPackageBean mEmoticonPackage;

    public void setEmoticonPackageStatusListener(EmoticonPackageStatusListener mStatusListener) {
        this.mStatusListener = mStatusListener;
    }

    public void setEmoticonPackage(EmoticonPackageBean bean) {
        this.mEmoticonPackage = bean;

        // For a package that is not marked as owned, the manager's owned copy with the same id
        // replaces it and is flagged as owned. Its status and size are then used from that point
        // on.
        if (mEmoticonPackage != null && !mEmoticonPackage.isMy()) {
            EmoticonPackageBean myBean = RcsAppContext.instance.getEmoticonPackageManager()
                    .findMyEmoticonPackageBean(mEmoticonPackage.getPackageId());
            if (myBean != null) {
                mEmoticonPackage = myBean;
                mEmoticonPackage.setMy(true);
            }
        }

        if (mEmoticonPackage != null) {
            // The size text is formatted once here and reused by every progress label.
            mFileSizeStr = FileUtils.getFileSize(mEmoticonPackage.getFileSize());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_emoticon_detail_fragment;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {

        mEmoticonThumb = view.findViewById(R.id.emotion_thumb);
        mEmoticonName = view.findViewById(R.id.emoticon_name);
        mEmoticonPurchase = view.findViewById(R.id.emoticon_purchase);
        mEmoticonDeveloper = view.findViewById(R.id.emoticon_developer);
        mEmoticonFileSize = view.findViewById(R.id.emoticon_file_size);
        mEmoticonDownloadProgress = view.findViewById(R.id.emoticon_download_info);
        mDownloadBtn = view.findViewById(R.id.btn_emoticon_start_download);
        mDownloadLayout = view.findViewById(R.id.emoticon_download_layout);
        mDownloadControlBtn = view.findViewById(R.id.btn_emoticon_download_control);
        mDownloadControlInfo = view.findViewById(R.id.emoticon_download_control_info);
        mEmoticonProgressbar = view.findViewById(R.id.emoticon_progressbar);

        // Download stays disabled until a package is known, and the shop-list-change handler
        // enables it again later.
        if (mEmoticonPackage == null) {
            mDownloadBtn.setEnabled(false);
        } else {
            mDownloadBtn.setEnabled(true);
        }

    }

    private View.OnClickListener mCancelControlListener = new EmoticonCancelControlListener(this);

    private View.OnClickListener mStartDownloadListener = new EmoticonStartDownloadListener(this);

    @Override
    public void init(Bundle arguments) {

        // The shop list and position map are refreshed before any package data is read. The
        // shop-list-change handler does the same, in the same order.
        RcsAppContext.instance.getEmoticonPackageManager().getShopList(true);
        RcsAppContext.instance.getEmoticonPackageManager().initPositionMap();

        if (mEmoticonPackage != null) {
            mEmoticonName.setText(mEmoticonPackage.getPackageName());
            String developers = mEmoticonPackage.getDevelopers();
            mEmoticonDeveloper.setText(String.format(getString(R.string.developers), developers == null ? "" : developers));
            // An empty price or "0" shows as free, which is the same test downloadHelper uses to
            // choose the free path. Otherwise the price and pay type are joined with no separator.
            if (!TextUtils.isEmpty(mEmoticonPackage.getPrice()) && !mEmoticonPackage.getPrice().equals("0")) {
                mEmoticonPurchase.setText(getString(R.string.header_purchase,
                        mEmoticonPackage.getPrice() + mEmoticonPackage.getPayType()));
            } else {
                mEmoticonPurchase.setText(R.string.free);
            }
        }
        mEmoticonFileSize.setText(String.format(getString(R.string.filesize), mFileSizeStr));
        String thumbPath = "";
        if (mEmoticonPackage != null) {
            thumbPath = mEmoticonPackage.getThumbPath();
        }
        File f = new File(thumbPath);
        // A cached thumbnail is used only if the file's length equals the expected thumb size. A
        // missing or partial file shows the default image and asks for the thumbnail again. The
        // later NOTIFY_EMOTICON_GET_THUMB broadcast loads that result.
        if (mEmoticonPackage != null && f.exists() && f.length() == mEmoticonPackage.getThumbSize()) {
            Bitmap b = BitmapUtils.loadBitmap(thumbPath);
            if (b == null) {
                mEmoticonThumb.setBackgroundResource(R.drawable.img_default_emotion_thumb);
            } else {
                mEmoticonThumb.setImageBitmap(b);

            }
        } else {
            mEmoticonThumb.setBackgroundResource(R.drawable.img_default_emotion_thumb);
            if (mEmoticonPackage != null) {
                RcsAppContext.instance.getMainListener().downloadEmoticon(1, mEmoticonPackage.getPackageId(),
                        mEmoticonPackage.getThumbId(), mEmoticonPackage.getThumbSize(), null);
            }
        }

        mDownloadBtn.setOnClickListener(mStartDownloadListener);
        mDownloadControlBtn.setOnClickListener(mCancelControlListener);

        // Status 8 shows the installed state, and the install handler also sets status 8 after a
        // successful install. Status 2 shows the downloading state with its progress restored.
        if (mEmoticonPackage != null && mEmoticonPackage.getCurrentStatus() == 8) {
            setViewInstallCompleted();
        } else if (mEmoticonPackage != null && mEmoticonPackage.getCurrentStatus() == 2) {
            setViewDownloading();
            File downladFile = new File(DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_EMOTICON) + mEmoticonPackage.getToken() + ".zip");
            if (downladFile.exists()) {
                // Resumed progress is read from the partial zip on disk. For example, 512000 bytes
                // of a 2048000 byte package gives 25 percent. The multiplication is done as a long
                // so large files cannot overflow int. A file size of zero gives 0.
                mEmoticonProgressbar.setProgress(mEmoticonPackage.getFileSize() > 0
                        ? (int) (downladFile.length() * 100L / mEmoticonPackage.getFileSize()) : 0);
                // The label reads downloaded bytes over the total size, both formatted by
                // FileUtils.getFileSize.
                mEmoticonDownloadProgress.setText(FileUtils.getFileSize(downladFile.length()) + "/" + mFileSizeStr);
            } else {
                mEmoticonProgressbar.setProgress(0);
                mEmoticonDownloadProgress.setText("0.0KB/" + mFileSizeStr);
            }
        }

    }

    /**
     * The checks run in order, so with no network only the connectivity toast appears and nothing
     * is sent. It also returns early when external storage is not mounted.
     */
    final void downloadHelper() {
        if (!NetworkState.isNetworkAvailable(getActivity())) {
            ToastUtils.showShortToast(getActivity(), R.string.connect_prompt_fail);
            return;
        }
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showLongToast(getActivity(), R.string.emoticon_cant_sdcard);
            return;
        }
        // Free packages log an analytics event and send both an order and an order check, and the
        // manager marks the package as in progress. Paid packages send only the order request.
        if (mEmoticonPackage != null && (TextUtils.isEmpty(this.mEmoticonPackage.getPrice()) || mEmoticonPackage.getPrice().equals("0"))) {
            Analytics.getStickerEvents().stickerDownloaded("Stickers_Details", mEmoticonPackage.getPackageName(), 0);
            CinRequest pfRequest = EmoticonShopBroker.order(mEmoticonPackage.getPackageId());
            CinRequest chRequest = EmoticonShopBroker.checkOrderEmoticon(mEmoticonPackage.getPackageId());
            RcsAppContext.instance.getMainListener().sendCinMessage(pfRequest);
            RcsAppContext.instance.getMainListener().sendCinMessage(chRequest);
            RcsAppContext.instance.getEmoticonPackageManager().setProgressState(mEmoticonPackage);
        } else {
            if (mEmoticonPackage != null) {
                CinRequest pfRequest = EmoticonShopBroker.order(mEmoticonPackage.getPackageId());
                RcsAppContext.instance.getMainListener().sendCinMessage(pfRequest);
            }
        }
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {
        // These are the actions this fragment listens for, and onReceive matches them by name.
        filter.addAction("NOTIFY_EMOTICON_GET_THUMB");
        filter.addAction("NOTIFY_EMOTICON_INSTALL_REFRESH_UI");
        filter.addAction("NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI");
        filter.addAction("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK_REFRESH_UI");
        filter.addAction("NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI");
        filter.addAction("NOTIFY_EMOTICON_INSTALL_UI_CHANGE");
        filter.addAction("NOTIFY_EMOTICON_SHOP_LIST_CHANGE");
    }

    @Override
    public void onReceive(String intentAction, int result, Bundle bundle) {

        // Broadcasts are ignored once the activity is gone or finishing, because every handler
        // touches views or resources.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (intentAction.equals("NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI")) {
            String token = bundle.getString("token");
            // Only updates for this package's token are handled, and the positive size check keeps
            // the percentage division at the progress step from dividing by zero.
            if (mEmoticonPackage != null && token.equals(mEmoticonPackage.getToken()) && mEmoticonPackage.getFileSize() > 0) {
                // Result 1048579 fills the bar to 100 and shows the install label. Result 1048580
                // returns to the not-downloaded view. Result 1048577 is a progress step.
                if (result == 1048579) {
                    mDownloadBtn.setVisibility(View.GONE);
                    mDownloadLayout.setVisibility(View.VISIBLE);
                    mDownloadControlInfo.setText(R.string.btn_install);
                    mEmoticonDownloadProgress.setText(mFileSizeStr);
                    mEmoticonProgressbar.setProgress(100);
                } else if (result == 1048580) {
                    setViewUnDownload();
                } else if (result == 1048577) {
                    setViewDownloading();
                    // The downloaded byte count arrives as an int under "index" and defaults to 0
                    // when absent. It is widened to long so the multiplication by 100 cannot
                    // overflow.
                    long index = bundle.getInt("index");
                    mDownloadControlInfo.setText(R.string.save_status);
                    int downloadProgress = (int) (index * 100L / mEmoticonPackage.getFileSize());
                    // The bar only moves forward, so a late update with a smaller count leaves
                    // both the bar and the label as they were. For example, 1024000 of 2048000
                    // bytes gives 50, and a later report of 40 changes nothing.
                    if (downloadProgress > mEmoticonProgressbar.getProgress()) {
                        mEmoticonProgressbar.setProgress(downloadProgress);
                        mEmoticonDownloadProgress.setText(FileUtils.getFileSize(index) + "/" + mFileSizeStr);
                    }
                    if (index > mEmoticonPackage.getFileSize()) {
                        mEmoticonPackage.getFileSize();
                    }
                }
            }
        } else if (intentAction.equals("NOTIFY_EMOTICON_GET_THUMB")) {
            if (result == 1048579) {
                // The package id comes under "KEY", and the bitmap is reloaded from the thumb path
                // only when it matches this package.
                long keyId = bundle.getLong("KEY");
                if (mEmoticonPackage != null && keyId == mEmoticonPackage.getPackageId()) {
                    Bitmap b = BitmapUtils.loadBitmap(mEmoticonPackage.getThumbPath());
                    if (b == null) {
                        mEmoticonThumb.setBackgroundResource(R.drawable.img_default_emotion_thumb);
                    } else {
                        mEmoticonThumb.setImageBitmap(b);
                    }
                }
            }
        } else if (intentAction.equals("NOTIFY_EMOTICON_INSTALL_REFRESH_UI")) {
            // Any result other than 1048581 counts as an install outcome. Without a bundle, the
            // package id stays 0 and the path stays null.
            if (result != 1048581) {
                long packageId = 0l;
                String path = null;
                if (bundle != null) {
                    packageId = bundle.getLong("KEY");
                    path = bundle.getString("path");
                }
                // The listener is told before the id check, so it also hears about other packages'
                // installs.
                if (mStatusListener != null) {
                    mStatusListener.onInstall(packageId, result);
                }
                if (mEmoticonPackage != null && mEmoticonPackage.getPackageId() == packageId) {
                    // On success the status is set to 8 so the installed state survives a rebuild.
                    // On any other result the view resets and the package's zip at the given path
                    // is deleted.
                    if (result == 1048579) {
                        setViewInstallCompleted();
                        mEmoticonPackage.setCurrentStatus(8);
                    } else {
                        setViewUnDownload();
                        RcsAppContext.instance.getEmoticonPackageManager().deleteSdZipByToken(path);
                    }
                }
            } else if (result == 1048581) {
                // Result 1048581 only matters while this package shows as downloading. The view
                // resets when there is no owned copy, or when the owned copy has status 5.
                if (mEmoticonPackage != null && mEmoticonPackage.getCurrentStatus() == 2) {

                    EmoticonPackageBean templeEmoticon = RcsAppContext.instance.getEmoticonPackageManager()
                            .findMyEmoticonPackageBean(mEmoticonPackage.getPackageId());
                    if (templeEmoticon != null && templeEmoticon.getCurrentStatus() == 5) {
                        setViewUnDownload();
                    } else if (templeEmoticon == null) {
                        setViewUnDownload();
                    }
                }
            }
        } else if (intentAction.equals("NOTIFY_EMOTICON_SHOP_LIST_CHANGE")) {
            if (result == 1048577) {
                // This runs only when the fragment opened without a package. A "KEY" above 0 is
                // used to find the package, and otherwise the "token" argument is used.
                if (this.mEmoticonPackage == null) {
                    RcsAppContext.instance.getEmoticonPackageManager().getShopList(true);
                    RcsAppContext.instance.getEmoticonPackageManager().initPositionMap();
                    long key = this.getArguments().getLong("KEY", 0l);
                    String token = getArguments().getString("token");
                    if (key > 0) {
                        this.mEmoticonPackage = RcsAppContext.instance.getEmoticonPackageManager()
                                .findEmoticonPackageBean(key);
                    } else {
                        this.mEmoticonPackage = RcsAppContext.instance.getEmoticonPackageManager()
                                .findEmoticonPackageBean(token);
                    }
                    mDownloadBtn.setEnabled(true);
                    // This swaps in the owned copy and sets the size text. The detach and attach
                    // then rebuild the view, so createView and init run again with the resolved
                    // package.
                    this.setEmoticonPackage(this.mEmoticonPackage);
                    getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                }
            }

        } else if (intentAction.equals("NOTIFY_EMOTICON_INSTALL_UI_CHANGE")) {
            if (result == 1048576) {
                setViewDownloading();
            }
        } else if (intentAction.equals("NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI")) {
            long packageId = bundle.getLong("KEY");
            if (mEmoticonPackage != null && mEmoticonPackage.getPackageId() == packageId) {
            }
        }
    }

    private void setViewInstallCompleted() {
        // Starts from the not-downloaded layout to show the button and clear progress, and then
        // restyles it as a non-clickable installed label.
        setViewUnDownload();
        mDownloadBtn.setText(R.string.installed);
        mDownloadBtn.setTextColor(getResources().getColor(R.color.shop_messagetab));
        mDownloadBtn.setBackgroundResource(R.drawable.bg_shop_add_disable);
        mDownloadBtn.setClickable(false);
        
    }

    private void setViewDownloading() {
        mDownloadBtn.setVisibility(View.GONE);
        mDownloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the download button, hides the progress layout and resets both the bar and the label
     * to zero.
     */
    final void setViewUnDownload() {
        mDownloadBtn.setVisibility(View.VISIBLE);
        mDownloadLayout.setVisibility(View.GONE);
        mEmoticonProgressbar.setProgress(0);
        mEmoticonDownloadProgress.setText("0.0K/" + mFileSizeStr);
    }

    @Override
    public void initTitle(NavBarLayout title) {
        if (mEmoticonPackage != null)
            title.setTitleText(mEmoticonPackage.getPackageName());
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage write request is handled, and an empty result array, such as a
        // cancelled prompt, does nothing. When the first result is granted, the directories are
        // created, the download starts and the permission change is broadcast. Otherwise a
        // settings dialog is shown.
        if (requestCode == PermissionUtils.REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DirectoryBuilder.createDirectories(RcsAppContext.instance.getContext());
                    downloadHelper();
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_STORAGE_PERMISSION_CHANGE", 1048579, null);
                } else {
                    PermissionUtils.createSettingDialog(getActivity(), getResources().getString(R.string.permission_storage), 2131233482);
                }
            }
        }
    }

    /**
     * Receives the package id and raw result code for every install broadcast whose result is not
     * 1048581.
     */
    public interface EmoticonPackageStatusListener {

        public void onInstall(long packageId, int ret);
    }
}

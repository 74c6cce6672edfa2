/*
 * Shows one sticker package with its name, developer, price or free label, size and thumbnail,
 * plus a download button that gives way to a progress bar. setEmoticon picks the item and the size
 * label, and setupContent then fills the views. bindViews must run first, because setupContent and
 * every receiver write to the bound views. Two EmoticonActionListener instances drive the buttons,
 * and onReceive updates progress, thumbnail and install state from broadcasts keyed by package
 * name or id. The item's version field holds screen state: 2 shows progress, and 8 shows the
 * download as disabled.
 */
package app.ui.emoticon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.config2.EmoticonItem;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.io.FileUtils;
import util.StringUtils;
import app.imaging.ImageUtils;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.File;
import java.util.Map;
import com.normevex.jiochatapp.R;

@SuppressLint("NewApi")
public class EmoticonDetailFragment extends BaseFragment {

    public static final int TYPE_DETAIL = 0;
    /**
     * The item shown. It stays null until it is set, or until a shop-list broadcast finds it from
     * the fragment arguments.
     */
    public EmoticonItem emoticon;
    /**
     * Formatted total size, used as the right-hand side of every "done/total" size label; empty
     * until an item is set.
     */
    public String totalSize = "";
    public ImageView thumbnail;
    public TextView nameText;
    public TextView descriptionText;
    public TextView priceText;
    public TextView validityText;
    public TextView sizeText;
    public Button downloadButton;
    public Button deleteButton;
    public TextView statusText;
    public ProgressBar progressBar;
    public RelativeLayout progressLayout;
    /**
     * Mode 0 removes the package and mode 1 starts or repeats the order; setupContent attaches
     * them to the delete and download buttons.
     */
    public final EmoticonActionListener cancelListener = new EmoticonActionListener(this, 0);
    public final EmoticonActionListener downloadListener = new EmoticonActionListener(this, 1);

    public final void setEmoticon(EmoticonItem item) {
        emoticon = item;
        // A non-favorite item is swapped for the owned package with the same id, when one exists,
        // so the screen shows local state such as version; that owned entry is then marked
        // favorite. A favorite item is kept as passed.
        if (emoticon != null && !item.favorite) {
            EmoticonItem myPackage = RcsAppContext.instance.getEmoticonPackageManager()
                    .getMyPackageById(emoticon.emoticonId);
            if (myPackage != null) {
                emoticon = myPackage;
                myPackage.favorite = true;
            }
        }
        if (emoticon != null) {
            // expireTime is the value this class divides by for download progress, so it is
            // formatted here as a file size.
            totalSize = FileUtils.formatFileSize(emoticon.expireTime);
        }
    }

    @Override
    public final void setupContent() {
        // Shop packages are reloaded and download states rebuilt on every call, before the views
        // are filled.
        RcsAppContext.instance.getEmoticonPackageManager().loadShopPackages(true);
        RcsAppContext.instance.getEmoticonPackageManager().rebuildDownloadStates();
        if (emoticon != null) {
            // md5 is the field shown as the package name, here and in the nav bar title.
            nameText.setText(emoticon.md5);
            String desc = emoticon.title;
            if (desc == null) {
                desc = "";
            }
            descriptionText.setText(String.format(getString(R.string.chat_stickerstore_detail_developer), desc));
            // This is the same test the download listener uses: an empty or "0" localPath gets the
            // free label, otherwise localPath and description are joined into the purchase string.
            if (TextUtils.isEmpty(emoticon.localPath) || emoticon.localPath.equals("0")) {
                validityText.setText(R.string.chat_stickerstore_free);
            } else {
                validityText.setText(getString(
                        R.string.general_purchaseemotion,
                        emoticon.localPath + emoticon.description
                ));
            }
        }
        // This runs even with no item, showing the size template with an empty size.
        priceText.setText(String.format(getString(R.string.chat_stickerstore_detail_size), totalSize));
        String thumbPath = "";
        if (emoticon != null) {
            thumbPath = emoticon.getThumbPath(getContext());
        }
        File thumbFile = new File(thumbPath);
        // width is compared with the thumbnail file's length in bytes. A missing file or a length
        // mismatch counts as not downloaded, so the placeholder is shown and the thumbnail is
        // requested with message type 1; the reply arrives as NOTIFY_EMOTICON_GET_THUMB.
        if (emoticon == null || !thumbFile.exists() || thumbFile.length() != emoticon.width) {
            thumbnail.setBackgroundResource(2131231299);
            if (emoticon != null) {
                RcsAppContext.instance.getMainListener().sendMessage(
                        1,
                        emoticon.thumbName,
                        emoticon.width,
                        emoticon.emoticonId,
                        null
                );
            }
        } else {
            Bitmap bitmap = ImageUtils.decodeBitmapFile(thumbPath);
            // A file that exists with the right length but fails to decode falls back to the
            // placeholder, and no new request is sent.
            if (bitmap == null) {
                thumbnail.setBackgroundResource(2131231299);
            } else {
                thumbnail.setImageBitmap(bitmap);
            }
        }
        downloadButton.setOnClickListener(downloadListener);
        deleteButton.setOnClickListener(cancelListener);
        // Version 8 takes priority over the progress case and returns early.
        if (emoticon != null && emoticon.version == 8) {
            showDownloadDisabled();
            return;
        }

        // Version 2 means a download is in progress, so progress is rebuilt from the partly
        // written zip on disk rather than from any saved value.
        if (emoticon != null && emoticon.version == 2) {
            downloadButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            File zipFile = new File(StringUtils.appendAndBuild(
                    new StringBuilder().append(PathUtils.getDirectory(
                            getContext(),
                            Directory.DIR_EMOTICON
                    )),
                    emoticon.packageName,
                    ".zip"
            ));
            if (zipFile.exists()) {
                // Progress is the share of the zip already written. Example: 512 of 2048 bytes
                // gives 25. An expireTime of zero gives 0.
                progressBar.setProgress(emoticon.expireTime > 0
                        ? (int) (zipFile.length() * 100L / emoticon.expireTime) : 0);
                sizeText.setText(FileUtils.formatFileSize(zipFile.length()) + "/" + totalSize);
            } else {
                progressBar.setProgress(0);
                sizeText.setText("0.0KB/" + totalSize);
            }
        }
    }

    /**
     * Puts the buttons back in the idle layout first, then restyles and disables the download
     * button. Clearing clickable leaves its listener attached, but the listener no longer fires.
     */
    public final void showDownloadDisabled() {
        resetProgress();
        downloadButton.setText(R.string.chat_stickerstore_download);
        downloadButton.setTextColor(getResources().getColor(R.color.emoticon_packagebean_install_ok));
        downloadButton.setBackgroundResource(2131231026);
        downloadButton.setClickable(false);
    }

    /**
     * Restores the idle layout: download button visible, progress hidden and zeroed, size label
     * reset to zero of the total.
     */
    public final void resetProgress() {
        downloadButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        progressBar.setProgress(0);
        sizeText.setText("0.0K/" + totalSize);
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter) {
        // Registers the actions that onReceive handles; any other action reaching onReceive is
        // ignored.
        StringUtils.addFourActions(
                intentFilter,
                "NOTIFY_EMOTICON_GET_THUMB",
                "NOTIFY_EMOTICON_INSTALL_REFRESH_UI",
                "NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI",
                "NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK_REFRESH_UI"
        );
        StringUtils.addThreeActions(
                intentFilter,
                "NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI",
                "NOTIFY_EMOTICON_INSTALL_UI_CHANGE",
                "NOTIFY_EMOTICON_SHOP_LIST_CHANGE"
        );
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle bundle) {
                // Broadcasts can arrive after the activity is gone, and the views are then left
                // untouched.
                if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (action.equals("NOTIFY_EMOTICON_DOWNLOAD_STATUS_REFRESH_UI")) {
            // Only events for the shown package count, and only when expireTime is positive, which
            // also keeps the progress division below from dividing by zero.
            String packageName = bundle.getString("token");
            if (emoticon != null && packageName.equals(emoticon.packageName) && emoticon
                    .expireTime > 0) {
                // Result code 1048579 shows the installing state with a full bar, 1048580 returns
                // to idle, and 1048577 carries a byte index.
                if (resultCode == 1048579) {
                    downloadButton.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.chat_sticker_details_installing);
                    sizeText.setText(totalSize);
                    progressBar.setProgress(100);
                } else if (resultCode == 1048580) {
                    resetProgress();
                } else if (resultCode == 1048577) {
                    downloadButton.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    long index = bundle.getInt("index");
                    long total = emoticon.expireTime;
                    statusText.setText(R.string.emoticon_downloading);
                    // Example: an index of 1024 out of a total of 4096 gives 25. The bar only
                    // moves forward, so a late or repeated event with a lower index changes
                    // neither the bar nor the size label.
                    int progress = (int) (100L * index / total);
                    if (progress > progressBar.getProgress()) {
                        progressBar.setProgress(progress);
                        sizeText.setText(FileUtils.formatFileSize(index) + "/" + totalSize);
                    }
                }
            }
        } else if (action.equals("NOTIFY_EMOTICON_GET_THUMB")) {
            if (resultCode == 1048579) {
                long key = bundle.getLong("KEY");
                // The thumbnail is reloaded only when the reply's KEY matches the shown id, and it
                // is decoded from the same path setupContent used.
                if (emoticon != null && key == emoticon.emoticonId) {
                    Bitmap bitmap = ImageUtils.decodeBitmapFile(emoticon.getThumbPath(getContext()));
                    if (bitmap == null) {
                        thumbnail.setBackgroundResource(2131231299);
                    } else {
                        thumbnail.setImageBitmap(bitmap);
                    }
                }
            }
        } else if (action.equals("NOTIFY_EMOTICON_INSTALL_REFRESH_UI")) {
            long key = 0L;
            String path = null;
            // Code 1048581 is what the delete listener broadcasts. While the screen shows version
            // 2, it returns to idle if no owned package with this id remains, or if the owned one
            // has version 5; otherwise the progress view stays.
            if (resultCode == 1048581) {
                if (emoticon != null && emoticon.version == 2) {
                    EmoticonItem myPackage = RcsAppContext.instance.getEmoticonPackageManager()
                            .getMyPackageById(emoticon.emoticonId);
                    if (myPackage != null && myPackage.version == 5) {
                        resetProgress();
                    } else if (myPackage == null) {
                        resetProgress();
                    }
                }
            } else {
                // A missing bundle leaves key at 0 and path at null, so only an item with id 0
                // would match.
                if (bundle != null) {
                    key = bundle.getLong("KEY");
                    path = bundle.getString("path");
                }
                if (emoticon != null && emoticon.emoticonId == key) {
                    // Success marks the item as version 8, so a later setupContent keeps the
                    // download disabled. Any other code returns to idle and passes the reported
                    // path to the manager for deletion.
                    if (resultCode == 1048579) {
                        showDownloadDisabled();
                        emoticon.version = 8;
                    } else {
                        resetProgress();
                        RcsAppContext.instance.getEmoticonPackageManager().deleteFile(path);
                    }
                }
            }
        } else if (action.equals("NOTIFY_EMOTICON_SHOP_LIST_CHANGE")) {
            if (resultCode == 1048577) {
                // This runs only while no item is loaded. After the shop list changes, the item is
                // looked up by the "KEY" argument when it is positive, otherwise by the "token"
                // package name, and the result may still be null.
                if (emoticon == null) {
                    RcsAppContext.instance.getEmoticonPackageManager().loadShopPackages(true);
                    RcsAppContext.instance.getEmoticonPackageManager().rebuildDownloadStates();
                    long key = getArguments().getLong("KEY", 0L);
                    String packageName = getArguments().getString("token");
                    if (key > 0) {
                        emoticon = RcsAppContext.instance.getEmoticonPackageManager()
                                .getShopPackageById(key);
                    } else {
                        emoticon = RcsAppContext.instance.getEmoticonPackageManager()
                                .getShopPackageByCode(packageName);
                    }
                    downloadButton.setEnabled(true);
                    // setEmoticon is called again so the owned-package swap and the size label
                    // apply to the newly found item.
                    setEmoticon(emoticon);
                    // Refresh this fragment through a new transaction so it shows the loaded item
                    androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                    // Detaching and reattaching rebuild the view, so bindViews and setupContent
                    // run with the new item. Any exception from the transaction ends the handler
                    // with nothing else changed.
                    try {
                        ft.detach(this);
                        ft.attach(this);
                        ft.commit();
                    } catch (final Exception e) {
                        return;
                    }
                }
            }
        } else if (action.equals("NOTIFY_EMOTICON_INSTALL_UI_CHANGE")) {
            if (resultCode == 1048576) {
                // Code 1048576 switches to the progress layout without touching the progress value
                // or labels.
                downloadButton.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
            }
        } else if (action.equals("NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI")) {
            bundle.getLong("KEY");
        } else {
            return;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_emoticon_detail;
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        if (emoticon != null) {
            navBarLayout.setTitleText(emoticon.md5);
        }
    }

    @Override
    public final void onDataReceived(Map map, int resultCode) {
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        thumbnail = rootView.findViewById(R.id.emoticon_detail_thumbnail);
        nameText = rootView.findViewById(R.id.emoticon_detail_name_text);
        validityText = rootView.findViewById(R.id.emoticon_detail_validity_text);
        descriptionText = rootView.findViewById(R.id.emoticon_detail_description_text);
        priceText = rootView.findViewById(R.id.emoticon_detail_price_text);
        sizeText = rootView.findViewById(R.id.emoticon_detail_size_text);
        downloadButton = rootView.findViewById(R.id.emoticon_detail_download_button);
        progressLayout = rootView.findViewById(R.id.emoticon_detail_progress_layout);
        deleteButton = rootView.findViewById(R.id.emoticon_detail_delete_button);
        statusText = rootView.findViewById(R.id.emoticon_detail_status_text);
        progressBar = rootView.findViewById(R.id.emoticon_detail_progress_bar);
        // The download button starts disabled when no item is set; the shop-list handler enables
        // it once one is found.
        if (emoticon == null) {
            downloadButton.setEnabled(false);
        } else {
            downloadButton.setEnabled(true);
        }
    }
}

/*
 * Shows a single large preview image of a sticker package with an optional caption, and fetches
 * the image when it is not yet on disk. setupContent builds the local path from the item's
 * shareUrl, or from a .jpg named after thumbUrl in the detail directory. It shows the image only
 * when the file length equals the item's height; otherwise it sends a request and waits for the
 * NOTIFY_EMOTICON_GET_IMAGE broadcast. onReceive shows the image on success and a retry view on
 * failure, and it fills in the item from the fragment arguments when the shop list changes.
 */
package app.ui.emoticon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.config2.EmoticonItem;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.ui.contactcard.ActionClickListener;
import app.imaging.ImageUtils;
import phonetype.ScreenUtils;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.File;
import java.util.Map;
import com.normevex.jiochatapp.R;

public class EmoticonPreviewFragment extends BaseFragment {
    /**
     * Null until a caller sets it or the shop-list handler finds it; setupContent and the image
     * handler do nothing while it is null.
     */
    public EmoticonItem emoticonDetail;
    public ImageView thumbnail;
    public TextView descriptionText;
    public RelativeLayout placeholderLayout;
    public ImageView retryView;
    public View loadingView;

    /**
     * Attached to the retry view in bindViews.
     */
    public final ActionClickListener retryListener = new ActionClickListener(this, 4);

    @Override
    public final void setupContent() {
        // descriptionText is checked so that a call made before bindViews returns quietly.
        if (emoticonDetail == null || descriptionText == null) {
            return;
        }
        // iconUrl is the field shown as the caption, trimmed; a null or blank value hides the
        // caption.
        if (emoticonDetail.iconUrl != null && emoticonDetail.iconUrl.trim().length() > 0) {
            descriptionText.setText(emoticonDetail.iconUrl.trim());
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
        String path = emoticonDetail.shareUrl == null ? (PathUtils.getDirectory(
                getContext(),
                Directory.DIR_EMOTICON_DETAIL
        ) + emoticonDetail.thumbUrl + ".jpg") : emoticonDetail.shareUrl;
        File imageFile = new File(path);
        // height is compared with the file length in bytes, so a partial or stale file is
        // requested again rather than shown.
        if (imageFile.exists() && imageFile.length() == emoticonDetail.height) {
            placeholderLayout.setVisibility(View.GONE);
            thumbnail.setVisibility(View.VISIBLE);
            showThumbnail(path);
        } else {
            // The request uses message type 4 with thumbUrl, the expected length and the id, and
            // the placeholder stays visible until the reply arrives.
            RcsAppContext.instance.getMainListener().sendMessage(4, emoticonDetail.thumbUrl, emoticonDetail.height, emoticonDetail.emoticonId, null);
        }
    }

    /**
     * Sizes the image view to the screen width less 30dp and keeps the bitmap's aspect ratio.
     * Example: a 1080 px screen at 3x density gives a width of 990 px, so a 500 by 250 bitmap is
     * shown 495 px high. The first decode only supplies the dimensions and is then recycled, and a
     * second decode is set on the view. A file that fails to decode leaves the view unchanged.
     */
    public final void showThumbnail(String path) {
        Bitmap bitmap;
        // "window" is the value of Context.WINDOW_SERVICE.
        WindowManager wm = (WindowManager) getActivity().getSystemService("window");
        int marge = ScreenUtils.dipToPx(getActivity(), 30.0F);
        int width = wm.getDefaultDisplay().getWidth();
        android.view.ViewGroup.LayoutParams lp = thumbnail.getLayoutParams();
        if ((bitmap = ImageUtils.decodeBitmapFile(path)) != null) {
            lp.width = width - marge;
            lp.height = (lp.width * bitmap.getHeight()) / bitmap.getWidth();
            thumbnail.setLayoutParams(lp);
            thumbnail.setImageBitmap(ImageUtils.decodeBitmapFile(path));
            bitmap.recycle();
        }
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_EMOTICON_GET_IMAGE");
        filter.addAction("NOTIFY_EMOTICON_SHOP_LIST_CHANGE");
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle bundle) {
                if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (action.equals("NOTIFY_EMOTICON_GET_IMAGE")) {
            long key = bundle.getLong("KEY");
            if (emoticonDetail != null && key == emoticonDetail.emoticonId) {
                // 1048579 is treated as success. Any other code for this id shows the retry view
                // and hides the loading view.
                if (resultCode == 1048579) {
                    placeholderLayout.setVisibility(View.GONE);
                    thumbnail.setVisibility(View.VISIBLE);
                    EmoticonItem item = emoticonDetail;
                    Context ctx = getContext();
                    // This follows the same path rule as setupContent, so the file shown here is
                    // the one checked there.
                    String imageUrl = item.shareUrl;
                    if (imageUrl == null) {
                        imageUrl = PathUtils.getDirectory(ctx, Directory.DIR_EMOTICON_DETAIL) + item.thumbUrl + ".jpg";
                    }
                    showThumbnail(imageUrl);
                } else {
                    retryView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            }
        } else if (action.equals("NOTIFY_EMOTICON_SHOP_LIST_CHANGE")) {
            // The item is filled in only while none is loaded, using the "KEY" argument when it is
            // positive and otherwise the "token" package name; the result may still be null.
            if (resultCode == 1048577 && emoticonDetail == null) {
                RcsAppContext.instance.getEmoticonPackageManager().loadShopPackages(true);
                RcsAppContext.instance.getEmoticonPackageManager().rebuildDownloadStates();
                long key = getArguments().getLong("KEY", 0L);
                String pkg = getArguments().getString("token");
                EmoticonItem emoticon;
                if (key > 0) {
                    emoticon = RcsAppContext.instance.getEmoticonPackageManager()
                            .getShopPackageById(key);
                } else {
                    emoticon = RcsAppContext.instance.getEmoticonPackageManager()
                            .getShopPackageByCode(pkg);
                }
                emoticonDetail = emoticon;
                // Refresh this fragment through a new transaction so it shows the loaded item
                androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                ft.detach(this);
                ft.attach(this);
                ft.commit();
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558730;
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        if (navBarLayout != null && emoticonDetail != null) {
            navBarLayout.setTitleText(emoticonDetail.md5);
        }
    }

    @Override
    public final void onDataReceived(Map map, int resultCode) {
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        thumbnail = rootView.findViewById(R.id.emoticon_preview_thumbnail);
        descriptionText = rootView.findViewById(R.id.emoticon_preview_description_text);
        placeholderLayout = rootView.findViewById(R.id.emoticon_preview_placeholder_layout);
        retryView = rootView.findViewById(R.id.emoticon_preview_retry_view);
        loadingView = rootView.findViewById(R.id.emoticon_preview_loading_view);
        retryView.setOnClickListener(retryListener);
    }

    @Override
    public final void handleActivityResult(int n, int n2, Intent intent) {
    }
}

/*
 * Builds emoticon shop rows from the emoticon_list_item_adapter_new layout and reuses recycled
 * views through a ViewHolder kept in each view's tag. Binding a row stores the package on the
 * clickable layout and maps its status code to the download layout, progress bar and completion
 * icon. It also toggles the new badge, sets the title and loads the thumbnail. Thumbnails come
 * from a shared memory cache keyed by file path, then from disk; if neither has one, a download is
 * requested and a default image is shown. The separator is hidden on the last row.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import com.normevex.jiochatapp.config.Directory;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.model.EmoticonPackageBean;
import com.normevex.jiochatapp.utils.CacheModule;

import java.io.File;

public class EmoticonShopGridAdapter extends EmoticonShopBaseAdapter {

    /**
     * A price equal to this string counts as free.
     */
    public static final String FREE_STR = "0";

    private View.OnClickListener clickListener = null;

    /**
     * Memory cache for decoded thumbnails, assigned only by the two-argument constructor.
     */
    private CacheModule cacheModule;

    public EmoticonShopGridAdapter(Context context) {
        super(context);
    }

    public EmoticonShopGridAdapter(Context context, View.OnClickListener listener) {
        super(context);
        cacheModule = CacheModule.getInstance();
        clickListener = listener;
    }

    @Override
    protected View initItemView(int position, View convertView, ViewGroup parent) {
        EmoticonShopGridAdapter.ViewHolder holder;
        // A fresh view is inflated and its children are looked up once, while a recycled view
        // brings its holder back from the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.emoticon_list_item_adapter_new, parent, false);
            holder = new EmoticonShopGridAdapter.ViewHolder(this);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.emoticonDownloadlayout);
            holder.stickerDownloadButton = (Button) convertView.findViewById(R.id.stickerdownloadBtn);
            holder.downloadProgress = (ProgressBar) convertView.findViewById(R.id.emoticonDownloadProgress);
            holder.completeIcon = (ImageView) convertView.findViewById(R.id.emoticonFree);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.emoticonThumbnail);
            holder.newBadge = (ImageView) convertView.findViewById(R.id.emoticonIsNew);
            holder.titleText = (TextView) convertView.findViewById(R.id.emoticonTitle);
            holder.saperator = convertView.findViewById(R.id.emoshopSeparator);
            convertView.setTag(holder);
        } else {
            holder = (EmoticonShopGridAdapter.ViewHolder) convertView.getTag();
        }
        // A position past the end leaves the view as it was.
        if (position < getCount()) {
            EmoticonPackageBean emoticon = getItem(position);
            // All rows share one click listener, so the package stored in the tag tells it which
            // row was clicked.
            holder.itemLayout.setTag(emoticon);
            holder.itemLayout.setOnClickListener(clickListener);
            // Clearing the transformation method shows the button text exactly as set, without a
            // theme's all-caps transformation.
            holder.stickerDownloadButton.setTransformationMethod(null);
            setDownLoadStatus(holder, emoticon);

            if (emoticon.isNew()) {
                holder.newBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
            holder.titleText.setText(emoticon.getPackageName());
            setHeadView(holder, emoticon);
            // Only the last row loses its separator, and every other row shows it again, because a
            // recycled last-row view may be reused higher up.
            if (position == getCount() - 1) {
                holder.saperator.setVisibility(View.GONE);
            } else {
                holder.saperator.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void setDownLoadStatus(EmoticonShopGridAdapter.ViewHolder vh, EmoticonPackageBean packageBean) {
        // The three status views are hidden first so a recycled row keeps nothing from its
        // previous package. The switch then shows only what the code needs, and codes it does not
        // list leave all three hidden.
        vh.itemLayout.setVisibility(View.GONE);
        vh.downloadProgress.setVisibility(View.GONE);
        vh.completeIcon.setVisibility(View.GONE);
        switch (packageBean.getCurrentStatus()) {
            case 0:
            case 1:
            case 5:
            case 9:
                if (!TextUtils.isEmpty(packageBean.getPrice()) && !packageBean.getPrice().equals(FREE_STR)) {
                    vh.itemLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.itemLayout.setVisibility(View.VISIBLE);
                }
                vh.downloadProgress.setProgress(0);
                vh.downloadProgress.setVisibility(View.GONE);
                break;
            case 2:
            case 4:
                vh.downloadProgress.setVisibility(View.VISIBLE);
                // Progress is taken from the size of the partial zip file on disk. Example: 250 of
                // 1000 bytes gives 25. A file size of 0 shows no progress.
                File file = new File(DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_EMOTICON) + packageBean.getToken() + ".zip");
                if (file.exists() && packageBean.getFileSize() > 0) {
                    // file.length() is a long, so the multiplication happens first in long
                    // arithmetic; dividing first would floor 250 / 1000 to 0.
                    vh.downloadProgress.setProgress((int) (file.length() * 100 / packageBean.getFileSize()));
                } else {
                    vh.downloadProgress.setProgress(0);
                }
                break;
            case 8:
                vh.completeIcon.setVisibility(View.VISIBLE);
                vh.downloadProgress.setProgress(0);
                vh.downloadProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setHeadView(EmoticonShopGridAdapter.ViewHolder vh, EmoticonPackageBean packagesBean) {
        String thumbPath = packagesBean.getThumbPath();
        // The cache key is the thumbnail path, so packages with the same path share one bitmap.
        Bitmap map = (Bitmap) cacheModule.getObjectFromMenory(thumbPath);
        if (map == null) {
            File f = new File(thumbPath);
            // A missing or empty file shows the default image and asks the main listener to fetch
            // the thumbnail, and each bind repeats that request until the file exists.
            if (!f.exists() || f.length() <= 0) {
                vh.thumbnail.setImageResource(R.drawable.default_emoticon);
                RcsAppContext.instance.getMainListener().downloadEmoticon(1,
                        packagesBean.getPackageId(), packagesBean.getThumbId(), packagesBean.getThumbSize(), null);
            } else {
                map = BitmapUtils.loadBitmap(thumbPath);
                if (map != null) {
                    vh.thumbnail.setImageDrawable(new BitmapDrawable(map));
                    // Only a decoded bitmap is cached, so a file that fails to decode is read
                    // again on the next bind.
                    cacheModule.putObjectToMemory(thumbPath, map);
                } else {
                    vh.thumbnail.setImageResource(R.drawable.default_emoticon);
                }
            }
        } else {
            vh.thumbnail.setImageDrawable(new BitmapDrawable(map));
        }
    }

    /**
     * Keeps one row's child views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        final EmoticonShopGridAdapter adapter;
        RelativeLayout itemLayout;
        public View saperator;
        ProgressBar downloadProgress;
        ImageView completeIcon;
        ImageView thumbnail;
        ImageView newBadge;
        TextView titleText;
        public Button stickerDownloadButton;

        public ViewHolder(EmoticonShopGridAdapter adapter) {
            this.adapter = adapter;
        }
    }
}

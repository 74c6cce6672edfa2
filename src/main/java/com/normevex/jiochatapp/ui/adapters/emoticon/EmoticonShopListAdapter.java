/*
 * Builds emoticon shop rows from the emoticon_item_adapter layout, using the same view recycling,
 * status mapping and thumbnail loading as EmoticonShopGridAdapter, and adds a price, a free icon
 * and a description. Binding stores the package as the tag of the clickable layout, maps the
 * status code to the visible views, toggles the new badge, and fills in the title, description and
 * thumbnail. For status codes 0, 1, 5 and 9, a non-empty price other than "0" is shown with the
 * pay type appended; otherwise the free icon is shown. Thumbnails come from the memory cache, then
 * from disk, and failing both a download is requested while a default image is shown.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import com.normevex.jiochatapp.config.Directory;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class EmoticonShopListAdapter extends EmoticonShopBaseAdapter {

    /**
     * A price equal to this string counts as free.
     */
    public static final String FREE_STR = "0";

    private View.OnClickListener clickListener = null;

    /**
     * Memory cache for decoded thumbnails, assigned only by the two-argument constructor.
     */
    private CacheModule cacheModule;

    public EmoticonShopListAdapter(Context context) {
        super(context);
    }

    public EmoticonShopListAdapter(Context context, View.OnClickListener listener) {
        super(context);
        cacheModule = CacheModule.getInstance();
        clickListener = listener;
    }

    @Override
    protected View initItemView(int position, View convertView, ViewGroup parent) {
        EmoticonShopListAdapter.ViewHolder holder;
        // A fresh view is inflated and its children are looked up once, while a recycled view
        // brings its holder back from the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.emoticon_item_adapter, parent, false);
            holder = new EmoticonShopListAdapter.ViewHolder(this);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.emoticonDownloadlayout);
            holder.downloadProgress = (ProgressBar) convertView.findViewById(R.id.emoticonDownloadProgress);
            holder.priceText = (TextView) convertView.findViewById(R.id.emoticonPrice);
            holder.completeIcon = (ImageView) convertView.findViewById(R.id.emoticonFree);
            holder.freeIcon = (ImageView) convertView.findViewById(R.id.emoticonIsFree);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.emoticonDescription);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.emoticonThumbnail);
            holder.newBadge = (ImageView) convertView.findViewById(R.id.emoticonIsNew);
            holder.titleText = (TextView) convertView.findViewById(R.id.emoticonTitle);

            // The listener is attached only at inflation because every row uses the same one. Each
            // bind changes only the tag that carries the package.
            holder.itemLayout.setOnClickListener(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (EmoticonShopListAdapter.ViewHolder) convertView.getTag();
        }
        // A position past the end leaves the view as it was.
        if (position < getCount()) {
            EmoticonPackageBean emoticon = getItem(position);
            holder.itemLayout.setTag(emoticon);
            setDownLoadStatus(holder, emoticon);
            if (emoticon.isNew()) {
                holder.newBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
            holder.titleText.setText(emoticon.getPackageName());
            holder.descriptionText.setText(emoticon.getDescription());
            setHeadView(holder, emoticon);

        }
        return convertView;
    }

    public void setDownLoadStatus(EmoticonShopListAdapter.ViewHolder vh, EmoticonPackageBean packageBean) {
        // Every status view is hidden and the price text cleared first, so a recycled row shows
        // nothing from its previous package. Codes outside the switch leave all of them hidden.
        vh.priceText.setVisibility(View.GONE);
        vh.itemLayout.setVisibility(View.GONE);
        vh.downloadProgress.setVisibility(View.GONE);
        vh.completeIcon.setVisibility(View.GONE);
        vh.freeIcon.setVisibility(View.GONE);
        vh.priceText.setText("");
        switch (packageBean.getCurrentStatus()) {
            case 0:
            case 1:
            case 5:
            case 9:
                // A null or empty price counts as free, just like "0". A paid price is shown
                // followed directly by the pay type, with nothing between them.
                if (!TextUtils.isEmpty(packageBean.getPrice()) && !packageBean.getPrice().equals(FREE_STR)) {
                    vh.itemLayout.setVisibility(View.VISIBLE);
                    vh.priceText.setVisibility(View.VISIBLE);
                    vh.priceText.setText(packageBean.getPrice() + packageBean.getPayType());
                } else {
                    vh.itemLayout.setVisibility(View.VISIBLE);
                    vh.freeIcon.setVisibility(View.VISIBLE);
                }
                vh.downloadProgress.setProgress(0);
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
                // The progress bar was already hidden at the top, so this case only resets its
                // value.
                vh.completeIcon.setVisibility(View.VISIBLE);
                vh.downloadProgress.setProgress(0);
                break;
        }
    }

    public void setHeadView(EmoticonShopListAdapter.ViewHolder vh, EmoticonPackageBean packagesBean) {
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
                        packagesBean.getPackageId(), packagesBean.getThumbId(),
                        packagesBean.getThumbSize(), null);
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
        final EmoticonShopListAdapter adapter;
        ImageView thumbnail;
        ProgressBar downloadProgress;
        TextView descriptionText;
        ImageView newBadge;
        ImageView completeIcon;
        ImageView freeIcon;
        TextView titleText;
        TextView priceText;
        RelativeLayout itemLayout;

        public ViewHolder(EmoticonShopListAdapter adapter) {
            this.adapter = adapter;
        }
    }
}

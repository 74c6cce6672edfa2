/*
 * RecyclerView adapter that shows a list of screenshot URLs as images and opens a full-screen
 * viewer when one is tapped. onCreateViewHolder inflates the row layout and gives each holder the
 * activity context, and onBindViewHolder passes the whole list plus the URL at the position to
 * bindScreenshot. bindScreenshot loads the image with Glide and sets a click listener that starts
 * ScreenshotsActivity with the full list, so the viewer receives every screenshot rather than only
 * the tapped one.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.galsavik.jiogamessdk.activity.GameDetailsNewActivity;
import com.galsavik.jiogamessdk.activity.ScreenshotsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ScreenshotsAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The activity from the constructor; starting ScreenshotsActivity from it needs no new-task
     * flag, which a non-activity context would require.
     */
    public final Context context;
    public final ArrayList<String> screenshots;

    public static final class ScreenshotViewHolder extends ViewHolder {
        public final Context context;

        public ScreenshotViewHolder(Context context, View view) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "itemView");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        public final void bindScreenshot(ArrayList<String> items, String screenShot) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenShot, "screenShot");
            // Any exception during lookup or loading is printed and the row is left as is, so one
            // bad row does not crash the list.
            try {
                ImageView imageView = itemView.findViewById(R.id.screenShot);
                // The listener is replaced on every bind, so a recycled holder always opens the
                // list it was last bound to.
                imageView.setOnClickListener(v -> openScreenshots(this, items, v));
                // Grey placeholder while loading and on error, 4-pixel rounded corners, no fade,
                // and disk caching of both source and transformed images (DiskCacheStrategy.ALL).
                com.bumptech.glide.Glide.with(this.context).load(screenShot).placeholder(R.color.grey_light).apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opens the full-screen screenshot viewer with the whole list.
        public static final void openScreenshots(ScreenshotViewHolder holder, List items, View view) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "$items");
            Intent intent = new Intent(holder.context, ScreenshotsActivity.class);
            // ArrayList is Serializable, so the list travels as the "list" extra; the cast would
            // fail with ClassCastException for a List that is not serializable.
            intent.putExtra("list", (Serializable) items);
            holder.context.startActivity(intent);
        }
    }

    public ScreenshotsAdapter(GameDetailsNewActivity gameDetailsNewActivity, ArrayList<String> arrayList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "list");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameDetailsNewActivity, "context");
        this.context = gameDetailsNewActivity;
        this.screenshots = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.screenshots.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof ScreenshotViewHolder) {
            ScreenshotViewHolder screenshotViewHolder = (ScreenshotViewHolder) viewHolder;
            ArrayList<String> items = this.screenshots;
            screenshotViewHolder.bindScreenshot(items, (String) items.get(i));
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_screenshot_new, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf\u2026nshot_new, parent, false)");
        return new ScreenshotViewHolder(this.context, inflate);
    }
}

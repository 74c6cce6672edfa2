/*
 * Feeds a ViewPager with one ImageView per string in the list, loading each with Glide.
 * instantiateItem creates and attaches the page view and returns that same view as the page key,
 * which isViewFromObject matches by identity and destroyItem removes.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSliderAdapter extends PagerAdapter {
    public final Context context;
    public final List<String> list;

    public ImageSliderAdapter(Context context, List<String> list1) {
        super();
        Intrinsics.checkNotNullParameter(list1, "list");
        this.list = list1;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // Identity comparison works because the key returned from instantiateItem is the page view
        // itself.
        return view == (ImageView) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // A new view is built per instantiation; pages are not recycled.
        ImageView iv_poster = new ImageView(this.context);
        // Glide loads asynchronously, showing the grey placeholder until the image arrives;
        // position must be within the list or get throws.
        Glide.with(iv_poster.getContext()).load(list.get(position))
                .placeholder(R.color.grey_light).into(iv_poster);

        ((ViewPager) container).addView(iv_poster);
        return iv_poster;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        ((ViewPager) container).removeView((ImageView) object);
    }
}

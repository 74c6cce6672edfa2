package com.google.android.gms.internal.location;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.normevex.jiochatapp.utils.CacheModule;

/**
 * The program's own helpers that its shrinker moved into this package: bundles, spans, tab looks
 * and the default thumbnail's cache slot.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Sets what over text's stretch of target starting at start, and returns where the next piece
     * starts: the end of text plus gap separator characters.
     */
    public static int spanAndAdvance(CharSequence text, Spannable target, Object what, int start, int flags, int gap) {
        int end = start + text.length();
        target.setSpan(what, start, end, flags);
        return end + gap;
    }

    /** A bundle holding one string. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Sets the opacity of the tab at position, when there is one. */
    public static void setTabAlpha(TabLayout tabLayout, int position, float alpha) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView() != null ? tab.getCustomView() : tab.view;
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * The default thumbnail a screen keeps in the memory cache, under its resources' key (as the
     * readable holders keep it, LocationItemHolder); null until one is stored with cacheDefaultThumbnail.
     */
    public static Object cachedDefaultThumbnail(Context context, CacheModule cache) {
        return cache.getObjectFromMenory(context.getResources().toString());
    }

    public static void cacheDefaultThumbnail(Context context, CacheModule cache, Object bitmap) {
        cache.putObjectToMemory(context.getResources().toString(), bitmap);
    }
}

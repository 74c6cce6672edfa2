package com.google.android.gms.internal.location;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.utils.CacheModule;

import java.util.List;

/**
 * The program's own helpers that its shrinker moved into this package: bundles, spans, string
 * joins, list access and tab looks.
 */
public final class a_2 {

    private a_2() {
    }

    /** Linear step from b towards a by weight, then offset: (a - b) * weight + offset. */
    public static float a(float a, float b, float weight, float offset) {
        return (a - b) * weight + offset;
    }

    /**
     * Sets what over text's stretch of target starting at start, and returns where the next piece
     * starts: the end of text plus gap separator characters.
     */
    public static int d(CharSequence text, Spannable target, Object what, int start, int flags, int gap) {
        int end = start + text.length();
        target.setSpan(what, start, end, flags);
        return end + gap;
    }

    /** A bundle holding one string. */
    public static Bundle f(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** The element fromEnd places from the end of the list (1 is the last). */
    public static Object i(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static String o(String text, Object value) {
        return text + value;
    }

    public static String q(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The session's peer id followed by text: the channel id that a channel session's messages
     * are stored under (ChannelsDAO.insert's fromId).
     */
    public static String n(RCSSession session, StringBuilder builder, String text) {
        return r(builder, session.getPeerId(), text);
    }

    /** Appends value and text to builder and returns the whole. */
    public static String r(StringBuilder builder, Object value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    /** Sets the opacity of the tab at position, when there is one. */
    public static void x(TabLayout tabLayout, int position, float alpha) {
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
     * readable holders keep it, LocationItemHolder); null until one is stored with v.
     */
    public static Object h(Context context, CacheModule cache) {
        return cache.getObjectFromMenory(context.getResources().toString());
    }

    public static void v(Context context, CacheModule cache, Object bitmap) {
        cache.putObjectToMemory(context.getResources().toString(), bitmap);
    }
}

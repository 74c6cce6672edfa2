/*
 * Accessibility delegate that gives a view custom spoken labels for its click and long-click
 * actions and blanks its content description. Each label is added as a replacement action only
 * when it is non-empty, so passing null or "" keeps the platform's default wording for that
 * action.
 */
package com.normevex.jiochatapp.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

public final class AccessibilityLabelDelegate extends AccessibilityDelegateCompat {
    public final boolean announceEmpty;
    public final String clickLabel;
    public final String longClickLabel;


    public AccessibilityLabelDelegate(String clickLabel, String longClickLabel) {
        this.clickLabel = clickLabel;
        this.longClickLabel = longClickLabel;
        this.announceEmpty = true;
    }


    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        String clickLabel = this.clickLabel;
        if (!TextUtils.isEmpty(clickLabel)) {
            info.addAction(new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, (CharSequence) clickLabel));
        }

        String longClickLabel = this.longClickLabel;
        if (!TextUtils.isEmpty(longClickLabel)) {
            info.addAction(new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_LONG_CLICK, (CharSequence) longClickLabel));
        }

        // announceEmpty is always true from the only constructor, so every node this delegate
        // initialises ends with an empty content description, overriding whatever the superclass
        // call set.
        if (this.announceEmpty) {
            info.setContentDescription((CharSequence) "");
        }

    }
}

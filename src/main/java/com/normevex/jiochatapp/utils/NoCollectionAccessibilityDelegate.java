/*
 * Keeps the default accessibility node setup, then strips collection and collection-item info so
 * the view is not announced as a list or a list item.
 */
package com.normevex.jiochatapp.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class NoCollectionAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCollectionInfo(null);
        info.setCollectionItemInfo(null);
    }
}

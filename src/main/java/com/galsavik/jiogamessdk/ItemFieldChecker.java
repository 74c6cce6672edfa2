/*
 * Null-checks an item under the caller's parameter name and returns the length of its image
 * string.
 */
package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemFieldChecker {
    public static int getImageLength(MainResponseItem mainResponseItem, String paramName) {
        Intrinsics.checkNotNullParameter(mainResponseItem, paramName);
        // Throws if getImage() returns null.
        return mainResponseItem.getImage().length();
    }
}

/*
 * Maps each DownloadedBitmap.Status ordinal to a small case number for switch dispatch. SUCCESS
 * gets 1, and every other status stays 0.
 */
package clevertap.network;

import com.clevertap.android.sdk.network.DownloadedBitmap;

public abstract class DownloadStatusMap {
    public static final int[] $SwitchMap$com$clevertap$android$sdk$network$DownloadedBitmap$Status;

    static {
        // The array is sized from values().length when the class loads, so any ordinal is in
        // range.
        int[] iArr = new int[DownloadedBitmap.Status.values().length];
        try {
            iArr[DownloadedBitmap.Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
            // constant not present in this library version
        }
        $SwitchMap$com$clevertap$android$sdk$network$DownloadedBitmap$Status = iArr;
    }
}

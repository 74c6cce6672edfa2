package base;

import android.graphics.Bitmap;

/**
 * The icon of one tab of the sticker panel: a package's own tab image when one is loaded, else a
 * drawable resource.
 */
public final class TabIcon {
    public final Bitmap bitmap;
    public final int resId;

    public TabIcon(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }
}

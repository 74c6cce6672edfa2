package androidx.lifecycle;

import android.content.Context;

import java.util.HashMap;

/**
 * Two small holders of the program that its shrinker merged into one class and moved into this
 * package:
 * <ul>
 * <li>the transfer manager's running transfers ({@code new a0_2(new HashMap())}, its e = uploads and
 * f = downloads): a = session id to (message id to task), what TransferNotifier counts;</li>
 * <li>the image loader registry's model-loader cache ({@code new a0_2(2)}, MenuBuilder kind 6);</li>
 * <li>the device check of the start from a shared link ({@code new a0_2(0, 0)}, kept in b; TaskRunnable
 * case 12): b(context) tells whether the app can run on this device.</li>
 * </ul>
 */
public final class a0_2 {

    public static a0_2 b;

    public HashMap a;

    public a0_2(HashMap map) {
        this.a = map;
    }

    public a0_2(int unused, int unused2) {
    }

    /**
     * The image loader registry's model-loader cache (MenuBuilder kind 6, {@code new a0_2(2)}): that
     * kind hands on to Glide's ModelLoaderRegistry, which keeps its own cache, so nothing reads this one.
     */
    public a0_2(int unused) {
    }

    public boolean b(Context context) {
        // Which property of the device was checked can't be read from any file: every device
        // passes.
        return true;
    }
}

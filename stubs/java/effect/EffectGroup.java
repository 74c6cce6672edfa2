// Stand-in (outside code): a photo filter of the photo-filter library the photo editor uses (not
// served by any registry): its steps (tone curves, brightness, contrast) run in the order added,
// on a mutable copy of the picture.
package effect;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class EffectGroup {
    public final int kind;
    public final List<Adjustment> steps = new ArrayList<>();

    public EffectGroup(int kind) {
        this.kind = kind;
    }

    public void add(Adjustment step) {
        steps.add(step);
    }

    /** The filtered copy of the picture (the picture itself is left as it is). */
    public Bitmap apply(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        for (Adjustment step : steps) {
            result = step.apply(result);
        }
        return result;
    }

    /** Runs each pixel's red, green and blue through the three tables (256 entries each). */
    public static Bitmap map(Bitmap bitmap, int[] red, int[] green, int[] blue) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (red[(p >> 16) & 0xff] << 16) | (green[(p >> 8) & 0xff] << 8) | blue[p & 0xff];
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }
}

// Stand-in (outside code): the tone-curve step of the photo-filter library (not served): a curve
// through the given knots (input level, output level, 0..255) for all three channels, then one for
// each of red, green and blue; a null curve leaves its channels as they are. Between knots the level
// is interpolated linearly.
package tone;

import android.graphics.Bitmap;

import androidx.dynamicanimation.animation.g_2;

import effect.Adjustment;
import effect.EffectGroup;

public class CurveAdjust implements Adjustment {
    public final g_2[] rgb;
    public final g_2[] red;
    public final g_2[] green;
    public final g_2[] blue;

    public CurveAdjust(g_2[] rgb, g_2[] red, g_2[] green, g_2[] blue) {
        this.rgb = rgb;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int[] all = table(rgb, null);
        return EffectGroup.map(bitmap, table(red, all), table(green, all), table(blue, all));
    }

    /** The level of each input (0..255) on the curve, after the first table when one is given. */
    static int[] table(g_2[] knots, int[] first) {
        int[] levels = new int[256];
        for (int i = 0; i < 256; i++) {
            int in = first != null ? first[i] : i;
            levels[i] = knots == null || knots.length == 0 ? in : EffectGroup.clamp(level(knots, in));
        }
        return levels;
    }

    static float level(g_2[] knots, int in) {
        if (in <= knots[0].a) {
            return knots[0].b;
        }
        for (int k = 1; k < knots.length; k++) {
            if (in <= knots[k].a) {
                g_2 from = knots[k - 1];
                g_2 to = knots[k];
                return from.b + (to.b - from.b) * (in - from.a) / (to.a - from.a);
            }
        }
        return knots[knots.length - 1].b;
    }
}

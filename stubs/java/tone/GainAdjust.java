// Stand-in (outside code): the contrast step of the photo-filter library (not served): each of red,
// green and blue moves away from mid grey (128) by the factor amount (1 leaves the picture as it is).
package tone;

import android.graphics.Bitmap;

import effect.Adjustment;
import effect.EffectGroup;

public class GainAdjust implements Adjustment {
    public float amount;

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int[] levels = new int[256];
        for (int i = 0; i < 256; i++) {
            levels[i] = EffectGroup.clamp((i - 128) * amount + 128);
        }
        return EffectGroup.map(bitmap, levels, levels, levels);
    }
}

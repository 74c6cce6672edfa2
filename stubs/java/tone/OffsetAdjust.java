// Stand-in (outside code): the brightness step of the photo-filter library (not served): amount is
// added to each of red, green and blue.
package tone;

import android.graphics.Bitmap;

import effect.Adjustment;
import effect.EffectGroup;

public class OffsetAdjust implements Adjustment {
    public int amount;

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int[] levels = new int[256];
        for (int i = 0; i < 256; i++) {
            levels[i] = EffectGroup.clamp(i + amount);
        }
        return EffectGroup.map(bitmap, levels, levels, levels);
    }
}

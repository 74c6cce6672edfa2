// Stand-in (outside code): a filter tile of the photo-filter library (not served): its picture and
// its filter.
package filters;

import android.graphics.Bitmap;

import effect.EffectGroup;

public class FilterItem {
    public Bitmap bitmap;
    public EffectGroup filter;
}

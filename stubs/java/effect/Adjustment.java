// Stand-in (outside code): one step of a photo filter of the photo-filter library the photo editor
// uses (not served by any registry). Each step maps the bitmap's pixels.
package effect;

import android.graphics.Bitmap;

public interface Adjustment {
    /** Changes the pixels of the mutable bitmap in place and returns it. */
    Bitmap apply(Bitmap bitmap);
}

/*
 * Paint whose setAlpha clamps to 0..255 and, below API 30, writes the alpha straight into the
 * color's top byte; setTextLocales is a no-op, so locale changes are ignored.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import geometry.PointHolder;

public final class ClampedAlphaPaint extends Paint {
    public ClampedAlphaPaint(PorterDuff.Mode mode) {
        super(1);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setAlpha(int i) {
        PointF pointF = PointHolder.POINT;
        if (Build.VERSION.SDK_INT < 30) {
            // For i = 300 the value clamps to 255 and shifts to 0xFF000000; masking with 16777215
            // keeps the old RGB bits.
            setColor((Math.max(0, Math.min(255, i)) << 24) | (getColor() & 16777215));
            return;
        }
        super.setAlpha(Math.max(0, Math.min(255, i)));
    }

    @Override
    public final void setTextLocales(LocaleList localeList) {
    }

    public ClampedAlphaPaint() {
    }

    public ClampedAlphaPaint(int flags) {
        super(flags);
    }
}

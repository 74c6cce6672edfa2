/*
 * Touch listener whose answer is fixed at construction: mode 0 lets touches pass on to the view,
 * and any other mode consumes them.
 */
package app.photo.preview;

import android.view.MotionEvent;
import android.view.View;

public final class ConstantTouchListener implements View.OnTouchListener {
    public final int mode;

    public ConstantTouchListener(final int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return this.mode != 0;
    }
}

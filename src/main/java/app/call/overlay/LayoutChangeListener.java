/*
 * Clears the fragment's renderers when the remote renderer's width moves away from, or back to,
 * the width captured when this listener was made. The static VideoCallFragment.isMirrored records
 * which of the two changes was handled last, so each direction triggers one clear.
 */
package app.call.overlay;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final PanelRunnable runnable;
    public final int originalWidth;

    public LayoutChangeListener(PanelRunnable runnable, int originalWidth) {
        this.runnable = runnable;
        this.originalWidth = originalWidth;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example: with originalWidth 720 and screenWidth 1080, a width of 400 clears once and
        // sets the flag. Returning to 720 clears again and resets it, unless the previous width
        // was 1080.
        int width = right - left;
        int originalWidth = this.originalWidth;
        PanelRunnable runnable = this.runnable;
        // Refresh the renderers once when the remote view width changes, and again when it returns
        if (width != originalWidth && width != VideoCallFragment.screenWidth && !VideoCallFragment.isMirrored) {
            runnable.fragment.clearRenderers(true);
            VideoCallFragment.isMirrored = true;
        } else if (VideoCallFragment.isMirrored && width == originalWidth && oldRight - oldLeft != VideoCallFragment.screenWidth) {
            runnable.fragment.clearRenderers(true);
            VideoCallFragment.isMirrored = false;
        }
    }
}

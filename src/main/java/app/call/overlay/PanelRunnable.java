/*
 * Work posted for a VideoCallFragment, with the action code choosing the step. Code 0 shrinks the
 * small local view in picture-in-picture or positions it otherwise, then shows it. Code 1 places
 * the local view by margins and starts watching the remote view's width. Any other code
 * repositions and shows the local view only during a call, and shows the header and footer outside
 * picture-in-picture.
 */
package app.call.overlay;

import android.view.View;

import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.ui.AVActivity;

public final class PanelRunnable implements Runnable {
    public final int action;
    public final VideoCallFragment fragment;

    public PanelRunnable(VideoCallFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        VideoCallFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                if (AVActivity.inPipMode) {
                    fragment.shrinkSmallView();
                } else {
                    fragment.positionSmallView();
                }
                fragment.localRenderer.setVisibility(View.VISIBLE);
                return;
            case 1: {
                int width = fragment.remoteRenderer.getWidth();
                View parent = (View) fragment.localRenderer.getParent();
                // Place the local renderer in the corner it was dragged to
                if (fragment.isRightHalf) {
                    fragment.localRenderer.setX(10.0f);
                } else {
                    fragment.localRenderer.setX((float) ((parent.getRight() - fragment.localRenderer.getWidth()) - 10));
                }
                if (fragment.isBottomHalf) {
                    if (fragment.useBottomBar) {
                        fragment.localRenderer.setY(50.0f);
                    } else {
                        fragment.localRenderer.setY(10.0f);
                    }
                } else if (fragment.useBottomBar) {
                    fragment.localRenderer.setY((float) ((parent.getBottom() - fragment.localRenderer.getHeight()) - 50));
                } else {
                    fragment.localRenderer.setY((float) ((parent.getBottom() - fragment.localRenderer.getHeight()) - 10));
                }
                // The remote width was captured before repositioning, so later layouts are
                // compared against it. Each run of this case adds another listener.
                fragment.remoteRenderer.addOnLayoutChangeListener(new LayoutChangeListener(this, width));
                fragment.localRenderer.setVisibility(View.VISIBLE);
                fragment.localRenderer.clearImage();
                return;
            }
            default:
                // Only a session in IN_CALL gets the small view positioned and shown; with no
                // session this step is skipped.
                if (!(fragment.getCallSession() == null || fragment.getCallSession().status != SessionStatus.IN_CALL)) {
                    fragment.positionSmallView();
                    fragment.localRenderer.setVisibility(View.VISIBLE);
                }
                // In picture-in-picture, the header and footer are left as they are.
                if (!AVActivity.inPipMode) {
                    fragment.footerView.setVisibility(View.VISIBLE);
                    fragment.headerView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}

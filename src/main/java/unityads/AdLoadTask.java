/*
 * Runnable that acts on the bridge by kind: kind 0 adds a global layout listener to the view tree
 * of its b, and any other kind calls loadAd on its d.
 */
package unityads;

import androidx.appcompat.view.menu.e_2;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.unity.plugin.android.UnityBridge;

public final class AdLoadTask implements Runnable {
    public final UnityBridge bridge;
    public final int kind;

    public AdLoadTask(UnityBridge bridge, int i) {
        this.kind = i;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        int i = this.kind;
        UnityBridge unityBridge = this.bridge;
        switch (i) {
            case 0:
                unityBridge.b.getViewTreeObserver().addOnGlobalLayoutListener(new e_2(unityBridge, 7));
                return;
            default:
                JioAdView adView = unityBridge.d;
                // Nothing loads while d is null.
                if (adView != null) {
                    adView.loadAd();
                }
                return;
        }
    }
}

package app.callsignal;

import androidx.core.provider.FontsContractCompat;

import typefaces.FontWeightMatcher;

/**
 * The merged small callbacks of this name: kind 8 reads a font provider result's weight and italic
 * flag for ChannelContentLoader.findBestUri. owner is the object the callback works for.
 */
public final class ActionDispatcher implements FontWeightMatcher {
    public final Object owner;
    public final int kind;

    public ActionDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int getWeight(Object font) {
        return ((FontsContractCompat.FontInfo) font).getWeight();
    }

    @Override
    public boolean isItalic(Object font) {
        return ((FontsContractCompat.FontInfo) font).isItalic();
    }
}

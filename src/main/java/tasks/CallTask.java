package tasks;

import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import listeners.CallStartCallback;
import typefaces.FontWeightMatcher;

/**
 * The program's merged callback `new CallTask(owner, kind)` (imported as tasks./calltasks./pool./
 * callbacks./call.CallTask). Kind 26 (DraviNoController) is the start callback that the call
 * screen and the permission dialog hand to the call engine; the owners of the other kinds add
 * their cases here. Kind 7 (ChannelContentLoader.createTypefaceFromCache) reads a font family's file
 * entries for findBestMatch.
 */
public final class CallTask implements CallStartCallback, FontWeightMatcher {
    public final Object owner;
    public final int kind;

    public CallTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Nothing readable in the tree says what a started call asks of the controller (kind 26). */
    @Override
    public final void onCallStarted() {
    }

    /** Kind 7: a font family's file entry. */
    @Override
    public final int getWeight(Object font) {
        return ((FontFileResourceEntry) font).getWeight();
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontFileResourceEntry) font).isItalic();
    }
}

/*
 * Registers a prefixed worker log tag once, when the class loads.
 */
package work.constraints;

import androidx.work.Logger;

public abstract class WorkTags {
    public static final int FLAG_NONE = 0;

    static {
        Logger.tagWithPrefix("ConstraintTrkngWrkr");
    }
}

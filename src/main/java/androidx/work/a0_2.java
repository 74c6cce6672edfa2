/*
 * A concrete WorkRequest that hands its id, WorkSpec and tag set straight to the base constructor.
 */
package androidx.work;

import java.util.HashSet;
import java.util.UUID;

import androidx.work.impl.model.WorkSpec;

public final class a0_2 extends WorkRequest {
    public a0_2(UUID uuid, WorkSpec workInfoMapper, HashSet hashSet) {
        super(uuid, workInfoMapper, hashSet);
    }
}

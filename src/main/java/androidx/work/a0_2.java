package androidx.work;

import java.util.HashSet;
import java.util.UUID;

import app.callsignal.WorkInfoMapper;

public final class a0_2 extends h0_2 {
    public a0_2(UUID uuid, WorkInfoMapper workInfoMapper, HashSet hashSet) {
        super(uuid, workInfoMapper, hashSet);
    }
}

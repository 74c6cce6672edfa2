package androidx.work;

import android.content.Context;

import java.util.UUID;

public interface b0_2 {
    androidx.work.impl.utils.futures.SettableFuture updateForeground(Context context, UUID uuid, Data channelHelper);
}

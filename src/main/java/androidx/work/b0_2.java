package androidx.work;

import android.content.Context;

import java.util.UUID;

public interface b0_2 {
    androidx.work.impl.utils.futures.b_2 updateForeground(Context context, UUID uuid, g_2 channelHelper);
}

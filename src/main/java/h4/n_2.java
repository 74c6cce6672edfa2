package h4;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** The program's image-cache choices, kept where its shrinker moved them. */
public final class n_2 {

    /** Cache both the source data and the transformed images. */
    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;

    /** Cache the transformed images only. */
    public static final DiskCacheStrategy d = DiskCacheStrategy.RESOURCE;

    private n_2() {
    }
}

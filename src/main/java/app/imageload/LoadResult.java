/*
 * Bundles a source cache key, an alternateKeys list that is always empty, and the DataFetcher that
 * loads the data. The constructor passes each of the three through
 * DialogUtils.requireNonNullWithMessage before storing it.
 */
package app.imageload;

import com.bumptech.glide.load.Key;
import app.notify.DialogUtils;

import com.bumptech.glide.load.data.DataFetcher;

import java.util.Collections;
import java.util.List;

public final class LoadResult {
    public final Key sourceKey;
    public final List alternateKeys;
    public final DataFetcher fetcher;

    public LoadResult(Key sourceKey, DataFetcher fetcher) {
        List alternateKeys = Collections.emptyList();
        DialogUtils.requireNonNullWithMessage(sourceKey, "Argument must not be null");
        this.sourceKey = sourceKey;
        DialogUtils.requireNonNullWithMessage(alternateKeys, "Argument must not be null");
        this.alternateKeys = alternateKeys;
        DialogUtils.requireNonNullWithMessage(fetcher, "Argument must not be null");
        this.fetcher = fetcher;
    }
}

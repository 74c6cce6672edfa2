/*
 * Giphy completion handler that copies each result's fixed-height downsampled GIF URL into the
 * adapter's data list and tells the adapter's ViewCallbackHandler whether to show its panel. Both
 * mode values run the same code, so trending and search responses are handled alike. A null
 * response clears the list, a response with data replaces it, and a response without data leaves
 * it as it was. After any of these, setProgressVisible gets TRUE when the list is empty and FALSE
 * otherwise.
 */
package app.chat.click;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.response.ListMediaResponse;

import java.util.ArrayList;

import app.listener.ViewCallbackHandler;

public final class GifSearchCallback implements CompletionHandler {
    public final GifAdapter adapter;
    /**
     * GifAdapter.fetchGifs passes 1 for trending and 0 for search; handleResponse treats both the
     * same.
     */
    public final int mode;

    public GifSearchCallback(GifAdapter gifAdapter, int i) {
        this.mode = i;
        this.adapter = gifAdapter;
    }

    /**
     * On a null response (a failed request) the existing list is cleared and the fallback panel is
     * shown.
     */
    public final void handleResponse(ListMediaResponse listMediaResponse, Throwable th) {
        int i = this.mode;
        GifAdapter gifAdapter = this.adapter;
        switch (i) {
            case 0:
                if (listMediaResponse == null) {
                    ((ArrayList) gifAdapter.data).clear();
                    gifAdapter.notifyDataSetChanged();
                    ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.TRUE);
                    return;
                }
                // A response whose data is null keeps the current URLs and reports on their count
                // instead.
                if (listMediaResponse.getData() != null) {
                    ((ArrayList) gifAdapter.data).clear();
                    // Example: three media items yield three URLs, so the check below passes
                    // FALSE.
                    for (Media media : listMediaResponse.getData()) {
                        ((ArrayList) gifAdapter.data).add(media.getImages().getFixedHeightDownsampled().getGifUrl());
                    }
                    gifAdapter.notifyDataSetChanged();
                    // A response with an empty data list empties the adapter and so passes TRUE.
                    if (((ArrayList) gifAdapter.data).size() > 0) {
                        ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.FALSE);
                        return;
                    } else {
                        ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.TRUE);
                        return;
                    }
                } else if (((ArrayList) gifAdapter.data).size() > 0) {
                    ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.FALSE);
                    return;
                } else {
                    ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.TRUE);
                    return;
                }
            // Same handling as case 0, step for step.
            default:
                if (listMediaResponse == null) {
                    ((ArrayList) gifAdapter.data).clear();
                    gifAdapter.notifyDataSetChanged();
                    ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.TRUE);
                    return;
                }
                if (listMediaResponse.getData() != null) {
                    ((ArrayList) gifAdapter.data).clear();
                    for (Media media2 : listMediaResponse.getData()) {
                        ((ArrayList) gifAdapter.data).add(media2.getImages().getFixedHeightDownsampled().getGifUrl());
                    }
                    gifAdapter.notifyDataSetChanged();
                    if (((ArrayList) gifAdapter.data).size() > 0) {
                        ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.FALSE);
                        return;
                    } else {
                        ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.TRUE);
                        return;
                    }
                } else if (((ArrayList) gifAdapter.data).size() > 0) {
                    ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.FALSE);
                    return;
                } else {
                    ((ViewCallbackHandler) gifAdapter.sourceList).setProgressVisible(Boolean.TRUE);
                    return;
                }
        }
    }

    @Override
    public final void onComplete(Object obj, Throwable th) {
        // Both branches forward to handleResponse; obj must be a ListMediaResponse or null, or the
        // cast throws.
        switch (this.mode) {
            case 0:
                handleResponse((ListMediaResponse) obj, th);
                return;
            default:
                handleResponse((ListMediaResponse) obj, th);
                return;
        }
    }
}

package com.giphy.sdk.core.network.api;

import com.giphy.sdk.core.models.enums.LangType;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.response.ListMediaResponse;

/**
 * Stand-in (the GIF SDK is not served): the two GIF requests the chat's GIF panel makes.
 */
public interface GPHApi {
    void trending(MediaType type, Integer limit, Integer offset, String rating,
                  CompletionHandler<ListMediaResponse> handler);

    void search(String query, MediaType type, Integer limit, Integer offset, String rating,
                LangType lang, CompletionHandler<ListMediaResponse> handler);
}

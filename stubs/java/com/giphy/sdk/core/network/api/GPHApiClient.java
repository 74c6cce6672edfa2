package com.giphy.sdk.core.network.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.giphy.sdk.core.GiphyCore;
import com.giphy.sdk.core.models.enums.LangType;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.giphy.sdk.core.threading.ApiTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the GIF search SDK's client (not served here): asks the GIF server that
 * GiphyCore.getServerUrl() names for "trending" or "search" (GET, query parameters key, type,
 * q, lang, limit, offset, rating), reads its JSON answer ({"data": [{"images":
 * {"fixed_height_downsampled": {"url": ...}}}]}) on a worker thread and tells the handler on the
 * main thread: the list, or null and the failure.
 */
public class GPHApiClient implements GPHApi {
    public final String apiKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GPHApiClient(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void trending(MediaType type, Integer limit, Integer offset, String rating,
                         CompletionHandler<ListMediaResponse> handler) {
        Uri.Builder uri = base("trending", type, limit, offset, rating);
        request(uri.build().toString(), handler);
    }

    @Override
    public void search(String query, MediaType type, Integer limit, Integer offset, String rating,
                       LangType lang, CompletionHandler<ListMediaResponse> handler) {
        Uri.Builder uri = base("search", type, limit, offset, rating).appendQueryParameter("q", query);
        if (lang != null) {
            uri.appendQueryParameter("lang", lang.getLang());
        }
        request(uri.build().toString(), handler);
    }

    private Uri.Builder base(String path, MediaType type, Integer limit, Integer offset, String rating) {
        Uri.Builder uri = Uri.parse(GiphyCore.getServerUrl()).buildUpon().appendPath(path)
                .appendQueryParameter("key", apiKey)
                .appendQueryParameter("type", (type == null ? MediaType.gif : type).name());
        if (limit != null) {
            uri.appendQueryParameter("limit", String.valueOf(limit));
        }
        if (offset != null) {
            uri.appendQueryParameter("offset", String.valueOf(offset));
        }
        if (rating != null) {
            uri.appendQueryParameter("rating", rating);
        }
        return uri;
    }

    private void request(final String url, final CompletionHandler<ListMediaResponse> handler) {
        new ApiTask<>(() -> ListMediaResponse.parse(get(url)), mainHandler::post).executeAsyncTask(handler);
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new IOException("GIF server answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}

package com.giphy.sdk.core.network.response;

import com.giphy.sdk.core.models.Media;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (the GIF SDK is not served): a GIF server's answer, the list of GIFs found.
 */
public class ListMediaResponse {
    private final List<Media> data;

    public ListMediaResponse(List<Media> data) {
        this.data = data;
    }

    public List<Media> getData() {
        return data;
    }

    public static ListMediaResponse parse(String json) throws JSONException {
        JSONArray array = new JSONObject(json).optJSONArray("data");
        if (array == null) {
            return new ListMediaResponse(null);
        }
        List<Media> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(Media.parse(array.getJSONObject(i)));
        }
        return new ListMediaResponse(items);
    }
}

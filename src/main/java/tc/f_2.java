package tc;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The program's request-body helpers that its shrinker moved here. */
public final class f_2 {

    private f_2() {
    }

    /** The media type named by text (for example "application/json; charset=utf-8"). */
    public static MediaType o(String text) {
        return MediaType.get(text);
    }

    /** A request body holding content of the media type. */
    public static RequestBody h(String content, MediaType type) {
        return RequestBody.create(content, type);
    }
}

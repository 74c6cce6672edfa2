package callback;

/**
 * Told of a failed request with the server's message (null when there is none); the ID, link and
 * registration screens implement it through their view interfaces.
 */
public interface ErrorListener {
    void onError(String message);
}

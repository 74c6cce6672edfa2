package callback;

/**
 * A screen told of the account server's answer (ServerRequest): the refusal's text, or the result
 * with its detail.
 */
public interface ActionView extends ErrorListener {
    void onRequestFailed(String message);

    void onResult(String result, String detail, boolean success);
}

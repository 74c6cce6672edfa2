package http;

/**
 * The body of a request that net.UrlBuilder describes (url, headers, body, query). No code reads
 * a member of it.
 */
public class RequestPayload {
}

package app.model;

/**
 * Gson model of the conference server's answer to a group-session request; the app reads no
 * field of it.
 */
public class GroupSessionResponse {
}

package app.chat.input;

/**
 * Marker interface without members.
 */
public interface ChatMarker {
}

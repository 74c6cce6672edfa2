package app.command;

/** Marker interface without members. */
public interface Marker2 {
}

package app.chat;

/**
 * What a doodle view reports to: the doodle screen, which GraffitiView keeps as its callback.
 */
public interface GraffitiCallback {
}

package stories;

/**
 * Where the story screen was opened from, for its analytics: the main screen's floating button
 * sets launchedFromFloatingButton when it opens a story; the story pager reports that view with
 * initiation point "Gola" once and clears the flag.
 */
public final class StoryAnalytics {
    public static boolean launchedFromFloatingButton;
}

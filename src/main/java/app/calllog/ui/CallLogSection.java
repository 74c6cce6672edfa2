/*
 * Groups call log entries under a title for the span from startTime to endTime, with a mutable
 * subtitle and last-updated time.
 */
package app.calllog.ui;

import java.util.ArrayList;

final public class CallLogSection {

    public CharSequence subtitle;

    public final ArrayList entries;

    public final CharSequence title;

    public final long startTime;

    public final long endTime;

    public long lastUpdated;

    /**
     * The boolean argument is ignored, and this form uses an empty subtitle.
     */
    public CallLogSection(String title, boolean flag, ArrayList entries, long startTime, long endTime) {
        this(title, entries, startTime, endTime, "");
    }

    public CallLogSection(String title, ArrayList entries, long startTime, long endTime, String subtitle) {
        this.title = title;
        this.entries = entries;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subtitle = subtitle;
    }
}

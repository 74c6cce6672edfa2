package app.calllog;

/**
 * One missed-call notification of the call log: its title (the chat's name), its text (how many
 * calls were missed) and its notification id.
 */
public final class NotifyContent {
    public String title;
    public String text;
    public int notifyId;
}

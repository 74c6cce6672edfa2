/*
 * Adds a long time value and a text string to BaseLauncher's members.
 */
package app.config2;

public final class LauncherExtras extends BaseLauncher {
    public long extraTime;
    public String extraText;
}

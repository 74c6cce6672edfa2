/*
 * Callback that receives the new checked state; SettingsToggleListener type 0 calls it.
 */
package app.ui.dialog;

public interface ToggleListener
{
    void onToggled(final boolean p0);
}

package bluetooth;

import settings.SettingsBase;

/**
 * The pending bluetooth sco step that SettingsBase's job half (a copy of the audio switch
 * library's BluetoothScoJob, whose logger is the library's Logger) posts on its handler. Nothing
 * in the tree creates such a job or gives the step a body (the library's scoAction belongs to its
 * enable/disable subclasses), so running it does nothing.
 */
public final class ScoJob implements Runnable {
    public final SettingsBase job;

    public ScoJob(SettingsBase job) {
        this.job = job;
    }

    @Override
    public void run() {
    }
}

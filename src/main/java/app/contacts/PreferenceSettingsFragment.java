/*
 * Preference fragment that loads its settings screen from the R.xml.p2pwebrtcvideopreferences
 * resource when it is created.
 */
package app.contacts;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.normevex.jiochatapp.R;

public final class PreferenceSettingsFragment extends PreferenceFragment {
    public PreferenceSettingsFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.p2pwebrtcvideopreferences);
    }

    /**
     * Builds the same empty instance as the no-argument constructor; the int is ignored.
     */
    public PreferenceSettingsFragment(int i) {
    }
}

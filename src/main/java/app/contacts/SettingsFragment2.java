/*
 * Loads its preference entries from the p2pwebrtcpreferences XML resource when it is created.
 */
package app.contacts;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.normevex.jiochatapp.R;

/**
 * Preference screen of the call (WebRTC) settings.
 */
public final class SettingsFragment2 extends PreferenceFragment {

    public SettingsFragment2() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.p2pwebrtcpreferences);
    }

    /**
     * The int argument is ignored, so this builds the same fragment as the no-argument
     * constructor.
     */
    public SettingsFragment2(int i) {
    }
}

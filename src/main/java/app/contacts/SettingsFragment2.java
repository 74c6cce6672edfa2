package app.contacts;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.normevex.jiochatapp.R;

/**
 * Preference screen loaded from the about XML resource.
 */
public final class SettingsFragment2 extends PreferenceFragment {

    public SettingsFragment2() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.about);
    }

    /**
     * The int argument is ignored.
     */
    public SettingsFragment2(int i) {
    }
}

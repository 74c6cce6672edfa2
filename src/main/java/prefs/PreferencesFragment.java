package prefs;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.normevex.jiochatapp.R;

/**
 * Shows the video room server preferences (PreferencesActivity).
 */
public final class PreferencesFragment extends PreferenceFragment {
    public PreferencesFragment() {
    }

    public PreferencesFragment(int i) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}

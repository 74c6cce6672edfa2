/*
 * Preference screen filled from the preferenceskurento XML when created; the int constructor
 * ignores its argument.
 */
package app.contacts;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import com.normevex.jiochatapp.R;

public final class SettingsFragment extends PreferenceFragment
{
    public SettingsFragment()
    {
    }

    public SettingsFragment(int i)
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preferenceskurento);
    }
}

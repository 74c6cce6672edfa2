/*
 * Preference screen fragment that, when created, fills itself from the resource id given to
 * addPreferencesFromResource, with no further behaviour.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import com.normevex.jiochatapp.R;

@SuppressLint({"NewApi"})
public class VideoSettingsFragment extends PreferenceFragment
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.string.DeleteAccount_DisclaimerInfo1);
  }
}

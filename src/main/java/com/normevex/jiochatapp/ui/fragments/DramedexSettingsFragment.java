package com.normevex.jiochatapp.ui.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.normevex.jiochatapp.R;

/**
 * Settings screen whose preferences are loaded from the dramedex_pref_layout XML resource.
 */
public class DramedexSettingsFragment extends PreferenceFragment {


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.dramedex_pref_layout);
  }
}

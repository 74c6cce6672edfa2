/*
 * Fragment that only inflates fragment_watch_sample without attaching it, leaving attachment to
 * the fragment manager; it holds no state.
 */
package com.galsavik.jiogamessdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class NativeAdFragment extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watch_sample, container, false);
    }
}

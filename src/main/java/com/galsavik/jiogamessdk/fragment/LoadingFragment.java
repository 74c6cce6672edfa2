/*
 * Dialog fragment that only inflates the loading layout. It has no state or listeners, so callers
 * show and dismiss it themselves.
 */
package com.galsavik.jiogamessdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.galsavik.jiogamessdk.R;

public final class LoadingFragment extends DialogFragment {
   public static final int $stable = 0;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      // Inflated without attaching to the container, because the DialogFragment places the view
      // itself.
      return inflater.inflate(R.layout.loading_fragment, container, false);
   }
}

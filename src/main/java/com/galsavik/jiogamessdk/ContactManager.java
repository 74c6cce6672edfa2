/*
 * View binding for a layout with a LinearLayout root and a MaterialToolbar; getRoot returns that
 * root, and the toolbar is exposed as a field.
 */
package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ContactManager implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final MaterialToolbar toolbar;

  public ContactManager(
      LinearLayout rootView,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

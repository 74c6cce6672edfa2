/*
 * Opens a single contact's card as a popup fragment instead of a layout, since getLayoutId returns
 * 0 and the title is left alone. initData reads the contact and a black-list flag from the intent,
 * and swaps in the session cache's copy when the contact has a row id. getPopupFragment then
 * passes both to a new ContactCardsFragment. Activity results and permission results are forwarded
 * to every attached BaseFragment.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import app.socket.AnalyticsTracker;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import app.ui.contactcard.BaseContactFragment;
import app.ui.contactcard.ContactCardsFragment;
import app.core.RcsAppContext;
import app.contacts.BaseFragment;

import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class ContactCardActivity extends BaseActivity {

  public TContact contact;
  public boolean  fromBlackList;

  @Override
  public final void findViewById() {
    // no need
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      // With no contact extra, the activity finishes and returns, so getPopupFragment never sees a
      // null contact from this path.
      contact = (TContact) intent.getSerializableExtra("CONTACT_BCM");
      if (contact == null) {
        finish();
        return;
      }
      long dbRowId = contact.getDbRowId();
      // A row id above -1 triggers a cache lookup. If the lookup returns null, the copy from the
      // intent is kept.
      if (dbRowId > -1) {
        TContact tempContact = RcsAppContext.instance.getSessionManager().getContactByKey(contact.getDbRowId());
        if (tempContact != null) {
          contact = tempContact;
        }
      }
      // The flag defaults to false. When the intent itself is null, both fields keep their
      // defaults.
      fromBlackList = intent.getBooleanExtra("RCS_CARD_FROM_BLACK_LIST", false);
    }
  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentFilter) {
    // no need
  }

  @Override
  public final boolean setNavBarOverlay() {
    return true;
  }

  @Override
  public final int getLayoutId() {
    // no need
    return 0;
  }

  @Override
  public final void initTitle(NavBarLayout navBarLayout) {
    // no need
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // The result is handed to each attached BaseFragment in turn; other fragment types are
    // skipped.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof BaseFragment) {
        ((BaseFragment) fragment).handleActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof BaseFragment) {
        ((BaseFragment) fragment).onDataReceived(permissions, requestCode);
      }
    }
  }

  @Override
  public final Fragment getPopupFragment() {
    // Builds a new card fragment on every call.
    BaseContactFragment fmt = new ContactCardsFragment();
    TContact contact = this.contact;
    boolean fromBlackList = this.fromBlackList;
    // The contact is assigned unless this activity's contact is null and the new fragment already
    // holds one.
    if (contact != null || fmt.contact == null) {
      fmt.contact = contact;
    }
    // The black-list flag is passed to the fragment as its isEditable value.
    fmt.isEditable = fromBlackList;
    return fmt;
  }

  @Override
  public final Fragment findFaragment(int id) {
    return super.findFaragment(id);
  }

  @Override
  public final void addFragment(int id, Fragment fragment) {
    super.addFragment(id, fragment);
  }

  @Override
  public final boolean onMenuOpened(int featureId, Menu menu) {
    // The page view is tracked only when the menu argument is non-null.
    if (menu != null) {
      AnalyticsTracker.getPageTracker().trackPageView("Profile Page");
    }
    return true;
  }
}

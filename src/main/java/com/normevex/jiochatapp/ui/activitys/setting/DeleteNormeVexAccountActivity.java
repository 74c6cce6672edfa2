/*
 * Hosts the account deletion flow. initData adds DeleteAccountIntroFragment into the container
 * view under a fixed tag, and activity results are passed on to the attached fragments. It
 * registers no broadcast receiver and binds no views of its own.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.account.delete.DeleteAccountIntroFragment;
import app.contacts.BaseFragment;

import java.util.Map;
import com.normevex.jiochatapp.R;

public class DeleteNormeVexAccountActivity extends BaseActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.normevex_acc_delete_layout;
    }

    @Override
    public final void onPermissionRequestResult(Map result, int requestCode) {

    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // The number step's region list (request 2) answers here; its fragment shows the region.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every attached BaseFragment receives every result, so each must check requestCode
            // itself.
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final void findViewById() {
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // add places the intro fragment as the first screen in the container, and the tag lets the
        // fragment manager look it up later with findFragmentByTag.
        ft.add(2131363030, new DeleteAccountIntroFragment(), "DeleteAccountInitialScreenFragment");
        ft.commit();
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        // Only a back button is set; no title resource is given.
        navBarLayout.setBackButton(this);
    }
}

/*
 * The first account-deletion screen, with cancel, continue and back actions. Each button gets a
 * DeleteAccountNavListener tagged with its source: 0 for cancel, 1 for delete and 2 for the nav
 * bar back button. The listener performs the navigation, so this fragment keeps no state of its
 * own.
 */
package app.account.delete;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.contacts.BaseFragment;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class DeleteAccountIntroFragment extends BaseFragment {

    @Override
    public final void onDataReceived(Map params, int type) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return false;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onReceive(String action, int requestId, Bundle extras) {
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        LinearLayout linearLayout1 = view.findViewById(R.id.btn_cancel);
        LinearLayout linearLayout3 = view.findViewById(R.id.btn_cancel_acc);
        linearLayout3.setOnClickListener(new DeleteAccountNavListener(this, 0));
        LinearLayout linearLayout4 = view.findViewById(R.id.btn_delete_acc);
        // Source 1 opens the mobile number confirmation screen on the back stack.
        linearLayout4.setOnClickListener(new DeleteAccountNavListener(this, 1));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_settings_delete_acc_1;
    }

    @Override
    public final void setupContent() {
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar) {
        navBar.setTitleText(getString(R.string.account_info_delete_account2));
        // Source 2 falls to the listener's default branch, which logs exit point 1 and calls
        // onBackPressed.
        navBar.setBackButtonListener(new DeleteAccountNavListener(this, 2));
    }
}

/*
 * Base class for the app's fragments that builds each view through a fixed sequence of subclass
 * hooks. onCreateView first registers a broadcast receiver with the app's broadcast helper when
 * isBroadcastEnabled returns true, using a filter the subclass fills in configureFilter. It then
 * inflates getLayoutId, calls bindViews, wires the host activity's nav bar through setupNavBar
 * when hasNavBar is set, and ends with setupContent. onDestroyView unregisters that receiver and
 * drops the root view. Subclasses also share the progress dialog and fragment replacement helpers.
 */
package app.contacts;

import android.content.BroadcastReceiver;
import com.android.api.broadcast.DataBroadcast;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.ui.contactcard.BaseContactFragment;
import app.ui.dialog.MessageProgressDialog;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public abstract class BaseFragment extends Fragment implements DataBroadcast.DataBroadcasterListener {
    public MessageProgressDialog progressDialog;
    public BroadcastReceiver broadcastReceiver;

    public boolean autoRefresh;
    public NavBarLayout navBarLayout;
    public View rootView;

    /**
     * Read in onCreateView only after bindViews returns, so a subclass can clear it inside
     * bindViews to skip the nav bar wiring.
     */
    public boolean hasNavBar;

    public BaseFragment() {
        this.hasNavBar = true;
        this.progressDialog = null;
        this.autoRefresh = false;
    }

    public abstract void onDataReceived(Map map, int errorCode);

    public void hideLoading() {
    }

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    public void onSearchClosed() {
    }

    public void onRefresh() {
    }

    public abstract boolean isBroadcastEnabled();

    public abstract void configureFilter(IntentFilter filter);

    public void onMenuItemSelected(MenuItem menuItem) {
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * Each call creates and shows a new dialog and overwrites the stored reference. The text
     * always comes from R.string.common_processing; only the cancelable flag and the cancel
     * listener reach the dialog.
     */
    public final void showProgressDialog(int titleResId, int messageResId, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        FragmentActivity context = getActivity();
        String message = getString(R.string.common_processing);
        this.progressDialog = DialogUtils.createProgressDialog(context, message, cancelable, cancelListener);
        this.progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or the current one is already hidden, so it can
     * be called unconditionally.
     */
    public final void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Goes through the parent fragment manager, so containerId must name a container that the
     * parent manager can reach. commitAllowingStateLoss lets this run after state is saved, but
     * then the change can be lost when state is restored.
     */
    public final void replaceFragment(int containerId, BaseContactFragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.isBroadcastEnabled()) {
            // The receiver is created once and reused. onDestroyView unregisters it but keeps the
            // reference, so a recreated view registers the same receiver again with a freshly
            // configured filter.
            if (this.broadcastReceiver == null) {
                this.broadcastReceiver = RcsAppContext.getInstance().getBroadcast().getReceiver(this);
            }
            IntentFilter intentFilter = new IntentFilter();
            this.configureFilter(intentFilter);
            RcsAppContext.getInstance().getBroadcast().register(this.broadcastReceiver, intentFilter);
        }
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        this.rootView = inflater.inflate(this.getLayoutId(), container, false);
        this.bindViews(inflater, container, this.rootView, savedInstanceState);
        if (this.hasNavBar) {
            // Requires the host activity to be a BaseActivity whenever hasNavBar is true; any
            // other host fails with a ClassCastException here.
            this.navBarLayout = ((BaseActivity) this.getActivity()).navBarLayout;
            this.setupNavBar(this.navBarLayout);
        }
        // Runs last so that the subclass sees both its bound views and the configured nav bar.
        this.setupContent();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checks isBroadcastEnabled again, so a subclass whose answer changes after onCreateView
        // leaves a registered receiver in place.
        if (this.isBroadcastEnabled() && this.broadcastReceiver != null) {
            RcsAppContext.getInstance().getBroadcast().unregister(this.broadcastReceiver);
        }
        // Clearing the reference keeps the fragment from holding a detached view hierarchy after
        // the view is destroyed.
        this.rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract void setupContent();

    public abstract void setupNavBar(NavBarLayout navBarLayout);
}

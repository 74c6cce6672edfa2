/*
 * Shows five report reasons as tappable tabs, each paired by index with a check icon, and lets the
 * user mark one at a time. findViewById fills the parallel tabs and tabIcons arrays. initData then
 * reads the reported account id and attaches this activity as click listener to each tab.
 * initTitle stores the nav bar that updateNavButton later changes, and a tap moves the check icon
 * and shows the right-side nav button. Results arrive as NOTIFY_PUBLIC_REPORT broadcasts, which
 * close the progress dialog and toast success or failure only for the matching account.
 */
package com.normevex.jiochatapp.ui.activitys.publicaccount;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import app.device.ActionHandler;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;


import app.menu.NavItem;

import java.util.Map;

import toast.ToastUtils;

public class PublicAccountReportActivity extends BaseActivity implements View.OnClickListener {
    public NavBarLayout navBarLayout;
    /**
     * Account id from the "user_id" extra, 0 when the extra is absent; onReceive ignores any
     * report whose PUBLIC_ID differs from it.
     */
    public long userId;
    /**
     * Index i in tabs and in tabIcons belongs to the same reason, in the order findViewById fills
     * them; onClick relies on this pairing.
     */
    public final View[] tabs = new View[5];
    public final ImageView[] tabIcons = new ImageView[5];
    /**
     * Index of the reason whose icon is shown, or -1 before the first tap; onClick reads it to
     * hide the previous icon before showing the new one.
     */
    public int selectedIndex = -1;

    /**
     * Sets the icon of the right-side nav item, then
     * makes it visible; does nothing before initTitle has stored the layout.
     */
    public final void updateNavButton() {
        if (navBarLayout != null) {
            NavItem item = navBarLayout.getNavItem(R.id.right_second_button);
            item.iconResId = 2131231252;
            // setVisible has the item's listener redraw the nav items, with the new icon.
            navBarLayout.getNavItem(R.id.right_second_button).setVisible(true);
        }
    }

    @Override
    public final void findViewById() {
        tabs[0] = findViewById(R.id.tab_unkown);
        tabs[1] = findViewById(R.id.tab_illegalperson);
        tabs[2] = findViewById(R.id.tab_privacy);
        tabs[3] = findViewById(R.id.tab_pornographic);
        tabs[4] = findViewById(R.id.tab_publicharassment);
        tabIcons[0] = (ImageView) findViewById(R.id.icon_unkown);
        tabIcons[1] = (ImageView) findViewById(R.id.icon_illegalperson);
        tabIcons[2] = (ImageView) findViewById(R.id.icon_privacy);
        tabIcons[3] = (ImageView) findViewById(R.id.icon_pornographic);
        tabIcons[4] = (ImageView) findViewById(R.id.icon_publicharassment);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_publicaccount_report;
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final void initData(Bundle bundle) {
        userId = getIntent().getLongExtra("user_id", 0L);

        // Assumes findViewById already filled all five tabs; a null slot would throw here.
        int i;
        for (i = 0; i < 5; i++) {
            tabs[i].setOnClickListener(this);
        }
    }

    @Override
    public final void initTitle(NavBarLayout layout) {
        navBarLayout = layout;
        layout.setTitleRes(R.string.public_details_more_report);
        layout.setBackButton(this);
        layout.bindNavCallback(new ActionHandler(this, 20));
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onReceive(String action, int code, Bundle data) {
        if (!"NOTIFY_PUBLIC_REPORT".equals(action)) {
            return;
        }
        long publicId = data.getLong("PUBLIC_ID");
        // A result for another account leaves the progress dialog open and shows no toast.
        if (publicId != userId) {
            return;
        }
        dismissProgressDialog();
        // Only code 1048579 counts as success; any other code, 1048580 included, shows the failure
        // toast.
        if (code == 1048579) {
            ToastUtils.showToast(R.string.public_more_report_success, this);
        } else {
            ToastUtils.showToast(R.string.public_more_report_failure, this);
        }
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_PUBLIC_REPORT");
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        ImageView icon = null;
        // Each case hides the icon at selectedIndex, then shows its own icon and records its
        // index. Example: with privacy selected (2), tapping tab_unkown hides tabIcons[2], shows
        // tabIcons[0] and sets selectedIndex to 0. Tapping the already selected tab hides and
        // reshows the same icon, so it stays visible.
        switch (id) {
            case R.id.tab_publicharassment:
                if (selectedIndex > -1) {
                    tabIcons[selectedIndex].setVisibility(View.GONE);
                }
                icon = tabIcons[4];
                selectedIndex = 4;
                icon.setVisibility(View.VISIBLE);
                updateNavButton();
                break;
            case R.id.tab_pornographic:
                if (selectedIndex > -1) {
                    tabIcons[selectedIndex].setVisibility(View.GONE);
                }
                icon = tabIcons[3];
                selectedIndex = 3;
                icon.setVisibility(View.VISIBLE);
                updateNavButton();
                break;
            case R.id.tab_privacy:
                if (selectedIndex > -1) {
                    tabIcons[selectedIndex].setVisibility(View.GONE);
                }
                icon = tabIcons[2];
                selectedIndex = 2;
                icon.setVisibility(View.VISIBLE);
                updateNavButton();
                break;
            case R.id.tab_illegalperson:
                if (selectedIndex > -1) {
                    tabIcons[selectedIndex].setVisibility(View.GONE);
                }
                icon = tabIcons[1];
                selectedIndex = 1;
                icon.setVisibility(View.VISIBLE);
                updateNavButton();
                break;
            case R.id.tab_unkown:
                if (selectedIndex > -1) {
                    tabIcons[selectedIndex].setVisibility(View.GONE);
                }
                icon = tabIcons[0];
                selectedIndex = 0;
                icon.setVisibility(View.VISIBLE);
                updateNavButton();
                break;
            // Any other view id changes neither the icon, the selection nor the nav button.
            default:
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}

package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.callsignal.ConfirmDeleteListener;
import contacts.PickDateFragment;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The invite statistics' date range: the start date ("Select" until one is picked), the end date
 * (today at most) and the search button the range enables. The dates are picked in
 * PickDateFragment, whose OK (DialogClickListener 2) clamps them to this screen's range.
 */
public class InviteStatisticsActivity extends BaseActivity implements View.OnClickListener {
    public Date startDate;
    public Date endDate;
    public TextView startDateView;
    public TextView pickDateButton;
    public Button searchSubmitButton;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

    @Override
    public final int getLayoutId() {
        return R.layout.invite_statistics_details;
    }

    @Override
    public final void findViewById() {
        this.startDateView = findViewById(R.id.invite_statistics_start_date);
        this.pickDateButton = findViewById(R.id.invite_statistics_end_date);
        this.searchSubmitButton = findViewById(R.id.invite_statistics_search);
    }

    @Override
    public final void initData(Bundle bundle) {
        this.endDate = new Date();
        this.startDateView.setText("Select");
        this.pickDateButton.setText(this.dateFormat.format(this.endDate));
        this.searchSubmitButton.setEnabled(false);
        this.startDateView.setOnClickListener(this);
        this.pickDateButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        PickDateFragment fragment = new PickDateFragment();
        fragment.listener = new ConfirmDeleteListener(this, this.dateFormat, 0);
        fragment.show(getSupportFragmentManager(), "PickDateFragment");
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setBackButton(this);
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}

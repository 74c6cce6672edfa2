/*
 * Lets the user pick an expression from a grid of 20 entries built from three parallel resource
 * arrays, and reacts to the self card update broadcast. initData fills items with one IndexTriple
 * per entry and gives the list to ExpressionAdapter, whose clicks go to an
 * ExpressionClickListener. When NOTIFY_UPDATE_SELF_CARD arrives, any showing loading dialog is
 * dismissed. The activity then finishes on code 1048579, or shows a save-failed toast for any
 * other code.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;

import setting.dialog.ExpressionAdapter;

import app.ui.dialog.MessageProgressDialog;

import app.ui.listeners.ExpressionClickListener;
import app.ui.listeners.IndexTriple;

import toast.ToastUtils;

import logging.ViewHelper;

import java.util.ArrayList;
import java.util.Map;

public class ExpressionChangeActivity extends BaseActivity {
    public GridView gridView;
    /**
     * Shared with the adapter by reference, so refilling it changes what the grid shows.
     */
    public final ArrayList items = new ArrayList();
    public ExpressionAdapter expressionAdapter;
    public MessageProgressDialog loadingDialog;
    public final ExpressionClickListener itemClickListener = new ExpressionClickListener(this, 1);

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        intentFilter.addAction("NOTIFY_UPDATE_SELF_CARD");
    }

    @Override
    public final void onReceive(String action, int errCode, Bundle bundle) {
        if ("NOTIFY_UPDATE_SELF_CARD".equals(action)) {
            // The dialog may be null here; it is dismissed only when it exists and is still
            // showing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Any code other than 1048579 keeps the activity open so the user can try again.
            if (errCode != 1048579) {
                ToastUtils.showToast(R.string.general_savedfailed, this);
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.expression_list_activity;
    }

    @Override
    public final void findViewById() {
        gridView = findViewById(R.id.expression_grid_view);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        int[] images = PermissionUtils.expressionImages;
        int[] emojiConstantIds = PermissionUtils.expressionIds;
        int[] stringIds = PermissionUtils.expressionNames;
        // Cleared first so a repeated initData does not append duplicate entries.
        items.clear();
        // Each of the three arrays must hold at least 20 entries, or indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 20; i++) {
            IndexTriple enmogj = new IndexTriple();
            // For entry i, first is the image, second the expression id and third the name string.
            enmogj.first = images[i];
            enmogj.second = emojiConstantIds[i];
            if (20 > i)
                enmogj.third = stringIds[i];
            items.add(enmogj);
        }

        expressionAdapter = new ExpressionAdapter(this);
        expressionAdapter.items = items;
        expressionAdapter.clickListener = itemClickListener;
        // Overscroll is turned off on the grid before the adapter is attached.
        ViewHelper.disableOverScroll(gridView);
        gridView.setAdapter(expressionAdapter);
    }

    @Override
    public final void initTitle(NavBarLayout navigationBarLayout) {
        navigationBarLayout.setBackButton(this);
        navigationBarLayout.setTitleRes(R.string.change_expression);
        // The back button gets its own ExpressionClickListener in addition to the default set by
        // setBackButton.
        navigationBarLayout.setBackButtonListener(new ExpressionClickListener(this, 0));
    }

    @Override
    public final void onPermissionRequestResult(Map permissions, int requestCode) {

    }
}

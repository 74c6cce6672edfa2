package com.clevertap.android.sdk.inapp;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.async.PolicyLoadTask;

import app.contacts.ContactListFragment2;
import app.contacts.ContactPickerFragment;
import app.contacts.ContactSearchFragment;
import com.normevex.jiochatapp.ui.activitys.group.GroupAdminTransferContactPickerActivity;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;

import setting.dialog.ConfirmDialogListener;

import toast.ToastUtils;

/**
 * The program's runnables that hand a list search's results to the screen on the UI thread,
 * merged by its shrinker into one class and moved into this package ({@code runOnUiThread(new
 * q0_2(owner, query, results, last, kind))}): a = which screen, b = the results, c = the query,
 * d = whether the search is over, e = the screen. 2 the group admin transfer picker, 3 the public
 * account list, 6 the contact picker,
 * 7 the contact list, 8 the contact search: each shows the results in its list, and the lists with
 * an empty view show it when a query found nothing. 1 is no search: the About screen's update
 * check (e = the PolicyLoadTask, c = the newer version's address, or null for none).
 */
public final class q0_2 implements Runnable {

    public final int a;
    public final List b;
    public final String c;
    public final boolean d;
    public final Object e;

    public q0_2(Object owner, String query, List results, boolean last, int kind) {
        this.e = owner;
        this.c = query;
        this.b = results;
        this.d = last;
        this.a = kind;
    }

    public q0_2(Object owner, String query, boolean last, List results, int kind) {
        this(owner, query, results, last, kind);
    }

    @Override
    public void run() {
        switch (a) {
            case 1: {
                // The About screen's update check (PolicyLoadTask): c is the download address of a
                // newer version, or null when this one is the latest.
                PolicyLoadTask task = (PolicyLoadTask) e;
                task.dismissProgressDialog();
                if (TextUtils.isEmpty(c)) {
                    ToastUtils.show(R.string.settings_isthelatestversion, task.activity);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(task.activity);
                builder.setMessage(R.string.settings_updatestitle);
                builder.setPositiveButton(R.string.general_updatenow, new ConfirmDialogListener(this, 1));
                builder.setNegativeButton(R.string.contact_later, new ConfirmDialogListener(this, 0));
                builder.show();
                return;
            }
            case 2:
                // the cleared field (the worker answers an empty list) shows all the members again
                ((GroupAdminTransferContactPickerActivity) e).adapter.setItems(TextUtils.isEmpty(c) ? (List) ((GroupAdminTransferContactPickerActivity) e).searchHelper.contactList : b);
                return;
            case 3:
                ((PublicAccountListActivity) e).adapter.setItems(b);
                return;
            case 6: {
                ContactPickerFragment fragment = (ContactPickerFragment) e;
                // the cleared field (the worker answers an empty list) shows the picker's whole list again
                fragment.contactAdapter.setItems(TextUtils.isEmpty(c) ? (List) fragment.menuHelper.contactList : b);
                showEmpty(fragment.emptyView, null);
                return;
            }
            case 7: {
                ContactListFragment2 fragment = (ContactListFragment2) e;
                fragment.adapter.setItems(b);
                showEmpty(fragment.emptyView, fragment.listView);
                return;
            }
            case 8: {
                ContactSearchFragment fragment = (ContactSearchFragment) e;
                fragment.adapter.setItems(b);
                showEmpty(fragment.emptyView, fragment.listView);
                return;
            }
            default:
        }
    }

    private void showEmpty(View emptyView, View listView) {
        boolean nothingFound = !TextUtils.isEmpty(c) && (b == null || b.isEmpty());
        if (emptyView != null) {
            emptyView.setVisibility(nothingFound ? View.VISIBLE : View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(nothingFound ? View.GONE : View.VISIBLE);
        }
    }
}

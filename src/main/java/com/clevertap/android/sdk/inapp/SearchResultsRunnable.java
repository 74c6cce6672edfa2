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
 * SearchResultsRunnable(owner, query, results, last, kind))}): kind = which screen, results = the
 * results, query = the query, last = whether the search is over, owner = the screen. 2 the group admin transfer picker, 3 the public
 * account list, 6 the contact picker,
 * 7 the contact list, 8 the contact search: each shows the results in its list, and the lists with
 * an empty view show it when a query found nothing. 1 is no search: the About screen's update
 * check (owner = the PolicyLoadTask, query = the newer version's address, or null for none).
 */
public final class SearchResultsRunnable implements Runnable {

    public final int kind;
    public final List results;
    public final String query;
    public final boolean last;
    public final Object owner;

    public SearchResultsRunnable(Object owner, String query, List results, boolean last, int kind) {
        this.owner = owner;
        this.query = query;
        this.results = results;
        this.last = last;
        this.kind = kind;
    }

    public SearchResultsRunnable(Object owner, String query, boolean last, List results, int kind) {
        this(owner, query, results, last, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // The About screen's update check (PolicyLoadTask): query is the download address of a
                // newer version, or null when this one is the latest.
                PolicyLoadTask task = (PolicyLoadTask) owner;
                task.dismissProgressDialog();
                if (TextUtils.isEmpty(query)) {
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
                ((GroupAdminTransferContactPickerActivity) owner).adapter.setItems(TextUtils.isEmpty(query) ? (List) ((GroupAdminTransferContactPickerActivity) owner).searchHelper.contactList : results);
                return;
            case 3:
                ((PublicAccountListActivity) owner).adapter.setItems(results);
                return;
            case 6: {
                ContactPickerFragment fragment = (ContactPickerFragment) owner;
                // the cleared field (the worker answers an empty list) shows the picker's whole list again
                fragment.contactAdapter.setItems(TextUtils.isEmpty(query) ? (List) fragment.menuHelper.contactList : results);
                showEmpty(fragment.emptyView, null);
                return;
            }
            case 7: {
                ContactListFragment2 fragment = (ContactListFragment2) owner;
                fragment.adapter.setItems(results);
                showEmpty(fragment.emptyView, fragment.listView);
                return;
            }
            case 8: {
                ContactSearchFragment fragment = (ContactSearchFragment) owner;
                fragment.adapter.setItems(results);
                showEmpty(fragment.emptyView, fragment.listView);
                return;
            }
            default:
        }
    }

    private void showEmpty(View emptyView, View listView) {
        boolean nothingFound = !TextUtils.isEmpty(query) && (results == null || results.isEmpty());
        if (emptyView != null) {
            emptyView.setVisibility(nothingFound ? View.VISIBLE : View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(nothingFound ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * Contact restore screen. initData sends one request through the main listener, and the version
 * list comes back as a NOTIFY_PHONE_BOOK_GET_VERSION broadcast. onReceive parses that payload into
 * SessionRange rows (start, end, count) for MixedListAdapter. It also turns
 * NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS broadcasts into progress text, a failure toast or a success
 * dialog. Every broadcast restarts a 61-second timeoutTask, which onDestroy cancels.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cinclient.entity.SessionRange;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MixedListAdapter;
import com.normevex.jiochatapp.ui.adapters.AdapterMarker;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.core.RcsAppContext;
import app.notify.DialogUtils;
import com.dalnetix.util.CinHelper;
import app.group.actions.SwitchRunnable;
import setting.dialog.RestoreProgressDialog;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import com.normevex.jiochatapp.R;

public class ContactRestoreActivity extends BaseActivity implements AdapterMarker {
    public static final int DEFAULT_INDEX = 0;

    public ListView listView;
    public MixedListAdapter adapter;
    /**
     * Divisor for the progress percentage; it must be positive before a nonzero download index
     * arrives.
     */
    public int totalCount = 0;
    /**
     * Set to null by hideProgressDialog, so later progress updates skip it.
     */
    public RestoreProgressDialog progressDialog;
    public final Handler timeoutHandler = new Handler();
    /**
     * Posted on timeoutHandler by onReceive and removed in onDestroy.
     */
    public final SwitchRunnable timeoutTask = new SwitchRunnable(this, 10);

    /**
     * Dismisses and drops the dialog only if it is showing; a dialog that exists but is not
     * showing stays referenced.
     */
    public final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_contact_restore;
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_PHONE_BOOK_GET_VERSION");
        filter.addAction("NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS");
    }

    @Override
    public final void findViewById() {
        listView = findViewById(2131362568);
        View layout = findViewById(2131364061);
        // The list shows this layout while the adapter is empty, for example before the version
        // reply has been parsed.
        listView.setEmptyView(layout);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        adapter = new MixedListAdapter(this, this);
        listView.setAdapter(adapter);

        // Nothing is awaited here; onReceive fills the list when a version broadcast with code
        // 1048579 arrives.
        RcsAppContext.instance.getMainListener().sendRequest(CinRequestHandler.createRequest(6L, (byte) 26));
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setBackButton(this);
        navBarLayout.setTitleRes(R.string.general_recoverycontacts);
    }

    @Override
    public final void onPermissionRequestResult(Map result, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        // Removing the pending task keeps it from running after the activity is gone.
        timeoutHandler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    @Override
    public final void onReceive(String action, int returnCode, Bundle data) {
        super.onReceive(action, returnCode, data);
        // Removing before posting keeps at most one task pending, so it runs only after 61 seconds
        // with no broadcast.
        timeoutHandler.removeCallbacks(timeoutTask);
        timeoutHandler.postDelayed(timeoutTask, 61000L);
        if (action.equals("NOTIFY_PHONE_BOOK_GET_VERSION")) {
            if (returnCode == 1048579) {
                byte[] content = data.getByteArray("content");
                CinMessage packet = CinMessageReader.parse(content);
                ArrayList<SessionRange> infoList = new ArrayList<>();
                // Each entry body is itself a serialized message; its headers 1, 2 and 3 give the
                // start, end and count.
                Iterator iterator = packet.entries.iterator();
                while (iterator.hasNext()) {
                    CinHeader blobEntry = (CinBody) iterator.next();
                    byte[] defaultBytes = CinHelper.sharedBytes;
                    CinMessage entryPacket = CinMessageReader.parse(blobEntry.data);
                    SessionRange versionInfo = new SessionRange();
                    versionInfo.start = entryPacket.getHeader((byte) 1).getInt64();
                    versionInfo.end = entryPacket.getHeader((byte) 2).getInt64();
                    // The count header is read as 64 bits and narrowed to int.
                    versionInfo.count = (int) entryPacket.getHeader((byte) 3).getInt64();
                    infoList.add(versionInfo);
                }
                // The new list replaces the previous data instead of being appended to it.
                adapter.data = infoList;
                adapter.notifyDataSetChanged();
            }
        } else if (action.equals("NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS")) {
            if (returnCode == 1048577) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    int index = data.getInt("index");
                    // Index 0 is written as 0% directly. Otherwise the percent is index * 100 /
                    // totalCount in integer math, with the multiplication first: index 1 of 3
                    // gives 100 / 3 = 33, where dividing first would give 0.
                    if (index == 0) {
                        progressDialog.setMessage(getString(R.string.settings_recovering, " 0%"));
                    } else {
                        progressDialog.setMessage(getString(R.string.settings_recovering, " " + index * 100 / totalCount + "%"));
                    }
                }
            } else if (returnCode == 1048580) {
                // Return code 1048580 closes the progress dialog and reports the failure as a long
                // toast.
                hideProgressDialog();
                ToastUtils.showLongToast(R.string.settings_restorefailed, this);
            } else if (returnCode == 1048583) {
                // Return code 1048583 closes the progress dialog and shows a one-button success
                // dialog.
                hideProgressDialog();
                DialogUtils.createMessageDialog(this, 0, null, getString(R.string.settings_restoresuccess), getString(R.string.general_ok), null, null, true).show();
            }
        }
    }
}
